/*
 * Room-system request tagged STOP_ANSWER_REQ with no fields of its own; it carries only the tag
 * and what ABCRoomActionRequest holds.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "STOP_ANSWER_REQ", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class StopAnswerReq  extends ABCRoomActionRequest {


}
