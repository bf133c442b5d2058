/*
 * Sends the password login screen's account requests through UserModel and reports each result to
 * that screen's view. createModel builds the model with the view, and each method subscribes an
 * HttpObserver to the observable the model returns. phoneRegister, emailRegister and
 * thirdPartyRegister share identical handling. uploadLocation differs in what success and failure
 * show and has no error override.
 */
package com.fennoren.ziliao.ui.mvp.presenter;

import com.fennoren.ziliao.base.mvp.BasePresenter;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.http.model.UserModel;
import com.fennoren.ziliao.http.observer.HttpObserver;
import com.fennoren.ziliao.ui.mvp.contract.PasswordLoginContract;
import com.fennoren.ziliao.util.AppConfigUtil;

import java.util.Map;

/**
 * Registration presenter: every path subscribes to the model's request and turns a response code of
 * 0 into a shown user and any other code into a login error on the view.
 */
public class UserInfoPresenter extends BasePresenter<PasswordLoginContract.PasswordLoginView, UserModel> implements PasswordLoginContract.PasswordLoginPresenter {

    @Override
    protected void createModel() {
        // The model is given the view when it is created, so model and presenter report to the
        // same screen.
        model = new UserModel(view);
    }

    @Override
    public void phoneRegister(Map<String, String> params) {
        // Phone registration goes through the code login request.
        model.loginByCode(params).subscribe(new HttpObserver<BaseUrlBean<UserBean>>() {
            @Override
            public void onNext(BaseUrlBean<UserBean> info) {
                handleUser(info);
            }

            public void handleUser(BaseUrlBean<UserBean> info) {
                if (info.code == 0) {
                    // info.data is passed as it is, so a code of 0 with no data shows a null user.
                    view.showUser(info.data);
                } else {
                    view.showLoginError(info.code + "", info.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs the base observer's own error handling first. The view then
                // gets code "10001" with the network tip, the same code that LiveRoomPresenter
                // maps to that tip.
                super.onError(e);
                view.showLoginError("10001", AppConfigUtil.netErrorTips);
            }

        });
    }

    @Override
    public void emailRegister(Map<String, String> params) {
        // Email registration goes through the password login request.
        model.loginByPassword(params).subscribe(new HttpObserver<BaseUrlBean<UserBean>>() {
            @Override
            public void onNext(BaseUrlBean<UserBean> info) {
                handleUser(info);
            }

            public void handleUser(BaseUrlBean<UserBean> info) {
                if (info.code == 0) {
                    view.showUser(info.data);
                } else {
                    view.showLoginError(info.code + "", info.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showLoginError("10001", AppConfigUtil.netErrorTips);
            }
        });
    }

    @Override
    public void thirdPartyRegister(Map<String, String> params) {
        // Third-party registration goes through the QQ login request.
        model.loginByQQ(params).subscribe(new HttpObserver<BaseUrlBean<UserBean>>() {
            @Override
            public void onNext(BaseUrlBean<UserBean> info) {
                handleUser(info);
            }

            public void handleUser(BaseUrlBean<UserBean> info) {
                if (info.code == 0) {
                    view.showUser(info.data);
                } else {
                    view.showLoginError(info.code + "", info.message);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showLoginError("10001", AppConfigUtil.netErrorTips);
            }
        });
    }

    @Override
    public void uploadLocation(Map<String, String> params) {
        // Location upload goes through the WeChat login request. With no onError override here,
        // transport errors get only HttpObserver's default handling and the view is not told.
        model.loginByWeChat(params).subscribe(new HttpObserver<BaseUrlBean<UserBean>>() {
            @Override
            public void onNext(BaseUrlBean<UserBean> info) {
                handleUser(info);
            }

            // Unlike the registrations, success here only marks the location as reported and
            // failure goes to the register error, not the login error.
            public void handleUser(BaseUrlBean<UserBean> info) {
                if (info.code == 0) {
                    view.onLocationReported();
                } else {
                    view.showRegisterError(info.code + "", info.message);
                }
            }
        });
    }
}
