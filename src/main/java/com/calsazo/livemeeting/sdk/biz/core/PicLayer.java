/*
 * Draws a single picture model onto an inherited bitmap layer. addImage and clearPic replace the
 * current model and call redraw, which clears the layer and, when the model has a local path, has
 * Glide decode it asynchronously. The decoded bitmap is scaled into the model's rectangle on the
 * inherited main canvas, and a result for a model that has since been replaced is dropped.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calsazo.livemeeting.sdk.WBImageModel;
import com.calsazo.livemeeting.sdk.util.BitmapUtil;

@SuppressLint("AppCompatCustomView")
public class PicLayer extends BitmapLayer {
	
	/**
	 * The only picture shown; identity with this field decides whether a finished load is still
	 * wanted.
	 */
	private WBImageModel imageModel = null;
	Paint borderPaint = new Paint();

	public PicLayer(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		cacheKey = "PIC_LAYER";
		
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2f);
		borderPaint.setColor(0xffD7D7D7);
		// Dashed grey stroke two pixels wide, with dashes of 10 and gaps of 4.
		borderPaint.setPathEffect(new DashPathEffect(new float[] { 10, 4, 10, 4 }, 0));
	}
	
	@Override
	protected void prepareLayer(int w, int h) {
		super.prepareLayer(w, h);
	}

	/**
	 * Clearing first means the old picture never remains under a new one, and a null model leaves
	 * the layer blank.
	 */
	private void redraw() {
		
		clearLayer();
		
		drawImage(imageModel);
	}
	
	private void drawImage(final WBImageModel model) {
		// A null model or an empty local path draws nothing, so after clearPic the layer stays
		// blank.
		if(model != null && !TextUtils.isEmpty(model.local_url)) {
			final RequestOptions options = new RequestOptions();
			// Glide decodes at the model size times dipScale; for example, 100×50 with a dipScale
			// of 2 becomes 200×100 pixels.
			options.override((int) (model.width * controller.dipScale), (int) (model.height * controller.dipScale));
			Glide.with(getContext())
					.asBitmap()
					.load(model.local_url).apply(options).into(new SimpleTarget<Bitmap>() {
				@Override
				public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
					// The bitmap arrives later, so a new addImage or clearPic may already have
					// replaced the model; a stale bitmap is then not drawn.
					if (model == imageModel && bitmap != null && !bitmap.isRecycled()) {
						Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
						float scale = controller.scale * BitmapUtil.dip2px(getContext(), 1);
						// Model coordinates are multiplied by the combined scale: x=10, y=20,
						// width=100 and height=50 with a scale of 2 give the rectangle (20, 40,
						// 220, 140).
						RectF dest = new RectF(model.x * scale, model.y * scale, (model.width + model.x) * scale, (model.height + model.y) * scale);
						mainCanvas.drawBitmap(bitmap, src, dest, paint);
						
						drawView(null);
					}
				}
			});
		}
	}
	
	public void clearPic() {
		imageModel = null;
		
		redraw();
	}

	public void addImage(WBImageModel model) {
		imageModel = model;
		redraw();
	}

	public void clearContent() {
		imageModel = null;
		clearLayer();
		redraw();
	}
	
}
