/*
 * Adapts a BLE pen reached through ViseBle to the IABCPen interface as a single shared instance. A
 * scan reports each found device to the data listener on the UI handler. connectDevice starts an
 * asynchronous connection whose callbacks keep stateConnection and the state listener current and,
 * after two one-second delays, subscribe to a notify characteristic. Every notification is queued
 * on a single-thread executor, parsed into a DevicePoint and passed to handleData. handleData maps
 * the point into the page region and forwards down, move, up and hover events as BridgePenSDK
 * does, with a larger page extent.
 */
package com.norletia.pen.plugin.bridgepen;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.listener.IPenBaseListener;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.pen.listener.IPenStateChange;
import com.norletia.sdk.utils.PaperType;
import com.vise.baseble.ViseBle;
import com.vise.baseble.callback.IBleCallback;
import com.vise.baseble.callback.IConnectCallback;
import com.vise.baseble.callback.scan.IScanCallback;
import com.vise.baseble.callback.scan.ScanCallback;
import com.vise.baseble.common.PropertyType;
import com.vise.baseble.core.BluetoothGattChannel;
import com.vise.baseble.core.DeviceMirror;
import com.vise.baseble.exception.BleException;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BridgePenSDK2 implements IABCPen {
    private static final String BRIDGE_KEY = "BridgePenKey";
    private static final float MAX_PRE = 925f;
    private float[] limitedPenRegion;
    /**
     * With one worker thread, notifications are parsed and handled one at a time in arrival order,
     * and lastx, lasty and the region state are touched only there.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * 0 means disconnected and 1 connected; written from the ViseBle connection callbacks.
     */
    private int stateConnection = 0;

    private IPenDataListener mDataListener;

    private IPenStateChange mIPenStateChange;

    private BridgePenSDK2() {
        mDeviceType = -1;
    }

    /**
     * Holds -1 until the first handled point computes limitedPenRegion, then 1.
     */
    private int mDeviceType = -1;


    @Override
    public void setPenRegionListener(IPenRegionListener mIPenRegionListener) {
        this.mIPenRegionListener = mIPenRegionListener;
    }

    @Override
    public void setLimitedPenRegion(float offsetX, float offsetY, IPenRegionListener mIPenRegionListener) {

    }

    /**
     * With this extent, a landscape move must exceed 2 units in x (10000 × 0.0002) or 3.4 in y
     * (17000 × 0.0002) to be forwarded.
     */
    float WIDTH = 10000f;
    float HEIGHT = 17_000f;


    float lastx;
    float lasty;

    /**
     * Public, but in this class it is called from DevicePointTask on the executor thread. It
     * returns before any work, including the one-time region setup, while no data listener is
     * registered.
     */
    public void handleData(DevicePoint devicePoint) {
        if (mDataListener == null) {
            return;
        }

        if (mDeviceType == -1) {
            limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);
            if (WIDTH > 0 && HEIGHT > 0) {//设置最新的X和Y限制
                // Receives left, top, right and bottom, built from the offsets at indexes 0 and 1
                // plus the extents at 2 and 3. If no region listener is set now, this is skipped
                // for good.
                if (mIPenRegionListener != null) {
                    mIPenRegionListener.setPenRegion(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2], limitedPenRegion[1] + limitedPenRegion[3]);
                }
            }
            mDeviceType = 1;
        }


        float rate = limitedPenRegion[4];

        float x = devicePoint.x;
        float y = devicePoint.y;

        // Example: a portrait point with device x 1000 and y 3000 becomes x 3000 and y 9000 (10000
        // − 1000). It is then scaled by limitedPenRegion[4] and shifted by the offsets.
        if (PaperType.getIsVertical()) {
            x = devicePoint.y;
            y = WIDTH - devicePoint.x;
        }


        x = x * rate + limitedPenRegion[0];
        y = y * rate + limitedPenRegion[1];


        // Pressure 925 maps to 1.0; the result is not clamped.
        float pressure = ((float) devicePoint.press) / MAX_PRE / 1f;

        // Points outside the page are dropped without updating lastx and lasty; a dropped pen up
        // becomes onResetTouchUp(-1, -1) instead of PEN_UP.
        if (PaperType.getIsVertical() ? (y < 0 || y > WIDTH || x < 0 || x > HEIGHT) : (y < 0 || y > HEIGHT || x < 0 || x > WIDTH)) {
            if (devicePoint.isPenActionUp()) {
                mDataListener.onResetTouchUp(-1, -1);
            }
            return;
        }

        if (devicePoint.isPenActionDown()) {
            mDataListener.onDataSet(PenEventType.PEN_DOWN, x, y, pressure, -1);
        }
        if (devicePoint.isPenActionMove()) {

            // Each sample is compared with the previous accepted one, so only single steps above
            // the threshold are sent.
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
            // Portrait hover needs more than 8.5 units in x (17000 × 0.0005) or 5 in y (10000 ×
            // 0.0005); landscape hover uses the move threshold.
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
        // Advanced for every in-range point, whether or not an event was sent.
        lastx = x;
        lasty = y;
    }


    /**
     * Holder class: instance is created on the first getInstance call.
     */
    static class BridegePenHolder {
        static final BridgePenSDK2 instance = new BridgePenSDK2();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestory() {

    }

    public static BridgePenSDK2 getInstance() {
        return BridegePenHolder.instance;
    }

    @Override
    public void addOnPenListener(IPenBaseListener iPenBaseListener) {
        // One slot per listener kind; a listener implementing several interfaces fills only the
        // first match, in the order data, state, region.
        if (iPenBaseListener instanceof IPenDataListener) {
            mDataListener = (IPenDataListener) iPenBaseListener;
        } else if (iPenBaseListener instanceof IPenStateChange) {
            mIPenStateChange = (IPenStateChange) iPenBaseListener;
        } else if (iPenBaseListener instanceof IPenRegionListener) {
            mIPenRegionListener = (IPenRegionListener) iPenBaseListener;
        }
    }

    /**
     * Connected device mirror, set in bind and read by bindNotify to attach the notify listener.
     */
    private DeviceMirror curDeivce;

    @Override
    public void unregisterActivity(Activity activity) {
        mDataListener = null;
        mIPenStateChange = null;
        mIPenRegionListener = null;
    }

    @Override
    public void registerActivity(Activity activity) {

    }

    @Override
    public void removeListener(IPenBaseListener iPenBaseListener) {

        // Clears the slot for the kind whether or not the given listener is the registered one.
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

    private IPenRegionListener mIPenRegionListener;


    @Override
    public boolean connectDevice(BluetoothLeDevice bluetoothLeDevice) {
        // Any current connection is dropped first. The outcome arrives through the callbacks
        // below, and this method returns false whatever happens.
        ViseBle.getInstance().disconnect();
        ViseBle.getInstance().connect(bluetoothLeDevice, new IConnectCallback() {
            @Override
            public void onConnectSuccess(DeviceMirror deviceMirror) {
                // Set on the ViseBle callback thread; stopping the scan and notifying the state
                // listener are posted to the UI handler.
                stateConnection = 1;
                PenSDK.getInstance().getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ViseBle.getInstance().stopScan(callback);
                        if (mIPenStateChange != null) {
                            mIPenStateChange.onStateChange(1);
                        }
                    }
                });

                // bind runs one second later on the UI handler and waits another second before
                // binding the channel, so data can flow no sooner than about two seconds after
                // connection.
                PenSDK.getInstance().getUIHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bind(deviceMirror);
                    }
                }, 1000);

            }

            @Override
            public void onConnectFailure(BleException exception) {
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
            public void onDisconnect(boolean isActive) {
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
        });
        return false;
    }

    private void bind(DeviceMirror deviceMirror) {
        // Stored before the channel is bound, because bindNotify reads it.
        this.curDeivce = deviceMirror;
        // Notify channel for the given service and characteristic, with no descriptor.
        final BluetoothGattChannel notify = new BluetoothGattChannel.Builder()
                .setBluetoothGatt(deviceMirror.getBluetoothGatt())
                .setPropertyType(PropertyType.PROPERTY_NOTIFY)
                .setServiceUUID(UUID.fromString("f8c00001-159f-11e6-92f5-0002a5d5c51b"))
                .setCharacteristicUUID(UUID.fromString("f8c00003-159f-11e6-92f5-0002a5d5c51b"))
                .setDescriptorUUID(null)
                .builder();


        // new Handler() uses the current thread's looper; bind is posted to the UI handler, so
        // this is the UI looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // On success, bindNotify attaches the data listener to the bound channel. The
                // failure handler is empty, so after a failed bind no notify listener is set.
                deviceMirror.bindChannel(new IBleCallback() {
                    @Override
                    public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice) {
                        bindNotify(bluetoothGattChannel);
                    }

                    @Override
                    public void onFailure(BleException exception) {

                    }
                }, notify);
                // Turns on notification delivery for the mirror; it is called right after
                // bindChannel, without waiting for that call's success callback.
                deviceMirror.registerNotify(false);
            }
        }, 1000);
    }

    private void bindNotify(final BluetoothGattChannel channel) {


        // The listener is keyed by the channel's GATT info key. Each notification's bytes become a
        // DevicePointTask on the single-thread executor instead of being parsed on the BLE
        // callback thread.
        curDeivce.setNotifyListener(channel.getGattInfoKey(), new IBleCallback() {
            @Override
            public void onSuccess(byte[] data, BluetoothGattChannel bluetoothGattChannel, BluetoothLeDevice bluetoothLeDevice) {
                executorService.submit(new DevicePointTask(data));
            }

            @Override
            public void onFailure(BleException exception) {

            }
        });

    }

    @Override
    public void disconnectDevice() {
        // stateConnection returns to 0 when the onDisconnect callback fires, not here.
        ViseBle.getInstance().disconnect();
    }

    @Override
    public void startScan(int i, boolean b) {
        // Both arguments are ignored. The same callback object is passed to stopScan, so the scan
        // started here is the one that gets stopped.
        ViseBle.getInstance().startScan(callback);
    }

    @Override
    public void stopScan() {
        ViseBle.getInstance().stopScan(callback);
    }

    /**
     * Used only by DevicePointTask, so only the executor thread touches it.
     */
    private ParseData parseData = new ParseData();

    @Override
    public void initPenRegion() {

    }

    /**
     * Each found device is forwarded to onScanAdd on the UI handler with no filtering here; scan
     * finish and timeout do nothing.
     */
    ScanCallback callback = new ScanCallback(new IScanCallback() {
        @Override
        public void onDeviceFound(final BluetoothLeDevice bluetoothLeDevice) {
            PenSDK.getInstance().getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mDataListener != null) {
                        mDataListener.onScanAdd(bluetoothLeDevice);
                    }
                }
            });

        }

        @Override
        public void onScanFinish(BluetoothLeDeviceStore bluetoothLeDeviceStore) {

        }

        @Override
        public void onScanTimeout() {

        }
    });

    /**
     * Holds the bytes of one notification; run parses them, hands a non-null point to handleData
     * and logs its raw x, y and pressure.
     */
    class DevicePointTask implements Runnable {
        private byte[] bytes;


        public DevicePointTask(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public void run() {
            DevicePoint devicePoint = parseData.parseData(bytes, bytes.length);
            if (devicePoint == null) {
                return;
            }
            handleData(devicePoint);

            Log.d("zc", "" + devicePoint.x + "  " + devicePoint.y + "  " + devicePoint.press);


        }
    }

}
