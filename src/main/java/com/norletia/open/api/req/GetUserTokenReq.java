/*
 * Token request body with user details, nonceStr, sign, appid, expireTime and type; the same as
 * TokenReq except for how appid is spelled.
 */
package com.norletia.open.api.req;

public class GetUserTokenReq extends BaseReq {
    public String uid;
    public String nickName;
    public String avatarUrl;
    public String nonceStr;
    public String sign;
    public String appid;
    public long expireTime;
    public String type;
}
