/*
 * Negative integer codes for a failed join and for the room closing.
 */
package com.norletia.core.event.bus.status;

public class ABCRoomStatus {
    public static final int JOIN_ROOM_ERROR = -1;
    public static final int FINISH_ROOM = -2;// 房间自然关闭
    public static final int REMOTE_CLOSE_ROOM = -3;// 老师或者管理员关闭教室

}
