/*
 * Room-system request tagged GET_KEY_FRAMES_REQUEST naming a streamId, fuid and tuid; type picks
 * all users (0) or only tuid (1).
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "GET_KEY_FRAMES_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class GetKeyFramesRequest extends ABCRoomActionRequest {
    public String fuid;
    public String tuid;
    public String streamId;
    public int type; // 0：向所有用户 1：向固定用户tuid
}
