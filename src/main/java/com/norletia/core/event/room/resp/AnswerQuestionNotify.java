/*
 * Holds the ANSWER_QUESTION_NOTIFY payload: six per-letter counters, total, correct and answered
 * counts, and a user id, all public and unvalidated.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "ANSWER_QUESTION_NOTIFY", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class AnswerQuestionNotify extends ABCSystemRoomActionModel{
	/**
	 * Every count field is a plain int that reads 0 when not filled, and nothing here ties
	 * totalcount to the sum of the others.
	 */
	public int countf;
	public int countd;
	public int counte;
	public int countc;
	public int countb;
	public int counta;
	public int totalcount;
	public int correctcount;
	public  String userid ; 
	public  int answeredcount;
}
