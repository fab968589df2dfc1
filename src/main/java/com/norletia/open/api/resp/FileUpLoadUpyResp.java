/*
 * Response whose data wraps a single url string for an uploaded file.
 */
package com.norletia.open.api.resp;

public class FileUpLoadUpyResp extends BaseResponse {

    public ResultEntity data;

    public static class ResultEntity {
        public String url;
    }
}
