/*
 * Wraps the gift endpoints in asynchronous requests whose results go to an ApiCallback. Lookups
 * pass the parsed data, or the server's failure code and message, straight through; getGiftSummary
 * alone hands over the raw reply text. All four send overloads build the six shared fields with
 * giftParams, add their own keys and go through post. So every gift goes to the one sendGiftUrl,
 * and only the extra keys tell chat, moment, video and backpack sends apart.
 */
package com.fennoren.ziliao.http.message;

import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.IsHaveGift;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Gift list and gift sending (chat, profile, moments and videos).
 */
public class GiftService {

    /** Gifts that can be sent; the callback receives a List of GiftBean. */
    public void getGiftList(Object tag, final ApiCallback callback) {
        // The list takes no parameters, so a fresh empty map is passed on every call.
        BaseRequest.getAsync(ApiUrls.giftListUrl(), new HashMap<>(), tag, new BaseResponseCallback<List<GiftBean>>() {
            @Override
            public void onSuccess(List<GiftBean> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /**
     * Same request and same callback as getGiftList.
     */
    public void loadGifts(Object tag, ApiCallback callback) {
        getGiftList(tag, callback);
    }

    /**
     * The official helper's FAQ (keyword and normal replies, updateTime): the callback receives
     * the whole reply, whose code it checks and which it keeps for the chat screen.
     */
    public void getGiftSummary(Object tag, final ApiCallback<String> callback) {
        // A StringCallback is used here instead of BaseResponseCallback, so the body is never
        // parsed: the callback gets the text whatever code it carries, and only a failed transport
        // reaches onFailed.
        BaseRequest.getAsync(ApiUrls.giftSummaryUrl(), new HashMap<>(), tag, new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors get the fixed code "10001" with the exception's message, which
                // Java allows to be null.
                callback.onFailed("10001", e.getMessage());
            }
        });
    }

    /** Whether the user holds the gift in the backpack; the callback receives an IsHaveGift. */
    public void queryHasGift(String customerId, String giftId, Object tag, final ApiCallback callback) {
        // Sized for its two keys; a null id still goes in as a null value, since HashMap allows
        // it.
        Map<String, String> params = new HashMap<>(2);
        params.put("customerId", customerId);
        params.put("giftId", giftId);
        BaseRequest.getAsync(ApiUrls.hasGiftUrl(), params, tag, new BaseResponseCallback<IsHaveGift>() {
            @Override
            public void onSuccess(IsHaveGift data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /** Sends a gift to a user (chat, profile); payType and isLict tell how it is paid. */
    public void sendGift(int giftNum, String customerId, String toCustomerId, String giftId, String giftPrice,
                         String updateTime, String payType, String isLict, Object tag, ApiCallback callback) {
        // The chat and profile send is the six common fields plus payType and isLict, passed as
        // given.
        Map<String, String> params = giftParams(giftNum, customerId, toCustomerId, giftId, giftPrice, updateTime);
        params.put("payType", payType);
        params.put("isLict", isLict);
        post(params, tag, callback);
    }

    /** Sends a gift on a video or moment. */
    public void sendGift(int giftNum, String customerId, String toCustomerId, String giftId, String giftPrice,
                         String updateTime, String videoId, String actionId, String sendType, String giftType,
                         Object tag, ApiCallback callback) {
        // The video and moment send differs from the chat one only by these four keys in place of
        // payType and isLict.
        Map<String, String> params = giftParams(giftNum, customerId, toCustomerId, giftId, giftPrice, updateTime);
        params.put("videoId", videoId);
        params.put("actionId", actionId);
        params.put("sendType", sendType);
        params.put("giftType", giftType);
        post(params, tag, callback);
    }

    public void sendLiveGift(int giftNum, String customerId, String toCustomerId, String giftId, String giftPrice,
                             String updateTime, String videoId, String actionId, String sendType, String giftType,
                             Object tag, ApiCallback callback) {
        // Without a packageId this is exactly the video and moment send, with the same keys and
        // the same URL.
        sendGift(giftNum, customerId, toCustomerId, giftId, giftPrice, updateTime, videoId, actionId, sendType, giftType, tag, callback);
    }

    /** As above, with the backpack package the gift is taken from. */
    public void sendLiveGift(int giftNum, String customerId, String toCustomerId, String giftId, String giftPrice,
                             String updateTime, String videoId, String actionId, String sendType, String giftType,
                             Object tag, ApiCallback callback, String packageId) {
        Map<String, String> params = giftParams(giftNum, customerId, toCustomerId, giftId, giftPrice, updateTime);
        params.put("videoId", videoId);
        params.put("actionId", actionId);
        params.put("sendType", sendType);
        params.put("giftType", giftType);
        // packageId is the only key beyond the video send; a null one is still put into the map.
        params.put("packageId", packageId);
        post(params, tag, callback);
    }

    private Map<String, String> giftParams(int giftNum, String customerId, String toCustomerId, String giftId,
                                           String giftPrice, String updateTime) {
        // A new map on every call, so the keys one overload adds never reach another send.
        Map<String, String> params = new HashMap<>();
        // giftNum is the only number and goes as its decimal text (3 becomes "3"); the other
        // fields are the caller's strings unchanged.
        params.put("giftNum", String.valueOf(giftNum));
        params.put("customerId", customerId);
        params.put("toCustomerId", toCustomerId);
        params.put("giftId", giftId);
        params.put("giftPrice", giftPrice);
        params.put("updateTime", updateTime);
        return params;
    }

    /** The callback receives the reply's data as text. */
    private void post(Map<String, String> params, Object tag, final ApiCallback callback) {
        // Every send is a POST to sendGiftUrl; the data is taken loosely as Object because it is
        // only turned into text.
        BaseRequest.postAsync(ApiUrls.sendGiftUrl(), params, tag, new BaseResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // A null data gives "" and anything else gives its String.valueOf, so on success
                // the callback never receives null.
                callback.onSuccess(data == null ? "" : String.valueOf(data));
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }
}
