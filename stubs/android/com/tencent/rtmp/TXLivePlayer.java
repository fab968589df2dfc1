// Stand-in for Tencent LiteAV's RTMP player (com.tencent.rtmp): nothing is decoded; it keeps its
// state and reports 2004 (playing) to the registered listener on the main thread.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * In this stub nothing is fetched or decoded: startPlay only posts event 2004 (play begin) to the
 * listener, unlike the SDK, which plays the stream into the view.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void enableHardwareDecode(boolean enable) { }
    public void setRenderMode(int mode) { }
    public void setPlayListener(ITXLivePlayListener l) { listener = l; }
    public void setConfig(TXLivePlayConfig config) { }
    public void setPlayerView(TXCloudVideoView v) { view = v; }
    public void setRenderRotation(int rotation) { }

    public int startPlay(String url, int type) {
        if (url == null || !url.startsWith("rtmp://")) return -1;
        playing = true;
        if (view != null) view.setVisibility(android.view.View.VISIBLE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing && listener != null) listener.onPlayEvent(2004, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        if (clearLastFrame && view != null) view.clearLastFrame(true);
        return 0;
    }

    public boolean isPlaying() { return playing; }
}
