/*
 * Int constants for room type: LIVE is 1, INTERACTIVE is 2.
 */
package com.calsazo.livemeeting.sdk.model;

/**
 * 房间类型
 */
public class RoomType {
	/**
	 * 1直播 2连麦
	 */
    public static final int LIVE = 1;
    public static final int INTERACTIVE = 2;

}
