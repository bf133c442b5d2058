package com.fennoren.ziliao.ui.mvp.contract;

import com.fennoren.ziliao.base.FragmentLifecycleProvider;
import com.fennoren.ziliao.bean.OtherLoginLabelBean;
import com.fennoren.ziliao.bean.UserBean;

import java.util.Map;

/**
 * Login by phone code or third-party account.
 */
public interface LoginContract {
    interface LoginView extends FragmentLifecycleProvider {
        /**
         * A third-party account with no bound phone number leads here instead of to login success.
         */
        void onNeedBindPhone(String account, String openId);

        void onOtherLoginResult(String account, String originPhone, String authenticationCode, String loginType, String openId, OtherLoginLabelBean otherLoginLabelBean, final int flag);

        void onLoginSuccess(UserBean userBean);

        void showError(String message);
    }

    interface LoginPresenter {
        void login(Map<String, String> map);

        /**
         * Third-party login takes the platform openid, unionid and access token; flag is echoed
         * back in onOtherLoginResult.
         */
        void otherLogin(Map<String, String> map, final String openid, final String unionid, final String platform, final String loginType, final String accessToken, final int flag);

        void sendCode(Map<String, String> map);
    }
}
