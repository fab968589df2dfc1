// Stand-in for the RobotPen service SDK: writing area of a pen model.
package cn.robotpen.model;

import cn.robotpen.model.symbol.DeviceType;

public class DevicePoint {
    public static float getWidth(DeviceType type, boolean horizontal) {
        return horizontal ? type.height : type.width;
    }

    public static float getHeight(DeviceType type, boolean horizontal) {
        return horizontal ? type.width : type.height;
    }
}
