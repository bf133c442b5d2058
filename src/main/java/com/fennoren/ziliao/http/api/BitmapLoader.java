/*
 * Fetches an image with an OkHttpUtils GET, decodes the body into a Bitmap, and reports the bitmap
 * or a failure to the given ApiCallback.
 */
package com.fennoren.ziliao.http.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fennoren.ziliao.util.LogUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Response;

public class BitmapLoader {
    /**
     * One static slot holds the callback of the most recent call. Each load reports to the
     * callback it was given.
     */
    private static ApiCallback<Bitmap> bitmapCallback;

    public static void loadBitmap(String url, ApiCallback<Bitmap> callback) {
        BitmapLoader.bitmapCallback = callback;
        // The anonymous callback captures this local, so a later call that replaces the static
        // field does not redirect an earlier load.
        final ApiCallback<Bitmap> loadCallback = callback;
        try {
            OkHttpUtils.get().url(url).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    LogUtil.log("parseNetworkResponse-----debug------");
                    // Decoding happens here, before onResponse, and the result, possibly null,
                    // becomes onResponse's argument.
                    return BitmapFactory.decodeStream(response.body().byteStream());
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    loadCallback.onFailed("-7", e.getMessage());
                }
                @Override
                public void onResponse(Object bitmap, int id) {
                    // A null bitmap, for example from bytes that BitmapFactory cannot decode,
                    // leads to no call to either callback method.
                    if (bitmap != null) {
                        loadCallback.onSuccess((Bitmap)bitmap);
                    }
                }
            });
        } catch (Exception ex) {
            // Exceptions raised while building or starting the request are only printed, and the
            // callback hears nothing.
            ex.printStackTrace();
        }
    }

}
