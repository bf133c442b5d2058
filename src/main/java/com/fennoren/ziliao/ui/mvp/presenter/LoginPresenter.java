/*
 * Presenter for password login, third-party login and registration, built on BasePresenter with a
 * LoginRepository made from the view in createModel. Each method subscribes an HttpObserver to the
 * repository's observable and maps the reply's code to a view callback, with code 0 as success. On
 * error the base handler runs first, and the view then gets the network error tip, under code
 * "10001" for the account callbacks.
 */
package com.fennoren.ziliao.ui.mvp.presenter;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.OtherLoginLabelBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.base.mvp.BasePresenter;
import com.fennoren.ziliao.http.model.LoginRepository;
import com.fennoren.ziliao.http.observer.HttpObserver;
import com.fennoren.ziliao.ui.mvp.contract.LoginContract;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.google.gson.Gson;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView, LoginRepository>
        implements LoginContract.Presenter {

    @Override
    protected void createModel() {
        model = new LoginRepository(view);
    }

    @Override
    public void loginByPassword(Map<String, String> params) {
        // A failed login that carries data passes that data as JSON built by Gson, so the view
        // gets a string either way. For code 2 with data the call is showAccount("2", json);
        // without data it carries the message.
        model.login(params).subscribe(new HttpObserver<BaseUrlBean<UserBean>>() {
            @Override
            public void onNext(BaseUrlBean<UserBean> bean) {
                if (bean.code == 0) {
                    view.showUserInfo(bean.data);
                } else if (bean.data != null) {
                    view.showAccount("" + bean.code, new Gson().toJson(bean.data));
                } else {
                    view.showAccount("" + bean.code, bean.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showAccount("10001", AppConfigUtil.netErrorTips);
            }
        });

    }

    @Override
    public void loginByThirdParty(Map<String, String> params, String loginType, String openId, String userName, String icon, String sex, int code) {
        model.loginThirdParty(params).subscribe(new HttpObserver<BaseUrlBean<OtherLoginLabelBean>>() {
            @Override
            public void onNext(BaseUrlBean<OtherLoginLabelBean> bean) {
                if (bean.code == 0) {
                    view.showThirdParty(loginType, openId, userName, icon, sex, bean.data, code);
                } else {
                    view.showToast("" + bean.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showToast(AppConfigUtil.netErrorTips);
            }
        });
    }

    @Override
    public void register(Map<String, String> params) {
        model.register(params).subscribe(new HttpObserver<BaseUrlBean<UserBean>>() {
            @Override
            public void onNext(BaseUrlBean<UserBean> bean) {
                if (bean.code == 0) {
                    view.showUserInfo(bean.data);
                } else {
                    // Concatenation with "" turns a null message into the text "null" rather than
                    // passing null.
                    view.showAccount("" + bean.code, "" + bean.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showAccount("10001", AppConfigUtil.netErrorTips);
            }
        });
    }

}
