/*
 * Plain data holder for a single extra message string, read and written through one getter and one
 * setter.
 */
package com.cydetro.jiwen_teacher.data;

public class JPushExtraData {

    private String extraMessage;

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }
}
