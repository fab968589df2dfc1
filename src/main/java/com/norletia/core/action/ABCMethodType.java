/*
 * Three constants with no fields or methods.
 */
package com.norletia.core.action;

/**
 * Direction of an action: sent by the client, received from the server, or both.
 */
public enum ABCMethodType {
    REQ,
    RESP,
    ALL
}
