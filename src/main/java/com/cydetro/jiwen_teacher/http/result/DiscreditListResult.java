/*
 * Wraps the list Gson reads from discreditList. The list is null when the answer has no such key.
 */
package com.cydetro.jiwen_teacher.http.result;

import java.util.List;

/**
 * The teacher's breaches of trust (getDiscreditList), shown by my/CreditActivity.
 */
public class DiscreditListResult {

    private List<CreditItemBean> discreditList;

    public List<CreditItemBean> getDiscreditList() {
        return discreditList;
    }
}
