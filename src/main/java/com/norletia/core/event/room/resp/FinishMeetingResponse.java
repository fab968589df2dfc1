/*
 * Holds the FINISH_MEETING_RESPONSE payload: a reason text and the fuid string.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "FINISH_MEETING_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class FinishMeetingResponse extends ABCSystemRoomActionModel {

	/**
	 * Both fields stay null until set, so a missing reason shows up as null rather than an empty
	 * string.
	 */
	public String reason;
	public String fuid;
}
