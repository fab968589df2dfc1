/*
 * Room-system request tagged GET_ONLINE_USERS; tag picks the local user (0) or the server (1), and
 * userIds is one String rather than a list.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

/**
 * 获取在线用户列表
 */
@ABCSystemActionTag(actionName = "GET_ONLINE_USERS", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class GetOnlineUsersReq extends ABCRoomActionRequest {

    public String fid;
    public int tag; // 0 表示本地用户，1表示服务器
    public String userIds;
    public int extTag;
}
