/*
 * A whiteboard-system REQ tagged WB_MULTI_SYNC_REQUEST, listing the users for whom sync commands
 * are requested.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import java.util.List;

/**
 * 请求同步指令
 */
@ABCSystemActionTag(actionName = "WB_MULTI_SYNC_REQUEST", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.REQ)
public class WB_MULTI_SYNC_REQUEST extends ABCRoomActionRequest {

    public List<DestUsers> destUsers;

    /**
     * Unlike the page request's DestUsers, each entry carries a seq instead of a whiteboard id,
     * along with destUId and pageIndex.
     */
    public static class DestUsers {

        public String destUId;
        public int pageIndex;
        public int seq;

    }
}
