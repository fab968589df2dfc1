/*
 * Lists the three places a bus subscriber method can ask to run.
 */
package com.norletia.core.bus;

/**
 * Where ABCEventBus runs a subscriber: on the posting thread, on the main thread, or off the main
 * thread (a posting background thread is used as is).
 */
public enum ThreadMode {
    POSTING,
    MAIN,
    BACKGROUND
}
