// Stand-in for the RobotPen service SDK: a connected pen.
package cn.robotpen.pen.model;

public class RobotDevice {
    private final String address;
    private final int deviceVersion;

    public RobotDevice(String address, int deviceVersion) {
        this.address = address;
        this.deviceVersion = deviceVersion;
    }

    public int getDeviceVersion() {
        return deviceVersion;
    }

    public String getAddress() {
        return address;
    }
}
