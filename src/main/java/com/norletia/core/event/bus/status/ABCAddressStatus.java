/*
 * Address event codes; VIDEO_STREAM's 0x001 is the same int as RTMP_ADDRESS's 1.
 */
package com.norletia.core.event.bus.status;

public class ABCAddressStatus {
    public static final int RTMP_ADDRESS = 1; //直播地址
    public static final int VIDEO_STREAM = 0x001;//获取摄像地址，包括RTELCTV
}
