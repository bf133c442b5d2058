/*
 * Builds the form maps for starting and querying a customer's certification and posts them with
 * the caller's tag.
 */
package com.fennoren.ziliao.http.action;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class ProfileRequest extends BaseRequest<String> {

    /**
     * photo is sent as caPhoto, and all values go in as given, null included.
     */
    public void launchCertification(String customerId,String sex,String photo,Object tag) throws Exception {
        Map<String,String> urlParams = new HashMap<String, String>();
        urlParams.put("customerId", customerId);
        urlParams.put("sex", sex);
        urlParams.put("caPhoto", photo);
        postWithParams(ApiUrls.launchCertificationUrl(), urlParams, tag);
    }

    public void fetchCertification(String customerId,Object tag) throws Exception {
        Map<String,String> urlParams = new HashMap<String, String>();
        urlParams.put("customerId", customerId);
        postWithParams(ApiUrls.findCertificationUrl(), urlParams, tag);
    }
}
