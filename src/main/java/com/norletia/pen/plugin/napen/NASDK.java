/*
 * Adapts the PenCtrl pen client to the IABCPen interface as a singleton: the constructor registers
 * itself as PenCtrl's message and dot listener, registers a Bluetooth discovery receiver and
 * reconnects to the last saved MAC address. A scan lists bonded devices first and then devices
 * found by discovery, and reports each one whose address starts with ALLOWED_MAC_PREFIX to the
 * data listener once per scan. Pen messages and dots update stateConnection and notify the state
 * listener. Each dot is shifted by its note's offset, rotated when the paper is horizontal and
 * scaled into the canvas region from PaperType. It is then forwarded as a down, move or up event
 * with a normalized pressure.
 */
package com.norletia.pen.plugin.napen;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norletia.sdk.pen.IABCPen;
import com.norletia.sdk.pen.OnDataCallback;
import com.norletia.sdk.pen.PenEventType;
import com.norletia.sdk.pen.PenSDK;
import com.norletia.sdk.pen.listener.IPenBaseListener;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.pen.listener.IPenStateChange;
import com.norletia.sdk.utils.BluetoothUtils;
import com.norletia.sdk.utils.PaperType;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kr.neolab.sdk.ink.structure.Dot;
import kr.neolab.sdk.ink.structure.DotType;
import kr.neolab.sdk.pen.PenCtrl;
import kr.neolab.sdk.pen.penmsg.IPenDotListener;
import kr.neolab.sdk.pen.penmsg.IPenMsgListener;
import kr.neolab.sdk.pen.penmsg.PenMsg;

public class NASDK implements IABCPen, OnDataCallback, IPenMsgListener, IPenDotListener {
    private static final String TAG = "na_sdk";
    private static final String NA_KEY = "NA_KEY";
    private Context mContext;
    private IPenDataListener mDataListener;
    private IPenStateChange mIPenStateChange;
    private IPenRegionListener mIPenRegionListener;
    private PenCtrl penClientCtrl;
    private int stateConnection = 0;//0 断开 1：连接
    /**
     * Note id whose region is cached in detail and limitedPenRegion; -1 forces the next dot to
     * look the note up again.
     */
    private int lastNotId = -1;
    /**
     * Per-note paper size and offset, keyed by the dot's noteId; ids that are not listed fall back
     * to getDefaultNote.
     */
    Map<Integer, NoteDetail> notes = new HashMap<>();
    /**
     * Filled by PaperType.calCenterParams: indices 0 and 1 are the canvas origin, 2 and 3 the
     * extents added to that origin, and 4 the scale applied to dot coordinates.
     */
    private float[] limitedPenRegion;

    /**
     * Offset-corrected but unscaled position of the last dot that passed the duplicate check.
     */
    private float lastx = 0f, lasty = 0f;
    private BluetoothLeDeviceStore mDeviceStore;
    private SharedPreferences preferences;
    static class NoteDetail {
        float width;
        float height;
        float dx;
        float dy;

        public NoteDetail(float width, float height, float dx, float dy) {
            this.width = width;
            this.height = height;
            this.dx = dx;
            this.dy = dy;
        }
    }

    private NoteDetail detail;
    @Override
    public void addOnPenListener(IPenBaseListener listener) {
        // One listener per kind: a new one replaces the old, and an object that implements several
        // interfaces is stored only under the first matching kind, checked as data, then state,
        // then region.
        if (listener instanceof IPenDataListener) {
            this.mDataListener = (IPenDataListener) listener;
        } else if (listener instanceof IPenStateChange) {
            this.mIPenStateChange = (IPenStateChange) listener;
        } else if(listener instanceof IPenRegionListener ){
            this.mIPenRegionListener = (IPenRegionListener) listener;
        }
    }

