/*
 * Wraps four account calls so that each caller gets one ApiCallback result. Every public method
 * builds a fresh AccountRequest, issues the matching HTTP call, then attaches a ResultListener
 * that turns the raw response body into onSuccess or onFailed. bindMobile and uploadPhoto read the
 * JSON envelope and succeed only when its code is "0". bindOpenId and fetchCustomer hand the body
 * through without looking at it. Transport errors arrive in errorCallback and are all reported
 * with code "-7" plus the exception message.
 */
package com.fennoren.ziliao.http.account;

import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBindService extends BaseRequest<String> {

    private ApiCallback<String> photoCallback;
    private ApiCallback<String> openIdCallback;
    private ApiCallback<String> mobileCallback;
    private ApiCallback<String> customerCallback;

    AccountRequest accountRequest = new AccountRequest();

    /**
     * appType is passed on as the request's flag parameter. The response body is forwarded
     * unchanged, so a server-side error code still reaches onSuccess and the caller must read it.
     */
    public void bindOpenId(String openId, String appType,Object tag, final ApiCallback<String> callback) throws Exception {
        openIdCallback = callback;
        AccountRequest accountRequest = new AccountRequest();
        accountRequest.checkOpenIdExistence(openId,appType,tag);
        accountRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object object) {
                handleResponse((String) object);
            }
            public void handleResponse(String result) {
                callback.onSuccess(result.toString());
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                // The message is a fixed prefix followed by the exception message; if that message
                // is null, string concatenation appends the text "null".
                callback.onFailed("-7","请求失败"+e.getMessage());
            }
        });
    }

    /**
     * AccountRequest.bindMobile strips plus signs from areaCode, so "+86" and "86" produce the
     * same request.
     */
    public void bindMobile(String areaCode,String mobileType,String mobileNo,String openid,String appType,Object tag, final ApiCallback<String> callback) throws Exception {
        mobileCallback = callback;
        AccountRequest accountRequest = new AccountRequest();
        accountRequest.bindMobile(areaCode,mobileType,mobileNo,openid,appType,tag);
        accountRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object object) {
                handleResponse((String) object);
            }
            public void handleResponse(String result) {
                try {
                    // A body that is not JSON, or that lacks either code or message, throws
                    // JSONException and ends in the catch below instead of reaching onSuccess.
                    JSONObject resJson = new JSONObject(result);
                    String code = resJson.getString("code");
                    String msg = resJson.getString("message");
                    // Only the exact string "0" counts as success, and the whole body, not just a
                    // data field, is returned. For example, {"code":"1003","message":"m"} calls
                    // onFailed("1003","m").
                    if ("0".equals(code)) {
                        callback.onSuccess(result.toString());
                    } else {
                        callback.onFailed(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures report an empty code with the shared network-error text,
                    // which differs from the "-7" used for transport errors.
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                callback.onFailed("-7","请求失败"+e.getMessage());
            }
        });
    }

    /**
     * Posts customerId to the address from ApiUrls.checkMobileNoUrl and returns the body unparsed,
     * whatever its code field says.
     */
    public void fetchCustomer(String customerId,Object tag, final ApiCallback<String> callback) throws Exception {
        customerCallback = callback;
        AccountRequest accountRequest = new AccountRequest();
        accountRequest.fetchCustomer(customerId,tag);
        accountRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object object) {
                handleResponse((String) object);
            }
            public void handleResponse(String result) {
                    callback.onSuccess(result.toString());
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                callback.onFailed("-7","请求失败"+e.getMessage());
            }
        });
    }

    /**
     * picKey is sent as photoPath, and the reply is judged by the same code/message rule as
     * bindMobile.
     */
    public void uploadPhoto(String customerId,String picKey,Object tag, final ApiCallback<String> callback) throws Exception {
        photoCallback = callback;
        AccountRequest accountRequest = new AccountRequest();
        accountRequest.uploadPhoto(customerId,picKey,tag);
        accountRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object object) {
                handleResponse((String) object);
            }
            public void handleResponse(String result) {
                try {
                    JSONObject resJson = new JSONObject(result);
                    String code = resJson.getString("code");
                    String msg = resJson.getString("message");
                    if ("0".equals(code)) {
                        callback.onSuccess(result.toString());
                    } else {
                        callback.onFailed(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                callback.onFailed("-7","请求失败"+e.getMessage());
            }
        });
    }
}
