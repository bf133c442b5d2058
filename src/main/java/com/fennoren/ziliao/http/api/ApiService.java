/*
 * Declares the client's calls to the server API. Each call takes its inputs, an Object tag and a
 * callback, and reports its result through that callback instead of a return value. Inputs come as
 * a Map of request parameters, as a bean, or as positional Strings and ints. The callback type
 * shows how much decoding is done: BaseUrlBean and List types arrive decoded, while
 * ApiCallback<String> hands the caller a plain String to parse, for instance with ResponseParser.
 */
package com.fennoren.ziliao.http.api;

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
import com.fennoren.ziliao.http.api.base.BaseRequest;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface ApiService {
    /**
     * Map-based calls carry their parameter names and values in the map itself. The interface
     * fixes neither the keys nor which of them are required.
     */
    void addReply(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback);
    void initCustomerPosition(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<String>> callback);
    /**
     * The result here is a plain String with no BaseUrlBean around it, so any code or message
     * check is left to the caller.
     */
    void postForRawResult(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void findCustomerInfo(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<PersonalDetailProfileBean>> callback);
    /**
     * Delivers a List directly, with no BaseUrlBean wrapper around it.
     */
    void getBillFilterItems(Map<String, String> params, Object tag, ApiCallback<List<BillFilterItemBean>> callback);
    /**
     * Takes the whole profile as one bean instead of a parameter map.
     */
    void editProfile(BasicProfileBean profileBean, Object tag, ApiCallback<BaseUrlBean<TempBean>> callback);
    /**
     * The customer id is passed per call for this and most of the other String-first methods. The
     * ints and strings follow in the given positional order, so swapping same-typed arguments
     * compiles silently.
     */
    void getAccountDevices(String customerId, int pageIndex, int pageItemCount, Object tag, ApiCallback<String> callback);
    void saveLimitPrice(String customerId, int limitPrice, Object tag, ApiCallback<String> callback);
    void getAliPayInfo(String customId, Object tag, ApiCallback<BaseUrlBean<AlipayBean>> callback);
    void getBankCardInfo(String customerId, String bankCardNo, Object tag, ApiCallback<String> callback);
    void sendEmailCode(String customerId, String email, String email_idn, Object tag, ApiCallback<String> callback);
    /**
     * Here customerId comes third, after the two code and id strings, unlike the customerId-first
     * methods around it.
     */
    void checkMobileCode(String emailOrMobileCode, String emailOrMobileId, String customerId, String mobile, Object tag, ApiCallback<String> callback);
    void editNeedProfile(String customerId, String img, String live, String bigImg, String smallImg, Object tag, ApiCallback<BaseUrlBean<Object>> callback);
    void cashOut(String customerId, String targetType, String targetName, String targetAcct, String amt, String cashOutType, Object tag, ApiCallback<String> callback);
    /**
     * cashOut and withdraw share most of their parameters but in different orders, and withdraw
     * adds targetBank. Arguments copied from one call to the other must be matched by name, not by
     * position.
     */
    void withdraw(String customerId, String targetBank, String amt, String targetType, String targetAcct, String targetName, String cashOutType, Object tag, ApiCallback<String> callback);
    /**
     * Nine Strings come in a row before the tag, and only their order maps each value to its
     * field.
     */
    void bindBankCard(String customerId, String bankCardNo, String bankCardType, String bankMobile, String idNo, String idType, String name, String openBank, String openBankAdr, Object tag, ApiCallback<String> callback);
    /**
     * Unlike the ApiCallback methods, this one reports through BaseRequest.ResultListener and
     * declares throws Exception, so callers must catch or propagate it. checkPayPassword below has
     * the same form.
     */
    void saveOrUpdateAccount(Map<String, String> param, Object tag, BaseRequest.ResultListener<String> resultListener) throws Exception;
    void login(Map<String, String> params, Object tag, ApiCallback<String> callback);
    /**
     * Takes a second map, from names to File objects, next to the String parameter map.
     */
    void addRetroaction(Map<String, String> params, Map<String, File> fileParams, Object tag, ApiCallback<String> callback);
    /**
     * Several of these repeat an earlier signature exactly, so only the name tells the endpoints
     * apart.
     */
    void setCoinIncomeNotice(String customerId, int isOnOff, Object tag, ApiCallback<String> callback);
    void createCashOutOrder(String customerId, Object tag, ApiCallback<String> callback);
    void getHomeAd(String picType, String unused, Object tag, ApiCallback<String> callback);
    /**
     * Needs four separate ids and delivers a decoded CustomerBean inside BaseUrlBean.
     */
    void getVideoCustomerInfo(String customerId, String payCustomerId, String callId, String selfTradeId, Object tag, ApiCallback<BaseUrlBean<CustomerBean>> callback);
    void checkPayPassword(Map<String, String> param, Object tag, BaseRequest.ResultListener<String> resultListener) throws Exception;
    void checkMobileExistence(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void setMessageNotice(String customerId, int isOnOff, Object tag, ApiCallback<String> callback);
    void getAccountInfo(String customerId, Object tag, ApiCallback<String> callback);
    void getPayTn(String customerId, String money, Object tag, ApiCallback<String> callback);
    /**
     * Returns a decoded VideoYellowBean inside BaseUrlBean, where most of the neighbouring calls
     * return a raw String.
     */
    void checkVideoImage(String customerId, String opCustomerId, String img, String tradeId, Object tag, ApiCallback<BaseUrlBean<VideoYellowBean>> callback);
    void sendCode(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void setAccountProtect(String customerId, int acctProtect, Object tag, ApiCallback<String> callback);
    void editAlbums(String customerId, String albums, Object tag, ApiCallback<BaseUrlBean<Object>> callback);
    void checkCode(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void retrievePwd(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void retrieve(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void register(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void logout(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void getWallet(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void updatePhoto(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void updateNickName(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void updateMotto(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void updateAddress(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void findPersonalInfo(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void sendRedPacket(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void getHouseCertificate(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void getSelfie(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void getIdCard(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void findUserInfo(Map<String, String> map, Object tag, ApiCallback<String> callback);
    void getExposureCoin(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void getImagePhoto(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void getMyPhotos(Map<String, String> params, Object tag, ApiCallback<String> callback);
    void addChatRecord(Map<String, String> params, Object tag, ApiCallback<String> callback);
    /**
     * addJudge and findIsJudge both produce BaseUrlBean<JudgeBean>. The same bean type serves
     * both.
     */
    void addJudge(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<JudgeBean>> callback);
    /**
     * Uses JudgeAllBean, unlike the JudgeBean of the two calls around it.
     */
    void findJudgeDetails(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<JudgeAllBean>> callback);
    void findIsJudge(Map<String, String> params, Object tag, ApiCallback<BaseUrlBean<JudgeBean>> callback);
}
