/*
 * Room-system request tagged ACCREDIT_SPEAKER_REQUEST, naming accUid and optUid and whether to go
 * up or down the mic; its fields are public and set after construction.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "ACCREDIT_SPEAKER_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class AccreditSpeakerRequest extends ABCRoomActionRequest {
    public String accUid;
    public String optUid;
    public int type; // 类型，1为上麦，0为下麦
}
