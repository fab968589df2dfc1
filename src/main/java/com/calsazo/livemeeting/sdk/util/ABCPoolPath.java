/*
 * Reuses Path objects from a synchronized pool of up to ten; callers call init, which resets the
 * path, before drawing and recycle afterwards.
 */
package com.calsazo.livemeeting.sdk.util;

import android.graphics.Path;
import android.support.v4.util.Pools;

public class ABCPoolPath extends Path {

	private static final Pools.SynchronizedPool<ABCPoolPath> pool = new Pools.SynchronizedPool<ABCPoolPath>(10);

    public static ABCPoolPath obtain() {
        ABCPoolPath path = pool.acquire();
        return (path != null) ? path : new ABCPoolPath();
    }

    public void recycle() {
        pool.release(this);
    }
    
    public void init() {
    	reset();
	}
}
