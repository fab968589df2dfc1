// Stand-in for the camera-push library's RTMP sender (biz.pubsh.stream.sender.rtmp): no network;
// connect() reports connecting, then connected for an rtmp:// address or a failed publish.
package com.calsazo.livemeeting.sdk.biz.pubsh.stream.sender.rtmp;

public class RtmpSender {
    public interface OnSenderListener {
        void onConnecting();
        void onConnected();
        void onDisConnected();
        void onPublishFail();
        void onNetGood();
        void onNetBad();
        void onNetBusy();
    }

    private OnSenderListener listener;
    private String address;
    private int width, height, sampleRate, sampleBits;
    private boolean stereo, connected;

    public void setVideoParams(int width, int height) { this.width = width; this.height = height; }
    public void setAudioParams(int sampleRate, int sampleBits, boolean stereo) {
        this.sampleRate = sampleRate;
        this.sampleBits = sampleBits;
        this.stereo = stereo;
    }
    public void setSenderListener(OnSenderListener l) { listener = l; }
    public void setAddress(String address) { this.address = address; }

    public void connect() {
        if (listener == null) return;
        listener.onConnecting();
        connected = address != null && address.startsWith("rtmp://");
        if (connected) listener.onConnected(); else listener.onPublishFail();
    }

    public void stop() {
        if (connected && listener != null) listener.onDisConnected();
        connected = false;
    }
}
