/*
 * Turns the three LoginRequest calls into ApiCallback results. Each method stores the caller's
 * callback in a field, creates a new LoginRequest, fires the request and attaches a listener that
 * parses the reply. The listeners report through those fields rather than the parameters, so the
 * callback in force when a reply arrives is the one from the latest call of that method. Login
 * unwraps the data object, password login returns the whole body, and the verify-code call
 * forwards the body untouched.
 */
package com.fennoren.ziliao.http.account;

import android.content.Context;

import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService extends BaseRequest<String> {

    /**
     * Replaced on every call, so it refers only to the most recent request.
     */
    private LoginRequest loginRequest;

    private ApiCallback<String> loginCallback;
    private ApiCallback<String> verifyCallback;
    private ApiCallback<String> passwordCallback;

    public void loginWithThirdParty(String accessToken, String shareId, String unionid, String downloadway,
                                    String gender, String phoneImei, String phoneVersion, String phoneModel,
                                    String equipmentNo, String nickName, String openId, int type, Context context, String portrait, String age, Object tag,final ApiCallback<String> callback) throws Exception {
        this.loginCallback = callback;
        loginRequest = new LoginRequest();
        loginRequest.loginWithThirdParty(accessToken,shareId,unionid,downloadway,gender,phoneImei,phoneVersion,phoneModel,equipmentNo,nickName,openId,type,context,portrait,age,tag);
        loginRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String data) {
                try {
                    // On code "0" only the JSON text of the data object reaches onSuccess.
                    // org.json's getJSONObject throws when data is missing or is not an object, so
                    // such a reply lands in the catch and fails with an empty code.
                    JSONObject resJson = new JSONObject(data);
                    String code = resJson.getString("code");
                    String message = resJson.getString("message");
                    if ("0".equals(code)) {
                        JSONObject dataJson = resJson.getJSONObject("data");
                        if (dataJson != null) {
                            loginCallback.onSuccess(dataJson.toString());
                        } else {
                            loginCallback.onSuccess(message);
                        }
                    } else {
                        // Non-zero codes pass the server's code and message straight through; for
                        // example, {"code":"2","message":"m"} gives onFailed("2","m").
                        loginCallback.onFailed(code, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    loginCallback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                loginCallback.onFailed("-7","请求失败"+e.getMessage());
            }
        });
    }

    /**
     * Forwards mobile, areaCode and deviceNo to bindMobileForOthers. The reply body goes to
     * onSuccess unparsed, so the caller must check the server's own code.
     */
    public void sendVerifyCode(String mobile,String areaCode, String deviceNo,Object tag,final ApiCallback<String> callback) throws Exception {
        this.verifyCallback = callback;
        loginRequest = new LoginRequest();
        loginRequest.bindMobileForOthers(mobile,areaCode,deviceNo,tag);
        loginRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String data) {
                verifyCallback.onSuccess(data.toString());
            }
            @Override
            public void errorCallback(Call call, Exception e) {
                verifyCallback.onFailed("-7","请求失败"+e.getMessage());
            }
        });
    }

    /**
     * Sends through setNewPassword, the only password call LoginRequest has. On success it returns
     * the full body rather than its data object.
     */
    public void loginWithPassword(String mobile, String md5Pwd, Object tag, final ApiCallback<String> callback) throws Exception {
        this.passwordCallback = callback;
        loginRequest = new LoginRequest();
        loginRequest.setNewPassword(mobile,md5Pwd,tag);
        loginRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object result) {
                handleResponse((String) result);
            }
            public void handleResponse(String data) {
                try {
                    JSONObject resJson = new JSONObject(data);
                    String code = resJson.getString("code");
                    String message = resJson.getString("message");
                    // "0" is reported as success, every other code as failure
                    if ("0".equals(code))passwordCallback.onSuccess(data);
                    else passwordCallback.onFailed(code, message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // As on the login path, parse errors use an empty code while transport errors
                    // use "-7".
                    passwordCallback.onFailed("", AppConfigUtil.netErrorTips);
                }
            }
            @Override
            public void errorCallback(Call call, Exception e) {
                passwordCallback.onFailed("-7","请求失败"+e.getMessage());
            }
        });
    }
}
