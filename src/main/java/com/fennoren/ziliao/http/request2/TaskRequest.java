/*
 * Issues task calls through BaseRequest, all as POSTs: one reads task status for a customer, the
 * other submits a task with four parameters. Neither method looks at the reply; it goes to the
 * listener set on this instance.
 */
package com.fennoren.ziliao.http.request2;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class TaskRequest extends BaseRequest<String> {

    public void getTaskStatus(String customerId, Object tag) throws Exception{
        Map<String, String> params = new HashMap<>(1);
        params.put("customerId", customerId);

        postWithParams(ApiUrls.taskInfoUrl(), params, tag);
    }

    /**
     * All four values are stored as given; a null argument becomes a null map entry.
     */
    public void submitTask(String customerId, String taskId, String openId, String sign, Object tag) throws Exception {
        Map<String, String> params = new HashMap<String,String>(4);
        params.put("customerId", customerId);
        params.put("taskId", taskId);
        params.put("openId", openId);
        params.put("sign", sign);
        postWithParams(ApiUrls.doTaskUrl(), params, tag);
    }

}
