/*
 * Room-system request tagged FINISH_MEETING_REQUEST; it adds no fields, so it carries only what
 * ABCRoomActionRequest holds.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "FINISH_MEETING_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class FinishMeetingRequest extends ABCRoomActionRequest {
}
