/*
 * Plain int codes for a stroke's phases, with hovering kept apart from contact.
 */
package com.norletia.sdk.pen;

/**
 * Event types of IPenDataListener.onDataSet.
 */
public class PenEventType {
    public static final int PEN_DOWN = 0;
    public static final int PEN_MOVE = 1;
    public static final int PEN_UP = 2;
    public static final int PEN_HOVER = 3;
}
