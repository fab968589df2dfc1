/*
 * Response whose data holds a single UserMo.
 */
package com.norletia.open.api.resp;

import com.norletia.open.api.model.UserMo;

/**
 * 获取用户信息
 *
 *
 */
public class UserInfoResp extends BaseResponse {

    public UserMo data;
}
