// Stand-in for the RobotPen service SDK: pen models with their writing area in device units.
package cn.robotpen.model.symbol;

public enum DeviceType {
    P1(1, 14800, 21000), A4(2, 22600, 32000);

    final int value;
    public final int width;
    public final int height;

    DeviceType(int value, int width, int height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }

    public int getValue() {
        return value;
    }

    public static DeviceType toDeviceType(int value) {
        for (DeviceType t : values()) {
            if (t.value == value) {
                return t;
            }
        }
        return P1;
    }
}
