/*
 * Outcome of decodePdf: the loaded plugin on success, or the throwable on failure.
 */
package com.norletia.core.listener.pub.pdf;

public interface ABCResultPDFCallBack {
    void onLoadPDFComplete(ABCIPDFPlugin absPDFPlugin);

    void onLoadError(Throwable e);
}
