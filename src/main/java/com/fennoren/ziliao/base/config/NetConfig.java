/*
 * Makes a new OkHttp builder on every call, with 30-second connect, read and write timeouts and no
 * interceptors, for callers to extend before build().
 */
package com.fennoren.ziliao.base.config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Client of the Retrofit services.
 */
public class NetConfig {

    private static final long TIMEOUT_SECONDS = 30;

    public OkHttpClient.Builder okHttpClientBuilder() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }
}
