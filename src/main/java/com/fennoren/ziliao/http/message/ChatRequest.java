/*
 * Builds the form params for the topic message requests and posts each one with the inherited
 * postWithParams, passing the tag along. Every request except deleteTopicsByIds starts from a
 * fresh map holding only customerId. Any exception from postWithParams propagates to the caller.
 */
package com.fennoren.ziliao.http.message;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * The topic message requests MessageApi sends (MessageTopicActivity); the reply goes to the
 * listener MessageApi sets.
 */
public class ChatRequest extends BaseRequest<String> {

    /** Unread count, in data.msgNum. */
    public void loadMessageCount(String customerId, Object tag) throws Exception {
        postWithParams(ApiUrls.loadMessageTopicUrl(), customerParams(customerId), tag);
    }

    public void loadMessagePage(String customerId, String pageIndex, Object tag) throws Exception {
        Map<String, String> params = customerParams(customerId);
        params.put("pageIndex", pageIndex);
        // Page size is fixed at 20 whatever the caller wants; only pageIndex varies.
        params.put("pageItemCount", "20");
        postWithParams(ApiUrls.findMessageTopicUrl(), params, tag);
    }

    /** Marks the customer's topic messages read. */
    public void markTopicsRead(String customerId, Object tag) throws Exception {
        postWithParams(ApiUrls.updateTopicIsReadUrl(), customerParams(customerId), tag);
    }

    /** Clears all of the customer's topic messages. */
    public void clearTopics(String customerId, Object tag) throws Exception {
        postWithParams(ApiUrls.deleteTopicIsReadUrl(), customerParams(customerId), tag);
    }

    /** Deletes the topic messages whose ids are given, comma separated. */
    public void deleteTopicsByIds(String msgIds, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        // Only the id list is sent, with no customerId. The ids go as one string, for example
        // "12,15".
        params.put("msgIds", msgIds);
        postWithParams(ApiUrls.deleteTopicMsgByIdUrl(), params, tag);
    }

    /**
     * Returns a new mutable map each time, so loadMessagePage can add its page keys without
     * touching the params of another request.
     */
    private Map<String, String> customerParams(String customerId) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        return params;
    }
}
