/*
 * Room-system request tagged KICKED_OUT_EX_REQUEST with fuid and tuid; it differs from
 * KickedOutRequest only in its class name and action name string.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "KICKED_OUT_EX_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class KickedOutExRequest extends ABCRoomActionRequest {
    public String fuid;
    public String tuid;
}
