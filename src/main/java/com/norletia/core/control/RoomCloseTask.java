/*
 * When run, its posted event reaches ABCRoomSession.onRoomEvent, which turns action -2 into
 * onStatusChange(3001) on the living status listener.
 */
package com.norletia.core.control;

import com.norletia.core.event.bus.ABCEventUtil;
import com.norletia.core.event.bus.event.ABCRoomEvent;

/**
 * Posts the room event with action -2 (room closed).
 */
class RoomCloseTask implements Runnable {
    final ABCRoomControlImpl roomControl;

    RoomCloseTask(ABCRoomControlImpl roomControl) {
        this.roomControl = roomControl;
    }

    @Override
    public void run() {
        ABCEventUtil.sendEvent(new ABCRoomEvent(-2));
    }
}
