/*
 * Holds the APPLY_SPEAKER_RESPONSE payload: an int type plus an invite flag, with no behaviour of
 * its own.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "APPLY_SPEAKER_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class ApplySpeakerResponse extends ABCSystemRoomActionModel {
	/**
	 * type defaults to 0, and invite is set to false explicitly, which matches Java's default.
	 */
	public int type;
	
	
	/**
	 * 自动发言标记
	 */
	public boolean invite = false;
}
