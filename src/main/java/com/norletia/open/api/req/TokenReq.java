/*
 * Same fields as GetUserTokenReq, except that the app id field is spelled appId here.
 */
package com.norletia.open.api.req;

public class TokenReq extends BaseReq {
    public String uid;
    public String nickName;
    public String avatarUrl;
    public String nonceStr;
    public String sign;
    public String appId;
    public long expireTime;
    public String type;
}
