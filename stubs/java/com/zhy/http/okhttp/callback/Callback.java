// Stand-in for OkHttpUtils' Callback: turns the response into T off the main thread, then reports
// the result or the error on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lacks OkHttpUtils' onBefore, onAfter and inProgress hooks.
 */
public abstract class Callback<T> {

    /** Runs on the network thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
