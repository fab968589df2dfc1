/*
 * Holds no fields or behaviour; what each value routes to is decided by the code that reads it.
 */
package com.norletia.core.action;

/**
 * Which socket an action belongs to: the room socket, the whiteboard socket, or the room's
 * custom-action (EXTRA_*) channel.
 */
public enum ABCActionType {
    ABC_ROOM_SYSTEM,
    ABC_WB_SYSTEM,
    EXPAND
}
