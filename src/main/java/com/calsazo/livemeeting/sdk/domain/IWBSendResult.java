/*
 * Callback pair that reports whether sending a value of type T succeeded or failed.
 */
package com.calsazo.livemeeting.sdk.domain;

public interface IWBSendResult<T> {
    public void sendSuccess(T data);


    public void sendFail(T data, Throwable throwable);
}
