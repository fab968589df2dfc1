/*
 * Adds a byte array of whiteboard options to the base action fields.
 */
package com.norletia.core.action;

/**
 * Whiteboard message carried as raw protobuf bytes instead of JSON.
 */
public class ABCWBOptionsModel extends ABCSystemRoomActionModel {
    public byte[] options;
}
