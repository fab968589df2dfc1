/*
 * PDF backend for ABCBasePDFPush, built on PdfiumCore. init must run first to create the
 * PdfiumCore. decodePdf then runs a PDFDecodeTask on the thread pool. On success it stores the
 * document, starts a PDFRenderingTask for it and notifies the caller. The page queries, openPage
 * and addRenderingTask delegate to PdfiumCore or the rendering task. Before a document is loaded
 * they return 0 or do nothing. release cancels both tasks, closes the document and drops the
 * Context.
 */
package com.norletia.pdf;

import android.content.Context;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.norletia.core.listener.pub.pdf.ABCResultPDFCallBack;
import com.norletia.core.listener.pub.pdf.OnBitmapLoadedListener;
import com.calsazo.livemeeting.sdk.biz.core.ABCBasePDFPush;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

public class PDFPlugin extends ABCBasePDFPush {

    private Context mContext;
    private PdfiumCore pdfiumCore;
    private PdfDocument pdfDocument;
    private PDFDecodeTask decodeTask;
    private PDFRenderingTask renderingTask;

    public PDFPlugin(Context ctx) {
        super(ctx);
        mContext = ctx;
    }

    @Override
    public void init() {
        // Must run before decodePdf, because the decode task receives pdfiumCore as it is at that
        // moment. A null value would throw inside doInBackground and reach onLoadError.
        pdfiumCore = new PdfiumCore(mContext);
    }

    @Override
    public int getPageCount() {
        // Returns 0 until a decode has completed, and again after release.
        if (pdfDocument != null) {
            return pdfiumCore.getPageCount(pdfDocument);
        }

        return 0;
    }

    @Override
    public void decodePdf(String name, String url, final ABCResultPDFCallBack listener) {

        // name is passed to PDFDecodeTask as the path to open, with an empty password. Each call
        // replaces decodeTask, and release cancels only the task stored here.
        decodeTask = new PDFDecodeTask(name, "", pdfiumCore, mContext, new PDFDecodeTask.OnPDFloadCompeleteListener() {
            public void loadComplete(PdfDocument pdfDocument) {
                // Runs on the main thread. The document is stored before the rendering task is
                // built, because PDFRenderingTask takes it in its constructor.
                PDFPlugin.this.pdfDocument = pdfDocument;
                renderingTask = new PDFRenderingTask(pdfiumCore, PDFPlugin.this.pdfDocument);
                // The thread pool executor lets rendering run alongside other AsyncTasks instead
                // of queueing behind them on the default serial executor.
                renderingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

                // The callback fires after renderingTask is assigned, so addRenderingTask calls
                // made from it are forwarded, not dropped.
                listener.onLoadPDFComplete(PDFPlugin.this);
            }

            public void loadError(Throwable t) {
                // listener is called without a null check here and in loadComplete, so decodePdf
                // needs a non-null callback.
                if (t != null)
                    t.printStackTrace();
                listener.onLoadError(t);
            }
        });
        decodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    @Override
    public void release() {
        // Cancelling first stops a decode still in progress from handing over a document after
        // release.
        if (decodeTask != null) {
            decodeTask.cancel(true);
        }
        if (renderingTask != null) {
            // The rendering task is emptied and cancelled before closeDocument below, so closing
            // comes after the task is stopped.
            renderingTask.removeAllTasks();
            renderingTask.cancel(true);
        }

        if (pdfiumCore != null && pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
        }

        // With pdfDocument null, the page queries return 0 and openPage does nothing. Clearing
        // mContext leaves the plugin holding no Context.
        pdfDocument = null;
        mContext = null;
    }


    @Override
    public void openPage(int page) {
        // Ignored without error before a document is loaded or after release.
        if (pdfiumCore != null && pdfDocument != null) {
            pdfiumCore.openPage(pdfDocument, page);
        }
    }

    @Override
    public int getPageWidth(int page) {
        if (pdfiumCore != null && pdfDocument != null) {
            return pdfiumCore.getPageWidth(pdfDocument, page);
        }

        return 0;
    }


    @Override
    public int getPageHeight(int page) {
        if (pdfiumCore != null && pdfDocument != null) {
            return pdfiumCore.getPageHeight(pdfDocument, page);
        }
        return 0;
    }


    @Override
    public void addRenderingTask(int pageIndex, int page, int drawSizeX, int drawSizeY, RectF bounds, boolean annotate, int rendermode, boolean renderFormCheckBox, boolean renderAnnotations, String type, OnBitmapLoadedListener listener) {
        // When no rendering task exists yet, the request is dropped and listener is never called.
        if (renderingTask != null) {
            renderingTask.addRenderingTask(pageIndex,
                    page, drawSizeX, drawSizeY, bounds, annotate, rendermode,
                    renderFormCheckBox, renderAnnotations, type, listener);
        }
    }
}
