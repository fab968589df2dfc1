/*
 * A whiteboard-system RESP tagged WB_MULTI_SYNC_NOTIFY, carrying one command with its page index,
 * seq, total and user id.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCWBOptionsModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

/**
 * 广播同步指令
 */
@ABCSystemActionTag(actionName = "WB_MULTI_SYNC_NOTIFY", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.RESP)
public class WB_MULTI_SYNC_NOTIFY extends ABCWBOptionsModel {

    public int pageIndex;
    public int seq;
    /**
     * end is a boolean here, but an int in WB_MULTI_SYNC_LIST_NOTIFY.WbCmdsBean.
     */
    public boolean end;
    public String cmd;
    public int total;
    public String userid;
}
