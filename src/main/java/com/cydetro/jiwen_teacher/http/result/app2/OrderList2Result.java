/*
 * Holds one page of an order list together with three order counts and an int reward status. The
 * counts are stored as received and are not derived from the list, so they can disagree with its
 * size.
 */
package com.cydetro.jiwen_teacher.http.result.app2;

import java.util.List;

/**
 * 获取未接单订单列表
 */

public class OrderList2Result {
    private int paidOrderCount;
    private int cancelOrderCount;

    public int getPaidOrderCount() {
        return paidOrderCount;
    }

    public void setPaidOrderCount(int paidOrderCount) {
        this.paidOrderCount = paidOrderCount;
    }

    public int getCancelOrderCount() {
        return cancelOrderCount;
    }

    public void setCancelOrderCount(int cancelOrderCount) {
        this.cancelOrderCount = cancelOrderCount;
    }

    public int getUnpaidOrderCount() {
        return unpaidOrderCount;
    }

    public void setUnpaidOrderCount(int unpaidOrderCount) {
        this.unpaidOrderCount = unpaidOrderCount;
    }

    private int unpaidOrderCount;
    private int pageNo;
    private int rewardStatus;
    /**
     * orderList stays null until setOrderList is called; the getter returns the same list object,
     * so changes made through it affect this result.
     */
    private List<OrderInfo> orderList;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public List<OrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderInfo> orderList) {
        this.orderList = orderList;
    }




}
