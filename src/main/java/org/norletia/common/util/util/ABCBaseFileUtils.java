/*
 * Checks a path without throwing: a null or empty path gives false, otherwise the result is
 * whether a file or folder exists there.
 */
package org.norletia.common.util.util;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks shared by the whiteboard.
 */
public class ABCBaseFileUtils {

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
