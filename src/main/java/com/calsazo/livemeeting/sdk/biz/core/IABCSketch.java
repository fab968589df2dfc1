/*
 * Contract for a whiteboard drawing layer. It covers sizing with a size listener; paint color,
 * width, xfermode and color filter; the main canvas and drawing cache; touch input tagged with a
 * pointer id; pen and laser icon toggles; drawing an image texture or a segment; and release.
 * BitmapLayer's public methods match many of these signatures.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;

import com.calsazo.livemeeting.sdk.domain.model.ABCSegmentData;

public interface IABCSketch {

    Canvas getMainCanvas();

    void setOnViewSizeChangedListener(OnViewSizeChangedListener onViewSizeChangedListener);

    void setViewSize(int width, int height);

    void setXfermode(PorterDuffXfermode xfermode);

    void setColor(int color);

    void setPaintWidth(float width);

    void setColorFilter(PorterDuffColorFilter filter);

    float getSketchHeight();

    float getSketchWidth();

    void buildDrawingCache();

    Bitmap getDrawingCache();

    void invalidate();

    void clearLayer();

    void restorePage();

    void setController(ABCWBController controller);

    void onTouchDown(float x, float y, float pressure, boolean isStylus, int id);

    void onTouchMove(float x, float y, float pressure, boolean isStylus, int id);

    void onTouchMove(MotionEvent event, boolean history, int id);

    void hover(float x, float y);

    void onTouchUp(float x, float y, float pressure, boolean isStylus, int id, int receive);

    void resetTouchUp(int id, int touchType);

    void clearGesture();

    void setIsShowPenIcon(boolean flag);

    void setIsShowLaserIcon(boolean isShowLaserIcon);

    /**
     * The target canvas is passed in rather than taken from getMainCanvas, so a caller can draw
     * onto another canvas.
     */
    void drawPhotoImage(ABCBitmapTexture abcBitmapTexture, Canvas mainCanvas);

    void drawSegmentNow(ABCSegmentData abcSegmentData, float paintWidth, Canvas mainCanvas);

    void release();
}
