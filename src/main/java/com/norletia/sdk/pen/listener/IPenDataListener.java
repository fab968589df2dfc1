/*
 * Receives a driver's pen samples, scan results and connection changes; PenSDK's relay forwards
 * each call only while a data listener is set.
 */
package com.norletia.sdk.pen.listener;

import com.vise.baseble.model.BluetoothLeDevice;

import java.util.List;

public interface IPenDataListener extends IPenBaseListener {
    /** type is a PenEventType; x and y are in whiteboard standard units. */
    void onDataSet(int type, float x, float y, float pressure, int pageId);

    void onResetTouchUp(int index, int count);

    void onScanAdd(BluetoothLeDevice device);

    void onScanResult(List<BluetoothLeDevice> devices);

    void onScanClear();

    void onConnection(boolean connected);
}
