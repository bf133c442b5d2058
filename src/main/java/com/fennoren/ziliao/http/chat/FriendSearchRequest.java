/*
 * Builds paged search URLs for looking up users and sends each one as a GET that carries the login
 * token. The class's type argument declares the reply as BaseUrlBean<List<FriendBean>>.
 * searchFriends queries the phone-or-nickname endpoint with no relation filter, while each
 * searchRelationTypeN method queries the nickname endpoint with relationType set to N. Every
 * request fixes the page size at 20 and leaves the page number to the caller as text.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.FriendBean;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.Utils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FriendSearchRequest extends BaseRequest<BaseUrlBean<List<FriendBean>>> {

    /**
     * The public searches differ only in which builder they use, and the tag is passed through to
     * getWithToken unchanged.
     */
    public void searchFriends(String userId, String searchText, String page,
                              Object tag) throws Exception {

        String url = buildSearchUrl(userId, searchText, page);
        getWithToken(url, tag);
    }

    public void searchRelationType2(String userId, String searchText, String page,
                              Object tag) throws Exception {

        String url = buildRelationUrl2(userId, searchText, page);
        getWithToken(url, tag);
    }

    public void searchRelationType1(String userId, String searchText, String page,
                                    Object tag) throws Exception {

        String url = buildRelationUrl1(userId, searchText, page);
        getWithToken(url, tag);
    }

    public void searchRelationType3(String userId, String searchText, String page,
                                    Object tag) throws Exception {

        String url = buildRelationUrl3(userId, searchText, page);
        getWithToken(url, tag);
    }

    public void searchRelationType4(String userId, String searchText, String page,
                                    Object tag) throws Exception {

        String url = buildRelationUrl4(userId, searchText, page);
        getWithToken(url, tag);
    }

    private String buildSearchUrl(String userId, String searchText, String page) {
        // LinkedHashMap keeps insertion order, so the query lists customerId, searchKeywords,
        // pageIndex and pageItemCount in that order.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("customerId", userId);
        map.put("searchKeywords", searchText);
        map.put("pageIndex", page);
        // The map is typed Map<String, Object>, so the int 20 is boxed into it alongside the
        // String values.
        map.put("pageItemCount", 20);
        String param = Utils.getUrlParamsByMap(map);
        // The ? separator is added here, so the result is the endpoint followed directly by the
        // parameter string.
        String url = ApiUrls.findByPhoneOrNickNameUrl() + "?" + param;
        return url;
    }

    private String buildRelationUrl2(String userId, String searchText, String page) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("customerId", userId);
        // relationType is the only parameter that differs between the four relation builders, and
        // it sits second, after customerId. For searchRelationType2 with page "3", the map holds
        // customerId, relationType 2, searchKeywords, pageIndex 3 and pageItemCount 20.
        map.put("relationType", "2");
        map.put("searchKeywords", searchText);
        map.put("pageIndex", page);
        map.put("pageItemCount", 20);
        String param = Utils.getUrlParamsByMap(map);
        String url = ApiUrls.searchNickNameUrl() + "?" + param;
        return url;
    }

    private String buildRelationUrl1(String userId, String searchText, String page) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("customerId", userId);
        // Same layout as buildRelationUrl2, with relationType 1.
        map.put("relationType", "1");
        map.put("searchKeywords", searchText);
        map.put("pageIndex", page);
        map.put("pageItemCount", 20);
        String param = Utils.getUrlParamsByMap(map);
        String url = ApiUrls.searchNickNameUrl() + "?" + param;
        return url;
    }

    private String buildRelationUrl3(String userId, String searchText, String page) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("customerId", userId);
        // Same layout as buildRelationUrl2, with relationType 3.
        map.put("relationType", "3");
        map.put("searchKeywords", searchText);
        map.put("pageIndex", page);
        map.put("pageItemCount", 20);
        String param = Utils.getUrlParamsByMap(map);
        String url = ApiUrls.searchNickNameUrl() + "?" + param;
        return url;
    }

    private String buildRelationUrl4(String userId, String searchText, String page) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("customerId", userId);
        // Same layout as buildRelationUrl2, with relationType 4.
        map.put("relationType", "4");
        map.put("searchKeywords", searchText);
        map.put("pageIndex", page);
        map.put("pageItemCount", 20);
        String param = Utils.getUrlParamsByMap(map);
        String url = ApiUrls.searchNickNameUrl() + "?" + param;
        return url;
    }
}
