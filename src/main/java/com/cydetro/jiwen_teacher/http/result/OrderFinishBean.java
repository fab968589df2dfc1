/*
 * Gson fills both fields. rewardStatus is a public field read directly, and it stays 0, meaning no
 * subsidy, when absent.
 */
package com.cydetro.jiwen_teacher.http.result;

import java.util.List;

/**
 * Completed orders: {orderList: [OrderItemBean], rewardStatus}; rewardStatus 0 means no subsidy
 * can be asked for.
 */
public class OrderFinishBean {
    public int rewardStatus;
    private List<OrderItemBean> orderList;

    public List<OrderItemBean> getOrderList() {
        return orderList;
    }
}
