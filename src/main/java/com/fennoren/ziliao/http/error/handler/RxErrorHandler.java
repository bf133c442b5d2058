/*
 * Gives out one HandlerFactory, made with the handler, whose handleError writes the throwable to
 * the Android log at warning level under the tag RxErrorHandler.
 */
package com.fennoren.ziliao.http.error.handler;

import android.util.Log;

/**
 * Handles the errors of the Rx requests that no observer handled: they are logged.
 */
public class RxErrorHandler {

    private final HandlerFactory handlerFactory = new HandlerFactory();

    public HandlerFactory getHandlerFactory() {
        return handlerFactory;
    }

    public static class HandlerFactory {
        public void handleError(Throwable throwable) {
            Log.w("RxErrorHandler", "request failed", throwable);
        }
    }
}
