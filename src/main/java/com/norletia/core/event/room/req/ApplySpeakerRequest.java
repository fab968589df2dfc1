/*
 * Room-system request tagged APPLY_SPEAKER_REQUEST asking to go up or down the mic; its single
 * type field is set by the caller after construction.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "APPLY_SPEAKER_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class ApplySpeakerRequest extends ABCRoomActionRequest {
    public int type;//申请上麦或下麦
}
