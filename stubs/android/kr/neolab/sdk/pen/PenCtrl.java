// Stand-in for the NeoLAB pen SDK controller: a connect to a valid address succeeds and
// authorises at once; the dots given to onDot go to the dot listener.
package kr.neolab.sdk.pen;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import kr.neolab.sdk.ink.structure.Dot;
import kr.neolab.sdk.pen.penmsg.IPenDotListener;
import kr.neolab.sdk.pen.penmsg.IPenMsgListener;
import kr.neolab.sdk.pen.penmsg.PenMsg;

public class PenCtrl {
    public static final int CONNECTION_SUCCESS = 2, CONNECTION_FAILURE = 3, DISCONNECTED = 4, AUTHORIZED = 5;
    private static final PenCtrl instance = new PenCtrl();
    private IPenMsgListener listener;
    private IPenDotListener dotListener;
    private String connectedMac;

    public static PenCtrl getInstance() {
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setListener(IPenMsgListener listener) {
        this.listener = listener;
    }

    public void setDotListener(IPenDotListener dotListener) {
        this.dotListener = dotListener;
    }

    public void startup() {
    }

    public void setLeMode(boolean le) {
    }

    /**
     * Unlike the SDK, no Bluetooth link is made, and both messages arrive before connect returns.
     */
    public void connect(String mac) {
        if (mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            send(CONNECTION_FAILURE, mac);
            return;
        }
        connectedMac = mac;
        send(CONNECTION_SUCCESS, mac);
        send(AUTHORIZED, mac);
    }

    public void disconnect() {
        if (connectedMac != null) {
            String mac = connectedMac;
            connectedMac = null;
            send(DISCONNECTED, mac);
        }
    }

    /**
     * Note registration and offline data requests do nothing here.
     */
    public void reqAddUsingNoteAll() {
    }

    public void reqOfflineDataList() {
    }

    /** A dot written by the pen. */
    public void onDot(Dot dot) {
        if (dotListener != null) {
            dotListener.onReceiveDot(dot);
        }
    }

    private void send(int type, String mac) {
        if (listener != null) {
            listener.onReceiveMessage(new PenMsg(type, mac));
        }
    }
}
