/*
 * Lets callers on any thread queue page renders into an unbounded FIFO queue, which one AsyncTask
 * background thread drains. For each task, the chosen page region is scaled to fill a bitmap of
 * the requested size and written as PNG to the task's path. The bitmap is then recycled, and only
 * the path or the exception goes to that task's listener, on the background thread. Every task
 * shares the one document and pdfium core, so both must stay open while the task runs.
 */
package com.norletia.pdf;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.norletia.core.listener.pub.pdf.OnBitmapLoadedListener;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Renders queued pages of an open document with pdfium, one at a time, each into a PNG file, and
 * reports the file (or the error) to the page's listener. Runs until cancelled.
 */
public class PDFRenderingTask extends AsyncTask<Void, Void, Void> {

    private final PdfiumCore pdfiumCore;
    private final PdfDocument pdfDocument;
    private final LinkedBlockingQueue<Task> tasks = new LinkedBlockingQueue<>();

    /**
     * One queued render: the target size in pixels, the page region, the annotation flag, the
     * output path and the listener told the outcome.
     */
    private static class Task {
        int page, width, height;
        RectF bounds;
        boolean annotations;
        String outPath;
        OnBitmapLoadedListener listener;
    }

    public PDFRenderingTask(PdfiumCore pdfiumCore, PdfDocument pdfDocument) {
        this.pdfiumCore = pdfiumCore;
        this.pdfDocument = pdfDocument;
    }

    /**
     * bounds is the part of the page to render, as fractions of its width and height.
     */
    public void addRenderingTask(int pageIndex, int page, int drawSizeX, int drawSizeY, RectF bounds, boolean annotate,
                                 int renderMode, boolean renderFormCheckBox, boolean renderAnnotations,
                                 String outPath, OnBitmapLoadedListener listener) {
        Task task = new Task();
        task.page = page;
        task.width = drawSizeX;
        task.height = drawSizeY;
        task.bounds = bounds;
        // Either flag turns on annotation drawing for this page.
        task.annotations = annotate || renderAnnotations;
        task.outPath = outPath;
        task.listener = listener;
        // The queue has no bound, so offer always succeeds without blocking the caller; pages
        // render in the order they were added.
        tasks.offer(task);
    }

    public void removeAllTasks() {
        // Drops pending renders only; the one being drawn finishes and still calls its listener.
        tasks.clear();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // isCancelled is checked only between tasks; while take waits on an empty queue, the loop
        // ends only when cancel interrupts the thread.
        while (!isCancelled()) {
            Task task;
            try {
                task = tasks.take();
            } catch (InterruptedException e) {
                // Interrupted while waiting: the loop ends without running the renders still
                // queued.
                return null;
            }
            render(task);
        }
        return null;
    }

    private void render(Task task) {
        Bitmap bitmap = null;
        try {
            // A zero or negative size throws here and goes to the error callback.
            bitmap = Bitmap.createBitmap(task.width, task.height, Bitmap.Config.ARGB_8888);
            // Opaque white first, so any part pdfium leaves untouched comes out white rather than
            // transparent.
            bitmap.eraseColor(0xFFFFFFFF);
            // Size of the whole page at this zoom: for example, a 500 px bitmap with a bounds
            // width of 0.5 gives 1000.
            int fullW = Math.round(task.width / task.bounds.width());
            int fullH = Math.round(task.height / task.bounds.height());
            // Shifting by the region's start moves that region into the bitmap: with bounds.left
            // 0.5 and fullW 1000 the page is drawn from x -500, so its right half fills the 500 px
            // bitmap.
            pdfiumCore.renderPageBitmap(pdfDocument, bitmap, task.page, Math.round(-task.bounds.left * fullW),
                    Math.round(-task.bounds.top * fullH), fullW, fullH, task.annotations);
            File file = new File(task.outPath);
            // A bare file name has no parent, so no directories are made for it.
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // compress reports failure by returning false, so it is turned into an exception
                // to take the error path.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new java.io.IOException("cannot write " + task.outPath);
                }
            }
            // Runs after the stream is closed, so the file is complete when the listener gets the
            // path.
            task.listener.onBitmapLoadedComplete(task.outPath);
        } catch (Exception e) {
            task.listener.onBitmapLoadedError(e);
        } finally {
            // The bitmap is needed only to write the file, so it is freed on success and failure
            // alike.
            if (bitmap != null) bitmap.recycle();
        }
    }
}
