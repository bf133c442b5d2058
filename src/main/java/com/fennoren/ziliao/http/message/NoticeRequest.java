/*
 * Builds the POST requests for a customer's fans notices. They match the account-message calls in
 * MessageRequest but go to the fans endpoints, and FriendMessageService calls each method.
 */
package com.fennoren.ziliao.http.message;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class NoticeRequest extends BaseRequest<String> {

    public void fetchNoticeCount(String userId, Object tag) throws Exception {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customerId", userId);
        postWithParams(ApiUrls.loadMessageFansUrl(), paramsMap, tag);
    }

    /**
     * Same twenty-item page as MessageRequest.fetchMessagePage, but without a versionFlag field.
     */
    public void fetchNoticePage(String userId, String page, Object tag) throws Exception {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customerId", userId);
        paramsMap.put("pageIndex", page);
        paramsMap.put("pageItemCount", "20");
        postWithParams(ApiUrls.findMessageFansUrl(), paramsMap, tag);
    }

    /**
     * Marks the customer's fans notices read (the update-fans-is-read endpoint).
     */
    public void markNoticesRead(String userId, Object tag) throws Exception {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customerId", userId);
        postWithParams(ApiUrls.updateFansIsReadUrl(), paramsMap, tag);
    }

    /**
     * Posts the customer id to the fans delete-is-read endpoint, mirroring
     * MessageRequest.clearMessages.
     */
    public void clearNotices(String userId, Object tag) throws Exception {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customerId", userId);
        postWithParams(ApiUrls.deleteFansIsReadUrl(), paramsMap, tag);
    }

    /**
     * Only msgIds is sent, with no customerId, unlike MessageRequest.deleteMessages.
     */
    public void deleteNotices(String msgIds, Object tag) throws Exception {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("msgIds", msgIds);
        postWithParams(ApiUrls.deleteFansMsgByIdUrl(), paramsMap, tag);
    }
}
