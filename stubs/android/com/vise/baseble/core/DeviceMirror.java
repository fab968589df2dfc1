// Stand-in for the ViseBle BLE library: a connected device. Channels bind at once; the
// notifications given to onNotify reach every notify listener.
package com.vise.baseble.core;

import android.bluetooth.BluetoothGatt;

import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceMirror {
    private final BluetoothLeDevice device;
    private final Map<String, BluetoothGattChannel> channels = new LinkedHashMap<>();
    private final Map<String, IBleCallback> notifyListeners = new LinkedHashMap<>();

    public DeviceMirror(BluetoothLeDevice device) {
        this.device = device;
    }

    public BluetoothGatt getBluetoothGatt() {
        // This is always null here, while ViseBle gives the connection's BluetoothGatt.
        return null;
    }

    public void bindChannel(IBleCallback callback, BluetoothGattChannel channel) {
        channels.put(channel.getGattInfoKey(), channel);
        callback.onSuccess(null, channel, device);
    }

    /**
     * This does nothing here, while ViseBle turns on notification for the bound channels.
     */
    public void registerNotify(boolean isIndication) {
    }

    public synchronized void setNotifyListener(String key, IBleCallback callback) {
        notifyListeners.put(key, callback);
    }

    public void onNotify(byte[] data) {
        for (Map.Entry<String, IBleCallback> e : new ArrayList<>(notifyListeners.entrySet())) {
            e.getValue().onSuccess(data, channels.get(e.getKey()), device);
        }
    }
}
