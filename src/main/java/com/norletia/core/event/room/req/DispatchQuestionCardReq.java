/*
 * Room-system request tagged DISPATCH_QUESTION_CARD_REQ that sends out a question card; type,
 * selectcount and answers are public fields left at 0 or null unless set.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "DISPATCH_QUESTION_CARD_REQ", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class DispatchQuestionCardReq extends ABCRoomActionRequest {
    public int type;
    public int selectcount;
    public String answers;
}
