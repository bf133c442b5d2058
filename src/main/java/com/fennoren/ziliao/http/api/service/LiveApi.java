/*
 * Groups live-streaming, verification, profile, music and discovery requests as thin wrappers over
 * BaseRequest.getAsync and postAsync. Most methods forward a caller-built HashMap unchanged, with
 * the URL chosen from ApiUrls. The music collection calls instead build their own map from
 * LaiXiApplication.tokenCustomerId and an id. Each passes a BaseResponseCallback whose type
 * argument names the data the caller expects; no parsing or error handling happens in this class.
 */
package com.fennoren.ziliao.http.api.service;

import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.AuthRealNameBean;
import com.fennoren.ziliao.bean.EditNickOrSignBean;
import com.fennoren.ziliao.bean.InComeBean;
import com.fennoren.ziliao.bean.LastBrowseBean;
import com.fennoren.ziliao.bean.LinkMicModeBean;
import com.fennoren.ziliao.bean.LiveStatusBean;
import com.fennoren.ziliao.bean.LivingBean;
import com.fennoren.ziliao.bean.MagicEmojiBean;
import com.fennoren.ziliao.bean.MineLiveBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.RecommandBean;
import com.fennoren.ziliao.bean.RecommandOpenBean;
import com.fennoren.ziliao.bean.zego.ZegoMusicBean;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.api.http.ApiUrls;

import java.util.HashMap;
import java.util.List;

public class LiveApi {

    /**
     * POSTs the caller's map to eventCertifiedUrl and expects an untyped Object result.
     */
    public void postFi(HashMap<String, String> headParams, Object tag, BaseResponseCallback<Object> callback) {
        BaseRequest.postAsync(ApiUrls.eventCertifiedUrl(), headParams, tag, callback);
    }

    /**
     * 判断开播方式
     */
    public void getLinkMicMode(HashMap<String, String> headParams, Object tag, BaseResponseCallback<LinkMicModeBean> callback) {
        // Each verification call forwards the map as given. Nothing here adds or checks keys, so
        // the caller decides which keys are sent.
        BaseRequest.getAsync(ApiUrls.isCreateLiveUrl(), headParams, tag, callback);
    }

    /**
     * 查询阿里认证
     */
    public void getAliAuthStatus(HashMap<String, String> headParams, Object tag, BaseResponseCallback<Object> callback) {
        BaseRequest.getAsync(ApiUrls.aliAuthStatusUrl(), headParams, tag, callback);
    }


    /**
     * 查询认证状态
     *
     */
    public void getLiveStatus(HashMap<String,String> headParams,Object tag,BaseResponseCallback<LiveStatusBean> callback) {
        BaseRequest.getAsync(ApiUrls.liveAuthStatusUrl(), headParams, tag, callback);
    }

    /**
     * 境外认证
     *
     */
    public void submitOverseasAuth(HashMap<String,String> headParams,Object tag, BaseResponseCallback<Object> callback) {
        // Sends with POST, as do getAuthRealName, editNickOrSign and the two mail registration
        // calls; the other verification lookups use GET.
        BaseRequest.postAsync(ApiUrls.overseasAuthUrl(), headParams, tag, callback);
    }

    /**
     * 实名认证
     */
    public void getAuthRealName(HashMap<String, String>headParams,Object tag, BaseResponseCallback<AuthRealNameBean> callback) {
        // Despite its get prefix, this method POSTs, and its callback expects an AuthRealNameBean.
        BaseRequest.postAsync(ApiUrls.realLiveAuthUrl(), headParams, tag, callback);
    }

    /**
     * zm认证
     */
    public void queryZmAuth(HashMap<String,String> headParams,Object tag, BaseResponseCallback<Object> callback) {
        BaseRequest.getAsync(ApiUrls.zmAuthQueryUrl(), headParams, tag, callback);
    }

    /**
     * 修改昵称 / 个性签名
     */
    public void editNickOrSign(HashMap<String,String> headParams,Object tag, BaseResponseCallback<EditNickOrSignBean> callback) {
        BaseRequest.postAsync(ApiUrls.updateNickOrMottoUrl(), headParams, tag, callback);
    }

    /**
     * Both mail registration calls POST the caller's map and expect a plain String payload.
     */
    public void registerForMail(HashMap<String, String> headParams, Object tag, BaseResponseCallback<String> callback) {
        BaseRequest.postAsync(ApiUrls.registerForMailNewUrl(), headParams, tag, callback);
    }

    public void registerForMailVerification(HashMap<String, String> headParams, Object tag, BaseResponseCallback<String> callback) {
        BaseRequest.postAsync(ApiUrls.registerForMailVerificationUrl(), headParams, tag, callback);
    }

