/*
 * Holds the INVITE_SPEAK_RESPONSE payload with status, tuid and fuid, matching the approve and
 * forbid responses.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "INVITE_SPEAK_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class InviteSpeakResponse extends ABCSystemRoomActionModel{
	
	/**
	 * status defaults to 0, and tuid and fuid default to null.
	 */
	public int status;
	public String tuid;
	public String fuid;
}
