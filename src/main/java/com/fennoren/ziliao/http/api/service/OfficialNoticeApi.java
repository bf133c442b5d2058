/*
 * Sends two GET requests about official notices, one marking a notice read and one loading the
 * notice list, for a customer id the caller passes in. Each method logs the query URL, sends the
 * map through BaseRequest.getAsync, and lets a StringCallback hand the body text to a local
 * handleResponse. That helper parses the text with Gson and calls onSuccess without looking at the
 * code field. Transport errors give onFailed with code 10001, and parse exceptions give onFailed
 * with an empty code.
 */
package com.fennoren.ziliao.http.api.service;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.OfficialNoticeBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OfficialNoticeApi {

    /**
     * The caller supplies customerId here, unlike GiftApi, and massId travels under the key
     * mass_id.
     */
    public void markOfficialNoticeRead(String customerId, String massId, Object tag, ApiCallback<BaseUrlBean<Object>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("mass_id", massId);
        // Only logs the query URL built from the same map; the request itself is sent by
        // BaseRequest, not from this string.
        LogUtil.debug("官方消息已读:  " + ApiUrls.messageReadUrl() + "?" + StringUtils2.mapToParams(params));

        BaseRequest.getAsync(ApiUrls.messageReadUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                // StringCallback hands over the body as text, so the cast to String holds.
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }

            public void handleResponse(String msg, int id) {
                try {
                    LogUtil.debug("官方消息已读---" + msg);
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    // Success is reported whatever the server's code field holds, so callers must
                    // inspect result.code themselves.
                    BaseUrlBean<Object> result = new Gson().fromJson(msg, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty code marks a parse failure, set apart from transport failures
                    // reported as 10001.
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    public void loadOfficialNotices(String customerId, Object tag, ApiCallback<BaseUrlBean<List<OfficialNoticeBean>>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        LogUtil.debug("获取官方消息列表:  " + ApiUrls.groupMessagesUrl() + "?" + StringUtils2.mapToParams(params));

        BaseRequest.getAsync(ApiUrls.groupMessagesUrl(), params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.debug("获取官方消息列表---" + e.getMessage());
                callback.onFailed("10001", AppConfigUtil.netErrorTips);
            }

            public void handleResponse(String msg, int id) {
                try {
                    LogUtil.debug("获取官方消息列表---" + msg);
                    Type type = new TypeToken<BaseUrlBean<List<OfficialNoticeBean>>>() {
                    }.getType();
                    // Same contract as the read call: onSuccess is called even if the code is
                    // nonzero or the list is absent.
                    BaseUrlBean<List<OfficialNoticeBean>> result = new Gson().fromJson(msg, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }
}
