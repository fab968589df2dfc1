/*
 * Fixed after construction with no setters, so a choice keeps its id and label.
 */
package com.cydetro.jiwen_teacher.http.result;

/**
 * A choice of a picker: the id sent to the server and the name shown.
 */
public class IdNameBean {
    private int id;
    private String name;

    public IdNameBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
