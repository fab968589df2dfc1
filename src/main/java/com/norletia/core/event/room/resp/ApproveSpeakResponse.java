/*
 * Holds the APPROVE_SPEAK_RESPONSE payload, with the same status, tuid and fuid shape as the
 * forbid and invite responses.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "APPROVE_SPEAK_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class ApproveSpeakResponse extends ABCSystemRoomActionModel{
	
	/**
	 * status reads 0 and both id strings are null until assigned.
	 */
	public int status;
	public String tuid;
	public String fuid;
}
