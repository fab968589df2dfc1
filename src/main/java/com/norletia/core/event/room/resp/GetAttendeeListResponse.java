/*
 * Holds the GET_ATTENDEE_LIST_RESPONSE payload: a list of ABCUserMo entries.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.open.api.model.ABCUserMo;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import java.util.List;

@ABCSystemActionTag(actionName = "GET_ATTENDEE_LIST_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class GetAttendeeListResponse extends ABCSystemRoomActionModel {

	/**
	 * users is null, not empty, until assigned, and any List implementation may be stored, so null
	 * and an empty list are different states.
	 */
	public List<ABCUserMo> users;
	
}
