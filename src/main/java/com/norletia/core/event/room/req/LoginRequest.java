/*
 * Room-system request tagged LOGIN_REQUEST carrying a token, role and live type, device, nickname,
 * avatar, extra user info, a record flag and wbseq. Its fields are public, and ints left unset
 * stay 0.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "LOGIN_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class LoginRequest extends ABCRoomActionRequest {
    public String t; // token
    public int roleType; // 角色类型
    public String userExt; // 用户的额外信息
    public int device; // 设备
    public String uname;// 昵称
    public String avatarUrl;// 头像
    public int liveType;
    public int isrecord; // 是否录制
    public int wbseq;
}
