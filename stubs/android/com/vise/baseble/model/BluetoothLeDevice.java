// Stand-in for the ViseBle BLE library: a device found by a scan.
package com.vise.baseble.model;

import android.bluetooth.BluetoothDevice;

public class BluetoothLeDevice {
    private final BluetoothDevice device;

    public BluetoothLeDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        // Only the device is kept here, while ViseBle also keeps the rssi, scan record and
        // timestamp.
        this.device = device;
    }

    public String getAddress() {
        return device.getAddress();
    }
}
