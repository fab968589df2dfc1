/*
 * Request model that asks the room to switch the viewed whiteboard; the session fills wb_id with
 * the shared board id or with HOST_WB_ID.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.share;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(
        actionName = "SWICTH_WBSHARE_REQUEST",
        method = ABCMethodType.REQ,
        type = ABCActionType.ABC_ROOM_SYSTEM)
public class SWICTH_WBSHARE_REQUEST extends ABCRoomActionRequest {
    public String wb_id;
}
