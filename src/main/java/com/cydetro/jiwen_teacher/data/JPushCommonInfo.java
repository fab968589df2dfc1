/*
 * Carries one push message as Gson fills it. messageType is 0 and getMessageMap returns null when
 * the JSON lacks them, and a number sent as 12 comes back as the Double 12.0.
 */
package com.cydetro.jiwen_teacher.data;

import java.util.Map;

/**
 * A push message's content: {"messageType": int, "messageMap": {roomId, studentId, orderId,
 * IMToken, ...}}. Gson reads the map's numbers as Double.
 */
public class JPushCommonInfo {

    private int messageType;
    private Map<String, Object> messageMap;

    public int getMessageType() {
        return messageType;
    }

    public Map<String, Object> getMessageMap() {
        return messageMap;
    }

    @Override
    public String toString() {
        return "JPushCommonInfo{messageType=" + messageType + ", messageMap=" + messageMap + '}';
    }
}
