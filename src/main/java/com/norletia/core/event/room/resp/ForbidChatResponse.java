/*
 * Holds the FORBID_CHAT_RESPONSE payload, shaped like ApproveSpeakResponse with status, tuid and
 * fuid.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "FORBID_CHAT_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class ForbidChatResponse extends ABCSystemRoomActionModel {
	
	/**
	 * status is a plain int that defaults to 0; no allowed values are defined here.
	 */
	public int status;
	public String tuid;
	public String fuid;
}
