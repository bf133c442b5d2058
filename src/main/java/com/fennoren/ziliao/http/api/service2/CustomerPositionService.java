/*
 * Retrofit interface whose single POST, initCustomerPosition, sends its parameters as query-string
 * entries rather than a form body and returns a BaseUrlBean with an Object payload.
 */
package com.fennoren.ziliao.http.api.service2;

import com.fennoren.ziliao.bean.BaseUrlBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 用户定位
 *
 */

public interface CustomerPositionService {

    @POST("api/customer/initCustomerPosition")
    Observable<BaseUrlBean<Object>> initCustomerPosition(@QueryMap Map<String, String> params);

}
