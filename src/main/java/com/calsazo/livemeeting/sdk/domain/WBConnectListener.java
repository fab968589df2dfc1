/*
 * Two connection callbacks: one for a first connection and one for a reconnection.
 */
package com.calsazo.livemeeting.sdk.domain;

public interface WBConnectListener {

    /**
     * 当从未接入白板时回调
     */
    void onConnect();

    /**
     * 当断网重连时回调
     */
    void onReconnect();
}
