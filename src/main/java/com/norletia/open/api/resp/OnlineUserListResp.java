/*
 * Response whose data is a list of ABCUserMo entries.
 */
package com.norletia.open.api.resp;

import com.norletia.open.api.model.ABCUserMo;

import java.util.List;

/**
 * 获取在线用户列表
 *
 *
 */
public class OnlineUserListResp extends BaseResponse {

    public List<ABCUserMo> data;

}
