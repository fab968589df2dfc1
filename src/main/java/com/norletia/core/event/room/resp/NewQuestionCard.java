/*
 * Holds the NEW_QUESTION_CARD payload: type, seq and selectcount, all plain ints.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "NEW_QUESTION_CARD", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class NewQuestionCard extends ABCSystemRoomActionModel{
	/**
	 * Each field reads 0 when unset, and no range check links selectcount to any other value.
	 */
	public int type ; 
	public int seq ; 
	public int selectcount; 
}
