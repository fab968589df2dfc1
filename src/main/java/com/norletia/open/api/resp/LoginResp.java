package com.norletia.open.api.resp;

import com.norletia.open.api.model.UserMo;

/**
 * 统一返回赖
 *
 *
 */
public class LoginResp extends BaseResponse {

    /**
     * {"timestamp":1562431722915,"status":0,"errorCode":null,"errorMsg":null,"success":true,"extra":null,"data":{}}
     */

    public UserMo data;


}
