/*
 * Holds the ANSWER_QUESTION_RSP payload as four public fields that other code sets and reads
 * directly.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "ANSWER_QUESTION_RSP", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class AnswerQuestionRsp extends ABCSystemRoomActionModel{
	 public int retcode;
	 /**
	  * iscorrect is an int rather than a boolean, so the type does not restrict its values; unset,
	  * it reads 0.
	  */
	 public int iscorrect;
	 public String correctanswer;
	 public int type ;
}
