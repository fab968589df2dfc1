/*
 * Holds the STOP_ANSWER_RSP payload, one retcode int that reads 0 until set, the same shape as
 * StopAnswerNotify.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "STOP_ANSWER_RSP", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class StopAnswerRsp extends ABCSystemRoomActionModel{
	public int retcode;
}
