/*
 * Gathers the joining user's settings through chained setters on one instance. It then launches a
 * caller-chosen live-class activity, putting the helper, the room, an optional order and a student
 * id into the Intent under the EXTRA_ keys. ABCInteractiveActivity.onCreate reads the same keys
 * back, so renaming a key here changes what that screen finds. Call init(), then the setters in
 * any order, then one startInteractiveLiveActivity overload.
 */
package com.abc.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.DrawableRes;

import com.norletia.open.api.model.RoomMo;

import java.io.Serializable;

/**
 * Collects who joins the live class and how, then starts the live-class screen with the room,
 * the order and the student as extras; the helper itself travels as an extra too.
 */
public class ABCLiveUIHelp implements Serializable {
    /**
     * Keys shared with the launched screen. Each value must match the getter it is read back with:
     * Serializable for the helper and the order, getParcelableExtra for the room, and a long for
     * the student id.
     */
    public static final String EXTRA_HELP = "ABCLiveUIHelp";
    public static final String EXTRA_ROOM = "RoomMo";
    public static final String EXTRA_ORDER = "OrderBean";
    public static final String EXTRA_STUDENT_ID = "STUDENTID";

    public String userID;
    public String userName;
    public boolean isManager;
    public boolean defaultOpenCamera;
    public boolean defaultOpenMic;
    public boolean isShowGuide;
    public int userIconDefault;
    public String userAvatarUrl;
    public long startTime;
    /**
     * Passed both to the whiteboard fragment and to the room parameters when the screen starts.
     */
    public int roleType;

    public static ABCLiveUIHelp init() {
        return new ABCLiveUIHelp();
    }

    public ABCLiveUIHelp setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    public ABCLiveUIHelp setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public ABCLiveUIHelp setIsManager(boolean isManager) {
        this.isManager = isManager;
        return this;
    }

    public ABCLiveUIHelp setDefaultOpenCamera(boolean defaultOpenCamera) {
        this.defaultOpenCamera = defaultOpenCamera;
        return this;
    }

    public ABCLiveUIHelp setDefaultOpenMic(boolean defaultOpenMic) {
        this.defaultOpenMic = defaultOpenMic;
        return this;
    }

    public ABCLiveUIHelp setIsShowGuide(boolean isShowGuide) {
        this.isShowGuide = isShowGuide;
        return this;
    }

    public ABCLiveUIHelp setUserIconDefault(@DrawableRes int userIconDefault) {
        this.userIconDefault = userIconDefault;
        return this;
    }

    public ABCLiveUIHelp setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
        return this;
    }

    /**
     * Start of the class, in milliseconds.
     */
    public ABCLiveUIHelp setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public ABCLiveUIHelp setRoleType(int roleType) {
        this.roleType = roleType;
        return this;
    }

    public void startInteractiveLiveActivity(Context context, RoomMo roomMo, Class<?> cls) {
        startInteractiveLiveActivity(context, roomMo, cls, null, 0);
    }

    public void startInteractiveLiveActivity(Context context, RoomMo roomMo, Class<?> cls, OrderBean orderBean) {
        startInteractiveLiveActivity(context, roomMo, cls, orderBean, 0);
    }

    /**
     * The shorter overloads pass a null order and a student id of 0. These are also the values the
     * screen falls back to when those extras are absent.
     */
    public void startInteractiveLiveActivity(Context context, RoomMo roomMo, Class<?> cls, OrderBean orderBean, long studentId) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_HELP, this);
        intent.putExtra(EXTRA_ROOM, roomMo);
        intent.putExtra(EXTRA_ORDER, orderBean);
        intent.putExtra(EXTRA_STUDENT_ID, studentId);
        // A non-Activity context, such as an Application or a Service, needs
        // FLAG_ACTIVITY_NEW_TASK; without it Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
