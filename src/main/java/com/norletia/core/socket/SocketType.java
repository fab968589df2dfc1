/*
 * Integer tags a BaseSocket reports through getSocketType: room or whiteboard.
 */
package com.norletia.core.socket;

public class SocketType {
    public final static int ROOM_TYPE = 0;
    public final static int WB_TYPE = 1;
}
