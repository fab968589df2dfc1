/*
 * Draws a white square outline that flashes at a chosen spot. showAt sizes and places the view
 * through its FrameLayout margins, plays a shrink-in scale animation and schedules it to hide
 * after one second; a new call drops the pending hide first, so only the latest box stays up.
 */
package com.tencent.liteav.renderer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

public class FocusBoxView extends View {
    private Paint        paint;
    private int          boxSize     = 0;
    private int          strokeWidth = 2;
    private ScaleAnimation scaleAnimation;

    private Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            FocusBoxView.this.setVisibility(View.GONE);
        }
    };

    public FocusBoxView(Context context) {
        super(context);
        init(null, 0);
    }

    private void init(AttributeSet attrs, int defStyle) {
        paint = new Paint();
        // One density-independent pixel, rounded to the nearest pixel; for example, density 2.75
        // gives 3.25, which truncates to 3.
        strokeWidth = (int) (1 * getContext().getResources().getDisplayMetrics().density + 0.5f);
        // Shrinks from 130% to full size around the view's centre.
        scaleAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
    }

    public void showAt(int x, int y, int size) {
        removeCallbacks(hideTask);
        scaleAnimation.cancel();
        boxSize = size;
        // The cast needs a FrameLayout parent. Here x and y set the box's top-left corner, not its
        // centre.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        lp.setMargins(x, y, 0, 0);
        lp.width = boxSize;
        lp.height = boxSize;
        setVisibility(View.VISIBLE);
        requestLayout();
        scaleAnimation.reset();
        this.startAnimation(scaleAnimation);
        // Removing the callback at the top keeps an earlier tap's timer from hiding this box
        // early.
        postDelayed(hideTask, 1000);
    }




    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        Rect rect = new Rect(0, 0, boxSize, boxSize);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawRect(rect, paint);
        canvas.restore();

        super.onDraw(canvas);
    }
}
