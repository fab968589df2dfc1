package com.norletia.core.listener;

import com.norletia.core.socket.RoomSocket;

/**
 * Gives access to the room socket and its connection state, and lets a caller request to go up to
 * the mic.
 */
public interface RoomSocketListener {

    RoomSocket getSocket();

    void requestUpMic();

    boolean isConnected2();
}
