/*
 * Scans for Bluetooth LE devices through the adapter from BluetoothUtils and passes each one whose
 * name starts with "ET" to an OnScannerCallBack as a BluetoothLeDevice, stamped with the current
 * time. The constructor hands the listener to a static inner callback that holds it only weakly.
 * scanLeDevice starts or stops the scan and records whether one is running.
 */
package com.norletia.pen.plugin.ngpen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;
import android.util.Log;

import com.norletia.sdk.utils.BluetoothUtils;
import com.vise.baseble.model.BluetoothLeDevice;

import java.lang.ref.WeakReference;

class UGBluetoothLeScanner {
    public static final String TAG = "BluetoothLeSanner";

    /**
     * True only while startLeScan has reported success and no stop has been requested since.
     * scanLeDevice(true) checks it so a running scan is not started twice.
     */
    private boolean mScanning = false;
    private OnScannerCallBack mScannerCallBack;
    private LeScanCallbackClass mLeScanCallback;

    public UGBluetoothLeScanner(OnScannerCallBack mScannerCallBack) {
        this.mScannerCallBack = mScannerCallBack;
        this.mLeScanCallback = new LeScanCallbackClass(mScannerCallBack);
    }

    /**
     * Stops a running scan; after release, scanLeDevice returns at once because mLeScanCallback
     * is null.
     */
    public void release() {
        scanLeDevice(false);
        mLeScanCallback = null;
        mScannerCallBack = null;
    }

    public boolean isScanning() {
        return mScanning;
    }

    public void scanLeDevice(final boolean enable) {

        if (mLeScanCallback == null) {
            return;
        }

        Log.e("UGPenSDK", "scanLeDevice " + enable);

        if (enable) {
            if (mScanning) {
                return;
            } else {
                // The flag takes startLeScan's return value, so a refused start leaves it false
                // and a later call can try again.
                mScanning = BluetoothUtils.getBluetoothAdapter().startLeScan(mLeScanCallback);
            }
        } else {
            // stopLeScan is called even when no scan is running, and the flag is cleared before
            // it.
            mScanning = false;
            BluetoothUtils.getBluetoothAdapter().stopLeScan(mLeScanCallback);
        }
    }

    public interface OnScannerCallBack {
        void onSannerCallBack(BluetoothLeDevice bluetoothLeDevice);
    }

    /**
     * Static and holding the listener only weakly, so the adapter's reference to this callback
     * does not keep the listener reachable. Once the listener is collected, results are dropped.
     */
    private static final class LeScanCallbackClass implements BluetoothAdapter.LeScanCallback {

        WeakReference<OnScannerCallBack> scanRef;

        public LeScanCallbackClass(OnScannerCallBack scannerCallBack) {
            this.scanRef = new WeakReference<OnScannerCallBack>(
                    scannerCallBack
            );
        }

        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {

            Log.e("UGPenSDK", "onLeScan name= " + device.getName() + " address = "
                    + device.getAddress() + " rssi " + rssi);

            // Devices with no name, or with a name not starting with "ET", are ignored before any
            // object is built.
            if(TextUtils.isEmpty(device.getName())){
                return;
            }

            if(!device.getName().startsWith("ET")){
                return;
            }

            BluetoothLeDevice bluetoothLeDevice = new BluetoothLeDevice(device, rssi, scanRecord,
                    System.currentTimeMillis());

            if (scanRef != null && scanRef.get() != null) {
                scanRef.get().onSannerCallBack(bluetoothLeDevice);
            }

        }
    }

}
