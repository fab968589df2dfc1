package com.norletia.core.define;

/**
 * Outcomes of mic, hand-raise and chat or speak permission requests; the order of constants is not
 * tied to any numeric code here.
 */
public enum RequestSpeakResult {

    RESULT_UP_REQ_OK,//嘉宾申请上麦成功
    RESULT_UP_OK,//嘉宾上麦成功
    RESULT_DOWN_SEND_OK,//主持人申请嘉宾下麦成功
    RESULT_DOWN_OK,//嘉宾下麦成功

    RESULT_UP_REQ_FAIL,//嘉宾申请上麦失败
    RESULT_DOWN_REQ_FAIL,//主持人申请嘉宾下麦失败


    RESULT_NEW_SHOW_HAND,//自己举手
    RESULT_OTHER_SHOW_HAND,//其他人举手


    RESULT_ENABLE_CHAT,//开启聊天
    RESULT_DISABLE_CHAT,//禁止聊天
    RESULT_DISABLE_SPEAK,//禁麦
    RESULT_ENABLE_SPEAK,//解麦
}
