/*
 * Builds form parameters for message and report endpoints and sends them through BaseRequest.
 * Every method posts to an ApiUrls address except the photo check, which goes through
 * getWithParams. A method only starts the request. The caller then attaches a listener to the same
 * instance to receive the reply, as ReportApi does. All values are passed through as strings
 * without checks.
 */
package com.fennoren.ziliao.http.message;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Package-private, so only classes in this package, such as ReportApi, can construct it.
 */
class MessageRequests extends BaseRequest<String> {

    /**
     * Sends customerId alone. ReportApi reads the count from data.msgNum in the reply.
     */
    public void requestUnreadCount(String customerId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        this.postWithParams(ApiUrls.loadMessageReportUrl(), params, tag);
    }


    /**
     * @param customerId 用户id
     */
    public void requestMessageList(String customerId, String pageIndex, Object tag) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        params.put("pageIndex", pageIndex);
        // The page size is fixed at 20 items per request, so only pageIndex changes from one page
        // to the next.
        params.put("pageItemCount", "20");
        this.postWithParams(ApiUrls.findMessageReportUrl(), params, tag);
    }

    /**
     * @param msgIds     消息id集合
     * @param customerId 用户id
     */
    public void requestDeleteCommentsByIds(String customerId, String msgIds, Object tag) throws Exception {
        // Sends both the id list and the owning customerId. msgIds is forwarded unchanged, so its
        // format is whatever the caller built.
        Map<String, String> params = new HashMap<String, String>();
        params.put("msgIds", msgIds);
        params.put("customerId", customerId);
        this.postWithParams(ApiUrls.deleteCommentMsgByIdUrl(), params, tag);
    }

    /**
     * @param customerId 用户id
     */
    public void requestReadMessages(String customerId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        this.postWithParams(ApiUrls.updateReportIsReadUrl(), params, tag);
    }

    /**
     * @param customerId 用户id
     */
    public void requestDeleteMessages(String customerId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        this.postWithParams(ApiUrls.deleteReportIsReadUrl(), params, tag);
    }

    /**
     * @param customerId 用户id
     */
    public void requestClearMessages(String customerId, Object tag) throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("customerId", customerId);
        this.postWithParams(ApiUrls.deleteCommentMsgByCustomerIdUrl(), params, tag);
    }

    /**
     * Unlike requestDeleteCommentsByIds, this sends only msgIds, with no customerId.
     */
    public void requestDeleteByIds(String msgIds, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("msgIds", msgIds);
        this.postWithParams(ApiUrls.deleteReportMsgByIdUrl(), params, tag);
    }

    public void requestCheckPhoto(String photoUrl, String type, Object tag) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("photoUrl", photoUrl);
        params.put("type", type);
        // This is the only request in the class that goes through getWithParams instead of
        // postWithParams.
        this.getWithParams(ApiUrls.checkPhotoUrl(), params, tag);
    }

}
