// Stand-in for the ViseBle BLE library: an LE scan callback that hands each device found to an
// IScanCallback.
package com.vise.baseble.callback.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.vise.baseble.model.BluetoothLeDevice;

public class ScanCallback implements BluetoothAdapter.LeScanCallback {
    private final IScanCallback scanCallback;

    public ScanCallback(IScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Unlike ViseBle, there is no store or timeout here, so onScanFinish and onScanTimeout
        // never fire.
        scanCallback.onDeviceFound(new BluetoothLeDevice(device, rssi, scanRecord, System.currentTimeMillis()));
    }
}
