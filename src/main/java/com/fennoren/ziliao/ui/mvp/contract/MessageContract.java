package com.fennoren.ziliao.ui.mvp.contract;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckLoginBean;
import com.fennoren.ziliao.bean.CheckStatusBean;
import com.fennoren.ziliao.bean.MessageNumBean;
import com.fennoren.ziliao.bean.MissMsgBean;
import com.fennoren.ziliao.bean.banner.EmergencyDomainBean;
import com.listener.ResultListener;
import com.listener.ScrollListener;

import java.util.List;

/**
 * MVP pair for the main message screen's background checks, including login and status checks,
 * unread counts, missed messages and fallback domains.
 */
public interface MessageContract {
    interface MessageView extends ResultListener<MessagePresenter> {
        void onCheckStatus(BaseUrlBean<CheckStatusBean> checkStatusBean);

        void onCheckLogin(BaseUrlBean<CheckLoginBean> base);

        void showMessage(String type, String msg);

        void onMessageNum(MessageNumBean messageNumBean);

        void handleCustomer(int type, String customerId);

        /**
         * type says which request the emergency domain answers.
         */
        void onEmergencyDomain(int type, EmergencyDomainBean emergencyUrlBean);

        /**
         * Failures carry the request code, so one handler can tell the calls apart.
         */
        void onRequestFailed(String reqcode, String msg);

        /**
         * Missed messages are given as a list of unconnected-call records.
         */
        void onMissedMessages(List<MissMsgBean.UnconnectedData> list);

        void handleIntentExtras(String type, String value);
    }

    interface MessagePresenter extends ScrollListener {
        void uploadLocation(String customerId, double latitude, double longitude, String address);

        void downloadFile(int requestCodeFile, String url, Object key);

        void uploadFile(String path, String customerId);

        void updateTitle(String title);

        void uploadLog(String path);

        void checkLogin();

        void loadMissedMessages(String tFrom);

        void checkStatus();

        void loadMessageNum(String tFrom);

        void loadEmergencyDomain();

        void loadConfig();

        /**
         * Releases presenter resources; call it when the screen is destroyed.
         */
        void release();
    }
}
