/*
 * One integer code, 1, marking that a message was received.
 */
package com.norletia.core.event.bus.status;

public class ABCMessageStatus {
    public static final int REC_MESSAGE = 1;// 收到消息
}
