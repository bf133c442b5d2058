/*
 * Declares the view and presenter pair for the message screen's background checks. These cover
 * base URL and domain lookups, login and status checks, unread counts, missed messages and
 * location reports. Each presenter request has a view method for its answer. startPolling and
 * stopPolling bracket a repeating job.
 */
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

public interface MessageContract {
    /**
     * Answers come back wrapped in BaseUrlBean for status and login checks, while errors and
     * notices arrive as a type with a message.
     */
    interface MessageView extends ResultListener<MessagePresenter> {
        void showStatus(BaseUrlBean<CheckStatusBean> checkStatusBean);

        void showLoginCheck(BaseUrlBean<CheckLoginBean> base);

        void showNotice(String type, String msg);

        void showMessageNum(MessageNumBean messageNumBean);

        void showErrorCode(int type, String msg);

        void showDomain(int type, EmergencyDomainBean emergencyUrlBean);

        void showWarning(String reqcode, String msg);

        void showMissedMessages(List<MissMsgBean.UnconnectedData> list);

        void showDetail(String type, String value);
    }

    /**
     * fetchData, checkDomain, fetchBaseUrl and checkStatus take a tag or key that identifies the
     * caller's request.
     */
    interface MessagePresenter extends ScrollListener {
        void reportLocation(String customerId, double longitude, double latitude, String address);

        void fetchData(int flag, String tag, Object key);

        void loginCheck(String from, String customerId);

        void checkDomain(String tag);

        void fetchBaseUrl(String tag);

        void startPolling();

        void loadMissedMessages();

        void checkStatus(String tag);

        void loadMessageNum();

        void loadDomain(String domain);

        /**
         * Counterpart of startPolling; call it when the screen stops so the repeating job ends.
         */
        void stopPolling();

        void clearUnread();
    }
}
