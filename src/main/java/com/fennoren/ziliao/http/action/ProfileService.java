/*
 * Maps updateProfile onto ProfileRequest.launchCertification and fetchProfile onto
 * fetchCertification. Each method stores its callback in a field, fires a new request and attaches
 * a listener. On code "0" the listener passes the full body to onSuccess; otherwise it passes the
 * server code and message to onFailed, and it uses "-7" for both parse and transport failures.
 */
package com.fennoren.ziliao.http.action;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileService extends BaseRequest<BaseUrlBean> {

    /**
     * Read by the listeners when a reply arrives, so each field holds the callback of the latest
     * call of its method.
     */
    private ApiCallback<String> fetchCallback;
    private ApiCallback<String> updateCallback;

    /**
     * Sends only customerId, sex and photo, which start a certification; no other profile field is
     * sent.
     */
    public void updateProfile(String customerId,String sex,String photo,Object tag,final ApiCallback<String> callback) throws Exception {
        this.updateCallback = callback;
        ProfileRequest profileRequest;
        (profileRequest = new ProfileRequest()).launchCertification(customerId,sex,photo,tag);
        profileRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String data) {
                try {
                    JSONObject resJson = new JSONObject(data);
                    String code = resJson.getString("code");
                    String msg = resJson.getString("message");

                    if("0".equals(code)){
                        updateCallback.onSuccess(data);
                    }else{
                        updateCallback.onFailed(""+code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    updateCallback.onFailed("-7", AppConfigUtil.netErrorTips);
                }
            }
            @Override
            public void errorCallback(Call call, Exception e) {
                updateCallback.onFailed("-7","请求失败"+e.getMessage());
            }
        });
    }

    public void fetchProfile(String customerId,Object tag,final ApiCallback<String> callback) throws Exception {
        this.fetchCallback = callback;
        ProfileRequest profileRequest;
        (profileRequest = new ProfileRequest()).fetchCertification(customerId,tag);
        profileRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object result) {
                handleResponse((String) result);
            }

            // Uses the same check as updateProfile: a reply such as
            // {"code":"0","message":"ok",...} is returned whole for the caller to parse.
            public void handleResponse(String data) {
                try {
                    JSONObject resJson = new JSONObject(data);
                    String code = resJson.getString("code");
                    String msg = resJson.getString("message");

                    if("0".equals(code)){
                        fetchCallback.onSuccess(data);
                    }else{
                        fetchCallback.onFailed(""+code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors and the errorCallback below share code "-7"; only the message
                    // differs.
                    fetchCallback.onFailed("-7", AppConfigUtil.netErrorTips);
                }
            }
            @Override
            public void errorCallback(Call call, Exception e) {
                fetchCallback.onFailed("-7","请求失败"+e.getMessage());
            }
        });
    }
}
