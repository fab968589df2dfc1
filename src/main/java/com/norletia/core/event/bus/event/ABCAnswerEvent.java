/*
 * Answer-card events: sending, publishing, answering, statistics and stopping. Each constructor
 * sets action and exactly one payload field, so every other payload stays null. A subscriber has
 * to choose the field to read from action, or from whichever payload is non-null. toString turns
 * action codes 1 to 6 into fixed log labels.
 */
package com.norletia.core.event.bus.event;

import com.norletia.core.event.room.resp.AnswerQuestionNotify;
import com.norletia.core.event.room.resp.AnswerQuestionRsp;
import com.norletia.core.event.room.resp.DispatchQuestionCardRsp;
import com.norletia.core.event.room.resp.GetAnswerStatsRsp;
import com.norletia.core.event.room.resp.NewQuestionCard;
import com.norletia.core.event.room.resp.StopAnswerNotify;
import com.norletia.core.event.room.resp.StopAnswerRsp;

public class ABCAnswerEvent extends ABCBaseEvent {


    /* 回答问题 结果 */
    public AnswerQuestionRsp answerQuestionRsp;

    /* 回答问题 通知 */
    public AnswerQuestionNotify answerQuestionNotify;
    /* 发布答题卡 */
    public NewQuestionCard newQuestionCard;
    /**
     * 答题统计
     */
    public GetAnswerStatsRsp answerStats;


    /**
     * 发卡 结果
     */
    public DispatchQuestionCardRsp dispatchQuestionCardRsp;

    /**
     * Results and notices for stopping answering; like every payload here, each is filled by its
     * own constructor.
     */
    public StopAnswerRsp stopAnswerRsp;
    public StopAnswerNotify stopAnswerNotify;


    /**
     * The overloads differ only in the payload type, so an ambiguous null argument needs a cast to
     * pick a constructor.
     */
    public ABCAnswerEvent(int action, AnswerQuestionRsp answerQuestionRsp) {
        this.action = action;
        this.answerQuestionRsp = answerQuestionRsp;
    }

    public ABCAnswerEvent(int action, AnswerQuestionNotify notify) {
        this.answerQuestionNotify = notify;
        this.action = action;
    }

    public ABCAnswerEvent(int action, GetAnswerStatsRsp notify) {
        this.action = action;
        this.answerStats = notify;
    }

    public ABCAnswerEvent(int action, NewQuestionCard notify) {
        this.action = action;
        this.newQuestionCard = notify;
    }

    public ABCAnswerEvent(int action, DispatchQuestionCardRsp dispatchQuestionCardRsp) {
        this.action = action;
        this.dispatchQuestionCardRsp = dispatchQuestionCardRsp;
    }

    public ABCAnswerEvent(int action, StopAnswerRsp stopAnswerRsp) {
        this.action = action;
        this.stopAnswerRsp = stopAnswerRsp;
    }

    public ABCAnswerEvent(int action, StopAnswerNotify stopAnswerNotify) {
        this.action = action;
        this.stopAnswerNotify = stopAnswerNotify;
    }


    /**
     * Only action is read: 5 gives "停止答题 StopAnswerNotify" and 6 the stop-result label. The
     * payload never appears in the text, and the class name is not included as it is in the base
     * toString.
     */
    @Override
    public String toString() {
        switch (action) {
            case 1:
                return "发卡 DISPATCH_QUESTION_CARD";
            case 2:
                return "发布答题卡 NewQuestionCard";
            case 3:
                return "回答问题 ANSWER_QUESTION";
            case 4:
                return "新建答题卡 AnswerQuestionNotify";
            case 5:
                return "停止答题 StopAnswerNotify";
            case 6:
                return "停止答题结果 STOP_ANSWER_RESP";
            // Any action outside 1 to 6 falls back to this fixed text.
            default:
                return "ABCAnswerEvent noting event";
        }
    }
}