    @Override
    public void removeListener(IPenBaseListener listener) {
        // Clears the slot for the listener's kind, whether or not this is the stored object.
        if (listener instanceof IPenDataListener) {
            this.mDataListener = null;
        } else if (listener instanceof IPenStateChange) {
            this.mIPenStateChange = null;
        } else if(listener instanceof IPenRegionListener ){
            this.mIPenRegionListener = null;
        }
    }

    @Override
    public void onDestory() {

    }

    private static float MAX_PRE = 255;
    private static float MIN_PRE = 60;

    @Override
    public void onStateChanged(int state, String message) {
        // Without a state listener the method returns before stateConnection is updated; states
        // other than 0 and 1 are ignored.
        if (null == mIPenStateChange) {
            return;
        }
        switch (state) {
            case 0:
                stateConnection = 0;
                mIPenStateChange.onStateChange(0);
                break;
            case 1:
                stateConnection = 1;
                mIPenStateChange.onStateChange(1);
                break;
        }

    }


    @Override
    public void onReceiveMessage(PenMsg msg) {
        // Type 2 marks the pen connected and saves its MAC for the constructor's reconnect, but
        // only when a state listener exists; 3 and 4 mark it disconnected; 5 calls
        // reqAddUsingNoteAll and reqOfflineDataList.
        switch (msg.penMsgType) {

            case 2:
                stateConnection = 1;
                if (null != mIPenStateChange) {
                    mIPenStateChange.onStateChange(1);
                    preferences.edit().putString(NA_KEY, msg.mac_address).apply();
                }
                break;
            case 3:
                stateConnection = 0;
                if (null != mIPenStateChange) {
                    mIPenStateChange.onStateChange(0);
                }
                break;
            case 4:
                stateConnection = 0;
                if (null != mIPenStateChange) {
                    mIPenStateChange.onStateChange(0);
                }
                break;
            case 5:
                penClientCtrl.reqAddUsingNoteAll();
                penClientCtrl.reqOfflineDataList();
                break;
        }
    }

    @Override
    public int getStateConnection() {
        return stateConnection;
    }

    @Override
    public void registerActivity(Activity act) {
        // Resetting the id makes the next dot reload its note region.
        lastNotId = -1;
    }

    @Override
    public void unregisterActivity(Activity act) {

    }

    @Override
    public void setLimitedPenRegion(float left, float top, IPenRegionListener whithSize) {

    }

    @Override
    public boolean connectDevice(BluetoothLeDevice device) {
        // Only a non-empty address is passed on, with setLeMode(false) before each connect; the
        // method returns false whatever the outcome.
        if (!TextUtils.isEmpty(device.getAddress())) {
            penClientCtrl.setLeMode(false);
            penClientCtrl.connect(device.getAddress());
        }
        return false;
    }

    @Override
    public void disconnectDevice() {
        stateConnection = 0;
        penClientCtrl.disconnect();
        // Forces the note region to be looked up again after a reconnect.
        lastNotId = -1;
    }

    @Override
    public void startScan(int state, boolean enable) {
        // Each scan starts empty: mDevices, the shared device store and the listener's list are
        // cleared, so a pen found again is reported again.
        mDevices.clear();
        BluetoothUtils bluetoothUtils = BluetoothUtils.getInstance(mContext);
        boolean isBluetoothOpen = bluetoothUtils.isBluetoothOn();
        boolean isSupported_4_0 = bluetoothUtils.isBluetoothLeSupported();
        mDeviceStore.clear();
        if (mDataListener != null) {
            mDataListener.onScanClear();
        }
        if (isBluetoothOpen && isSupported_4_0) {
            // discovery bonded na
            Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
            Iterator<BluetoothDevice> iterator = devices.iterator();
            while (iterator.hasNext()) {
                BluetoothDevice res = iterator.next();
                if (res.getAddress().startsWith(ALLOWED_MAC_PREFIX)) {
                    BluetoothLeDevice naPenDevice = new BluetoothLeDevice(res, 0, null, System.currentTimeMillis());
                    mDeviceStore.addDevice(naPenDevice);
                    mDevices.add(naPenDevice.getAddress());
                    if (mDataListener != null) {
                        mDataListener.onScanAdd(naPenDevice);
                    }
                }
            }

            if (mBtAdapter != null) {
                // A discovery already in progress is cancelled and restarted, so this scan gets
                // its own pass.
                if (!mBtAdapter.isDiscovering()) {
                    mBtAdapter.startDiscovery();
                } else {
                    mBtAdapter.cancelDiscovery();
                    mBtAdapter.startDiscovery();
                }
            }
        }
    }


