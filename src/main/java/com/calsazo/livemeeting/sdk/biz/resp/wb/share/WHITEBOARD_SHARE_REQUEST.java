/*
 * Request model that asks the room to share the board named by wb_id; the session builds it in
 * sendShareRequest and sends it through the live SDK's room action channel.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.share;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "WHITEBOARD_SHARE_REQUEST",
        method = ABCMethodType.REQ,
        type = ABCActionType.ABC_ROOM_SYSTEM)
public class WHITEBOARD_SHARE_REQUEST extends ABCRoomActionRequest {
    public String wb_id;
}
