/*
 * Sends a friend application through a TargetedFriendRequest and turns the JSON reply into an
 * ApiCallback result. Each public method stores its callback in an instance field, starts the
 * request, then attaches a listener whose handleResponse maps the reply's code and message onto
 * onSuccess or onFailed. The listeners read the field rather than a local variable. A second call
 * on the same instance therefore sends any reply still pending from the first call to the newer
 * callback.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendApplyRequest extends BaseRequest<String> {
    /**
     * Callback for applyFriend, read by that method's listener when the reply or the error
     * arrives.
     */
    private ApiCallback<String> callback;
    /**
     * Callback for applyFriendWithPost and applyFriendWithoutPost, kept apart from callback so the
     * two kinds of call do not overwrite each other.
     */
    private ApiCallback<String> postCallback;

    public void applyFriend(String customerId, String targetCustomerId, Object tag, ApiCallback<String> callback) throws Exception {
        this.callback = callback;
        TargetedFriendRequest request = new TargetedFriendRequest();
        request.requestFriend(customerId, targetCustomerId, tag);
        request.setListener(new BaseRequest.ResultListener<String>() {
            @Override
            public void successCallback(String response) {
                handleResponse(response);
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                FriendApplyRequest.this.callback.onFailed("", AppConfigUtil.netErrorTips);
            }

            public void handleResponse(String response) {
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    // Codes 0 and -3 both count as success and pass on the server message. Code -4
                    // keeps its code so the caller can tell it apart, and any other code fails
                    // with an empty code.
                    if (code == 0) {
                        FriendApplyRequest.this.callback.onSuccess(message);
                    } else if (code == -3) {
                        FriendApplyRequest.this.callback.onSuccess(message);
                    } else if (code == -4) {
                        FriendApplyRequest.this.callback.onFailed("-4", message);
                    } else {
                        FriendApplyRequest.this.callback.onFailed("", message);
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks an int code or a string message, is
                    // reported as a network failure instead of being thrown.
                    e.printStackTrace();
                    FriendApplyRequest.this.callback.onFailed("", AppConfigUtil.netErrorTips);
                }

            }
        });
    }

    public void applyFriendWithoutPost(String customerId, String targetCustomerId, Object tag, ApiCallback<String> callback) throws Exception {
        // An empty postId makes TargetedFriendRequest leave postId out of the parameters, so this
        // still calls the post-aware endpoint, not the one applyFriend uses.
        applyFriendWithPost(customerId,targetCustomerId,"",tag,callback);
    }

    public void applyFriendWithPost(String customerId, String targetCustomerId, String postId, Object tag, ApiCallback<String> callback) throws Exception {
        this.postCallback = callback;
        TargetedFriendRequest request = new TargetedFriendRequest();
        request.requestFriendWithPost(customerId, targetCustomerId, postId, tag);
        request.setListener(new BaseRequest.ResultListener<String>() {
            @Override
            public void successCallback(String response) {
                handleResponse(response);
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                postCallback.onFailed("", AppConfigUtil.netErrorTips);
            }

            public void handleResponse(String response) {
                JSONObject object;
                try {
                    object = new JSONObject(response);
                    int code = object.getInt("code");
                    String message = object.getString("message");
                    // With no callback, the parsed reply is simply dropped.
                    if (postCallback == null) {
                        return;
                    }
                    if (code == 0) {
                        postCallback.onSuccess(message);
                    } else if (code == -3) {
                        postCallback.onSuccess(message);
                    } else if (code == -4) {
                        postCallback.onFailed("-4", message);
                    } else if (code == -5) {
                        // the whole response body is handed on for this code
                        postCallback.onFailed("-5", response);
                    } else {
                        postCallback.onFailed("", message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    postCallback.onFailed("", AppConfigUtil.netErrorTips);
                }

            }
        });
    }
}
