package com.norletia.core.action;

/**
 * Base of the messages the client sends.
 */
public class ABCRoomActionRequest extends ABCSystemRoomActionModel {
}
