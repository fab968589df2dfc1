/*
 * Reports a host's room status; the factory fills the user and status and leaves action at 0.
 */
package com.norletia.core.event.bus.event;

import com.norletia.open.api.model.ABCUserMo;

public class ABCHostRoomStatusEvent extends ABCBaseEvent {

    public ABCUserMo userMo;
    public int status;

    /**
     * Declared to return the base type, so callers cast to reach userMo and status.
     */
    public static ABCBaseEvent obtainHostStatusChange(ABCUserMo userMo, int status) {
        ABCHostRoomStatusEvent event = new ABCHostRoomStatusEvent();
        event.status = status;
        event.userMo = userMo;
        return event;
    }
}
