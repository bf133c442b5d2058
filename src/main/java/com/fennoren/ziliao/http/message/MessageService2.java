package com.fennoren.ziliao.http.message;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.JudgeBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The judge (rating) messages of MessageJudgeActivity, as MessageService does for the account
 * messages: list, mark read, clear and delete. Transport errors are reported as "-7".
 */
public class MessageService2 {

    /** Marks the customer's judge messages read; success passes the server message. */
    public void fetchNotices(String customerId, Object tag, ApiCallback<String> callback) throws Exception {
        send(ApiUrls.updateJudgeIsReadUrl(), customerParams(customerId), tag, callback);
    }

    /** Clears all of the customer's judge messages. */
    public void fetchSystemMessages(String customerId, Object tag, ApiCallback<String> callback) throws Exception {
        send(ApiUrls.deleteJudgeIsReadUrl(), customerParams(customerId), tag, callback);
    }

    /** One page (20) of judge messages. */
    public void fetchJudgeList(String customerId, String page, Object tag, final ApiCallback<List<JudgeBean>> callback) throws Exception {
        Map<String, String> params = customerParams(customerId);
        params.put("pageIndex", page);
        params.put("pageItemCount", "20");
        BaseRequest<String> request = new BaseRequest<>();
        request.postWithParams(ApiUrls.findMessageJudgeUrl(), params, tag);
        request.setListener(new BaseRequest.ResultListener<String>() {
            @Override
            public void successCallback(String response) {
                Type type = new TypeToken<BaseUrlBean<List<JudgeBean>>>() {
                }.getType();
                BaseUrlBean<List<JudgeBean>> bean = new Gson().fromJson(response, type);
                if (bean.code == 0) {
                    callback.onSuccess(bean.data);
                } else {
                    callback.onFailed(bean.code + "", bean.message);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                callback.onFailed("-7", AppConfigUtil.netErrorTips);
            }
        });
    }

    /** Deletes the judge messages whose ids are given, comma separated. */
    public void markMessagesRead(String customerId, String msgIds, Object tag, ApiCallback<String> callback) throws Exception {
        Map<String, String> params = customerParams(customerId);
        params.put("msgIds", msgIds);
        send(ApiUrls.deleteJudgeMsgByIdUrl(), params, tag, callback);
    }

    private void send(String url, Map<String, String> params, Object tag, final ApiCallback<String> callback) throws Exception {
        BaseRequest<String> request = new BaseRequest<>();
        request.postWithParams(url, params, tag);
        request.setListener(new BaseRequest.ResultListener<String>() {
            @Override
            public void successCallback(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String code = object.getString("code");
                    String message = object.getString("message");
                    if ("0".equals(code)) {
                        callback.onSuccess(message);
                    } else {
                        callback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                callback.onFailed("-7", AppConfigUtil.netErrorTips);
            }
        });
    }

    private Map<String, String> customerParams(String customerId) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        return params;
    }
}
