/*
 * Sends five video-matching requests: setting match state from a caller-built map, loading the
 * matching screen's initial data, recording a match between two users, switching a match with
 * filter fields such as job and age range, and buying match counts. initVideoMatch uses GET and
 * the rest POST through BaseRequest. Each attaches a StringCallback whose local handleResponse
 * logs the body, parses it with Gson into a BaseUrlBean of the method's type, and calls onSuccess
 * without checking the code field. Network errors go to onFailed with code 10001, parse failures
 * with an empty code. The methods share no state and require no order among themselves.
 */
package com.fennoren.ziliao.http.api.service;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.VideoMatchInitBean;
import com.fennoren.ziliao.bean.VideoMatchToSetBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class VideoMatchApi {


    /**
     * 用户手动加入或者退出视频匹配
     */
    public void setVideoMatch(Map<String, String> params, Object tag, final ApiCallback<BaseUrlBean<VideoMatchToSetBean>> callback) {
        // The caller builds the whole parameter map and it is posted unchanged, so field names and
        // values are the caller's responsibility.
        String url = ApiUrls.setCustomerToSetUrl();
        BaseRequest.postAsync(url, params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                // StringCallback delivers the body as text; handleResponse does the parsing so
                // onResponse stays a one-line relay.
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.debug("用户手动加入或者退出视频匹配------" + e.getMessage());
                // Only network failures end here; they get the fixed code 10001 with the app's
                // generic tip.
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            // Not an override: a helper of this anonymous callback, reached only through
            // onResponse.
            public void handleResponse(String msg, int id) {
                try {
                    LogUtil.info("用户手动加入或者退出视频匹配-------" + msg);
                    Type type = new TypeToken<BaseUrlBean<VideoMatchToSetBean>>() {
                    }.getType();
                    // Gson fills VideoMatchToSetBean through the TypeToken; onSuccess follows
                    // whatever code the server returned, so callers must check result.code.
                    BaseUrlBean<VideoMatchToSetBean> result = new Gson().fromJson(msg, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures, and exceptions thrown by onSuccess, are reported with an
                    // empty code to tell them apart from 10001.
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });

    }

    /**
     * 进入视频匹配界面初始化数据
     */
    public void initVideoMatch(String customerId, Object tag, final ApiCallback<BaseUrlBean<VideoMatchInitBean>> callback) {
        String url = ApiUrls.customerMatchInitUrl();
        Map<String, String> params = new HashMap<>(1);
        params.put("customerId", customerId);
        // Only this method uses GET; the reply is parsed as VideoMatchInitBean.
        BaseRequest.getAsync(url, params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.debug("进入视频匹配界面初始化数据------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String msg, int id) {
                try {
                    LogUtil.info("进入视频匹配界面初始化数据-------" + msg);
                    Type type = new TypeToken<BaseUrlBean<VideoMatchInitBean>>() {
                    }.getType();
                    BaseUrlBean<VideoMatchInitBean> result = new Gson().fromJson(msg, type);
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


    /**
     * 视频匹配成功
     */
    public void recordVideoMatchWin(String fromUserId, String toUserId, String tradeId
            , Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        // Posts the pair of users and the trade id; the reply's data is left untyped as Object.
        String url = ApiUrls.setCustomerMatchSuccessUrl();
        Map<String, String> params = new HashMap<>(3);
        // Concatenating with "" turns a null id into the text "null", so a missing id reaches the
        // server as that word rather than being dropped.
        params.put("payCustomerId", "" + fromUserId);
        params.put("gainCustomerId", "" + toUserId);
        params.put("tradeId", "" + tradeId);
        BaseRequest.postAsync(url, params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.debug("用户视频匹配成功------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String msg, int id) {
                try {
                    LogUtil.info("用户视频匹配成功-------" + msg);
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    // With Object as the type argument, Gson maps the data field to its default
                    // types, such as a map for a JSON object.
                    BaseUrlBean<Object> result = new Gson().fromJson(msg, type);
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


    /**
     * 用户切换或者挂断匹配的视频
     */
    public void switchVideoMatch(String isExFlag, String customerId, String targetCustomerId, String trade
            , String job, String look, String emotion
            , String ageStart, String ageEnd, Object tag, final ApiCallback<BaseUrlBean<VideoMatchToSetBean>> callback) {
        String url = ApiUrls.setCustomerCutVideoUrl();
        Map<String, String> params = new HashMap<>(1);
        // Some arguments go out under different server keys: trade as tradeId, look as
        // constellation, emotion as chatTheme, ageStart and ageEnd as startAge and endAge.
        params.put("customerId", customerId);
        params.put("targetCustomerId", targetCustomerId);
        params.put("tradeId", trade);
        params.put("job", job);
        params.put("constellation", look);
        params.put("chatTheme", emotion);
        params.put("startAge", ageStart);
        params.put("endAge", ageEnd);

        // isExFlag is posted as given; like the other arguments here it is not converted, so a
        // null is stored as a null value.
        params.put("isExFlag", isExFlag);
        BaseRequest.postAsync(url, params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.debug("用户切换或者挂断匹配的视频------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String msg, int id) {
                try {
                    LogUtil.info("用户切换或者挂断匹配的视频-------" + msg);
                    Type type = new TypeToken<BaseUrlBean<VideoMatchToSetBean>>() {
                    }.getType();
                    // The reply shares VideoMatchToSetBean with setVideoMatch.
                    BaseUrlBean<VideoMatchToSetBean> result = new Gson().fromJson(msg, type);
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

    /**
     * 用户购买匹配次数
     */
    public void buyMatchCount(String customerId, String tradeType, Object tag, final ApiCallback<BaseUrlBean<Object>> callback) {
        // Posts the customer and tradeType; the reply is untyped, as in recordVideoMatchWin.
        String url = ApiUrls.setBuyMatchUrl();
        Map<String, String> params = new HashMap<>(1);
        params.put("customerId", customerId);
        params.put("tradeType", tradeType);
        BaseRequest.postAsync(url, params, tag, new StringCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.debug("用户购买匹配次数------" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String msg, int id) {
                try {
                    LogUtil.info("用户购买匹配次数-------" + msg);
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    BaseUrlBean<Object> result = new Gson().fromJson(msg, type);
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // As in the other handlers, an empty code here means the body could not be
                    // parsed or onSuccess threw.
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });

    }
}
