/*
 * Connects the pen SDK's listener interfaces to a remote pen service reached as an Android bound
 * service, through one shared instance. registerActivity creates the data callback and binds the
 * service, but only when storage permissions are granted. onServiceConnected then registers that
 * callback, links it to binder death and reconnects the last saved device. The service reports
 * back through the OnDataCallback methods: state codes update the cached connection flag and
 * notify the state listener, and raw pen positions are scaled into the paper region and turned
 * into down, move, up or hover events. Scanning fills the shared device store, and release undoes
 * the registration and the binding.
 */
package com.norletia.pen.plugin.norletia;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.robotpen.model.DevicePoint;
import cn.robotpen.model.symbol.DeviceType;
import cn.robotpen.pen.IRemoteRobotService;
import cn.robotpen.pen.RobotPenService;
import cn.robotpen.pen.RobotPenServiceImpl;
import cn.robotpen.pen.model.RobotDevice;
import cn.robotpen.pen.scan.RobotScanCallback;
import cn.robotpen.pen.scan.RobotScannerCompat;

import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.OnDataCallback;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.listener.IPenBaseListener;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.pen.listener.IPenStateChange;
import com.norletia.sdk.pen.listener.IRobotenPenOtherListener;
import com.norletia.sdk.utils.BluetoothUtils;
import com.norletia.sdk.utils.PaperType;
import com.norletia.sdk.utils.PrefAppStore;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

public class NorleTiaSDK implements IABCPen, ServiceConnection, OnDataCallback {
    public static final String ROBOT_KEY = "ROBOT_KEY";

    protected IRemoteRobotService robotService;
    private RobotPenService robotPenService;
    private RobotPenDataCallBack penServiceCallback;
    /**
     * Page size in device units for the current pen type, from DevicePoint; it is used for the
     * out-of-range check on each point.
     */
    float HEIGHT, WIDTH;
    private IRobotenPenOtherListener mRobotenPenSataeListener;
    private IPenDataListener mDataListener;
    private IPenStateChange mIPenStateChange;
    private Context mContext;
    private IPenRegionListener mIPenRegionListener;
    private BluetoothLeDeviceStore mDeviceStore;
    /**
     * -1 means no pen type has been seen yet, which forces the region to be recomputed on the
     * first point; registerActivity resets it to -1.
     */
    private int mDeviceType = -1;
    private boolean isOTG = false;
    /**
     * Pressed state of the previous point; comparing it with the current one decides which event
     * is sent.
     */
    private boolean penDown = false;
    private int stateConnection = 0;    // 0 不存在  1 连接
    int hover = 0;

    public boolean isOTG() {
        return isOTG;
    }

    /**
     * The holder class is initialised on first access, so the instance is created lazily and the
     * JVM's class-init locking makes it thread-safe.
     */
    public static NorleTiaSDK getInstance() {
        return NorleTiaHolder.instance;
    }

    private NorleTiaSDK() {
        // Context and device store are read from PenSDK only once, here, so PenSDK must already
        // hold them when getInstance is first called.
        mContext = PenSDK.getInstance().getContext();
        mDeviceStore = PenSDK.getInstance().getDeviceStore();
    }

    @Override
    public void addOnPenListener(IPenBaseListener l) {
        // Each listener is stored in a single slot, chosen by the first interface it matches in
        // this order. A listener that implements several interfaces fills only the first slot, and
        // a new one replaces the previous one.
        if (l instanceof IPenDataListener) {
            mDataListener = (IPenDataListener) l;
        } else if (l instanceof IRobotenPenOtherListener) {
            mRobotenPenSataeListener = (IRobotenPenOtherListener) l;
        } else if (l instanceof IPenStateChange) {
            mIPenStateChange = (IPenStateChange) l;
        } else if (l instanceof IPenRegionListener) {
            mIPenRegionListener = (IPenRegionListener) l;
        }
    }

