/*
 * Keeps one process-wide cache of drawables keyed by URL, sized at an eighth of the maximum heap.
 * put wraps a bitmap in a CacheableBitmapDrawable and stores it; get hands it back unless its
 * bitmap has since been recycled.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Process-wide memory cache of layer bitmaps, an eighth of the heap at most.
 */
class BitmapLruCache {

    enum RecyclePolicy {
        ALWAYS;

        boolean canInBitmap() {
            return this == ALWAYS;
        }
    }

    private static BitmapLruCache instance;
    private final Context context;
    private final BitmapMemoryLruCache memoryCache;

    private BitmapLruCache(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.memoryCache = new BitmapMemoryLruCache((int) (Runtime.getRuntime().maxMemory() / 8), RecyclePolicy.ALWAYS);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    static synchronized BitmapLruCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapLruCache(context);
        }
        return instance;
    }

    CacheableBitmapDrawable get(String url) {
        CacheableBitmapDrawable drawable = memoryCache.get(url);
        if (drawable != null && !drawable.isBitmapValid()) {
            memoryCache.remove(url);
            return null;
        }
        return drawable;
    }

    CacheableBitmapDrawable put(String url, Bitmap bitmap) {
        CacheableBitmapDrawable drawable = new CacheableBitmapDrawable(url, context.getResources(), bitmap);
        memoryCache.putDrawable(drawable);
        return drawable;
    }
}
