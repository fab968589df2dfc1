/*
 * Wraps one TeacherAuthInfo in a public field that stays null until it is assigned.
 */
package com.cydetro.jiwen_teacher.http.result;

public class TeacherAuthResult {
    public TeacherAuthInfo teacherAuthInfo;
}
