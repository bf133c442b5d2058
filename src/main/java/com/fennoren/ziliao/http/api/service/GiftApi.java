/*
 * Sends three GET requests about gifts and turns each reply into a typed result: marking gift
 * messages read, loading one page of unread gift messages, and listing gift types. Each method
 * builds a fresh string map that includes LaiXiApplication.tokenCustomerId, hands it with the
 * caller's tag to BaseRequest.getAsync, and reads the body as text in parseNetworkResponse.
 * onResponse parses that text with Gson into a BaseUrlBean, sends code 0 to onSuccess and sends
 * any other code to onFailed with the server's code and message. Transport errors and parse
 * exceptions both become onFailed("10001", netErrorTips), and no state is kept between calls.
 */
package com.fennoren.ziliao.http.api.service;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.GiftTypeBean;
import com.fennoren.ziliao.bean.GiftUnReadBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class GiftApi {

    /**
     * Sends ids only when oper is 1; for any other oper the request carries just customerId and
     * oper. The reply is parsed as BaseUrlBean<GiftUnReadBean>, the same shape loadGiftUnReadPage
     * uses.
     */
    public void markGiftRead(String ids,int oper, Object tag, ApiCallback<BaseUrlBean<GiftUnReadBean>> callback) {

        Map<String, String> params = new HashMap<>();
        if (oper == 1) {
            params.put("ids", ids);
        }

        // tokenCustomerId is read when the request is built and turned into text by concatenation,
        // so a later change to it does not affect a request already sent.
        params.put("customerId", LaiXiApplication.tokenCustomerId + "");
        params.put("oper", oper + "");

        // Whatever parseNetworkResponse returns is what onResponse later receives as o, so both
        // overrides rely on it being the body text.
        BaseRequest.getAsync(ApiUrls.enwrapMsgReadUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                LogUtil.debug("parseNetworkResponse:" + response.toString());
                // OkHttp's body().string() reads the whole body and can be consumed only once,
                // which is why it is read here and not again in onResponse.
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // A null callback makes the call fire-and-forget; every branch checks it before
                // use.
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }

            }

            @Override
            public void onResponse(Object o, int i) {

                LogUtil.info(o.toString());

                try {
                    // The anonymous TypeToken subclass keeps the generic argument, so Gson builds
                    // GiftUnReadBean for the data field instead of a generic map.
                    BaseUrlBean bean = new Gson().fromJson(o.toString(), new TypeToken<BaseUrlBean<GiftUnReadBean>>() {
                    }.getType());
                    if (null != callback) {
                        // Only code 0 counts as success; a body such as
                        // {"code":3,"message":"busy"} becomes onFailed("3", "busy").
                        if (bean.code == 0) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFailed("" + bean.code, bean.message);
                        }
                    }

                } catch (Exception e) {
                    // Reached on malformed JSON, on a null bean from an empty body, and also when
                    // onSuccess or onFailed itself throws, so such an exception is reported as
                    // 10001.
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }

                }
            }

        });

    }

    /**
     * pageIndex and pageItemCount are sent as decimal text with no range check, so 2 and 20 become
     * "2" and "20".
     */
    public void loadGiftUnReadPage(int pageIndex, int pageItemCount, Object tag, ApiCallback<BaseUrlBean<GiftUnReadBean>> callback) {

        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageItemCount + "");
        params.put("customerId", LaiXiApplication.tokenCustomerId + "");


        BaseRequest.getAsync(ApiUrls.enwrapMsgUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                LogUtil.debug("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }

            }

            @Override
            public void onResponse(Object o, int i) {

                o.toString();
                LogUtil.info(o.toString());

                try {
                    BaseUrlBean bean = new Gson().fromJson(o.toString(), new TypeToken<BaseUrlBean<GiftUnReadBean>>() {
                    }.getType());
                    if (null != callback) {
                        if (bean.code == 0) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFailed("" + bean.code, bean.message);
                        }
                    }

                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }

                }
            }

        });

    }

    public void loadGiftTypes(int articleType, Object tag, ApiCallback<BaseUrlBean<List<GiftTypeBean>>> callback) {

        Map<String, String> params = new HashMap<>();
        params.put("articleType", articleType + "");
        params.put("customerId", LaiXiApplication.tokenCustomerId + "");


        BaseRequest.getAsync(ApiUrls.giftTypesUrl(), params, tag, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                LogUtil.debug("parseNetworkResponse:" + response.toString());
                return response.body().string();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                if (callback != null) {
                    callback.onFailed("10001", AppConfigUtil.netErrorTips);
                }

            }

            @Override
            public void onResponse(Object o, int i) {

                o.toString();
                LogUtil.info(o.toString());

                try {
                    // The nested TypeToken is needed so each list element becomes a GiftTypeBean
                    // rather than a map; success still requires code 0.
                    BaseUrlBean bean = new Gson().fromJson(o.toString(), new TypeToken<BaseUrlBean<List<GiftTypeBean>>>() {
                    }.getType());
                    if (null != callback) {
                        if (bean.code == 0) {
                            callback.onSuccess(bean);
                        } else {
                            callback.onFailed("" + bean.code, bean.message);
                        }
                    }

                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }

                }
            }

        });

    }

}
