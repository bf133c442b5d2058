/*
 * Holds one lazily built OkHttpClient whose network interceptor wraps each response body in a
 * ProgressResponseBody. The wrapper gets the request URL and the shared listener map. Callers
 * register a listener for a URL with putListener before the download and drop it with
 * removeListener. The map holds listeners only weakly, so a listener the caller no longer
 * references stops receiving progress.
 */
package com.fennoren.ziliao.glide.progress;

import android.text.TextUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ProgressManager {
    private static OkHttpClient client;
    private static Map<String, WeakReference<ProgressListener>> listeners = Collections.synchronizedMap(new HashMap<String, WeakReference<ProgressListener>>());

    private ProgressManager() {
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .addNetworkInterceptor(ProgressManager::intercept)
                    .build();
        }
        return client;
    }

    /**
     * The body is wrapped only after proceed returns, so progress counts body bytes as the
     * consumer reads them and does not count the headers.
     */
    private static Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        return response.newBuilder()
                .body(new ProgressResponseBody(request.url().toString(), listeners, response.body()))
                .build();
    }

    /**
     * 添加监听
     */
    public static void putListener(String url, ProgressListener progressListener){
        // Empty URLs and null listeners are ignored. A second put for the same URL replaces the
        // earlier listener.
        if (TextUtils.isEmpty(url)||progressListener==null)return;
        listeners.put(url,new WeakReference<>(progressListener));
    }

    /**
     * 移除监听
     */
    public static void removeListener(String url){
        if (TextUtils.isEmpty(url))return;
        listeners.remove(url);
    }
}
