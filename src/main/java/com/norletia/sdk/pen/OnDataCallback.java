/*
 * Gathers a pen service's reports in one callback interface; RobotPenDataCallBack forwards state
 * and position changes here and turns a dead service binder into onPenServiceError.
 */
package com.norletia.sdk.pen;

/**
 * What a pen service reports: connection state, pen positions, offline notes and firmware.
 */
public interface OnDataCallback {
    void onStateChanged(int state, String msg);

    void onPenPositionChanged(int type, int x, int y, int pressure, byte state);

    void onOffLineNoteHeadReceived(String json);

    void onOffLineNoteSyncFinished(String json, byte[] data);

    void onRobotKeyEvent(int keyEvent);

    void onPenServiceError(String msg);

    void onUpdateFirmwareProgress(int progress, int max, String msg);

    void onUpdateFirmwareFinished();

    void onSyncProgress(String key, int progress, int max);
}
