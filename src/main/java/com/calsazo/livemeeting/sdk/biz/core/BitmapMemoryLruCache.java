/*
 * An in-memory LRU cache of CacheableBitmapDrawable keyed by URL and sized by each drawable's
 * memory size. Every drawable that leaves the cache, whether by eviction, removal or replacement,
 * is marked uncached. When the recycle policy allows inBitmap, it is also kept in a pool through a
 * soft reference. getReusableBitmap hands out a pooled bitmap of exactly the requested size, and
 * the pool is shared across threads under a lock.
 */
package com.calsazo.livemeeting.sdk.biz.core;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

final class BitmapMemoryLruCache extends LruCache<String, CacheableBitmapDrawable> {

    private final Set<SoftReference<CacheableBitmapDrawable>> recyclableDrawables;

    private final BitmapLruCache.RecyclePolicy recyclePolicy;

    @Override
    protected void entryRemoved(final boolean evicted, final String key, final CacheableBitmapDrawable oldValue, final CacheableBitmapDrawable newValue) {
        addToRecyclable(evicted, key, oldValue, newValue);
    }

    @Override
    protected int sizeOf(final String key, final CacheableBitmapDrawable value) {
        // The maximum size passed to the constructor uses the same unit as getMemorySize, so the
        // limit is a memory budget, not an entry count.
        return sizeOfDrawable(key, value);
    }

    BitmapMemoryLruCache(final int size, final BitmapLruCache.RecyclePolicy recyclePolicy) {
        super(size);
        this.recyclePolicy = recyclePolicy;
        // The set is null when the policy disallows inBitmap, which turns pooling off: nothing is
        // added and getReusableBitmap returns null.
        this.recyclableDrawables = (recyclePolicy.canInBitmap() ? Collections.synchronizedSet(new HashSet<SoftReference<CacheableBitmapDrawable>>()) : null);
    }

    CacheableBitmapDrawable putDrawable(final CacheableBitmapDrawable cacheableBitmapDrawable) {
        if (cacheableBitmapDrawable != null) {
            // The flag is set before insertion. put returns the drawable previously stored under
            // that URL, which entryRemoved has already marked uncached.
            cacheableBitmapDrawable.setCached(true);
            return put(cacheableBitmapDrawable.getUrl(), cacheableBitmapDrawable);
        }
        return null;
    }

    BitmapLruCache.RecyclePolicy getRecyclePolicy() {
        return recyclePolicy;
    }

    protected int sizeOfDrawable(final String url, final CacheableBitmapDrawable bitmapDrawable) {
        return bitmapDrawable.getMemorySize();
    }

    protected void addToRecyclable(final boolean evicted, final String key, final CacheableBitmapDrawable oldValue, final CacheableBitmapDrawable newValue) {
        oldValue.setCached(false);
        // Only bitmaps that are still valid and mutable are pooled, since a bitmap reused for
        // decoding through inBitmap must be mutable.
        if (recyclableDrawables != null && oldValue.isBitmapValid() && oldValue.isBitmapMutable()) {
            // The synchronized set guards single calls only, so locking on the set keeps this add
            // consistent with the iteration in getReusableBitmap.
            synchronized (recyclableDrawables) {
                recyclableDrawables.add(new SoftReference<>(oldValue));
            }
        }
    }

    Bitmap getReusableBitmap(final int width, final int height) {
        if (recyclableDrawables == null) {
            return null;
        }

        synchronized (recyclableDrawables) {
            for (final Iterator<SoftReference<CacheableBitmapDrawable>> iterator = recyclableDrawables.iterator(); iterator.hasNext(); ) {
                CacheableBitmapDrawable drawable = iterator.next().get();

                // Cleared soft references and bitmaps that became invalid or immutable are pruned
                // during the scan.
                if (drawable == null || !drawable.isBitmapValid() || !drawable.isBitmapMutable()) {
                    iterator.remove();
                    continue;
                }

                if (drawable.getIntrinsicWidth() != width || drawable.getIntrinsicHeight() != height) {
                    continue;
                }
                // A match leaves the pool before it is returned, so two callers cannot get it from
                // the same entry.
                iterator.remove();
                return drawable.getBitmap();
            }

            return null;
        }
    }

    void removeUnusedEntries() {
        // The loop iterates over a snapshot copy, so remove() can change the cache meanwhile.
        // Every entry not currently displayed is dropped and passes through entryRemoved into the
        // pool.
        for (final Map.Entry<String, CacheableBitmapDrawable> drawableEntry : snapshot().entrySet()) {
            CacheableBitmapDrawable drawable = drawableEntry.getValue();
			if(drawable != null && drawable.isBeingDisplayed()) {
				continue;
			}
            remove(drawableEntry.getKey());
        }
    }
}
