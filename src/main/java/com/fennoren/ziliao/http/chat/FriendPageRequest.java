/*
 * Sends the GET for one page of friends, adding fixed versionFlag and isFrom values and the
 * device's current longitude and latitude taken from AppConfigUtil.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.AppConfigUtil;

import java.util.HashMap;
import java.util.Map;

class FriendPageRequest extends BaseRequest<String> {
    void fetchFriendPage(String customerId, int relationType, int pageIndex, String pageItemCount, Object tag)
            throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        // The int arguments are turned into text by concatenation, so pageIndex 3 is sent as "3".
        params.put("relationType", relationType + "");
        params.put("pageIndex", pageIndex + "");
        params.put("pageItemCount", pageItemCount);
        params.put("versionFlag", "1");
        params.put("isFrom", "1");
        params.put("longitude", AppConfigUtil.getLongitudeText());
        params.put("latitude", AppConfigUtil.getLatitudeText());
        getWithParams(ApiUrls.findFriendsUrl(), params, tag);
    }
}
