/*
 * Gson fills both fields. totalMoney keeps the server's text as sent, and either field is null
 * when absent.
 */
package com.cydetro.jiwen_teacher.http.result;

import java.util.List;

/**
 * Balance and its changes: {totalMoney, changeLogList: [FinanceBean]}.
 */
public class FinanceResult {
    private String totalMoney;
    private List<FinanceBean> changeLogList;

    public String getTotalMoney() {
        return totalMoney;
    }

    public List<FinanceBean> getChangeLogList() {
        return changeLogList;
    }
}