    /**
     *
     * 魔法表情
     */
    public void getMagicEmojis( Object tag, BaseResponseCallback<List<MagicEmojiBean>> callback) {
        // Passes null as the parameter map, unlike the music and other calls here, which pass a
        // map.
        BaseRequest.getAsync(ApiUrls.chatEmojiListByGroupUrl(), null, tag, callback);
    }



    /**
     * The three music lists differ only in URL (the accompaniment, pack and collection lists), and
     * all of them expect a List of ZegoMusicBean.
     */
    public void getKSongMusicList( HashMap<String,String> headParams,Object tag, BaseResponseCallback<List<ZegoMusicBean>> callback) {
        BaseRequest.getAsync(ApiUrls.liveMusicAccompanyListUrl(), headParams, tag, callback);
    }

    public void getMusicList( HashMap<String,String> headParams, Object tag, BaseResponseCallback<List<ZegoMusicBean>> callback) {

        BaseRequest.getAsync(ApiUrls.liveMusicPackListUrl(), headParams, tag, callback);
    }

    public void getCollectMusicList(HashMap<String,String> headParams, Object tag, BaseResponseCallback<List<ZegoMusicBean>> callback) {
        BaseRequest.getAsync(ApiUrls.liveMusicCollectListUrl(), headParams, tag, callback);
    }



    /**
     * 收藏歌曲
     */
    public void collectItem(String id, Object tag, BaseResponseCallback<String> callback) {

        // A fresh map per call holds the static token customer id and the song id. cancelItem and
        // addDownloadCount send the same two keys to other URLs.
        HashMap<String, String> headParams = new HashMap<>();
        headParams.put("customerId", LaiXiApplication.tokenCustomerId);
        headParams.put("id", id);
        BaseRequest.postAsync(ApiUrls.addMusicCollectUrl(), headParams, tag, callback);
    }

    /**
     * 取消收藏
     */
    public void cancelItem(String id, Object tag, BaseResponseCallback<String> callback){

        HashMap<String, String> headParams = new HashMap<>();
        headParams.put("customerId", LaiXiApplication.tokenCustomerId);
        headParams.put("id", id);
        BaseRequest.postAsync(ApiUrls.delMusicCollectUrl(), headParams, tag, callback);
    }

    /**
     * 增加下载计数
     */
    public void addDownloadCount(String id,Object tag,BaseResponseCallback<String> callback){

        HashMap<String, String> headParams = new HashMap<>();
        headParams.put("customerId", LaiXiApplication.tokenCustomerId);
        headParams.put("id", id);
        BaseRequest.postAsync(ApiUrls.addMusicDownloadCntUrl(), headParams, tag, callback);
    }


    public void loadLiving(HashMap<String, String> params, Object tag, BaseResponseCallback<LivingBean> callback) {

        // The URL is read into a local only for the call below. Like the other load methods, this
        // forwards the caller's params map unchanged by GET.
        String url = ApiUrls.liveListUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }


    /**
     * Returns a single MineLiveBean from myAnchorLevelUrl, while loadLastBrowse returns a List of
     * LastBrowseBean.
     */
    public void loadMineLive(HashMap<String, String> params, Object tag, BaseResponseCallback<MineLiveBean> callback) {

        String url = ApiUrls.myAnchorLevelUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }

    public void loadLastBrowse(HashMap<String, String> params, Object tag, BaseResponseCallback<List<LastBrowseBean>> callback) {

        String url = ApiUrls.recentlyBrowseLiveAnchorUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }


    /**
     * Income comes from liveBillsMonthUrl as a single InComeBean.
     */
    public void loadIncome(HashMap<String, String> params, Object tag, BaseResponseCallback<InComeBean> callback) {

        String url = ApiUrls.liveBillsMonthUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }

    /**
     * Although this is a posting list, the request goes to findSameCityUrl, and the result is
     * typed as a List of PostingBean.
     */
    public void loadPostingList(HashMap<String, String> params, Object tag, BaseResponseCallback<List<PostingBean>> callback) {

        String url = ApiUrls.findSameCityUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }




    public void loadRecommandOpen(HashMap<String, String> params, Object tag, BaseResponseCallback<RecommandOpenBean> callback) {

        String url = ApiUrls.needToRecommendUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }


    /**
     * Hot postings come from usersBePushedUrl and share loadPostingList's result type, a List of
     * PostingBean.
     */
    public void loadHotPostings(HashMap<String, String> params, Object tag, BaseResponseCallback<List<PostingBean>> callback) {

        String url = ApiUrls.usersBePushedUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }


    /**
     * Recommended customers are fetched from findRecommendCustomerUrl as a list. loadRecommandOpen
     * uses needToRecommendUrl and returns a single RecommandOpenBean instead.
     */
    public void loadRecommands(HashMap<String, String> params, Object tag, BaseResponseCallback<List<RecommandBean>> callback) {

        String url = ApiUrls.findRecommendCustomerUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }


}
