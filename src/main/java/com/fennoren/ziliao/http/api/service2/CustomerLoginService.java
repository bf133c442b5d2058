package com.fennoren.ziliao.http.api.service2;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.OtherLoginLabelBean;
import com.fennoren.ziliao.bean.UserBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * @desc 登录-注册
 *
 */

public interface CustomerLoginService {

    /**
     * The params map becomes the query string of a GET.
     */
    @GET("api/customerInfo/getLabels")
    Observable<BaseUrlBean<OtherLoginLabelBean>> getLabels(@QueryMap Map<String, String> params);


    /**
     * All of these POST calls carry their parameters (the account and password among them) in a
     * form body, not in the query string.
     */
    @FormUrlEncoded
    @POST("api/customerInfo/login")
    Observable<BaseUrlBean<UserBean>> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/customer/register")
    Observable<BaseUrlBean<UserBean>> register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/customer/registerForMailNew")
    Observable<BaseUrlBean<UserBean>> registerForMailNew(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("api/customer/registerOther")
    Observable<BaseUrlBean<UserBean>> registerOther(@FieldMap Map<String, String> params);
}
