/*
 * Carries the ACCREDIT_SPEAKER_RESPONSE room payload as public mutable fields, with no logic or
 * checks of its own.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "ACCREDIT_SPEAKER_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class AccreditSpeakerResponse extends ABCSystemRoomActionModel{
	
	public String accUid;	
	public String optUid;
	/**
	 * An unset type stays 0, Java's int default; invite below starts false explicitly and changes
	 * only when assigned.
	 */
	public int type;
	/*
	 * 自动发言
	 */
	public boolean invite = false;
}
