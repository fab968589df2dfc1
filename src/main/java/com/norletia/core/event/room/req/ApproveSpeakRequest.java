/*
 * Room-system request tagged APPROVE_SPEAK_REQUEST carrying fuid, tuid and a status of 1 to agree
 * or 0 to refuse; status stays 0 unless set.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "APPROVE_SPEAK_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class ApproveSpeakRequest extends ABCRoomActionRequest {
    public String fuid;
    public String tuid;
    public int status; // 1为同意，0为拒绝
}
