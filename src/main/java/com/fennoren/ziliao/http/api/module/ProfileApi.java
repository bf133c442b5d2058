/*
 * Sends three profile-related GET requests through BaseRequest.getAsync, each building a fresh
 * HashMap of string parameters from its arguments. reportType and shareByButton report an event
 * and return nothing to the caller; shareByButton only logs the outcome. getEchatUrl collects
 * device and profile details and hands the server's raw response string, unparsed, to an
 * ApiCallback.
 */
package com.fennoren.ziliao.http.api.module;

import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProfileApi {
    /**
     * The caller receives no result from this request. Because type is appended to an empty
     * string, a null type is sent as the text null.
     */
    public void reportType(String customerId, String type, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("type", type + "");
        BaseRequest.getAsync(ApiUrls.duanwuSharingSuccessUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                return null;
            }

            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(Object response, int i) {

            }
        });
    }


    public void shareByButton(String customerId, int buttonIndex, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        // The int is converted by appending it to an empty string, so a buttonIndex of 2 is sent
        // as "2".
        params.put("buttonIndex", buttonIndex + "");
        BaseRequest.getAsync(ApiUrls.shareByInfoUrl(), params, tag, new StringCallback() {
            @Override
            public void onError(Call call, Exception error, int id) {
                LogUtil.log("shareByInfo error");
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(String response, int id) {
                LogUtil.log("shareByInfo success");
            }
        });

    }

    public void getEchatUrl(Object tag, String customerId, String gender, String photo, String phoneInfo, String appVersion, String phoneVersion,
                              String longitude, String latitude, String nickName, String memo, final ApiCallback<String> callback) {
        // customerId is put as given, while every other field is appended to an empty string. A
        // null nickName therefore goes out as the text null rather than a missing value.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("gender", gender + "");
        params.put("photo", photo + "");
        params.put("phoneInfo", phoneInfo + "");
        params.put("appVersion", appVersion + "");
        params.put("phoneVersion", phoneVersion + "");
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");
        params.put("nickName", nickName + "");
        params.put("memo", memo + "");
        BaseRequest.getAsync(ApiUrls.echatUrl(), params, tag, new StringCallback() {

            @Override
            public void onError(Call call, Exception error, int id) {
                LogUtil.log("获取客服地址失败：" + error.getMessage());
                // Like the success path, this branch skips the callback when it is null.
                if (callback != null) {
                    // Network errors reach the callback with an empty code and the shared
                    // AppConfigUtil.netErrorTips message, not the exception text, which is only
                    // logged.
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }

            public void onResponse(String response, int id) {
                handleResponse(response, id);

            }


            // The body is passed on as-is; no JSON parsing happens here, so the caller gets
            // whatever string the server returned.
            public void handleResponse(String response, int id) {
                LogUtil.log("获取地址成功---" + response);
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }
}
