package com.norletia.open.api.resp;

/**
 * 统一返回赖
 *
 *
 */
public class CreateRoomResp extends BaseResponse {

    /**
     * {"timestamp":1562431722915,"status":0,"errorCode":"null","errorMsg":"null","data":"777","success":true,"extra":"null"}
     */

    public String data;
}
