/*
 * Room notify for a share change: wb_id is the newly shared board, or HOST_WB_ID when sharing
 * ends, and currpage and totalpage seed that board's cached detail.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.share;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(
        actionName = "WHITEBOARD_SHARE_NOTIFY",
        method = ABCMethodType.RESP,
        type = ABCActionType.ABC_ROOM_SYSTEM)
public class WHITEBOARD_SHARE_NOTIFY extends ABCSystemRoomActionModel {
    public int currpage;
    public int totalpage;
    public String wb_id;
}
