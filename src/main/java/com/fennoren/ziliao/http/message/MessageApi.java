/*
 * Wraps message calls for a customer and reports each outcome through an ApiCallback. Each public
 * method stores the caller's callback in a field for that operation, starts a ChatRequest, and
 * then attaches a ResultListener whose handleResult parses the reply text. A reply with code "0"
 * succeeds. Any other code, a JSON error or a transport error ends in onFailed. Every method marks
 * transport errors with "-7". JSON errors carry an empty code, except in getUnreadCount, which
 * uses "-7". The listeners read the callback fields through MessageApi.this when the reply
 * arrives, not when the request starts.
 */
package com.fennoren.ziliao.http.message;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.MessageBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageApi extends BaseRequest<String> {

    /**
     * One callback field per operation. The listeners read these fields at reply time. If the same
     * method is called again on this instance before the first reply arrives, the field is
     * overwritten and both replies go to the newer callback.
     */
    private ApiCallback<String> countCallback;
    private ApiCallback<List<MessageBean>> listCallback;
    private ApiCallback<String> deleteCallback;
    private ApiCallback<String> readCallback;
    private ApiCallback<String> clearCallback;

    /**
     * Resolves to the unread count, taken as the text of data.msgNum. For example,
     * {"code":"0","message":"ok","data":{"msgNum":"5"}} is passed through the code check and the
     * data lookup, and yields onSuccess("5").
     */
    public void getUnreadCount(String customerId, Object tag, ApiCallback<String> countCallback) throws Exception {
        this.countCallback = countCallback;

        ChatRequest chatRequest = new ChatRequest();
        chatRequest.loadMessageCount(customerId,tag);
        chatRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String s) {
                LogUtil.log(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // message is read before code is checked. A reply without a message key throws
                    // JSONException and is reported as a network failure with "-7", even when code
                    // is "0".
                    String msg = jsonObject.getString("message");
                    if ("0".equals(jsonObject.getString("code"))) {
                        JSONObject jsondata = jsonObject.getJSONObject("data");
                        String count = jsondata.getString("msgNum");
                        MessageApi.this.countCallback.onSuccess(count);
                    } else {
                        // Unlike the other methods here, a non-zero server code is not passed on.
                        // The failure carries an empty code and only the server's message.
                        MessageApi.this.countCallback.onFailed("" ,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    MessageApi.this.countCallback.onFailed("-7" ,AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call e, Exception ex) {
                MessageApi.this.countCallback.onFailed("-7",AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Parses the whole reply with Gson into BaseUrlBean<List<MessageBean>>, so its data field is
     * the MessageBean list given to onSuccess. Here code is compared as a number, not as the text
     * "0".
     */
    public void getMessageList(String customerId, String pageIndex, Object tag, ApiCallback<List<MessageBean>> callback) throws Exception {
        this.listCallback = callback;

        ChatRequest chatRequest = new ChatRequest();
        chatRequest.loadMessagePage(customerId, pageIndex,tag);
        chatRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String result) {
                LogUtil.log("postList---" + result);
                // The anonymous TypeToken subclass keeps the generic type argument, so Gson can
                // build the nested list type. A plain class literal would lose the element type.
                Type type = (new TypeToken<BaseUrlBean<List<MessageBean>>>() {
                }).getType();
                BaseUrlBean<List<MessageBean>> bean = new Gson()
                        .fromJson(result, type);
                if (bean.code == 0) {
                    MessageApi.this.listCallback.onSuccess(bean.data);
                } else {
                    // The numeric code becomes text by string concatenation, so a code of 2 is
                    // reported as "2" together with the server message.
                    MessageApi.this.listCallback.onFailed("" + bean.code,
                            bean.message);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                MessageApi.this.listCallback.onFailed("-7", AppConfigUtil.netErrorTips);
            }
        });


    }

    /**
     * On success this reports the server's message text, not any data. A code other than "0" is
     * passed to onFailed as the server's own code with its message.
     */
    public void deleteMessage(String customerId, Object tag, ApiCallback<String> callback) throws Exception {
        this.deleteCallback = callback;
        ChatRequest chatRequest = new ChatRequest();
        // This method is named for deleting, but it sends the markTopicsRead request; the name
        // does not decide what goes to the server.
        chatRequest.markTopicsRead(customerId, tag);
        chatRequest.setListener(new ResultListener() {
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
                        MessageApi.this.deleteCallback.onSuccess(message);
                    } else {
                        MessageApi.this.deleteCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or that lacks code or message, fails with an
                    // empty code. Callers can tell this apart from the "-7" used for transport
                    // failures.
                    MessageApi.this.deleteCallback.onFailed("" ,AppConfigUtil.netErrorTips);
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call e, Exception ex) {
                // Transport failures here pass the exception's own message instead of the shared
                // network-error text.
                MessageApi.this.deleteCallback.onFailed("-7",ex.getMessage());
            }
        });

    }

    /**
     * Reply handling matches deleteMessage, including the empty code on JSON errors and the
     * exception message on transport errors. The callback is kept in readCallback.
     */
    public void markRead(String customerId, Object tag, ApiCallback<String> callback) throws Exception{
        this.readCallback = callback;
        ChatRequest chatRequest = new ChatRequest();
        // Although named for marking read, this sends clearTopics, which clears the topic messages.
        chatRequest.clearTopics(customerId, tag);
        chatRequest.setListener(new ResultListener() {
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
                        MessageApi.this.readCallback.onSuccess(message);
                    } else {
                        MessageApi.this.readCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    MessageApi.this.readCallback.onFailed("" ,AppConfigUtil.netErrorTips);
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call e, Exception ex) {
                MessageApi.this.readCallback.onFailed("-7",ex.getMessage());

            }
        });
    }

    /**
     * Reply handling matches deleteMessage, with the callback kept in clearCallback.
     */
    public void clearMessages(String customerId, Object tag, ApiCallback<String> callback) throws Exception {
        this.clearCallback = callback;
        ChatRequest chatRequest = new ChatRequest();
        // Although named for clearing, this sends deleteTopicsByIds; the value passed as customerId
        // is sent as the message ids.
        chatRequest.deleteTopicsByIds(customerId, tag);
        chatRequest.setListener(new ResultListener() {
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
                        MessageApi.this.clearCallback.onSuccess(message);
                    } else {
                        MessageApi.this.clearCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    MessageApi.this.clearCallback.onFailed("" ,AppConfigUtil.netErrorTips);
                    e.printStackTrace();
                }
            }

            @Override
            public void errorCallback(Call e, Exception ex) {
                // Unlike deleteMessage and markRead, a transport failure here reports the shared
                // network-error text rather than the exception message.
                MessageApi.this.clearCallback.onFailed("-7",AppConfigUtil.netErrorTips);
            }
        });
    }

}
