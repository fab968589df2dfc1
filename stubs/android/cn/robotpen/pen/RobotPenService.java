// Stand-in for the RobotPen service SDK: binding to the pen service.
package cn.robotpen.pen;

import android.app.Activity;
import android.content.ServiceConnection;

public interface RobotPenService {
    void bindRobotPenService(Activity activity, ServiceConnection connection);

    void unBindRobotPenService(Activity activity, ServiceConnection connection);
}
