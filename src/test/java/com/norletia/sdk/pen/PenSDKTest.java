/*
 * Sends pen samples through every PenSDK driver type, using the hooks of each pen library and
 * Robolectric's Bluetooth shadows. For each driver it checks four things: the state ends at 1, the
 * region comes from PaperType.calCenterParams for that paper, the event types arrive in order, and
 * the DOWN point is scaled. The expected DOWN point is p[0] + x·p[4], p[1] + y·p[4] in device
 * units, with the coordinates turned for the landscape note and Equil cases. The SDK is a
 * singleton, reset once by reflection. use() then gives each driver a fresh recorder before
 * switching the pen type, so counts start from zero.
 */
package com.norletia.sdk.pen;

import static com.norletia.sdk.pen.PenEventType.PEN_DOWN;
import static com.norletia.sdk.pen.PenEventType.PEN_HOVER;
import static com.norletia.sdk.pen.PenEventType.PEN_MOVE;
import static com.norletia.sdk.pen.PenEventType.PEN_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ComponentName;
import android.graphics.PointF;
import android.os.Looper;

import com.ivt.bluetooth.ibridge.BluetoothIBridgeAdapter;
import com.ivt.bluetooth.ibridge.BluetoothIBridgeDevice;
import com.norletia.sdk.pen.ble.util.BluetoothLeService;
import com.norletia.sdk.pen.equil.MainDefine;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.pen.listener.IPenStateChange;
import com.norletia.sdk.utils.PaperType;
import com.norletia.sdk.utils.PrefAppStore;
import com.nortenix.bt.lib.PenDataClass;
import com.vise.baseble.ViseBle;
import com.vise.baseble.model.BluetoothLeDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.robotpen.pen.RobotPenServiceImpl;
import kr.neolab.sdk.ink.structure.Dot;
import kr.neolab.sdk.ink.structure.DotType;
import kr.neolab.sdk.pen.PenCtrl;

@RunWith(RobolectricTestRunner.class)
public class PenSDKTest {
    private static final int[] HOVER_DOWN_MOVE_UP = {PEN_HOVER, PEN_DOWN, PEN_MOVE, PEN_UP};

    /**
     * Records every event as {type, x, y, pressure} and drops pageId. region and state are
     * volatile because drivers may report from other threads, and state stays −1 until a change is
     * reported.
     */
    static class Rec implements IPenDataListener, IPenRegionListener, IPenStateChange {
        final List<float[]> events = new CopyOnWriteArrayList<>();
        volatile float[] region;
        volatile int state = -1;

        public void onDataSet(int type, float x, float y, float pressure, int pageId) {
            events.add(new float[]{type, x, y, pressure});
        }

        public void setPenRegion(float l, float t, float r, float b) {
            region = new float[]{l, t, r, b};
        }

        public void onStateChange(int s) {
            state = s;
        }

        public void onResetTouchUp(int a, int b) {
        }

        public void onScanAdd(BluetoothLeDevice device) {
        }

        public void onScanResult(List<BluetoothLeDevice> devices) {
        }

        public void onScanClear() {
        }

        public void onConnection(boolean connected) {
        }
    }

    @Test
    public void eachDriverHandsScaledPenEventsToTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity act = Robolectric.buildActivity(Activity.class).create().get();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice dev = adapter.getRemoteDevice("9C:7B:D0:00:00:01");
        shadowOf(dev).setName("ET-pen");
        shadowOf(adapter).setBondedDevices(Collections.singleton(dev));
        // The same wrapped device is handed to every driver's connectDevice.
        BluetoothLeDevice le = new BluetoothLeDevice(dev, 0, null, 0);
        // live-class screens of earlier tests started the SDK on their own application
        Field instance = PenSDK.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static instance makes init build a new SDK on this test's application.
        instance.set(null, null);
        PenSDK.init(app);
        PenSDK sdk = PenSDK.getInstance();

        // iBridge: found by a scan, connected, then its 8-byte packets (a short one is dropped)
        Rec rec = use(sdk, PenSDK.PEN_BRIDGE);
        sdk.getPenImpl().startScan(0, false);
        idle(10);
        sdk.getPenImpl().connectDevice(le);
        BluetoothIBridgeDevice ibd = new BluetoothIBridgeDevice(dev);
        BluetoothIBridgeAdapter ib = BluetoothIBridgeAdapter.sharedInstance(app);
        // Seven bytes, one short of a packet, so it must not produce an event; check() demands
        // exactly four.
        ib.onReceive(ibd, new byte[]{2, 0x11, 1, 2, 3, 4, 5});
        for (byte[] b : bridgePackets()) {
            ib.onReceive(ibd, b);
        }
        float[] p = PaperType.calCenterParams(8000, 14000);
        // DOWN sample (1000, 2000, pressure 462) gives x = p[0] + 1000·p[4], y = p[1] + 2000·p[4]
        // and pressure 462 / 925 ≈ 0.4995 on 8000 × 14000 paper.
        check(rec, p, HOVER_DOWN_MOVE_UP, p[0] + 1000 * p[4], p[1] + 2000 * p[4], 462 / 925f);

