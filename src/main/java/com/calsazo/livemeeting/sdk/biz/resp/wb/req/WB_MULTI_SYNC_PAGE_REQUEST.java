/*
 * A whiteboard-system REQ tagged WB_MULTI_SYNC_PAGE_REQUEST, holding one user id and a list of
 * per-user page targets.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import java.util.List;

/**
 * 请求同步老师讲的哪一页（翻页）
 */
@ABCSystemActionTag(actionName = "WB_MULTI_SYNC_PAGE_REQUEST", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.REQ)
public class WB_MULTI_SYNC_PAGE_REQUEST extends ABCRoomActionRequest {

    public String userid;
    public List<DestUsers> destUsers;

    /**
     * Each entry targets one user, page and whiteboard. It is a different type from
     * WB_MULTI_SYNC_REQUEST.DestUsers, even though the two share a name.
     */
    public static class DestUsers {

        public String destUId;
        public int pageIndex;
        public String whiteboardid;

    }

}
