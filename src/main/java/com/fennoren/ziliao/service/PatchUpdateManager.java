/*
 * A lazy singleton that sends the app's package name to the patch-versions URL through
 * BaseRequest's asynchronous GET.
 */
package com.fennoren.ziliao.service;

import android.content.Context;

import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Asks the server for hot patches of the app when the main screen starts; the patch itself is
 * fetched and applied by TinkerPatch, set up in the Application.
 */
public class PatchUpdateManager {

    private static PatchUpdateManager instance;
    private final Context context;

    private PatchUpdateManager(Context context) {
        // Keeps the application context, so the singleton holds no activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context decides which application context is kept; later arguments are
     * ignored.
     */
    public static synchronized PatchUpdateManager getInstance(Context context) {
        if (instance == null) {
            instance = new PatchUpdateManager(context);
        }
        return instance;
    }

    public void checkUpdate() {
        Map<String, String> params = new HashMap<>(1);
        params.put("packageName", context.getPackageName());
        // The manager itself goes along with the request to BaseRequest; the call is asynchronous.
        BaseRequest.getAsync(ApiUrls.patchVersionsUrl(), params, this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
            }
        });
    }
}
