/*
 * Fetches a URL with a shared OkHttp client and writes the body to a file named by the URL's MD5
 * under the cache directory. It then records the URL-to-file mapping and reports through
 * OnDownLoadCallBack on the main thread. Each running Call is tracked, so release can cancel them
 * all and silence any result still to come.
 */
package com.calsazo.livemeeting.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the board's images (type 0) and documents (type 1) into the app's cache and
 * remembers each URL's local file (PrefAppStore). A document download shows a progress dialog.
 * Results come on the main thread.
 */
public class ClassRoomDownloadUtil {

    public interface OnDownLoadCallBack {
        void onDownLoadSuccess(String url, String localPath);

        void onDownLoadFail();
    }

    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Touched from the caller's thread and from OkHttp's worker threads, hence the synchronized
     * blocks.
     */
    private final List<Call> calls = new ArrayList<>();
    private ProgressDialog dialog;
    private boolean released;

    public ClassRoomDownloadUtil(Context context) {
        this.context = context;
    }

    /** The local file of a URL downloaded before, or "". */
    public String getCacheDis(String url) {
        String path = PrefAppStore.getDownLoadPath(context, url);
        // Checks that the file still exists, since the cache directory can be emptied after the
        // path was stored.
        return path != null && new File(path).isFile() ? path : "";
    }

    public void setDownLoadPath(String localPath, String url) {
        PrefAppStore.setDownLoadPath(context, url, localPath);
    }

    public void downLoadNet(int type, final String url, final OnDownLoadCallBack callBack) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            callBack.onDownLoadFail();
            return;
        }
        if (type == 1 && context instanceof Activity && !((Activity) context).isFinishing()) {
            // Any earlier dialog is closed first, so only one is held, and whichever download
            // finishes next closes it.
            disMissDialog();
            dialog = ProgressDialog.show(context, null, "", true, true);
        }
        // The same URL always maps to the same file, so a repeat download replaces it.
        String name = ABCUtils.getCacheDirFromPath(url) + (type == 1 ? ".pdf" : ".img");
        final File file = new File(new File(context.getCacheDir(), "classroom"), name);
        final Call call = client.newCall(request);
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                finish(c, null);
            }

            @Override
            public void onResponse(Call c, Response response) {
                boolean ok = false;
                try {
                    if (response.isSuccessful()) {
                        save(response.body().byteStream(), file);
                        ok = true;
                    }
                } catch (IOException e) {
                    file.delete();
                } finally {
                    response.close();
                }
                // A response that is not successful, or that fails while saving, reports failure.
                finish(c, ok ? file.getAbsolutePath() : null);
            }

            private void finish(Call c, final String path) {
                synchronized (calls) {
                    calls.remove(c);
                }
                // The callback runs on an OkHttp thread; posting moves the result to the main
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After release nothing is reported, including the onFailure of calls that
                        // release cancelled.
                        if (released) return;
                        disMissDialog();
                        if (path == null) {
                            callBack.onDownLoadFail();
                        } else {
                            setDownLoadPath(path, url);
                            callBack.onDownLoadSuccess(url, path);
                        }
                    }
                });
            }
        });
    }

    private static void save(InputStream in, File file) throws IOException {
        file.getParentFile().mkdirs();
        // The body goes to a .part file and is renamed only when complete, so the final path never
        // holds a partial download.
        File tmp = new File(file.getPath() + ".part");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        // A failed rename throws, which onResponse treats as a failed download.
        if (!tmp.renameTo(file)) throw new IOException("rename " + tmp);
    }

    public void disMissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void release() {
        released = true;
        synchronized (calls) {
            // Cancelled calls still end in onFailure; the released flag suppresses their
            // callbacks.
            for (Call call : calls) call.cancel();
            calls.clear();
        }
        disMissDialog();
    }
}
