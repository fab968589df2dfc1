/*
 * A single negative error code, for a failed room address fetch.
 */
package com.norletia.core.event.bus.status;

public class ABCErrorStatus {
    // 房间号获取失败
    public static final int GET_ROOM_ADDRESS_ERROR = -1;
}
