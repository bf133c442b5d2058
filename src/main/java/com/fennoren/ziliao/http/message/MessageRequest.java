/*
 * Builds the POST requests for a customer's account messages: the unread count, a page of
 * messages, marking them read, clearing them and deleting chosen ones by id. Each method puts its
 * form fields in a HashMap and hands them, with the tag, to postWithParams.
 */
package com.fennoren.ziliao.http.message;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

class MessageRequest extends BaseRequest<String> {

    public void fetchUnreadCount(String userId, Object tag) throws Exception {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customerId", userId);
        postWithParams(ApiUrls.loadMessageAccountUrl(), paramsMap, tag);
    }

    /**
     * The page size is fixed at "20", and versionFlag "1" is sent with every page request. Both
     * are Strings because the map is typed String to String.
     */
    public void fetchMessagePage(String userId, String page, Object tag) throws Exception {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customerId", userId);
        paramsMap.put("pageIndex", page);
        paramsMap.put("pageItemCount", "20");
        paramsMap.put("versionFlag", "1");
        postWithParams(ApiUrls.findMessageAccountUrl(), paramsMap, tag);
    }

    /**
     * Marks the customer's account messages read (the update-is-read endpoint).
     */
    public void markMessagesRead(String userId, Object tag) throws Exception {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customerId", userId);
        postWithParams(ApiUrls.updateAccountIsReadUrl(), paramsMap, tag);
    }

    /**
     * Clears the customer's account messages (the delete-is-read endpoint).
     */
    public void clearMessages(String userId, Object tag) throws Exception {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("customerId", userId);
        postWithParams(ApiUrls.deleteAccountIsReadUrl(), paramsMap, tag);
    }

    /**
     * Unlike the delete in NoticeRequest, this sends the customerId along with msgIds.
     */
    public void deleteMessages(String userId,String msgIds, Object tag) throws Exception {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("msgIds", msgIds);
        paramsMap.put("customerId", userId);
        postWithParams(ApiUrls.deleteAccountMsgByIdUrl(), paramsMap, tag);
    }
}
