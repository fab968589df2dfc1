/*
 * Chat message model; a new instance defaults to a greeting from the lecturer, stamped with the
 * creation time in milliseconds.
 */
package com.norletia.open.api.model;

public class ImMsgMo extends BaseMo {
    public int uid;
    public String name = "主讲老师";
    public String msgValue = "请问同学有什么疑问？可以在这里提出哦";
    public long msgTime = System.currentTimeMillis();
    public String iconUrl;
    public int type;
    public int tag;
    public int showType;
}
