// Stand-in for the RobotPen service SDK: scan results.
package cn.robotpen.pen.scan;

import android.bluetooth.BluetoothDevice;

public abstract class RobotScanCallback {
    public abstract void onResult(BluetoothDevice device, int rssi, boolean isConnected);

    public abstract void onFailed(int errorCode);
}