    @Override
    public void onStateChanged(int state, String msg) {
        // A disconnect always clears the cached connection state. Other state changes are
        // handled only while a state-change listener is registered.
        if (state == 0) {
            stateConnection = 0;
        }
        if (mIPenStateChange != null) {
            // Code 2 is ignored and 0x06 counts as connected. Any other non-zero code is reported
            // to the listener as 0 but leaves stateConnection unchanged.
            switch (state) {
                case 0:
                    stateConnection = 0;
                    mIPenStateChange.onStateChange(0);
                    break;
                case 2:
                    break;
                case 0x06:
                    stateConnection = 1;
                    notifyDeviceConnected();
                    break;

                default:
                    mIPenStateChange.onStateChange(0);

            }

        }
    }

    /**
     * A P1 device is marked as OTG and its address is not saved. Any other device has its address
     * stored, so that checkDevice can reconnect to it after a later bind.
     */
    public void notifyDeviceConnected() {
        if (robotService == null) return;
        try {
            RobotDevice device = robotService.getConnectedDevice();
            if (device != null) {
                stateConnection = 1;
                if (device.getDeviceVersion() == DeviceType.P1.getValue()) {
                    isOTG = true;
                } else {
                    if (mContext != null) {
                        PrefAppStore.setNorleTiaConnected(mContext, device.getAddress());
                    }
                    isOTG = false;
                }
                mIPenStateChange.onStateChange(1);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeListener(IPenBaseListener l) {
        // Clears the slot for the listener's type whether or not l is the listener that was
        // registered.
        if (l instanceof IPenDataListener) {
            mDataListener = null;
        } else if (l instanceof IRobotenPenOtherListener) {
            mRobotenPenSataeListener = null;
        } else if (l instanceof IPenStateChange) {
            mIPenStateChange = null;
        } else if (l instanceof IPenRegionListener) {
            mIPenRegionListener = null;
        }
    }

    /**
     * Filled by PaperType.calCenterParams. Indices 0 and 1 are the offset, 2 and 3 the size, and 4
     * the scale rate, as used below.
     */
    private float[] limitedPenRegion;

    @Override
    public void onPenPositionChanged(int pentype, int x, int y, int pressure, byte hover) {
        if (mDataListener != null) {
            // The region is recomputed only when the pen type changes, not on every point.
            if (mDeviceType == -1 || mDeviceType != pentype) {
                DeviceType deviceType = DeviceType.toDeviceType(pentype);
                WIDTH = DevicePoint.getWidth(deviceType, false);
                HEIGHT = DevicePoint.getHeight(deviceType, false);
                limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);
                if (WIDTH > 0 && HEIGHT > 0 && mIPenRegionListener != null) {
                    // Passes left, top, right and bottom, where right and bottom are the offset
                    // plus the size.
                    mIPenRegionListener.setPenRegion(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2], limitedPenRegion[1] + limitedPenRegion[3]);
                }
                mDeviceType = pentype;
            }
            float rate = limitedPenRegion[4];
            float xm;
            float ym;
            // In vertical mode the axes swap and y is flipped against the paper's large side. With
            // rate 0.5, offset (10,20), x=100 and y=40, horizontal gives (60,70), while vertical
            // gives xm=30 and ym=large-70.
            if (PaperType.getIsVertical()) {
                xm = y * rate + limitedPenRegion[0];
                ym = PaperType.getPaperLarge() - ( x * rate + limitedPenRegion[1]);
            } else {
                xm = x * rate + limitedPenRegion[0];
                ym = y * rate + limitedPenRegion[1];
            }

            boolean isPressed = hover == 0x11;

            // P1 pressure is divided by 800, and other types are shifted by 200 first. A raw value
            // of 600 gives 0.75 on P1 and 1.0 otherwise.
            float pen_pressure;
            DeviceType mDeviceTypeEnum = DeviceType.toDeviceType(mDeviceType);
            if (mDeviceTypeEnum == DeviceType.P1) {
                pen_pressure = pressure * 1.0f / 800;
            } else {
                pen_pressure = (pressure + 200) * 1.0f / 800;
            }

            // The width and height limits swap in vertical mode to match the swapped axes. An
            // out-of-range point returns early without updating penDown, so the next in-range
            // point is compared against the last accepted state.
            if (PaperType.getIsVertical() ? (ym < 0 || ym > WIDTH || xm < 0 || xm > HEIGHT) : (ym < 0 || ym > HEIGHT || xm < 0 || xm > WIDTH)) {
                if (!isPressed)
                    mDataListener.onResetTouchUp(-1, -1);
                return;
            }

            // The four branches cover every pairing of previous and current pressed state, so
            // exactly one event is sent per point.
            if (!penDown && isPressed) {
                mDataListener.onDataSet(PenEventType.PEN_DOWN, xm, ym, pen_pressure, -1);
            }

            if (penDown && isPressed) {
                mDataListener.onDataSet(PenEventType.PEN_MOVE, xm, ym, pen_pressure, -1);
            }

            if (penDown && !isPressed) {
                mDataListener.onDataSet(PenEventType.PEN_UP, xm, ym, pen_pressure, -1);
            }
            if (!penDown && !isPressed) {
                mDataListener.onDataSet(PenEventType.PEN_HOVER, xm, ym, pen_pressure, -1);
            }

            penDown = isPressed;
        }
    }

    @Override
    public void onOffLineNoteHeadReceived(String notoIU) {

    }

    @Override
    public void onOffLineNoteSyncFinished(String notoIU, byte[] segments) {

    }

    @Override
    public void onRobotKeyEvent(int keyCode) {

    }

    @Override
    public void onPenServiceError(String msg) {

    }

    @Override
    public void onUpdateFirmwareProgress(int state, int process, String msg) {

    }

    @Override
    public void onUpdateFirmwareFinished() {

    }

    @Override
    public void onSyncProgress(String ku, int progress, int maxProgress) {

    }

    @Override
    public void onPause() {

    }

    /**
     * If callback registration fails, the error is logged, but the device check still runs because
     * robotService has already been assigned.
     */
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        //连接成功
        robotService = IRemoteRobotService.Stub.asInterface(service);
        try {
            robotService.registCallback(penServiceCallback);
            service.linkToDeath(penServiceCallback, 0);
        } catch (RemoteException e) {
            e.printStackTrace();
            onServiceConnectError(e.getMessage());
        }
        if (robotService != null) {
            checkDevice();
        }
    }

