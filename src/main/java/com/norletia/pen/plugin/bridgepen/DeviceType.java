/*
 * Integer codes for a pen sample's action, as stored in DevicePoint.type, with their names as
 * strings.
 */
package com.norletia.pen.plugin.bridgepen;

public class DeviceType {
    public final static int DOWN = 1;   //按下
    public final static int MOVE = 2;   //移动
    public final static int HOVER = 3; //悬浮
    public final static int UP = 4; //抬起

    public static String getDeviceTypeString(int i) {
        switch (i) {
            case DOWN:
                return "DOWN";
            case MOVE:
                return "MOVE";
            case HOVER:
                return "HOVER";
            case UP:
                return "UP";
        }
        // Any other code yields an empty string.
        return "";
    }
}
