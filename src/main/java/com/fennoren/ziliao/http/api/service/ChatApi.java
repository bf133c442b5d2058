/*
 * Holds two chat-related requests made with BaseRequest.getAsync. One loads the list of chat
 * background images and parses it with Gson into a BaseUrlBean of ChatBackgroundBean items. The
 * other sends the signed-in customer id when a call or video ends and only logs the outcome. In
 * the list request, transport errors reach the callback with code 10001 and parse errors with an
 * empty code.
 */
package com.fennoren.ziliao.http.api.service;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.ChatBackgroundBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ChatApi {
    /**
     * 查询聊天背景图列表
     */
    public void loadChatBackgrounds(Object tag, final ApiCallback<BaseUrlBean<List<ChatBackgroundBean>>> callback) {
        // No parameters are needed, so an empty map is sent rather than null.
        HashMap<String, String> headParams = new HashMap<>();
        BaseRequest.getAsync(ApiUrls.chatBackgroundListUrl(), headParams, tag, new StringCallback() {

            @Override
            public void onError(Call call, Exception error, int id) {
                LogUtil.log("获取聊天背景------" + error.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(final String response, int id) {
                try {
                    LogUtil.log("获取聊天背景-------" + response);

                    // A TypeToken captures the nested List type so that Gson builds
                    // ChatBackgroundBean objects rather than untyped maps.
                    Type type = new TypeToken<BaseUrlBean<List<ChatBackgroundBean>>>() {
                    }.getType();
                    BaseUrlBean<List<ChatBackgroundBean>> backgroundBean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        callback.onSuccess(backgroundBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }



    /**
     * 通知客户端女性用户通话或在视频结束
     */
    public void notifyFemaleCallEnded(Object tag){
        Map<String, String> headParams=new HashMap<>();
        // The customer id comes from the static LaiXiApplication.tokenCustomerId, not from an
        // argument, so it is whatever value is stored there when this runs.
        headParams.put("customerId", LaiXiApplication.tokenCustomerId);
        // The callback is built first and passed to getAsync at the end; neither of its handlers
        // returns anything to the caller.
        StringCallback extCallback=new StringCallback() {
            @Override
            public void onError(Call call, Exception error, int id) {
                LogUtil.log("客户端女性用户在通话或视频结束------"+error.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }
            public void handleResponse(final String response, int id) {
                LogUtil.log("客户端女性用户在通话或视频结束------");
            }
        };
        BaseRequest.getAsync(ApiUrls.chatBackgroundListUrl(), headParams, tag, extCallback);

    }
}
