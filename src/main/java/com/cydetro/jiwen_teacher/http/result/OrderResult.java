/*
 * Four public mutable fields with no accessors; unset ints read as 0 and unset Strings as null.
 */
package com.cydetro.jiwen_teacher.http.result;

public class OrderResult {
    public int orderType;
    public int subjectId;
    public String questionName;
    public String questionImages; //多张图片路径
}
