/*
 * User-state events for the room. The constructor is private, so each event comes from a static
 * factory that fixes action and fills only the fields that case needs: -2 kicked, -1 login
 * elsewhere, 0 login success, 1 join, 2 leave, 6 invite to speak. Action codes from 3 to 14 come
 * from callers through the generic factories. toString labels each known code, and putAllForTag
 * applies a user list to a UserCache, removing on leave-like actions and adding otherwise.
 */
package com.norletia.core.event.bus.event;

import com.norletia.core.control.UserCache;
import com.norletia.core.event.room.resp.LoginResponseModel;
import com.norletia.open.api.model.ABCUserMo;

import java.util.List;

public class ABCUserEvent extends ABCBaseEvent {

    /**
     * Join events fill userIdList while list-based leave events fill ids, so a reader must pick
     * the field that matches the action.
     */
    public List<String> userIdList;//用户列表
    public int userCount;//用户数量
    public List<String> ids;//用户列表


    public ABCUserMo userMo;
    /**
     * The initiating user, for example whoever invites or forbids, while userMo is the user acted
     * on.
     */
    public ABCUserMo fUserMo;//发起方

    public List<ABCUserMo> userMos;

    public LoginResponseModel loginResp;

    public int status;

    public boolean invite;

    /**
     * Set only by obtainOptFUserResp; no factory in this class sets status or invite.
     */
    public int what;


    public String fid;
    public String userId;

    /**
     * The caller supplies the action; only userMos is filled.
     */
    public static ABCUserEvent obtainGetUserResp(int action, List<ABCUserMo> userMos) {
        ABCUserEvent event = new ABCUserEvent(action);
        event.userMos = userMos;
        return event;
    }

    /**
     * Uses action -1 and sets no user fields.
     */
    public static ABCUserEvent obtainLoginOtherDevice() {

        ABCUserEvent event = new ABCUserEvent(-1);

        return event;
    }

    /**
     * Always uses action 1 and returns the base type, so readers cast to reach userIdList and
     * userCount.
     */
    public static ABCBaseEvent obtainUserJoin(List<String> ids, int userCount) {
        ABCUserEvent event = new ABCUserEvent(1);
        event.userIdList = ids;
        event.userCount = userCount;
        return event;
    }

    /**
     * Carries a caller-given action and sub-code what, together with the target user and the
     * initiating user.
     */
    public static ABCBaseEvent obtainOptFUserResp(int action, int what, ABCUserMo sUser, ABCUserMo fUser) {
        ABCUserEvent event = new ABCUserEvent(action);
        event.userMo = sUser;
        event.fUserMo = fUser;
        event.what = what;
        return event;
    }

    /**
     * Always produces action 6, which toString labels as an invitation to speak.
     */
    public static ABCUserEvent obtainInviteSpeak(ABCUserMo sUserMo, ABCUserMo fUserMo, int action) {
        ABCUserEvent event = new ABCUserEvent(6);
        event.fUserMo = fUserMo;
        event.userMo = sUserMo;
        return event;
    }

    /**
     * Both leave overloads use action 2 and the new userCount; this one stores a single user and
     * the other stores a list of ids.
     */
    public static ABCUserEvent obtainUserLeave(ABCUserMo userMo, int userCount) {
        ABCUserEvent event = new ABCUserEvent(2);
        event.userCount = userCount;
        event.userMo = userMo;
        return event;
    }

    public static ABCUserEvent obtainUserLeave(List<String> ids, int userCount) {
        ABCUserEvent event = new ABCUserEvent(2);
        event.userCount = userCount;
        event.ids = ids;
        return event;
    }




    /**
     * The caller supplies the action, and both users are stored in the usual target and initiator
     * roles.
     */
    public static ABCUserEvent obtainAppRoveSpeak(int action, ABCUserMo userMo, ABCUserMo fUserMo) {
        ABCUserEvent event = new ABCUserEvent(action);
        event.userMo = userMo;
        event.fUserMo = fUserMo;
        return event;
    }

