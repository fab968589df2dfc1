/*
 * Declares what a room's real-time audio and video backend offers: engine setup, camera preview,
 * joining and leaving a channel, binding SurfaceViews to the local and remote streams, muting in
 * each direction, authentication and release. Only the contract is here, so the order of calls is
 * left to implementations.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.view.SurfaceView;

import com.norletia.core.listener.pub.ABCDeviceListener;

/**
 * Real-time audio and video of a room: the engine, the channel and the local and remote views.
 */
public interface ABCInteractiveCore {

    void setSoundMethod(int method);

    void muteLocalAudioStream(boolean mute);

    void switchCamera();

    void muteLocalVideoStream(boolean mute);

    void startPreview();

    void setDefaultAudioRoutetoSpeakerphone(boolean enable);

    void configEngine(int cameraDirection, String dimensions, String frameRate);

    void joinChannel(String channelName, String token, String uid);

    void stopPreview();

    /**
     * Takes the uid as an int, while joinChannel and the remote-stream methods take it as a
     * String.
     */
    void preview(boolean start, SurfaceView view, int uid);

    void setupRemoteVideo(SurfaceView surface, String uid);

    void leaveChannel(String channel);

    void setupLocalVideo(SurfaceView surface);

    void release();

    void muteRemoteAudioStream(String uid, boolean isMute);

    void muteRemoteVideoStream(String uid, boolean isMute);

    void setCameraListener(ABCDeviceListener cameraListener);

    void sendAuth(String uniqueKey, String appId, String token);

    void enableWebSdkInteroperability(boolean enable);
}
