/*
 * Receives chat messages and command strings, either sent to the whole room, with the room passed
 * as an ABCUserMo, or sent to one user, with both sender and recipient passed.
 */
package com.norletia.core.listener.pub;

import com.norletia.open.api.model.ABCUserMo;
import com.calsazo.livemeeting.sdk.model.ImMsgMo;

public interface ABCLiveMsgListener {

    //事件回调-----回调方法
    //这是收到im的事件
    void onImMsgRec(ImMsgMo modle);

    //收到房间的cmd消息
    void onCMDMsg(ABCUserMo room, String cmdMsg);

    //收到指定人的cmd消息
    //fromUserInfo 消息发送者
    //myinfo 接收消息的人
    void onCMDToUserMsg(ABCUserMo fromUserInfo, ABCUserMo myinfo, String userMsg);

}
