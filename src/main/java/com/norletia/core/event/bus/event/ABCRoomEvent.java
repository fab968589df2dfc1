/*
 * Room-level event with an optional user id; a negative action marks the room closing or a failed
 * join.
 */
package com.norletia.core.event.bus.event;

public class ABCRoomEvent extends ABCBaseEvent {

    public String userId;

    public ABCRoomEvent(int action, String userId) {
        this.action = action;
        this.userId = userId;
    }

    /**
     * Leaves userId null, and toString never reads userId in either case.
     */
    public ABCRoomEvent(int action) {
        this.action = action;
    }


    @Override
    public String toString() {
        // -1 is a failed join, -2 means the streamer closed the room and -3 means the backend
        // closed it; every other action uses the fallback text.
        switch (action) {
            case -1:
                return String.format("加入房间失败");
            case -2:
                return String.format("房间被主播关闭");
            case -3:
                return String.format("后台关闭此房间");
            default:
                return "ABCRoomEvent noting event";
        }
    }
}
