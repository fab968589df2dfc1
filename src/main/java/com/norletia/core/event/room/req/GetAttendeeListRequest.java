/*
 * Room-system request tagged GET_ATTENDEE_LIST_REQUEST with no fields; its only data comes from
 * ABCRoomActionRequest.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "GET_ATTENDEE_LIST_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class GetAttendeeListRequest extends ABCRoomActionRequest {
}
