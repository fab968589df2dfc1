/*
 * Holds the LOGIN_USER_STATUS_CHANGE payload: an online count, the user whose status changed, and
 * the ids of the users online.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.open.api.model.ABCUserMo;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import java.util.List;

/**
 * The action name differs from the class name, and the fields match UserLeaveResponse exactly.
 */
@ABCSystemActionTag(actionName = "LOGIN_USER_STATUS_CHANGE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class UserJoinListResponseModel extends ABCSystemRoomActionModel {

    /**
     * onlineCount is stored on its own, so nothing here keeps it equal to ids.size().
     */
    public int onlineCount;//在线人数
    public ABCUserMo userMo;//变更用户
    public List<String> ids;//在线用户id
}
