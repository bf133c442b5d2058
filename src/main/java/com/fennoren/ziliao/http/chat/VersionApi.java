/*
 * Posts the version string either to the new-version URL or to the patch-versions URL from
 * ApiUrls. UpdateApi calls these methods and attaches the listener that receives the reply.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;

class VersionApi extends BaseRequest<String> {

    public void queryUpdateVersion(String version, Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("version", version);
        String callUrl= ApiUrls.checkNewVersionUrl();
        postWithParams(callUrl, params, tag);
    }

    void queryPatchVersion(String version, Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("version", version);
        String callUrl= ApiUrls.patchVersionsUrl();
        postWithParams(callUrl, params, tag);
    }


}
