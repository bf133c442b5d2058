package com.fennoren.ziliao.ui.mvp.contract;

import com.fennoren.ziliao.base.FragmentLifecycleProvider;
import com.fennoren.ziliao.bean.UserBean;

import java.util.Map;

/**
 * Account login with a password, plus code sending, password reset and account checks.
 */
public interface PasswordLoginContract {
    interface PasswordLoginView extends FragmentLifecycleProvider {
        /**
         * The token and customer id arrive before the full user bean on a successful login.
         */
        void onTokenReceived(String token, String customerId);

        void onLoginSuccess(UserBean userBean);

        void onCodeSent();

        /**
         * The failure carries a diamond value beside the message, for the view to handle.
         */
        void onLoginFailed(String diamond, String message);
    }

    interface PasswordLoginPresenter {
        void login(Map<String, String> map);

        void sendCode(Map<String, String> map);

        void resetPassword(Map<String, String> map);

        void checkAccount(Map<String, String> map);
    }
}
