/*
 * Declares no fields, so an instance carries only what ABCSystemRoomActionModel defines and stands
 * for the CLOSE_ROOM_RESPONSE action named in its annotation.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "CLOSE_ROOM_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class CloseRoomResponse extends ABCSystemRoomActionModel{ 
	
}
