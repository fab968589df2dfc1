/*
 * Keeps one process-wide hub, created by init and read by getInstance, that the drivers and the
 * app share. setPenType swaps in the chosen driver singleton and hooks three fixed relay objects
 * onto it. The relays read the current listener fields on every call, so app listeners can be
 * added, replaced or removed at any time without touching the driver. Each role holds one listener
 * at a time, and getInstance returns null until init has run.
 */
package com.norletia.sdk.pen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.norletia.pen.plugin.bridgepen.BridgePenSDK;
import com.norletia.pen.plugin.bridgepen.BridgePenSDK2;
import com.norletia.pen.plugin.napen.NASDK;
import com.norletia.pen.plugin.ngpen.UGPenSDK;
import com.norletia.pen.plugin.norletia.NorleTiaSDK;
import com.norletia.sdk.pen.equil.EquilSDK;
import com.norletia.sdk.pen.listener.IPenBaseListener;
import com.norletia.sdk.pen.listener.IPenDataListener;
import com.norletia.sdk.pen.listener.IPenRegionListener;
import com.norletia.sdk.pen.listener.IPenStateChange;
import com.vise.baseble.model.BluetoothLeDevice;
import com.vise.baseble.model.BluetoothLeDeviceStore;

import java.util.List;

/**
 * Entry of the pen drivers: holds the context, the device store and the UI handler they use,
 * picks the driver in use and hands its data, region and state on to the listeners added here
 * (the live-class screen, which forwards them to the whiteboard).
 */
public class PenSDK {
    public static final int PEN_BRIDGE = 1;
    public static final int PEN_BRIDGE_BLE = 2;
    public static final int PEN_NA = 3;
    public static final int PEN_NORLETIA = 4;
    public static final int PEN_UG = 5;
    public static final int PEN_EQUIL = 6;

    /**
     * Guarded by the class lock in init; getInstance reads it without the lock.
     */
    private static PenSDK instance;
    private final Context context;
    /**
     * Bound to the main looper, so whatever drivers post through it runs on the main thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final BluetoothLeDeviceStore deviceStore = new BluetoothLeDeviceStore();
    /**
     * Set only by setPenType; null until a driver is chosen.
     */
    private IABCPen penImpl;
    /**
     * volatile because drivers call the relays from their own threads while the app sets or clears
     * these fields.
     */
    private volatile IPenDataListener dataListener;
    private volatile IPenRegionListener regionListener;
    private volatile IPenStateChange stateListener;

    private PenSDK(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // The singleton outlives activities, so it keeps the application context; later init
            // calls are ignored, whatever context they pass.
            instance = new PenSDK(context.getApplicationContext());
        }
    }

    public static PenSDK getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public BluetoothLeDeviceStore getDeviceStore() {
        return deviceStore;
    }

    public Handler getUIHandler() {
        return uiHandler;
    }

    public IABCPen getPenImpl() {
        return penImpl;
    }

    /**
     * Makes the driver of this type (a PEN_ constant) the one in use and joins it to the
     * listeners.
     */
    public IABCPen setPenType(int type) {
        IABCPen pen;
        switch (type) {
            case PEN_BRIDGE:
                pen = BridgePenSDK.getInstance();
                break;
            case PEN_BRIDGE_BLE:
                pen = BridgePenSDK2.getInstance();
                break;
            case PEN_NA:
                pen = NASDK.getInstance();
                break;
            case PEN_NORLETIA:
                pen = NorleTiaSDK.getInstance();
                break;
            case PEN_UG:
                pen = UGPenSDK.getInstance();
                break;
            case PEN_EQUIL:
                pen = EquilSDK.getInstance();
                break;
            default:
                // Thrown before any state changes, so the driver in use stays attached.
                throw new IllegalArgumentException("pen type " + type);
        }
        // Detaching from the old driver stops it feeding the listeners after the switch; choosing
        // the same driver again skips this and only attaches again.
        if (penImpl != null && penImpl != pen) {
            penImpl.removeListener(dataRelay);
            penImpl.removeListener(stateRelay);
            penImpl.removeListener(regionRelay);
        }
        penImpl = pen;
        attach(pen);
        return pen;
    }

    private void attach(IABCPen pen) {
        pen.addOnPenListener(dataRelay);
        pen.addOnPenListener(stateRelay);
        pen.addOnPenListener(regionRelay);
        // regionRelay is also set as the driver's region listener, besides being added as a
        // listener above.
        pen.setPenRegionListener(regionRelay);
    }

    /**
     * Adds the listener under each pen listener interface it implements, and joins the driver in
     * use again (its unregisterActivity drops its listeners).
     */
    public void addOnPenListener(IPenBaseListener listener) {
        if (penImpl != null) {
            // Runs on every call, even for a null listener, which then fills no role below.
            attach(penImpl);
        }
        // A listener of several kinds fills each matching role; a newer listener replaces an older
        // one in the same role, and the older one then hears nothing.
        if (listener instanceof IPenDataListener) {
            dataListener = (IPenDataListener) listener;
        }
        if (listener instanceof IPenRegionListener) {
            regionListener = (IPenRegionListener) listener;
        }
        if (listener instanceof IPenStateChange) {
            stateListener = (IPenStateChange) listener;
        }
    }

    public void removeListener(IPenBaseListener listener) {
        // A role is cleared only if this object still holds it, so removing a listener that was
        // already replaced leaves its successor alone.
        if (listener == dataListener) {
            dataListener = null;
        }
        if (listener == regionListener) {
            regionListener = null;
        }
        if (listener == stateListener) {
            stateListener = null;
        }
    }

    /**
     * The relays are created once per hub, so removeListener on the old driver gets the very
     * objects that attach added.
     */
    private final IPenDataListener dataRelay = new IPenDataListener() {
        @Override
        public void onDataSet(int type, float x, float y, float pressure, int pageId) {
            // Read into a local once, so a concurrent removeListener cannot null it between the
            // check and the call; with no listener the event is dropped.
            IPenDataListener l = dataListener;
            if (l != null) {
                l.onDataSet(type, x, y, pressure, pageId);
            }
        }

        @Override
        public void onResetTouchUp(int index, int count) {
            IPenDataListener l = dataListener;
            if (l != null) {
                l.onResetTouchUp(index, count);
            }
        }

        @Override
        public void onScanAdd(BluetoothLeDevice device) {
            IPenDataListener l = dataListener;
            if (l != null) {
                l.onScanAdd(device);
            }
        }

        @Override
        public void onScanResult(List<BluetoothLeDevice> devices) {
            IPenDataListener l = dataListener;
            if (l != null) {
                l.onScanResult(devices);
            }
        }

        @Override
        public void onScanClear() {
            IPenDataListener l = dataListener;
            if (l != null) {
                l.onScanClear();
            }
        }

        @Override
        public void onConnection(boolean connected) {
            IPenDataListener l = dataListener;
            if (l != null) {
                l.onConnection(connected);
            }
        }
    };

    private final IPenStateChange stateRelay = new IPenStateChange() {
        @Override
        public void onStateChange(int state) {
            IPenStateChange l = stateListener;
            if (l != null) {
                l.onStateChange(state);
            }
        }
    };

    private final IPenRegionListener regionRelay = new IPenRegionListener() {
        @Override
        public void setPenRegion(float left, float top, float right, float bottom) {
            IPenRegionListener l = regionListener;
            if (l != null) {
                l.setPenRegion(left, top, right, bottom);
            }
        }
    };
}
