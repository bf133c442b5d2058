/*
 * A response body that passes the wrapped body's type and length through and counts bytes as they
 * are read from its source. After each read that changes the count, it looks up the listener
 * registered for this body's URL in the shared map. It then posts the percentage and byte counts
 * to the main thread. Progress is reported only while the consumer reads through source().
 */
package com.fennoren.ziliao.glide.progress;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 监听图片加载进度
 */
public class ProgressResponseBody extends ResponseBody {

    //实际的待包装响应体
    private ResponseBody responseBody;
    private String url;
    //包装完成的BufferedSource
    private BufferedSource bufferedSource;

    private Map<String, WeakReference<ProgressListener>> listeners;

    /**
     * One main-looper handler is shared by every body, so listener callbacks run on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());


    ProgressResponseBody(String url, Map<String, WeakReference<ProgressListener>> listeners, ResponseBody responseBody) {
        this.url = url;
        this.listeners = listeners;
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The source is created on first call and cached, so the byte counters in the wrapper
        // persist across all reads of this body.
        if (bufferedSource == null) {
            // 包装完成的BufferedSource
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 改写Source，加上进度监听
     */
    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long totalRead = 0L;
            long lastNotified = 0L;
            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // End of stream returns -1, which adds nothing. lastNotified then already equals
                // totalRead, so no duplicate report follows.
                totalRead += read != -1 ? read : 0;

                ProgressListener listener;
                if ((listener = getListener()) != null && lastNotified != totalRead) {
                    lastNotified = totalRead;
                    // Example: 512 bytes read of a 2048-byte body gives 0.25 * 100 = 25. The float
                    // factor keeps the division from truncating to 0.
                    int percent = (int) (1f * totalRead / contentLength() * 100);
                    MAIN_HANDLER.post(() -> dispatchProgress(listener,percent));
                }
                return read;

            }
            // totalRead is read when the posted task runs, so downloadSize can be ahead of the
            // percent computed at post time.
            private void dispatchProgress(ProgressListener listener,int percent){
                listener.onProgress(percent, totalRead, contentLength());

            }
        };
    }

    private ProgressListener getListener() {
        if (TextUtils.isEmpty(url) || listeners == null || listeners.size() == 0) {
            return null;
        }

        // The lookup is keyed by the full request URL string. A cleared weak reference yields
        // null, and the report is skipped.
        WeakReference<ProgressListener> reference = listeners.get(url);
        if (reference != null) {
            return reference.get();
        }

        return null;
    }

}
