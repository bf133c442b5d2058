/*
 * Turns the account endpoints of AccountApi into callbacks that carry only the payload or a
 * failure. Each public method sends its params and tag through one AccountApi call and unwraps the
 * returned BaseUrlBean envelope. Code 0 hands result.data to the caller; any other code reaches
 * onFailed as a string with the server message. Transport failures pass through unchanged. The
 * methods share only the AccountApi built in the constructor, so they can be called in any order.
 */
package com.fennoren.ziliao.http.request;

import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckAccountBean;
import com.fennoren.ziliao.bean.MobileBean;
import com.fennoren.ziliao.bean.OutRichLevelBean;
import com.fennoren.ziliao.bean.SettingRichFilterBean;
import com.fennoren.ziliao.bean.SettingSendBean;
import com.fennoren.ziliao.bean.WxWithBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.AccountApi;

import java.util.Map;

public class AccountService {
    /**
     * Single AccountApi that every method delegates to, built once per service instance.
     */
    private AccountApi api;

    public AccountService() {
        api = new AccountApi();
    }

    /**
     * Same unwrapping as the other methods, plus one extra case: server code -4 becomes the fixed
     * code "30016" instead of "-4".
     */
    public void getWxWithdraw(Map<String, String> params, Object tag, final ApiCallback<WxWithBean> callback) {
        api.addWithWeixin(params, tag, new ApiCallback<BaseUrlBean<WxWithBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<WxWithBean> result) {
                // Success needs a non-null envelope and code 0; result.data is forwarded as is,
                // even when it is null.
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else if (result != null && result.code == -4) {
                    // For code -4 the caller gets data.lastCashoutAmt in the message slot instead
                    // of the server message, so onFailed must read the second argument as an
                    // amount for "30016".
                    callback.onFailed("30016", result.data.lastCashoutAmt);
                } else {
                    // Any other server code becomes its decimal string; for example code 5 with
                    // message "busy" arrives as onFailed("5", "busy").
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                // Network or parse failures from AccountApi keep their original code and message;
                // with a null callback they are silently dropped.
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Goes through boundWeixin and hands back the untyped data object on code 0.
     */
    public void submitSettingSave(Map<String, String> params, Object tag, final ApiCallback<Object> callback) {
        api.boundWeixin(params, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> result) {
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    // The numeric code is stringified here just as in getWxWithdraw, so callers
                    // can compare it with the raw server codes.
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Goes through isPrivilegeChart and delivers the SettingSendBean payload on code 0.
     */
    public void getSettingSend(Map<String, String> params, Object tag, final ApiCallback<SettingSendBean> callback) {
        api.isPrivilegeChart(params, tag, new ApiCallback<BaseUrlBean<SettingSendBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<SettingSendBean> result) {
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Goes through findRichInfo and delivers an OutRichLevelBean.
     */
    public void getOutRichLevel(Map<String, String> params, Object tag, final ApiCallback<OutRichLevelBean> callback) {
        api.findRichInfo(params, tag, new ApiCallback<BaseUrlBean<OutRichLevelBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<OutRichLevelBean> result) {
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Goes through getRichLevelAll and returns the same bean type as getOutRichLevel, so one
     * handler can serve both.
     */
    public void getOutRichLevelDetail(Map<String, String> params, Object tag, final ApiCallback<OutRichLevelBean> callback) {
        api.getRichLevelAll(params, tag, new ApiCallback<BaseUrlBean<OutRichLevelBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<OutRichLevelBean> result) {
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Goes through updatePrivilege; only success or failure matters to the caller, because the
     * Object payload is passed on untouched.
     */
    public void submitRichConfig(Map<String, String> params, Object tag, final ApiCallback<Object> callback) {
        api.updatePrivilege(params, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> result) {
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Goes through findPrivilege and delivers a SettingRichFilterBean when code is 0.
     */
    public void getRichFilter(Map<String, String> params, Object tag, final ApiCallback<SettingRichFilterBean> callback) {
        api.findPrivilege(params, tag, new ApiCallback<BaseUrlBean<SettingRichFilterBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<SettingRichFilterBean> result) {
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Goes through deletePhoneInformation with the given params; the data object is passed on when
     * code is 0.
     */
    public void submitRichSetting(Map<String, String> params, Object tag, final ApiCallback<Object> callback) {
        api.deletePhoneInformation(params, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> result) {
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Goes through addProblemFeedback; the outcome follows the same code-0 rule as every other
     * method here.
     */
    public void submitRichStatus(Map<String, String> params, Object tag, final ApiCallback<Object> callback) {
        api.addProblemFeedback(params, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> result) {
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Goes through checkAccountMobile and delivers a MobileBean.
     */
    public void getMobile(Map<String, String> params, Object tag, final ApiCallback<MobileBean> callback) {
        api.checkAccountMobile(params, tag, new ApiCallback<BaseUrlBean<MobileBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<MobileBean> result) {
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Goes through checkAccountStatus; the untyped data is forwarded on code 0.
     */
    public void submitAccountAction(Map<String, String> params, Object tag, final ApiCallback<Object> callback) {
        api.checkAccountStatus(params, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> result) {
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Goes through checkAccountVerify, with the same envelope handling as the other submit
     * methods.
     */
    public void submitAccountUpdate(Map<String, String> params, Object tag, final ApiCallback<Object> callback) {
        api.checkAccountVerify(params, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> result) {
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Goes through checkAccountRecord; a non-zero code arrives at the caller as its string form
     * together with result.message.
     */
    public void submitAccountVerify(Map<String, String> params, Object tag, final ApiCallback<Object> callback) {
        api.checkAccountRecord(params, tag, new ApiCallback<BaseUrlBean<Object>>() {
            @Override
            public void onSuccess(BaseUrlBean<Object> result) {
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    /**
     * Goes through checkAccountDetail and delivers a CheckAccountBean on code 0.
     */
    public void getCheckAccount(Map<String, String> params, Object tag, final ApiCallback<CheckAccountBean> callback) {
        api.checkAccountDetail(params, tag, new ApiCallback<BaseUrlBean<CheckAccountBean>>() {
            @Override
            public void onSuccess(BaseUrlBean<CheckAccountBean> result) {
                if (result != null && result.code == 0) {
                    callback.onSuccess(result.data);
                } else {
                    callback.onFailed(result.code + "", result.message);
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                if (callback != null) {
                    // Unlike the success path, this failure path checks for a null callback before
                    // calling it.
                    callback.onFailed(code, msg);
                }
            }
        });
    }

}
