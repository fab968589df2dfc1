/*
 * Integer codes 1 to 7 tag each step of the question-card flow: dispatch, card broadcast,
 * answering, answer broadcast, stopping, stop response and result.
 */
package com.norletia.core.event.bus.status;

public class ABCAnswerStatus {
    // 题卡部分
    public static final int DISPATCH_QUESTION_CARD = 1;// 服务器通知发题卡
    public static final int NEW_QUESTION_CARD = 2;// 服务器发题卡广播
    public static final int ANSWER_QUESTION = 3;// 回答某个题卡
    public static final int ANSWER_QUESTION_NOTIFY = 4;// 服务器回答广播
    public static final int STOP_ANSWER_NOTIFY = 5;// 服务器通知收题卡
    public static final int STOP_ANSWER_RESP = 6;// 老师收题卡广播
    public static final int ANSWER_RESP = 7;// 广播发题卡结果
}
