/*
 * Holds the FORBID_SPEAK_RESPONSE payload with the same status, tuid and fuid fields as
 * ForbidChatResponse.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "FORBID_SPEAK_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class ForbidSpeakResponse extends ABCSystemRoomActionModel {

	/**
	 * Nothing here limits status to a range; unset, it is 0 and both ids are null.
	 */
	public int status;
	public String tuid;
	public String fuid;
}
