/*
 * Holds the SDK's numeric error codes as int constants: the 1xxx codes cover connection, 104xx
 * login, 10513 streaming and 2xxx device capture.
 */
package com.calsazo.livemeeting.sdk;

public class ABCErrorCode {
    public static final int CONNECTION_TIME_OUT = 1002;//连接超时
    public static final int OPEN_WB_SERVER_FAIL = 1003;//连接白板服务器失败
    public static final int LOGIN_FAIL = 10401; // 登录失败
    public static final int APP_ID_NOT_EMPTY = 10412; // appId不能为空
    public static final int LOGIN_OTHER_DEVICE = 10403;  // 您的账号已在其他设备登录
    public static final int NOT_LOGIN = 10404;  // 您没有登录哟
    public static final int RTMP_STREAM_ERROR = 10513; //rtmp 推流异常
    /**
     * This is the only negative code, so a sign check alone separates it from every other code
     * here.
     */
    public static final int NET_WORK_ERROR_ERROR = -10000; //移动网络
    public static final int OPEN_CAMERA_FAIL = 2001;//启动摄像头失败
    public static final int RECORDING_AUDIO_FAIL = 2002;//录音模块启动失败
}
