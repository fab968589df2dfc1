/*
 * Holds a subject entry with an id, a name and a tiliang value, and defines equality by id alone.
 */
package com.cydetro.jiwen_teacher.http.result.tiku;

/**
 * 类描述: 科目实体
 */

public class SubjectBean {

    /**
     * kecen_name : 初中
     * kecen_id : 11
     * kecen_tiliang : 1
     */

    private int kecen_id;
    private String kecen_name;
    private int kecen_tiliang;


    public SubjectBean(int id, String name, int tiliang){
        this.kecen_id = id;
        this.kecen_name = name;
        this.kecen_tiliang = tiliang;
    }

    public int getKecen_id() {
        return kecen_id;
    }

    public void setKecen_id(int kecen_id) {
        this.kecen_id = kecen_id;
    }

    public String getKecen_name() {
        return kecen_name;
    }

    public void setKecen_name(String kecen_name) {
        this.kecen_name = kecen_name;
    }

    public int getKecen_tiliang() {
        return kecen_tiliang;
    }

    public void setKecen_tiliang(int kecen_tiliang) {
        this.kecen_tiliang = kecen_tiliang;
    }


    /**
     * Two beans are equal when their kecen_id values match, regardless of name or tiliang:
     * SubjectBean(11, "a", 1) equals SubjectBean(11, "b", 5). Null or any other type fails the
     * instanceof test and yields false, so List.contains and indexOf find a subject by its id.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SubjectBean)) {
            return false;
        }
        SubjectBean subjectBean=(SubjectBean)obj;
        return this.kecen_id == subjectBean.getKecen_id();
    }
}
