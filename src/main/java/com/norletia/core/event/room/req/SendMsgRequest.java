/*
 * Room-system request tagged SEND_MSG_REQUEST carrying fuid and msg; it has no tuid field, unlike
 * several other requests here.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "SEND_MSG_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class SendMsgRequest extends ABCRoomActionRequest {
    public String fuid;
    public String msg;
}
