package com.cydetro.jiwen_teacher.http.result;

/**
 * Answer whose content the app does not read.
 */
public class CreateRoomBean {
}
