/*
 * EXPAND request tagged EXTRA_TOUSER_REQUEST, carrying a caller-chosen action name and a data
 * string for one user; the constructor sets all three fields at once.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "EXTRA_TOUSER_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.EXPAND)
public class ExtraToUserRequest extends ABCRoomActionRequest {

    public String actionName;
    /**
     * An int here, unlike the String tuid fields of the room-system requests.
     */
    public int tuid;
    public String data;

    public ExtraToUserRequest(String actionName, int tuid, String data) {
        this.actionName = actionName;
        this.tuid = tuid;
        this.data = data;
    }
}
