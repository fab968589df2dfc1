/*
 * Carries NIMToken as a String and discreditCount as an int through getters and setters with no
 * checks; an unset count reads as 0.
 */
package com.cydetro.jiwen_teacher.http.result;

public class HomePageResult {
    private String NIMToken;
    private int discreditCount;

    public String getNIMToken() {
        return NIMToken;
    }

    public void setNIMToken(String NIMToken) {
        this.NIMToken = NIMToken;
    }

    public int getDiscreditCount() {
        return discreditCount;
    }

    public void setDiscreditCount(int discreditCount) {
        this.discreditCount = discreditCount;
    }
}
