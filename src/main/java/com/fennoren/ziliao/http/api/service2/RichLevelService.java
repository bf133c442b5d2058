/*
 * Retrofit interface for three richLevel endpoints, each keyed by a customerId query parameter,
 * that return BaseUrlBean-wrapped results as RxJava Observables.
 */
package com.fennoren.ziliao.http.api.service2;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.OutRichLevelBean;
import com.fennoren.ziliao.bean.SettingRichFilterBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 屏蔽富豪获取等级
 *
 */

public interface RichLevelService {

    @GET("api/richLevel/findPrivilege")
    Observable<BaseUrlBean<SettingRichFilterBean>> findPrivilege(@Query("customerId") String customerId);

    /**
     * Although this is a POST, privilegeJsons travels in the query string, so the whole JSON text
     * is URL-encoded into the URL.
     */
    @POST("api/richLevel/updatePrivilege")
    Observable<BaseUrlBean<Object>> updatePrivilege(@Query("customerId") String customerId, @Query("privilegeJsons") String privilegeJsons);

    @GET("api/richLevel/getRichLevelAll")
    Observable<BaseUrlBean<OutRichLevelBean>> getRichLevelAll(@Query("customerId") String customerId);
}
