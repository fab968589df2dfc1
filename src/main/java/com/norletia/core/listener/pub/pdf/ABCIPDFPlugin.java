/*
 * PDF engine contract: after init, a file is decoded with a password and the result reported
 * through ABCResultPDFCallBack, then page count and sizes can be queried and page rendering
 * queued, with the output file arriving at OnBitmapLoadedListener.
 */
package com.norletia.core.listener.pub.pdf;

import android.graphics.RectF;

public interface ABCIPDFPlugin {
    void init();

    void release();

    void decodePdf(String path, String password, ABCResultPDFCallBack callBack);

    int getPageCount();

    void openPage(int pageIndex);

    int getPageWidth(int pageIndex);

    int getPageHeight(int pageIndex);

    void addRenderingTask(int pageIndex, int startX, int startY, int displayWidth, RectF boundsF, boolean invert, int fillColor, boolean score, boolean clear, String path, OnBitmapLoadedListener onBitmapLoadedListener);
}
