/*
 * Event-bus message with a whiteboard status code in action and its payload. Each constructor sets
 * only the fields its status needs, so the rest stay null or zero. The session reads wbID and
 * pageIndex for SYNC_END and SYNC_DOC_END, and wb_connect_response for WB_CONNECT_RESP.
 */
package com.calsazo.livemeeting.sdk.domain;

import com.norletia.core.event.bus.event.ABCBaseEvent;
import com.calsazo.livemeeting.sdk.biz.resp.wb.resp.WB_CONNECT_RESPONSE;

public class ABCWhiteBoardEvent extends ABCBaseEvent {
    public int pageIndex;
    public String wbID;
    public WB_CONNECT_RESPONSE wb_connect_response;

    public ABCWhiteBoardEvent(int action, int pageIndex) {
        this.action = action;
        this.pageIndex = pageIndex;
    }

    public ABCWhiteBoardEvent(int action, WB_CONNECT_RESPONSE responseModel) {
        this.action = action;
        this.wb_connect_response = responseModel;
    }

    public ABCWhiteBoardEvent(int action, String wbID, int pageIndex) {
        this.action = action;
        this.wbID = wbID;
        this.pageIndex = pageIndex;

    }

    @Override
    public String toString() {
        return super.toString();
    }
}
