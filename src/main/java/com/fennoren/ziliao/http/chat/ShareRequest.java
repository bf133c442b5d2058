/*
 * Runs three share-related calls through PictureConfigRequest: picture settings, device token
 * registration and share info. Parsed results go to ApiCallback objects. Each method stores its
 * callback in a field on this instance, starts a fresh PictureConfigRequest and attaches a
 * listener that parses the reply. The listener reads the field only when the reply arrives, so if
 * one ShareRequest starts the same call twice before the first reply, both replies reach the later
 * callback. Transport errors end in onFailed with code "-7" and the shared network-error tip.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.PictureBean;
import com.fennoren.ziliao.bean.ShareInfoBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享业务
 */
public class ShareRequest extends BaseRequest<String> {
    private static String emptyText = "";
    /**
     * Each callback field is written only by its matching method and read only by that method's
     * listener.
     */
    private ApiCallback<PictureBean> pictureCallback;
    private ApiCallback<String> stringCallback;
    private ApiCallback<ShareInfoBean> shareInfoCallback;

    /**
     * 获取图片信息
     */
    public void fetchPicture(String pictureType, String pictureSize, Object tag, ApiCallback<PictureBean> callback)
            throws Exception {
        this.pictureCallback = callback;

        PictureConfigRequest pictureRequest = new PictureConfigRequest();
        pictureRequest.fetchPictureConfig(pictureType, pictureSize, tag);
        pictureRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResponse((String) response);
            }

            // 处理解析json
            public void handleResponse(String response) {
                Type type = new TypeToken<BaseUrlBean<PictureBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseUrlBean<PictureBean> baseBean = gson.fromJson(response, type);
                PictureBean data = baseBean.data;
                // Success needs both code 0 and non-null data; otherwise the code is passed on
                // with an empty message, so code 0 with no data fails as "0".
                if (baseBean.code == 0 && data != null) {
                    pictureCallback.onSuccess(data);
                } else {
                    pictureCallback.onFailed("" + baseBean.code, "");
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                pictureCallback.onFailed("-7", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * 注册设备令牌
     *
     * @param classIdToken
     *            设备令牌
     * @param phone_brand
     *            渠道
     */
    public void registerDeviceToken(String classIdToken, String phone_brand, Object tag, ApiCallback<String> callback)
            throws Exception {
        // Only code and message are read, with org.json. On success, the server's message string
        // is what onSuccess receives.
        this.stringCallback = callback;

        PictureConfigRequest stringRequest = new PictureConfigRequest();
        stringRequest.uploadDeviceToken(classIdToken, phone_brand, tag);
        stringRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object result) {
                handleResponse((String) result);
            }

            // 处理解析json
            public void handleResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        stringCallback.onSuccess(message);
                    } else {
                        stringCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    stringCallback.onFailed("-7", AppConfigUtil.netErrorTips);
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                stringCallback.onFailed("-7", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * 获取分享详细内容
     */
    public void fetchShareInfo(Object tag, ApiCallback<ShareInfoBean> callback) throws Exception {
        this.shareInfoCallback = callback;

        PictureConfigRequest shareRequest = new PictureConfigRequest();
        shareRequest.fetchShareInfo(tag);
        shareRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object result) {
                handleResponse((String) result);
            }

            // 处理解析json
            public void handleResponse(String response) {
                Type type = new TypeToken<BaseUrlBean<ShareInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseUrlBean<ShareInfoBean> baseBean = gson.fromJson(response, type);
                // A null parse calls neither callback method, so the caller is never told.
                if (baseBean != null) {
                    ShareInfoBean data = baseBean.data;
                    // Share info counts as available only when code is 0, data is present and
                    // isOpen equals 1; e.g. code 0 with isOpen 0 fails as "0" with an empty
                    // message.
                    if (baseBean.code == 0 && data != null && data.isOpen == 1) {
                        shareInfoCallback.onSuccess(data);
                    } else {
                        shareInfoCallback.onFailed("" + baseBean.code, "");
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                shareInfoCallback.onFailed("-7", AppConfigUtil.netErrorTips);
            }
        });
    }
}
