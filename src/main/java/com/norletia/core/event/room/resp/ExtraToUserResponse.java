/*
 * Mirrors the broadcast variant, tagged EXPAND under EXTRA_TOUSER_RESPONSE, and adds an int tid.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "EXTRA_TOUSER_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.EXPAND)
public class ExtraToUserResponse extends ABCSystemRoomActionModel {

	public String actionName;
	public String data;
	/**
	 * tid is an int defaulting to 0, unlike the String ids used in the room system responses.
	 */
	public int tid;
}
