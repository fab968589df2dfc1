/*
 * Owns at most one BluetoothGatt at a time and turns the platform's GATT callbacks into calls on a
 * single BleDataListener. A bound client calls initialize first, then connect. A successful link
 * starts service discovery, after which the client can read characteristics or turn on
 * notifications, and every value read or notified arrives through onResult. disconnect keeps the
 * link object so the disconnect is still reported, while close, also run on unbind, releases it.
 */
package com.norletia.sdk.pen.ble.util;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.List;
import java.util.UUID;

/**
 * Holds the GATT link to one BLE pen and reports its state (0 off, 1 connected, 2 connecting),
 * its discovered services and the bytes it sends.
 */
public class BluetoothLeService extends Service {
    /**
     * The standard Client Characteristic Configuration descriptor; writing it tells the peripheral
     * to start or stop sending notifications.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private final IBinder binder = new LocalBinder();
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    /**
     * Set by initialize and used without a null check by connect and by every GATT callback, so
     * initialize must run first.
     */
    private BleDataListener listener;

    public interface BleDataListener {
        void onStateChanged(int state);

        void onResult(byte[] data);

        void onServiceDiscovered();
    }

    /**
     * Returned to in-process bind calls, so the client gets this service object directly.
     */
    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    /**
     * The platform calls these on a binder thread, not the main thread, so the listener must cope
     * with that.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Discovery starts at once; services can be used only after onServiceDiscovered.
                listener.onStateChanged(1);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                listener.onStateChanged(0);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            // A failed discovery is silent: the client never gets onServiceDiscovered.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                listener.onServiceDiscovered();
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                listener.onResult(c.getValue());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            // Fires for every notification the peripheral sends, once enabled through
            // setCharacteristicNotification.
            listener.onResult(c.getValue());
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        close();
        // Closing on unbind leaves no link running once the last client has gone.
        return super.onUnbind(intent);
    }

    public boolean initialize(BleDataListener listener) {
        this.listener = listener;
        adapter = BluetoothAdapter.getDefaultAdapter();
        // False when the device has no Bluetooth adapter; connect then always returns false.
        return adapter != null;
    }

    public boolean connect(String address) {
        if (adapter == null || address == null) {
            return false;
        }
        if (gatt != null) {
            // Only one link at a time: the old one is released and reports nothing more.
            gatt.close();
        }
        // State 2 is reported before the attempt even starts.
        listener.onStateChanged(2);
        // autoConnect false asks for a direct connection attempt now, rather than waiting for the
        // device to appear.
        gatt = adapter.getRemoteDevice(address).connectGatt(this, false, gattCallback);
        // true means the attempt began, not that the link is up; the outcome comes later through
        // onStateChanged.
        return gatt != null;
    }

    public void disconnect() {
        if (gatt != null) {
            // Keeps the gatt object, so the callback still delivers state 0.
            gatt.disconnect();
        }
    }

    public void close() {
        if (gatt != null) {
            gatt.close();
            // After close no further callbacks arrive, so no state 0 is reported for this link.
            gatt = null;
        }
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // null before connect, and empty until discovery has finished.
        return gatt == null ? null : gatt.getServices();
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic c, boolean enabled) {
        if (gatt == null) {
            return;
        }
        // This only enables local delivery; the descriptor write below makes the peripheral
        // actually send.
        gatt.setCharacteristicNotification(c, enabled);
        BluetoothGattDescriptor d = c.getDescriptor(CLIENT_CONFIG);
        if (d != null) {
            d.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            // The write is asynchronous and Android runs one GATT operation at a time, so a read
            // started before it completes can be refused.
            gatt.writeDescriptor(d);
        }
    }

    public void readCharacteristic(BluetoothGattCharacteristic c) {
        if (gatt != null) {
            // The value comes back later through onResult, and only on success.
            gatt.readCharacteristic(c);
        }
    }
}
