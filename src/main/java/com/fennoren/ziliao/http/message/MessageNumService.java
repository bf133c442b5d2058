/*
 * Three GET requests for the message tab. The two fetches hand the parsed data, or the server's
 * failure, straight to the caller's callback. syncSwindleHint has no callback; it writes the reply
 * into preferences for other code to read later.
 */
package com.fennoren.ziliao.http.message;

import android.content.Context;

import com.fennoren.ziliao.bean.MessageNumBean;
import com.fennoren.ziliao.bean.MissMsgBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.PrefsHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unread counts, missed calls and the fraud-hint words of the message tab.
 */
public class MessageNumService {

    /** The callback receives a MessageNumBean. */
    public void fetchMessageNum(String customerId, Object tag, final ApiCallback callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("customerId", customerId);
        // The counts come back parsed into a MessageNumBean; nothing is cached here, so each call
        // is a new request.
        BaseRequest.getAsync(ApiUrls.messageNumUrl(), params, tag, new BaseResponseCallback<MessageNumBean>() {
            @Override
            public void onSuccess(MessageNumBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    public void fetchMissedMessages(String customerId, Object tag, final ApiCallback<List<MissMsgBean.UnconnectedData>> callback) {
        Map<String, String> params = new HashMap<>(1);
        params.put("customerId", customerId);
        // The missed calls arrive as a list of UnconnectedData, passed on as they are.
        BaseRequest.getAsync(ApiUrls.missedCallsUrl(), params, tag, new BaseResponseCallback<List<MissMsgBean.UnconnectedData>>() {
            @Override
            public void onSuccess(List<MissMsgBean.UnconnectedData> data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailed(String code, String msg) {
                callback.onFailed(code, msg);
            }
        });
    }

    /** Stores the fraud-hint words where the IM service reads them. */
    public void syncSwindleHint(final Context context) {
        // The context is also the request's tag.
        BaseRequest.getAsync(ApiUrls.swindleHintUrl(), new HashMap<>(), context, new BaseResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A null hint is stored as "", so after any success the key holds a string.
                PrefsHelper.putString2(context, PrefsHelper.swindleHint, data == null ? "" : data);
            }

            // A failure is ignored, which leaves whatever hint was stored before in place.
            @Override
            public void onFailed(String code, String msg) {
            }
        });
    }
}
