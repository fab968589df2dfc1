package com.norletia.open.api.resp;

import com.norletia.open.api.model.DurationMo;

/**
 * Payload is a DurationMo; null when data is absent.
 */
public class LiveDurationResp extends BaseResponse {
    /**
     * timestamp : 1562431722915
     * status : 0
     * errorCode : null
     * errorMsg: errMsg
     * success : true
     * extra : null
     * data : {}
     */
    public DurationMo data;
}
