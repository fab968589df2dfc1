/*
 * A transparent View that keeps an off-screen ARGB_4444 bitmap as its drawing surface. Callers
 * draw on the bitmap through getMainCanvas() with the stroke paint set up here, then call drawView
 * to request a redraw. onDraw paints the bitmap through the controller's mMainMatrix. The bitmap
 * is built once, on the first setViewSize or prepareLayer call, or taken from BitmapLruCache under
 * cacheKey when a cached bitmap has the same size. Each size change is reported to an optional
 * listener.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

class BitmapLayer extends View {
	protected Bitmap bitmap;
	protected Paint paint;
	protected int sketchWidth = 0;
	protected int sketchHeight = 0;
	protected Canvas mainCanvas;
	/**
	 * Paint in CLEAR mode: drawing it sets every pixel to fully transparent, which is how
	 * clearLayer erases the bitmap.
	 */
	protected Paint clearPaint = new Paint();
	protected String cacheKey = "";
	protected Context context;
	protected ABCWBController controller;
    PorterDuffXfermode clearXfermode;
    PorterDuffXfermode srcXfermode;
	public BitmapLayer(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(0xFF000000);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
		// The default stroke width is 6, but paintWidth stays 0 until setPaintWidth is called, so
		// getPaintWidth does not report this default.
		paint.setStrokeWidth(6);
		if (clearXfermode == null) {
			clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
		}
		if (srcXfermode == null) {
			srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
		}

		clearPaint.setXfermode(clearXfermode);

	}

	private OnViewSizeChangedListener viewSizeChangedListener;

	public void setOnViewSizeChangedListener(OnViewSizeChangedListener onViewSizeChangedListener) {
		this.viewSizeChangedListener = onViewSizeChangedListener;
	}

	public void clearLayer() {
		// Needs mainCanvas, which exists only after prepareLayer has built it. No dirty rectangle
		// is known here, so the whole view is redrawn.
		mainCanvas.drawPaint(clearPaint);
		drawView(null);
	}

	public Canvas getMainCanvas() {
		return mainCanvas;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is painted until a bitmap exists and a controller with a matrix is set. Any
		// scale or offset in that matrix applies to the whole layer.
		if (bitmap != null && controller != null && controller.mMainMatrix != null) {
			canvas.drawBitmap(bitmap, controller.mMainMatrix, null);
		}
	}

	public void setViewSize(int width, int height) {
		// The size fields are stored before prepareLayer runs, so getSketchWidth and
		// getSketchHeight already return the new size when the listener is called.
		this.sketchWidth = width;
		this.sketchHeight = height;
		prepareLayer(width, height);
		if (viewSizeChangedListener != null) {
			viewSizeChangedListener.onViewSizeChanged(width, height);
		}
	}

	// Creates the backing bitmap (or reuses a cached one) on first call, then notifies the listener.
	protected void prepareLayer(int width, int height) {

		// Only the first call builds the surface. Later calls with another size keep the existing
		// bitmap and canvas and only notify the listener.
		if (bitmap == null && mainCanvas == null) {
			CacheableBitmapDrawable cacheableBitmapDrawable = BitmapLruCache.getInstance(getContext()).get(cacheKey);
			if (cacheableBitmapDrawable != null && cacheableBitmapDrawable.getBitmap() != null
					&& (cacheableBitmapDrawable.getBitmap().getWidth() != width
					|| cacheableBitmapDrawable.getBitmap().getHeight() != height)) {
				// A cached bitmap of another size does not fit this layer; a new one replaces it.
				cacheableBitmapDrawable = null;
			}
			if (cacheableBitmapDrawable == null) {
				if (bitmap == null) {
					bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
					// Storing the new bitmap under cacheKey lets a later layer with the same key
					// pick it up instead of allocating one.
					BitmapLruCache.getInstance(getContext()).put(cacheKey, bitmap);
				}
			} else {
				bitmap = cacheableBitmapDrawable.getBitmap();
			}
			// A recycled bitmap cannot back a Canvas. In that case mainCanvas stays null, so
			// getMainCanvas returns null.
			if (bitmap != null && !bitmap.isRecycled()) {
				mainCanvas = new Canvas(bitmap);//画板
				// Clearing also wipes whatever a reused cached bitmap still held, so the layer
				// starts empty.
				clearLayer();
			}
		}

		if (viewSizeChangedListener != null) {
			viewSizeChangedListener.onViewSizeChanged(width, height);
		}
	}

	public void release() {
		if (bitmap != null) {
			bitmap = null;
		}
	}

	public Paint getPaint() {
		return paint;
	}

	public void setColor(int color) {
		paint.setColor(color);
	}

	public void setController(ABCWBController controller){
		this.controller = controller;
	}

    public void setXfermode( PorterDuffXfermode xfermode){
        paint.setXfermode(xfermode);
	}

    public void setPaintAlpha( int alpha){
        paint.setAlpha(alpha);
	}

	public void setColorFilter(PorterDuffColorFilter filter){
		paint.setColorFilter(filter);
	}


	private float paintWidth = 0;

	public float getPaintWidth() {
		return paintWidth;
	}

	public void setPaintWidth(float width) {
		this.paintWidth = width;
		paint.setStrokeWidth(width);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public float getSketchHeight(){
		return sketchHeight;
	}

	public float getSketchWidth(){
		return sketchWidth;
	}

	public void drawView(RectF rectF){
		// invalidate may only be called on the UI thread, so other threads use postInvalidate,
		// which schedules the same redraw there.
		if( Looper.myLooper() != Looper.getMainLooper()) {
			if(rectF != null) {
				// The dirty rectangle is padded by 5 px on each side and cast to int. For example,
				// a rect of (10.7, 20, 30, 40) invalidates (5, 15, 35, 45).
				postInvalidate((int)(rectF.left - 5), (int)(rectF.top - 5), (int)(rectF.right + 5), (int)(rectF.bottom + 5));
			}else{
				postInvalidate();
			}
		}else{
			if(rectF != null) {
				invalidate((int)(rectF.left - 5), (int)(rectF.top - 5), (int)(rectF.right + 5), (int)(rectF.bottom + 5));
			}else{
				invalidate();
			}
		}
	}
}
