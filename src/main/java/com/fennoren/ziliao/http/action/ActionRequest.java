/*
 * Builds form maps for publishing an action with a location, editing an action, and recording a
 * private-album photo, and posts each with the caller's tag. The location fields come partly from
 * arguments and partly from the shared AppConfig province and city.
 */
package com.fennoren.ziliao.http.action;

import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class ActionRequest extends BaseRequest<String> {

    /**
     * Two coordinate pairs are sent, positionLongitude/positionLatitude and longitude/latitude,
     * each from its own argument.
     */
    public void publishLocatedAction(String positionLongitude,String positionLatitude,String longitude, String latitude,String addrName,String actionType,String customerId,String actionTitle, String picKey,Object tag) throws Exception {
        Map<String,String> urlParams = new HashMap<String, String>();
        urlParams.put("actionType",actionType);
        urlParams.put("customerId",customerId);
        urlParams.put("actionTitle",actionTitle);
        urlParams.put("actionPhoto",picKey);
        urlParams.put("positionName", addrName);
        urlParams.put("longitude", longitude);
        urlParams.put("latitude", latitude);
        // Concatenating with the empty string turns a null province or city into the text "null"
        // rather than a null value. The same holds for the position pair below, while longitude
        // and latitude above go in unchanged.
        urlParams.put("provinceName", ""+AppConfig.province);
        urlParams.put("cityName", ""+AppConfig.city);
        urlParams.put("positionLongitude", ""+positionLongitude);
        urlParams.put("positionLatitude", ""+positionLatitude);
        postWithParams(ApiUrls.createActionUrl(), urlParams, tag);
    }

    /**
     * The customerId argument is sent under the actionId key.
     */
    public void updateAction(String actionType,String customerId,String actionTitle, String picKey,Object tag) throws Exception {
        Map<String,String> urlParams = new HashMap<String, String>();
        urlParams.put("actionType", actionType);
        urlParams.put("actionId", customerId);
        urlParams.put("actionTitle", actionTitle);
        urlParams.put("actionPhoto", picKey);
        postWithParams(ApiUrls.updateActionByCustomerIdUrl(),urlParams,tag);
    }

    /**
     * title is sent as priPhotoType, path as priPhotoUrl and reason as aliCheckResult; versionFlag
     * is always "1".
     */
    public void updatePrivatePhoto(String customerId,String title,String path,String type,String reason,Object tag) throws Exception {
        Map<String,String> urlParams = new HashMap<String, String>();
        urlParams.put("priPhotoType", title);
        urlParams.put("priPhotoUrl", path);
        urlParams.put("customerId", customerId);
        urlParams.put("type", type);
        urlParams.put("aliCheckResult", reason);
        urlParams.put("versionFlag", "1");
        postWithParams(ApiUrls.createPriAlbumUrl(),urlParams, tag);
    }
}
