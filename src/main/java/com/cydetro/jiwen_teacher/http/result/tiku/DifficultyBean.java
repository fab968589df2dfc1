/*
 * Holds an id, a name and a tiliang value, set through the only constructor, which takes three
 * arguments, so there is no no-argument constructor. equals is not overridden, so two beans with
 * the same id compare unequal.
 */
package com.cydetro.jiwen_teacher.http.result.tiku;

public class DifficultyBean {

    private int landu_id;
    private String landu_name;
    private int landu_tiliang;


    public DifficultyBean(int id, String name, int tiliang){
        this.landu_id = id;
        this.landu_name = name;
        this.landu_tiliang = tiliang;
    }

    public int getLandu_tiliang() {
        return landu_tiliang;
    }

    public void setLandu_tiliang(int landu_tiliang) {
        this.landu_tiliang = landu_tiliang;
    }

    public int getLandu_id() {
        return landu_id;
    }

    public void setLandu_id(int landu_id) {
        this.landu_id = landu_id;
    }

    public String getLandu_name() {
        return landu_name;
    }

    public void setLandu_name(String landu_name) {
        this.landu_name = landu_name;
    }
}
