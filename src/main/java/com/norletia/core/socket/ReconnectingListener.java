/*
 * On each reconnect attempt, marks the socket as reconnecting so ConnectListener later reports
 * code 3, and posts code 2; it expects args[0] to be an Integer.
 */
package com.norletia.core.socket;

import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCConnectEvent;

import io.socket.emitter.Emitter;

class ReconnectingListener implements Emitter.Listener {
    final BaseSocket socket;

    ReconnectingListener(BaseSocket seg) {
        this.socket = seg;
    }

    @Override
    public void call(Object... args) {
        Integer attempt = (Integer) args[0];
        socket.isReconnect = true;
        ABCEventUtil.sendEvent(new ABCConnectEvent(2, socket.socketType));
    }
}
