/*
 * A single-constant enum gives one process-wide instance. Until initConfig() runs, both getters
 * return null. Each call to initConfig() replaces the builder and makes a new RxErrorHandler.
 */
package com.fennoren.ziliao.base.config;

import com.fennoren.ziliao.http.error.handler.RxErrorHandler;

/**
 * The app's configuration, set once by the Application from an {@link AppConfigBuilder}.
 */
public enum SugarAppConfig {
    INSTANCE;

    private AppConfigBuilder appSetting;
    private RxErrorHandler rxErrorHandler;

    public void initConfig(AppConfigBuilder builder) {
        this.appSetting = builder;
        this.rxErrorHandler = new RxErrorHandler();
    }

    public AppConfigBuilder getAppSetting() {
        return appSetting;
    }

    public RxErrorHandler getRxErrorHandler() {
        return rxErrorHandler;
    }
}
