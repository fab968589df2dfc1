/*
 * Reports whether the device's Bluetooth is on and whether it supports Bluetooth LE, the latter
 * through the Context passed in.
 */
package com.norletia.sdk.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

public class BluetoothUtils {
    private final Context context;

    private BluetoothUtils(Context context) {
        this.context = context;
    }

    public static BluetoothUtils getInstance(Context context) {
        // Returns a fresh object on every call; nothing is cached or shared.
        return new BluetoothUtils(context);
    }

    public static BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothOn() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        // A device without Bluetooth has a null default adapter, which reads as off here.
        return adapter != null && adapter.isEnabled();
    }

    public boolean isBluetoothLeSupported() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }
}
