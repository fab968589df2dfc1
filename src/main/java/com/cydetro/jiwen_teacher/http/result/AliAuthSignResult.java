/*
 * Carries one signature string returned for Alipay authorization, read through getSignContent.
 */
package com.cydetro.jiwen_teacher.http.result;

/*
 * 支付宝签名
 */

public class AliAuthSignResult {

    private String signContent;

    public String getSignContent() {
        return signContent;
    }

    public void setSignContent(String signContent) {
        this.signContent = signContent;
    }
}
