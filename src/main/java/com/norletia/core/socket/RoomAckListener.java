/*
 * Acknowledgement that sendSystemAction attaches to each system request; its call body does
 * nothing with the reply.
 */
package com.norletia.core.socket;

import io.socket.client.Ack;

class RoomAckListener implements Ack {

    final RoomSocket room;

    RoomAckListener(RoomSocket roomSocket) {
        this.room = roomSocket;
    }

    @Override
    public void call(Object... args) {

    }
}
