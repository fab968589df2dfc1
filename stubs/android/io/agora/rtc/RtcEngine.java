// Stand-in for Agora's RtcEngine (io.agora.rtc, 2.x): no media and no network. It keeps the
// channel, mute and preview state and answers join, leave and the first local frame through the
// registered IRtcEngineEventHandler.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private VideoCanvas local;
    private boolean audio = true, video, localAudioMuted, localVideoMuted, localVideo = true, frontCamera = true,
            speakerphone, previewing;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.isEmpty()) throw new IllegalArgumentException("appId");
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * These settings are accepted and ignored, and each returns 0 for success.
     */
    public int setChannelProfile(int profile) { return 0; }
    public int enableAudioVolumeIndication(int interval, int smooth) { return 0; }
    public int setEncryptionMode(String mode) { return 0; }
    public int setEncryptionSecret(String secret) { return 0; }
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) { return 0; }
    public int enableAudio() { audio = true; return 0; }
    public int disableAudio() { audio = false; return 0; }
    public int enableVideo() { video = true; return 0; }
    public int disableVideo() { video = false; return 0; }
    public int enableLocalVideo(boolean enabled) { localVideo = enabled; return 0; }
    public int muteLocalAudioStream(boolean muted) { localAudioMuted = muted; return 0; }
    public int muteLocalVideoStream(boolean muted) { localVideoMuted = muted; return 0; }
    public int muteRemoteAudioStream(int uid, boolean muted) { return 0; }
    public int muteRemoteVideoStream(int uid, boolean muted) { return 0; }
    public int switchCamera() { frontCamera = !frontCamera; return 0; }
    public int setDefaultAudioRoutetoSpeakerphone(boolean speaker) { speakerphone = speaker; return 0; }
    public int enableWebSdkInteroperability(boolean enabled) { return 0; }
    public int setupLocalVideo(VideoCanvas canvas) { local = canvas; return 0; }
    public int setupRemoteVideo(VideoCanvas canvas) { return 0; }

    public int startPreview() {
        previewing = true;
        if (video && local != null && local.view != null) {
            // Fires during the call with the view's current size, which is 0 by 0 before layout.
            handler.onFirstLocalVideoFrame(local.view.getWidth(), local.view.getHeight(), 0);
        }
        return 0;
    }

    public int stopPreview() { previewing = false; return 0; }

    /**
     * Calls onJoinChannelSuccess before returning, with elapsed 0, whereas the SDK reports it
     * later on its own thread.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        channel = channelName;
        uid = optionalUid;
        handler.onJoinChannelSuccess(channel, uid, 0);
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        channel = null;
        handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        return 0;
    }
}
