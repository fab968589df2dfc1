/*
 * A plain holder with public fields and no checks on their values.
 */
package com.norletia.sdk.utils;

/**
 * One pen sample in device units; isRoute means the tip is down.
 */
public class PointObject {
    public int originalX;
    public int originalY;
    public int pressure;
    public boolean isRoute;
}
