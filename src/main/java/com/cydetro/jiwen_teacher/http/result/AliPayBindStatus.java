/*
 * Adds two amounts and a binding status to the bound account name and image, all plain properties
 * without validation.
 */
package com.cydetro.jiwen_teacher.http.result;

/*
 * 支付宝绑定信息
 */

public class AliPayBindStatus {

    private String alipayName;
    private String alipayImage;
    /**
     * Both amounts are kept as strings, so any arithmetic needs parsing by the caller.
     */
    private String invalidAmount;
    private String validAmount;
    /**
     * An int status code; no values are interpreted in this class, and it reads 0 until set.
     */
    private int bindingStatus;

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

    public String getInvalidAmount() {
        return invalidAmount;
    }

    public void setInvalidAmount(String invalidAmount) {
        this.invalidAmount = invalidAmount;
    }

    public String getValidAmount() {
        return validAmount;
    }

    public void setValidAmount(String validAmount) {
        this.validAmount = validAmount;
    }

    public int getBindingStatus() {
        return bindingStatus;
    }

    public void setBindingStatus(int bindingStatus) {
        this.bindingStatus = bindingStatus;
    }
}
