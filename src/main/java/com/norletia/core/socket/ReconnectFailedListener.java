/*
 * Once socket.io gives up reconnecting, after 30 attempts with BaseSocket's default options, posts
 * an ABCConnectEvent with code -1 and the socket's type.
 */
package com.norletia.core.socket;

import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCConnectEvent;

import io.socket.emitter.Emitter;

class ReconnectFailedListener implements Emitter.Listener {
    final BaseSocket socket;

    ReconnectFailedListener(BaseSocket seg) {
        this.socket = seg;
    }

    @Override
    public void call(Object... args) {
        ABCEventUtil.sendEvent(new ABCConnectEvent(-1, socket.socketType));
    }
}
