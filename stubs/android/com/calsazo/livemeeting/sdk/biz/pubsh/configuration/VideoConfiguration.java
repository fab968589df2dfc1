// Stand-in for the camera-push library's video settings (biz.pubsh.configuration): size and bitrate.
package com.calsazo.livemeeting.sdk.biz.pubsh.configuration;

import com.calsazo.livemeeting.sdk.biz.core.ResolutionType;

public class VideoConfiguration {
    public final ResolutionType size;
    public final int minBps, maxBps;

    private VideoConfiguration(Builder b) {
        size = b.size;
        minBps = b.minBps;
        maxBps = b.maxBps;
    }

    public static class Builder {
        private ResolutionType size = ResolutionType.STANDARD;
        private int minBps = 400, maxBps = 1200;

        public Builder setSize(ResolutionType size) { this.size = size; return this; }
        public Builder setBps(int min, int max) { minBps = min; maxBps = max; return this; }
        public VideoConfiguration build() { return new VideoConfiguration(this); }
    }
}
