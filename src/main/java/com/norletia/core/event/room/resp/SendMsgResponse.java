/*
 * Holds the SEND_MSG_RESPONSE payload, a list of MsgModel entries that each carry msg text, fuid,
 * avatar, userName, time and result.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import java.util.List;

@ABCSystemActionTag(actionName = "SEND_MSG_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class SendMsgResponse extends ABCSystemRoomActionModel {

	public List<MsgModel> msgs;

	/**
	 * MsgModel is a static nested class, so entries can be built without a SendMsgResponse
	 * instance; time is a long and result an int, both 0 when unset.
	 */
	public static class MsgModel {
		public String msg;
		public String fuid;
		public String avatar;
		public String userName;
		public long time;
		public int result;
	}
}
