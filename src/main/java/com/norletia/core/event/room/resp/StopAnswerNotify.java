/*
 * Holds the STOP_ANSWER_NOTIFY payload, a single retcode int, the same shape as StopAnswerRsp
 * under a different action name.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "STOP_ANSWER_NOTIFY", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class StopAnswerNotify extends ABCSystemRoomActionModel{
	public int retcode;
}
