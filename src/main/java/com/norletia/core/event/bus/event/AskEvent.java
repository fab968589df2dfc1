/*
 * Wraps a system room-action model as the result of an ask, leaving action at 0.
 */
package com.norletia.core.event.bus.event;

import com.norletia.core.action.ABCSystemRoomActionModel;

public class AskEvent extends ABCBaseEvent {

    public ABCSystemRoomActionModel result;

    public AskEvent(ABCSystemRoomActionModel result) {
        this.result = result;
    }
}
