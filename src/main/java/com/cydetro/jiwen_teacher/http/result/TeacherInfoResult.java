/*
 * Wraps one TeacherInfo; getTeacherInfo returns null until one is set.
 */
package com.cydetro.jiwen_teacher.http.result;

/**
 * {teacherInfo: TeacherInfo}
 */
public class TeacherInfoResult {
    private TeacherInfo teacherInfo;

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }
}
