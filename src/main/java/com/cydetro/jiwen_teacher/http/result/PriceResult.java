/*
 * Stores teachPrice as a String, so any numeric use needs the caller to parse it.
 */
package com.cydetro.jiwen_teacher.http.result;

public class PriceResult {
    private String teachPrice;

    public String getTeachPrice() {
        return teachPrice;
    }

    public void setTeachPrice(String teachPrice) {
        this.teachPrice = teachPrice;
    }
}
