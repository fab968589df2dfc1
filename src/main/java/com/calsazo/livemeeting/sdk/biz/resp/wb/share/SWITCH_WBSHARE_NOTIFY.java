/*
 * Room notify naming the board now watched; the session makes wb_id its watched id and copies
 * currpage and totalpage into that board's cached detail.
 */
package com.calsazo.livemeeting.sdk.biz.resp.wb.share;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCSystemRoomActionModel;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(
        actionName = "SWITCH_WBSHARE_NOTIFY",
        method = ABCMethodType.RESP,
        type = ABCActionType.ABC_ROOM_SYSTEM)
public class SWITCH_WBSHARE_NOTIFY extends ABCSystemRoomActionModel {
    public String wb_id; //白板ID号
    public int currpage;
    public int totalpage;
}
