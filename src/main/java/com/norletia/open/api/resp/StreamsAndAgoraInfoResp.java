/*
 * Response whose data combines stream addresses with Agora credentials. StreamInfoBean reuses
 * RtmpStreamResp.AddressBean for the same eight endpoint fields as RtmpStreamResp.DataBean.
 * AgoraInfoBean carries an Agora app id and token, like ABCAgoraTokenResp.DataBean.
 */
package com.norletia.open.api.resp;

/**
 * 获取直播所需要的地址接口
 *
 *
 */
public class StreamsAndAgoraInfoResp extends BaseResponse {

    public DataBean data;

    public static class DataBean {
        public StreamInfoBean streamInfo;
        public AgoraInfoBean agoraInfo;

        /**
         * Static nested class, so instances can be created without an enclosing DataBean.
         */
        public static class StreamInfoBean {

            public RtmpStreamResp.AddressBean conf;
            public RtmpStreamResp.AddressBean hls;
            public RtmpStreamResp.AddressBean signal;
            public RtmpStreamResp.AddressBean flv_play;
            public RtmpStreamResp.AddressBean wb;
            public RtmpStreamResp.AddressBean rtmp;
            public RtmpStreamResp.AddressBean rtmp_play;
            public RtmpStreamResp.AddressBean rtmp_push2;

        }

        public static class AgoraInfoBean {
            /**
             * agoraAppId : <AGORA_APP_ID>
             * agoraToken : <AGORA_TOKEN>
             */

            public String agoraAppId;
            public String agoraToken;
        }
    }
}