    /**
     * Reports an existing connection, or else reconnects to the address saved by
     * notifyDeviceConnected. Nothing happens when no address has been stored.
     */
    private void checkDevice() {
        try {
            if (robotService.getConnectedDevice() != null) {
                if (mIPenStateChange != null) {
                    mIPenStateChange.onStateChange(1);
                }
            } else {
                String address = PrefAppStore.getNorleTiaConnected(mContext);
                if (!TextUtils.isEmpty(address)) {
                    robotService.connectDevice(address);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void onServiceConnectError(String msg) {
        Log.e("onServiceConnectError", "msg " + msg);
    }

    /**
     * Runs when the service process goes away, not after an explicit disconnect. It clears the
     * cached state and notifies both the data listener and the other listener.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        stateConnection = 0;
        if (mDataListener != null) {
            mDataListener.onConnection(false);
        }
        if (mRobotenPenSataeListener != null) {
            mRobotenPenSataeListener.onServiceDisconnected(name);
        }
    }

    /**
     * A cached 1 is returned without checking. A 0 is re-checked against the service, and a
     * RemoteException leaves it at 0.
     */
    @Override
    public int getStateConnection() {
        if (stateConnection == 0) {
            try {
                if (robotService != null && robotService.getConnectedDevice() != null) {
                    stateConnection = 1;
                } else {
                    stateConnection = 0;
                }
            } catch (RemoteException e) {
            }
        }
        return stateConnection;
    }

    @Override
    public void registerActivity(Activity activity) {
        // The callback and service wrapper are created before the permission check, so they exist
        // even when binding is skipped.
        penServiceCallback = new RobotPenDataCallBack(this);
        robotPenService = new RobotPenServiceImpl(activity);
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            // Without both storage permissions nothing is bound, so onServiceConnected never runs
            // and no device is reconnected.
            return;
        }
        robotPenService.bindRobotPenService(activity, this);
        mDeviceType = -1;
    }

    @Override
    public void unregisterActivity(Activity activity) {
        release(activity);
    }

    /**
     * Any open sync or OTA mode is exited before the callback is unregistered. The unlink has its
     * own try block, so a failure in the first block does not skip it, and unbind errors are
     * swallowed.
     */
    public void release(Activity activity) {
        if (robotService != null) {
            try {
                byte mode = robotService.getCurrentMode();
                // 10: sync mode, 6: OTA mode
                if (mode == 10) {
                    robotService.exitSyncMode();
                } else if (mode == 6) {
                    robotService.exitOTA();
                }
                robotService.unRegistCallback(penServiceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            try {
                robotService.asBinder().unlinkToDeath(penServiceCallback, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (robotPenService != null && activity != null) {
            try {
                robotPenService.unBindRobotPenService(activity, this);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean connectDevice(BluetoothLeDevice device) {
        if (robotService != null) {
            try {
                // Returns the service's result; false means the service is not bound or the remote
                // call threw.
                return robotService.connectDevice(device.getAddress());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void setLimitedPenRegion(float heightCm, float widthCm, IPenRegionListener listener) {
    }

    @Override
    public void setPenRegionListener(IPenRegionListener dialogFragmentContainer) {
        mIPenRegionListener = dialogFragmentContainer;
    }

    @Override
    public void initPenRegion() {

    }

    @Override
    public void disconnectDevice() {
        if (robotService != null) {
            try {
                // The state is cleared before the remote call, so it reads 0 even if the call
                // fails.
                stateConnection = 0;
                robotService.disconnectDevice();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Each result is wrapped with its RSSI and the current time, added to the shared store, and
     * the full device list is sent to the data listener.
     */
    private RobotScanCallback scanCallback = new RobotScanCallback() {
        @Override
        public void onResult(BluetoothDevice device, int rssi, boolean isConnected) {
            BluetoothLeDevice bleDevice = new BluetoothLeDevice(device, rssi, null, System.currentTimeMillis());
            mDeviceStore.addDevice(bleDevice);
            if (mDataListener != null)
                mDataListener.onScanResult(mDeviceStore.getDeviceList());
        }

        @Override
        public void onFailed(int errorCode) {

        }
    };

    /**
     * Field initialisers run in order, so scanCallback is already set when the scanner is built.
     */
    private RobotScannerCompat robotScannerCompat = new RobotScannerCompat(scanCallback);

    @Override
    public void startScan(int time, boolean isOntimer) {
        BluetoothUtils bluetoothUtils = BluetoothUtils.getInstance(mContext);
        boolean isOpenBluetooth = bluetoothUtils.isBluetoothOn();
        boolean isSupport = bluetoothUtils.isBluetoothLeSupported();
        // The store is cleared and the listener told even when Bluetooth is off or LE is
        // unsupported, in which case no scan starts.
        mDeviceStore.clear();
        if (mDataListener != null)
            mDataListener.onScanClear();
        if (isOpenBluetooth && isSupport && robotScannerCompat != null) {
            robotScannerCompat.startScan();
        }
    }

    @Override
    public void stopScan() {
        // Stops the scanner, which is created with the instance, so this call does not depend on
        // the service being bound.
        if (robotScannerCompat != null) {
            robotScannerCompat.stopScan();
        }
    }

    @Override
    public void onDestory() {

    }

    /**
     * Holds the single instance; the JVM initialises this class only when getInstance first reads
     * it.
     */
    static class NorleTiaHolder {
        public static final NorleTiaSDK instance = new NorleTiaSDK();
    }

}
