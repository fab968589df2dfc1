/*
 * Holds the EXTRA_BROADCASTED_RESPONSE payload, tagged EXPAND rather than ABC_ROOM_SYSTEM, with a
 * free-form action name and data string.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "EXTRA_BROADCASTED_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.EXPAND)
public class ExtraBroadcastResponse extends ABCSystemRoomActionModel {
	public String actionName;
	/**
	 * data is a plain String, and nothing here checks its format.
	 */
	public String data;
}
