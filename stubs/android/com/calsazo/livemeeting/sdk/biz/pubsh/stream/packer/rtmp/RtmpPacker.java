// Stand-in for the camera-push library's RTMP packer (biz.pubsh.stream.packer.rtmp): keeps the
// audio parameters; nothing is packed without a camera.
package com.calsazo.livemeeting.sdk.biz.pubsh.stream.packer.rtmp;

public class RtmpPacker {
    int sampleRate, sampleBits;
    boolean stereo;

    public void initAudioParams(int sampleRate, int sampleBits, boolean stereo) {
        this.sampleRate = sampleRate;
        this.sampleBits = sampleBits;
        this.stereo = stereo;
    }
}
