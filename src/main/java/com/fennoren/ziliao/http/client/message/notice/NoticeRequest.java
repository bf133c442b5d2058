/*
 * Loads a customer's official notices and marks them read through one OfficialNoticeApi per
 * instance. The load adapts the reply so the caller sees only the list, while markNoticesRead
 * hands its wrapper over unchanged.
 */
package com.fennoren.ziliao.http.client.message.notice;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.OfficialNoticeBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.OfficialNoticeApi;

import java.util.List;

/**
 * The official notices of OfficialNoticeActivity and OfficialNoticeDialogActivity, sent through
 * OfficialNoticeApi; the list arrives unwrapped, a non-zero code as a failure.
 */
public class NoticeRequest {
    private final OfficialNoticeApi api = new OfficialNoticeApi();

    public void getOfficialNotices(String customerId, Object tag, final ApiCallback<List<OfficialNoticeBean>> callback) {
        api.loadOfficialNotices(customerId, tag, new ApiCallback<BaseUrlBean<List<OfficialNoticeBean>>>() {
            @Override
            public void onSuccess(BaseUrlBean<List<OfficialNoticeBean>> result) {
                // For example, code 0 gives the caller result.data as the server sent it, while
                // code 7 gives onFailed("7", message).
                if (result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed("" + result.code, result.message);
                }
            }

            @Override
            public void onFailed(String code, String message) {
                callback.onFailed(code, message);
            }
        });
    }

    /** Marks one notice (its mass id) read. */
    public void markNoticesRead(String customerId, String massId, Object tag, ApiCallback<BaseUrlBean<Object>> callback) {
        // No code check here; the caller reads the code from the BaseUrlBean itself.
        api.markOfficialNoticeRead(customerId, massId, tag, callback);
    }
}
