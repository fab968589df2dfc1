/*
 * Keeps whiteboard content in memory. Drawable items are grouped into per-page lists held in an
 * LRU cache, PDF records sit in a map by whiteboard ID, and detail records with load statuses sit
 * in another map. put(data) routes an item by its type and by its own wbID and pageNo. get hands
 * out the live list, so later puts and clears show through to anyone holding it. resetData and
 * cleanData empty lists in place rather than dropping them.
 */
package com.calsazo.livemeeting.sdk.domain.cache;

import android.util.LruCache;

import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBBaseData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.norletia.common.util.util.ALog;

/**
 * 白板对象本地缓存实现类
 */
public class WBLruCacheImpl implements IWBCache<ABCWBBaseData> {
    /**
     * Android LruCache counts entries by default, and sizeOf is not overridden, so this caps the
     * cache at 5120 page lists; past that the least recently used list is evicted.
     */
    public static final int MAX_SIZE = 5120;
    private static final String TAG = "WBLruCacheImpl";
    private LruCache<String, List<ABCWBBaseData>> pageLruCache = new LruCache<>(MAX_SIZE);
    private Map<String, ABCPdfData> pdfDataMap = new LinkedHashMap<>();
    private Map<String, ABCWBDetailMo> wbDetailMap = new LinkedHashMap<>();

    /**
     * %1s and %2d are minimum widths, not argument indexes, so short values are left-padded with
     * spaces: wbID "a" with page 3 gives "a: 3", and with page 12 gives "a:12". Every lookup
     * builds its key here, so keys stay consistent.
     */
    private String buildCacheKey(String wbID, int pageNo) {
        return String.format("%1s:%2d", wbID, pageNo);
    }

    @Override
    public List<ABCWBBaseData> get(String wbID, int pageNo) {
        // Returns the stored list itself, or null if the page was never created or has been
        // evicted; the lookup also marks the entry as recently used.
        List<ABCWBBaseData> wbPageCache = pageLruCache.get(buildCacheKey(wbID, pageNo));
        return wbPageCache;
    }

    @Override
    public void put(String wbID, int pageNo, List<ABCWBBaseData> data) {
        pageLruCache.put(buildCacheKey(wbID, pageNo), data);
    }

    @Override
    public void put(ABCWBBaseData data) {
        // pdf
        if (data instanceof ABCPdfData) {
            // A later PDF record for the same whiteboard replaces the earlier one.
            pdfDataMap.put(data.wbID, (ABCPdfData) data);
        } else {
            List<ABCWBBaseData> wbPageCache = pageLruCache.get(buildCacheKey(data.wbID, data.pageNo));
            // The first item for a page creates and stores its list, so callers need not call
            // newCache beforehand.
            if (wbPageCache == null) {
                wbPageCache = new ArrayList<>();
                pageLruCache.put(buildCacheKey(data.wbID, data.pageNo), wbPageCache);
            }
            // The list is changed after it is already in the cache, so a list obtained earlier
            // from get also shows the new item.
            wbPageCache.add(data);
        }
    }

    @Override
    public void resetData(String wbID) {
        // Null if no detail was added for this whiteboard; then no page list is emptied.
        ABCWBDetailMo wbDetailData = getWBDetailData(wbID);


        // Only pages 0 to pageCount-1 are cleared: pageCount 3 clears pages 0, 1 and 2. The
        // emptied lists stay in the cache, and the detail record is kept.
        for (int i = 0; wbDetailData != null && i < wbDetailData.pageCount; i++) {
            List<ABCWBBaseData> wbPageCache = pageLruCache.get(buildCacheKey(wbID, i));
            if(wbPageCache != null) {
                wbPageCache.clear();
            }
        }

        // Dropping the PDF record makes hasCachePDF return false afterwards.
        pdfDataMap.remove(wbID);
    }

    @Override
    public void cleanData(String wbID, int pageNo) {
        List<ABCWBBaseData> wbPageCache = pageLruCache.get(buildCacheKey(wbID, pageNo));
        if (wbPageCache != null) {
            wbPageCache.clear();
        }
    }

    @Override
    public void cleanAll() {
        ALog.d(TAG, "cleanAll");
        // Detail records in wbDetailMap are not touched, so page and document statuses remain.
        pageLruCache.evictAll();
        pdfDataMap.clear();
    }

    @Override
    public void removeData(String wbID) {
        ALog.d(TAG, "removeData" + wbID);
        // Has the same effect as resetData; the detail record is not removed here, only by
        // removeWBDetailData.
        resetData(wbID);
    }

    @Override
    public ABCPdfData getPDFData(String wbID) {
        return pdfDataMap.get(wbID);
    }

    @Override
    public void newCache(String wbID, int pageNo) {
        List<ABCWBBaseData> wbPageCache = pageLruCache.get(buildCacheKey(wbID, pageNo));
        if(wbPageCache == null) {
            wbPageCache = new ArrayList<>();
            pageLruCache.put(buildCacheKey(wbID, pageNo), wbPageCache);
        }
    }

    @Override
    public boolean hasCache(String wbID, int pageNo) {
        return false;
    }

    @Override
    public void addWBDetailData(ABCWBDetailMo data) {
        // Keeps one record per whiteboard ID; adding again replaces the earlier record together
        // with any statuses set on it.
        wbDetailMap.put(data.wbID, data);
        ALog.d("WBDetailData", " addWBDetailData wbID", data.wbID);
    }

    @Override
    public ABCWBDetailMo getWBDetailData(String wbID) {
        return wbDetailMap.get(wbID);
    }

    @Override
    public void removeWBDetailData(String wbID) {
        ALog.d("WBDetailData", "removeWBDetailData " +
                " wbID", wbID);
        wbDetailMap.remove(wbID);
    }

    @Override
    public void setPageDataStatus(String wbID, int pageNo, int status) {
        ABCWBDetailMo wbDetailData = wbDetailMap.get(wbID);
        if(wbDetailData != null) {
            // getIsReady later reads this map and treats the page as not ready only while the
            // stored value is LOADING.
            wbDetailData.lineStatus.put(pageNo, status);
        } else {
            ALog.e("setPageDataStatus error pageMoMap 中没有此白板数据", wbID);
        }

    }

    @Override
    public void setPageDocStatus(String wbID, int docStatus) {
        ABCWBDetailMo wbDetailData = wbDetailMap.get(wbID);
        if(wbDetailData != null) {
            wbDetailData.docStatus = docStatus;
        } else {
            ALog.e("setPageDocStatus error pageMoMap ", wbID);
        }
    }

    @Override
    public boolean hasCachePDF(String wbID) {
        return pdfDataMap.containsKey(wbID);
    }

    @Override
    public void newCachePDF(String wbID) {
        // Stores a null value, so hasCachePDF then returns true while getPDFData returns null
        // until put supplies an ABCPdfData.
        pdfDataMap.put(wbID, null);
    }
}
