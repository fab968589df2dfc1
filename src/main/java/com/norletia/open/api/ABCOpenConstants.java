/*
 * Holds the integer and string codes the SDK shares: user roles, mic actions, room modes,
 * membership flags, error codes, connection states and network states. Values repeat across groups
 * (1 is NONE_TYPE, HAND_UP, LIVE, USER_OTHER, DISABLE and CONNECT_ING), so a code only has meaning
 * next to the field it is compared with.
 */
package com.norletia.open.api;

public class ABCOpenConstants {


    /**
     * ABCOpenApi.getInterceptBody adds this value and VERSION_NAME to the request body fields.
     */
    public static final String VERSION_CODE = "3";


    public static final String VERSION_NAME = "2.0";

    //普通用户
    public static final int NONE_TYPE = 1;

    //让老师上麦
    public static final int UP_MIC = 2;

    //请求开始上麦
    public static final int HAND_UP = 1;


    //主持人
    public static final int HOST_TYPE = 2;

    //管理员
    public static final int MANAGER_TYPE = 5;


    public static final int NOTHING = 0;


    /**
     * LIVE and INTERACTIVE are the liveType values for room creation; createRoom(String) always
     * sends LIVE.
     */
    public static final int LIVE = 1;

    public static final int INTERACTIVE = 2;

    public static final int USER_HOST = 2;
    public static final int USER_MANAGER = 5;
    public static final int USER_OTHER = 1;



    public static final String IN = "IN";
    public static final String NOT_IN = "NOTIN";


    /**
     * getInterceptBody sends DISABLE as deviceType.
     */
    public static final int DISABLE = 1;
    public static final int ENABLE = 0;

    /**
     * errorcode
     */
    //RESP错误
    public static final int NET_WORK_ERROR_ERROR = -10000;
    public static final int APP_ID_NOT_EMPTY = 10412;
    public static final int LOGIN_FAIL = 10401;
    public static final int LOGIN_OTHER_DEVICE = 10403;
    public static final int NOT_LOGIN = 10404;
    public static final int RTMP_STREAM_ERROR = 10513;


    //SDK错误
    public static final int OPEN_CAMERA_FAIL = 2001;
    public static final int RECORDING_AUDIO_FAIL = 2002;
    public static final int NO_VIDEO_STREAM = 4001;


    public static final int FINISH_MEETING = 3001;
    public static final int ON_KICKED_OUT = 3003;

    public static final int CONNECT_TIME_OUT = 4;
    public static final int CONNECTION_TIME_OUT = 1002;
    public static final int CONNECT_ERROR = -1;//连接出错
    public static final int CONNECT_SUCCESS = 0;//连接成功
    public static final int CONNECT_ING = 1;  //连接中
    public static final int RE_CONNECT_ING = 2;  //重新连接中
    public static final int RE_CONNECTED = 3; //重新连接成功
    public static final int OPEN_WB_SERVER_FAIL = 1003;//白板服务器打开失败


    //网络状态
    public static final int NETWORK_FREE = 256;//网络很好
    public static final int NETWORK_BAD = 258; //网络差
    public static final int NETWORK_BUSY = 259; //网络繁忙

}
