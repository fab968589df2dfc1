/*
 * Plain message record whose name, msgValue and msgTime start filled in; msgTime takes the moment
 * of creation in epoch milliseconds.
 */
package com.calsazo.livemeeting.sdk.model;

/**
 * 信息mo
 */
public class ImMsgMo extends BaseMo {
    public String uid;
    public String name = "主讲老师";
    public String tag;
    public String iconUrl;
    public int type;
    public int showType;
    public String msgValue = "请问同学有什么疑问？可以在这里提出哦";
    public long msgTime = System.currentTimeMillis();
}
