/*
 * PDF record for a whiteboard; the cache keeps it by whiteboard ID rather than in a page list.
 */
package com.calsazo.livemeeting.sdk.domain.model;

/**
 * PDF
 *
 * */
public class ABCPdfData extends ABCWBBaseData {
    /**
     * pdf 的文档唯一 ID
     */
    public String uri;
    public int totalPage;

    public ABCPdfData(int pageNo, String wbID, String uid) {
        super(pageNo, wbID, uid);
    }
}
