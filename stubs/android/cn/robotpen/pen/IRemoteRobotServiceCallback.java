// Stand-in for the RobotPen service SDK: what the pen service reports to a client.
package cn.robotpen.pen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteRobotServiceCallback extends IInterface {
    void onStateChanged(int state, String address) throws RemoteException;

    void onPenPositionChanged(int deviceType, int x, int y, int pressure, byte state) throws RemoteException;

    abstract class Stub extends Binder implements IRemoteRobotServiceCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
