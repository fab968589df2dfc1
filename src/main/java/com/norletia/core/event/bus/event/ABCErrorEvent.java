package com.norletia.core.event.bus.event;

/**
 * Only the class type tells subscribers that an error occurred; action is left at 0.
 */
public class ABCErrorEvent extends ABCBaseEvent {

    // the argument is not stored; action keeps its default value
    public ABCErrorEvent(int action) {
    }

}
