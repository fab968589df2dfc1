// Stand-in for the RobotPen service SDK: scans through the platform LE scan.
package cn.robotpen.pen.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class RobotScannerCompat implements BluetoothAdapter.LeScanCallback {
    private final RobotScanCallback callback;

    public RobotScannerCompat(RobotScanCallback callback) {
        this.callback = callback;
    }

    public void startScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !adapter.startLeScan(this)) {
            callback.onFailed(-1);
        }
    }

    public void stopScan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            adapter.stopLeScan(this);
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        callback.onResult(device, rssi, false);
    }
}
