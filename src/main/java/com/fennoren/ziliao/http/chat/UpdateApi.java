/*
 * Checks the server for an app update or a patch for the given version and maps each reply to a
 * typed bean through ApiCallback. Each method creates a VersionApi, starts its POST, and attaches
 * a listener that parses the String body with Gson. Code 0 with data is success. Code 0 without
 * data reports "10002" with the server's message. Any other code reports the server's message with
 * an empty code.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.PatchBean;
import com.fennoren.ziliao.bean.UpdateBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import okhttp3.Call;

public class UpdateApi extends BaseRequest<BaseUrlBean<Object>>{
    public void checkUpdate(String version, Object tag, final ApiCallback<UpdateBean> callback) throws Exception {
        VersionApi versionApi=new VersionApi();
        versionApi.queryUpdateVersion(version, tag);
        versionApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                // The TypeToken keeps UpdateBean as the generic argument, so Gson fills data with
                // an UpdateBean rather than a map.
                Type baseResultType = new TypeToken<BaseUrlBean<UpdateBean>>() {}.getType();
                BaseUrlBean<UpdateBean> result = new Gson().fromJson(response, baseResultType);
                if( result.code == 0 ){
                    if(callback != null) {
                        if (result.data != null) {
                            callback.onSuccess(result.data);
                        } else {
                            callback.onFailed("10002", result.message);
                        }
                    }
                }else{
                    if(callback != null)
                        callback.onFailed("", result.message);
                }
            }
            @Override
            public void errorCallback(Call call, Exception e) {
                // Transport errors report the shared tip rather than any server message.
                callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });

    }

    /**
     * Uses the same mapping as checkUpdate but with PatchBean. The raw body is logged first, and
     * parsing and callbacks run inside a try.
     */
    public void checkPatch(String version, Object tag, final ApiCallback<PatchBean> callback) throws Exception {
        VersionApi versionApi = new VersionApi();
        versionApi.queryPatchVersion(version, tag);
        versionApi.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResult((String) response);
            }

            public void handleResult(String response){
                // Logging comes before parsing, so the body is recorded even when Gson later
                // rejects it.
                LogUtil.log(response);
                Type baseResultType = new TypeToken<BaseUrlBean<PatchBean>>() {}.getType();
                Gson gson=new Gson();
                try{
                BaseUrlBean<PatchBean> result = gson.fromJson(response, baseResultType);
                if( result.code == 0 ){
                    if(callback != null) {
                        if (result.data != null) {
                            callback.onSuccess(result.data);
                        } else {
                            callback.onFailed("10002", result.message);
                        }
                    }
                }else{
                    if(callback != null)
                        callback.onFailed("", result.message);
                }}catch (Exception e){
                    // Any exception, including one thrown from the caller's onSuccess, reports an
                    // empty code and empty message, not the network-error tip.
                    callback.onFailed("","");
                }
            }
            @Override
            public void errorCallback(Call call, Exception e) {
                callback.onFailed("",AppConfigUtil.netErrorTips);
            }
        });
    }
}
