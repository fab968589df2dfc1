/*
 * Holds the GET_ONLINE_USER_RESPONSE payload: two int tags, a single ABCUserMo and a user list.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.open.api.model.ABCUserMo;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import java.util.List;

@ABCSystemActionTag(actionName = "GET_ONLINE_USER_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class GetOnlineUsersResp extends ABCSystemRoomActionModel{
	
	/**
	 * tag and extTag are plain ints that default to 0, and no constants for them are defined here.
	 */
	public int tag;
	public int extTag;
	/**
	 * fUserMo is kept apart from userList, and nothing here requires it to appear in the list.
	 */
	public ABCUserMo fUserMo;
	public List<ABCUserMo> userList;
}
