/*
 * Bridges the stream info reply to the room session. It writes socketToken and whiteBoardToken
 * into the shared ABCRoomControlImpl and drives that control's socketClient. It posts
 * ABCAddressEvent and ABCInterCoreEvent, which ABCRoomSession handles in onAddressResp and
 * onAgorageEvent. The failure path posts ABCRoomEvent -1, which ABCRoomSession reports as error
 * 10401 "join room fail".
 */
package com.norletia.core.control;

import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCAddressEvent;
import com.norletia.core.event.bus.event.ABCInterCoreEvent;
import com.norletia.core.event.bus.event.ABCRoomEvent;
import com.norletia.open.api.callback.ABCCallBack;
import com.norletia.open.api.resp.RtmpStreamResp;
import com.norletia.open.api.resp.StreamsAndAgoraInfoResp;
import com.calsazo.livemeeting.sdk.biz.core.ABCLiveSDK;
import com.calsazo.livemeeting.sdk.biz.core.PrefUtils;

import org.norletia.common.util.util.ALog;

/**
 * Handles the stream and Agora info reply: it connects the signal socket, records the white-board
 * host, and posts the RTMP address and token events. A refused token (10006) is reported to the SDK
 * listeners as not logged in; any other failure as a failed join.
 */
class StreamInfoCallBack extends ABCCallBack {
    final ABCRoomControlImpl roomControl;
    /**
     * Forwarded unchanged as the second argument of socketClient.connect.
     */
    final int connectMode;

    StreamInfoCallBack(ABCRoomControlImpl roomControl, int connectMode) {
        this.roomControl = roomControl;
        this.connectMode = connectMode;
    }


    @Override
    public void onError(int code, String msg) {
        if (code == 10006) PrefUtils.getInstace().sendNotLogin();
        else ABCEventUtil.sendEvent(new ABCRoomEvent(-1));
    }

    @Override
    public void onSuccess(Object t) {
        // The cast expects a StreamsAndAgoraInfoResp. A null reply passes the cast and is then
        // dropped by the null check in handleStreamInfo.
        handleStreamInfo((StreamsAndAgoraInfoResp) t);
    }

    public void handleStreamInfo(StreamsAndAgoraInfoResp streamsInfoResp) {
        if (streamsInfoResp == null || streamsInfoResp.data == null || streamsInfoResp.data == null)
            return;
        StreamsAndAgoraInfoResp.DataBean data = streamsInfoResp.data;
        StreamsAndAgoraInfoResp.DataBean.StreamInfoBean streamInfoResp = data.streamInfo;
        if (streamInfoResp != null) {
            RtmpStreamResp.AddressBean modSignalAddressMo = streamInfoResp.signal;
            // Connects only when a signal address came back and the socket is not yet connected,
            // so a repeated reply does not start a second connection. The API server token is set
            // on the client first.
            if (modSignalAddressMo != null && roomControl.socketClient != null && !roomControl.socketClient.isConnected()) {
                roomControl.socketClient.setToken(ABCLiveSDK.getInstance(roomControl.context).getApiServer().getToken());
                roomControl.socketToken = modSignalAddressMo.host;
                roomControl.socketClient.connect(roomControl.socketToken, connectMode, null);
            }
            RtmpStreamResp.AddressBean modWbAddressMo = streamInfoResp.wb;
            if (modWbAddressMo != null) {
                roomControl.whiteBoardToken = modWbAddressMo.host;
            }
            // Both addresses are required because onAddressResp reads host from each. recordFlag
            // becomes the isrecord value in the push URL.
            if (streamInfoResp.rtmp_push2 != null && streamInfoResp.rtmp_play != null) {
                ABCEventUtil.sendEvent(new ABCAddressEvent(1, streamInfoResp.rtmp_push2, streamInfoResp.rtmp_play, roomControl.recordFlag));
            }
        }

        //声网
        StreamsAndAgoraInfoResp.DataBean.AgoraInfoBean agoraInfoResp = data.agoraInfo;
        // Agora info is handled outside the streamInfo branch, so a reply without streamInfo still
        // posts the token event.
        if (agoraInfoResp != null) {
            ABCEventUtil.sendEvent(new ABCInterCoreEvent(agoraInfoResp.agoraAppId, agoraInfoResp.agoraToken));

        }

        ALog.d("getRtmpStream end");
    }
}
