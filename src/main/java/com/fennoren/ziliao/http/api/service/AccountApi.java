/*
 * Sends account requests to server endpoints taken from ApiUrls and turns each JSON reply into a
 * typed BaseUrlBean for the caller. Each of the fourteen methods follows one path. BaseRequest
 * issues a GET or POST with the caller's pairs and tag, then parseNetworkResponse reads the body
 * into a String. onResponse decodes that String with Gson into the method's own generic type and
 * hands it to ApiCallback.onSuccess. Transport errors and decoding errors both end in onFailed
 * with code 10001 and AppConfigUtil.netErrorTips. The class has no fields, so calls share no state
 * and need no order.
 */
package com.fennoren.ziliao.http.api.service;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckAccountBean;
import com.fennoren.ziliao.bean.MobileBean;
import com.fennoren.ziliao.bean.OutRichLevelBean;
import com.fennoren.ziliao.bean.SettingRichFilterBean;
import com.fennoren.ziliao.bean.SettingSendBean;
import com.fennoren.ziliao.bean.WxWithBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 账户类
 */
public class AccountApi {

    /**
     * 微信提现
     */
    public void addWithWeixin(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<WxWithBean>> callback) {

        // POSTs the caller's pairs to the URL from ApiUrls and passes mTag to BaseRequest
        // unchanged. The method returns at once, and the reply arrives later through the anonymous
        // Callback. A null callback still sends the request; the result is simply dropped.
        BaseRequest.postAsync(ApiUrls.addWithWeixinUrl(), pairs, mTag, new Callback() {
            // Whatever this method returns is the object the library later passes to onResponse as
            // response. That is why onResponse can treat it as raw JSON text.
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                // Here response is the OkHttp Response, so toString logs the protocol, status
                // code, message and URL, not the body.
                LogUtil.log("addWithWeixin:" + response.toString());
                // An OkHttp body can be read only once, so it is read here and nowhere else. The
                // returned String is the whole reply text.
                return response.body().string();
            }

            // Runs instead of onResponse when the request itself fails. Both e and id are ignored,
            // so the caller gets only the fixed code 10001 and the shared network error text.
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            // Here response is the String returned by parseNetworkResponse, not the OkHttp
            // Response.
            @Override
            public void onResponse(Object response, int id) {

                // Unlike the log in parseNetworkResponse, this toString logs the full JSON body.
                LogUtil.log("addWithWeixin:" + response.toString());
                try {
                    // The anonymous TypeToken subclass keeps the full generic type. Gson can then
                    // build a WxWithBean for the payload instead of the plain map that erasure
                    // would leave it with.
                    Type type = new TypeToken<BaseUrlBean<WxWithBean>>() {
                    }.getType();

                    // A fresh Gson is built for every reply. Malformed JSON or a type mismatch
                    // throws here and is turned into onFailed by the catch below.
                    BaseUrlBean<WxWithBean> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // Uses the same code and text as onError, so the caller sees a lost
                        // connection and an unparseable body the same way.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

    /**
     * 绑定微信
     */
    public void boundWeixin(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<Object>> callback) {

        // Same flow as addWithWeixin, but posted to the binding URL and decoded with Object as the
        // payload type.
        BaseRequest.postAsync(ApiUrls.boundWeixinUrl(), pairs, mTag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                // The log prefix is the method name, so this request's lines can be found by
                // searching for it.
                LogUtil.log("boundWeixin:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {

                LogUtil.log("boundWeixin:" + response.toString());
                try {
                    // With Object as the type argument, Gson leaves the payload as generic JSON
                    // values (maps, lists, strings, doubles, booleans). Callers must either cast
                    // or read only BaseUrlBean's outer fields.
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();

                    BaseUrlBean<Object> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // Also reached when the body is not JSON at all, for example an HTML error
                        // page delivered with a success status.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

    /**
     * 查询图表权限
     */
    public void isPrivilegeChart(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<SettingSendBean>> callback) {

        // Uses getAsync, not postAsync, so the pairs go through BaseRequest's GET handling.
        // Everything after the reply is the same as in the POST methods.
        BaseRequest.getAsync(ApiUrls.isPrivilegeChartUrl(), pairs, mTag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                LogUtil.log("isPrivilegeChart:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {

                LogUtil.log("isPrivilegeChart:" + response.toString());
                try {
                    // The payload is decoded as SettingSendBean. Gson leaves a field at its
                    // default, without failing, when the JSON has no matching key, so a renamed
                    // server key shows up as zero, false or null rather than as onFailed.
                    Type type = new TypeToken<BaseUrlBean<SettingSendBean>>() {
                    }.getType();

                    BaseUrlBean<SettingSendBean> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // A decoding failure of the SettingSendBean payload ends here, not in
                        // onError.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

    /**
     * 查询等级信息
     */
    public void findRichInfo(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<OutRichLevelBean>> callback) {

        // A GET request whose result type is the same as getRichLevelAll's, so both replies decode
        // into OutRichLevelBean.
        BaseRequest.getAsync(ApiUrls.findRichInfoUrl(), pairs, mTag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                LogUtil.log("findRichInfo:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {

                LogUtil.log("findRichInfo:" + response.toString());
                try {
                    // OutRichLevelBean must fit this reply's payload shape. If the payload is a
                    // JSON array while the bean is an object, Gson throws and the catch reports a
                    // failure.
                    Type type = new TypeToken<BaseUrlBean<OutRichLevelBean>>() {
                    }.getType();

                    BaseUrlBean<OutRichLevelBean> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // The caller cannot tell a level-info decoding error from a network error;
                        // both use 10001.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

    /**
     * 查询所有等级
     */
    public void getRichLevelAll(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<OutRichLevelBean>> callback) {

        // A GET request with the same handling as findRichInfo; only the ApiUrls entry and the log
        // prefix differ.
        BaseRequest.getAsync(ApiUrls.getRichLevelAllUrl(), pairs, mTag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                LogUtil.log("getRichLevelAll:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {

                LogUtil.log("getRichLevelAll:" + response.toString());
                try {
                    // The payload type is OutRichLevelBean, as in findRichInfo, so one bean class
                    // has to accept both endpoints' payloads.
                    Type type = new TypeToken<BaseUrlBean<OutRichLevelBean>>() {
                    }.getType();

                    BaseUrlBean<OutRichLevelBean> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // Any parse failure of the level list ends here with the shared network
                        // error text.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

    /**
     * 修改权限设置
     */
    public void updatePrivilege(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<Object>> callback) {

        // A POST whose reply payload is decoded as Object, so only BaseUrlBean's outer fields
        // carry typed data back to the caller.
        BaseRequest.postAsync(ApiUrls.updatePrivilegeUrl(), pairs, mTag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                LogUtil.log("updatePrivilege:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {

                LogUtil.log("updatePrivilege:" + response.toString());
                try {
                    // No payload class is tied to this update, so whatever the server puts in the
                    // payload arrives as generic Gson values.
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();

                    BaseUrlBean<Object> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // Failures while decoding the update reply are reported the same way as
                        // transport errors.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

    /**
     * 查询筛选设置
     */
    public void findPrivilege(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<SettingRichFilterBean>> callback) {

        // A GET request for the filter settings; its decode step below uses SettingRichFilterBean.
        BaseRequest.getAsync(ApiUrls.findPrivilegeUrl(), pairs, mTag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                LogUtil.log("findPrivilege:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {

                LogUtil.log("findPrivilege:" + response.toString());
                try {
                    // SettingRichFilterBean keys must match the server's JSON names; unmatched
                    // keys are skipped silently, and unmatched fields keep their defaults.
                    Type type = new TypeToken<BaseUrlBean<SettingRichFilterBean>>() {
                    }.getType();

                    BaseUrlBean<SettingRichFilterBean> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // A decoding failure of the filter settings ends here.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

    /**
     * 删除信息
     */
    public void deletePhoneInformation(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<Object>> callback) {

        // Sent through getAsync like the query methods, so the values in pairs travel through
        // BaseRequest's GET handling even though this method deletes data.
        BaseRequest.getAsync(ApiUrls.deletePhoneInformationUrl(), pairs, mTag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                LogUtil.log("deletePhoneInformation:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {

                LogUtil.log("deletePhoneInformation:" + response.toString());
                try {
                    // The reply payload is left untyped (Object); callers learn the outcome only
                    // from BaseUrlBean's own fields.
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();

                    BaseUrlBean<Object> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // A body that cannot be decoded as BaseUrlBean is reported with the same
                        // code and text as a network error.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

    /**
     * 问题反馈
     */
    public void addProblemFeedback(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<Object>> callback) {

        // POSTs the feedback pairs; the reply handling is the same as in the other Object-typed
        // methods.
        BaseRequest.postAsync(ApiUrls.addProblemFeedbackUrl(), pairs, mTag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                LogUtil.log("addProblemFeedback:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {

                LogUtil.log("addProblemFeedback:" + response.toString());
                try {
                    // The feedback reply payload is decoded as Object, so its content stays
                    // generic.
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();

                    BaseUrlBean<Object> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // This failure also covers an exception thrown inside the caller's
                        // onSuccess, because that call sits within the try.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

    /**
     * 查询账户手机号
     */
    public void checkAccountMobile(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<MobileBean>> callback) {

        // A POST whose payload decodes into MobileBean; the pairs go to BaseRequest as given.
        BaseRequest.postAsync(ApiUrls.checkAccountMobileUrl(), pairs, mTag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                // Logs under the prefix checkAccount:, which this method shares with the four
                // methods after it. That prefix alone does not show which of the five requests
                // produced a line.
                LogUtil.log("checkAccount:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {

                LogUtil.log("checkAccount:" + response.toString());
                try {
                    // The payload is decoded as MobileBean; missing keys leave its fields at their
                    // defaults.
                    Type type = new TypeToken<BaseUrlBean<MobileBean>>() {
                    }.getType();

                    BaseUrlBean<MobileBean> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // Reached on any exception while decoding the MobileBean reply or inside
                        // the caller's onSuccess.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

    /**
     * 查询账户状态
     */
    public void checkAccountStatus(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<Object>> callback) {

        // A POST to the status URL with an untyped Object payload; the outcome is read from
        // BaseUrlBean's outer fields.
        BaseRequest.postAsync(ApiUrls.checkAccountStatusUrl(), pairs, mTag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                // Uses the shared checkAccount: log prefix, so its lines mix with the mobile,
                // verify, record and detail requests.
                LogUtil.log("checkAccount:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {

                LogUtil.log("checkAccount:" + response.toString());
                try {
                    // Object as the payload type keeps whatever the status payload holds as
                    // generic Gson values.
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();

                    BaseUrlBean<Object> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // A status reply that fails to decode reaches the caller as code 10001.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

    /**
     * 账户验证
     */
    public void checkAccountVerify(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<Object>> callback) {

        // Posts the verification pairs; the reply payload is untyped, as in checkAccountStatus.
        BaseRequest.postAsync(ApiUrls.checkAccountVerifyUrl(), pairs, mTag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                // Same checkAccount: prefix as the other four check methods; the URL in this log
                // line is what distinguishes the request.
                LogUtil.log("checkAccount:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {

                LogUtil.log("checkAccount:" + response.toString());
                try {
                    // Untyped payload, so a caller that needs verification details must read them
                    // out of Gson's generic maps.
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();

                    BaseUrlBean<Object> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // Decoding or callback exceptions both end here with the fixed failure
                        // code.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

    /**
     * 提交账户记录
     */
    public void checkAccountRecord(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<Object>> callback) {

        // Posts the record pairs to the record URL; the reply payload is decoded as Object.
        BaseRequest.postAsync(ApiUrls.checkAccountRecordUrl(), pairs, mTag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                // The checkAccount: prefix is shared, so only the logged URL tells this request
                // apart.
                LogUtil.log("checkAccount:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {

                LogUtil.log("checkAccount:" + response.toString());
                try {
                    // The reply payload stays generic; only BaseUrlBean's outer fields are typed.
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();

                    BaseUrlBean<Object> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // A record reply that cannot be decoded is reported as a network failure.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

    /**
     * 提交账户详情
     */
    public void checkAccountDetail(Map<String, String> pairs, Object mTag, final ApiCallback<BaseUrlBean<CheckAccountBean>> callback) {

        // A POST whose payload decodes into CheckAccountBean, the only check method here with a
        // dedicated payload class.
        BaseRequest.postAsync(ApiUrls.checkAccountDetailUrl(), pairs, mTag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {

                // Shares the checkAccount: log prefix with the four methods before it.
                LogUtil.log("checkAccount:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {

                LogUtil.log("checkAccount:" + response.toString());
                try {
                    // CheckAccountBean receives the payload; fields without a matching JSON key
                    // keep their defaults instead of causing a failure.
                    Type type = new TypeToken<BaseUrlBean<CheckAccountBean>>() {
                    }.getType();

                    BaseUrlBean<CheckAccountBean> resultInfo = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(resultInfo);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        // A decoding error in CheckAccountBean or an exception from the caller's
                        // onSuccess ends here with code 10001.
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }

            }
        });

    }

}
