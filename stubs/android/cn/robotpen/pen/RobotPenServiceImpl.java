// Stand-in for the RobotPen service SDK: binds to an in-process pen service that connects to a
// present pen at once and reports the samples given to onPosition.
package cn.robotpen.pen;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import cn.robotpen.model.symbol.DeviceType;
import cn.robotpen.pen.model.RobotDevice;

public class RobotPenServiceImpl implements RobotPenService {
    public static final PenService SERVICE = new PenService();

    public RobotPenServiceImpl(Context context) {
    }

    @Override
    public void bindRobotPenService(Activity activity, ServiceConnection connection) {
        // The connection receives the service at once, on the caller's thread; an Android service
        // binding reports onServiceConnected later, on the main thread.
        connection.onServiceConnected(new ComponentName(activity, PenService.class), SERVICE);
    }

    @Override
    public void unBindRobotPenService(Activity activity, ServiceConnection connection) {
    }

    public static class PenService extends IRemoteRobotService.Stub {
        private final List<IRemoteRobotServiceCallback> callbacks = new ArrayList<>();
        private RobotDevice device;
        private DeviceType deviceType = DeviceType.P1;

        @Override
        public synchronized void registCallback(IRemoteRobotServiceCallback callback) {
            callbacks.add(callback);
        }

        @Override
        public synchronized void unRegistCallback(IRemoteRobotServiceCallback callback) {
            callbacks.remove(callback);
        }

        @Override
        public RobotDevice getConnectedDevice() {
            return device;
        }

        @Override
        public boolean connectDevice(String address) throws RemoteException {
            // Connecting always succeeds at once, whatever the address, and reports state 0x06 to
            // every registered callback.
            device = new RobotDevice(address, deviceType.getValue());
            for (IRemoteRobotServiceCallback c : new ArrayList<>(callbacks)) {
                c.onStateChanged(0x06, address);
            }
            return true;
        }

        @Override
        public void disconnectDevice() throws RemoteException {
            device = null;
            for (IRemoteRobotServiceCallback c : new ArrayList<>(callbacks)) {
                c.onStateChanged(0, null);
            }
        }

        @Override
        public byte getCurrentMode() {
            return 0;
        }

        @Override
        public void exitSyncMode() {
        }

        @Override
        public void exitOTA() {
        }

        /** One sample of the connected pen; state 0x11 means the tip is pressed. */
        public void onPosition(int x, int y, int pressure, byte state) throws RemoteException {
            for (IRemoteRobotServiceCallback c : new ArrayList<>(callbacks)) {
                // device is set only by connectDevice, so onPosition before a connection throws a
                // NullPointerException here.
                c.onPenPositionChanged(device.getDeviceVersion(), x, y, pressure, state);
            }
        }
    }
}
