/*
 * Holds the USER_LEAVE_RESPONSE payload with the same three fields as UserJoinListResponseModel:
 * count, changed user and online ids.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.open.api.model.ABCUserMo;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import java.util.List;

@ABCSystemActionTag(actionName = "USER_LEAVE_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class UserLeaveResponse extends ABCSystemRoomActionModel {
    /**
     * onlineCount is not derived from ids, so the two can differ; ids is null until set.
     */
    public int onlineCount;//在线人数
    public ABCUserMo userMo;//变更用户
    public List<String> ids;//在线用户id
}
