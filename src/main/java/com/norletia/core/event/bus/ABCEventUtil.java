/*
 * Static wrappers around the process-wide default ABCEventBus, so callers post events and register
 * subscribers without holding a bus reference.
 */
package com.norletia.core.event.bus;

import com.norletia.core.bus.ABCEventBus;
import com.norletia.core.event.bus.event.ABCBaseEvent;

import org.norletia.common.util.util.ALog;

public class ABCEventUtil {

    public static void sendEvent(ABCBaseEvent event) {
        ABCEventBus.getDefault().post(event);
    }

    /**
     * Posts the error code object itself rather than wrapping it in an event, then logs it.
     */
    public static void sendError(ABCRoomSocketErrorCode errorCode) {
        ABCEventBus.getDefault().post(errorCode);
        ALog.e(errorCode);
    }

    /**
     * Registers an object with the bus, and unBind removes it.
     */
    public static void bind(Object object) {
        ABCEventBus.getDefault().register(object);
    }

    public static void unBind(Object object) {
        ABCEventBus.getDefault().unregister(object);
    }


}
