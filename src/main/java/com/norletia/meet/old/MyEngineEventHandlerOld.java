/*
 * Connects the Agora RTC engine to the app's listeners: the engine calls rtcEventHandler, and each
 * callback is forwarded to every handler in eventHandlers. Along the way it updates shared state.
 * A successful join writes the assigned uid into the shared config. The host's remote video goes
 * through states in remoteVideoStates: setHostId and unmuting set it to 3, muting sets it to 4,
 * and the first usable stats report while it is 3 fires onVideoPlay and moves it to 1.
 */
package com.norletia.meet.old;

import android.content.Context;

import com.norletia.meet.ABCAGEventHandler;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class MyEngineEventHandlerOld {
  private final Context context;
  private final EngineConfigOld config;

  private int hostId;
  /**
   * Video state per uid. The code's own comment says 3 means waiting for a picture and 4 means
   * video is off; 1 is set once onVideoPlay has fired. Only host ids are ever written here.
   */
  private final ConcurrentHashMap<Integer, Integer> remoteVideoStates = new ConcurrentHashMap<>();
  private boolean waitCompleteVideo;

  public MyEngineEventHandlerOld(Context ctx, EngineConfigOld config) {
    this.context = ctx;
    this.config = config;
  }

  /**
   * Used as a set, since only the keys are read and every value is 0. A ConcurrentHashMap lets
   * callbacks iterate over it while handlers are added or removed, without a
   * ConcurrentModificationException.
   */
  private final ConcurrentHashMap<ABCAGEventHandler, Integer> eventHandlers = new ConcurrentHashMap<>();

  //状态回调处理
  final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {

    @Override
    public void onError(int err) {
      Iterator<ABCAGEventHandler> it = eventHandlers.keySet().iterator();
      while (it.hasNext()) {
        ABCAGEventHandler handler = it.next();
        handler.onError(err);
      }
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
      Iterator<ABCAGEventHandler> it = eventHandlers.keySet().iterator();
      while (it.hasNext()) {
        ABCAGEventHandler handler = it.next();
        handler.onFirstLocalVideoFrame(width, height, elapsed);
      }
    }


    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
      Iterator<ABCAGEventHandler> it = eventHandlers.keySet().iterator();
      while (it.hasNext()) {
        ABCAGEventHandler handler = it.next();
        handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
      }
    }

    //加入房间成功
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
      // The uid is stored before listeners run, so any listener that reads the config already sees
      // the new uid.
      config.mUid = uid;
      Iterator<ABCAGEventHandler> it = eventHandlers.keySet().iterator();
      while (it.hasNext()) {
        ABCAGEventHandler handler = it.next();
        handler.onJoinChannelSuccess(channel, uid, elapsed);
      }
    }

    @Override
    public void onWarning(int warn) {
      super.onWarning(warn);
      Iterator<ABCAGEventHandler> it = eventHandlers.keySet().iterator();
      while (it.hasNext()) {
        ABCAGEventHandler handler = it.next();
        handler.onWarning(warn);
      }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {

    }

    // 网络质量
    @Override
    public void onLastmileQuality(int quality) {
      super.onLastmileQuality(quality);
      Iterator<ABCAGEventHandler> it = eventHandlers.keySet().iterator();
      while (it.hasNext()) {
        ABCAGEventHandler handler = it.next();
        handler.onLastmileQuality(quality);
      }
    }

    @Override
    public void onRemoteVideoStats(RemoteVideoStats stats) {
      // Stats for users other than the host are ignored; until setHostId is called, the host id is
      // 0.
      if (hostId == stats.uid) {
        // The report counts only if it shows a real picture while the host is waiting for one. For
        // example, after setHostId(7), a stats report for uid 7 at 640x360 and 15 fps triggers
        // onVideoPlay(7). A report with 0 fps does not.
        if (stats.width > 0
            && stats.height > 0
            && stats.receivedFrameRate > 0
            && remoteVideoStates.containsKey((hostId))
            && remoteVideoStates.get(hostId) == 3) {

          Iterator<ABCAGEventHandler> it = eventHandlers.keySet().iterator();
          while (it.hasNext()) {
            ABCAGEventHandler handler = it.next();
            handler.onVideoPlay(hostId);
          }
          // Setting the state to 1 makes the notification fire once. Later stats reports do not
          // repeat it until an unmute or setHostId sets the state back to 3.
          remoteVideoStates.put(hostId, 1);

        }

      }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
      Iterator<ABCAGEventHandler> it = eventHandlers.keySet().iterator();
      while (it.hasNext()) {
        ABCAGEventHandler handler = it.next();
        handler.onUserJoin(uid, elapsed);
      }
    }

    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
      //uid 是房主
      if (uid == hostId) {
        //关闭视频时状态记为 4，否则重新等待画面（3）
        if (muted) {
          remoteVideoStates.put(hostId, 4);
        } else {
          remoteVideoStates.put(hostId, 3);
        }
      }
      Iterator<ABCAGEventHandler> it = eventHandlers.keySet().iterator();
      while (it.hasNext()) {
        ABCAGEventHandler handler = it.next();
        handler.onUserMuteVideo(uid, muted);
      }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
      Iterator<ABCAGEventHandler> it = eventHandlers.keySet().iterator();
      while (it.hasNext()) {
        ABCAGEventHandler handler = it.next();
        handler.onUserOffline(uid, reason);
      }
    }

  };

  public void addEventHandler(ABCAGEventHandler handler) {
    // Adding the same handler twice keeps a single entry, so that handler is notified once per
    // event.
    this.eventHandlers.put(handler, 0);
  }

  public void removeEventHandler(ABCAGEventHandler handler) {
    this.eventHandlers.remove(handler);
  }

  /**
   * Setting the state to 3 arms onVideoPlay for the new host. The previous host's entry stays in
   * the map.
   */
  public synchronized void setHostId(int hostId) {
    this.hostId = hostId;
    remoteVideoStates.put(hostId, 3);
  }

  public synchronized void setWaitCompleteVideo(boolean waitCompleteVideo) {
    this.waitCompleteVideo = waitCompleteVideo;
  }

}
