/*
 * Room-system request tagged STOP_RECORD_REQ with no fields, paired with StartRecordReq, which
 * likewise declares nothing.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "STOP_RECORD_REQ", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class StopRecordReq extends ABCRoomActionRequest {
}
