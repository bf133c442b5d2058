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

/**
 * Contract for every network call. Each method reports back through its callback instead of
 * returning a value, so callers must not expect a result when the call returns. The tag argument
 * is passed along with each request unchanged.
 */
public interface ApiService {
    /**
     * The two BaseUrlBean<String> requests share a signature. Only the method chosen tells them
     * apart, so callers must pick by name.
     */
    void requestBaseUrlString(Map<String, String> p, Object tag, ApiCallback<BaseUrlBean<String>> cb);
    void requestBaseUrlToken(Map<String, String> p, Object tag, ApiCallback<BaseUrlBean<String>> cb);
    /**
     * Returns the body undecoded. Callers that need data must parse it themselves, for example
     * with ResponseParser.
     */
    void requestRawString(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestPersonalDetail(Map<String, String> p, Object tag, ApiCallback<BaseUrlBean<PersonalDetailProfileBean>> cb);
    void requestBillFilters(Map<String, String> p, Object tag, ApiCallback<List<BillFilterItemBean>> cb);
    /**
     * The only method here that takes a bean rather than loose strings or a map.
     */
    void submitBasicProfile(BasicProfileBean b, Object tag, ApiCallback<BaseUrlBean<TempBean>> cb);
    /**
     * The url is passed per call for this and the other url-first methods. The ints and strings
     * follow in the given positional order, so swapping same-typed arguments compiles silently.
     */
    void submitWithIntPair(String url, int i, int j, Object tag, ApiCallback<String> cb);
    void submitWithIndex(String url, int i, Object tag, ApiCallback<String> cb);
    void requestAlipayInfo(String url, Object tag, ApiCallback<BaseUrlBean<AlipayBean>> cb);
    void submitWithTwoStrings(String url, String s0, Object tag, ApiCallback<String> cb);
    void submitWithThreeStrings(String url, String s0, String s1, Object tag, ApiCallback<String> cb);
    void submitWithFourStrings(String url, String s0, String s1, String s2, Object tag, ApiCallback<String> cb);
    /**
     * Unlike its neighbours, this one delivers a BaseUrlBean<Object> rather than a String, so the
     * payload type is left to the caller.
     */
    void submitWithFiveStrings(String url, String s0, String s1, String s2, String s3, Object tag, ApiCallback<BaseUrlBean<Object>> cb);
    void submitWithSixStrings(String url, String s0, String s1, String s2, String s3, String s4, Object tag, ApiCallback<String> cb);
    void submitWithSevenStrings(String url, String s0, String s1, String s2, String s3, String s4, String s5, Object tag, ApiCallback<String> cb);
    void submitWithNineStrings(String url, String s0, String s1, String s2, String s3, String s4, String s5, String s6, String s7, Object tag, ApiCallback<String> cb);
    /**
     * One of two methods that use BaseRequest.ResultListener instead of ApiCallback. They may
     * throw at call time, so callers need a try block.
     */
    void submitMapWithListener(Map<String, String> p, Object tag, BaseRequest.ResultListener<String> cb) throws Exception;
    void submitMapForString(Map<String, String> params, Object tag, ApiCallback<String> cb);
    /**
     * Files travel in their own map next to the plain string parameters.
     */
    void uploadFilesWithParams(Map<String, String> params, Map<String, File> files, Object tag, ApiCallback<String> cb);
    /**
     * The B, C and D variants repeat earlier signatures exactly. Callers choose the endpoint only
     * by which letter they call.
     */
    void submitWithIndexB(String url, int i, Object tag, ApiCallback<String> cb);
    void submitWithOne(String s0, Object tag, ApiCallback<String> cb);
    void submitWithTwoStringsB(String url, String s0, Object tag, ApiCallback<String> cb);
    void requestCustomerWithFourStrings(String s0, String s1, String s2, String s3, Object tag, ApiCallback<BaseUrlBean<CustomerBean>> cb);
    void requestMapWithListener(Map<String, String> p, Object tag, BaseRequest.ResultListener<String> cb) throws Exception;
    void submitMapForStringB(Map<String, String> params, Object tag, ApiCallback<String> cb);
    void submitWithIndexC(String url, int i, Object tag, ApiCallback<String> cb);
    void submitWithOneC(String s0, Object tag, ApiCallback<String> cb);
    void submitWithTwoStringsC(String url, String s0, Object tag, ApiCallback<String> cb);
    void requestVideoYellow(String s0, String s1, String s2, String s3, Object tag, ApiCallback<BaseUrlBean<VideoYellowBean>> cb);
    void submitMapForStringC(Map<String, String> params, Object tag, ApiCallback<String> cb);
    void submitWithIndexD(String url, int i, Object tag, ApiCallback<String> cb);
    void requestWithTwoStringsD(String url, String s0, Object tag, ApiCallback<BaseUrlBean<Object>> cb);
    void submitMapForStringD(Map<String, String> params, Object tag, ApiCallback<String> cb);
    /**
     * From here on the requests take a parameter map and hand back the raw string body. Parsing is
     * left to the caller.
     */
    void requestOrderStatus(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestUserSettings(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestAvatarUpload(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestNoticeList(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestCouponList(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestInviteInfo(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestTaskList(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestFeedback(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestBankCards(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestAddressList(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestVersionCheck(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestPasswordReset(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestLogout(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestSearchResults(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestHistoryList(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestFavoriteList(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestMessageCount(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestHomeBanner(Map<String, String> p, Object tag, ApiCallback<String> cb);
    void requestSignIn(Map<String, String> p, Object tag, ApiCallback<String> cb);
    /**
     * Judge info and judge detail both produce BaseUrlBean<JudgeBean>. The same bean type serves
     * both.
     */
    void requestJudgeInfo(Map<String, String> p, Object tag, ApiCallback<BaseUrlBean<JudgeBean>> cb);
    void requestJudgeAll(Map<String, String> p, Object tag, ApiCallback<BaseUrlBean<JudgeAllBean>> cb);
    void requestJudgeDetail(Map<String, String> p, Object tag, ApiCallback<BaseUrlBean<JudgeBean>> cb);
}
