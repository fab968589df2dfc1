/*
 * Adapts a pen reached through the iBridge Bluetooth adapter to the IABCPen interface as a single
 * shared instance. The adapter calls back into it for discovery, connection and data. Found
 * devices are kept once each in mDevices and offered to the data listener; connectDevice looks the
 * chosen one up there by address. On connection the device is saved, so it can be reconnected when
 * Bluetooth comes back on. Each received buffer is parsed into a DevicePoint, mapped into the page
 * region and forwarded as a down, move, up or hover event, with small moves filtered against the
 * previous point.
 */
package com.norletia.pen.plugin.bridgepen;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.listener.IPenBaseListener;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.pen.listener.IPenStateChange;
import com.norletia.sdk.utils.PaperType;
import com.ivt.bluetooth.ibridge.BluetoothIBridgeAdapter;
import com.ivt.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.vise.baseble.model.BluetoothLeDevice;

import java.util.ArrayList;

public class BridgePenSDK implements IABCPen, BluetoothIBridgeAdapter.DataReceiver, BluetoothIBridgeAdapter.EventReceiver {
    private static final String BRIDGE_KEY = "BridgePenKey";
    private static final float MAX_PRE = 925f;
    /**
     * Filled once from PaperType.calCenterParams: indexes 0 and 1 are added as the x and y
     * offsets, 2 and 3 are the extents reported to the region listener, and 4 is the scale applied
     * to device coordinates.
     */
    private float[] limitedPenRegion;
    /**
     * 0 means no connection; it becomes 1 when a reconnect request is accepted or a connection
     * completes, and returns to 0 on connect failure, on disconnect and in disconnectDevice.
     */
    private int stateConnection = 0;

    private IPenDataListener mDataListener;

    private IPenStateChange mIPenStateChange;
    private BluetoothIBridgeDevice curDevice;
    private ParseData parseData;
    /**
     * Holds -1 until handleData has computed limitedPenRegion and 1 afterwards, so the region is
     * computed for the first handled point only.
     */
    private int mDeviceType = -1;

    @Override
    public void initPenRegion() {

    }

    @Override
    public void registerActivity(Activity activity) {

    }

    private IPenRegionListener mIPenRegionListener;

    /**
     * Runs during BridegePenHolder's class initialization. bluetoothIBridgeAdapter is already set
     * here even though it is declared further down, because Java runs field initializers before
     * the constructor body. Registering this object as both receivers routes every adapter event
     * and data buffer into the overrides below.
     */
    private BridgePenSDK() {
        bluetoothIBridgeAdapter.setPincode("870017");
        bluetoothIBridgeAdapter.registerEventReceiver(this);
        bluetoothIBridgeAdapter.registerDataReceiver(this);
        mDevices = new ArrayList<>();
        parseData = new ParseData();
        mDeviceType = -1;
    }


    @Override
    public void setPenRegionListener(IPenRegionListener mIPenRegionListener) {
        this.mIPenRegionListener = mIPenRegionListener;
    }

    @Override
    public void setLimitedPenRegion(float offsetX, float offsetY, IPenRegionListener mIPenRegionListener) {

    }

    @Override
    public void onDataReceived(BluetoothIBridgeDevice bluetoothIBridgeDevice, byte[] buf, int size) {
        // A buffer that parses to null is dropped without any event.
        DevicePoint devicePoint = parseData.parseData(buf, size);
        if (devicePoint == null) {
            return;
        }
        handleData(devicePoint);
    }

    /**
     * Page extent in device units; used for the region calculation, the portrait flip, the bounds
     * check and as the divisor in the move and hover thresholds.
     */
    float WIDTH = 8000f;
    float HEIGHT = 14_000f;

    /**
     * Mapped position of the previous point that passed the bounds check, whatever its action; the
     * move and hover filters measure against it.
     */
    float lastx;
    float lasty;

