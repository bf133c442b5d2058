/*
 * Exposes report calls and delivers each result through an ApiCallback. Every method creates a
 * fresh MessageRequests, starts one endpoint call on it, and then attaches a ResultListener that
 * parses the reply. Most methods first save the callback in an instance field that the listener
 * reads when the reply arrives. reportPhoto instead captures its callback parameter directly. A
 * reply with code "0" succeeds with the server message, the count or the parsed list. Otherwise
 * onFailed receives the server code, an empty code for unreadable JSON in most methods, or "-7"
 * for transport errors.
 */
package com.fennoren.ziliao.http.message;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.ReportBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 举报内容接口
 */

public class ReportApi extends BaseRequest<String> {
    /**
     * One callback field per operation. A second call to the same method on this instance before
     * the first reply arrives overwrites the field, so both replies reach the newer callback.
     */
    private ApiCallback<List<ReportBean>> listCallback;
    private ApiCallback<String> countCallback;
    private ApiCallback<String> readCallback;
    private ApiCallback<String> deleteCallback;
    private ApiCallback<String> clearCallback;
    private ApiCallback<String> markCallback;
    private ApiCallback<String> batchDeleteCallback;

    /**
     * Posts customerId alone. On code "0" it passes data.msgNum as text to onSuccess, so a reply
     * whose data is {"msgNum":"2"} yields "2".
     */
    public void getReportCount(String customerId, Object tag, ApiCallback<String> callback) throws Exception {
        this.countCallback = callback;
        MessageRequests requests = new MessageRequests();
        requests.requestUnreadCount(customerId, tag);
        requests.setListener(new ResultListener() {
            @Override
            public void successCallback(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    if ("0".equals(code)) {
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        String count = jsonData.getString("msgNum");
                        countCallback.onSuccess(count);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call e, Exception ex) {
                countCallback.onFailed("-7",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Requests one page of 20 items. Gson then maps the whole reply onto
     * BaseUrlBean<List<ReportBean>>, and its numeric code is compared with 0.
     */
    public void getReportList(String customerId, String pageIndex, Object tag, ApiCallback<List<ReportBean>> callback) throws Exception {
        this.listCallback = callback;
        MessageRequests requests = new MessageRequests();
        requests.requestMessageList(customerId, pageIndex, tag);
        requests.setListener(new ResultListener() {
            @Override
            public void successCallback(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                // The anonymous TypeToken subclass keeps the List<ReportBean> argument that Gson
                // needs to build the nested list.
                Type type = new TypeToken<BaseUrlBean<List<ReportBean>>>() {
                }.getType();
                BaseUrlBean<List<ReportBean>> bean = new Gson().fromJson(s, type);
                if (bean.code == 0) {
                    listCallback.onSuccess(bean.data);
                } else {
                    // A non-zero code is turned into text, so 3 becomes "3", and is passed with
                    // the server message.
                    listCallback.onFailed("" + bean.code, bean.message);
                }
            }

            @Override
            public void errorCallback(Call e, Exception ex) {
                listCallback.onFailed("-7" ,AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Posts customerId to ApiUrls.updateReportIsReadUrl(). Code "0" yields the server message, and
     * any other code yields the server code and message.
     */
    public void readReports(String customerId, Object tag, ApiCallback<String> callback) throws Exception {
        this.readCallback = callback;
        MessageRequests requests = new MessageRequests();
        requests.requestReadMessages(customerId, tag);
        requests.setListener(new ResultListener() {
            @Override
            public void successCallback(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    // message is required even when code is "0". A reply without it goes to the
                    // catch and fails with an empty code.
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        readCallback.onSuccess(message);
                    } else {
                        readCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    readCallback.onFailed("" ,AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call e, Exception ex) {
                // Transport errors pass the exception's own message, which differs from the shared
                // network-error text used by getReportCount and getReportList.
                readCallback.onFailed("-7" ,ex.getMessage());
            }
        });
    }

    /**
     * Reply handling matches readReports, against the endpoint from
     * ApiUrls.deleteReportIsReadUrl().
     */
    public void deleteReports(String customerId, Object tag, ApiCallback<String> callback) throws Exception {
        this.deleteCallback = callback;
        MessageRequests requests = new MessageRequests();
        requests.requestDeleteMessages(customerId, tag);
        requests.setListener(new ResultListener() {
            @Override
            public void successCallback(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        deleteCallback.onSuccess(message);
                    } else {
                        deleteCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    deleteCallback.onFailed("" ,AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call e, Exception ex) {
                deleteCallback.onFailed("-7" ,ex.getMessage());
            }
        });
    }

    /**
     * Posts customerId to ApiUrls.deleteCommentMsgByCustomerIdUrl(). The callback is kept in
     * markCallback, and that field is the one the listener below reads.
     */
    public void clearReports(String customerId, Object tag, ApiCallback<String> callback) throws Exception {
        this.markCallback = callback;
        MessageRequests requests = new MessageRequests();
        requests.requestClearMessages(customerId, tag);
        requests.setListener(new ResultListener() {
            @Override
            public void successCallback(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        markCallback.onSuccess(message);
                    } else {
                        markCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    markCallback.onFailed("" ,AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call e, Exception ex) {
                markCallback.onFailed("-7" ,ex.getMessage());

            }
        });
    }

    /**
     * Sends only msgIds, with no customerId, to ApiUrls.deleteReportMsgByIdUrl(). The callback is
     * kept in clearCallback, and transport failures report the shared network-error text rather
     * than the exception message.
     */
    public void markReports(String msgIds, Object tag, ApiCallback<String> callback) throws Exception {
        this.clearCallback = callback;
        MessageRequests requests = new MessageRequests();
        requests.requestDeleteByIds(msgIds, tag);
        requests.setListener(new ResultListener() {
            @Override
            public void successCallback(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        clearCallback.onSuccess(message);
                    } else {
                        clearCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    clearCallback.onFailed("" ,AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call e, Exception ex) {
                clearCallback.onFailed("-7",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * @param customerId 用户id
     */
    public void deleteReportsByIds(String customerId, String msgIds, Object tag, ApiCallback<String> callback) throws Exception {
        // Although named for reports, deleteReportsByIds calls requestDeleteCommentsByIds, which
        // posts to the delete-comment-by-id endpoint.
        this.batchDeleteCallback = callback;
        MessageRequests requests = new MessageRequests();
        // Both values are sent, with customerId first, matching the parameter order of
        // requestDeleteCommentsByIds.
        requests.requestDeleteCommentsByIds(customerId,msgIds, tag);
        requests.setListener(new ResultListener() {
            @Override
            public void successCallback(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        batchDeleteCallback.onSuccess(message);
                    } else {
                        batchDeleteCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    batchDeleteCallback.onFailed("" ,AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call e, Exception ex) {
                batchDeleteCallback.onFailed("-7" ,AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Keeps no field. The listener captures the callback parameter, so overlapping calls on one
     * instance each reach their own callback. The check sends photoUrl and type through
     * requestCheckPhoto.
     */
    public void reportPhoto(String photoUrl, String type, Object tag, ApiCallback<String> callback) throws Exception {
        MessageRequests requests = new MessageRequests();
        requests.requestCheckPhoto(photoUrl, type, tag);
        requests.setListener(new ResultListener() {
            @Override
            public void successCallback(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if ("0".equals(code)) {
                        callback.onSuccess(message);
                    } else {
                        callback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unreadable reply fails with an empty code. Transport errors below use
                    // "-7" with the shared network-error text.
                    callback.onFailed("",AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                callback.onFailed("-7", AppConfigUtil.netErrorTips);
            }
        });
    }

}
