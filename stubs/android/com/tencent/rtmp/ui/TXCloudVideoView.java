// Stand-in for Tencent LiteAV's video view (com.tencent.rtmp.ui): a plain FrameLayout with the
// members that the project's subclass overrides; no video is rendered.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.liteav.renderer.d;

/**
 * This stub draws no video and ignores its render, mirror and log settings, unlike the SDK's view,
 * which renders the stream it is given.
 */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) { this(context, null); }
    public TXCloudVideoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void adjustVideoSize() { }
    public void setRenderRotation(int rotation) { }
    public void setRenderMode(int mode) { }
    public void setUseBeautyView(boolean use) { }
    public void enableHardwareDecode(boolean enable) { }
    public void addVideoView(d view) { addView(view); }
    public void addVideoView(TextureView view) { addView(view); }
    public void setGLOnTouchListener(View.OnTouchListener l) { }
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener l) { }
    public void setStreamUrl(String url) { }
    public TextureView getVideoView() { return null; }
    public d getGLSurfaceView() { return null; }
    public TextureView getHWVideoView() { return null; }
    public void onResume() { }
    public void onPause() { }
    public void onDestroy() { removeAllViews(); }
    public void clearLastFrame(boolean clear) { }
    public void onTouchFocus(int x, int y) { }
    public void disableLog(boolean disable) { }
    public void showLog(boolean show) { }
    public void clearLog() { }
    public void setLogText(Bundle status, Bundle statics, int eventId) { }
    public void refreshLastFrame() { }
    public void setMirror(boolean mirror) { }
}
