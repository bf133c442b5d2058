/*
 * Wraps wallet, pricing and account-switch requests behind callback methods. Each public method
 * creates a fresh ApiRequest, has it build the named call from the caller's arguments and tag,
 * then attaches a ResultListener. That listener's successCallback casts the raw response to String
 * and passes it to a local parseResponse. Most parsers read code and message through Gson into a
 * generic BaseUrlBean, while forwardRequest uses org.json and notifyPayment ignores the response.
 * Where a callback is given, code 0 normally leads to onSuccess and other codes to onFailed; the
 * class has no fields, so calls share no state beyond the static AppConfigUtil.netErrorTips text.
 */
package com.fennoren.ziliao.http.a.i;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EncryptionBean;
import com.fennoren.ziliao.bean.ImPayRateBean;
import com.fennoren.ziliao.bean.SyncKeyWordBean;
import com.fennoren.ziliao.bean.WalletBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method sends one wallet request and reports the result through the given ApiCallback. A
 * transport error always reaches onFailed with the code "-7" and AppConfigUtil.netErrorTips.
 * Server codes come back as decimal strings, so a numeric 1003 reaches the caller as "1003".
 * Callers can tell local failures from server ones only by that "-7" value.
 */
public class WalletApi extends BaseRequest<String> {

    /**
     * Requests wallet data and, on code 0, passes the data field to onSuccess as a WalletBean;
     * Gson leaves that field null when the JSON has no data, so onSuccess can receive null.
     */
    public void getWallet(String clientVersion, final Object tag, final ApiCallback<WalletBean> callback) throws Exception {
        // A new ApiRequest per call keeps each call's tag and listener on their own object.
        ApiRequest request = new ApiRequest();
        request.getWallet(clientVersion, tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                // The cast assumes the transport layer delivers the body as a String; any other
                // type throws ClassCastException inside the listener.
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                // The anonymous TypeToken subclass keeps the full generic type
                // BaseUrlBean<WalletBean> at runtime, so Gson builds data as a WalletBean rather
                // than a map of raw JSON values.
                Type type = new TypeToken<BaseUrlBean<WalletBean>>() {
                }.getType();
                BaseUrlBean<WalletBean> bean = new Gson().fromJson(response, type);
                // Without a callback the response is still parsed, but the result is dropped.
                if (callback != null) {
                    // Only code 0 is success; for example a body with code 2 and message "x"
                    // produces onFailed("2", "x").
                    if (bean.code == 0) {
                        callback.onSuccess(bean.data);
                    } else {
                        callback.onFailed("" + bean.code, bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (callback != null) {
                    // The Call and Exception are not inspected, so every cause that arrives here
                    // looks the same to the caller.
                    callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                }
            }
        });
    }
    /**
     * Parses and reports exactly as getWallet does; the type string is used only when building the
     * request.
     */
    public void getWalletByType(String type,String clientVersion, final Object tag, final ApiCallback<WalletBean> callback) throws Exception {
        ApiRequest request = new ApiRequest();
        request.getWalletByType(type,clientVersion, tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                // Inside the listener, this local Type named type shadows the method's String
                // parameter of the same name, so that String is not reachable in parseResponse.
                Type type = new TypeToken<BaseUrlBean<WalletBean>>() {
                }.getType();
                BaseUrlBean<WalletBean> bean = new Gson().fromJson(response, type);
                if (callback != null) {
                    if (bean.code == 0) {
                        callback.onSuccess(bean.data);
                    } else {
                        callback.onFailed("" + bean.code, bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (callback != null) {
                    callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * Requests an EncryptionBean. A null sign throws NullPointerException at toUpperCase before
     * any request is built, and it propagates to the caller through throws Exception.
     */
    public void queryWallet(String type,
                          String location,
                          String sign,
                          String json_data,
                          String clientVersion,
                          final Object tag,
                          final ApiCallback<EncryptionBean> callback) throws Exception {
        ApiRequest request = new ApiRequest();
       // sign is upper-cased here, so a caller passing "ab12" sends "AB12"; the other arguments
       // are forwarded as given.
       request.queryWallet(type,location,sign.toUpperCase(),json_data,clientVersion,tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                // The raw body is logged before parsing, so it is recorded even when Gson or the
                // callback fails afterwards.
                LogUtil.log("getMyWallet---" + response);
                Type type = new TypeToken<BaseUrlBean<EncryptionBean>>() {
                }.getType();
                BaseUrlBean<EncryptionBean> bean = new Gson().fromJson(response, type);
                if (callback != null) {
                    if (bean.code == 0) {
                        callback.onSuccess(bean.data);
                    } else {
                        callback.onFailed("" + bean.code, bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (callback != null) {
                    callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                }
            }
        });
    }
    /**
     * The same pattern is used by the other switch setters below and by updateDistancePrivacy.
     * Each passes json_data through unchanged and reports only success or failure.
     */
    public void setRecommendFlag(String json_data,
                          String clientVersion,
                          final Object tag,
                          final ApiCallback<String> callback) throws Exception {
        ApiRequest request = new ApiRequest();
       request.setRecommendFlag(json_data,clientVersion,tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                // With Object as the data type, Gson turns any data into generic maps, lists or
                // primitives; the value is never read, since success carries an empty string.
                Type type = new TypeToken<BaseUrlBean<Object>>() {
                }.getType();
                BaseUrlBean<Object> bean = new Gson().fromJson(response, type);
                if (callback != null) {
                    if (bean.code == 0) {
                        // onSuccess gets an empty string rather than null, so the value can be
                        // used without a null check.
                        callback.onSuccess("");
                    } else {
                        callback.onFailed("" + bean.code, bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (callback != null) {
                    callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                }
            }
        });
    }
    /**
     * Sends json_data through setSmsAlertFlag on the request; any exception from that builder
     * propagates to the caller, since there is no try block here.
     */
    public void setSmsAlertFlag(String json_data,
                          String clientVersion,
                          final Object tag,
                          final ApiCallback<String> callback) throws Exception {
        ApiRequest request = new ApiRequest();
       request.setSmsAlertFlag(json_data,clientVersion,tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                Type type = new TypeToken<BaseUrlBean<Object>>() {
                }.getType();
                BaseUrlBean<Object> bean = new Gson().fromJson(response, type);
                if (callback != null) {
                    if (bean.code == 0) {
                        callback.onSuccess("");
                    } else {
                        callback.onFailed("" + bean.code, bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (callback != null) {
                    callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    public void setChargeFlag(String json_data,
                          String clientVersion,
                          final Object tag,
                          final ApiCallback<String> callback) throws Exception {
        ApiRequest request = new ApiRequest();
        request.setChargeFlag(json_data,clientVersion,tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                Type type = new TypeToken<BaseUrlBean<Object>>() {
                }.getType();
                BaseUrlBean<Object> bean = new Gson().fromJson(response, type);
                // Code 0 is enough for success even when the body has no data, unlike syncKeyWord,
                // which also requires data.
                if (callback != null) {
                    if (bean.code == 0) {
                        callback.onSuccess("");
                    } else {
                        callback.onFailed("" + bean.code, bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (callback != null) {
                    callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * No field holds wallet state in this class, so a successful unbind changes nothing locally;
     * anything the caller displays has to be updated by the caller after onSuccess.
     */
    public void unbindWallet(String json_data,
                           String clientVersion,
                           final Object tag,
                           final ApiCallback<String> callback) throws Exception {
        ApiRequest request = new ApiRequest();
        request.unbindWallet(json_data,clientVersion,tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                Type type = new TypeToken<BaseUrlBean<Object>>() {
                }.getType();
                BaseUrlBean<Object> bean = new Gson().fromJson(response, type);
                if (callback != null) {
                    if (bean.code == 0) {
                        callback.onSuccess("");
                    } else {
                        callback.onFailed("" + bean.code, bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (callback != null) {
                    callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * json_data is forwarded without being parsed or checked here, so its format is set only by
     * the request builder.
     */
    public void setGiftOutStatus(String json_data,
                             String clientVersion,
                             final Object tag,
                             final ApiCallback<String> callback) throws Exception {
        ApiRequest request = new ApiRequest();
       request.setGiftOutStatus(json_data,clientVersion,tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                Type type = new TypeToken<BaseUrlBean<Object>>() {
                }.getType();
                // Only code and message are read from the parsed bean; the data field is parsed
                // but discarded.
                BaseUrlBean<Object> bean = new Gson().fromJson(response, type);
                if (callback != null) {
                    if (bean.code == 0) {
                        callback.onSuccess("");
                    } else {
                        callback.onFailed("" + bean.code, bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (callback != null) {
                    callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * Follows the same flow as setGiftOutStatus; the two differ only in the ApiRequest builder
     * they call.
     */
    public void setGiftStatus(String json_data,
                             String clientVersion,
                             final Object tag,
                             final ApiCallback<String> callback) throws Exception {
        ApiRequest request = new ApiRequest();
       request.setGiftStatus(json_data,clientVersion,tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                Type type = new TypeToken<BaseUrlBean<Object>>() {
                }.getType();
                BaseUrlBean<Object> bean = new Gson().fromJson(response, type);
                if (callback != null) {
                    if (bean.code == 0) {
                        callback.onSuccess("");
                    } else {
                        callback.onFailed("" + bean.code, bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (callback != null) {
                    callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                }
            }
        });
    }



    /**
     * Only the client version and tag go into this request; on code 0 the ImPayRateBean from data
     * is handed to onSuccess, and it is null if the body has no data.
     */
    public void queryPayRate(String clientVersion, final Object tag, final ApiCallback<ImPayRateBean> callback) throws Exception {
        ApiRequest request = new ApiRequest();
       request.queryPayRate(clientVersion,tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                Type type = new TypeToken<BaseUrlBean<ImPayRateBean>>() {
                }.getType();
                BaseUrlBean<ImPayRateBean> bean = new Gson().fromJson(response, type);
                if (callback != null) {
                    if (bean.code == 0) {
                        callback.onSuccess(bean.data);
                    } else {
                        callback.onFailed("" + bean.code, bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (callback != null) {
                    callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * The type and sign values are passed through unchanged, so any case rules for sign are the
     * caller's responsibility here. queryWallet applies no such rule to this call.
     */
    public void updateChatPrice(String type,
                         String sign,
                         String clientVersion,
                         final Object tag,
                         final ApiCallback<String> callback) {
        ApiRequest request = new ApiRequest();
        // Unlike most methods in this class, updateChatPrice and setVoiceOpenFlag catch exceptions raised while
        // building the request. They report those exceptions as "-7" through the callback instead
        // of throwing them to the caller.
        try {
            // An exception from this builder skips setListener, so no listener is attached for
            // that attempt.
            request.updateChatPrice(type,sign,clientVersion,tag);
            request.setListener(new ResultListener() {

                @Override
                public void successCallback(Object response) {
                    parseResponse((String) response);
                }

                public void parseResponse(String response) {
                    // Here too the local Type named type hides the String parameter type inside
                    // the listener.
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    BaseUrlBean<Object> bean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        if (bean.code == 0) {
                            callback.onSuccess("");
                        } else {
                            callback.onFailed("" + bean.code, bean.message);
                        }
                    }
                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    if (callback != null) {
                        callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                    }
                }
            });
        } catch (Exception e) {
            // The stack trace goes only to standard error; the callback receives nothing of the
            // original exception.
            e.printStackTrace();
            if (callback != null) {
                // This report runs on the calling thread inside updateChatPrice itself, before the
                // method returns.
                callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
            }
        }
    }

    public void setVoiceOpenFlag(String json_data,
                         String clientVersion,
                         final Object tag,
                         final ApiCallback<String> callback) {
        ApiRequest request = new ApiRequest();
        // Any exception while building the voice switch request is turned into a "-7" failure here.
        // The caller therefore needs no try/catch around this method.
        try {
            // A builder exception is caught below, so setListener is skipped and the failure is
            // reported at once as -7.
            request.setVoiceOpenFlag(json_data,clientVersion,tag);
            request.setListener(new ResultListener() {

                @Override
                public void successCallback(Object response) {
                    parseResponse((String) response);
                }

                public void parseResponse(String response) {
                    Type type = new TypeToken<BaseUrlBean<Object>>() {
                    }.getType();
                    BaseUrlBean<Object> bean = new Gson().fromJson(response, type);
                    if (callback != null) {
                        if (bean.code == 0) {
                            // On success setVoiceOpenFlag hands the server's message text to onSuccess.
                            // The other write operations pass an empty string instead, so only
                            // this caller and forwardRequest receive server text on success.
                            callback.onSuccess(bean.message);
                        } else {
                            callback.onFailed("" + bean.code, bean.message);
                        }
                    }
                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    if (callback != null) {
                        callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                    }
                }
            });
        } catch (Exception e) {
            // As in updateChatPrice, the exception is printed and not passed to the callback.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
            }
        }
    }

    /**
     * Sends all five values through recordGift and reports nothing back: there is no callback
     * parameter and both listener methods are empty, so server errors and transport failures are
     * both silent to the caller. Exceptions from building the request still propagate through
     * throws Exception.
     */
    public void notifyPayment(String sub_order_id,
                              String money,
                              String date,
                              String random_str,
                              String uid,
                              String clientVersion,
                              final Object tag) throws Exception {
        ApiRequest request = new ApiRequest();
        // The five strings are positional, so swapping two of them still compiles and sends each
        // in the other's place.
        request.recordGift(sub_order_id,money,date,random_str,uid,clientVersion,tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                parseResponse((String) response);
            }

            // The response is discarded without parsing.
            public void parseResponse(String response) {
            }

            @Override
            public void errorCallback(Call call, Exception e) {
            }
        });
    }

    /**
     * Parses with org.json rather than Gson, reads code with getString and compares it with "0";
     * on success the server message, not data, goes to onSuccess.
     */
    public void forwardRequest(String number,
                          String clientVersion,
                          final Object tag,
                          final ApiCallback<String> callback) throws Exception {
        ApiRequest request = new ApiRequest();
       // number is passed unchanged to setGoddessFlag on the request; nothing here validates it.
       request.setGoddessFlag(number,clientVersion,tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                try {
                    // A body that is not a JSON object, or that lacks code or message, makes the
                    // constructor or getString throw JSONException, which is caught below.
                    JSONObject j = new JSONObject(response);
                    String code = j.getString("code");
                    String message = j.getString("message");

                    if (callback != null) {
                        // The comparison is on exact text, so a code of "00" would not match and
                        // would reach onFailed as "00".
                        if ("0".equals(code)) {
                            callback.onSuccess(message);
                        } else {
                            callback.onFailed("" + code, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // Parse failures use the same -7 code and text as transport failures, so a
                        // malformed body and a lost connection look identical to the caller.
                        callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (callback != null) {
                    callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                }
            }
        });
    }
    public void updateDistancePrivacy(String json_data,
                           String clientVersion,
                           final Object tag,
                           final ApiCallback<String> callback) throws Exception {
        ApiRequest request = new ApiRequest();
        // json_data is forwarded unchanged; any exception from this builder reaches the caller
        // through throws Exception.
        request.updateDistancePrivacy(json_data,clientVersion,tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                Type type = new TypeToken<BaseUrlBean<Object>>() {
                }.getType();
                BaseUrlBean<Object> bean = new Gson().fromJson(response, type);
                if (callback != null) {
                    if (bean.code == 0) {
                        callback.onSuccess("");
                    } else {
                        callback.onFailed("" + bean.code, bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (callback != null) {
                    callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * Fetches a SyncKeyWordBean; among the Gson-based methods here, it is the one that also checks
     * data for null before reporting success.
     */
    public void syncKeyWord(String clientVersion, final Object tag, final ApiCallback<SyncKeyWordBean> callback) throws Exception {
        ApiRequest request = new ApiRequest();
       request.syncKeyWord(clientVersion,tag);
        request.setListener(new ResultListener() {

            @Override
            public void successCallback(Object response) {
                parseResponse((String) response);
            }

            public void parseResponse(String response) {
                // Gson leaves data null when the field is absent or JSON null, which is the case
                // the check below catches.
                Type type = new TypeToken<BaseUrlBean<SyncKeyWordBean>>() {
                }.getType();
                BaseUrlBean<SyncKeyWordBean> bean = new Gson().fromJson(response, type);
                if (callback != null) {
                    // A body such as {"code":0,"message":"ok"} with no data fails this check and
                    // reaches onFailed as ("0", "ok"), so callers can see a failure whose code is
                    // "0".
                    if (bean.code == 0&&bean.data!=null) {
                        callback.onSuccess(bean.data);
                    } else {
                        callback.onFailed("" + bean.code, bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (callback != null) {
                    callback.onFailed("" + -7, AppConfigUtil.netErrorTips);
                }
            }
        });
    }
}
