// Stand-in for okhttputils (com.zhy, the fork used by the update library; not served): saves a response body to destDir/fileName,
// reporting progress; every call comes on the main thread.
package com.zhy.http.okhttp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class FileCallBack {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void onBefore(Request request, int id) {
    }

    public abstract void inProgress(float progress, long total, int id);

    public abstract void onError(Call call, Response response, Exception e, int id);

    public abstract void onResponse(File response, int id);

    /**
     * Text for a failed download: the HTTP status when there was an answer, else the cause.
     */
    protected String validateError(Exception e, Response response) {
        if (response != null && !response.isSuccessful()) {
            return "下载失败：" + response.code();
        }
        return "下载失败：" + (e == null ? "" : e.getMessage());
    }

    /**
     * Runs on the network thread; progress goes through post.
     */
    public File saveFile(Response response, Poster poster, final int id) throws IOException {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                sum += n;
                final float progress = total > 0 ? sum * 1f / total : 0;
                poster.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total, id);
                    }
                });
            }
        }
        return file;
    }

    public interface Poster {
        void post(Runnable r);
    }
}
