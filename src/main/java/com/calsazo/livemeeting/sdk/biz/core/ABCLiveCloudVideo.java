/*
 * Gives the room core a video object whose calls go to an ABCLivingInterface built by
 * ABCLivingImplUtil for the given type, covering camera control, preview, push and play addresses
 * and playback. It keeps its own cameraOpen flag, so openCamera and stopLive act only on a real
 * change. In push mode it listens for start results: success sends a video speaker-stream notice
 * through the registered core callback, and an error schedules a camera reopen on the main thread.
 * release tears down the implementation and drops any pending retry.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norletia.core.define.StreamType;
import com.norletia.core.listener.pub.ABCDeviceListener;
import com.norletia.core.listener.pub.ABCICloudVideo;
import com.norletia.core.listener.pub.ABCICoreManagerCallBack;
import com.norletia.open.api.model.ABCUserMo;
import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;
import com.calsazo.livemeeting.sdk.util.ABCLivingImplUtil;

public class ABCLiveCloudVideo implements ABCICloudVideo,ABCCameraLivingView.LivingStartListener {

  public interface OnPushStatusListener{
    // 1 连接中    3 网络通畅    4 网络异常    5 中断
    void onNetStatus(int type);

    // 0 推流成功    1 推流失败
    void onPushStatus(int type);
  }

  public void setPauseFlag(int pauseFlag) {
    livingImpl.setPauseFlag(pauseFlag);
  }

  /**
   * Clears cameraOpen as stopLive does, but sends no down-stream notice, so the next openCamera
   * opens the camera again with no notice sent.
   */
  public void closeCamera() {
    livingImpl.closeCamera();
    cameraOpen = false;
  }

  public void setPauseImg(Bitmap bitmap) {
    livingImpl.setCloseCameraImg(bitmap);
  }

  /**
   * Most forwarding methods call it with no null check, so it must be non-null from construction
   * for as long as those methods are used.
   */
  ABCLivingInterface livingImpl;

  private ABCICoreManagerCallBack callBack;

  private boolean beautyEnabled = false;

  /**
   * The handler sits on the main looper, so the startError retry runs on the UI thread whatever
   * thread reported the error.
   */
  public ABCLiveCloudVideo(Context ctx, int type) {
    mainHandler = new Handler(Looper.getMainLooper());
    livingImpl = ABCLivingImplUtil.createDefaultLivingImpl(ctx, type);
    // 2 = push mode
    if (type == 2) {
      livingImpl.setLivingStatusListener(this);
    }
  }


  /**
   * A replacement does not get this object as its start listener, and gets the stored beauty flag
   * only when openCamera next runs.
   */
  public void setABCLivingImpl(ABCLivingInterface livingImpl) {
    this.livingImpl = livingImpl;
  }

  public void setPushStatusListener(OnPushStatusListener pushStatusListener) {
    livingImpl.setPushStatusListener(pushStatusListener);
  }

  @Override
  public void registeredCallBack(ABCICoreManagerCallBack callBack) {
    this.callBack = callBack;
  }


  @Override
  public void playAudioStream(ABCUserMo userMo) {

  }

  @Override
  public void closeAudioStream(ABCUserMo userMo) {

  }

  @Override
  public void setDeviceListener(ABCDeviceListener listener) {
    livingImpl.setCameraListener(listener);
  }

  @Override
  public void onInitICloudVideoToken(String pushUrl, String playUrl) {

  }

  @Override
  public void setAddress(String pushUrl, String playUrl) {
    livingImpl.setAddress(pushUrl, playUrl);
  }

  public void setPreView(FrameLayout layout) {
    livingImpl.setPreView(layout);
  }

  public void setCameraOrientation(CameraConfiguration.Orientation orientation) {
    livingImpl.setCameraOrientation(orientation);
  }

  public void setCameraFacing(CameraConfiguration.Facing facing) {
    livingImpl.setCameraFacing(facing);
  }

  public void startLiving() {
    livingImpl.startLiving();
  }

  public void setResolutionType(ResolutionType resolutionType) {
    livingImpl.setResolutionType(resolutionType);
  }


  void notifySpeakerStream() {
    if (callBack != null) {
      callBack.sendSpeakerStreamNotify(StreamType.VIDEO.value());
    }
  }

  public void pause() {
    livingImpl.pause();
  }

  public void resume() {
    livingImpl.resume();
  }

  public void switchCamera() {
    livingImpl.switchCamera();
  }

  public void setOpenMic(boolean openMic) {
    livingImpl.setOpenMic(openMic);
  }


  private Handler mainHandler = null;

  /**
   * Pending retries are removed and the handler is nulled, so a startError arriving after release
   * posts nothing; an exception from either step is caught, so release never throws.
   */
  @Override
  public void release() {
    try {
      if (livingImpl != null) {
        livingImpl.release();
      }
      if (mainHandler != null) {

        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
      }
    } catch (Exception e) {
    }
  }

  /**
   * The flag is kept here so openCamera can apply it again each time the camera is reopened.
   */
  public void enableDefaultBeautyEffect(boolean b) {
    this.beautyEnabled = b;
    if (null != livingImpl) livingImpl.enableDefaultBeautyEffect(b);
  }

  public boolean getIsBeauty() {
    if (null != livingImpl) {
      return livingImpl.getIsBeauty();
    } else {
      return false;
    }
  }

  /**
   * Returns true only when the flag says the camera is open: it closes the camera, clears the flag
   * and tells the core the video stream went down. Example: openCamera then stopLive gives true,
   * and a second stopLive gives false.
   */
  public boolean stopLive() {
    if (livingImpl != null) {
      if (cameraOpen) {
        livingImpl.closeCamera();
        cameraOpen = false;
        if (callBack != null) {
          callBack.sendDownStreamNotify(StreamType.VIDEO.value());
        }
        return true;

      } else {
        return false;
      }


    } else {
      return false;
    }
  }

  public void setPlayIngListener(ABCPlayLivingListener listener) {
    if (livingImpl != null) {

      livingImpl.setPlayLivingListener(listener);
    }
  }

  private boolean cameraOpen = false;

  /**
   * Returns false when already open. The flag becomes true even if livingImpl is null, and the
   * stored beauty setting is applied again right after opening.
   */
  public boolean openCamera() {
    if (!cameraOpen) {
      if (livingImpl != null) {
        livingImpl.openCamera();
        livingImpl.enableDefaultBeautyEffect(beautyEnabled);

      }
      cameraOpen = true;
      return true;
    } else {
      return false;
    }

  }

  public void setZOrderMediaOverlay(boolean b) {
    if (livingImpl != null) {
      livingImpl.setZOrderMediaOverlay(b);
    }
  }

  public void stopPreView() {
    if (livingImpl != null) {
      livingImpl.stopPreview();
    }
  }

  public boolean getIsOpenCamera() {

    return cameraOpen;
  }

  /**
   * Reopens the camera and leaves cameraOpen as it was.
   */
  private Runnable startRetryRunnable = new Runnable() {
    @Override
    public void run() {
      if (livingImpl != null) {
        livingImpl.openCamera();
      }
    }
  };


  /**
   * The error code is ignored; each call posts one more reopen 2000 ms later, so three errors
   * queue three reopens.
   */
  @Override
  public void startError(int errCode) {
    if (mainHandler != null) {
      mainHandler.postDelayed(startRetryRunnable, 2000);
    }

  }

  /**
   * Sends the same video speaker-stream notice as notifySpeakerStream, and only when a core
   * callback is registered.
   */
  @Override
  public void startSuccess() {
    if (callBack != null) {
      callBack.sendSpeakerStreamNotify(StreamType.VIDEO.value());
    }

  }

  public void startAndPlay() {
    if (livingImpl != null) {
      livingImpl.startPlay();
    }
  }

  public void stopPlay() {
    if (livingImpl != null) {
      livingImpl.stopPlay();
    }
  }

  public void setOrientation(int screenOrientation) {
    if (livingImpl != null) {
      livingImpl.setPlayOrientation(screenOrientation);
    }
  }
}
