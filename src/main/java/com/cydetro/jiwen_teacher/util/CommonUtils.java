/*
 * Both values are compiled in from the build configuration, so neither reads the device's package
 * manager at run time.
 */
package com.cydetro.jiwen_teacher.util;

import android.content.Context;

import com.cydetro.jiwen_teacher.BuildConfig;

/**
 * The app's own version, as the update check sends it and the settings show it.
 */
public class CommonUtils {

    public static int getLocalVersion() {
        return BuildConfig.VERSION_CODE;
    }

    public static String getLocalVersionName(Context context) {
        return BuildConfig.VERSION_NAME;
    }
}
