/*
 * Sends merchant settings and switch requests through BaseRequest and reports each reply to an
 * ApiCallback. There are two reply paths. Methods built on Callback read the body as text in
 * parseNetworkResponse and let Gson build a BaseUrlBean that is handed over whole. Methods built
 * on StringCallback read only code and message with JSONObject and give the caller the message
 * text. Every method makes its own params map and anonymous callback, so the class holds no state
 * and its calls need no particular order.
 */
package com.fennoren.ziliao.http.feeds.upload;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.RecreationDynamicBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No fields, so one instance can serve any number of requests, including ones still in flight.
 */
public class SettingApi  {


    /**
     * 提交参数，返回 BaseUrlBean 结果
     * @param params 请求参数
     * @param context 请求标记
     * @param callback 结果回调
     */
    public void updateAuthorOnlineSwitch(Map<String, String> params, Object context, final  ApiCallback<BaseUrlBean<String>> callback) {

        // Posts the params unchanged and reports the server's wrapper object as a BaseUrlBean
        // whose data is a String.
        BaseRequest.postAsync(ApiUrls.updateAnchorOnlineMsgFlagUrl(), params, context, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read here, off the result thread, because an OkHttp body can be read
                // only once. onResponse then receives this String as an Object.
                return response.body().string();
            }

            // The exception and id are dropped; whatever the cause, the caller gets the same fixed
            // tip text.
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    // "10001" is used both for transport errors and, below, for a body that fails
                    // to parse. A caller cannot tell the two apart by code.
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            // response is the String returned by parseNetworkResponse above, so toString() gives
            // back that same body text, which both the log line and the Gson parse below work on.
            @Override
            public void onResponse(Object response, int id) {
                try {
                    // The body is logged before parsing, so a reply that fails to parse can still
                    // be seen in the log.
                    LogUtil.log(response.toString());
                    // The anonymous TypeToken subclass keeps the generic argument at runtime.
                    // Without it, Gson would see only a raw BaseUrlBean and leave the data field
                    // untyped.
                    java.lang.reflect.Type type = new TypeToken<BaseUrlBean<String>>() {
                    }.getType();
                    // Gson returns null for an empty body, so onSuccess may be handed a null bean.
                    // Malformed JSON throws instead and is reported through onFailed below.
                    BaseUrlBean<String> bean = new Gson().fromJson(response.toString(), type);
                    // A null callback is allowed: the request is still sent and the reply is
                    // parsed and logged, but the result is dropped without notice.
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    // The try also wraps callback.onSuccess, so an exception thrown from the
                    // caller's onSuccess leads to a second call, onFailed, on the same callback.
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 提交参数，返回 BaseUrlBean 结果
     *
     * @param params 请求参数
     * @param context 请求标记
     * @param callback 结果回调
     */
    public void updateVideoOnlineSwitch(Map<String, String> params, Object context, final  ApiCallback<BaseUrlBean<String>> callback) {

        // Same flow as updateAuthorOnlineSwitch against a different URL: the raw body is parsed into
        // BaseUrlBean<String>.
        BaseRequest.postAsync(ApiUrls.updateVideoOnlineMsgFlagUrl(), params, context, new Callback() {
            // Reads the body to text once; onResponse relies on receiving that String.
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

            // Transport failures end here; with a null callback they are reported to no one.
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            // Same parse as updateAuthorOnlineSwitch: the body is logged, built into a
            // BaseUrlBean<String> with Gson, and handed over whole.
            @Override
            public void onResponse(Object response, int id) {
                try {
                    LogUtil.log(response.toString());
                    java.lang.reflect.Type type = new TypeToken<BaseUrlBean<String>>() {
                    }.getType();
                    BaseUrlBean<String> bean = new Gson().fromJson(response.toString(), type);
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }


    /**
     * 按商户ID请求，返回接口的 message 字段
     * @param id 商户id
     * @param context 请求标记
     * @param callback 结果回调
     */
    public void logoutShop(String id,Object context, final ApiCallback<String> callback){
        // Sends a GET with the single query parameter shopId. The result is the server's message
        // text, not a bean.
        Map<String, String> params = new HashMap<String, String>();
        params.put("shopId", id);
        // GET, so shopId travels in the query string. Inside the callbacks below, the int id
        // parameter shadows this method's String id, so id there is the request id, not the shop
        // id.
        BaseRequest.getAsync(ApiUrls.shopLogoutUrl(), params, context,new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                // StringCallback already delivers the body as a String, so this cast always holds.
                handleResponse((String) response, id);
            }
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback is used here and in handleResponse without a null test, so callers
                // of this method must pass one.
                callback.onFailed("", AppConfigUtil.netErrorTips);
            }
            // A plain method of the anonymous StringCallback, not an override; only onResponse
            // above calls it.
            public void handleResponse(String response, int id) {
                try {
                    // A body that is not a JSON object, such as an HTML error page or an empty
                    // string, throws JSONException here, and the catch below reports it with an
                    // empty code.
                    JSONObject jo = new JSONObject(response);
                    // getInt throws JSONException when "code" is missing or not numeric, and
                    // getString does the same for "message". A success reply without "message"
                    // therefore ends in onFailed with an empty code.
                    int code = jo.getInt("code");
                    String message = jo.getString("message");// 如果出错，错误消息
                    // For example, {"code":0,"message":"done"} gives onSuccess("done"). A quoted
                    // code "0" is also read as 0 by getInt.
                    if (code == 0) {
                        callback.onSuccess(message);
                    } else {
                        // Server error codes are passed on as decimal text. For example, code 2003
                        // becomes "2003", while local failures use "".
                        callback.onFailed("" + code, message);
                    }
                } catch (JSONException e) {
                    // The trace goes to the standard error stream; the caller sees only the tip
                    // text.
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }});
    }


    /**
     * 获取商户动态数据列表
     *
     * @param customerId   用户ID
     * @param shopId       商户ID
     * @param pageIndex    当前页索引
     * @param pageItemCount 每页条目数
     * @param context       请求标记
     * @param callback      返回商户动态数据列表
     */
    public void getDynamicList(String customerId, String shopId, int pageIndex, int pageItemCount, Object context, final ApiCallback<BaseUrlBean<List<RecreationDynamicBean>>> callback) {

        // Each call gets its own map, filled with String values only. customerId and shopId go in
        // as given, with no check for null or empty.
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        params.put("shopId", shopId);
        // Page numbers travel as decimal strings. pageIndex 3 and pageItemCount 20 are sent as "3"
        // and "20".
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageItemCount + "");

        // The query string is built only for this log line. The request itself sends the map as
        // POST form params.
        LogUtil.log("获取商户动态列表:  " + ApiUrls.shopActionListUrl() + "?" + StringUtils2.mapToQuery(params));

        // Posted with the same map the log line was built from, so the log shows exactly the
        // fields sent, customer id included.
        BaseRequest.postAsync(ApiUrls.shopActionListUrl(), params, context, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The text is read once here; onResponse below works on this String, not on the
                // Response.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // e.getMessage() may be null, which string concatenation logs as the text null.
                LogUtil.log("获取商户动态列表失败--" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                // Logged in full before parsing, so a page with many items gives one long log
                // line.
                LogUtil.log("获取商户动态列表" + " success:" + response.toString());


                try {
                // A nested TypeToken is needed so that each list element is built as a
                // RecreationDynamicBean rather than a generic map.
                java.lang.reflect.Type type = new TypeToken<BaseUrlBean<List<RecreationDynamicBean>>>() {
                }.getType();
                // An empty body yields a null bean that is passed to
                // onSuccess as is.
                BaseUrlBean<List<RecreationDynamicBean>> bean = new Gson().fromJson(response.toString(), type);

                // The whole wrapper goes to the caller, which must check its code and take the
                // list from its data. Nothing here reads the code, so a server-side error still
                // arrives as success.
                if (callback != null) {
                    callback.onSuccess(bean);
                }
                } catch (Exception e) {
                    // Also reached when the caller's onSuccess throws, since that call sits inside
                    // the try.
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }

    /**
     * 商家评论回复
     *
     * @param judgeId         评论ID
     * @param reply            要回复的内容
     * @param context          请求标记
     * @param callback          是否成功的接口回调
     */
    public void sendReply(String judgeId, String reply, Object context, final  ApiCallback<BaseUrlBean<String>> callback) {

        // Both values are put as given, so an empty reply text is still sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("judgeId", judgeId);
        params.put("reply", reply);
        LogUtil.log("回复商家评论:  " + ApiUrls.replyShopJudgementUrl() + "?" + StringUtils2.mapToQuery(params));
        // The reply text goes out as a GET query parameter, so its full content also appears in
        // the log line above.
        BaseRequest.getAsync(ApiUrls.replyShopJudgementUrl(), params, context, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // Body read to text once, as in the other Callback-based methods.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("回复商家评论--" + e.getMessage());
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                // As in the other Gson-based methods, a reply with a non-zero code comes through
                // onSuccess; only transport and parse failures reach onFailed.
                LogUtil.log("回复商家评论" + " success:" + response.toString());
                try {
                    java.lang.reflect.Type type = new TypeToken<BaseUrlBean<String>>() {
                    }.getType();
                    // Parse errors are caught and reported with the same "10001" code as transport
                    // errors.
                    BaseUrlBean<String> bean = new Gson().fromJson(response.toString(), type);

                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                }
            }
        });
    }


    /**
     * 设置展示的场所开关
     * @param customerId  用户ID
     * @param isOpen  开关值
     * @param context 请求标记
     * @param callback 结果回调
     */
    public void setWorkPlaceStatus(String customerId, String isOpen, Object context, final ApiCallback<String> callback) {
        // The switch value is sent as given; this method does not map it to any fixed set of
        // values.
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        params.put("isOpen", isOpen);

        LogUtil.log("设置展示的场所开关:  " + ApiUrls.workplaceFlagUrl() + "?" + StringUtils2.mapToQuery(params));

        // Success means the server returned code 0. The message text is then handed to onSuccess.
        BaseRequest.postAsync(ApiUrls.workplaceFlagUrl(), params, context, new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport failures give "10001" here, while a bad body gives "" in
                // handleResponse, so the caller can tell the two apart by code.
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                // The body is logged twice, once bare and once with the label below.
                LogUtil.log(response);
                // Only JSONException is caught, so an exception thrown from the caller's onSuccess
                // or onFailed is not caught here.
                try {
                    LogUtil.log("设置展示的场所开关：" + response);
                    JSONObject jo = new JSONObject(response);
                    int code = jo.getInt("code");
                    String message = jo.getString("message");// 如果出错，错误消息
                    if (code == 0) {
                        // onSuccess and onFailed are reached without a null test on callback. Only
                        // onError guards against a null callback.
                        callback.onSuccess(message);
                    } else {
                        // For example, {"code":3,"message":"busy"} gives onFailed("3", "busy"),
                        // with the code turned to text by concatenation.
                        callback.onFailed(code + "", message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An empty code marks a local parse failure, while a server failure here
                    // always carries the server's own code as text.
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 设置发送服务推送标志
     *
     * @param customerId 用户ID
     * @param pushFlag   推送开关值
     * @param context    请求标记
     * @param callback   结果回调
     */
    public void updateShopServiceSwitch(String customerId, String pushFlag, Object context, final ApiCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        // This uses the same "isOpen" key as setWorkPlaceStatus. Only the URL distinguishes the
        // two settings.
        params.put("isOpen", pushFlag);
        LogUtil.log("服务推送标志 :  " + ApiUrls.sendServiceFlagUrl() + "?" + StringUtils2.mapToQuery(params));
        // Reply handling is the same code-and-message flow as setWorkPlaceStatus; only the URL,
        // sendServiceFlagUrl, differs.
        BaseRequest.postAsync(ApiUrls.sendServiceFlagUrl(), params, context, new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    // The reply is logged with its label inside the try, before any parse step can
                    // fail.
                    LogUtil.log("服务推送标志：" + response);
                    JSONObject jo = new JSONObject(response);
                    int code = jo.getInt("code");
                    String message = jo.getString("message");// 如果出错，错误消息
                    if (code == 0) {
                        // On code 0 the caller gets only the message text. The reply's other
                        // fields are never read, so any data the server adds is lost.
                        callback.onSuccess(message);
                    } else {
                        callback.onFailed(code + "", message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 设置发送动态推送标志
     *
     * @param customerId 用户ID
     * @param pushFlag   推送开关值
     * @param context    请求标记
     * @param callback   结果回调
     */
    public void updateShopMsgSwitch(String customerId, String pushFlag, Object context, final ApiCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        // The flag value is forwarded as given, with no check on its content.
        params.put("isOpen", pushFlag);
        LogUtil.log("店铺动态推送标志 :  " + ApiUrls.sendActionFlagUrl() + "?" + StringUtils2.mapToQuery(params));
        // Same flow as setWorkPlaceStatus and updateShopServiceSwitch. Only the URL
        // sendActionFlagUrl sets this switch apart, since the param keys are identical.
        BaseRequest.postAsync(ApiUrls.sendActionFlagUrl(), params, context, new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("店铺动态推送标志：" + response);
                    JSONObject jo = new JSONObject(response);
                    // A body without a code key, such as {"message":"x"}, throws here and ends in
                    // onFailed with an empty code.
                    int code = jo.getInt("code");
                    String message = jo.getString("message");// 如果出错，错误消息
                    if (code == 0) {
                        callback.onSuccess(message);
                    } else {
                        callback.onFailed(code + "", message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 商户更换提现手机号
     * @param shopId   商户ID
     * @param code     验证码
     * @param mobile   手机号
     * @param type     类型
     * @param context  请求标记
     * @param callback 结果回调
     */
    public void submitExchange(String shopId, String code, String mobile, String type, Object context, final ApiCallback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        // shopId names the merchant; no customerId is sent with this request.
        params.put("shopId", shopId);
        // The key is sent exactly as spelled here. Renaming it changes the field the server
        // receives.
        params.put("moblie", mobile);
        // The verification code goes out under the key code, the same name the reply uses for its
        // status.
        params.put("code", code);
        params.put("type", type);
        // 参数含验证码，不写入日志
        LogUtil.log("商户更换提现手机号 :  " + ApiUrls.updateShopBoundMobileUrl());
        // Reply handling matches the switch methods: code 0 gives the message text, and any other
        // code gives that code and message.
        BaseRequest.postAsync(ApiUrls.updateShopBoundMobileUrl(), params, context, new StringCallback() {

            @Override
            public void onResponse(Object response, int id) {
                handleResponse((String) response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            public void handleResponse(String response, int id) {
                try {
                    LogUtil.log("商户更换提现手机号：" + response);
                    JSONObject jo = new JSONObject(response);
                    // This local code shadows the verification-code parameter of the enclosing
                    // method inside handleResponse.
                    int code = jo.getInt("code");
                    String message = jo.getString("message");// 如果出错，错误消息
                    if (code == 0) {
                        callback.onSuccess(message);
                    } else {
                        callback.onFailed(code + "", message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // JSON failures report an empty code, unlike onError, which reports "10001".
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
        });
    }
    
}
