/*
 * Issues the GET that asks for another customer to be added as a friend. It sends the requesting
 * and target customer ids as parameters, either to the plain endpoint or to the post-aware one.
 */
package com.fennoren.ziliao.http.chat;

import android.text.TextUtils;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class TargetedFriendRequest extends BaseRequest<String> {

    public void requestFriend(String customerId, String targetCustomerId, Object tag) throws Exception {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customerId", customerId);
        paramsMap.put("targetCustomerId", targetCustomerId);
        getWithParams(ApiUrls.sendHimRequestUrl(), paramsMap, tag);
    }

    public void requestFriendWithPost(String customerId, String targetCustomerId, String postId, Object tag) throws Exception {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customerId", customerId);
        paramsMap.put("targetCustomerId", targetCustomerId);
        // TextUtils.isEmpty is true for both null and "", so either one leaves postId out
        // entirely.
        if (!TextUtils.isEmpty(postId)) {
            paramsMap.put("postId", postId);
        }
        getWithParams(ApiUrls.sendRequestUrl(), paramsMap, tag);
    }
}
