/*
 * An OkHttp interceptor that swaps each response body for one whose source counts bytes as the
 * caller reads them. Each read recomputes a percentage from the body's content length. When the
 * percentage changes or the stream ends, it posts the percentage, bytes read and total to the
 * listener through a main-thread executor. Progress therefore moves only as fast as the consumer
 * reads the body.
 */
package com.garrario.onegametrade.utils.down.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/** Wraps the response body so reading it reports progress (on the main thread) to the listener. */
public class DownloadInterceptor implements Interceptor {

    private final DownloadListener listener;
    private final MainThreadExecutor uiExecutor = new MainThreadExecutor();

    public DownloadInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        // With no body or no listener there is nothing to report, so the response passes through
        // untouched.
        if (body == null || listener == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(body)).build();
    }

    private class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private BufferedSource source;

        ProgressBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The counting source is built once and cached, so repeated source() calls share one
            // byte count.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long readBytes;
                    int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        // End of stream returns -1, which must not be added to the count.
                        readBytes += n == -1 ? 0 : n;
                        long total = contentLength();
                        // An unknown (-1) or zero length keeps progress at 0. Example: 2500 of
                        // 10000 bytes gives 25.
                        int progress = total > 0 ? (int) (readBytes * 100 / total) : 0;
                        if (progress != lastProgress || n == -1) {
                            lastProgress = progress;
                            // Snapshots the field for the lambda, because readBytes keeps changing
                            // before the posted task runs.
                            long done = readBytes;
                            uiExecutor.execute(() -> listener.onProgress(progress, done, total));
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
