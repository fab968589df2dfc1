/*
 * Callbacks for in-room question cards, each receiving one typed response or notify object from
 * the room event package. The student-side group covers dispatched cards, answer responses and
 * stop responses, and the teacher-side group covers notices that someone answered or that
 * answering was stopped. processNewCard and processGetAnswerResp sit above both groups, and
 * processOnReconnectError takes no payload.
 */
package com.norletia.core.listener.pub;

import com.norletia.core.event.room.resp.AnswerQuestionNotify;
import com.norletia.core.event.room.resp.AnswerQuestionRsp;
import com.norletia.core.event.room.resp.DispatchQuestionCardRsp;
import com.norletia.core.event.room.resp.GetAnswerStatsRsp;
import com.norletia.core.event.room.resp.NewQuestionCard;
import com.norletia.core.event.room.resp.StopAnswerNotify;
import com.norletia.core.event.room.resp.StopAnswerRsp;

public interface ABCLiveQAListener {

    //收到发起问答消息
    void processNewCard(NewQuestionCard mo);

    //主动请求答案
    void processGetAnswerResp(GetAnswerStatsRsp mo);

    //--------------------------------------学生相关---------------------------------
    //收到分发题目卡
    void processDispatchCardRsp(DispatchQuestionCardRsp mo);

    // 		答题响应
    void processAnswerQuestionRsp(AnswerQuestionRsp answerQuestionRsp);


    //     停止答题
    void processStopAnswerRsp(StopAnswerRsp mo);


    //--------------------------------------老师相关---------------------------------

    //		有人答题通知
    void processAnswerNotify(AnswerQuestionNotify mo);

    //老师下达停止答题通知
    void processStopAnswerNotify(StopAnswerNotify mo);

    //处理连接错误
    void processOnReconnectError();
}
