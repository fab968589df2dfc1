/*
 * Implements the whiteboard cache contract while keeping nothing: every write, clear and status
 * call returns without effect, get, getPDFData and getWBDetailData return null, and both
 * has-checks return false. It implements the raw IWBCache type, so get and put work with untyped
 * List and Object values rather than a fixed item class.
 */
package com.calsazo.livemeeting.sdk.domain.cache;

import com.calsazo.livemeeting.sdk.domain.model.ABCPdfData;
import com.calsazo.livemeeting.sdk.domain.model.ABCWBDetailMo;

import java.util.List;

public class WbCache implements IWBCache {


    @Override
    public List get(String wbID, int pageNo) {
        // Callers must handle null here, just as they do for a missing page in the LRU cache.
        return null;
    }

    @Override
    public void put(String wbID, int pageNo, List data) {

    }

    @Override
    public void put(Object data) {

    }

    @Override
    public void resetData(String wbID) {

    }

    @Override
    public void cleanData(String wbID, int pageNo) {

    }

    @Override
    public void cleanAll() {

    }

    @Override
    public void removeData(String wbID) {

    }

    @Override
    public ABCPdfData getPDFData(String wbID) {
        return null;
    }

    @Override
    public void newCache(String wbID, int pageNo) {

    }

    @Override
    public void newCachePDF(String wbID) {

    }

    @Override
    public boolean hasCache(String wbID, int pageNo) {
        return false;
    }

    @Override
    public boolean hasCachePDF(String wbID) {
        return false;
    }

    @Override
    public void addWBDetailData(ABCWBDetailMo data) {

    }

    @Override
    public ABCWBDetailMo getWBDetailData(String wbID) {
        return null;
    }

    @Override
    public void removeWBDetailData(String wbID) {

    }

    @Override
    public void setPageDataStatus(String wbID, int pageNo, int status) {

    }

    @Override
    public void setPageDocStatus(String wbID, int status) {

    }
}
