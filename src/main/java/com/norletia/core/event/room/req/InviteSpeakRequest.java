/*
 * Room-system request tagged INVITE_SPEAK_REQUEST carrying fuid, tuid and status, all public and
 * set after the default constructor; status defaults to 0.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "INVITE_SPEAK_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class InviteSpeakRequest extends ABCRoomActionRequest {
    public String fuid;
    public String tuid;
    public int status;
}
