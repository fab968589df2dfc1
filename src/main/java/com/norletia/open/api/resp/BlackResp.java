/*
 * Response whose data field carries a single boolean result.
 */
package com.norletia.open.api.resp;

public class BlackResp extends BaseResponse {

    public boolean data;
}
