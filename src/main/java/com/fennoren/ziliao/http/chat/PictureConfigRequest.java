/*
 * Issues three separate calls from form parameters: a POST for picture settings, a POST that
 * registers a device token with its channel, and a GET for share info. Each method only sends; the
 * caller attaches a listener to read the reply.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class PictureConfigRequest extends BaseRequest<String> {
    public void fetchPictureConfig(String pictureType, String pictureSize, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("pictureType", pictureType);
        params.put("pictureSize", pictureSize);
        postWithParams(ApiUrls.showPictureUrl(), params, tag);
    }

    public void uploadDeviceToken(String classIdToken, String phone_brand, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("deviceToken", classIdToken);
        params.put("channel", phone_brand);
        postWithParams(ApiUrls.shareUpdateUrl(), params, tag);
    }

    public void fetchShareInfo(Object tag) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        // The share-info query always asks for the fixed size 1280x720.
        params.put("pictureSize", "1280x720");
        getWithParams(ApiUrls.shareInfoUrl(), params, tag);
    }
}
