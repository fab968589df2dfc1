/*
 * Integer codes for playing and closing audio and video streams, with a range test that sets them
 * apart from other codes.
 */
package com.norletia.core.event.bus.status;

public class ABCStreamStatus {
    public static final int MIN = 900;
    public static final int MAX = 1000;
    public static final int NOTING_STREAM = -1;// 没有任何流
    public static final int PLAY_AUDIO_STREAM = 0x3df;// 播放声音流
    public static final int CLOSE_AUDIO_STREAM = 0x3e0;// 关闭声音流
    public static final int PLAY_VIDEO_STREAM = 0x3e1;// 播放视频流
    public static final int CLOSE_VIDEO_STREAM = 0x3e2;// 关闭视频流

    /**
     * Inclusive range check: 900 and 1000 pass, while 899 and the -1 no-stream code fail; the four
     * play and close codes are 991 to 994, so they pass.
     */
    public static boolean isStreamStatus(int value) {
        return value >= MIN && value <= MAX;
    }
}
