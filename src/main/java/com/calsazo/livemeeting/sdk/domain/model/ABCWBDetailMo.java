/*
 * Whiteboard detail record holding the current page, the page count, and the load status of the
 * document and of each page; the cache updates these statuses and getIsReady reads them.
 */
package com.calsazo.livemeeting.sdk.domain.model;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送白板到 view 层的 数据模型
 *
 * */
public class ABCWBDetailMo {

    public static final int LOADING = 0;
    public static final int COMPLET = 1;

    public String wbID;
    public int curPage;
    public int pageCount;
    public String uid;
    public volatile int docStatus = COMPLET;
    public Map<Integer, Integer> lineStatus = new HashMap<>();

    public ABCWBDetailMo(String wbID, int curPage, int pageCount, String uid) {
        this.curPage = curPage;
        this.pageCount = pageCount;
        this.wbID = wbID;
        this.uid = uid;
    }

    /**
     * A page with no status is first recorded as COMPLET, so the comparison never unboxes null.
     * For example, with docStatus COMPLET and page 4 never set, the result is true; with docStatus
     * LOADING, the result is false for every page.
     */
    public boolean getIsReady(int pageNo) {
        Integer status = lineStatus.get(pageNo);
        if (status == null) {
            lineStatus.put(pageNo, COMPLET);
        }

        return docStatus != LOADING && lineStatus.get(pageNo) != LOADING;
    }

    @Override
    public String toString() {
        return String.format("wb_id:%1s\tcurpage:%2d\tpageCount:%3d\tuid:%4s", wbID, curPage, pageCount, uid);
    }

}
