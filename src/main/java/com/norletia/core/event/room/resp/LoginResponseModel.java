/*
 * Models the LOGIN_RESPONSE payload with private fields behind getters and setters, unlike the
 * public-field models beside it. The result code is not declared here, so it comes from the
 * superclass, and getResult and setResult read and write it. toString reports only part of the
 * state.
 */
package com.norletia.core.event.room.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.norletia.open.api.model.ABCUserMo;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import java.util.Arrays;

@ABCSystemActionTag(actionName = "LOGIN_RESPONSE", method = ABCMethodType.RESP, type = ABCActionType.ABC_ROOM_SYSTEM)
public class LoginResponseModel extends ABCSystemRoomActionModel {
    private String msg;// 提示信息

    /**
     * 角色
     */
    private int roleType;
    //视频type
    private String videoType;
    //上台老师是否在场
    private boolean teacherIn;
    //房间在线人数
    private long userCount;
    //上台用户列表
    private String[] speakUserIds;
    //个人信息
    private ABCUserMo userMo;

    public ABCUserMo getUserMo() {
        return userMo;
    }

    public void setUserMo(ABCUserMo userMo) {
        this.userMo = userMo;
    }

    public LoginResponseModel() {
    }

    /**
     * Sets only result and msg; roleType and userCount stay 0, teacherIn stays false, and the
     * reference fields stay null.
     */
    public LoginResponseModel(final int result, final String msg) {
        this.result = result;
        this.msg = msg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(final int result) {
        this.result = result;

    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(final int roleType) {
        this.roleType = roleType;
    }

    public boolean isTeacherIn() {
        return teacherIn;
    }

    public void setTeacherIn(final boolean teacherIn) {
        this.teacherIn = teacherIn;
    }

    public long getUserCount() {
        return userCount;
    }

    /**
     * Returns the stored array itself, so a caller's changes show up in this object;
     * setSpeakUserIds likewise keeps the caller's array rather than a copy.
     */
    public String[] getSpeakUserIds() {
        return speakUserIds;
    }

    public void setSpeakUserIds(final String[] speakUserIds) {
        this.speakUserIds = speakUserIds;
    }

    public void setUserCount(final long userCount) {
        this.userCount = userCount;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(final String videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        // teacherIn is printed under the label isIn, and videoType and userMo are left out; an
        // unset speakUserIds prints as "speakUserIds=null]" through Arrays.toString.
        return "LoginResponseModel [result=" + result + ", msg=" + msg + ", roleType=" + roleType + ", isIn="
                + teacherIn + ", userCount=" + userCount + ", speakUserIds=" + Arrays.toString(speakUserIds) + "]";
    }

}
