/*
 * Maps integer stream codes to enum constants, where the audio (1), video (2) and desktop (4) bits
 * add up to the combined kinds, for example 1+2+4 = 7 for AUDIO_VIDEO_DESKTOP.
 */
package com.norletia.core.define;

public enum StreamType {
    NO_DEFINE(-1),
    NONE(0),
    AUDIO(1),
    VIDEO(2),
    AUDIO_VIDEO(3),
    DESKTOP(4),
    AUDIO_DESKTOP(5),
    VIDEO_DESKTOP(6),
    AUDIO_VIDEO_DESKTOP(7);
    private int value = 0;

    private StreamType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Any code from 0 to 7 maps to its constant, and every other input falls to NO_DEFINE; for
     * example 5 gives AUDIO_DESKTOP, while 8 or -1 gives NO_DEFINE.
     */
    public static StreamType valueOf(int value) {
        switch (value) {
            case 0:
                return NONE;
            case 1:
                return AUDIO;
            case 2:
                return VIDEO;
            case 3:
                return AUDIO_VIDEO;
            case 4:
                return DESKTOP;
            case 5:
                return AUDIO_DESKTOP;
            case 6:
                return VIDEO_DESKTOP;
            case 7:
                return AUDIO_VIDEO_DESKTOP;
            default:
                return NO_DEFINE;
        }
    }
}
