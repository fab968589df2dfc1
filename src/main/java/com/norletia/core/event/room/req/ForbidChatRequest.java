/*
 * Room-system request tagged FORBID_CHAT_REQUEST; it has the same three fields as
 * ForbidSpeakRequest and InviteSpeakRequest: fuid, tuid and status, set directly by callers.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "FORBID_CHAT_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class ForbidChatRequest extends ABCRoomActionRequest {

    public String fuid;
    public String tuid;
    public int status;
}
