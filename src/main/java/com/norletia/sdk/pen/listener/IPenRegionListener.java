/*
 * Takes the pen's drawing area as its four edges.
 */
package com.norletia.sdk.pen.listener;

public interface IPenRegionListener extends IPenBaseListener {
    void setPenRegion(float left, float top, float right, float bottom);
}
