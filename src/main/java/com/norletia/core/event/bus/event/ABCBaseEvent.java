/*
 * Base type for every bus event, holding the action code that subscribers switch on.
 */
package com.norletia.core.event.bus.event;

/**
 * EventBus 消息发送基层类
 */
public class ABCBaseEvent {

    /**
     * Subclasses that never assign it leave it at 0.
     */
    public int action;


    @Override
    public String toString() {
        return getClass().getSimpleName() + " \tAction\t" + action;
    }
}
