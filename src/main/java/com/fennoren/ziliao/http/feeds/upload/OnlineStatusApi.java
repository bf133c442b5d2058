/*
 * Adds online-state, call-state and screenshot requests on top of the inherited feed and call
 * requests. Each one is passed straight to ServiceApiImpl with the callback unchanged.
 */
package com.fennoren.ziliao.http.feeds.upload;

import android.content.Context;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckStatusBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.ServiceApiImpl;
import com.fennoren.ziliao.http.banner.AccessDeleteApi;

import java.util.Map;

/**
 * Online state of the user and of a call, handed on to the requests of {@link ServiceApiImpl}.
 * The screens hold it also as the {@link AccessDeleteApi} it extends (one class under two names).
 */
public class OnlineStatusApi extends AccessDeleteApi {

    /**
     * A second ServiceApiImpl: the parent's instance is private, so the inherited methods use that
     * one and the methods here use this one.
     */
    private final ServiceApiImpl api = new ServiceApiImpl();

    /**
     * Same request as the inherited changeOnlineStatus, but the wrapper goes over unfiltered, so a
     * positive code such as 30001 reaches onSuccess here.
     */
    public void getOnlineStatus(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<CheckStatusBean>> callback) {
        api.updateOnlineSwitch(params, tag, callback);
    }

    /** Tells the server a call's state (call id and type); the callback receives the BaseUrlBean&lt;String&gt;. */
    public void requestOnlineStatus(String customerId, String manCustomerId, String callId, String callType, Object tag,
                                    ApiCallback callback) {
        api.updateCustomerOnline(customerId, manCustomerId, callId, callType, tag, callback);
    }

    /** Uploads a call screenshot for the content check; the callback receives the FeedsResourceBean. */
    public void uploadImage(String filePath, String fileName, Context context, ApiCallback callback) {
        api.loadFeeds(filePath, fileName, context, callback);
    }
}
