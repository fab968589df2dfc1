/*
 * Same shape as FileUpLoadUpyResp: data wraps a single url string.
 */
package com.norletia.open.api.resp;

public class ImageUploadUpyResp extends BaseResponse {


    public Data data;

    public static class Data {
        public String url;
    }
}
