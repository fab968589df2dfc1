/*
 * A whiteboard-system RESP tagged WB_MULTI_COWORKER_RESPONSE, returning one command for a user id
 * at a page index and sequence number.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

/**
 * 申请协同
 */
@ABCSystemActionTag(actionName = "WB_MULTI_COWORKER_RESPONSE", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.RESP)
public class WB_MULTI_COWORKER_RESPONSE extends ABCSystemRoomActionModel {

    public int pageindex;
    /**
     * seq is an int here, while WB_MULTI_SYNC_LIST_NOTIFY uses a long.
     */
    public int seq;
    public String userid;
    public String cmd;
}
