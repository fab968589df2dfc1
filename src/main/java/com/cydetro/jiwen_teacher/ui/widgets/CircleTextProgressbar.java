/*
 * Draws a ring plus an arc around centred text as a countdown. reStart sets remaining to
 * timeMillis and posts tick. Each tick takes 1000 ms off, reports the rounded-up seconds, redraws
 * and posts itself again until remaining reaches 0. All timing runs on a main-looper Handler, so
 * ticks, drawing and listener calls share one thread.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A text in a ring counting down timeMillis: each second the ring shrinks and the listener gets
 * the seconds left, down to 0, where the count stops.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private final Paint outLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Bound to the main looper so tick can change view state and call invalidate directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long timeMillis = 3000;
    /**
     * Zero until reStart, so before any start the arc is empty.
     */
    private long remaining;
    private int listenerWhat;
    private OnCountdownProgressListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Clamped at 0 so a timeMillis that is not a multiple of 1000 cannot go negative: 2500
            // runs 1500, 500, 0.
            remaining = Math.max(0, remaining - 1000);
            report();
            invalidate();
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        outLinePaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        outLinePaint.setColor(0xFFDDDDDD);
        progressPaint.setColor(0xFF2F9BFF);
        setProgressLineWidth(8);
    }

    public void setProgressLineWidth(int width) {
        outLinePaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Takes effect at the next reStart; a running count keeps its remaining time, but its arc is
     * scaled against the new value.
     */
    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setOutLineColor(int color) {
        outLinePaint.setColor(color);
        invalidate();
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.listenerWhat = what;
        this.listener = listener;
    }

    /**
     * Starts the count again from timeMillis.
     */
    public void reStart() {
        // Stopping first removes any pending tick; without it, a second reStart would run two
        // chains and count twice as fast.
        stop();
        remaining = timeMillis;
        report();
        invalidate();
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void report() {
        if (listener != null) {
            // Rounds up: 2500 ms reports 3, 500 ms reports 1, and only 0 reports 0. For a positive
            // timeMillis the listener therefore sees 0 once, on the last tick.
            listener.onProgress(listenerWhat, (int) ((remaining + 999) / 1000));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the ring's outer edge inside the view instead of
        // clipping it.
        float inset = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(bounds, 0, 360, false, outLinePaint);
        // Example: 2000 of 3000 ms sweeps 240 degrees clockwise from the top (-90). A timeMillis
        // of 0 draws no arc instead of dividing by zero.
        float sweep = timeMillis > 0 ? 360f * remaining / timeMillis : 0;
        canvas.drawArc(bounds, -90, sweep, false, progressPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending tick so no callback reaches a detached view.
        stop();
        super.onDetachedFromWindow();
    }
}
