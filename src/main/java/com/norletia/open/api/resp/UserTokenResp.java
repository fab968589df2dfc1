package com.norletia.open.api.resp;

/**
 * The token comes back as a bare string in data.
 */
public class UserTokenResp extends BaseResponse {


    /**
     * timestamp : 1563504091851
     * status : 0
     * errorCode : null
     * errorMsg : null
     * success : true
     * extra : null
     * data : <USER_TOKEN>
     */

    public String data;

}
