/*
 * Turns each login call of CustomerLoginService into an Observable through the inherited
 * transform, using the lifecycle given to the constructor. The caller builds the params map and
 * subscribes; this class adds no keys of its own.
 */
package com.fennoren.ziliao.http.model;

import com.fennoren.ziliao.base.FragmentLifecycleProvider;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.OtherLoginLabelBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.http.MyInfoApi;
import com.fennoren.ziliao.http.RxHelper;
import com.fennoren.ziliao.http.api.service2.CustomerLoginService;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Login and registration requests of the login screens. The view is the screen, whose lifecycle
 * ends the requests; replies come on the main thread.
 */
public class LoginRepository extends RxHelper {

    /**
     * Each repository creates its own service through MyInfoApi when it is constructed.
     */
    private final CustomerLoginService service = MyInfoApi.create(CustomerLoginService.class);

    public LoginRepository(Object view) {
        // Only a FragmentLifecycleProvider is passed on; any other object, or null, gives RxHelper
        // null.
        super(view instanceof FragmentLifecycleProvider ? (FragmentLifecycleProvider) view : null);
    }

    /** Account (phone, account number or email) and password. */
    public Observable<BaseUrlBean<UserBean>> login(Map<String, String> params) {
        return transform(service.login(params));
    }

    /** Labels of a third-party account (WeChat, QQ, Weibo), which tell whether it is registered. */
    public Observable<BaseUrlBean<OtherLoginLabelBean>> loginThirdParty(Map<String, String> params) {
        return transform(service.getLabels(params));
    }

    public Observable<BaseUrlBean<UserBean>> register(Map<String, String> params) {
        return transform(service.register(params));
    }
}
