/*
 * Wraps another request body, passing on its type and length, and counts the bytes it writes so
 * the callback hears a running total.
 */
package com.norletia.open.api.resp;

import com.norletia.open.api.callback.ABCCallBack;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Upload body that reports its progress to the callback's onLoading(total, written) as it is
 * written.
 */
public class FileRequestBody<T> extends RequestBody {

    private final RequestBody delegate;
    private final ABCCallBack<T> callBack;

    public FileRequestBody(RequestBody delegate, ABCCallBack<T> callBack) {
        this.delegate = delegate;
        this.callBack = callBack;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once per write; OkHttp uses -1 for an unknown length, and that -1 then reaches
        // onLoading as the total.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // Lives in this per-call sink, so a repeated writeTo counts from zero again.
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Called on the thread writing the body, once per chunk; for example, chunks of
                // 8192, 8192 and 3616 bytes of a 20000-byte body give (20000, 8192), (20000,
                // 16384), (20000, 20000).
                callBack.onLoading(total, written);
            }
        });
        delegate.writeTo(counting);
        // The buffer in front of the counter keeps the last bytes until flushed; without this they
        // never reach the sink or the final progress report.
        counting.flush();
    }
}
