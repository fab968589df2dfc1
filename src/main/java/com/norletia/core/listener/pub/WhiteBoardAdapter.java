/*
 * Initialised with whiteboard, user and room ids plus width and height, then supplies the
 * whiteboard BaseSocket.
 */
package com.norletia.core.listener.pub;

import com.norletia.core.socket.BaseSocket;

/**
 * 白板适配器
 */

public interface WhiteBoardAdapter {
    void initWhiteBoardAdapter(String wbId, String uid, String rid, int w, int h);

    BaseSocket getWhiteBoardDrive();
}
