/*
 * Reuses Paint objects from a synchronized pool holding at most seven: obtain takes one or makes
 * one, init sets a round, anti-aliased stroke style, and recycle returns it.
 */
package com.calsazo.livemeeting.sdk.util;

import android.graphics.Paint;
import android.support.v4.util.Pools;

public class ABCPoolPaint extends Paint {
    private static final Pools.SynchronizedPool<ABCPoolPaint> pool = new Pools.SynchronizedPool<ABCPoolPaint>(7);

    public static ABCPoolPaint obtain() {
        ABCPoolPaint paint = pool.acquire();
        return (paint != null) ? paint : new ABCPoolPaint();
    }

    public void recycle() {
        pool.release(this);
    }

    /**
     * Leaves color and stroke width as the previous user set them.
     */
    public void init() {        
        setStyle(Paint.Style.STROKE);
        setStrokeCap(Paint.Cap.ROUND);
        setStrokeJoin(Paint.Join.ROUND);
        setAntiAlias(true);
        setDither(true);
    }
}
