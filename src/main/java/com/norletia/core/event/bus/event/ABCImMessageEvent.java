/*
 * Wraps a received chat message with its action code.
 */
package com.norletia.core.event.bus.event;

import com.calsazo.livemeeting.sdk.model.ImMsgMo;

public class ABCImMessageEvent extends ABCBaseEvent {


    public ImMsgMo msgMo;

    public ABCImMessageEvent(int action, ImMsgMo msgMo) {
        this.action = action;
        this.msgMo = msgMo;
    }

    @Override
    public String toString() {
        // Reads msgMo.msgValue directly, so logging this event needs a non-null msgMo.
        return String.format("接受聊天消息==>%s",msgMo.msgValue);
    }
}
