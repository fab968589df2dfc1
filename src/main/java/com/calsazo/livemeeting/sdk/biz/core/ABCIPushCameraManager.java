/*
 * Declares the calls a camera push backend must answer. These cover setup with a token and
 * listeners, attaching a preview, starting and stopping the push to a URL or channel, and
 * controlling camera, microphone and beauty effect. The backend must also pause, resume and
 * release.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.calsazo.livemeeting.sdk.biz.pubsh.stream.sender.rtmp.RtmpSender;
import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;
import com.norletia.core.listener.pub.ABCDeviceListener;

/**
 * One camera push backend (own RTMP, Tencent, Agora) as ABCLivingCoreImpl drives it.
 */
public interface ABCIPushCameraManager {

    void init(String token);

    void setCameraListener(ABCDeviceListener cameraListener);

    void setRtmpSenderListener(RtmpSender.OnSenderListener senderListener);

    void setLivingStartListener(ABCCameraLivingView.LivingStartListener startListener);

    void pause();

    void resume();

    void stopPush();

    void startPush();

    void switchCamera();

    void setOpenMic(boolean isOpen);

    void muteCamera(boolean mute);

    void enableDefaultBeautyEffect(boolean enable);

    boolean getIsBeauty();

    void setPreview(FrameLayout previewLayout);

    void setCameraOrientation(CameraConfiguration.Orientation orientation);

    void setCameraFacing(CameraConfiguration.Facing facing);

    void setCloseCameraImg(Bitmap bitmap);

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void setLivingUrl(String url);

    void release();

    void stopPreview();

    void closeCamera();

    void openCamera();

    void startLive();

    /**
     * Takes the access token, the channel and the open id, in that order, all as plain strings.
     */
    void joinChannle(String accessToken, String channel, String openId);

    void setPauseFlag(int pauseFlag);

    void setResolutionType(ResolutionType resolutionType);
}
