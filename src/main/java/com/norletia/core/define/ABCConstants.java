/*
 * Shared integer codes for room roles, host presence, connection states, room events, network
 * states, stream pause flags and speaking actions. Several groups reuse the same small numbers, so
 * a value means something only within its own group. ABCConnectEvent uses the CONNECT_ codes as
 * its action values.
 */
package com.norletia.core.define;

public class ABCConstants {

    public static final int NONE_TYPE = 1;
    public static final int HOST_TYPE = 2;

    public static final int MANAGER_TYPE = 5;

    public static final int NOTHING = 0;


    /**
     * DISABLE is 1 and ENABLE is 0, so a raw 0 reads as enabled.
     */
    public static final int DISABLE = 1;
    public static final int ENABLE = 0;

    /**
     * Host presence has three states: 1 present, 0 left, -1 never in the room.
     */
    public static final int HOST_IN = 1;

    public static final int HOST_LEAVE = 0;
    public static final int HOST_NOT_IN = -1;


    /* 服务器上讲台类型直播课 */
    public static final int LIVE = 1;

    /* 服务器上讲台类型互动课 */
    public static final int INTERACTIVE = 2;


    public static final int NETWORK_FREE = 256;
    public static final int NETWORK_BAD = 258;
    public static final int NETWORK_BUSY = 259;

    /**
     * Connection states used as the action of ABCConnectEvent, whose toString gives one label for
     * each of these six values.
     */
    public static final int CONNECT_TIME_OUT = 4;//连接超时
    public static final int CONNECT_SUCCESS = 0;//连接成功
    public static final int CONNECT_ING = 1;//连接中
    public static final int RE_CONNECT_ING = 2;//重连中
    public static final int RE_CONNECTED = 3;//重连成功
    public static final int CONNECT_ERROR = -1;//连接失败


    public static final int USER_OTHER = 1;//普通用户
    public static final int USER_HOST = 2;//主持人
    public static final int USER_GUEST = 4;//嘉宾
    public static final int USER_MANAGER = 5;

//-------------------------------------------房间事件 全局错误 -----------------------------------------------------


    /**
     * 后台关闭了房间 客户端主动离开该房间
     */
    public final static int FINISH_MEETING = 3001;

    /**
     * 被踢出房间
     */

    public final static int ON_KICKED_OUT = 3003;


    /* 主持人上麦 成功*/
    public final static int UP_MIC = 2;

    /* 举手 成功 */
    public final static int HAND_UP = 1;
    /* 取消举手 */
    public final static int UN_HAND_UP = -1;

    public final static int NO_VIDEO_STREAM = 4001;


    public final static int EXT_GET = 265;

    /**
     * Pause flags are distinct bits, 1 for video and 2 for audio.
     */
    public static final int PAUSE_FLAG_PAUSE_VIDEO = 1;
    public static final int PAUSE_FLAG_PAUSE_AUDIO = 2;


}
