/*
 * A FrameLayout that keeps a fixed aspect ratio, with mScale as width divided by height. The ratio
 * comes from XML attributes in the inflating constructor or from setScale at runtime. At measure
 * time, if widthMatch is true and the width spec is exact, the height spec is replaced with an
 * exact height derived from the width. Otherwise, if the height spec is exact, the width is
 * derived from the height. Specs that are not exact, or a scale of zero or less, pass through
 * unchanged, and the children are then measured by FrameLayout against the rewritten specs.
 */
package com.abc.live.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.abc.live.R;

import me.jessyan.autosize.internal.CancelAdapt;

public class ScaleFrameLayout extends FrameLayout implements CancelAdapt {
    /**
     * Width-to-height ratio, so 1 gives a square, 2 gives a box twice as wide as it is tall, and
     * 0.5 gives one twice as tall as it is wide.
     */
    private float mScale = 1f;//默认是正方形
    /**
     * Chooses which side drives the other: true derives height from width, false derives width
     * from height.
     */
    private boolean widthMatch = true;//widthMatch true，宽度固定 false，高度固定
    private boolean heightMatch = false;

    public ScaleFrameLayout(@NonNull Context context) {
        super(context);
    }


    public ScaleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScaleFrameLayout, defStyleAttr, 0);
        // Each value falls back to the same default as its field when the attribute is absent, and
        // the TypedArray is recycled once read.
        if (a != null) {
            mScale = a.getFloat(R.styleable.ScaleFrameLayout_scale, 1f);
            widthMatch = a.getBoolean(R.styleable.ScaleFrameLayout_width_match, true);
            heightMatch = a.getBoolean(R.styleable.ScaleFrameLayout_height_match, false);
            a.recycle();
        }
    }

    public ScaleFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * requestLayout is needed because the ratio only takes effect in the next onMeasure pass.
     */
    public void setScale(float scale) {
        mScale = scale;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (widthMatch) {
            int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
            int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            // An AT_MOST or UNSPECIFIED width leaves the height spec untouched, and the mScale > 0
            // check also prevents dividing by zero.
            if (modeWidth == View.MeasureSpec.EXACTLY && mScale > 0) {
                // Rounds to the nearest pixel; for example width 1001 with scale 2 gives 500.5 +
                // 0.5 = 501, and width 1000 with scale 1.6 gives 625.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (sizeWidth / mScale + 0.5f), View.MeasureSpec.EXACTLY);
            }
        } else {
            int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
            int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            if (modeHeight == View.MeasureSpec.EXACTLY && mScale > 0) {
                // Height 400 with scale 1.5 gives 600 + 0.5, truncated to 600; height 401 with
                // scale 1.5 gives 601.5 + 0.5 = 602.
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (sizeHeight * mScale + 0.5f), View.MeasureSpec.EXACTLY);
            }
        }

        // FrameLayout measures its children and sets its own size from the rewritten specs, so the
        // ratio also constrains the children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