        // the same pen over BLE: notifications of the bound channel
        rec = use(sdk, PenSDK.PEN_BRIDGE_BLE);
        sdk.getPenImpl().connectDevice(le);
        // Lets the delayed main-looper steps of the BLE connection run before notifications are
        // sent.
        idle(3000);
        for (byte[] b : bridgePackets()) {
            ViseBle.getInstance().getDeviceMirror().onNotify(b);
        }
        // Same packets as the iBridge case, but this driver's paper is 10000 × 17000, so only p
        // differs.
        p = PaperType.calCenterParams(10000, 17000);
        check(rec, p, HOVER_DOWN_MOVE_UP, p[0] + 1000 * p[4], p[1] + 2000 * p[4], 462 / 925f);

        // N-code pen on note 610 (7300 x 10600, offset 8): the landscape board turns the note
        rec = use(sdk, PenSDK.PEN_NA);
        sdk.getPenImpl().connectDevice(le);
        PenCtrl.getInstance().onDot(new Dot(20, 30, 102, DotType.PEN_ACTION_DOWN, 610, 7));
        PenCtrl.getInstance().onDot(new Dot(25, 35, 204, DotType.PEN_ACTION_MOVE, 610, 7));
        PenCtrl.getInstance().onDot(new Dot(25, 35, 0, DotType.PEN_ACTION_UP, 610, 7));
        p = PaperType.calCenterParams(7300, 10600);
        // The note is turned. The DOWN dot (20, 30) lands at x = p[0] + (10600 − 2200)·p[4], y =
        // p[1] + 1200·p[4], which is consistent with (30 − 8) × 100 measured back from the 10600
        // side and (20 − 8) × 100. There is no hover event here, so DOWN is event 0.
        check(rec, p, new int[]{PEN_DOWN, PEN_MOVE, PEN_UP}, p[0] + (10600 - 2200) * p[4], p[1] + 1200 * p[4], 0.5f);

        // RobotPen service, P1 pen: state 0x11 is the tip pressed
        rec = use(sdk, PenSDK.PEN_NORLETIA);
        // Registering the activity is what binds the pen service, so it must come before
        // connectDevice and onPosition.
        sdk.getPenImpl().registerActivity(act);
        sdk.getPenImpl().connectDevice(le);
        // Each row is x, y, pressure, state: 0x10 at pressure 0 and then 0x11 give HOVER and DOWN,
        // a second 0x11 gives MOVE, and the return to 0x10 gives UP.
        int[][] robot = {{1000, 2000, 0, 0x10}, {1000, 2000, 400, 0x11}, {3000, 5000, 800, 0x11}, {3000, 5000, 0, 0x10}};
        for (int[] s : robot) {
            RobotPenServiceImpl.SERVICE.onPosition(s[0], s[1], s[2], (byte) s[3]);
        }
        p = PaperType.calCenterParams(14800, 21000);
        check(rec, p, HOVER_DOWN_MOVE_UP, p[0] + 1000 * p[4], p[1] + 2000 * p[4], 0.5f);

