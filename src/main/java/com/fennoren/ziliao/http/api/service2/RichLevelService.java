package com.fennoren.ziliao.http.api.service2;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.OutRichLevelBean;
import com.fennoren.ziliao.bean.SettingRichFilterBean;

import io.reactivex.v;

import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.t;

/**
 * 屏蔽富豪获取等级
 *
 */

public interface RichLevelService {

    /**
     * customerId is sent as the "customerId" query parameter.
     */
    @f(a = "api/richLevel/findPrivilege")
    v<BaseUrlBean<SettingRichFilterBean>> findPrivilege(@t(a = "customerId") String customerId);

    /**
     * privilegeJsons is passed as a single query string value; the caller must serialize it
     * beforehand.
     */
    @o(a = "api/richLevel/updatePrivilege")
    v<BaseUrlBean<Object>> updatePrivilege(@t(a = "customerId") String customerId, @t(a = "privilegeJsons") String privilegeJsons);

    @f(a = "api/richLevel/getRichLevelAll")
    v<BaseUrlBean<OutRichLevelBean>> getRichLevelAll(@t(a = "customerId") String customerId);
}
