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
         * A failed login or registration: the server code and its message.
         */
        void showAccount(String code, String msg);

        void showThirdParty(String account, String originPhone, String authenticationCode, String loginType, String openId, OtherLoginLabelBean otherLoginLabelBean, final int flag);

        void showUserInfo(UserBean userBean);

        void showToast(String message);
    }

    interface Presenter {
        void loginByPassword(Map<String, String> map);

        /**
         * Third-party login asks for the account's labels; the five strings and flag are echoed
         * back in showThirdParty.
         */
        void loginByThirdParty(Map<String, String> map, final String openid, final String unionid, final String platform, final String loginType, final String accessToken, final int flag);

        void register(Map<String, String> map);
    }
}
