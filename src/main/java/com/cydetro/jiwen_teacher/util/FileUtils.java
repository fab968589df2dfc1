/*
 * Maps a video URL to a fixed path under filesDir/video and tests whether a file exists there.
 * Nothing here creates the folder or fetches the video.
 */
package com.cydetro.jiwen_teacher.util;

import com.cydetro.jiwen_teacher.base.App;

import java.io.File;

/**
 * Local copies of downloaded videos: one file per URL in the app's video folder.
 */
public class FileUtils {

    /**
     * The local path for a video URL; the same URL always gives the same path.
     */
    public static String getVideoFileName(String url) {
        File dir = new File(App.getInstance().getFilesDir(), "video");
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // The hash prefix keeps URLs that share a last segment apart, such as .../a/v.mp4 and
        // .../b/v.mp4, since the whole URL, query included, is hashed.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + name).getAbsolutePath();
    }

    public static boolean fileExist(String path) {
        return path != null && new File(path).isFile();
    }
}
