package com.norletia.core.listener.pub;

import com.norletia.core.action.ABCExtRoomActionModel;

/**
 * Hooks around sending a custom action; onSendReady returns the model that is actually sent, so it
 * can rewrite the message.
 */
public interface ISendActionListener {


    /**
     * 消息发送之前,提供可监听
     * 重整发送消息
     *
     * @param paramsModel
     */
    ABCExtRoomActionModel onSendReady(ABCExtRoomActionModel paramsModel);


    /**
     * 消息发送成功之后
     * 提供接口，告知调用者消息已发送
     *
     * @param messageModel
     */
    void onSendSuccess(ABCExtRoomActionModel messageModel);

    /**
     * 消息发送失败之后
     * 提供接口，告知调用者消息发送失败，消息还原设置
     *
     * @param messageModel
     * @return
     */
    boolean onSendFail(ABCExtRoomActionModel messageModel);


}
