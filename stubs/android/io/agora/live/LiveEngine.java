// Stand-in for Agora's live engine (io.agora.live, 2.x): wraps the RtcEngine stand-in and reports
// joining and leaving through the LiveEngineHandler.
package io.agora.live;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

public class LiveEngine {
    private final RtcEngine rtcEngine;

    private LiveEngine(RtcEngine rtcEngine) {
        this.rtcEngine = rtcEngine;
    }

    public static LiveEngine createLiveEngine(Context context, String appId, final LiveEngineHandler handler) {
        try {
            return new LiveEngine(RtcEngine.create(context, appId, new IRtcEngineEventHandler() {
                @Override
                public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                    handler.onJoinChannel(channel, uid, elapsed);
                }

                @Override
                public void onLeaveChannel(RtcStats stats) {
                    handler.onLeaveChannel();
                }
            }));
        } catch (Exception e) {
            handler.onError(101);
            return null;
        }
    }

    public int joinChannel(String token, String channel, LiveChannelConfig config, int uid) {
        if (config.videoEnabled) rtcEngine.enableVideo();
        return rtcEngine.joinChannel(token, channel, "", uid);
    }

    public int startPreview(SurfaceView view, int renderMode) {
        rtcEngine.setupLocalVideo(new VideoCanvas(view, renderMode, 0));
        return rtcEngine.startPreview();
    }

    public int leaveChannel() {
        return rtcEngine.leaveChannel();
    }

    /**
     * Does nothing here; the library's destroy releases the engine.
     */
    public static void destroy() {
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }
}
