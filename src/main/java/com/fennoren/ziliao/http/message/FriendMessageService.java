/*
 * Loads and updates a customer's fans notices through NoticeRequest and reports each JSON reply to
 * an ApiCallback. Every public method creates its own NoticeRequest, starts the call, stores the
 * callback in a per-operation field and attaches a listener that reads that field when the reply
 * or error arrives. Replies are read as code and message, except for the page fetch, which Gson
 * maps into a BaseUrlBean. The methods differ in how much they report: some stay silent on a
 * non-zero code or an unparsable reply, while others pass both to onFailed.
 */
package com.fennoren.ziliao.http.message;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendMessageService extends BaseRequest<String> {
    /**
     * Each callback field is overwritten by its method, so a reply still pending from an earlier
     * call on the same instance goes to the latest callback.
     */
    ApiCallback<List<FriendBean>> friendsCallback;
    ApiCallback<String> noticeCallback;
    ApiCallback<String> statusCallback;
    private ApiCallback<String> countCallback;
    private ApiCallback<String> deleteCallback;

    /**
     * Reports data.msgNum from the reply as a String, and network errors fail with code -7.
     */
    public void fetchUnreadCount(String userId, Object tag, ApiCallback<String> callback) throws Exception {
        countCallback = callback;
        NoticeRequest request = new NoticeRequest();
        request.fetchNoticeCount(userId, tag);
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
                    // The code is compared as text against "0". Any other code, or a reply that
                    // fails to parse in the catch below, leads to no callback at all.
                    if ("0".equals(code)) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        String msgNum = jsonObject.getString("msgNum");
                        countCallback.onSuccess(msgNum);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                countCallback.onFailed("-7", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Fetches one page of fans notices, twenty items per page as set in NoticeRequest, and hands
     * the parsed list to the callback.
     */
    public void fetchFriends(String userId, String page, Object tag, ApiCallback<List<FriendBean>> callback) throws Exception {
        NoticeRequest request = new NoticeRequest();
        request.fetchNoticePage(userId, page, tag);
        this.friendsCallback = callback;
        request.setListener(new ResultListener<String>() {
            @Override
            public void successCallback(String response) {
                handleResponse(response);
            }

            public void handleResponse(String result) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // FriendBean elements inside the list instead of plain maps.
                Type type = new TypeToken<BaseUrlBean<List<FriendBean>>>() {
                }.getType();

                // A Gson parse failure or an empty reply is reported through onFailed.
                BaseUrlBean<List<FriendBean>> bean;
                try {
                    bean = new Gson().fromJson(result, type);
                } catch (JsonParseException e) {
                    bean = null;
                }
                if (friendsCallback != null) {
                    if (bean == null) {
                        friendsCallback.onFailed("", AppConfigUtil.netErrorTips);
                    } else if (bean.code == 0) {
                        // Code 0 passes bean.data through, which may be null if the reply has no
                        // data field.
                        friendsCallback.onSuccess(bean.data);
                    } else {
                        // Any other code is turned into text, so a code of 5 fails with "5" and
                        // the server message.
                        friendsCallback.onFailed(bean.code + "", bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                friendsCallback.onFailed("-7", AppConfigUtil.netErrorTips);
            }
        });
    }

    public void fetchNoticeSummary(String userId, Object tag, ApiCallback<String> callback) throws Exception {

        NoticeRequest request = new NoticeRequest();
        // The request sent is markNoticesRead. Only code "0" reaches the callback, with the server
        // message, and any other code or a parse failure produces no callback.
        request.markNoticesRead(userId, tag);
        this.noticeCallback = callback;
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
                    if ("0".equals(code)) {
                        String message = object.getString("message");
                        if (noticeCallback != null) {
                            noticeCallback.onSuccess(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (noticeCallback != null) {
                    // Unlike most failure paths here, this passes the exception's own message
                    // instead of netErrorTips.
                    noticeCallback.onFailed("-7", e.getMessage());
                }
            }
        });
    }

    public void fetchNoticeStatus(String userId, Object tag, ApiCallback<String> callback) throws Exception {

        NoticeRequest request = new NoticeRequest();
        // The request sent is clearNotices. Unlike fetchNoticeSummary, a non-zero code is passed
        // on as the failure code together with the server message.
        request.clearNotices(userId, tag);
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
                    // A reply without a string code and message fails with an empty code and the
                    // generic network tip.
                    statusCallback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (statusCallback != null) {
                    // Network errors use -7 with the exception message, as in fetchNoticeSummary.
                    statusCallback.onFailed("-7", e.getMessage());
                }
            }
        });
    }

    /**
     * msgIds is forwarded as a single string, and NoticeRequest sends it without a customer id.
     */
    public void deleteNotices(String msgIds, Object tag, ApiCallback<String> callback) throws Exception {

        NoticeRequest request = new NoticeRequest();
        request.deleteNotices(msgIds, tag);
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
                            // Non-zero codes fail with the server's own code and message, so the
                            // caller can act on the specific code.
                            deleteCallback.onFailed(code, message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    deleteCallback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                if (deleteCallback != null) {
                    // Network errors here fail with -7 and the generic network tip, not the
                    // exception message.
                    deleteCallback.onFailed("-7", AppConfigUtil.netErrorTips);
                }
            }
        });
    }
}
