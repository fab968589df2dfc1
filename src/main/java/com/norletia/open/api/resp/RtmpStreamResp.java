/*
 * Response whose data groups eight AddressBean entries, one per endpoint kind, each holding a host
 * and a port.
 */
package com.norletia.open.api.resp;

/**
 * 获取直播所需要的地址接口
 *
 *
 */


public class RtmpStreamResp extends BaseResponse {


    public DataBean data;

    public static class DataBean {

        public AddressBean conf;
        public AddressBean hls;
        public AddressBean signal;
        public AddressBean flv_play;
        public AddressBean wb;
        public AddressBean rtmp;
        public AddressBean rtmp_play;
        public AddressBean rtmp_push2;
    }

    public static class AddressBean {
        public String host;
        /**
         * port is kept as a String, so callers must parse it before any numeric use.
         */
        public String port;
    }
}
