/*
 * Pairs one order's details with an int receipt expiry value; the fields hold 0 and null until
 * set, and nothing here checks or converts them.
 */
package com.cydetro.jiwen_teacher.http.result.app2;

/**
 * 获取未完成/进行中的订单详情
 */

public class HomeOrderResult {
    private int receiptExpireTime;
    private OrderDetailInfo orderDetailInfo;

    public int getReceiptExpireTime() {
        return receiptExpireTime;
    }

    public void setReceiptExpireTime(int receiptExpireTime) {
        this.receiptExpireTime = receiptExpireTime;
    }

    public OrderDetailInfo getOrderDetailInfo() {
        return orderDetailInfo;
    }

    public void setOrderDetailInfo(OrderDetailInfo orderDetailInfo) {
        this.orderDetailInfo = orderDetailInfo;
    }
}
