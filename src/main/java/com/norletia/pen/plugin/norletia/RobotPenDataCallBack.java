/*
 * Relays the pen service's remote callbacks straight to one OnDataCallback with no thread change,
 * so those calls arrive on binder threads. As a death recipient, once linked to the service's
 * binder, it reports the service's death as onPenServiceError("binderDied").
 */
package com.norletia.pen.plugin.norletia;

import android.os.IBinder;

import com.norletia.sdk.pen.OnDataCallback;

import cn.robotpen.pen.IRemoteRobotServiceCallback;

/**
 * Takes the pen service's reports and hands them to the driver; a dead service is reported as a
 * service error.
 */
public class RobotPenDataCallBack extends IRemoteRobotServiceCallback.Stub implements IBinder.DeathRecipient {
    private final OnDataCallback callback;

    public RobotPenDataCallBack(OnDataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStateChanged(int state, String address) {
        callback.onStateChanged(state, address);
    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state) {
        callback.onPenPositionChanged(deviceType, x, y, pressure, state);
    }

    @Override
    public void binderDied() {
        callback.onPenServiceError("binderDied");
    }
}
