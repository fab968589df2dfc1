// Stand-in for the RobotPen service SDK: the pen service's remote interface.
package cn.robotpen.pen;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import cn.robotpen.pen.model.RobotDevice;

public interface IRemoteRobotService extends IInterface {
    void registCallback(IRemoteRobotServiceCallback callback) throws RemoteException;

    void unRegistCallback(IRemoteRobotServiceCallback callback) throws RemoteException;

    RobotDevice getConnectedDevice() throws RemoteException;

    boolean connectDevice(String address) throws RemoteException;

    void disconnectDevice() throws RemoteException;

    byte getCurrentMode() throws RemoteException;

    void exitSyncMode() throws RemoteException;

    void exitOTA() throws RemoteException;

    abstract class Stub extends Binder implements IRemoteRobotService {
        public static IRemoteRobotService asInterface(IBinder binder) {
            // Any binder that doesn't itself implement the interface gives null here, whereas an
            // AIDL-generated asInterface wraps such a binder in a proxy.
            return binder instanceof IRemoteRobotService ? (IRemoteRobotService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
