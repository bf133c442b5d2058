// Stand-in for OkHttpUtils' StringCallback: hands back the response body as text.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * Callers override onResponse with either a String or an Object parameter, so this extends the raw
 * Callback (whose onResponse takes Object) and passes the body on to onResponse(String, int).
 */
@SuppressWarnings("rawtypes")
public abstract class StringCallback extends Callback {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }

    @Override
    public void onResponse(Object response, int id) {
        onResponse((String) response, id);
    }

    /**
     * A no-op here, where OkHttpUtils leaves onResponse(String, int) abstract.
     */
    public void onResponse(String response, int id) {
    }
}
