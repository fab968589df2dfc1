/*
 * Filled by Gson from each body. A reply without a code leaves it 0, so isSuccess is false, and
 * data may be null even on success when the body has none.
 */
package com.cydetro.jiwen_teacher.http.common;

/**
 * Envelope of every teacher API answer: {"code": int, "msg": String, "data": T}. The code is
 * SUCCESS_CODE on success; any other code is an error code that ApiException turns into text.
 */
public class HttpResult<T> {

    public static final int SUCCESS_CODE = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }
}
