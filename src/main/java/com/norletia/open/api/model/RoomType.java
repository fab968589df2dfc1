/*
 * Integer constants for the two room modes, live and interactive.
 */
package com.norletia.open.api.model;

public class RoomType {

    public static final int LIVE = 1;//直播
    public static final int INTERACTIVE = 2;//互动
}
