/*
 * Holds the KICKED_OUT_RESPONSE payload of two id strings, fuid and tuid.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "KICKED_OUT_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class KickedOutResponse extends ABCSystemRoomActionModel {
	/**
	 * Neither field is checked, so either may be null or empty.
	 */
	public String fuid;
	public String tuid;
}