        // BLE pen through BluetoothLeService: 10-byte packets after an empty notification
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // Makes Robolectric answer a bindService for BluetoothLeService with this service's own
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        rec = use(sdk, PenSDK.PEN_UG);
        sdk.getPenImpl().registerActivity(act);
        idle(10);
        sdk.getPenImpl().connectDevice(le);
        // The GATT that connectDevice opened on the device; notifyConnection then reports it
        // connected.
        BluetoothGatt gatt = shadowOf(dev).getBluetoothGatts().get(0);
        shadowOf(gatt).notifyConnection(dev.getAddress());
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // An empty notification comes first and must yield no event, since exactly four are
        // expected afterwards.
        ch.setValue(new byte[0]);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ch);
        // One notification carrying four 10-byte frames; tip 0, 1, 1, 0 gives hover, down, move,
        // up.
        ch.setValue(concat(ug(0, 1000, 2000, 0), ug(1, 1000, 2000, 2048), ug(1, 3000, 5000, 4096), ug(0, 3000, 5000, 0)));
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, ch);
        p = PaperType.calCenterParams(30480, 50800);
        check(rec, p, HOVER_DOWN_MOVE_UP, p[0] + 1000 * p[4], p[1] + 2000 * p[4], 0.5f);
        // Unregisters the activity before the next driver takes over.
        sdk.getPenImpl().unregisterActivity(act);

        // Equil: touch area 1000 x 1500 calibrated on 2000 x 3000 paper; the landscape board turns it
        PrefAppStore.setEquilPenRegionWidth(app, 1000);
        PrefAppStore.setEquilPenRegionHeight(app, 1500);
        // The four calibration corners span 2000 × 3000, twice the 1000 × 1500 area in each
        // direction.
        PrefAppStore.setLastResultPoint(app, new PointF[]{new PointF(0, 0), new PointF(2000, 0), new PointF(2000, 3000), new PointF(0, 3000)});
        rec = use(sdk, PenSDK.PEN_EQUIL);
        idle(2000);
        // Each row is x, y, pressure, state; states 4, 1, 2, 3 come out as HOVER, DOWN, MOVE, UP.
        int[][] equil = {{400, 600, 0, 4}, {400, 600, 200, 1}, {800, 1000, 400, 2}, {800, 1000, 0, 3}};
        for (int[] s : equil) {
            MainDefine.penController.onPenData(new PenDataClass(s[0], s[1], s[2], s[3]));
        }
        p = PaperType.calCenterParams(1000, 1500);
        // The region isn't checked here (p is null). DOWN (400, 600) is halved to (200, 300) and
        // turned: x = p[0] + 300·p[4], y = p[1] + (1000 − 200)·p[4].
        check(rec, null, HOVER_DOWN_MOVE_UP, p[0] + 300 * p[4], p[1] + (1000 - 200) * p[4], 0.5f);
        sdk.getPenImpl().disconnectDevice();
        idle(10);
    }

    private static Rec use(PenSDK sdk, int type) {
        Rec rec = new Rec();
        sdk.addOnPenListener(rec);
        sdk.setPenType(type);
        return rec;
    }

    /**
     * Advances Robolectric's main-looper clock by ms, running every task that falls due in that
     * time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the events, then checks the state, region, types and the DOWN point. */
    private static void check(Rec rec, float[] p, int[] types, float x, float y, float pressure) throws InterruptedException {
        // Waits up to 300 × (10 ms of looper time + 5 ms sleep) for as many events as types.
        for (int i = 0; i < 300 && rec.events.size() < types.length; i++) {
            idle(10);
            Thread.sleep(5);
        }
        // One more idle, so an extra late event would break the exact count below.
        idle(10);
        assertEquals(1, rec.state);
        if (p != null) {
            // The region is left, top, left + width, top + height, taken from p[0..3].
            assertArrayEquals(new float[]{p[0], p[1], p[0] + p[2], p[1] + p[3]}, rec.region, 0.01f);
        }
        assertEquals(types.length, rec.events.size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], (int) rec.events.get(i)[0]);
        }
        // The DOWN event is index 1 when a hover leads and index 0 otherwise.
        float[] down = rec.events.get(types[0] == PEN_HOVER ? 1 : 0);
        assertArrayEquals(new float[]{x, y, pressure}, new float[]{down[1], down[2], down[3]}, 0.01f);
    }

    /** HOVER, WRITE, WRITE, HOVER: hover, down, move, up. */
    private static byte[][] bridgePackets() {
        // Rows are state, x, y, pressure: 0x10 hover, 0x11 pen on paper.
        int[][] s = {{0x10, 1000, 2000, 0}, {0x11, 1000, 2000, 462}, {0x11, 3000, 5000, 925}, {0x10, 3000, 5000, 0}};
        byte[][] out = new byte[s.length][];
        for (int i = 0; i < s.length; i++) {
            // An 8-byte packet: 2, the state byte, then x, y and pressure as 16-bit little-endian
            // values (1000 becomes 0xE8, 0x03).
            out[i] = new byte[]{2, (byte) s[i][0], (byte) s[i][1], (byte) (s[i][1] >> 8), (byte) s[i][2], (byte) (s[i][2] >> 8), (byte) s[i][3], (byte) (s[i][3] >> 8)};
        }
        return out;
    }

    private static byte[] ug(int tip, int x, int y, int pressure) {
        // A 10-byte frame: 0xAA 0x55 0x10, the tip byte, then x, y and pressure as 16-bit
        // little-endian values.
        return new byte[]{(byte) 0xAA, 0x55, 0x10, (byte) tip, (byte) x, (byte) (x >> 8), (byte) y, (byte) (y >> 8), (byte) pressure, (byte) (pressure >> 8)};
    }

    private static byte[] concat(byte[]... parts) {
        // Every part is assumed to be exactly 10 bytes; longer parts are cut and shorter ones
        // throw.
        byte[] out = new byte[parts.length * 10];
        for (int i = 0; i < parts.length; i++) {
            System.arraycopy(parts[i], 0, out, i * 10, 10);
        }
        return out;
    }
}
