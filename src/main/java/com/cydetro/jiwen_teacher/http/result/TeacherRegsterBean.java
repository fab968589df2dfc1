/*
 * Holds only the new teacher's id, kept as a String.
 */
package com.cydetro.jiwen_teacher.http.result;

/**
 * {teacherId} of the account just registered.
 */
public class TeacherRegsterBean {
    private String teacherId;

    public String getTeacherId() {
        return teacherId;
    }
}
