/*
 * Holds null-to-default helpers for request values and implements HttpInfParam.
 */
package com.cydetro.jiwen_teacher.http.param;

import java.util.Map;

public class HttpParam implements HttpInfParam {


    public HttpParam() {
    }



    public static String getEmptyStr(String ca) {
        if (ca == null) {
            return "";
        }
        return ca;
    }

    /**
     * Returns the text "0" for null, still as a String, so callers get a numeric default without
     * parsing.
     */
    public static String getEmptyInt(String ca) {
        if (ca == null) {
            return "0";
        }
        return ca;
    }

    @Override
    public Map<String, String> pushMsgListParams() {
        return null;
    }
}
