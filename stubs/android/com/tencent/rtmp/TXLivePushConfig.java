// Stand-in for Tencent LiteAV's pusher settings (com.tencent.rtmp): it keeps what the project sets.
package com.tencent.rtmp;

import android.graphics.Bitmap;

/**
 * Most setters here only store their value, and nothing in this stub reads it back, unlike the
 * SDK, which applies these settings to the push.
 */
public class TXLivePushConfig {
    boolean nearestIP, autoAdjustBitrate, touchFocus, frontCamera = true;
    int pauseFlag, videoBitrate, connectRetryCount, hardwareAcceleration, homeOrientation;
    Bitmap pauseImg, watermark;

    public void enableNearestIP(boolean enable) { nearestIP = enable; }
    public void setPauseFlag(int flag) { pauseFlag = flag; }
    public void setPauseImg(Bitmap bmp) { pauseImg = bmp; }
    public void setAutoAdjustBitrate(boolean enable) { autoAdjustBitrate = enable; }
    public void setVideoBitrate(int kbps) { videoBitrate = kbps; }
    public void setTouchFocus(boolean enable) { touchFocus = enable; }
    public void setConnectRetryCount(int count) { connectRetryCount = count; }
    public void setHardwareAcceleration(int mode) { hardwareAcceleration = mode; }
    /**
     * Only the bitmap is kept; x, y and width are ignored, though the SDK uses them to place the
     * watermark.
     */
    public void setWatermark(Bitmap bmp, float x, float y, float width) { watermark = bmp; }
    public void setHomeOrientation(int orientation) { homeOrientation = orientation; }
    public void setFrontCamera(boolean front) { frontCamera = front; }
}