    /**
     * Stores only the user and the caller's action, with no initiator attached.
     */
    public static ABCUserEvent obtainUserStatusChange(ABCUserMo userMo, int action) {
        ABCUserEvent event = new ABCUserEvent(action);
        event.userMo = userMo;
        return event;
    }

    /**
     * Private, so every instance comes from one of the static factories above.
     */
    private ABCUserEvent(int action) {

        this.action = action;
    }

    /**
     * Calls loginResp.getUserMo(), so loginResp must be non-null; the result is stored both as
     * userMo and in full.
     */
    public static ABCUserEvent obtainLoginSuccess(LoginResponseModel loginResp) {
        ABCUserEvent evnet = new ABCUserEvent(0);
        evnet.userMo = loginResp.getUserMo();
        evnet.loginResp = loginResp;
        return evnet;
    }


    /**
     * Field for field the same as obtainAppRoveSpeak; only the name marks a passive change.
     */
    public static ABCUserEvent obtainUserPassiveStatusChange(int action, ABCUserMo sUser, ABCUserMo fUser) {
        ABCUserEvent evnet = new ABCUserEvent(action);
        evnet.userMo = sUser;
        evnet.fUserMo = fUser;
        return evnet;
    }
    /**
     * Action -2, with fid as the kicking side and uid as the user removed.
     */
    public static ABCUserEvent obtainKickedOut(String fid, String uid) {
        ABCUserEvent evnet = new ABCUserEvent(-2);
        evnet.userId = uid;
        evnet.fid = fid;
        return evnet;
    }


    @Override
    public String toString() {
        switch (action) {
            case -2:
                return String.format("ABCUserEvent Msg:被踢出\t%s", userId);
            case -1:
                return String.format("ABCUserEvent Msg:异地登录\t%s", userId);
            case 0:
                return String.format("ABCUserEvent Msg:登录成功\t%s", userMo);
            case 1:
                return String.format("ABCUserEvent Msg:%s用户加入房间\t", userId);
            case 2:
                return String.format("ABCUserEvent Msg:用户离开房间\t%s", userId);
            case 3:
                return String.format("ABCUserEvent Msg:用户上麦\t%s", userMo);
            case 4:
                return String.format("ABCUserEvent Msg:用户下麦\t%s", userMo);
            case 5:
                return String.format("ABCUserEvent Msg:用户举手\t%s", userMos);
            case 6:
                return String.format("ABCUserEvent Msg:%s\t邀请上麦\t%s 上麦", fUserMo, userMo);
            case 7:
                return String.format("ABCUserEvent errorMsg:%s\t拒绝邀请上麦 \t%s ", userMo, fUserMo);
            case 8:
                return String.format("ABCUserEvent errorMsg:%s\t同意邀请上麦\t%s ", userMo, fUserMo);
            case 10:
                return String.format("ABCUserEvent errorMsg:%s\t禁止\t%s聊天 ", fUserMo, userMo);
            case 11:
                return String.format("ABCUserEvent errorMsg:%s\t解除禁止\t%s聊天 ", fUserMo, userMo);
            case 12:
                return String.format("ABCUserEvent errorMsg:%s\t禁止\t%s上麦 ", fUserMo, userMo);
            case 13:
                return String.format("ABCUserEvent errorMsg:%s\t解除禁止\t%s上麦 ", fUserMo, userMo);
            case 14:
                // A null userIdList counts as 0, so logging a list event without a list cannot
                // throw.
                return String.format("ABCUserEvent errorMsg:用户列表\t%s", userIdList != null ? userIdList.size() : 0);
            default:
                return "ABCUserEvent 未知 event";
        }
    }

    /**
     * Applies a user list to the cache by action. For example, action 2 (leave), -2 (kicked) or -1
     * (login elsewhere) removes the users, while action 0 or 1 adds them. userCache must be
     * non-null.
     */
    public static void putAllForTag(UserCache userCache, int action, List<ABCUserMo> users) {
        switch (action) {
            case 2:
            case -2:
            case -1:
                userCache.removeUsers(users);
                break;
            default:
                userCache.addUsers(users);
                break;
        }
    }

}
