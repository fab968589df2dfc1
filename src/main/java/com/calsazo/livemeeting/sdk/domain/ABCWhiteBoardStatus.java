/*
 * Action codes for ABCWhiteBoardEvent; the session's onWBEvent handles only SYNC_END, SYNC_DOC_END
 * and WB_CONNECT_RESP.
 */
package com.calsazo.livemeeting.sdk.domain;

public class ABCWhiteBoardStatus {

    public static final int LOIN_FAILE = -1;
    public static final int LOGIN_WB_SUCCESS = 1;
    public static final int SYNC_END = 3;
    public static final int SYNC_DOC_END = 5;
    public static final int WB_CONNECT_RESP = 6;
}
