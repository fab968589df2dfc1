/*
 * Adapts engine callbacks into calls on registered ABCAGEventHandler listeners. ABCWorkerThread
 * passes rtcEventHandler to RtcEngine.create, and each callback loops over every listener
 * currently registered. The class also tracks one host uid's video state as an integer: setHostId
 * stores 3, a host mute or unmute stores 4 or 3, and qualifying remote stats while the state is 3
 * fire onVideoPlay once and then store 1. Listeners are called on whatever thread the engine uses
 * for its callbacks.
 */
package com.norletia.meet;

import android.content.Context;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.ConcurrentHashMap;

public class MyEngineEventHandler
{
  private final Context context;
  private final EngineConfig config;

  public MyEngineEventHandler(Context context, EngineConfig engineConfig)
  {
    this.context = context;
    this.config = engineConfig;
  }

    /**
     * Maps a uid to its state code; only the current hostId key is ever written.
     */
    private final ConcurrentHashMap<Integer, Integer> videoStates = new ConcurrentHashMap<Integer, Integer>();
    /**
     * Used as a concurrent set: the value 0 is never read, and registering the same listener twice
     * keeps one entry. Its weakly consistent iteration lets listeners be added or removed while a
     * callback is looping, without ConcurrentModificationException.
     */
    private final ConcurrentHashMap<ABCAGEventHandler, Integer> eventHandlers = new ConcurrentHashMap<ABCAGEventHandler, Integer>();

    private boolean waitCompleteVideo;
    /**
     * Stays 0 until setHostId is called.
     */
    private int hostId;

    final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler(){
        @Override
        public void onError(int error) {
            for (ABCAGEventHandler handler : MyEngineEventHandler.this.eventHandlers.keySet()) {
                handler.onError(error);
            }
        }

        // Not forwarded, since ABCAGEventHandler has no leave callback.
        @Override
        public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
            // Example: after setHostId(1234), stats for uid 1234 at 640x360 and 15 fps send
            // onVideoPlay(1234) to each listener and change the state to 1. Identical stats later
            // do nothing until the state returns to 3. A zero width, height or frame rate never
            // fires. The containsKey check keeps the unboxing cast from hitting a null.
            if (MyEngineEventHandler.this.hostId == stats.uid
                    && (stats.width > 0) && (stats.height > 0) && (stats.receivedFrameRate > 0)
                    && MyEngineEventHandler.this.videoStates.containsKey(MyEngineEventHandler.this.hostId) && ((int) MyEngineEventHandler.this.videoStates.get(MyEngineEventHandler.this.hostId) == 3))

            {
                for (ABCAGEventHandler handler : MyEngineEventHandler.this.eventHandlers.keySet()) {
                    handler.onVideoPlay(MyEngineEventHandler.this.hostId);
                }
                MyEngineEventHandler.this.videoStates.put(MyEngineEventHandler.this.hostId, 1);
            }
        }


        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (ABCAGEventHandler handler : MyEngineEventHandler.this.eventHandlers.keySet()) {
                handler.onUserJoin(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (ABCAGEventHandler handler : MyEngineEventHandler.this.eventHandlers.keySet()) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onWarning(int warn) {
            // The base implementation runs before listeners see the warning; onLastmileQuality
            // below follows the same order.
            super.onWarning(warn);
            for (ABCAGEventHandler handler : MyEngineEventHandler.this.eventHandlers.keySet()) {
                handler.onWarning(warn);
            }
        }


        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (ABCAGEventHandler handler : MyEngineEventHandler.this.eventHandlers.keySet()) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (ABCAGEventHandler handler : MyEngineEventHandler.this.eventHandlers.keySet()) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }
        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            // Only the host's mute changes its state. Muting (4) blocks onVideoPlay, and unmuting
            // (3) re-arms it for the next good stats. Mute events from every uid are still
            // forwarded.
            if (uid == MyEngineEventHandler.this.hostId) {
                MyEngineEventHandler.this.videoStates.put(MyEngineEventHandler.this.hostId, muted ? 4 : 3);
            }
            for (ABCAGEventHandler handler : MyEngineEventHandler.this.eventHandlers.keySet()) {
                handler.onUserMuteVideo(uid, muted);
            }
        }
        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            for (ABCAGEventHandler handler : MyEngineEventHandler.this.eventHandlers.keySet()) {
                handler.onFirstLocalVideoFrame(width, height, elapsed);
            }

        }
        @Override
        public void onLastmileQuality(int quality) {
            super.onLastmileQuality(quality);
            for (ABCAGEventHandler handler : MyEngineEventHandler.this.eventHandlers.keySet()) {
                handler.onLastmileQuality(quality);
            }
        }


        };

    public void addEventHandler(ABCAGEventHandler handler) {
        this.eventHandlers.put(handler, 0);
    }

    public void removeEventHandler(ABCAGEventHandler handler) {
        this.eventHandlers.remove(handler);
    }

    /**
     * Arms a single onVideoPlay for the new host by setting its state to 3. A previous host's
     * entry is left in the map unchanged.
     */
    public synchronized void setHostId(int hostId) {
        this.hostId = hostId;
        videoStates.put(this.hostId, 3);
    }

    public synchronized void setWaitCompleteVideo(boolean waitCompleteVideo) {
        this.waitCompleteVideo = waitCompleteVideo;
    }


}
