/*
 * Holds the DISPATCH_QUESTION_CARD_RSP payload, a single retcode int.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "DISPATCH_QUESTION_CARD_RSP", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class DispatchQuestionCardRsp extends ABCSystemRoomActionModel{
	 /**
	  * retcode is 0 when never set, so a returned 0 looks the same as an unset code.
	  */
	 public int retcode ; 
}
