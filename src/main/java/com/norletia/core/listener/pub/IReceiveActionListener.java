package com.norletia.core.listener.pub;

import com.norletia.core.action.ABCExtRoomActionModel;

/**
 * Receives custom room actions split by channel: the room channel or the current user's own
 * channel.
 */
public interface IReceiveActionListener {

    /**
     * 当接收到房间消息,及房间业务通道有信息发来
     *
     * @param rid
     * @param msg
     */
   void onRoomReceiveAction(String rid, ABCExtRoomActionModel msg);

    /**
     * 当接收到用户通道消息，及房内自己有信息发来
     *
     * @param uid
     * @param msg
     */
    void onToUserReceiveAction(String uid, ABCExtRoomActionModel msg);


}
