/*
 * Contract for a local whiteboard cache: lists of page content keyed by whiteboard ID and page
 * number, one PDF record per whiteboard, and one detail record per whiteboard carrying page and
 * document load statuses. Of the two implementations in this package, one stores this data in
 * memory and the other keeps nothing.
 */
package com.calsazo.livemeeting.sdk.domain.cache;

import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;

import java.util.List;

/**
 * 白板本地缓存定义接口
 *
 * */
public interface IWBCache<T>{
    List<T> get(String wbID, int pageNo);
    void put(String wbID, int pageNo, List<T> data);
    /**
     * Single-item put; the item's own wbID and pageNo decide where it is stored.
     */
    void put(T data);
    void resetData(String wbID);
    void cleanData(String wbID, int pageNo);
    void cleanAll();
    void removeData(String wbID);
    ABCPdfData getPDFData(String wbID);
    void newCache(String wbID, int pageNo);
    void newCachePDF(String wbID);
    boolean hasCache(String wbID, int pageNo);
    boolean hasCachePDF(String wbID);
    void addWBDetailData(ABCWBDetailMo data);
    ABCWBDetailMo getWBDetailData(String wbID);
    void removeWBDetailData(String wbID);
    void setPageDataStatus(String wbID, int pageNo, int status);
    void setPageDocStatus(String wbID, int status);
}
