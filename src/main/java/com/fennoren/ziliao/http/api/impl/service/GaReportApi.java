/*
 * Posts the caller's params unchanged to ApiUrls.gaReportUrl through BaseRequest.postAsync and
 * hands the tag and callback straight on, without parsing anything.
 */
package com.fennoren.ziliao.http.api.impl.service;

import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.Map;

/**
 * Sends the usage report.
 */
public class GaReportApi {

    public void postGa(Map<String, String> params, Object tag, BaseResponseCallback<Object> callback) {
        BaseRequest.postAsync(ApiUrls.gaReportUrl(), params, tag, callback);
    }
}
