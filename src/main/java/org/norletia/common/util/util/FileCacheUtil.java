/*
 * Returns a named subfolder of the external cache, or of the internal cache when the external one
 * is null.
 */
package org.norletia.common.util.util;

import android.content.Context;

import java.io.File;

/**
 * Per-key cache folders under the app's cache directory (external when mounted).
 */
public class FileCacheUtil {

    /**
     * Returns the folder for key, created if needed, or null when it can't be made.
     */
    public static File getCacheDirectory(Context context, String key) {
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, key);
        // mkdirs also creates missing parents; a plain file with that name makes it fail, giving
        // null.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
}
