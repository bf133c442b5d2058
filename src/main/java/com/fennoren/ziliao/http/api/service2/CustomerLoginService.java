package com.fennoren.ziliao.http.api.service2;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.OtherLoginLabelBean;
import com.fennoren.ziliao.bean.UserBean;

import io.reactivex.v;

import java.util.Map;

import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.u;

/**
 * @desc 登录-注册
 *
 */

public interface CustomerLoginService {

    /**
     * The params map becomes the query string of a GET.
     */
    @f(a = "api/customerInfo/getLabels")
    v<BaseUrlBean<OtherLoginLabelBean>> getLabels(@u Map<String, String> params);


    /**
     * All of these POST calls carry their parameters in the query string rather than a form body.
     */
    @o(a = "api/customerInfo/login")
    v<BaseUrlBean<UserBean>> login(@u Map<String, String> params);

    @o(a = "api/customer/register")
    v<BaseUrlBean<UserBean>> register(@u Map<String, String> params);

    @o(a = "api/customer/registerForMailNew")
    v<BaseUrlBean<UserBean>> registerForMailNew(@u Map<String, String> params);


    @o(a = "api/customer/registerOther")
    v<BaseUrlBean<UserBean>> registerOther(@u Map<String, String> params);
}
