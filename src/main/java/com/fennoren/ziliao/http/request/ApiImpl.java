/*
 * Implements ApiService by passing each request to one ApiServiceImpl, usually unchanged. Some
 * methods first check required inputs and fail through the callback without sending anything.
 * Others wrap the callback to parse or inspect the reply and map server codes to string error
 * codes. saveOrUpdateAccount, checkPayPassword, addJudge, findJudgeDetails, findIsJudge and
 * initCustomerPosition store the caller's listener in a field that their wrapper reads when the
 * reply arrives, so each reply goes to the listener of the latest call of that method. The methods
 * after isBlank give existing requests extra names and pass the callback straight to the client.
 */
package com.fennoren.ziliao.http.request;

import com.fennoren.ziliao.bean.AlipayBean;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.BasicProfileBean;
import com.fennoren.ziliao.bean.BillFilterItemBean;
import com.fennoren.ziliao.bean.CustomerBean;
import com.fennoren.ziliao.bean.JudgeAllBean;
import com.fennoren.ziliao.bean.JudgeBean;
import com.fennoren.ziliao.bean.TempBean;
import com.fennoren.ziliao.bean.VideoYellowBean;
import com.fennoren.ziliao.bean.homepager.PersonalDetailProfileBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ApiService;
import com.fennoren.ziliao.http.api.ApiServiceImpl;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ApiImpl implements ApiService {
    /**
     * Every request made by this class is sent through this single client instance.
     */
    private ApiServiceImpl apiClient = new ApiServiceImpl();
    /**
     * Listener of the latest checkPayPassword call. That method's wrapper reports to this field,
     * not to its own parameter.
     */
    private BaseRequest.ResultListener<String> passwordCallback;
    /**
     * Listener of the latest saveOrUpdateAccount call, read by that method's wrapper when the
     * reply arrives.
     */
    private BaseRequest.ResultListener<String> loginCallback;
    /**
     * Listener of the latest initCustomerPosition call. The alias methods reportLocation and
     * requestLocationReport do not set it.
     */
    private ApiCallback<BaseUrlBean<String>> stringCallback;
    /**
     * Listener of the latest findIsJudge call, read by its wrapper for both success and failure.
     */
    private ApiCallback<BaseUrlBean<JudgeBean>> judgeStatusCallback;
    /**
     * Listener of the latest findJudgeDetails call, read by its wrapper.
     */
    private ApiCallback<BaseUrlBean<JudgeAllBean>> judgeAllCallback;
    /**
     * Listener of the latest addJudge call. submitAssessment sends the same request without
     * touching it.
     */
    private ApiCallback<BaseUrlBean<JudgeBean>> judgeSubmitCallback;


    @Override
    public void login(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.login(params, tag, callback);
    }

    /**
     * Fails with "1" before any request when mobile is null, empty, or only spaces, tabs, CR or
     * LF. params itself must not be null, because get is called on it.
     */
    @Override
    public void checkMobileExistence(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        if (isBlank(params.get("mobile"))) {
            callback.onFailed("1", "手机号不能为空");
            return;
        }
        apiClient.checkMobileExistence(params, tag, callback);
    }

    @Override
    public void sendCode(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.sendCode(params, tag, callback);
    }

    @Override
    public void checkCode(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.checkCode(params, tag, callback);
    }

    @Override
    public void retrievePwd(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.retrievePwd(params, tag, callback);
    }

    @Override
    public void retrieve(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.retrieve(params, tag, callback);
    }

    /**
     * Only an exact empty sex value is rejected, with "11000". A missing key yields null, which
     * passes this check, and so does a value of spaces.
     */
    @Override
    public void register(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        if ("".equals(params.get("sex"))) {
            callback.onFailed("11000", "请选择您的性别");
            return;
        }
        apiClient.register(params, tag, callback);
    }

    @Override
    public void logout(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.logout(params, tag, callback);
    }

    @Override
    public void getWallet(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.getWallet(params, tag, callback);
    }

    @Override
    public void updatePhoto(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.updatePhoto(params, tag, callback);
    }

    /**
     * A nickName that isBlank treats as blank fails with an empty code string, and no request is
     * sent.
     */
    @Override
    public void updateNickName(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        if (isBlank(params.get("nickName"))) {
            callback.onFailed("", "昵称不能为空");
            return;
        }
        apiClient.updateNickName(params, tag, callback);
    }

    /**
     * Same rule as updateNickName, applied to motto: a blank value fails with an empty code and
     * sends nothing.
     */
    @Override
    public void updateMotto(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        if (isBlank(params.get("motto"))) {
            callback.onFailed("", "个性签名不能为空");
            return;
        }
        apiClient.updateMotto(params, tag, callback);
    }

    @Override
    public void updateAddress(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.updateAddress(params, tag, callback);
    }

    @Override
    public void findPersonalInfo(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.findPersonalInfo(params, tag, callback);
    }

    /**
     * Stores the listener in loginCallback, then parses the raw reply text with Gson into a
     * BaseUrlBean. Code 0 passes the message on as the result. Any other code reports a generic
     * exception with a null Call.
     */
    @Override
    public void saveOrUpdateAccount(Map<String, String> params, Object tag, BaseRequest.ResultListener<String> callback) throws Exception {
        this.loginCallback = callback;
        apiClient.saveOrUpdateAccount(params, tag, new BaseRequest.ResultListener() {
            @Override
            public void successCallback(Object responseData) {
                handleResponse((String) responseData);
            }

            public void handleResponse(String responseData) {
                Gson mGson = new Gson();
                // The raw BaseUrlBean class is used, so data is left untyped; only code and
                // message are read, and message is cast to String.
                BaseUrlBean baseBean = mGson.fromJson(responseData, BaseUrlBean.class);
                if (baseBean.code == 0) {
                    loginCallback.successCallback((String) baseBean.message);
                } else {
                    loginCallback.errorCallback(null, new Exception("出错了"));
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                // Transport errors are replaced by the app's configured network-error text. The
                // original Call is kept, but the original exception is dropped.
                String eMsg = AppConfigUtil.netErrorTips;
                loginCallback.errorCallback(call, new Exception(eMsg));
            }
        });
    }

    /**
     * Same flow as saveOrUpdateAccount, but it reports to passwordCallback, and a non-zero code
     * becomes a wrong-password exception.
     */
    @Override
    public void checkPayPassword(Map<String, String> params, Object tag, BaseRequest.ResultListener<String> callback) throws Exception {
        this.passwordCallback = callback;
        apiClient.checkPayPassword(params, tag, new BaseRequest.ResultListener() {
            @Override
            public void successCallback(Object responseData) {
                handleResponse((String) responseData);
            }

            public void handleResponse(String responseData) {
                Gson mGson = new Gson();
                BaseUrlBean baseBean = mGson.fromJson(responseData, BaseUrlBean.class);
                if (baseBean.code == 0) {
                    passwordCallback.successCallback((String) baseBean.message);
                } else {
                    passwordCallback.errorCallback(null, new Exception("密码错误"));
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                // As in saveOrUpdateAccount, only the configured network-error text reaches the
                // listener.
                String eMsg = AppConfigUtil.netErrorTips;
                passwordCallback.errorCallback(call, new Exception(eMsg));
            }
        });
    }

    @Override
    public void sendRedPacket(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.sendRedPacket(params, tag, callback);
    }

    @Override
    public void getHouseCertificate(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.getHouseCertificate(params, tag, callback);
    }

    @Override
    public void getSelfie(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.getSelfie(params, tag, callback);
    }

    @Override
    public void getIdCard(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.getIdCard(params, tag, callback);
    }

    @Override
    public void findUserInfo(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.findUserInfo(params, tag, callback);
    }

    @Override
    public void getExposureCoin(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.getExposureCoin(params, tag, callback);
    }

    @Override
    public void getImagePhoto(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.getImagePhoto(params, tag, callback);
    }

    @Override
    public void getMyPhotos(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.getMyPhotos(params, tag, callback);
    }

    @Override
    public void addChatRecord(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.addChatRecord(params, tag, callback);
    }

    /**
     * File parts and form fields are passed to the client together in one call.
     */
    @Override
    public void addRetroaction(Map<String, String> params, Map<String, File> files, Object tag, ApiCallback<String> callback) {
        apiClient.addRetroaction(params, files, tag, callback);
    }

    /**
     * Code 0 passes the whole bean on. -1 gives "10001" and -2 gives "10004", both with the server
     * message. Other codes give "10001" with the server message. A null reply gives "10001" with
     * the network-error text.
     */
    @Override
    public void addJudge(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<JudgeBean>> callback) {
        this.judgeSubmitCallback = callback;

        apiClient.addJudge(params, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleJudgeInfo((BaseUrlBean<JudgeBean>) result);
            }

            public void handleJudgeInfo(BaseUrlBean<JudgeBean> data) {
                if (data == null || data.code != 0) {
                    if (data != null && data.code == -1) {
                        judgeSubmitCallback.onFailed("10001", data.message);
                    } else if (data != null && data.code == -2) {
                        judgeSubmitCallback.onFailed("10004", data.message);
                    } else {
                        judgeSubmitCallback.onFailed("10001", data != null ? data.message : AppConfigUtil.netErrorTips);
                    }
                } else {
                    judgeSubmitCallback.onSuccess((BaseUrlBean<JudgeBean>) data);
                }
            }

            @Override
            public void onFailed(String code, String error) {
                // Transport failures keep their error text but are always reported as "10001".
                judgeSubmitCallback.onFailed("10001", error);
            }
        });

    }

    /**
     * Success needs code 0 and a non-empty JudgementList, and then passes the whole bean. On every
     * failure path the server message is dropped.
     */
    @Override
    public void findJudgeDetails(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<JudgeAllBean>> callback) {
        this.judgeAllCallback = callback;
        apiClient.findJudgeDetails(params, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleJudgeAll((BaseUrlBean<JudgeAllBean>) result);
            }

            public void handleJudgeAll(BaseUrlBean<JudgeAllBean> data) {
                if (data == null || data.code != 0 || data.data == null || data.data.JudgementList == null || data.data.JudgementList.size() <= 0) {
                    // Narrows the failure to the empty-list case. Code 0 with an empty or null
                    // list gives "10002". Code 0 with null data, a non-zero code, or a null reply
                    // gives "10001" with the network-error text.
                    if (data != null && data.code == 0 && data.data != null && (data.data.JudgementList == null || data.data.JudgementList.size() == 0)) {
                        judgeAllCallback.onFailed("10002", "数据为空");
                    } else {
                        judgeAllCallback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                } else {
                    judgeAllCallback.onSuccess((BaseUrlBean<JudgeAllBean>) data);
                }
            }

            @Override
            public void onFailed(String code, String error) {
                // The transport code and error are discarded and replaced by "10001" and the
                // configured network-error text.
                judgeAllCallback.onFailed("10001", AppConfigUtil.netErrorTips);
            }
        });
    }

    @Override
    public void findIsJudge(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<JudgeBean>> callback) {
        this.judgeStatusCallback = callback;
        apiClient.findIsJudge(params, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleJudgeDetail((BaseUrlBean<JudgeBean>) result);
            }

            public void handleJudgeDetail(BaseUrlBean<JudgeBean> data) {
                // isJudge "0" means the post can still be judged and counts as success. "1" means
                // already judged and gives "10005". Any other value gives "10001". If data or
                // data.data is null, "10001" is reported as well.
                if (data != null && data.data != null) {
                    if (data.data.isJudge.equals("0")) {
                        judgeStatusCallback.onSuccess(data);
                    } else if (data.data.isJudge.equals("1")) {
                        judgeStatusCallback.onFailed("10005", "您已经评价过该帖子，不能重复评价哦!");
                    } else {
                        judgeStatusCallback.onFailed("10001", AppConfigUtil.netErrorTips);
                    }
                } else {
                    judgeStatusCallback.onFailed("10001", AppConfigUtil.netErrorTips);
                }
            }

            @Override
            public void onFailed(String code, String error) {
                // Unlike the other wrappers in this class, the transport code and error are
                // forwarded as received.
                judgeStatusCallback.onFailed(code, error);
            }
        });
    }

    @Override
    public void addReply(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback) {
        apiClient.addReply(params, tag, callback);
    }

    @Override
    public void sendEmailCode(String customerId, String email, String email_idn, Object tag, ApiCallback<String> callback) {
        // Checks run in order: an exact empty email gives "10003", then anything failing
        // Utils.checkEmail gives "10004". A null email skips the first check and goes to
        // checkEmail.
        if ("".equals(email)) {
            callback.onFailed("10003", "邮箱不能为空");
            return;
        }
        if (!Utils.checkEmail(email)) {
            callback.onFailed("10004", "您输入的邮箱格式有误，请重新输入");
            return;
        }
        apiClient.sendEmailCode(customerId, email, email_idn, tag, callback);
    }

    @Override
    public void checkMobileCode(String emailOrMobileCode, String emailOrMobileId, String customerId, String mobile, Object tag, ApiCallback<String> callback) {
        // Only mobile is checked, and only for an exact empty string; spaces or null pass.
        if ("".equals(mobile)) {
            callback.onFailed("10003", "手机号不能为空");
            return;
        }
        apiClient.checkMobileCode(emailOrMobileCode, emailOrMobileId, customerId, mobile, tag, callback);
    }

    @Override
    public void saveLimitPrice(String customerId, int limitPrice, Object tag, ApiCallback<String> callback) {
        apiClient.saveLimitPrice(customerId, limitPrice, tag, callback);
    }

    @Override
    public void setCoinIncomeNotice(String customerId, int isOnOff, Object tag, ApiCallback<String> callback) {
        apiClient.setCoinIncomeNotice(customerId, isOnOff, tag, callback);
    }

    @Override
    public void setMessageNotice(String customerId, int isOnOff, Object tag, ApiCallback<String> callback) {
        apiClient.setMessageNotice(customerId, isOnOff, tag, callback);
    }

    @Override
    public void setAccountProtect(String customerId, int acctProtect, Object tag, ApiCallback<String> callback) {
        apiClient.setAccountProtect(customerId, acctProtect, tag, callback);
    }

    @Override
    public void getAccountDevices(String customerId, int pageIndex, int pageItemCount, Object tag, ApiCallback<String> callback) {
        apiClient.getAccountDevices(customerId, pageIndex, pageItemCount, tag, callback);
    }



    /**
     * Code 0 passes the whole bean. -2 gives "10002", and any other code or a null reply gives
     * "10004". Both failures carry an empty message, so the server message never reaches the
     * caller.
     */
    @Override
    public void initCustomerPosition(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback) {
        this.stringCallback = callback;
        apiClient.initCustomerPosition(params, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseUrlBean<String>) result);
            }

            public void handleResult(BaseUrlBean<String> data) {
                if (data == null || data.code != 0) {
                    if (data != null && data.code == -2) {
                        stringCallback.onFailed("10002", "");
                    } else {
                        stringCallback.onFailed("10004", "");
                    }
                } else {
                    stringCallback.onSuccess((BaseUrlBean<String>) data);
                }
            }

            @Override
            public void onFailed(String type, String error) {
                // Transport failures give "10001" and keep their error text.
                stringCallback.onFailed("10001", error);
            }
        });
    }

    /**
     * A card number that isBlank treats as blank fails with "10004" without a request. customerId
     * is not checked.
     */
    @Override
    public void getBankCardInfo(String customerId, String bankCardNo, Object tag, ApiCallback<String> callback) {
        if (isBlank(bankCardNo)) {
            callback.onFailed("10004", "卡号不能为空");
            return;
        }
        apiClient.getBankCardInfo(customerId, bankCardNo, tag, callback);
    }

    @Override
    public void getHomeAd(String picType, String unused, Object tag, ApiCallback<String> callback) {
        apiClient.getHomeAd(picType, unused, tag, callback);
    }

    @Override
    public void getAccountInfo(String customerId, Object tag, ApiCallback<String> callback) {
        apiClient.getAccountInfo(customerId, tag, callback);
    }

    @Override
    public void postForRawResult(Map<String, String> params, Object tag, ApiCallback<String> callback) {
        apiClient.postForRawResult(params, tag, callback);
    }

    @Override
    public void findCustomerInfo(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PersonalDetailProfileBean>> callback) {
        apiClient.findCustomerInfo(params, tag, callback);
    }

    @Override
    public void getPayTn(String customerId, String money, Object tag, ApiCallback<String> callback) {
        apiClient.getPayTn(customerId, money, tag, callback);
    }

    @Override
    public void getVideoCustomerInfo(String customerId, String payCustomerId, String callId, String selfTradeId, Object tag, ApiCallback<BaseUrlBean<CustomerBean>> callback) {
        apiClient.getVideoCustomerInfo(customerId, payCustomerId, callId, selfTradeId, tag, callback);
    }

    @Override
    public void checkVideoImage(String customerId, String opCustomerId, String img, String tradeId, Object tag, ApiCallback<BaseUrlBean<VideoYellowBean>> callback) {
        apiClient.checkVideoImage(customerId, opCustomerId, img, tradeId, tag, callback);
    }

    @Override
    public void getBillFilterItems(Map<String, String> params, Object tag, ApiCallback<List<BillFilterItemBean>> callback) {
        apiClient.getBillFilterItems(params, tag, callback);
    }

    /**
     * Success needs code 0 and non-null data. On failure the server code itself becomes the error
     * code: code 0 with null data gives onFailed("0", message), and code -5 gives onFailed("-5",
     * message). Only a null reply uses "10001" with the network-error text.
     */
    @Override
    public void editProfile(BasicProfileBean profileBean, Object tag, ApiCallback<BaseUrlBean<TempBean>> callback) {
        apiClient.editProfile(profileBean, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseUrlBean<TempBean>) result);
            }

            public void handleResult(BaseUrlBean<TempBean> data) {
                if (data == null || data.code != 0 || data.data == null) {
                    callback.onFailed(data != null ? data.code + "" : "10001", data != null ? data.message : AppConfigUtil.netErrorTips);
                } else {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String type, String error) {
                // Transport failures pass their type and error through unchanged, as in
                // editNeedProfile and editAlbums.
                callback.onFailed(type, error);
            }
        });


    }

    /**
     * Only the code is checked. Code 0 passes the whole bean even when data is null, and any other
     * code is forwarded as its string together with the server message.
     */
    @Override
    public void editNeedProfile(String customerId, String img, String live, String bigImg, String smallImg, Object tag, ApiCallback<BaseUrlBean<Object>> callback) {
        apiClient.editNeedProfile(customerId, img, live, bigImg, smallImg, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseUrlBean<Object>) result);
            }

            public void handleResult(BaseUrlBean<Object> data) {
                if (data.code == 0) {
                    callback.onSuccess(data);
                } else {
                    callback.onFailed(data.code + "", data.message);
                }
            }

            @Override
            public void onFailed(String type, String error) {
                callback.onFailed(type, error);
            }
        });


    }

    /**
     * Like editProfile, except that success does not need non-null data; only a null reply or a
     * non-zero code fails.
     */
    @Override
    public void editAlbums(String customerId, String albums, Object tag, ApiCallback<BaseUrlBean<Object>> callback) {
        apiClient.editAlbums(customerId, albums, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleResult((BaseUrlBean<Object>) result);
            }

            public void handleResult(BaseUrlBean<Object> data) {
                // The server code is forwarded as a string, as in editProfile.
                if (data == null || data.code != 0) {
                    callback.onFailed(data != null ? data.code + "" : "10001", data != null ? data.message : AppConfigUtil.netErrorTips);
                } else {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed(String type, String error) {
                callback.onFailed(type, error);
            }
        });


    }

    @Override
    public void cashOut(String customerId, String targetType, String targetName, String targetAcct, String amt, String cashOutType, Object tag, ApiCallback<String> callback) {
        // Fields are checked in order targetName, targetAcct, amt, and the first exact empty string
        // wins; all three use "10003". customerId, targetType and cashOutType are not checked.
        if ("".equals(targetName)) {
            callback.onFailed("10003", "姓名不能为空");
            return;
        }
        if ("".equals(targetAcct)) {
            callback.onFailed("10003", "支付宝账号不能为空");
            return;
        }
        if ("".equals(amt)) {
            callback.onFailed("10003", "提现金额不能为空");
            return;
        }
        apiClient.cashOut(customerId, targetType, targetName, targetAcct, amt, cashOutType, tag, callback);
    }

    @Override
    public void getAliPayInfo(String customId, Object tag, ApiCallback<BaseUrlBean<AlipayBean>> callback) {
        apiClient.getAliPayInfo(customId, tag, callback);
    }

    @Override
    public void createCashOutOrder(String customerId, Object tag, ApiCallback<String> callback) {
        apiClient.createCashOutOrder(customerId, tag, callback);
    }

    @Override
    public void bindBankCard(String customerId, String bankCardNo, String bankCardType, String bankMobile, String idNo, String idType, String name, String openBank, String openBankAdr, Object tag, ApiCallback<String> callback) {
        apiClient.bindBankCard(customerId, bankCardNo, bankCardType, bankMobile, idNo, idType, name, openBank, openBankAdr, tag, callback);
    }

    @Override
    public void withdraw(String customerId, String targetBank, String amt, String targetType, String targetAcct, String targetName, String cashOutType, Object tag, ApiCallback<String> callback) {
        apiClient.withdraw(customerId, targetBank, amt, targetType, targetAcct, targetName, cashOutType, tag, callback);
    }

    // Only space, tab, CR and LF count as blank.
    public static boolean isBlank(CharSequence cs) {
        int strLen;
        // Null and zero length return true before the scan. For example, "  \t" scans three
        // characters and returns true, while " a" stops at the 'a' and returns false.
        if (cs == null || (strLen = cs.length()) == 0 || "".equals(cs)) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            char ch = cs.charAt(i);
            if (ch != ' ' && ch != '\t' && ch != '\r' && ch != '\n') {
                return false;
            }
        }
        return true;
    }

    // The screens call the account requests of ApiServiceImpl under these names.

    /** SMS code to a mobile (login on a new device, register, bind, reset). */
    public void sendSmsCode(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.sendCode(params, tag, callback);
    }

    /**
     * Sends the same request as sendSmsCode and sendCode. The raw callback goes straight to the
     * client.
     */
    public void sendVerifyCode(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.sendCode(params, tag, callback);
    }

    /** Checks an SMS code. */
    public void verifyCode(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.checkCode(params, tag, callback);
    }

    /**
     * Another name for checkCode, like verifyCode and checkSmsCode. No input is checked before
     * sending.
     */
    public void verifySmsCode(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.checkCode(params, tag, callback);
    }

    public void checkSmsCode(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.checkCode(params, tag, callback);
    }

    /** Whether a mobile or account is already registered. */
    public void checkAccount(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.checkMobileExistence(params, tag, callback);
    }

    public void checkMobile(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.checkMobileExistence(params, tag, callback);
    }

    /**
     * Another name for login, forwarded without any wrapping.
     */
    public void requestLogin(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.login(params, tag, callback);
    }

    /** Wallet and account figures of a user; the callback receives the reply text. */
    public void findMyInfo(String customerId, Object tag, ApiCallback callback) {
        apiClient.getAccountInfo(customerId, tag, callback);
    }

    /**
     * Another name for getWallet; the callback is passed through unchanged.
     */
    public void getWalletBalance(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.getWallet(params, tag, callback);
    }

    /**
     * Another name for getPayTn; customerId and money are sent as given.
     */
    public void requestPaymentTn(String customerId, String money, Object tag, ApiCallback callback) {
        apiClient.getPayTn(customerId, money, tag, callback);
    }

    /** Location of the user for the nearby list. */
    public void reportLocation(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.initCustomerPosition(params, tag, callback);
    }

    /**
     * Like reportLocation, this passes the caller's callback straight to the client. The code
     * mapping of initCustomerPosition does not apply, and stringCallback is left unchanged.
     */
    public void requestLocationReport(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback) {
        apiClient.initCustomerPosition(params, tag, callback);
    }

    /**
     * Sends the addJudge request without addJudge's code mapping, so the caller sees the reply as
     * the client delivers it.
     */
    public void submitAssessment(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.addJudge(params, tag, callback);
    }

    /**
     * Same request as addReply, with the callback passed through.
     */
    public void submitReply(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.addReply(params, tag, callback);
    }

    /**
     * Goes straight to the client, so the empty and format checks of sendEmailCode are not applied
     * here.
     */
    public void bindEmail(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.bindEmail(params, tag, callback);
    }

    /** Recharge: the order, then the Alipay or WeChat Pay request for it. */
    public void requestCashIn(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.requestCashIn(params, tag, callback);
    }

    public void queryAlipayUrl(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.queryAlipayUrl(params, tag, callback);
    }

    public void requestWxPayOrder(Map<String, String> params, Object tag, ApiCallback callback) {
        apiClient.requestWxPayOrder(params, tag, callback);
    }
}
