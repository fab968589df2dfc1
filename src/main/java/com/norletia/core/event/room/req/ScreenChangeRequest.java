/*
 * Room-system request tagged SCREEN_CHANGE_REQUEST carrying width and height plus the wbClient and
 * curVideoWBtype ints; all four stay 0 unless the caller sets them.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "SCREEN_CHANGE_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class ScreenChangeRequest extends ABCRoomActionRequest {

    public int width;
    public int height;
    public int wbClient;
    public int curVideoWBtype;
}
