/*
 * Holds fourteen public mutable fields with no accessors. answerTime and personalPrice are Strings
 * here, unlike the long and double used in OrderDetailInfo.
 */
package com.cydetro.jiwen_teacher.http.result;

public class OrderItemBean {
    public String answerTime;
    public String answerType;
    public int teachingType;//老师选择的教学类型
    public int orderType;//订单类型
    public String studentId;
    public String orderId;
    public long createTime;
    public String studentHeadImage;
    public String studentName;
    public int orderStatus;
    public long endTime;
    public long startTime;
    public String orderNumber;
    public String personalPrice;
}
