/*
 * A whiteboard-system RESP tagged WB_CONNECT_RESPONSE, carrying page state for a shared whiteboard
 * and a watched whiteboard.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.resp;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

/**
 * _connect 白板连接请求响应
 */
@ABCSystemActionTag(actionName = "WB_CONNECT_RESPONSE", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.RESP)
public class WB_CONNECT_RESPONSE extends ABCSystemRoomActionModel {

    /**
     * Three separate sets of page fields follow. Nothing here links them or checks a current page
     * against its total.
     */
    public String shared_whiteboard_id;
    public int shared_wb_totalpages;
    public int shared_wb_currpage;
    public String watched_whiteboaed_id;
    public int user_wb_currpage;
    public int user_wb_totalpages;
    public int totalpages;
    public int currpage;

}
