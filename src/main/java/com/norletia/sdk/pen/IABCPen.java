/*
 * Fixes the operations that PenSDK and the app use on whichever pen driver is chosen;
 * PenSDK.setPenType returns one of these, and samples, region and state leave it only through the
 * listeners added.
 */
package com.norletia.sdk.pen;

import android.app.Activity;

import com.norletia.sdk.pen.listener.IPenBaseListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.vise.baseble.model.BluetoothLeDevice;

/**
 * What every pen driver offers: scan, connect, and hand its samples to the listeners added.
 */
public interface IABCPen {
    void initPenRegion();

    void registerActivity(Activity activity);

    void unregisterActivity(Activity activity);

    void setPenRegionListener(IPenRegionListener listener);

    void setLimitedPenRegion(float x, float y, IPenRegionListener listener);

    /**
     * PenSDK adds its data, state and region relays here, and takes them off through
     * removeListener when it switches drivers.
     */
    void addOnPenListener(IPenBaseListener listener);

    void removeListener(IPenBaseListener listener);

    /** 0 off, 1 connected, 2 connecting. */
    int getStateConnection();

    void disconnectDevice();

    void startScan(int time, boolean autoConnect);

    void stopScan();

    boolean connectDevice(BluetoothLeDevice device);

    void onPause();

    void onDestory();
}
