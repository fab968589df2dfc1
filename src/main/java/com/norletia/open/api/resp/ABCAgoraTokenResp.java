/*
 * Response whose data holds an Agora app id and token, next to the status fields inherited from
 * BaseResponse.
 */
package com.norletia.open.api.resp;

public class ABCAgoraTokenResp extends BaseResponse {


   public DataBean data;

    public static class DataBean {


        /**
         * agoraAppId : <AGORA_APP_ID>
         * agoraToken : <AGORA_TOKEN>
         */

        public String agoraAppId;
        public String agoraToken;

    }
}
