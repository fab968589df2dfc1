/*
 * Wraps a bitmap with the key it is cached under, and reports its byte size, validity and
 * mutability to the cache.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap kept in BitmapLruCache under its key (url).
 */
class CacheableBitmapDrawable extends BitmapDrawable {
    private final String url;

    CacheableBitmapDrawable(String url, Resources res, Bitmap bitmap) {
        super(res, bitmap);
        this.url = url;
    }

    void setCached(boolean cached) {
    }

    String getUrl() {
        return url;
    }

    int getMemorySize() {
        // A null or recycled bitmap counts as 0 bytes; otherwise the size is getByteCount, for
        // example 4 bytes a pixel for ARGB_8888.
        return isBitmapValid() ? getBitmap().getByteCount() : 0;
    }

    boolean isBitmapValid() {
        return getBitmap() != null && !getBitmap().isRecycled();
    }

    boolean isBitmapMutable() {
        return isBitmapValid() && getBitmap().isMutable();
    }

    /**
     * A drawable set on a view has that view as its callback.
     */
    boolean isBeingDisplayed() {
        return getCallback() != null;
    }
}
