package com.fennoren.ziliao.http.api.service;

import com.fennoren.ziliao.bean.InComeBean;
import com.fennoren.ziliao.bean.LastBrowseBean;
import com.fennoren.ziliao.bean.LivingBean;
import com.fennoren.ziliao.bean.MineLiveBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.RecommandBean;
import com.fennoren.ziliao.bean.RecommandOpenBean;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.base.BaseRequest;

import java.util.HashMap;
import java.util.List;

/**
 * Thin wrappers: the caller builds params and the callback does the parsing; each method only
 * chooses the URL.
 */
public class LiveApi2 {


    /**
     * The params map is passed straight through, so the caller has to supply customerId and any
     * paging keys itself.
     */
    public void loadLiving(HashMap<String, String> params, Object tag, BaseResponseCallback<LivingBean> callback) {

        String url = ApiUrls.liveListUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }


    public void loadMineLive(HashMap<String, String> params, Object tag, BaseResponseCallback<MineLiveBean> callback) {

        String url = ApiUrls.myAnchorLevelUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }

    public void loadLastBrowse(HashMap<String, String> params, Object tag, BaseResponseCallback<List<LastBrowseBean>> callback) {

        String url = ApiUrls.recentlyBrowseLiveAnchorUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }


    public void loadIncome(HashMap<String, String> params, Object tag, BaseResponseCallback<InComeBean> callback) {

        String url = ApiUrls.liveBillsMonthUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }

    /**
     * Shares PostingBean with loadHotPostings; only the endpoint differs.
     */
    public void loadPostingList(HashMap<String, String> params, Object tag, BaseResponseCallback<List<PostingBean>> callback) {

        String url = ApiUrls.findSameCityUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }




    /**
     * Unlike the other methods here, this returns a single object instead of a list or page.
     */
    public void loadRecommandOpen(HashMap<String, String> params, Object tag, BaseResponseCallback<RecommandOpenBean> callback) {

        String url = ApiUrls.needToRecommendUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }


    public void loadHotPostings(HashMap<String, String> params, Object tag, BaseResponseCallback<List<PostingBean>> callback) {

        String url = ApiUrls.usersBePushedUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }


    public void loadRecommands(HashMap<String, String> params, Object tag, BaseResponseCallback<List<RecommandBean>> callback) {

        String url = ApiUrls.findRecommendCustomerUrl();

        BaseRequest.getAsync(url, params, tag, callback);

    }
}
