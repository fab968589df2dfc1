/*
 * Holds the GET_STREAM_LIST_RESPONSE payload: streams built from the SDK's StreamMo model.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;
import com.calsazo.livemeeting.sdk.model.StreamMo;

import java.util.ArrayList;

@ABCSystemActionTag(actionName = "GET_STREAM_LIST_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class GetStreamListResponse extends ABCSystemRoomActionModel {
	
	/**
	 * The field is declared as ArrayList rather than List, so only ArrayList instances can be
	 * assigned; it stays null until set.
	 */
	public ArrayList<StreamMo> streams;

}
