/*
 * Exposes the three ActionRequest calls with ApiCallback results. Each method saves the callback
 * in a field, builds a fresh ActionRequest, fires the call and attaches a listener. The listener
 * parses the reply's code and message: when code is "0" it passes the whole body to onSuccess,
 * otherwise it passes the code and message to onFailed. A parse failure and a transport error are
 * both reported with code "-7", so only the message tells them apart. The class is typed on
 * BaseUrlBean, but every result it delivers is a String.
 */
package com.fennoren.ziliao.http.action;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionService extends BaseRequest<BaseUrlBean> {

    /**
     * These fields are read by the listeners when a reply arrives, so the callback from the most
     * recent call of each method is the one notified.
     */
    private ApiCallback<String> updateCallback;
    private ApiCallback<String> publishCallback;
    private ApiCallback<String> privatePhotoCallback;

    public void publishLocatedAction(String positionLongitude,String positionLatitude,String longitude, String latitude,String addrName,String actionType,String customerId,String actionTitle, String picKey,Object tag,final ApiCallback<String> callback) throws Exception {
        this.publishCallback = callback;
        // The parenthesised assignment keeps the new request in a local, so setListener below
        // targets the same object.
        ActionRequest actionRequest;
        (actionRequest = new ActionRequest()).publishLocatedAction(positionLongitude,positionLatitude,longitude,latitude,addrName,actionType,customerId,actionTitle,picKey,tag);
        actionRequest.setListener(new ResultListener() {
            @Override
            public void successCallback(Object result) {
                handleResponse((String) result);
            }

            public void handleResponse(String data) {
                try {
                    // A missing code or message, or a body that is not JSON, throws JSONException
                    // and is handled in the catch.
                    JSONObject resJson = new JSONObject(data);
                    String code = resJson.getString("code");
                    String msg = resJson.getString("message");

                    // Only "0" is success; for example, {"code":"5","message":"x"} calls
                    // onFailed("5","x") and onSuccess is not called.
                    if("0".equals(code)){
                        publishCallback.onSuccess(data);
                    }else{
                        publishCallback.onFailed(""+code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike the account services, a parse failure here uses "-7" with the
                    // network-error text.
                    publishCallback.onFailed("-7", AppConfigUtil.netErrorTips);
                }
            }
            @Override
            public void errorCallback(Call call, Exception e) {
                publishCallback.onFailed("-7","请求失败"+e.getMessage());
            }
        });
    }

    /**
     * customerId is passed through to ActionRequest.updateAction, which sends it as actionId.
     */
    public void updateAction(String actionType,String customerId,String actionTitle, String picKey,Object tag,final ApiCallback<String> callback) throws Exception {
        this.updateCallback = callback;
        ActionRequest actionRequest;
        (actionRequest = new ActionRequest()).updateAction(actionType,customerId,actionTitle,picKey,tag);
        actionRequest.setListener(new ResultListener() {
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

    /**
     * title, path, type and reason go to ActionRequest.updatePrivatePhoto, and the response is
     * judged by the same code "0" check as the other two methods.
     */
    public void updatePrivatePhoto(String customerId,String title,String path,String type,String reason,Object tag,final ApiCallback<String> callback) throws Exception {
        this.privatePhotoCallback = callback;
        ActionRequest actionRequest;
        (actionRequest = new ActionRequest()).updatePrivatePhoto(customerId,title,path,type,reason,tag);
        actionRequest.setListener(new ResultListener() {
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
                        privatePhotoCallback.onSuccess(data);
                    }else{
                        privatePhotoCallback.onFailed(""+code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    privatePhotoCallback.onFailed("-7", AppConfigUtil.netErrorTips);
                }
            }
            @Override
            public void errorCallback(Call call, Exception e) {
                // e.getMessage() may be null, in which case the text "null" follows the prefix.
                privatePhotoCallback.onFailed("-7","请求失败"+e.getMessage());
            }
        });
    }
}
