package com.fennoren.ziliao.http.api.service2;

import com.fennoren.ziliao.bean.BaseUrlBean;

import io.reactivex.v;

import java.util.Map;

import retrofit2.b.o;
import retrofit2.b.u;

/**
 * 用户定位
 *
 */

public interface CustomerPositionService {

    /**
     * Parameters are sent as URL query entries even though this is a POST.
     */
    @o(a = "api/customer/initCustomerPosition")
    v<BaseUrlBean<Object>> initCustomerPosition(@u Map<String, String> params);

}
