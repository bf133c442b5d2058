/*
 * Builds the parameter maps for four account endpoints and hands each to the inherited
 * getWithParams or postWithParams along with the caller's tag. No response handling happens here;
 * AccountBindService attaches the listener to the request object. Only the open-id check uses GET.
 */
package com.fennoren.ziliao.http.account;

import android.text.TextUtils;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class AccountRequest extends BaseRequest<String> {

    /**
     * The flag argument receives whatever the service passed as appType.
     */
    public void checkOpenIdExistence(String openId, String flag,Object tag) throws Exception {
        Map<String,String> urlParams = new HashMap<String, String>();
        urlParams.put("openid",openId);
        urlParams.put("flag",flag);
        getWithParams(ApiUrls.checkOpenidExistenceUrl(), urlParams, tag);
    }

    public void bindMobile(String areaCode,String mobileType,String mobileNo,String openid,String flag,Object tag) throws Exception {
        Map<String,String> urlParams = new HashMap<String, String>();
        urlParams.put("mobileNo",mobileNo);
        // A null or empty openid or areaCode becomes an empty string, so both keys are always
        // present. replace removes every plus sign, not only a leading one; for example, "+86"
        // becomes "86". Other values such as mobileNo go in as given, null included.
        urlParams.put("openid", TextUtils.isEmpty(openid)?"":openid);
        urlParams.put("areaCode", TextUtils.isEmpty(areaCode) ? "" : areaCode.replace("+",""));
        urlParams.put("flag",flag);
        urlParams.put("mobileType",mobileType);
        postWithParams(ApiUrls.boundMobileNoUrl(), urlParams, tag);
    }

    public void fetchCustomer(String customerId,Object tag) throws Exception {
        Map<String,String> urlParams = new HashMap<String, String>();
        urlParams.put("customerId",customerId);
        postWithParams(ApiUrls.checkMobileNoUrl(), urlParams, tag);
    }

    public void uploadPhoto(String customerId,String picKey,Object tag) throws Exception {
        Map<String,String> urlParams = new HashMap<String, String>();
        urlParams.put("customerId",customerId);
        urlParams.put("photoPath",picKey);
        postWithParams(ApiUrls.setAccordingUrl(), urlParams, tag);
    }
}
