package com.fennoren.ziliao.http.api.okhttp.callback;

import com.fennoren.ziliao.http.api.base.BaseRequest;

/**
 * Listener of a request whose reply is a parsed bean: successCallback gets the bean,
 * errorCallback the failed call.
 */
public interface BeanCallback extends BaseRequest.ResultListener<Object> {
}
