/*
 * A whiteboard-system REQ room action tagged WB_CONNECT_REQUEST; its three public fields carry the
 * connect parameters.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

/**
 * _connect 白板连接请求
 */
@ABCSystemActionTag(actionName = "WB_CONNECT_REQUEST", type = ABCActionType.ABC_WB_SYSTEM, method = ABCMethodType.REQ)
public class WB_CONNECT_REQUEST extends ABCRoomActionRequest {

    public String t;
    /**
     * Both ints are sent without any range check here, and they stay 0 unless set.
     */
    public int liveType;
    public int roleType;

}
