/*
 * Request tagged ANSWER_QUESTION_REQ that answers a question card; seq and answers are public
 * fields a caller sets after the default constructor.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "ANSWER_QUESTION_REQ", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class AnswerQuestionReq extends ABCRoomActionRequest {

    public int seq;
    public String answers;
}
