package com.norletia.core.listener;

import com.norletia.core.socket.RoomSocket;

/**
 * Gives access to the room socket and whether the room is interactive, and lets a caller request
 * to go up to the mic.
 */
public interface RoomSocketListener {

    RoomSocket getSocket();

    void requestUpMic();

    boolean isInteractive();
}
