package com.fennoren.ziliao.http.message;

import com.fennoren.ziliao.bean.AccountBean;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.JudgeBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps MessageRequest and turns its replies into calls on the caller's callbacks.
 */
public class MessageService extends BaseRequest<String> {
    /**
     * Each callback field holds the callback of the latest call of its method, so overlapping
     * calls of one method all report to the last callback.
     */
    private ApiCallback<String> countCallback;
    private ApiCallback<List<AccountBean>> accountsCallback;
    private ApiCallback<String> statusCallback;
    private ApiCallback<String> summaryCallback;
    private ApiCallback<String> deleteCallback;

    /**
     * Reports the unread count as the String in data.msgNum.
     */
    public void fetchMessageCount(String userId, Object tag, ApiCallback<String> callback) throws Exception {
        countCallback = callback;
        MessageRequest request = new MessageRequest();
        request.fetchUnreadCount(userId, tag);
        // The listener is set after the request is sent, so the reply has to arrive after this
        // call returns.
        request.setListener(new ResultListener<String>() {
            @Override
            public void successCallback(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    // "code" is read as a String, so a numeric 0 in the JSON still equals "0".
                    String code = object.getString("code");
                    if ("0".equals(code)) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        String msgNum = jsonObject.getString("msgNum");
                        countCallback.onSuccess(msgNum);
                    } else {
                        countCallback.onFailed("", AppConfigUtil.netErrorTips);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                // Transport errors are reported with code "-7" and the shared network error text.
                countCallback.onFailed("-7", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Unlike the other methods, the reply is parsed by Gson into BaseUrlBean, not read by hand
     * with JSONObject.
     */
    public void fetchAccounts(String userId, String page, Object tag, ApiCallback<List<AccountBean>> callback) throws Exception {
        MessageRequest request = new MessageRequest();
        request.fetchMessagePage(userId, page, tag);
        this.accountsCallback = callback;
        request.setListener(new ResultListener<String>() {
            @Override
            public void successCallback(String response) {
                handleResponse(response);
            }

            public void handleResponse(String result) {
                Type type = new TypeToken<BaseUrlBean<List<AccountBean>>>() {
                }.getType();

                // A Gson parse failure is not caught here and is thrown from the listener.
                BaseUrlBean<List<AccountBean>> bean = new Gson().fromJson(result, type);
                if (accountsCallback != null) {
                    if (bean.code == 0) {
                        accountsCallback.onSuccess(bean.data);
                    } else {
                        // A non-zero code is passed on as its decimal string, e.g. 5 becomes "5".
                        accountsCallback.onFailed(bean.code + "", bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (accountsCallback != null) {
                    accountsCallback.onFailed("-7", AppConfigUtil.netErrorTips);
                }
            }
        });
    }


    /**
     * Any code other than "0" is passed to the callback as the failure code, together with the
     * server message.
     */
    public void fetchMessageSummary(String userId, Object tag, ApiCallback<String> callback) throws Exception {

        MessageRequest request = new MessageRequest();
        request.markMessagesRead(userId, tag);
        this.summaryCallback = callback;
        request.setListener(new ResultListener<String>() {
            @Override
            public void successCallback(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    String code = object.getString("code");
                    String message = object.getString("message");
                    if (summaryCallback != null) {
                        if ("0".equals(code)) {
                            summaryCallback.onSuccess(message);
                        } else {
                            summaryCallback.onFailed(code, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Here, unlike the reply branch, summaryCallback is used without a null check.
                    summaryCallback.onFailed("-7", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (summaryCallback != null) {
                    summaryCallback.onFailed("-7", AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    public void deleteMessages(String userId, String msgIds, Object tag, ApiCallback<String> callback) throws Exception {

        MessageRequest request = new MessageRequest();
        request.deleteMessages(userId,msgIds, tag);
        this.deleteCallback = callback;
        request.setListener(new ResultListener<String>() {
            @Override
            public void successCallback(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    String code = object.getString("code");
                    String message = object.getString("message");
                    if (deleteCallback != null) {
                        if ("0".equals(code)) {
                            deleteCallback.onSuccess(message);
                        } else {
                            deleteCallback.onFailed(code, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    deleteCallback.onFailed("-7", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (deleteCallback != null) {
                    // On a transport error the exception message is passed on, not the shared
                    // network error text.
                    deleteCallback.onFailed("-7", e.getMessage());
                }
            }
        });
    }

    public void fetchMessageStatus(String userId, Object tag, ApiCallback<String> callback) throws Exception {

        MessageRequest request = new MessageRequest();
        request.clearMessages(userId, tag);
        this.statusCallback = callback;
        request.setListener(new ResultListener<String>() {
            @Override
            public void successCallback(String response) {
                handleResponse(response);
            }

            public void handleResponse(String response) {
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    String code = object.getString("code");
                    String message = object.getString("message");
                    if (statusCallback != null) {
                        if ("0".equals(code)) {
                            statusCallback.onSuccess(message);
                        } else {
                            statusCallback.onFailed(code, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    statusCallback.onFailed("-7", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (statusCallback != null) {
                    statusCallback.onFailed("-7", e.getMessage());
                }
            }
        });
    }

    // The judge (rating) messages of MessageJudgeActivity, as MessageService does for the account
    // messages: list, mark read, clear and delete. Transport errors are reported as "-7".

    /** Marks the customer's judge messages read; success passes the server message. */
    public void markJudgesRead(String customerId, Object tag, ApiCallback<String> callback) throws Exception {
        send(ApiUrls.updateJudgeIsReadUrl(), customerParams(customerId), tag, callback);
    }

    /** Clears all of the customer's judge messages. */
    public void clearJudges(String customerId, Object tag, ApiCallback<String> callback) throws Exception {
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
    public void deleteJudgesByIds(String customerId, String msgIds, Object tag, ApiCallback<String> callback) throws Exception {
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
