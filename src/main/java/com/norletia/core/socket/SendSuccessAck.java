/*
 * Acknowledgement that emitRequest attaches to each extension request; when the server acks, it
 * reports the extension model it was built with to ABCLiveSDK.actionSendListener.onSendSuccess, if
 * a listener is set.
 */
package com.norletia.core.socket;

import com.norletia.core.action.ABCExtRoomActionModel;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;

import io.socket.client.Ack;

class SendSuccessAck implements Ack {
    final RoomSocket room;
    final ABCExtRoomActionModel model;

    SendSuccessAck(RoomSocket room, ABCExtRoomActionModel model) {
        this.room = room;
        this.model = model;
    }

    @Override
    public void call(Object... args) {
        if(ABCLiveSDK.actionSendListener != null) {
            ABCLiveSDK.actionSendListener.onSendSuccess(model);
        }
    }
}
