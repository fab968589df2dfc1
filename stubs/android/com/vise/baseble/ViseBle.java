// Stand-in for the ViseBle BLE library: scans through the platform LE scan and connects to a
// present device at once; the connected DeviceMirror hands on the notifications it is given.
package com.vise.baseble;

import android.bluetooth.BluetoothAdapter;

import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.callback.scan.ScanCallback;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.model.BluetoothLeDevice;

public class ViseBle {
    private static final ViseBle instance = new ViseBle();
    private DeviceMirror deviceMirror;
    private IConnectCallback connectCallback;

    public static ViseBle getInstance() {
        return instance;
    }

    public void connect(BluetoothLeDevice device, IConnectCallback callback) {
        connectCallback = callback;
        deviceMirror = new DeviceMirror(device);
        // Success is reported at once, without any GATT connection, unlike ViseBle, which connects
        // first and reports later.
        callback.onConnectSuccess(deviceMirror);
    }

    public void disconnect() {
        if (deviceMirror != null && connectCallback != null) {
            connectCallback.onDisconnect(true);
        }
        deviceMirror = null;
    }

    public DeviceMirror getDeviceMirror() {
        return deviceMirror;
    }

    public void startScan(ScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.startLeScan(callback);
        }
    }

    public void stopScan(ScanCallback callback) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.stopLeScan(callback);
        }
    }
}
