/*
 * isSuccess decides the outcome; the code and message are read only when it returns false.
 */
package com.norletia.common.api;

/**
 * The envelope every open API reply has; ApiManager turns an unsuccessful one into a
 * ResultException.
 */
public interface IApiBaseResponse {
    boolean isSuccess();

    String getErrorMsg();

    int getErrorCode();
}
