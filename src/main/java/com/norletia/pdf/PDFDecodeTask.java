/*
 * AsyncTask that opens a PDF off the main thread. doInBackground gets a read-only descriptor for
 * path, either a local file or a Uri resolved through the ContentResolver. It passes that
 * descriptor and the password to PdfiumCore.newDocument and keeps the result in pdfDocument. Any
 * Throwable is returned instead of thrown. onPostExecute then runs on the main thread and calls
 * loadError with that Throwable, or loadComplete with the document. loadComplete is skipped once
 * onCancelled has set the cancelled flag.
 */
package com.norletia.pdf;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

// pdf 解析类
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class PDFDecodeTask extends AsyncTask<Void, Void, Throwable> {
    /**
     * Set by onCancelled and checked before loadComplete is delivered.
     */
    private boolean cancelled = false;
    private String password = null;
    private String path;
    private PdfiumCore pdfiumCore;
    /**
     * Written on the background thread in doInBackground and read in onPostExecute on the main
     * thread. AsyncTask orders these two steps.
     */
    private PdfDocument pdfDocument;
    private Context context;
    private OnPDFloadCompeleteListener listener;

    /**
     * @param path              pdf 文件路径
     * @param password          pdf 加密
     * @param pdfiumCore        解析sdk
     * @param context           mContext: actity 或者 fragment 的 context
     * @param l                 pdf 回调接口
     */
    public PDFDecodeTask(String path, String password, PdfiumCore pdfiumCore, Context context, OnPDFloadCompeleteListener l) {
        this.password = password;
        this.pdfiumCore = pdfiumCore;
        this.path = path;
        this.context = context;
        this.listener = l;
    }

    @Override
    protected Throwable doInBackground(Void... params) {
        try {
            // A failure to open the file or Uri, or to parse the document, surfaces as the
            // returned Throwable rather than escaping the task.
            final ParcelFileDescriptor pfd = getSeekableFileDescriptor(path);
            pdfDocument = pdfiumCore.newDocument(pfd, password);
        } catch (Throwable e) {
            return e;
        }
        // null tells onPostExecute that the document was opened.
        return null;
    }

    protected ParcelFileDescriptor getSeekableFileDescriptor(String path) throws IOException {
        ParcelFileDescriptor pfd = null;
        File pdfCacheFile = new File(path);

        // A path naming an existing local file is opened directly, read-only. Any other path is
        // treated as a Uri.
        if (pdfCacheFile.exists()) {
            pfd = ParcelFileDescriptor.open(pdfCacheFile, ParcelFileDescriptor.MODE_READ_ONLY);
        } else {
            if (!path.contains("://"))
                path = String.format("file://%s", path);

            final Uri uri = Uri.parse(path);
            final ContentResolver resolver = context.getContentResolver();
            pfd = resolver.openFileDescriptor(uri, "r");
            // openFileDescriptor can return null. Turning that into an IOException makes
            // doInBackground report it as a load error.
            if (pfd == null) {
                throw new IOException("Cannot get FileDescriptor for " + path);
            }

            return pfd;
        }
        return pfd;
    }

    @Override
    protected void onPostExecute(Throwable t) {
        Log.d("zc", "onPostExecute");
        // A non-null Throwable goes to loadError. Otherwise loadComplete fires only if the task
        // was not cancelled. With a null listener, either result is dropped silently.
        if (t != null) {
            if (listener != null) {
                listener.loadError(t);
            }
        } else {
            if (!cancelled) {
                if (listener != null)
                    listener.loadComplete(pdfDocument);
            }
        }
    }

    @Override
    protected void onCancelled() {
        // Marks the task as cancelled so that loadComplete is not delivered afterwards.
        cancelled = true;
    }

    /**
     * Result callbacks, called on the main thread from onPostExecute.
     */
    public interface OnPDFloadCompeleteListener {
        void loadComplete(PdfDocument pdfDocument);

        void loadError(Throwable t);
    }
}
