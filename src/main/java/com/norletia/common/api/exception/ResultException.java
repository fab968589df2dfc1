/*
 * Unchecked, so callers need not declare it. The message joins code and text, so code 401 with
 * "expired" gives "401 expired".
 */
package com.norletia.common.api.exception;

/**
 * An open API failure: the server's error code and message, or a local check's.
 */
public class ResultException extends RuntimeException {
    public int errCode;
    public String msg;

    public ResultException(int errCode, String msg) {
        super(errCode + " " + msg);
        this.errCode = errCode;
        this.msg = msg;
    }
}
