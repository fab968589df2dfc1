/*
 * Backs the living interface with one of two managers chosen at construction: a push camera
 * manager in push mode, a play video manager otherwise. Each call goes to whichever manager
 * exists, so camera calls do nothing while playing and playback calls do nothing while pushing. As
 * the RTMP sender's listener it turns connection events into the OnPushStatusListener codes and
 * runs a retry cycle on a main-thread handler: a connection schedules startPush one second later,
 * while a drop or a publish failure stops pushing and schedules startLive two seconds later.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.norletia.core.listener.pub.ABCDeviceListener;
import com.calsazo.livemeeting.sdk.biz.core.manager.ABCPlayVideoManager;
import com.calsazo.livemeeting.sdk.biz.core.tx.ABCTXPushCameraManager;
import com.calsazo.livemeeting.sdk.biz.pubsh.stream.sender.rtmp.RtmpSender;
import com.calsazo.livemeeting.sdk.biz.pubsh.ui.ABCCameraLivingView;

import org.norletia.common.util.util.ALog;

public class ABCLivingCoreImpl implements ABCLivingInterface, RtmpSender.OnSenderListener {

  /**
   * Exactly one of these two managers is non-null, fixed by the type given to the constructor.
   */
  private ABCPlayVideoManager playVideoManager;
  ABCIPushCameraManager pushCameraManager;

  private ABCLiveCloudVideo.OnPushStatusListener pushStatusListener;

  /**
   * Type 2 builds the push side and is the only case in which this object registers for sender
   * events; any other value builds only the player.
   */
  public ABCLivingCoreImpl(Context ctx, int type) {
    mainHandler = new Handler(Looper.getMainLooper());
    // 2 = push mode, anything else plays
    if (type == 2) {
      pushCameraManager = new ABCTXPushCameraManager(ctx);
      pushCameraManager.setRtmpSenderListener(this);
    } else {

      playVideoManager = new ABCPlayVideoManager(ctx);
    }
  }

  @Override
  public void playAudio(int uid) {

  }

  @Override
  public void playVideo(FrameLayout layout, int uid) {
    if (playVideoManager != null) {
      playVideoManager.setPreview(layout);
      playVideoManager.startAndPlay();
    }
  }

  /**
   * Layout and uid are unused: push mode closes the camera, and play mode stops playback with
   * true.
   */
  @Override
  public void closeVideoStream(FrameLayout layout, int uid) {
      if ( pushCameraManager != null ) {
          pushCameraManager.closeCamera();
      } else {
          if ( playVideoManager != null ) {
              playVideoManager.stopPlay(true);
          }
      }
  }

  @Override
  public void setCameraListener(ABCDeviceListener cameraListener) {
    if (pushCameraManager != null) {
      pushCameraManager.setCameraListener(cameraListener);
    }
  }

  @Override
  public void setAddress(String pushUrl, String playUrl) {
    if (playVideoManager != null) {
      playVideoManager.setPlayUrl(playUrl);
      ALog.e("rtmp play" + playUrl);
    } else {
      if (pushCameraManager != null) {
        ALog.e("rtmp push" + playUrl);
        pushCameraManager.setLivingUrl(pushUrl);
      }
    }
  }

  @Override
  public void setPreView(FrameLayout layout) {
    if (playVideoManager != null) {
      ALog.e("playVideoManager setPreView");
      playVideoManager.setPreview(layout);
    } else {
      if (pushCameraManager != null) {
        ALog.e("pushVideoManager setPreView");
        pushCameraManager.setPreview(layout);
      }
    }
  }

  @Override
  public void startLiving() {
    if (playVideoManager != null) {
      playVideoManager.startAndPlay();
    } else {
      if (pushCameraManager != null) {
        pushCameraManager.startLive();
      }
    }
  }

  @Override
  public void pause() {
    if (pushCameraManager != null) {
      pushCameraManager.pause();
    } else {
      if (playVideoManager != null) {
        playVideoManager.pausePlay();
      }
    }
  }

  @Override
  public void resume() {
    if (pushCameraManager != null) {
      pushCameraManager.resume();
    } else {
      if (playVideoManager != null) {
        playVideoManager.resumePlay();
      }
    }
  }

  @Override
  public void switchCamera() {
    if (pushCameraManager != null) {
      pushCameraManager.switchCamera();
    }

  }

  @Override
  public void setOpenMic(boolean openMic) {
    if (pushCameraManager != null) {
      pushCameraManager.setOpenMic(openMic);
    }
  }

  @Override
  public void enableDefaultBeautyEffect(boolean b) {
    if (pushCameraManager != null) {
      pushCameraManager.enableDefaultBeautyEffect(b);
    }
  }

  @Override
  public boolean getIsBeauty() {
    if (pushCameraManager != null) {
      return pushCameraManager.getIsBeauty();

    } else {
      return false;
    }
  }

  @Override
  public void closeCamera() {
    if (pushCameraManager != null) {
      pushCameraManager.closeCamera();
    }
  }

  @Override
  public void openCamera() {
    if (pushCameraManager != null) {
      pushCameraManager.openCamera();
    }

  }

  @Override
  public void setZOrderMediaOverlay(boolean b) {
    if (pushCameraManager != null) {
      pushCameraManager.setZOrderMediaOverlay(b);
    }
  }

  @Override
  public void stopPreview() {
    if (pushCameraManager != null) {
      pushCameraManager.stopPreview();
    }
  }

  @Override
  public void setCameraOrientation(CameraConfiguration.Orientation orientation) {
    if (pushCameraManager != null) {
      pushCameraManager.setCameraOrientation(orientation);
    }

  }

  @Override
  public void setCameraFacing(CameraConfiguration.Facing facing) {
    if (pushCameraManager != null) {
      pushCameraManager.setCameraFacing(facing);
    }
  }

  @Override
  public void setResolutionType(ResolutionType resolutionType) {
    if (pushCameraManager != null) {
      pushCameraManager.setResolutionType(resolutionType);
    }
  }


  private Handler mainHandler = null;

  /**
   * Pending runnables are cancelled before the manager is released, so a queued startPush or
   * startLive cannot reach it, and the nulled handler makes later sender callbacks schedule
   * nothing.
   */
  @Override
  public void release() {
    if (mainHandler != null) {
      mainHandler.removeCallbacks(startLiveRunnable);
      mainHandler.removeCallbacks(startPushRunnable);
      mainHandler.removeCallbacks(null);
      mainHandler = null;
    }
    if (pushCameraManager != null) {
      pushCameraManager.release();
    } else {
      if (playVideoManager != null) {
        playVideoManager.release();
      }
    }

  }

  @Override
  public void setLivingStatusListener(ABCCameraLivingView.LivingStartListener livingStatusListener) {
    if (pushCameraManager != null) {
      pushCameraManager.setLivingStartListener(livingStatusListener);
    }
  }

  @Override
  public void setPlayLivingListener(ABCPlayLivingListener listener) {
    if (playVideoManager != null) {
      playVideoManager.setOnABCPlayListener(listener);
    }
  }

  @Override
  public void startPlay() {
    if (playVideoManager != null){
      playVideoManager.startAndPlay();
    }
  }

  @Override
  public void stopPlay() {
    if (playVideoManager != null){
      playVideoManager.stopPlay();
    }
  }

  @Override
  public void setPushStatusListener(ABCLiveCloudVideo.OnPushStatusListener pushStatusListener) {
    this.pushStatusListener = pushStatusListener;
  }

  /**
   * Only for push mode: pushCameraManager is used with no null check, so in play mode this throws
   * NullPointerException.
   */
  @Override
  public void setCloseCameraImg(Bitmap bitmap) {
    pushCameraManager.setCloseCameraImg(bitmap);
  }

  @Override
  public void setPlayOrientation(int screenOrientation) {
    if (playVideoManager != null){
      playVideoManager.setPlayOrientation(screenOrientation);
    }
  }

  /**
   * Follows the push-mode-only rule of setCloseCameraImg.
   */
  @Override
  public void setPauseFlag(int flag) {
    pushCameraManager.setPauseFlag(flag);
  }

  /**
   * Posted by onConnected and removed by the failure callbacks and release, so a pending push
   * start is dropped once the connection is reported lost.
   */
  Runnable startPushRunnable = new Runnable() {
    @Override
    public void run() {
      if (pushCameraManager != null) {
        pushCameraManager.startPush();
      }
    }
  };

  @Override
  public void onConnecting() {
    if (pushStatusListener != null) {
      pushStatusListener.onNetStatus(1);
    }
  }

  /**
   * Schedules startPush 1000 ms after the link is up and cancels any pending startLive retry,
   * since the connection it would restore now exists; push status 0 is reported even when nothing
   * was scheduled.
   */
  @Override
  public void onConnected() {
    if (pushCameraManager != null && mainHandler != null) {
      mainHandler.postDelayed(startPushRunnable, 1000);
      mainHandler.removeCallbacks(startLiveRunnable);

    }
    if (pushStatusListener != null) {
      pushStatusListener.onPushStatus(0);
    }
  }


  /**
   * Retry step queued by onDisConnected and onPublishFail to start the live session again.
   */
  Runnable startLiveRunnable = new Runnable() {
    @Override
    public void run() {
      if (pushCameraManager != null) {
        pushCameraManager.startLive();
      }
    }
  };

  /**
   * Reports net status 5, cancels a pending startPush, stops pushing, replaces any pending
   * startLive with a single one 2000 ms out, then reports push status 1. Because the old retry is
   * removed first, a drop at 0 ms and another at 1000 ms leave one retry at 3000 ms.
   */
  @Override
  public void onDisConnected() {
    if (pushStatusListener != null) {
      pushStatusListener.onNetStatus(5);
    }

    if (pushCameraManager != null && mainHandler != null) {
      mainHandler.removeCallbacks(startPushRunnable);
      pushCameraManager.stopPush();
      mainHandler.removeCallbacks(startLiveRunnable);
      mainHandler.postDelayed(startLiveRunnable, 2000);
    }
    if (pushStatusListener != null) {
      pushStatusListener.onPushStatus(1);
    }

  }

  /**
   * Runs the same recovery as onDisConnected, without the net status 5 report.
   */
  @Override
  public void onPublishFail() {
    if (pushCameraManager != null && mainHandler != null) {
      mainHandler.removeCallbacks(startPushRunnable);
      pushCameraManager.stopPush();
      mainHandler.removeCallbacks(startLiveRunnable);
      mainHandler.postDelayed(startLiveRunnable, 2000);
    }
    if (pushStatusListener != null) {
      pushStatusListener.onPushStatus(1);
    }
  }

  /**
   * Reports code 3, the good-network value.
   */
  @Override
  public void onNetGood() {
    if (pushStatusListener != null) {
      pushStatusListener.onNetStatus(3);
    }
  }

  /**
   * Reports code 4, the abnormal-network value.
   */
  @Override
  public void onNetBad() {
    if (pushStatusListener != null) {
      pushStatusListener.onNetStatus(4);
    }
  }

  /**
   * Reports 5, the same code as onDisConnected, but stops nothing and schedules no retry.
   */
  @Override
  public void onNetBusy() {
    if (pushStatusListener != null) {
      pushStatusListener.onNetStatus(5);
    }
  }
}
