/*
 * Keeps one mark in starMark, which setStarMark always clamps to 0..5; callers and touches both go
 * through it. onDraw draws five star outlines in the off paint, then paints over each one, clipped
 * to the share of that star the mark covers.
 */
package com.cydetro.jiwen_teacher.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a mark from 0 to 5. A touch sets the mark where it falls (whole stars when
 * integer marks are on), unless the bar is read-only (setCanTeach(false)).
 */
public class StarBar extends View {

    private static final int COUNT = 5;

    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starMark;
    private boolean integerMark;
    private boolean canTeach = true;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(0xFFFA7D31);
        offPaint.setColor(0xFFDDDDDD);
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setCanTeach(boolean canTeach) {
        this.canTeach = canTeach;
    }

    public void setStarMark(float mark) {
        float m = Math.max(0, Math.min(COUNT, mark));
        // Rounding up happens only here, so turning integer marks on later does not change a mark
        // already set.
        starMark = integerMark ? (float) Math.ceil(m) : m;
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTeach || getWidth() == 0) {
            return false;
        }
        // Example: width 500 and a touch at x 230 give 2.3, or 3 with integer marks. Every action
        // is handled, so dragging keeps updating the mark.
        setStarMark(event.getX() * COUNT / getWidth());
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star wants a 24 dp square, so the preferred size is five such squares wide and one
        // high.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = (float) getWidth() / COUNT;
        // 0.45 of the smaller of cell width and height keeps each star inside its cell with a
        // small margin.
        float r = Math.min(w, getHeight()) * 0.45f;
        for (int i = 0; i < COUNT; i++) {
            star.reset();
            for (int p = 0; p < 10; p++) {
                // Ten points 36 degrees apart, starting straight up, alternate between the outer
                // radius and 0.4 of it to form a five-pointed star.
                double a = Math.PI / 5 * p - Math.PI / 2;
                float rr = p % 2 == 0 ? r : r * 0.4f;
                float x = (float) (w * i + w / 2 + rr * Math.cos(a));
                float y = (float) (getHeight() / 2f + rr * Math.sin(a));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            canvas.drawPath(star, offPaint);
            // Example: mark 2.3 fills stars 0 and 1 fully, fills star 2 across 0.3 of its cell
            // width, and leaves stars 3 and 4 empty.
            float filled = Math.max(0, Math.min(1, starMark - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(w * i, 0, w * i + w * filled, getHeight());
                canvas.drawPath(star, onPaint);
                canvas.restore();
            }
        }
    }
}
