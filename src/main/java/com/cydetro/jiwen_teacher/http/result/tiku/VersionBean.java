/*
 * Pairs a jlid id with a banben name, set through the constructor or the setters; equals is not
 * overridden, so two beans with the same jlid are different objects to lookups.
 */
package com.cydetro.jiwen_teacher.http.result.tiku;

/**
 * 类描述: 教材
 */

public class VersionBean {

    /**
     * jlid : 1
     * banben : 教科版
     */

    private int jlid;
    private String banben;

    public VersionBean(int jlid, String banben) {
        this.jlid = jlid;
        this.banben = banben;
    }

    public int getJlid() {
        return jlid;
    }

    public void setJlid(int jlid) {
        this.jlid = jlid;
    }

    public String getBanben() {
        return banben;
    }

    public void setBanben(String banben) {
        this.banben = banben;
    }
}
