/*
 * Holds the HAND_USER_STATUS_CHANGE payload, a list of ABCUserMo entries, tagged RESP like the
 * other response models.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.open.api.model.ABCUserMo;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import java.util.List;

@ABCSystemActionTag(actionName = "HAND_USER_STATUS_CHANGE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class HandUserStatusChange extends ABCSystemRoomActionModel {
	
	/**
	 * userMos is null until set, and no size or ordering is enforced.
	 */
	public List<ABCUserMo> userMos;
}
