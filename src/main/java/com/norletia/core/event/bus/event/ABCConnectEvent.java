/*
 * Reports a connection-state change, where action is one of the ABCConstants CONNECT_ codes and
 * type picks which of two connections changed. toString checks type for each state: 0 is labelled
 * 信令 and every other value 白板. For example, action -1 with type 3 formats as "白板\t连接失败". An action
 * outside the six codes prints "unknow action" followed by the number. No other logic is held
 * here.
 */
package com.norletia.core.event.bus.event;

import static com.norletia.core.define.ABCConstants.CONNECT_ERROR;
import static com.norletia.core.define.ABCConstants.CONNECT_ING;
import static com.norletia.core.define.ABCConstants.CONNECT_SUCCESS;
import static com.norletia.core.define.ABCConstants.CONNECT_TIME_OUT;
import static com.norletia.core.define.ABCConstants.RE_CONNECTED;
import static com.norletia.core.define.ABCConstants.RE_CONNECT_ING;

public class ABCConnectEvent extends ABCBaseEvent {

    /**
     * Type 0 selects one connection label, and any non-zero value selects the other.
     */
    public int type;

    public ABCConnectEvent(int action, int type) {
        this.action = action;
        this.type = type;
    }

    @Override
    public String toString() {
        switch (action) {
            case CONNECT_SUCCESS:
                return String.format("%s\t连接成功", type == 0 ? "信令" : "白板");
            case CONNECT_ERROR:
                return String.format("%s\t连接失败", type == 0 ? "信令" : "白板");
            case RE_CONNECT_ING:
                return String.format("%s\t重连中", type == 0 ? "信令" : "白板");
            case RE_CONNECTED:
                return String.format("%s\t重连成功", type == 0 ? "信令" : "白板");
            case CONNECT_TIME_OUT:
                return String.format("%s\t连接超时", type == 0 ? "信令" : "白板");
            case CONNECT_ING:
                return String.format("%s\t连接中", type == 0 ? "信令" : "白板");
            default:
                return "unknow action" + action;
        }
    }
}
