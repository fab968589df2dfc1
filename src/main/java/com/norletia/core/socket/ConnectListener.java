/*
 * Handles a successful connect: posts an ABCConnectEvent with code 3 if ReconnectingListener has
 * marked the socket as reconnecting, else code 0, then passes the raw arguments to the socket's
 * onConnection.
 */
package com.norletia.core.socket;

import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCConnectEvent;

import io.socket.emitter.Emitter;

class ConnectListener implements Emitter.Listener {
    final BaseSocket socket;

    ConnectListener(BaseSocket seg) {
        this.socket = seg;
    }

    @Override
    public void call(Object... args) {
        if (socket.isReconnect) {
            ABCEventUtil.sendEvent(new ABCConnectEvent(3, socket.socketType));
        } else {
            ABCEventUtil.sendEvent(new ABCConnectEvent(0, socket.socketType));
        }
        socket.onConnection(args);
    }
}
