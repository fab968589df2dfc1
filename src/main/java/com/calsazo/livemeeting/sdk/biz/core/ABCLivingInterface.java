/*
 * Declares the contract for a live publishing and playback component. It sets a link and an HLS
 * address, the microphone, camera facing and orientation, the beauty effect and the resolution. It
 * controls the camera, preview and live push, plays remote video and audio chosen by numeric uid
 * inside FrameLayout containers, and registers listeners for living, push status, playback and
 * device events.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;

public interface ABCLivingInterface {

    void setAddress(String link, String hls);

    void setOpenMic(boolean isOpenMic);

    void setCameraOrientation(CameraConfiguration.Orientation CAMERA_ORIENTATION);

    void setCameraFacing(CameraConfiguration.Facing CAMERA_FACING);

    boolean getIsBeauty();

    void enableDefaultBeautyEffect(boolean isChecked);

    void setCloseCameraImg(Bitmap bitmap);

    void release();

    void openCamera();

    void closeCamera();

    void startLiving();

    void pause();

    void resume();

    void stopPreview();

    void switchCamera();

    void setPreView(FrameLayout frameLayout);

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void setPlayOrientation(int playOrientation);

    void setResolutionType(ResolutionType resolutionType);

    void startPlay();

    void stopPlay();

    void playVideo(FrameLayout mPlayContainer, int uid);

    void closeVideoStream(FrameLayout container, int uid);

    void playAudio(int uid);

    void setLivingStatusListener(ABCCameraLivingView.LivingStartListener livingListener);

    void setPushStatusListener(ABCLiveCloudVideo.OnPushStatusListener statusListener);

    void setPlayLivingListener(ABCPlayLivingListener abcPlayLivingListener);

    void setPauseFlag(int pauseFlag);

    void setCameraListener(ABCDeviceListener cameraListener);
}
