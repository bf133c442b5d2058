/*
 * Handles invite-code calls: each method creates its own InviteRequest, sends it, and attaches a
 * listener that decodes the reply with Gson into BaseUrlBean<String>. A numeric code of 0 passes
 * the data string to onSuccess; any other code passes that code as text plus the server message to
 * onFailed. Unlike TaskHandler, exceptions thrown while issuing a request are caught here and
 * reported through the callback with netErrorTips.
 */
package com.fennoren.ziliao.http.request.handler;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.request2.InviteRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;

public class InviteHandler extends BaseRequest<BaseUrlBean<String>> {

    /**
     * 获取邀请码
     */
    public void loadInviteInfo(final String customerId, final Object tag, final ApiCallback<String> callback){
        // A fresh request per call means overlapping calls share no state; getInviteCode reads the
        // code with a GET.
        InviteRequest request = new InviteRequest();
        try {
            request.getInviteCode(customerId, tag);
            request.setListener(new ResultListener() {
                @Override public void successCallback(Object response) {
                    handleResponse((String) response);
                }

                public void handleResponse(String response) {
                    Type type = new TypeToken<BaseUrlBean<String>>(){}.getType();
                    BaseUrlBean<String> resp = new Gson().fromJson(response, type);
                    // Example: code 0 calls onSuccess with the data string; code 5 calls
                    // onFailed("5", message).
                    if(resp.code == 0){
                        if(callback!=null)
                            callback.onSuccess(resp.data);
                    }else{
                        if(callback!=null)
                            callback.onFailed(resp.code + "",resp.message);
                    }
                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    // Like the success path, this checks callback for null.
                    if(callback!=null)
                        callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            });
        } catch (Exception e) {
            // If getInviteCode throws, setListener is never reached, so this is the only report
            // the caller gets.
            e.printStackTrace();
            callback.onFailed("", AppConfigUtil.netErrorTips);
        }
    }


    /**
     * 绑定邀请码
     */
    public void bindInviteCode(final String customerId, final String inviteCode, final Object tag, final ApiCallback<String> callback){
        // Binds a code to the customer with a POST via bindInviteCode; reply handling is identical
        // to loadInviteInfo.
        InviteRequest request = new InviteRequest();
        try {
            request.bindInviteCode(customerId, inviteCode, tag);
            request.setListener(new ResultListener() {
                @Override public void successCallback(Object response) {
                    handleResponse((String) response);
                }

                public void handleResponse(String response) {
                    Type type = new TypeToken<BaseUrlBean<String>>(){}.getType();
                    BaseUrlBean<String> resp = new Gson().fromJson(response, type);
                    if(resp.code == 0){
                        if(callback!=null)
                            callback.onSuccess(resp.data);
                    }else{
                        if(callback!=null)
                            callback.onFailed(resp.code + "",resp.message);
                    }
                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    // Like handleResponse, this checks callback for null.
                    if(callback!=null)
                        callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            });
        } catch (Exception e) {
            // If bindInviteCode throws, no listener is attached and this is the caller's only
            // report.
            e.printStackTrace();
            callback.onFailed("", AppConfigUtil.netErrorTips);
        }
    }

}
