/*
 * Same wiring as LoginRepository: each method hands its params to one CustomerLoginService call,
 * returns it through transform and leaves subscribing to the caller.
 */
package com.fennoren.ziliao.http.model;

import com.fennoren.ziliao.base.FragmentLifecycleProvider;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.http.MyInfoApi;
import com.fennoren.ziliao.http.RxHelper;
import com.fennoren.ziliao.http.api.service2.CustomerLoginService;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Requests of the registration screen (SettingSexAndAgeActivity), each signing in the new
 * account: a phone with its SMS code registers by phone, a mail address with its password by
 * mail; a QQ or WeChat login goes to the third-party registration, which signs in an account
 * already bound to the openid.
 */
public class UserModel extends RxHelper {

    private final CustomerLoginService service = MyInfoApi.create(CustomerLoginService.class);

    public UserModel(Object view) {
        // A view that is not a FragmentLifecycleProvider leaves RxHelper with null.
        super(view instanceof FragmentLifecycleProvider ? (FragmentLifecycleProvider) view : null);
    }

    public Observable<BaseUrlBean<UserBean>> loginByCode(Map<String, String> params) {
        // Calls register, the same endpoint LoginRepository.register calls.
        return transform(service.register(params));
    }

    public Observable<BaseUrlBean<UserBean>> loginByPassword(Map<String, String> params) {
        return transform(service.registerForMailNew(params));
    }

    public Observable<BaseUrlBean<UserBean>> loginByQQ(Map<String, String> params) {
        // QQ and WeChat both reach registerOther, so only the params map the caller builds tells
        // the two apart.
        return transform(service.registerOther(params));
    }

    public Observable<BaseUrlBean<UserBean>> loginByWeChat(Map<String, String> params) {
        return transform(service.registerOther(params));
    }
}
