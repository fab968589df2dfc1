// Stand-in for Agora's live engine callbacks (io.agora.live, 2.x).
package io.agora.live;

public abstract class LiveEngineHandler {
    public void onJoinChannel(String channel, int uid, int elapsed) { }
    public void onLeaveChannel() { }
    public void onConnectionLost() { }
    public void onConnectionInterrupted() { }
    public void onRejoinChannel(String channel, int uid, int elapsed) { }
    public void onError(int err) { }
    public void onWarning(int warn) { }
    public void onReportLiveStats(LiveStats stats) { }
    public void onRequestToken() { }
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) { }
}
