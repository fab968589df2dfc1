/*
 * Holds the name and image text of a bound Alipay account, with plain getters and setters that
 * perform no checks.
 */
package com.cydetro.jiwen_teacher.http.result;

/*
 * 支付宝绑定信息
 */

public class AliPayBindInfo {

    private String alipayName;
    private String alipayImage;

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    public String getAlipayImage() {
        return alipayImage;
    }

    public void setAlipayImage(String alipayImage) {
        this.alipayImage = alipayImage;
    }
}
