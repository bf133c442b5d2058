/*
 * Handles task calls: each method creates a TaskRequest, sends it, and attaches a listener that
 * decodes the reply with Gson. A numeric code of 0 passes the decoded data to onSuccess. Otherwise
 * onFailed receives an empty code and the server message, so the numeric code is not forwarded.
 * Exceptions from issuing the request propagate to the caller.
 */
package com.fennoren.ziliao.http.request.handler;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.TaskInfoBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.request2.TaskRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

public class TaskHandler extends BaseRequest<BaseUrlBean<String>> {


    /**
     * Fetches the customer's task list; the data is decoded into TaskInfoBean elements and is null
     * if the reply has no data field.
     */
    public void loadTaskList(String cid, Object tag, final ApiCallback<List<TaskInfoBean>> callback) throws Exception {
        TaskRequest request = new TaskRequest();
        request.getTaskStatus(cid, tag);
        request.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                Type type = new TypeToken<BaseUrlBean<List<TaskInfoBean>>>(){}.getType();
                BaseUrlBean<List<TaskInfoBean>> bean = new Gson().fromJson(response, type);
                if(bean.code == 0){
                    if(callback != null){
                        callback.onSuccess(bean.data);
                    }
                }else{
                    if(callback != null){
                        // The failure code is the empty string here, whereas InviteHandler
                        // forwards the server code as text.
                        callback.onFailed("", bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                callback.onFailed("", AppConfigUtil.netErrorTips);
            }
        });
    }

    /**
     * Arguments are passed positionally: cmd becomes the openId parameter and extra becomes sign
     * in TaskRequest.submitTask.
     */
    public void submitTask(String customerId, String taskId, String cmd, String extra, Object tag, final ApiCallback<String> callback) throws Exception {
        TaskRequest request = new TaskRequest();
        request.submitTask(customerId, taskId, cmd, extra, tag);
        request.setListener(new ResultListener() {
            @Override
            public void successCallback(Object response) {
                handleResponse((String) response);
            }

            public void handleResponse(String response) {
                Type type = new TypeToken<BaseUrlBean<String>>(){}.getType();
                BaseUrlBean<String> bean = new Gson().fromJson(response, type);
                // On code 0 the data string is passed through undecoded; its content is left to
                // the caller.
                if(bean.code == 0){
                    if(callback != null){
                        callback.onSuccess(bean.data);
                    }
                }else{
                    if(callback != null){
                        callback.onFailed("", bean.message);
                    }
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                callback.onFailed("", AppConfigUtil.netErrorTips);
            }
        });
    }
}
