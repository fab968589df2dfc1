/*
 * Gson instances may be shared across threads, so one default instance serves every caller.
 */
package com.cydetro.jiwen_teacher.util;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson gson = new Gson();

    public static Gson getInstance() {
        return gson;
    }
}
