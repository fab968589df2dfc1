/*
 * Room-system request with fuid and tuid; its action name is the class name KickedOutRequest,
 * unlike the other tags here, which use upper case with underscores.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "KickedOutRequest", method = ABCMethodType.REQ, type = ABCActionType.ABC_ROOM_SYSTEM)
public class KickedOutRequest extends ABCRoomActionRequest {
    public String fuid;
    public String tuid;
}
