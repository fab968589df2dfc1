/*
 * Exposes count and money as Strings through getters only. No member assigns them, so a plain new
 * instance returns null from both.
 */
package com.cydetro.jiwen_teacher.http.result;

//收益信息
public class MoneyAndCount {
    private String count;
    private String money;

    public String getCount() {
        return count;
    }

    public String getMoney() {
        return money;
    }
}
