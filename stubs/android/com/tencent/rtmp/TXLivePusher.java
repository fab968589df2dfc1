// Stand-in for Tencent LiteAV's RTMP pusher (com.tencent.rtmp): no camera and no network here; it
// keeps its state and reports the SDK's events to the registered listener on the main thread:
// 1003 camera opened, 1001 connected, 1002 pushing.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * In this stub no camera is opened and nothing is sent: startCameraPreview and startPusher only
 * post events 1003, 1001 and 1002, unlike the SDK, which captures and pushes the stream; the
 * beauty, filter and BGM calls are ignored.
 */
public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXLivePushConfig config;
    private String url;
    private boolean mute, frontCamera = true;
    private TXCloudVideoView preview;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener l) { listener = l; }
    public void setConfig(TXLivePushConfig c) { config = c; if (c != null) frontCamera = c.frontCamera; }
    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) { }

    public int startPusher(String url) {
        if (url == null || !url.startsWith("rtmp://")) return -1;
        this.url = url;
        event(1001);
        event(1002);
        return 0;
    }

    public void stopPusher() { url = null; }
    public void pausePusher() { }
    public void resumePusher() { }

    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
        event(1003);
    }

    public void stopCameraPreview(boolean clear) {
        if (clear && preview != null) preview.clearLastFrame(true);
        preview = null;
    }

    public void stopScreenCapture() { }
    public void switchCamera() { frontCamera = !frontCamera; }
    public void setMute(boolean mute) { this.mute = mute; }
    public boolean playBGM(String path) { return path != null; }
    public void pauseBGM() { }
    public void resumeBGM() { }
    public void stopBGM() { }
    public void setBeautyFilter(int style, int beauty, int whitening, int ruddy) { }
    public void setChinLevel(int level) { }
    public void setNoseSlimLevel(int level) { }
    public void setFaceShortLevel(int level) { }
    public void setFaceSlimLevel(int level) { }
    public void setFaceVLevel(int level) { }
    public void setExposureCompensation(float value) { }
    public void setFilter(Bitmap bmp) { }

    private void event(final int code) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onPushEvent(code, new Bundle());
            }
        });
    }
}
