/*
 * Outcome of a rendering task: the written bitmap file name, or the exception.
 */
package com.norletia.core.listener.pub.pdf;

public interface OnBitmapLoadedListener {


    void onBitmapLoadedComplete(String bitmapFile);

    void onBitmapLoadedError(Exception e);
}
