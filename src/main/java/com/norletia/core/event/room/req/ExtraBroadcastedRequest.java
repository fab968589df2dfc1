/*
 * Request of action type EXPAND, tagged EXTRA_BROADCASTED_REQUEST, carrying a caller-chosen action
 * name and a data string; the only constructor takes both.
 */
package com.norletia.core.event.room.req;

import com.norletia.core.action.ABCActionType;
import com.norletia.core.action.ABCMethodType;
import com.norletia.core.action.ABCRoomActionRequest;
import com.calsazo.livemeeting.sdk.annotation.ABCSystemActionTag;

@ABCSystemActionTag(actionName = "EXTRA_BROADCASTED_REQUEST", method = ABCMethodType.REQ, type = ABCActionType.EXPAND)
public class ExtraBroadcastedRequest extends ABCRoomActionRequest {

    /**
     * This is its own action name, separate from the annotation's fixed EXTRA_BROADCASTED_REQUEST.
     */
    public String actionName;
    public String data;

    public ExtraBroadcastedRequest(String actionName, String data) {
        this.actionName = actionName;
        this.data = data;
    }

}
