/*
 * Integer action codes for user events in a room: joining and leaving, going up or down the mic,
 * hand raising, chat and mic switches, user lists and login. isUserStatus tells these apart from
 * stream codes, since the stream range of 900 to 1000 does not overlap -1 to 100.
 */
package com.norletia.core.event.bus.status;

public class ABCUserStatus {
    public static final int MAX = 100;
    public static final int MIN = -1;
    // 连接到服务器后的应答1表示有用户加入,2表示有用户离开3表示有用户上麦，4，表是下麦，其余是扩展类型
    public static final int USER_JOIN = 1;
    public static final int USER_LEAVE = 2;
    public static final int USER_UP_MIC = 3;
    public static final int USER_DOWN_MIC = 4;
    public static final int USER_HAND_CHANGE = 5;
    public static final int INVITE_UP_MIC = 6;  //邀请上麦(老师 -> 学生)
    public static final int REFUSE_INVITE_MIC = 7;  // 拒绝上麦邀请(学生 -> 老师)
    public static final int AGREE_INVITE_MIC = 8;   //同意上麦请求(老师 -> 学生)

    public static final int LOGIN_SUCCESS = 0;
    public static final int CHAT_DIS = 10;
    public static final int CHAT_OPEN = 11;
    public static final int MIC_DIS = 12;
    public static final int MIC_OPEN = 13;
    public static final int USER_LIST_RESP = 14;// 房间用户列表广播
    public static final int USER_LIST_STATUS_CHANGE = 15;
    public static final int HOST_STATUS_CHANGE = 16;// 老师改变上麦的状态？

    public static final int UP_MIC_USERS = 17;  //通知有哪些用户需要上麦
    public static final int HAND_UP = 18;

    public static final int UN_HAND_UP = 19;     //学生取消举手

    public static final int USER_UP_MIC_INVITE = 20;  //通知有用户上麦，老师 <- 学生。
    public static final int LOGIN_UP_MIC_USERS = 21; //如果用户断开网络或非正常关闭学生客户端，老师端再次连接服务器后，老师端会收到该action：21
    /**
     * At -2 this lies below MIN, so isUserStatus returns false for it.
     */
    public static final int KICKED_USER = -2;          // 被踢出

    public static final int OTHER_DEVICE = -1;

    /**
     * Inclusive: -1 (also OTHER_DEVICE) and 100 pass, while -2 and 101 fail.
     */
    public static boolean isUserStatus(int value) {
        return value >= MIN && value <= MAX;
    }
}
