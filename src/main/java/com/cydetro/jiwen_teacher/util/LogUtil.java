/*
 * Wraps Log.e behind the debug flag, so release builds write nothing. A null message is logged as
 * the text "null" through String.valueOf.
 */
package com.cydetro.jiwen_teacher.util;

import android.util.Log;

import com.cydetro.jiwen_teacher.BuildConfig;

/**
 * Error log, written in debug builds only.
 */
public class LogUtil {

    private static final String TAG = "jiwen_teacher";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
