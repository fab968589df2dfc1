/*
 * Describes one question type by an id, two names and an int count, all set through the
 * four-argument constructor.
 */
package com.cydetro.jiwen_teacher.http.result.tiku;

/**
 * 类描述: 试题类型
 */

public class QuestionType {

    /**
     * tixin_id : 1
     * tixin : 选择题
     * tixinmin : 选择题
     * tixin_tiliang : 0
     */

    private int tixin_id;
    private String tixin;
    private String tixinmin;
    private int tixin_tiliang;

    /**
     * Arguments map by position: shortName goes to tixin, fullName to tixinmin and num to
     * tixin_tiliang, so swapping the two string arguments silently swaps the names.
     */
    public QuestionType(int id, String shortName, String fullName, int num) {
        this.tixin_id = id;
        this.tixin = shortName;
        this.tixinmin = fullName;
        this.tixin_tiliang = num;
    }

    public int getTixin_id() {
        return tixin_id;
    }

    public void setTixin_id(int tixin_id) {
        this.tixin_id = tixin_id;
    }

    public String getTixin() {
        return tixin;
    }

    public void setTixin(String tixin) {
        this.tixin = tixin;
    }

    public String getTixinmin() {
        return tixinmin;
    }

    public void setTixinmin(String tixinmin) {
        this.tixinmin = tixinmin;
    }

    public int getTixin_tiliang() {
        return tixin_tiliang;
    }

    public void setTixin_tiliang(int tixin_tiliang) {
        this.tixin_tiliang = tixin_tiliang;
    }
}
