/*
 * Extends TXCloudVideoView, turning many parent calls into empty overrides (rotation, render mode,
 * decode, lifecycle, mirror and similar), and manages its own child views. The SDK hands in video
 * views through the two addVideoView overloads. Each overload replaces its own previous view and
 * then re-adds logView so that it stays the last child. A touch creates a focus child once and
 * positions it from a square centred on the touch point and kept inside glView's bounds.
 */
package com.calsazo.livemeeting.sdk.biz.core.tx;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.tencent.liteav.renderer.a;
import com.tencent.liteav.renderer.d;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 自定义的 TXCloudVideoView，管理外部添加的视频View、日志View和对焦框
 */
public class ABCTXCameraLivingView extends TXCloudVideoView {

    private static final String TAG = "TXCloudVideoView";
    /**
     * Side of the focus square in dp; it is converted to pixels once and cached in
     * cachedFocusSize.
     */
    private static final int focusSizeDp = 70;
    private d     glView;
    private TextureView   textureView;
    private com.tencent.rtmp.ui.a logView;
    private a  focusView;
    /**
     * Read only in addVideoView(d), so changing it affects only a view added afterward.
     */
    private boolean       zOrderOverlay = true;
    private int           cachedFocusSize = 0;

    public ABCTXCameraLivingView(final Context context) {
        this(context, null);
    }

    public ABCTXCameraLivingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Created here but not attached until an addVideoView call adds it.
        logView = new com.tencent.rtmp.ui.a(context);
    }

    /**
     * These empty overrides make the matching parent calls do nothing on this view.
     */
    @Override
    public void adjustVideoSize()
    {
    }
    @Override
    public void setRenderRotation(int rotation) { return ; }

    @Override
    public void setRenderMode(int renderMode) { return; }

    @Override
    public void setUseBeautyView(boolean isUseBeautyView) { }

    @Override
    public void enableHardwareDecode(boolean enable) { }

    @Override
    public void addVideoView(final d videoView) {
        // Only the latest view of this type stays a child; removing and re-adding logView moves it
        // to the end of the child list, above the new video view.
        if (glView != null) {
            removeView(glView);
        }
        glView = videoView;
        glView.setZOrderMediaOverlay(zOrderOverlay);
        addView(glView);

        // 确保日志View被始终贴在最前方
        removeView(logView);
        addView(logView);
    }

    @Override
    public void addVideoView(final TextureView videoView) {
        if (textureView != null) {
            removeView(textureView);
        }
        // Held separately from glView, so one view of each kind can be a child at the same time.
        textureView = videoView;
        addView(textureView);

        // 确保日志View被始终贴在最前方
        removeView(logView);
        addView(logView);
    }

    @Override
    public void setGLOnTouchListener(View.OnTouchListener l) {}

    @Override
    public void setSurfaceTextureListener(TextureView.SurfaceTextureListener listener) {}

    @Override
    public void setStreamUrl(String url) { }

    /**
     * Both this and getHWVideoView return textureView, which is null until
     * addVideoView(TextureView) runs.
     */
    @Override
    public TextureView getVideoView() {
        return textureView;
    }

    @Override
    public d getGLSurfaceView() {
        return glView;
    }

    @Override
    public TextureView getHWVideoView() { return textureView; }

    @Override
    public void onResume() { }

    @Override
    public void onDestroy() { }

    @Override
    public void onPause() { }

    // true -> 播放黑场
    @Override
    public void clearLastFrame(boolean shouldClearLastFrame){
        // Passing false leaves visibility unchanged, and nothing in this class makes the view
        // visible again.
        if (shouldClearLastFrame) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchFocus(int x, int y) {
        // Needs glView for bounds; the focus child is created and added once, after logView, so it
        // is drawn on top of it.
        if (glView == null) {
            return;
        }
        if (focusView == null) {
            focusView = new a(getContext());
            focusView.setVisibility(View.VISIBLE);
            addView(focusView);
        }
        // A scale of 1.0f makes the square side equal to cachedFocusSize.
        Rect focusRect = computeFocusRect(x, y, glView.getWidth(), glView.getHeight(), 1.0f);
        focusView.a(focusRect.left, focusRect.top, focusRect.right - focusRect.left);
    }

    /**
     * Example: density 2 gives (int)(70*2+0.5) = 140 px; a touch at (50,300) in a 1080x1920 view
     * gives half 70, left clamp(-20,0,940)=0 and top clamp(230,0,1780)=230, so the rect is
     * (0,230,140,370).
     */
    private Rect computeFocusRect(int touchX, int touchY, int uiWidth, int uiHeight, float videoWidth) {
        // Computed lazily because it needs glView's display density; after that the cached value
        // is reused.
        if (cachedFocusSize == 0 && glView != null) {
            float density = glView.getResources().getDisplayMetrics().density;
            cachedFocusSize = (int) (focusSizeDp * density + 0.5f);
        }
        int displaySquareSize = cachedFocusSize;
        int squareSize = Float.valueOf(displaySquareSize * videoWidth).intValue();

        int halfSquareSize = squareSize / 2;
        int left = clamp(touchX - halfSquareSize, 0, uiWidth - squareSize);
        int top = clamp(touchY - halfSquareSize, 0, uiHeight - squareSize);

        return new Rect(left, top, left + squareSize, top + squareSize);
    }

    /**
     * max is tested first, so when the view is smaller than the square (max below min) the result
     * is max, which is negative.
     */
    private int clamp(int target, int min, int max) {
        if (target > max) {
            return max;
        } else if (target < min) {
            return min;
        } else {
            return target;
        }
    }
    // 禁用log信息
    @Override
    public void disableLog(boolean disable) {
        // These log methods forward straight to logView.
        logView.b(disable);
    }
    // 显示log
    @Override
    public void showLog(boolean show) {
        logView.a(show);
    }
    // 清除log数据
    @Override
    public void clearLog() {
        logView.a();
    }
    // 设置log数据
    @Override
    public void setLogText(final Bundle status, final Bundle statics, final int eventId) {
        logView.a(status, statics, eventId);
    }

    public void setZOrderMediaOverlay(boolean isOverlay) {
        // Stored only; a glView already added keeps its earlier setting until the next
        // addVideoView(d).
        zOrderOverlay = isOverlay;
    }

    @Override
    public void refreshLastFrame() {

    }

    @Override
    public void setMirror(boolean isMirror) {

    }
}
