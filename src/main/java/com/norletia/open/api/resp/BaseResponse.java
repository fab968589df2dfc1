/*
 * Common envelope for server responses, exposed through IApiBaseResponse: timestamp, status, error
 * code and message, success flag and extra. Each subclass adds its own typed data field.
 */
package com.norletia.open.api.resp;

import com.norletia.common.api.IApiBaseResponse;

public class BaseResponse implements IApiBaseResponse {

    /**
     * timestamp : 1562431722915
     * status : 0
     * errorCode : null
     * errorMsg: errMsg
     * success : true
     * extra : null
     */

    public long timestamp;
    public int status;
    public String errorCode;
    public String errorMsg;
    public boolean success;
    public String extra;

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public int getErrorCode() {
        // errorCode arrives as a String, so a null or non-numeric value such as "null" makes
        // parseInt throw, and the method returns 0.
        try {
            return Integer.parseInt(errorCode);
        } catch (Exception e) {
            return 0;
        }
    }
}