    @Override
    public void stopScan() {
        if (mBtAdapter != null && mBtAdapter.isDiscovering()) {
            mBtAdapter.cancelDiscovery();
        }
    }

    @Override
    public void onSyncProgress(String sectionId, int position, int total) {

    }

    @Override
    public void onOffLineNoteSyncFinished(String sectionId, byte[] data) {

    }

    @Override
    public void onOffLineNoteHeadReceived(String data) {

    }

    @Override
    public void onUpdateFirmwareProgress(int progress, int max, String fileName) {

    }

    @Override
    public void onUpdateFirmwareFinished() {

    }

    @Override
    public void onRobotKeyEvent(int keyEvent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onPenServiceError(String error) {

    }

    @Override
    public void onPenPositionChanged(int x, int y, int pressure, int tiltXY, byte tiltInt) {

    }

    @Override
    public void onReceiveDot(Dot dot) {
        // A dot that arrives while the state is disconnected marks the pen connected and notifies
        // the state listener.
        if (stateConnection == 0) {
            stateConnection = 1;
            if (null != mIPenStateChange) {
                mIPenStateChange.onStateChange(stateConnection);
            }
        }
        onReceiveDot(dot.getX(), dot.getY(), dot.getPressure(), dot.getDotType(), dot.pageId, dot.noteId);
    }

    static class NAHolder {
        /**
         * Holder idiom: the constructor, which connects and registers receivers, runs on the first
         * getInstance call.
         */
        static final NASDK instance = new NASDK();
    }

    public static NASDK getInstance() {
        return NAHolder.instance;
    }

    public void release() {
    }

    public NoteDetail getDefaultNote() {
        return new NoteDetail(6300f, 9200f, 4f, 4f);
    }

    private NASDK() {
        // Paper width, height and x/y offset for note ids 615, 610 and 611.
        notes.put(615, new NoteDetail(6300f, 9200f, 4f, 4f));
        notes.put(610, new NoteDetail(7300f, 10600f, 8f, 8f));
        notes.put(611, new NoteDetail(7400f, 11000f, 4f, 4f));
        mContext = PenSDK.getInstance().getContext();
        mDeviceStore = PenSDK.getInstance().getDeviceStore();
        penClientCtrl = PenCtrl.getInstance();
        penClientCtrl.setContext(mContext);
        penClientCtrl.setListener(this);
        penClientCtrl.setDotListener(this);
        penClientCtrl.startup();
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        mContext.registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        mContext.registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));

