// Stand-in for the iBridge Bluetooth adapter SDK: a remote device.
package com.ivt.bluetooth.ibridge;

import android.bluetooth.BluetoothDevice;

public class BluetoothIBridgeDevice {
    public BluetoothDevice mDevice;

    public BluetoothIBridgeDevice(BluetoothDevice device) {
        mDevice = device;
    }

    public String getDeviceName() {
        return mDevice.getName();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BluetoothIBridgeDevice && mDevice.getAddress().equals(((BluetoothIBridgeDevice) o).mDevice.getAddress());
    }

    @Override
    public int hashCode() {
        return mDevice.getAddress().hashCode();
    }
}
