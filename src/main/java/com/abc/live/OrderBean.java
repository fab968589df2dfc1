/*
 * Immutable question data of an order, serializable so it can travel in an Intent. The live screen
 * shows it in the question dialog and copies orderType from it.
 */
package com.abc.live;

import java.io.Serializable;

/**
 * The order's question, handed to the live-class screen as an Intent extra.
 */
public class OrderBean implements Serializable {
    private String questionIntroduction;
    private String questionImages;
    /**
     * Read into the screen's orderType. When no order is passed, the screen uses 0 instead.
     */
    private int orderType;

    public OrderBean(String questionIntroduction, String questionImages, int orderType) {
        this.questionIntroduction = questionIntroduction;
        this.questionImages = questionImages;
        this.orderType = orderType;
    }

    public String getQuestionIntroduction() {
        return questionIntroduction;
    }

    /**
     * Comma-separated image urls.
     */
    public String getQuestionImages() {
        return questionImages;
    }

    public int getOrderType() {
        return orderType;
    }
}
