/*
 * Pairs an int id with a display name, set through the two-argument constructor or the setters;
 * equals is not overridden, so list lookups match only the same instance.
 */
package com.cydetro.jiwen_teacher.http.result.tiku;

/**
 * 类描述: 年级
 */

public class GradeBean {

    /**
     * zsd_name : 初一
     * zsd_id : 1
     */

    private int zsd_id;
    private String zsd_name;

    public GradeBean(int id, String name){
        this.zsd_id = id;
        this.zsd_name = name;
    }

    public int getZsd_id() {
        return zsd_id;
    }

    public void setZsd_id(int zsd_id) {
        this.zsd_id = zsd_id;
    }

    public String getZsd_name() {
        return zsd_name;
    }

    public void setZsd_name(String zsd_name) {
        this.zsd_name = zsd_name;
    }
}
