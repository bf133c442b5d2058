/*
 * Receives throttled events; UiHandler calls one method per delivered message.
 */
package com.fennoren.ziliao.util.throttle;

public interface ThrottleCallback {
    void onImmediate();
    void onDeferred();
}
