/*
 * Holds a system room-action model, which is assigned straight to the public field.
 */
package com.norletia.core.event.bus.event;

import com.norletia.core.action.ABCSystemRoomActionModel;

public class ABCSendSystemEvent extends ABCBaseEvent {

    public ABCSystemRoomActionModel model;

    /**
     * Returns null until a caller assigns model, since no constructor sets it.
     */
    public ABCSystemRoomActionModel getModel() {
        return model;
    }
}
