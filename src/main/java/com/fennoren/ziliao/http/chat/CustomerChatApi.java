/*
 * Builds and sends each chat-related HTTP request that ChatListApi issues. Every method fills a
 * fresh HashMap of string parameters, looks the endpoint up in ApiUrls, and passes both with the
 * caller's tag to the inherited postWithParams or getWithParams. Nothing is returned; the reply
 * goes to the listener the caller attaches with setListener, and ChatListApi creates one instance
 * for each request. Values are put into the map as given, without any checks.
 */
package com.fennoren.ziliao.http.chat;

import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;

class CustomerChatApi extends BaseRequest<String>{

    /**
     * type is forwarded from the caller, unlike queryFriendList, which fixes its own type value.
     */
    public void queryCallLogs(String customerId, String pageIndex, String pageItemCount, String type, Object tag) throws Exception{
        HashMap<String , String> params=new HashMap<>();
        params.put("customerId", customerId);
        params.put("pageIndex", pageIndex);
        params.put("pageItemCount", pageItemCount);
        params.put("type",type);
        String callUrl= ApiUrls.findCallLogUrl();
        postWithParams(callUrl, params, tag);
    }

    /**
     * Sends only customerId. ChatListApi.queryRawResult returns this reply's body unparsed.
     */
    public void queryRelationCount(String customerId,Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("customerId", customerId);
        String callUrl= ApiUrls.findRelationCountUrl();
        postWithParams(callUrl, params, tag);
    }

    /**
     * Sent to the goddess-random URL.
     */
    public void queryRandomGoddesses(String customerId, String pageIndex, String pageItemCount, Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("customerId", customerId);
        params.put("pageIndex", pageIndex);
        params.put("pageItemCount", pageItemCount);
        String callUrl= ApiUrls.goddessRandomUrl();
        postWithParams(callUrl, params, tag);
    }

    public void setOpenState(String customerId, String isOpen, Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("customerId", customerId);
        params.put("isOpen", isOpen);
        String callUrl= ApiUrls.updateSendGoddessUrl();
        postWithParams(callUrl, params, tag);
    }

    /**
     * tradeIds is stored as a single parameter value, passed through unchanged.
     */
    public void deleteCallLogs(String customerId, String tradeIds, Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("customerId", customerId);
        params.put("tradeIds", tradeIds);
        String callUrl= ApiUrls.deleteCallLogUrl();
        postWithParams(callUrl, params, tag);
    }

    /**
     * type is always "0" here. This request and createCustomerChated use GET, while every other
     * request in this class uses POST.
     */
    public void queryFriendList(String customerId, String pageIndex, String pageItemCount, Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("customerId", customerId);
        params.put("pageIndex", pageIndex);
        params.put("pageItemCount", pageItemCount);
        params.put("type","0");
        String callUrl= ApiUrls.getCustomerChatedUrl();
        getWithParams(callUrl, params, tag);
    }

    public void createCustomerChated(String customerId, String opCustomerId, Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("customerId", customerId);
        params.put("opCustomerId", opCustomerId);
        String callUrl= ApiUrls.createCustomerChatedUrl();
        getWithParams(callUrl, params, tag);
    }

    /**
     * The pageSize argument is sent under the key pageItemCount, the same key the other paged
     * requests use.
     */
    public void queryGoddessList(String customerId, String pageIndex, String pageSize, Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("customerId", customerId);
        params.put("pageIndex", pageIndex);
        params.put("pageItemCount", pageSize);
        String callUrl= ApiUrls.findGoddessUrl();
        postWithParams(callUrl, params, tag);
    }

    /**
     * Sends only customerId. The reply is expected to carry data.isGoddess, which queryGoddessFlag
     * reads.
     */
    public void queryGoddessCount(String customerId, Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("customerId", customerId);
        String callUrl= ApiUrls.findGoddessCountUrl();
        postWithParams(callUrl, params, tag);
    }

    public void createNetUser(String customerId, Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("customerId", customerId);
        String callUrl= ApiUrls.createNetUserUrl();
        postWithParams(callUrl, params, tag);
    }

    /**
     * chatedIds travels as one parameter value, so several ids must arrive already joined.
     */
    public void deleteChatedList(String customerId, String chatedIds, Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("customerId", customerId);
        params.put("chatedIds", chatedIds);
        String callUrl= ApiUrls.deleteChatedListUrl();
        postWithParams(callUrl, params, tag);
    }

    /**
     * Sends only customerId. ChatListApi.queryMomentDetail binds the reply's data to
     * MsgMomentBean.
     */
    public void queryNewestAction(String customerId, Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("customerId", customerId);
        String callUrl= ApiUrls.newestActionUrl();
        postWithParams(callUrl, params, tag);
    }


    /**
     * 获取群发URL
     */
    public void queryMassInfo(String massId, String isFirst, Object tag) throws Exception {
        HashMap<String , String> params=new HashMap<>();
        params.put("massId", massId);
        params.put("isFirst", isFirst);
        String callUrl= ApiUrls.massUrl();
        postWithParams(callUrl, params, tag);
    }


}
