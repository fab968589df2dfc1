/*
 * Pairs a reason with a time, both public strings without accessors.
 */
package com.cydetro.jiwen_teacher.http.result;

public class CreditItemBean {

    public String reason;//原因
    public String time;//时间
}
