/*
 * Listener that ignores its arguments; BaseSocket binds it to disconnect, so disconnects post
 * nothing.
 */
package com.norletia.core.socket;

import io.socket.emitter.Emitter;

class EmptySocketListener implements Emitter.Listener {
    final BaseSocket socket;

    EmptySocketListener(BaseSocket seg) {
        this.socket = seg;
    }

    @Override
    public void call(Object... args) {

    }
}
