/*
 * Stream play or close instruction for a user, identified by its action code.
 */
package com.norletia.core.event.bus.event;

import com.norletia.open.api.model.ABCUserMo;

public class ABCStreamEvent extends ABCBaseEvent {
    public ABCUserMo userMo;

    public ABCStreamEvent(int action) {
        this.action = action;
    }

    /**
     * Sets action through the constructor, then attaches the user the stream belongs to.
     */
    public static ABCStreamEvent obtain(int action, ABCUserMo userMo) {
        ABCStreamEvent mediaEvent = new ABCStreamEvent(action);
        mediaEvent.userMo = userMo;
        return mediaEvent;
    }

    @Override
    public String toString() {
        // Codes 991 to 994 are play and close instructions, and -1 means the room has no streams.
        // userMo goes in through %s, so a null user prints as "null" instead of throwing.
        switch (action) {
            case 991:
                return String.format("ABCStreamEvent errorMsg:播放音频流指令==>==>%s", userMo);
            case 992:
                return String.format("ABCStreamEvent errorMsg:关闭音频流指令==>%s", userMo);
            case 993:
                return String.format("ABCStreamEvent errorMsg:播放视频流指令==>==>%s", userMo);
            case 994:
                return String.format("ABCStreamEvent errorMsg:关闭音频流指令==>==>%s", userMo);
            case -1:
                return String.format("ABCStreamEvent errorMsg:目前room 没有流 流列表为空==>==>%s", userMo);
        }
        // Reached for every action not listed above.
        return "noting event";
    }
}
