/*
 * Holds the answer-statistics reply as public ints; the annotation binds it to its action name,
 * the RESP method and the room-system type.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

/**
 * Reply to GET_ANSWER_STATS_REQ: the per-option counts of the current question card.
 */
@ABCSystemActionTag(actionName = "GET_ANSWER_STATS_RSP", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class GetAnswerStatsRsp extends ABCSystemRoomActionModel {
	/**
	 * The reply's own return code, separate from the result field inherited from the base model.
	 */
	public int retcode;
	public int counta, countb, countc, countd, counte, countf;
	public int totalcount, correctcount, answeredcount;
}
