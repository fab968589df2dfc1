/*
 * Writes a bitmap to a path as PNG, creating the parent folders first. It reports success as a
 * boolean instead of throwing.
 */
package com.calsazo.livemeeting.sdk;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a whiteboard capture as a PNG file.
 */
public class ScreenshotTaker {

    public static boolean doScreenShot(Bitmap bitmap, String path) {
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return false;
        }
        File file = new File(path);
        // The result of mkdirs is not checked. If the folder is still missing, opening the stream
        // throws and false is returned.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality value of 100.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