    /**
     * The listener check comes first, so while no data listener is registered even the one-time
     * region setup is postponed.
     */
    private void handleData(DevicePoint devicePoint) {
        if (mDataListener == null) {
            return;
        }

        if (mDeviceType == -1) {
            limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);
            if (WIDTH > 0 && HEIGHT > 0) {//设置最新的X和Y限制
                // The region listener receives left, top, right and bottom, that is the offsets at
                // indexes 0 and 1 plus the extents at 2 and 3. If no region listener is set at
                // this moment, the call is skipped and not repeated, because mDeviceType still
                // becomes 1.
                if (mIPenRegionListener != null) {
                    mIPenRegionListener.setPenRegion(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2], limitedPenRegion[1] + limitedPenRegion[3]);
                }
            }
            mDeviceType = 1;
        }


        float rate = limitedPenRegion[4];


        float x = devicePoint.x;
        float y = devicePoint.y;

        // Portrait paper rotates the device frame: the device y becomes x, and y is flipped
        // against WIDTH, so device x=0 maps to y=8000.
        if (PaperType.getIsVertical()) {
            x = devicePoint.y;
            y = WIDTH - devicePoint.x;
        }


        // Example: with rate 0.1 and offsets 50 and 20, a device point (1000, 2000) maps to (150,
        // 220).
        x = x * rate + limitedPenRegion[0];
        y = y * rate + limitedPenRegion[1];


        // Raw pressure is divided by MAX_PRE with no clamping: press 925 gives 1.0, 462 gives
        // about 0.5, and values above 925 give more than 1.
        float pressure = ((float) devicePoint.press) / MAX_PRE / 1f;
        // The mapped point is checked against the page extent, with width and height swapped in
        // portrait. An out-of-range point is dropped without updating lastx and lasty; if it is a
        // pen up, onResetTouchUp(-1, -1) is sent instead of PEN_UP.
        if (PaperType.getIsVertical() ? (y < 0 || y > WIDTH || x < 0 || x > HEIGHT) : (y < 0 || y > HEIGHT || x < 0 || x > WIDTH)) {
            if (devicePoint.isPenActionUp()) {
                mDataListener.onResetTouchUp(-1, -1);
            }
            return;
        }

        // The four action tests are independent, but a point has one type, so each point yields at
        // most one event; down and up are never filtered.
        if (devicePoint.isPenActionDown()) {
            mDataListener.onDataSet(PenEventType.PEN_DOWN, x, y, pressure, -1);
        }
        if (devicePoint.isPenActionMove()) {

            // A move is sent only if it exceeds 0.0002 of the page size on either axis. In
            // landscape that means more than 1.6 units in x (8000 × 0.0002) or 2.8 in y (14000 ×
            // 0.0002). The step is measured from the previous sample, not from the last move that
            // was sent.
            if (PaperType.getIsVertical()) {
                if (((Math.abs(x - lastx) / HEIGHT) > 0.0002f) || ((Math.abs(y - lasty) / WIDTH) > 0.0002f)) {
                    mDataListener.onDataSet(PenEventType.PEN_MOVE, x, y, pressure, -1);
                }
            } else {
                if (((Math.abs(x - lastx) / WIDTH) > 0.0002f) || ((Math.abs(y - lasty) / HEIGHT) > 0.0002f)) {
                    mDataListener.onDataSet(PenEventType.PEN_MOVE, x, y, pressure, -1);
                }
            }
        }
        if (devicePoint.isPenActionUp()) {
            mDataListener.onDataSet(PenEventType.PEN_UP, x, y, pressure, -1);
        }
        if (devicePoint.isPenActionHover()) {
            // In portrait, hover uses the coarser 0.0005 threshold: more than 7 units in x (14000
            // × 0.0005) or 4 in y (8000 × 0.0005). In landscape it uses the same 0.0002 as moves.
            if (PaperType.getIsVertical()) {
                if (((Math.abs(x - lastx) / HEIGHT) > 0.0005f) || ((Math.abs(y - lasty) / WIDTH) > 0.0005f)) {
                    mDataListener.onDataSet(PenEventType.PEN_HOVER, x, y, pressure, -1);
                }
            } else {
                if (((Math.abs(x - lastx) / WIDTH) > 0.0002f) || ((Math.abs(y - lasty) / HEIGHT) > 0.0002f)) {
                    mDataListener.onDataSet(PenEventType.PEN_HOVER, x, y, pressure, -1);
                }
            }
        }
        // Updated for every in-range point, including down and up, and even when a move or hover
        // was filtered out.
        lastx = x;
        lasty = y;
    }


    @Override
    public void onBluetoothOn() {
        Log.d("zc", "onBluetoothOn");
        // Reconnect to the last used pen when this is the active pen and nothing is connected
        if (PenSDK.getInstance().getPenImpl() != this
                || stateConnection != 0) {
            return;
        }


        // This is the device stored by saveCurDevice in onDeviceConnected; if it is null, nothing
        // happens.
        BluetoothIBridgeDevice lastConnectedDevice = bluetoothIBridgeAdapter.getLastConnectedDevice();

        if (lastConnectedDevice != null) {
            // stateConnection becomes 1 as soon as the adapter accepts the request, so a repeated
            // Bluetooth-on event does not start a second attempt; onDeviceConnectFailed resets it
            // to 0.
            if (bluetoothIBridgeAdapter.connectDevice(lastConnectedDevice)) {
                stateConnection = 1;
            }
        }
    }

    @Override
    public void onBluetoothOff() {
        Log.d("zc", "onBluetoothOff");
    }

    @Override
    public void onDeviceBonding(BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        Log.d("zc", "onDeviceBonding");
    }

    @Override
    public void onDeviceBonded(BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        Log.d("zc", "onDeviceBonded");
    }

    @Override
    public void onDeviceBondNone(BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        Log.d("zc", "onDeviceBondNone");
    }

    /**
     * Devices found since the last startScan or disconnectDevice; connectDevice can only connect
     * to entries in this list.
     */
    private ArrayList<BluetoothIBridgeDevice> mDevices;

    @Override
    public void onDeviceFound(BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        // A device is added and reported once per scan: repeats (compared with equals) and devices
        // with an empty name are skipped. The list is written under its own lock. The listener is
        // called on the UI handler with the underlying device wrapped as a BluetoothLeDevice
        // stamped with the current time.
        if (!deviceExisted(bluetoothIBridgeDevice)) {
            if (!TextUtils.isEmpty(bluetoothIBridgeDevice.getDeviceName())) {
                synchronized (mDevices) {
                    mDevices.add(bluetoothIBridgeDevice);
                }

                PenSDK.getInstance().getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {

                        BluetoothLeDevice device = new BluetoothLeDevice(bluetoothIBridgeDevice.mDevice, 0, null, System.currentTimeMillis());
                        if (mDataListener != null) {
                            mDataListener.onScanAdd(device);
                        }
                    }
                });
            }
        }
    }

    private boolean deviceExisted(BluetoothIBridgeDevice bluetoothIBridgeDevice) {
        if (bluetoothIBridgeDevice == null) {
            return false;
        }

        // A null device is never treated as known, and null entries in the list are skipped.
        for (BluetoothIBridgeDevice knownDevice : mDevices) {
            if (knownDevice != null) {
                if (knownDevice.equals(bluetoothIBridgeDevice)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onDiscoveryFinished() {
    }

    @Override
    public void onDeviceConnected(BluetoothIBridgeDevice bluetoothIBridgeDevice) {

        // curDevice must be set first, because saveCurDevice and sendWriteToken both use it.
        // Discovery stop, saving and sending the bytes from parseData.getOpenDataByte all happen
        // on the adapter's callback thread; only the state change is posted to the UI handler.
        curDevice = bluetoothIBridgeDevice;

        bluetoothIBridgeAdapter.stopDiscovery();
        saveCurDevice();
        sendWriteToken();

        PenSDK.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                // Written on the UI thread here, but directly on the callback thread in the
                // failure and disconnect handlers.
                stateConnection = 1;
                if (mIPenStateChange != null) {
                    mIPenStateChange.onStateChange(1);
                }
            }
        });

    }

    private void saveCurDevice() {
        bluetoothIBridgeAdapter.setLastConnectedDevice(curDevice);
    }

    private void sendWriteToken() {
        byte[] openDataByte = parseData.getOpenDataByte();
        bluetoothIBridgeAdapter.send(curDevice, openDataByte, openDataByte.length);
    }

    @Override
    public void onDeviceConnectFailed(BluetoothIBridgeDevice bluetoothIBridgeDevice, String s) {
        stateConnection = 0;
    }

    @Override
    public void onDeviceDisconnected(BluetoothIBridgeDevice bluetoothIBridgeDevice, String s) {
        stateConnection = 0;
        PenSDK.getInstance().getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mIPenStateChange != null) {
                    mIPenStateChange.onStateChange(0);
                }
            }
        });
    }

    @Override
    public void onLeServiceDiscovered(BluetoothIBridgeDevice bluetoothIBridgeDevice, String s) {
    }

    @Override
    public void onWriteFailed(BluetoothIBridgeDevice bluetoothIBridgeDevice, String s) {
    }

    /**
     * Holder class: instance is created on the first getInstance call, which is also when PenSDK's
     * context is read for bluetoothIBridgeAdapter.
     */
    static class BridegePenHolder {
        static final BridgePenSDK instance = new BridgePenSDK();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestory() {

    }

    public static BridgePenSDK getInstance() {
        return BridegePenHolder.instance;
    }

    private BluetoothIBridgeAdapter bluetoothIBridgeAdapter = BluetoothIBridgeAdapter.sharedInstance(PenSDK.getInstance().getContext());

    @Override
    public void addOnPenListener(IPenBaseListener iPenBaseListener) {
        // Each listener kind has one slot, so a new listener replaces the old one. A listener
        // implementing several interfaces fills only the first matching slot, checked in the order
        // data, state, region.
        if (iPenBaseListener instanceof IPenDataListener) {
            mDataListener = (IPenDataListener) iPenBaseListener;
        } else if (iPenBaseListener instanceof IPenStateChange) {
            mIPenStateChange = (IPenStateChange) iPenBaseListener;
        } else if (iPenBaseListener instanceof IPenRegionListener) {
            mIPenRegionListener = (IPenRegionListener) iPenBaseListener;
        }
    }

    @Override
    public void unregisterActivity(Activity activity) {
        mDataListener = null;
        mIPenStateChange = null;
        mIPenRegionListener = null;
    }

    @Override
    public void removeListener(IPenBaseListener iPenBaseListener) {
        // Clears the slot for the listener's kind without checking that the given object is the
        // registered one.
        if (iPenBaseListener instanceof IPenDataListener) {
            mDataListener = null;
        } else if (iPenBaseListener instanceof IPenStateChange) {
            mIPenStateChange = null;
        } else if (iPenBaseListener instanceof IPenRegionListener) {
            mIPenRegionListener = null;
        }
    }

    @Override
    public int getStateConnection() {
        return stateConnection;
    }


    @Override
    public void disconnectDevice() {
        // After mDevices is cleared, connectDevice returns false until a new scan finds devices
        // again.
        mDevices.clear();
        stateConnection = 0;
        bluetoothIBridgeAdapter.disconnectDevice(curDevice);
    }

    @Override
    public void startScan(int i, boolean b) {
        // Both arguments are ignored. The found-device list restarts empty, so devices seen before
        // are reported again.
        mDevices.clear();

        bluetoothIBridgeAdapter.startDiscovery();

    }

    @Override
    public void stopScan() {
        bluetoothIBridgeAdapter.stopDiscovery();
    }

    @Override
    public boolean connectDevice(BluetoothLeDevice bluetoothLeDevice) {
        // Finds the scanned device whose MAC address matches and returns whether the adapter
        // accepted the connection request; a device not in mDevices gives false without any
        // attempt.
        for (BluetoothIBridgeDevice device : mDevices) {
            if (device.mDevice.getAddress().equals(bluetoothLeDevice.getAddress())) {
                return bluetoothIBridgeAdapter.connectDevice(device);
            }
        }
        return false;
    }


}
