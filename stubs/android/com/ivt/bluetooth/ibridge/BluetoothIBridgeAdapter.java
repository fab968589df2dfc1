// Stand-in for the iBridge Bluetooth adapter SDK: discovery lists the bonded devices, a connect
// reaches a present device at once, and the bytes given to onReceive go to the data receivers.
package com.ivt.bluetooth.ibridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BluetoothIBridgeAdapter {
    private static BluetoothIBridgeAdapter instance;
    private final List<EventReceiver> eventReceivers = new ArrayList<>();
    private final List<DataReceiver> dataReceivers = new ArrayList<>();
    private BluetoothIBridgeDevice lastConnectedDevice;
    private String pincode;

    public interface DataReceiver {
        void onDataReceived(BluetoothIBridgeDevice device, byte[] buf, int size);
    }

    public interface EventReceiver {
        void onBluetoothOn();

        void onBluetoothOff();

        void onDeviceBonding(BluetoothIBridgeDevice device);

        void onDeviceBonded(BluetoothIBridgeDevice device);

        void onDeviceBondNone(BluetoothIBridgeDevice device);

        void onDeviceFound(BluetoothIBridgeDevice device);

        void onDiscoveryFinished();

        void onDeviceConnected(BluetoothIBridgeDevice device);

        void onDeviceConnectFailed(BluetoothIBridgeDevice device, String message);

        void onDeviceDisconnected(BluetoothIBridgeDevice device, String message);

        void onLeServiceDiscovered(BluetoothIBridgeDevice device, String message);

        void onWriteFailed(BluetoothIBridgeDevice device, String message);
    }

    public static synchronized BluetoothIBridgeAdapter sharedInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothIBridgeAdapter();
        }
        return instance;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void registerEventReceiver(EventReceiver receiver) {
        eventReceivers.add(receiver);
    }

    public void registerDataReceiver(DataReceiver receiver) {
        dataReceivers.add(receiver);
    }

    public BluetoothIBridgeDevice getLastConnectedDevice() {
        return lastConnectedDevice;
    }

    public void setLastConnectedDevice(BluetoothIBridgeDevice device) {
        lastConnectedDevice = device;
    }

    public boolean connectDevice(BluetoothIBridgeDevice device) {
        if (device == null) {
            return false;
        }
        for (EventReceiver r : new ArrayList<>(eventReceivers)) {
            r.onDeviceConnected(device);
        }
        return true;
    }

    public void disconnectDevice(BluetoothIBridgeDevice device) {
        if (device == null) {
            return;
        }
        for (EventReceiver r : new ArrayList<>(eventReceivers)) {
            r.onDeviceDisconnected(device, "disconnected");
        }
    }

    public void startDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            for (BluetoothDevice d : adapter.getBondedDevices()) {
                for (EventReceiver r : new ArrayList<>(eventReceivers)) {
                    r.onDeviceFound(new BluetoothIBridgeDevice(d));
                }
            }
        }
        for (EventReceiver r : new ArrayList<>(eventReceivers)) {
            r.onDiscoveryFinished();
        }
    }

    public void stopDiscovery() {
    }

    /** Commands sent to the pen; the stand-in pen takes them and answers nothing. */
    public void send(BluetoothIBridgeDevice device, byte[] buf, int length) {
    }

    /** The pen's bytes, as they come in from the device. */
    public void onReceive(BluetoothIBridgeDevice device, byte[] buf) {
        for (DataReceiver r : new ArrayList<>(dataReceivers)) {
            r.onDataReceived(device, buf, buf.length);
        }
    }
}
