// Stand-in for Agora's RTC event handler (io.agora.rtc, 2.x): the callbacks the project overrides.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {
    /**
     * Unlike the SDK's, RtcStats here has only totalDuration, and leaveChannel leaves it 0.
     */
    public static class RtcStats {
        public int totalDuration;
    }

    public static class RemoteVideoStats {
        public int uid;
        public int width;
        public int height;
        public int receivedFrameRate;
    }

    public void onError(int err) { }
    public void onWarning(int warn) { }
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) { }
    public void onLeaveChannel(RtcStats stats) { }
    public void onUserJoined(int uid, int elapsed) { }
    public void onUserOffline(int uid, int reason) { }
    public void onUserMuteVideo(int uid, boolean muted) { }
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) { }
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) { }
    public void onRemoteVideoStats(RemoteVideoStats stats) { }
    public void onLastmileQuality(int quality) { }
}
