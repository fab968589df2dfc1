/*
 * On a connect timeout, posts an ABCConnectEvent with code 4 and the socket's type; unlike
 * ConnectListener it does not call back into the socket.
 */
package com.norletia.core.socket;

import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCConnectEvent;

import io.socket.emitter.Emitter;

class ConnectTimeoutListener implements Emitter.Listener {
    final BaseSocket socket;

    ConnectTimeoutListener(BaseSocket seg) {
        this.socket = seg;
    }

    @Override
    public void call(Object... args) {
        ABCEventUtil.sendEvent(new ABCConnectEvent(4, socket.socketType));
    }
}
