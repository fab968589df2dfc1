/*
 * A whiteboard-system REQ room action tagged WB_MULTI_SYNC_DOC_REQUEST, naming one user and one
 * whiteboard for document sync.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

/**
 * 请求同步文档（文档列表）
 */
@ABCSystemActionTag(actionName = "WB_MULTI_SYNC_DOC_REQUEST", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.REQ)
public class WB_MULTI_SYNC_DOC_REQUEST extends ABCRoomActionRequest {

    /**
     * Both ids stay null unless the caller sets them.
     */
    public String userid;
    public String whiteboardid;

}
