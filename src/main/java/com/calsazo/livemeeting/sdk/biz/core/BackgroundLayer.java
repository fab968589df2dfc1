/*
 * Bitmap layer for the background: a dashed border inset from the edges, an optional PDF page
 * image and an optional dashed pen-region rectangle. Every content change goes through refresh,
 * which clears the layer and redraws these in turn. The PDF bitmap is loaded with Glide and drawn
 * in the callback, only if it is still the current image. Scaling reads controller.scale and
 * controller.dipScale, so the controller must be set (ABCWBController's constructor does this)
 * before any refresh.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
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

/**
 * 这个是图层
 *
 */
@SuppressLint("AppCompatCustomView")
public class BackgroundLayer extends BitmapLayer
{

    /**
     * Inset in pixels of the border from each edge of the sketch.
     */
    private final static int PADDING = 5;
    /**
     * Two-pixel light grey stroke dashed 10 on, 4 off, shared by the border and the pen region.
     */
    Paint dashPaint = new Paint();
    public boolean showPenRegion = false;
    private float penLeft;
    private float penTop;
    /**
     * Despite setPenRegion's parameter names, drawDashRect uses these as the right and bottom edge
     * coordinates, not as extents.
     */
    private float penRight;
    private float penBottom;
    private WBImageModel pdfImage = null;

    public BackgroundLayer(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.cacheKey = "BG_LAYER";

        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(2);
        dashPaint.setColor(0xFFD7D7D7);
        PathEffect e = new DashPathEffect(new float[]{10, 4, 10, 4}, 0);
        dashPaint.setPathEffect(e);
    }

    @Override
    protected void prepareLayer(int displayWidth, int displayHeight)
    {
        super.prepareLayer(displayWidth, displayHeight);
        // The border is drawn once the base class has prepared mainCanvas at the display size.
        drawBorder(mainCanvas);
    }

    public void drawDashRect() {
        drawScaledLine(mainCanvas, dashPaint, penLeft, penTop, penLeft, penBottom);
        drawScaledLine(mainCanvas, dashPaint, penLeft, penTop, penRight, penTop);
        drawScaledLine(mainCanvas, dashPaint, penRight, penBottom, penLeft, penBottom);
        drawScaledLine(mainCanvas, dashPaint, penRight, penBottom, penRight, penTop);
    }

    private void drawBorder(Canvas canvas)
    {
        canvas.drawLine(PADDING,PADDING,PADDING,sketchHeight - PADDING,dashPaint);
        canvas.drawLine(PADDING,PADDING,sketchWidth - PADDING,PADDING,dashPaint);
        canvas.drawLine(sketchWidth - PADDING,sketchHeight - PADDING,PADDING,sketchHeight - PADDING,dashPaint);
        canvas.drawLine(sketchWidth - PADDING,sketchHeight - PADDING,sketchWidth - PADDING,PADDING,dashPaint);
    }

    /**
     * The second and fourth parameters are y coordinates. All four ends get the same dip factor as
     * remote pointer input, so the region lines up with remote strokes.
     */
    private void drawScaledLine(Canvas canvas, Paint paint, float left, float height, float right, float width)
    {
        float dipscale = BitmapUtil.dip2px(getContext(),controller.scale);
        canvas.drawLine(left * dipscale, height * dipscale, right * dipscale, width * dipscale, paint);
    }

    public void setPenRegion(float displayX, float displayY, float receivedWidth, float receivedHeight) {
        this.penLeft = displayX;
        this.penTop = displayY;
        this.penRight = receivedWidth;
        this.penBottom = receivedHeight;
        refresh();
        // drawView pushes the redrawn bitmap to the screen right away.
        drawView(null);
    }

    public void addPDFImage(WBImageModel imageModel)
    {
        pdfImage = imageModel;
        refresh();
    }

    /**
     * The PDF load only starts here; its bitmap may be drawn later, on top of the border and
     * region.
     */
    private void refresh()
    {
        clearLayer();
        loadPdfImage(pdfImage);
        drawBorder(mainCanvas);
        if(showPenRegion)
        {
            drawDashRect();
        }
    }

    private void loadPdfImage(final WBImageModel imageModel)
    {
        if(imageModel == null || TextUtils.isEmpty(imageModel.local_url))
        {
            return;
        }
        // Glide is asked for a bitmap sized to the model's width and height times the controller's
        // dipScale.
        RequestOptions options = new RequestOptions().override((int) (imageModel.width * controller.dipScale), (int) (imageModel.height * controller.dipScale));
        Glide.with(getContext()).asBitmap().load(imageModel.local_url).apply(options).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                // The identity check drops stale loads. For example, after addPDFImage(A) then
                // addPDFImage(B), A's late callback sees A != pdfImage and draws nothing.
                if(resource == null || resource.isRecycled() || imageModel != pdfImage)
                {
                    return;
                }

                Rect rect = new Rect(0,0,resource.getWidth(),resource.getHeight());
                float dipscale = BitmapUtil.dip2px(getContext(),1) * controller.scale;
                // Destination rectangle is the model's x, y, width and height times dip2px(1) *
                // scale, stretching the whole bitmap into it.
                RectF rectF = new RectF(imageModel.x * dipscale,imageModel.y * dipscale,(imageModel.width + imageModel.x) * dipscale,(imageModel.height + imageModel.y) * dipscale);
                mainCanvas.drawBitmap(resource,rect,rectF,paint);
                drawView(null);
            }
        });
    }

    public void clearPdfView()
    {
        pdfImage = null;
        refresh();
    }

    public void clearContent() {
        pdfImage = null;
        // refresh clears the layer again itself, so the result is a bare border plus any pen
        // region.
        clearLayer();
        refresh();
    }
}
