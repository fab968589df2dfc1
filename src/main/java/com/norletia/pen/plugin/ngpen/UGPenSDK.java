/*
 * Drives one pen over Bluetooth LE as a singleton behind IABCPen. It binds BluetoothLeService,
 * scans, connects, enables notifications, and turns received bytes into pen events.
 * registerActivity binds the service and starts two single-thread executors. Once the service
 * connects, it is initialized with mBleDataListener, and a 30-second scan starts 200 ms later.
 * Scan results either auto-connect to the address saved at the last successful connection or are
 * listed. Incoming chunks go onto mCommandQueue through one executor; the other drains it every 10
 * ms, cuts 10-byte packets and turns their points into down, move, up or hover events.
 */
package com.norletia.pen.plugin.ngpen;

import android.app.Activity;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.ble.util.BluetoothLeService;
import com.norletia.sdk.pen.listener.IPenBaseListener;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.pen.listener.IPenStateChange;
import com.norletia.sdk.utils.BLEPenDataUtil;
import com.norletia.sdk.utils.BluetoothUtils;
import com.norletia.sdk.utils.PaperType;
import com.norletia.sdk.utils.PointObject;
import com.norletia.sdk.utils.PrefAppStore;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class UGPenSDK implements UGBluetoothLeScanner.OnScannerCallBack, IABCPen {

    public final static String TAG = "UGPenSDK";
    public static final boolean ISLOG = true;


    /**
     * Page bounds used both to size the pen region and to drop points that fall outside it. They
     * are set on the first point after each registerActivity.
     */
    float WIDTH;
    float HEIGHT;
    /**
     * -1 means the page region still has to be computed. registerActivity resets it to -1, and the
     * first handled point sets it to 1.
     */
    private int mDeviceType = -1;
    /**
     * Pen-down flag of the last accepted point. Together with the current point's flag, it selects
     * the event type.
     */
    private boolean penTouching = false;
    private BluetoothLeService mBluetoothLeService;
    private BluetoothGattCharacteristic mNotifyCharacteristic;

    /**
     * Holds the last state reported by the service, or 0 as set by disconnectDevice. The code
     * below treats 0 as not connected, 2 as connecting and 1 as connected.
     */
    private int stateConnection = 0;

    private IPenDataListener mDataListener;
    private IPenRegionListener mIPenRegionListener;
    private IPenStateChange mIPenStateChange;
    private String mDeviceAddress;

    /**
     * Received chunks wait here in arrival order until the next 10 ms drain in beginSchedule.
     */
    private LinkedBlockingQueue<byte[]> mCommandQueue = new LinkedBlockingQueue<byte[]>();
    private ExecutorService mExecutorService = null;
    private ScheduledExecutorService mRecExecutorService = null;



    /**
     * The instance is built when getInstance first touches this holder class. The private
     * constructor runs at that moment and reads the context, handler and device store from PenSDK.
     */
    static class UGPenHolder {
        static final UGPenSDK instance = new UGPenSDK();
    }

    public static UGPenSDK getInstance() {
        return UGPenHolder.instance;
    }

    private Context mContext;
    private Handler uiHandler;
    private BluetoothLeDeviceStore mDeviceStore;
    private UGBluetoothLeScanner mScanner;
    /**
     * Filled by PaperType.calCenterParams. Entries 0 and 1 are added as offsets, 2 and 3 are added
     * to them to give the far edges reported to the region listener, and 4 scales raw coordinates.
     */
    private float[] limitedPenRegion;
    /**
     * Read by onSannerCallBack. It is set by startScan and cleared after the first match with the
     * saved address.
     */
    private boolean mAutoConnect = true;


    private BluetoothLeService.BleDataListener mBleDataListener = new BluetoothLeService.BleDataListener() {
        @Override
        public void onStateChanged(final int state) {
            // Every state change stops a running scan first.
            stopScan();
            Log.d(TAG, "onStateChanged   " + state);
            stateConnection = state;
            if (state == 0) {//未连接
                // isReconnect is set by connectDevice when it switches away from a connected pen.
                // Here the listener hears state 0 directly on this thread, and mDeviceAddress,
                // already changed to the new pen, is connected 500 ms later.
                if (isReconnect) {
                    if (mIPenStateChange != null) {
                        mIPenStateChange.onStateChange(state);
                    }
                    isReconnect = false;
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBluetoothLeService.connect(mDeviceAddress);
                        }
                    }, 500);
                } else {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mIPenStateChange != null) {
                                mIPenStateChange.onStateChange(state);
                            }
                        }
                    });
                }

            } else if (state == 2) {//正在连接
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mIPenStateChange != null) {
                            mIPenStateChange.onStateChange(state);
                        }
                    }
                });
            } else if (state == 1) {//连接成功
                // The address is saved only on a successful connection; onSannerCallBack matches
                // it later for auto-connect.
                PrefAppStore.setUGPenAddress(mContext,mDeviceAddress);
                if (mIPenStateChange != null) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mIPenStateChange.onStateChange(state);
                        }
                    });
                }
            }
        }

        @Override
        public void onResult(final byte[] data) {
            // Data that arrives before registerActivity or after unregister is dropped.
            if (null == mExecutorService)
                return;
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {

                    mCommandQueue.offer(data);
                }
            });


        }

        @Override
        public void onServiceDiscovered() {
            // Without a UI handler, notifications are never set up.
            if (uiHandler != null) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        writeNotify(mBluetoothLeService.getSupportedGattServices());
                    }
                });
            }

        }
    };

    /**
     * Used around each write of mNotifyCharacteristic.
     */
    private Object LOCK = new Object();

    /**
     * Searches services whose UUID string starts with "0000fff0" for characteristics whose UUID
     * starts with "0000fff1". A readable match is read after any earlier notifying characteristic
     * has been switched off. A notifying match becomes mNotifyCharacteristic and has notifications
     * enabled. A characteristic with both properties goes through both steps in that order.
     */
    private void writeNotify(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;
        for (BluetoothGattService gattService : gattServices) {
            String serviceUUID = gattService.getUuid().toString();
            if (serviceUUID.startsWith("0000fff0")) {
                List<BluetoothGattCharacteristic> lists = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : lists) {
                    String characUUID = gattCharacteristic.getUuid().toString();

                    if (characUUID.startsWith("0000fff1")) {
                        final int charaProp = gattCharacteristic.getProperties();
                        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                            // If there is an active notification on a characteristic, clear
                            // it first so it doesn't update the data field on the user interface.
                            if (mNotifyCharacteristic != null) {
                                mBluetoothLeService.setCharacteristicNotification(mNotifyCharacteristic, false);

                                synchronized (LOCK) {
                                    mNotifyCharacteristic = null;
                                }
                            }
                            mBluetoothLeService.readCharacteristic(gattCharacteristic);
                        }


                        if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {

                            synchronized (LOCK) {
                                mNotifyCharacteristic = gattCharacteristic;
                            }
                            mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
                        }
                    }
                }


            }
        }
    }


    /**
     * Runs the parser on mRecExecutorService, first after 10 ms and then every 10 ms, so register
     * must create that executor first. Each chunk is joined to the leftover bytes in remain and
     * scanned for packets; an incomplete tail is kept for the next chunk.
     */
    private void beginSchedule() {


        mRecExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // resultList and remain are touched only by this task, and the single-thread
                // scheduler never runs two copies of it at once.
                resultList.clear();
                mCommandQueue.drainTo(resultList);
                for (byte[] bs : resultList) {

                    byte[] recvBuffer;
                    if (remain.length >= 1) {
                        //remain 长度不为0 ,使用remain 和bs中的字节组成新的数组
                        recvBuffer = new byte[bs.length + remain.length];
                        System.arraycopy(remain, 0, recvBuffer, 0, remain.length);
                        System.arraycopy(bs, 0, recvBuffer, remain.length, bs.length);
                        remain = new byte[0];
                    } else {
                        recvBuffer = new byte[bs.length];
                        System.arraycopy(bs, 0, recvBuffer, 0, bs.length);
                    }
                    final int recvBufferLength = recvBuffer.length;

                    // An empty chunk is skipped; the chunks after it are still parsed.
                    if (recvBufferLength == 0) {
                        continue;
                    }

                    // Fewer than 10 bytes cannot hold a packet, so the whole buffer waits in
                    // remain. For example, 6 bytes and then an 8-byte chunk are parsed together as
                    // 14.
                    if (recvBufferLength < 10) {
                        remain = new byte[recvBufferLength];
                        System.arraycopy(recvBuffer, 0, remain, 0, recvBufferLength);
                        continue;
                    }


                    // isPenData needs four bytes. A result of 1 means a packet to parse, 2 means a
                    // packet to skip, and anything else moves on by one byte. For example, 25
                    // bytes with packets at 0 and 10 give i = 0, 10, 20. At 20 only 5 bytes are
                    // left, so the loop breaks.
                    int i = 0;
                    //遍历接收到的字节流
                    while (i < recvBufferLength - 3) {
                        int mto = BLEPenDataUtil.isPenData(recvBuffer[i], recvBuffer[i + 1], recvBuffer[i + 2], recvBuffer[i + 3]);
                        if (mto == 1) {//正常数据包
                            // A packet cut off at the end stops the scan, so its bytes are kept
                            // rather than skipped.
                            if (recvBufferLength - i >= 10) {
                                byte[] pendata = new byte[10];
                                System.arraycopy(recvBuffer, i, pendata, 0, pendata.length);
                                i += pendata.length;
                                List<PointObject> pointLists = BLEPenDataUtil.getPointList(pendata);
                                handleData(pointLists);
                                continue;
                            } else {
                                break;
                            }
                        } else if (mto == 2) {//坏数据包
                            if (recvBufferLength - i >= 10) {
                                i += 10;
                                continue;
                            } else {
                                break;
                            }
                        } else {
                            i += 1;
                        }
                    }
                    //存入剩余字节流
                    if (i < recvBufferLength) {
                        // In the 25-byte example, the last 5 bytes are kept. If the loop ran out
                        // by single-byte steps, up to 3 bytes remain. If i reached the end, remain
                        // stays empty.
                        remain = new byte[recvBufferLength - i];
                        System.arraycopy(recvBuffer, i, remain, 0, remain.length);
                    }
                }

            }
        }, 10, 10, TimeUnit.MILLISECONDS);
    }


    /**
     * A listener is stored under the first interface it matches, in the order data, state, region,
     * and replaces the one held there before.
     */
    @Override
    public void addOnPenListener(IPenBaseListener listener) {
        if (listener instanceof IPenDataListener) {
            mDataListener = (IPenDataListener) listener;
        } else if (listener instanceof IPenStateChange) {
            mIPenStateChange = (IPenStateChange) listener;
        } else if (listener instanceof IPenRegionListener) {
            mIPenRegionListener = (IPenRegionListener) listener;
        }
    }

    @Override
    public void removeListener(IPenBaseListener listener) {

        // The slot for the listener's type is cleared even if a different instance is stored in
        // it.
        if (listener instanceof IPenDataListener) {
            mDataListener = null;
        } else if (listener instanceof IPenStateChange) {
            mIPenStateChange = null;
        } else if (listener instanceof IPenRegionListener) {
            mIPenRegionListener = null;
        }

    }

    /**
     * The scanner gets this object as its callback, so its results arrive in onSannerCallBack.
     */
    private UGPenSDK() {

        mContext = PenSDK.getInstance().getContext();

        uiHandler = PenSDK.getInstance().getUIHandler();

        mDeviceStore = PenSDK.getInstance().getDeviceStore();

        mScanner = new UGBluetoothLeScanner(this);

    }


    private void onPenPositionChanged(int x, int y, int pressure, boolean isPen) {

        // Without a data listener, nothing runs, not even the one-time region setup.
        if (mDataListener == null) {
            return;
        }
        // The first point computes the region for a 30480 by 50800 page and reports it as left,
        // top, right, bottom.
        if (mDeviceType == -1) {
            WIDTH = 30480.0F;
            HEIGHT = 50800.0F;

            limitedPenRegion = PaperType.calCenterParams(WIDTH, HEIGHT);

            if (WIDTH > 0 && HEIGHT > 0 && mIPenRegionListener != null) {
                mIPenRegionListener.setPenRegion(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2],
                        limitedPenRegion[1] + limitedPenRegion[3]);
            }
            mDeviceType = 1;

        }

        float mx, my, mPressure;
        float resolution = limitedPenRegion[4];
        if (PaperType.getIsVertical()) {
            // Vertical mode swaps the axes: y drives the horizontal value, mirrored against
            // PaperType.getPaperSmall(), and x drives the vertical one. Horizontal example with
            // resolution 0.5, offsets 10 and 20, x = 100, y = 40: mx = 60, my = 40.
            mx = PaperType.getPaperSmall() - (y * resolution + limitedPenRegion[0]);
            my = (x * resolution + limitedPenRegion[1]);
        } else {
            mx = (x * resolution + limitedPenRegion[0]);
            my = (y * resolution + limitedPenRegion[1]);
        }

        // Raw pressure is divided by 4096; for example, 2048 becomes 0.5.
        mPressure = pressure / (float) 4096;


        // In vertical mode my is compared with WIDTH and mx with HEIGHT, otherwise the other way
        // round. Points outside the page are not sent; a lift outside it sends onResetTouchUp,
        // and penTouching stays unchanged.
        if (PaperType.getIsVertical() ? (my < 0 || my > WIDTH || mx < 0 || mx > HEIGHT) : (my < 0 || my > HEIGHT || mx < 0 || mx > WIDTH)) {

            if (isPen == false) {
                mDataListener.onResetTouchUp(-1, -1);
            }
            return;
        }

        // Previous and current pen-down flags select the event: false then true gives DOWN, true
        // then true MOVE, true then false UP, false then false HOVER.
        if (penTouching == false && isPen == true) {
            mDataListener.onDataSet(PenEventType.PEN_DOWN, mx, my, mPressure, -1);

        }

        if (penTouching == true && isPen == true) {

            mDataListener.onDataSet(PenEventType.PEN_MOVE, mx, my, mPressure, -1);
        }

        if (penTouching == true && isPen == false) {
            mDataListener.onDataSet(PenEventType.PEN_UP, mx, my, mPressure, -1);

        }

        if (penTouching == false && isPen == false) {
            mDataListener.onDataSet(PenEventType.PEN_HOVER, mx, my, mPressure, -1);
        }


        penTouching = isPen;

    }


    /**
     * Points are handled in packet order, because each event depends on penTouching as left by the
     * point before.
     */
    private void handleData(List<PointObject> pointLists) {

        for (int i = 0; i < pointLists.size(); i++) {
            PointObject pointObject = pointLists.get(i);
            onPenPositionChanged(pointObject.originalX, pointObject.originalY, pointObject.pressure, pointObject.isRoute);
        }

    }



    @Override
    public int getStateConnection() {
        return stateConnection;
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void initPenRegion() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void registerActivity(Activity context) { // 注册服务

        context.bindService(new Intent(context, BluetoothLeService.class), mServiceConnection, Context.BIND_AUTO_CREATE);

        mDeviceType = -1;

        register();
    }

    private void register() {
        mExecutorService = Executors.newSingleThreadExecutor();

        mRecExecutorService = Executors.newSingleThreadScheduledExecutor();

        beginSchedule();
    }


    @Override
    public void unregisterActivity(Activity context) { // 解绑服务


        try {
            // Errors from unbinding, for example when nothing is bound, are ignored so the cleanup
            // below still runs.
            context.unbindService(mServiceConnection);
        }catch (Exception e){

        }

        stopScan();

        unregister();

    }

    /**
     * Removes every pending callback and message on the UI handler, including delayed scans and
     * reconnects, then shuts down both executors. Once mExecutorService is null, onResult drops
     * data.
     */
    public void unregister() {

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService = null;
        }

        if (mRecExecutorService != null) {

            mRecExecutorService.shutdown();
        }


        stopScan();
    }

    /**
     * Disconnects and closes the service, then releases the scanner, so scanner calls do nothing
     * afterwards; mScanner itself is kept.
     */
    public void release() {
        Log.e("UGPEN", "release");

        if (mBluetoothLeService != null) {
            disconnectDevice();
            mBluetoothLeService.close();

        }

        if (mScanner != null) {
            mScanner.release();
        }

    }



    /**
     * Returns true in every branch. While connecting, only the address is updated. While
     * connected, it disconnects and flags isReconnect, so the state-0 callback connects to the new
     * address. While not connected, it connects unless a reconnect is pending or the service is
     * null.
     */
    @Override
    public boolean connectDevice(BluetoothLeDevice bluetoothLeDevice) {
        mDeviceAddress = bluetoothLeDevice.getAddress();
        if (stateConnection == 2) {
            return true;
        }
        if (stateConnection == 1) {
            mBluetoothLeService.disconnect();
            isReconnect = true;
            return true;
        }
        if (stateConnection == 0) {

            if (isReconnect == false && mBluetoothLeService != null) {
                mBluetoothLeService.connect(mDeviceAddress);
                return true;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void disconnectDevice() {

        // The state is set to 0 at once, before the service reports it, so a following
        // connectDevice connects directly.
        if (mBluetoothLeService != null) {
            stateConnection = 0;
            mBluetoothLeService.disconnect();


        }
    }


    /**
     * The device store is cleared and onScanClear sent even when Bluetooth is off or LE is not
     * supported; in that case no scan starts.
     */
    @Override
    public void startScan(int millis, boolean autoConnect) {

        boolean isEnabled = BluetoothUtils.getInstance(mContext).isBluetoothOn();

        boolean isSupported = BluetoothUtils.getInstance(mContext).isBluetoothLeSupported();

        mDeviceStore.clear();

        if (mDataListener != null) {
            mDataListener.onScanClear();
        }

        Log.e("TAG", " Start Scan (timeout) " + millis);
        if (isEnabled && isSupported) {

            mAutoConnect = autoConnect;

            // A non-negative timeout starts the scan and posts a stop after millis. A negative one
            // starts nothing and only posts a stop.
            if (millis >= 0) {
                mScanner.scanLeDevice(true);
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mScanner.isScanning()) {
                            Log.e("TAG", "~ Stopping Scan (timeout)");
                            mScanner.scanLeDevice(false);
                        }


                    }
                }, millis);
            } else {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mScanner.scanLeDevice(false);
                    }
                }, millis);
            }

        }


    }

    @Override
    public void stopScan() {
        if (mScanner != null)
            mScanner.scanLeDevice(false);
    }

    @Override
    public void onSannerCallBack(final BluetoothLeDevice bluetoothLeDevice) {
        // With autoConnect, each result is compared with the saved address until it is found;
        // the others go to the device list.
        if (mAutoConnect) {

            String last = PrefAppStore.getUGPenAddress(mContext);
            String mac = bluetoothLeDevice.getAddress();
            if (!TextUtils.isEmpty(last) && !TextUtils.isEmpty(mac) && last.equals(mac)) {
                Log.e(TAG, "autoConnect " + last + " mHandler = null?" + (uiHandler == null));
                if (uiHandler != null) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            stopScan();
                            connectDevice(bluetoothLeDevice);
                        }
                    });
                }
                // Cleared at once, so only the first match auto-connects and later results go to
                // the list, even before the posted connect runs.
                mAutoConnect = false;
                return;
            }
        }
        // Duplicate handling is left to the device store. The listener always receives the store's
        // whole list, not just the new device.
        mDeviceStore.addDevice(bluetoothLeDevice);
        List<BluetoothLeDevice> bluetoothLeDevices = mDeviceStore.getDeviceList();
        if(mDataListener != null){
            mDataListener.onScanResult(bluetoothLeDevices);
        }

    }


    @Override
    public void setPenRegionListener(IPenRegionListener listener) {

        mIPenRegionListener = listener;

    }

    @Override
    public void setLimitedPenRegion(float x, float y, IPenRegionListener listener) {

    }


    /**
     * Binding must succeed before the service can be used: connectDevice in state 0,
     * disconnectDevice and release skip it while mBluetoothLeService is null.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() { //服务连接器

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            Log.e(TAG, "onServiceConnected");
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            // If initialize fails, no scan is started, but mBluetoothLeService stays set.
            if (!mBluetoothLeService.initialize(mBleDataListener)) {
                Log.e(TAG, "蓝牙服务被关闭或者不支持");
                return;
            }

            if (uiHandler != null) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Uses mAutoConnect as it stands when the post runs: true at first, false
                        // after an auto-connect match or a startScan call with false.
                        startScan(30000, mAutoConnect);
                    }
                }, 200);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(TAG, "onServiceDisconnected");
            stopScan();
            mBluetoothLeService = null;
        }
    };

    /**
     * True between a switch requested by connectDevice and the disconnect callback that triggers
     * the reconnect. While it is set, connectDevice in state 0 does not connect.
     */
    private boolean isReconnect = false;


    /**
     * Tail bytes of the last parsed buffer that did not form a full packet. They are put in front
     * of the next chunk.
     */
    byte[] remain = new byte[0];

    /**
     * Drain target that is reused by each run and cleared at its start.
     */
    ArrayList<byte[]> resultList = new ArrayList<>();
}
