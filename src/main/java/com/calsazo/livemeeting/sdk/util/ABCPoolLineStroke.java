/*
 * Reuses ABCLineStroke objects through a shared synchronized pool of up to seven instances:
 * callers obtain one, call init, which runs clearAllSegments, and recycle it when done.
 */
package com.calsazo.livemeeting.sdk.util;

import android.support.v4.util.Pools;

import com.calsazo.livemeeting.sdk.biz.core.ABCLineStroke;

public class ABCPoolLineStroke extends ABCLineStroke {

	public ABCPoolLineStroke(int color, float penSize, String werids) {
		super(color, penSize, werids);
	}

	private static final Pools.SynchronizedPool<ABCPoolLineStroke> pool = new Pools.SynchronizedPool<ABCPoolLineStroke>(
			7);

	public static ABCPoolLineStroke obtain() {
		ABCPoolLineStroke lineStroke = pool.acquire();
		// New instances start with color 0 and pen size 0.
		return (lineStroke != null) ? lineStroke : new ABCPoolLineStroke(0, 0, "0");
	}

	public void recycle() {
		pool.release(this);
	}

	public void init() {
		clearAllSegments();
	}
}