        // stateConnection is still 0 here, so preferences is always created and a connect to the
        // saved MAC is attempted, with an empty string if none was saved.
        if (stateConnection == 0) {
            preferences = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
            String macAddress = preferences.getString(NA_KEY, "");
            penClientCtrl.setLeMode(false);
            penClientCtrl.connect(macAddress);

        }
    }

    @Override
    public void initPenRegion() {

    }

    //绘点  状态
    public void onReceiveDot(float oyx, float oyy, int f, int dotType, int pageId, int noteId) {
        if (mDataListener != null) {

            // The region lookup runs only on the first dot after a reset or when the note id
            // changes; e.g. noteId 610 uses 7300 by 10600 with offsets 8 and 8.
            if (lastNotId == -1 || lastNotId != noteId) {
                detail = notes.get(noteId);
                if (detail == null) {
                    detail = getDefaultNote();
                }
                limitedPenRegion = PaperType.calCenterParams(detail.width, detail.height);

                // The region listener receives left, top, right and bottom, with right and bottom
                // built by adding the extents at indices 2 and 3 to the origin.
                if (detail.width > 0 && detail.height > 0 && mIPenRegionListener != null) {
                  // 画布范围

                    mIPenRegionListener.setPenRegion(limitedPenRegion[0], limitedPenRegion[1], limitedPenRegion[0] + limitedPenRegion[2], limitedPenRegion[1] + limitedPenRegion[3]);
                }
                lastNotId = noteId;
            }

            float x = oyx - detail.dx;
            float y = oyy - detail.dy;


            // A move at the same offset-corrected position as the last stored dot is dropped; down
            // and up dots are not filtered here.
            if (lastx == x && lasty == y && DotType.isPenActionMove(dotType)) {
                return;
            }
            lastx = x;
            lasty = y;

            // E.g. on note 615 a raw x of 10.5 becomes 6.5 after the offset and 650 here.
            x = x * 100;
            y = y * 100;

            float widthRegion = limitedPenRegion[4];


            // In horizontal mode the axes swap: the new x is the note height minus y, and the new
            // y is the old x.
            if (!PaperType.getIsVertical()) {
                float tempx = x;
                x = detail.height - y;
                y = tempx;
            }

            //x,y 就是画对应的坐标位置
            x = x * widthRegion + limitedPenRegion[0];
            y = y * widthRegion + limitedPenRegion[1];


            // 笔的压力
            float pressNa = ((float) f) / MAX_PRE / (float) 0.8;

            // After scaling, y is checked against the note width and x against the note height. An
            // out-of-range up dot is reported through onResetTouchUp(-1, -1) instead of PEN_UP,
            // and other out-of-range dots are dropped.
            if (y < 0 || y > detail.width || x < 0 || x > detail.height) {
                if (DotType.isPenActionUp(dotType)) {
                    mDataListener.onResetTouchUp(-1, -1);
                }
                return;
            }

            // The three checks are independent, so every check that matches sends its own event,
            // in down, move, up order.
            if (DotType.isPenActionDown(dotType)) {
                mDataListener.onDataSet(PenEventType.PEN_DOWN, x, y, pressNa, pageId);
            }

            if (DotType.isPenActionMove(dotType)) {
                mDataListener.onDataSet(PenEventType.PEN_MOVE, x, y, pressNa, pageId);
            }

            if (DotType.isPenActionUp(dotType)) {
                mDataListener.onDataSet(PenEventType.PEN_UP, x, y, pressNa, pageId);
            }
        }
    }

    private BluetoothAdapter mBtAdapter;
    /**
     * Address prefix a device must have to be reported during scans.
     */
    private String ALLOWED_MAC_PREFIX = "9C:7B:D";
    /**
     * Addresses already reported in the current scan, so onScanAdd fires once per address.
     */
    private ArrayList<String> mDevices = new ArrayList<String>();


    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_FOUND is handled, and bonded devices are skipped here because startScan
            // has already listed them.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    BluetoothLeDevice na_mpPenDevice = new BluetoothLeDevice(device, rssi, null, System.currentTimeMillis());
                    mDeviceStore.addDevice(na_mpPenDevice);
                    if (mDataListener != null) {
                        // After each find the whole store is checked again, and any
                        // prefix-matching address not yet in mDevices is reported.
                        List<BluetoothLeDevice> permissionDeviceList = mDeviceStore.getDeviceList();
                        for (BluetoothLeDevice liveDevice : permissionDeviceList) {
                            if (liveDevice.getAddress().startsWith(ALLOWED_MAC_PREFIX) && !mDevices.contains(liveDevice.getAddress())) {
                                mDevices.add(liveDevice.getAddress());
                                mDataListener.onScanAdd(liveDevice);
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    public void setPenRegionListener(IPenRegionListener mIPenRegionListener) {
        // Uses the same slot that addOnPenListener fills for region listeners.
        this.mIPenRegionListener = mIPenRegionListener;
    }

}
