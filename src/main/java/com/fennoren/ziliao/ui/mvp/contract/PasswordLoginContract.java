package com.fennoren.ziliao.ui.mvp.contract;

import com.fennoren.ziliao.base.FragmentLifecycleProvider;
import com.fennoren.ziliao.bean.UserBean;

import java.util.Map;

/**
 * Registration by phone, email or third-party account, and the location upload after it.
 */
public interface PasswordLoginContract {
    interface PasswordLoginView extends FragmentLifecycleProvider {
        /**
         * The location upload failed with this code and message.
         */
        void showRegisterError(String code, String msg);

        void showUser(UserBean userBean);

        void onLocationReported();

        /**
         * A failed registration: the server code (or "10001" for a network failure) and message.
         */
        void showLoginError(String code, String message);
    }

    interface PasswordLoginPresenter {
        void phoneRegister(Map<String, String> map);

        void emailRegister(Map<String, String> map);

        void thirdPartyRegister(Map<String, String> map);

        void uploadLocation(Map<String, String> map);
    }
}
