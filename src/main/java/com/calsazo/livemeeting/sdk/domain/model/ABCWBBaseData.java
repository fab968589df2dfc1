/*
 * Base item for the cache: every subclass carries a page number, a whiteboard ID and a user ID,
 * and the cache files items by the first two.
 */
package com.calsazo.livemeeting.sdk.domain.model;

/**
 * 本地缓存数据基类
 *
 * */
public class ABCWBBaseData {
    public int pageNo;
    public String wbID;
    public String uid;

    public ABCWBBaseData(int pageNo, String wbID, String uid) {
        this.pageNo = pageNo;
        this.wbID = wbID;
        this.uid = uid;
    }
}
