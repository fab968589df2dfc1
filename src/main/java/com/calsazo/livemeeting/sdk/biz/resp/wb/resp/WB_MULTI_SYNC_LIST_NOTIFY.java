/*
 * A whiteboard-system RESP tagged WB_MULTI_SYNC_LIST_NOTIFY, batching commands by destination user
 * and page.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCWBOptionsModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

import java.util.List;

/**
 * 同步指令发送（stream）
 */
@ABCSystemActionTag(actionName = "WB_MULTI_SYNC_LIST_NOTIFY", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.RESP)
public class WB_MULTI_SYNC_LIST_NOTIFY extends ABCWBOptionsModel {


    /**
     * count is its own field, and nothing here keeps it equal to wbCmds.size().
     */
    public int count;
    public List<WbCmdsBean> wbCmds;

    /**
     * Here end is an int and seq is a long, whereas WB_MULTI_SYNC_NOTIFY uses a boolean and an
     * int.
     */
    public static class WbCmdsBean {
        public int end;
        public int result;
        public String cmd;
        public int total;
        public long seq;
        public int pageIndex;
        public String destUId;
    }

}
