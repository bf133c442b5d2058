/*
 * Bundles the Application with three setting objects, each made once per builder. SugarAppConfig
 * holds a single builder, and the getters return the same objects every time. A change to
 * LogSetting is therefore seen by every reader.
 */
package com.fennoren.ziliao.base.config;

import android.app.Application;

import java.util.concurrent.TimeUnit;

import com.fennoren.ziliao.http.interceptor.ResponseLogInterceptor;

import okhttp3.OkHttpClient;

/**
 * Settings of the HTTP clients and of logging, made from the Application.
 */
public class AppConfigBuilder {

    /**
     * Used for the connect, read and write timeouts of HttpSetting. NetConfig declares its own
     * equal value.
     */
    private static final long TIMEOUT_SECONDS = 30;

    private final Application application;
    private final HttpSetting httpSetting = new HttpSetting();
    private final LogSetting logSetting = new LogSetting();
    private final NetConfig netConfig = new NetConfig();

    public AppConfigBuilder(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public HttpSetting getHttpSetting() {
        return httpSetting;
    }

    public LogSetting getLogSetting() {
        return logSetting;
    }

    public NetConfig getNetConfig() {
        return netConfig;
    }

    /**
     * Client of the form requests (OkHttpUtils); ResponseLogInterceptor writes the failed
     * requests into the net log that is uploaded later.
     */
    public static class HttpSetting {
        /**
         * Returns a new builder on every call, so callers can add to it without affecting other
         * clients. Every client built from it carries ResponseLogInterceptor.
         */
        public OkHttpClient.Builder getClientBuilder() {
            return new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new ResponseLogInterceptor());
        }
    }

    /** Whether request and response bodies are logged. */
    public static class LogSetting {
        /**
         * Off until setEnabled(true) is called.
         */
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
