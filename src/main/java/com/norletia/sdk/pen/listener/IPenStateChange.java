/*
 * Takes each change of the pen's connection state code.
 */
package com.norletia.sdk.pen.listener;

public interface IPenStateChange extends IPenBaseListener {
    /** 0 off, 1 connected, 2 connecting. */
    void onStateChange(int state);
}
