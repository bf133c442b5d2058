// Stand-in for OkHttpUtils' RequestCall: a built request, run by execute.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.concurrent.Callable;

import okhttp3.Request;

/**
 * Lacks the timeouts, cancel and synchronous execute() of OkHttpUtils' RequestCall.
 */
public class RequestCall {

    private final int id;
    private final Callable<Request> requestFactory;

    public RequestCall(int id, Callable<Request> requestFactory) {
        this.id = id;
        this.requestFactory = requestFactory;
    }

    /**
     * Runs the request; a request that can't be made (a bad url) goes to onError as well.
     */
    @SuppressWarnings("rawtypes")
    public void execute(Callback callback) {
        Request request;
        try {
            request = requestFactory.call();
        } catch (Exception e) {
            OkHttpUtils.getInstance().sendError(null, e, id, callback);
            return;
        }
        OkHttpUtils.getInstance().execute(request, id, callback);
    }
}
