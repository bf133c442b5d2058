/*
 * Presenter for a talent and city list screen: it creates one TalentTypeListAdapter on demand,
 * gives it to the view, and fills it from paged requests made through ContentRepository.
 * queryUsers, queryNearby and submitCityFilter all pass their replies to appendFollowPosts, which
 * either appends deduplicated items or replaces the list. They then report the reply's paging
 * values to the view. Failure code "10002" ends loading quietly, and other codes show refresh or
 * empty states. The city list is cached as raw JSON in preferences under "CITY_LIST_KEY", and a
 * follow action goes through RelationRequest. All callbacks share the view field, which onStop
 * clears.
 */
package com.fennoren.ziliao.ui.mvp.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.fennoren.ziliao.adapters.TalentTypeListAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CityResultBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.PraiseBean;
import com.fennoren.ziliao.bean.TalentBean;
import com.fennoren.ziliao.bean.TalentRecommendBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.base.BaseRequest;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.ui.mvp.contract.CityContract;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.CityResultParser;
import com.fennoren.ziliao.util.PrefsHelper;
import com.google.common.base.Preconditions;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DiscoverTalentPresenter implements CityContract.CityPresenter {

    /**
     * Set in the constructor and set to null by onStop; ensureAdapter and loadCities do nothing
     * while it is null.
     */
    private CityContract.CityView view;
    private ContentRepository talentApi;
    private RelationRequest followApi;
    /**
     * Created once by ensureAdapter and shared by every query, so data and load-more state from
     * all three list requests go to the same list.
     */
    private TalentTypeListAdapter adapter;

    /**
     * Rejects a null view with a NullPointerException carrying the given message, then registers
     * itself with the view before the repositories are built.
     */
    public DiscoverTalentPresenter(@NonNull CityContract.CityView cityView) {
        this.view = Preconditions.checkNotNull(cityView, "discoverTalentView cannot be null!");
        this.view.setPresenter(this);
        this.talentApi = new ContentRepository();
        this.followApi = new RelationRequest();
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onStop() {
        this.view = null;
    }

    @Override
    public void queryUsers(final boolean isLoadMore, String cityCode, final int type, int size, int sort, String index, String skip, int levels, int num, String cls,Object tag) {
        // The adapter must exist before the request, since both the success path and the failure
        // path call into it.
        ensureAdapter();
        talentApi.getTalents(cityCode, type, size, sort, index, skip, levels, num, cls, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object res) {
                handleTalentResult((TalentBean) res);
            }

            // Items are merged first, so the load-more state and showPage follow the updated list.
            // lovedIndexClient, libIndexClient and days2Out go to showPage, and the first two have
            // matching parameters in submitCityFilter.
            public void handleTalentResult(TalentBean talentBean) {
                appendFollowPosts(talentBean.list, isLoadMore);
                int lovedIndex = talentBean.lovedIndexClient;
                int libIndex = talentBean.libIndexClient;
                // The size checked below is taken after appendFollowPosts, which on load-more
                // strips items already in the adapter from this same list; a page made only of
                // repeats therefore ends loading.
                int total = talentBean.days2Out;
                // An empty page marks the end of loading; otherwise more pages may follow.
                if (talentBean.list.size() == 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                view.showPage(isLoadMore, lovedIndex, libIndex, total);
            }

            @Override
            public void onFailed(String response, String code) {
                // Code "10002" ends loading without an error state: on load-more it stops paging
                // and hides refresh, and on a first page it hides the empty view. Any other code
                // marks load-more as failed with a refresh option, or shows the empty view for a
                // first page.
                if (response.equals("10002")) {
                    if (isLoadMore) {
                        adapter.loadMoreEnd();
                        view.hideRefresh();
                    } else {
                        view.hideEmpty();
                    }
                } else {
                    if (isLoadMore) {
                        adapter.loadMoreFail();
                        view.showRefresh();
                    } else {
                        view.showEmpty();
                    }
                }
            }
        });
    }

    @Override
    public void queryNearby(final boolean isLoadMore, String cityCode, final int customerId, int current, int pageSize, Object tag) {
        // Only three values are sent: "customerId" from the logged-in id in LaiXiApplication,
        // "index" from the customerId argument and "random" from pageSize; for customerId 20 and
        // pageSize 10 the last two are "20" and "10".
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("index", "" + customerId);
        params.put("random", "" + pageSize);
        ensureAdapter();
        new ContentRepository().getTalentRecommendations(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object res) {
                handleRecommendResult((TalentRecommendBean) res);
            }

            // Unlike the talent queries, load-more is always marked complete here, whatever the
            // page size; the reply's index and random go to showStatus.
            public void handleRecommendResult(TalentRecommendBean talentRecommendBean) {
                appendFollowPosts(talentRecommendBean.list, isLoadMore);
                adapter.loadMoreComplete();
                view.showStatus(isLoadMore, talentRecommendBean.index, talentRecommendBean.random);
            }

            @Override
            public void onFailed(String response, String code) {
                if (response.equals("10002")) {
                    if (isLoadMore) {
                        adapter.loadMoreEnd();
                        view.hideRefresh();
                    } else {
                        view.hideEmpty();
                    }
                } else {
                    // "10004" is handled separately: load-more just ends with no refresh option,
                    // while a first page passes the code string to showName instead of showing the
                    // empty view.
                    if ("10004".equals(response)) {
                        if (isLoadMore) {
                            adapter.loadMoreEnd();
                        } else {
                            view.showName("" + code);
                        }
                    } else {
                        if (isLoadMore) {
                            adapter.loadMoreFail();
                            view.showRefresh();
                        } else {
                            view.showEmpty();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void submitCityFilter(final boolean isLoadMore, String index, int skip, int lovedIndexClient, int libIndexClient, int levels, int num, String mCurrentCs, String strSex, String strKeyword, Object tag, String type) {
        ensureAdapter();
        talentApi.getTalentList(type, index, skip, lovedIndexClient,
                libIndexClient, levels, num, mCurrentCs, strSex, strKeyword, this, new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        handleTalentResult((TalentBean) result);
                    }

                    public void handleTalentResult(TalentBean talentBean) {
                        appendFollowPosts(talentBean.list, isLoadMore);

                        int lovedIndex = talentBean.lovedIndexClient;
                        int libIndex = talentBean.libIndexClient;
                        int total = talentBean.days2Out;

                        if (talentBean.list.size() == 0) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        view.showPage(isLoadMore, lovedIndex, libIndex, total);
                    }

                    @Override
                    public void onFailed(String response, String code) {
                        if (response.equals("10002")) {
                            if (isLoadMore) {
                                adapter.loadMoreEnd();
                                view.hideRefresh();
                            } else {
                                view.hideEmpty();
                            }
                        } else {
                            if (isLoadMore) {
                                adapter.loadMoreFail();
                                view.showRefresh();
                            } else {
                                view.showEmpty();
                            }
                        }
                    }
                });
    }

    private void ensureAdapter() {
        // Built once per presenter, and only while a view is attached; stable IDs are off and
        // load-more is off from the start.
        if (adapter == null && view != null) {
            adapter = new TalentTypeListAdapter(view.getViewContext(), null);
            adapter.setHasStableIds(false);
            adapter.setEnableLoadMore(false);
            // The adapter is attached to the view before any data arrives, so later addData and
            // setNewData calls update what the list shows.
            view.setAdapter(adapter);
        }
    }

    @Override
    public void loadCities(Object object) {
        // Does nothing once onStop has cleared the view.
        if (view != null) {
            ensureAdapter();
            // Use the cached city list JSON; fetch it from the server when absent
            String value = PrefsHelper.getStringOrNull(view.getViewContext(), "CITY_LIST_KEY");
            if (TextUtils.isEmpty(value)) {
                loadCityFromServer(object);
            } else {
                // Cached JSON is parsed with the same CityResultParser as a server reply, so both
                // sources give the view the same bean.
                CityResultBean result = CityResultParser.parseCityResult(value);
                view.showCityResult(result);
            }
        }
    }

    @Override
    public void loadCityList(int popularity, long countryId, String graceUserId, String adCode, int textSkip, Object label) {
        talentApi.sendPraiseBean(popularity, countryId, graceUserId, adCode, label, new ApiCallback<PraiseBean>() {
            @Override
            public void onSuccess(PraiseBean res) {
                handlePraiseResult(res);
            }

            public void handlePraiseResult(PraiseBean res) {
                view.showCount(textSkip);
            }

            @Override
            public void onFailed(String response, String code) {
                view.showCode(code);
            }
        });
    }

    @Override
    public void refreshCityList(int popularity, long countryId, String graceUserId, String adCode, int textSkip, Object label) {
        talentApi.sendPraise(popularity, countryId, graceUserId, adCode, label, new ApiCallback<String>() {


            @Override
            public void onSuccess(String res) {
                handleRefreshResult(res);
            }

            public void handleRefreshResult(String res) {
                view.showIndex(textSkip);
            }

            @Override
            public void onFailed(String response, String code) {
                view.showError(code);
            }
        });
    }

    @Override
    public void loadDistrict(String adCode, String customerId, int textSkip, Object label) {
        // The request is issued first, and the listener is then set on this presenter's single
        // RelationRequest. Any exception thrown while doing either is caught and shown as the
        // network error tip.
        try {
            followApi.follow(adCode, customerId, label);
            followApi.setListener(new BaseRequest.ResultListener<BaseUrlBean>() {
                @Override
                public void successCallback(BaseUrlBean model) {
                    handleFollowResult(model);
                }

                public void handleFollowResult(BaseUrlBean model) {
                   // A code of 0 means success and marks textSkip as selected; any other code
                   // shows the server's message as it is.
                   if (model.code == 0) {
                        view.showSelected(textSkip);
                    } else {
                        view.showMessage(model.message);
                    }
                }

                @Override
                public void errorCallback(Call call, Exception exception) {
                    // Transport failures show the shared network error tip rather than the
                    // exception text.
                    view.showMessage(AppConfigUtil.netErrorTips);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            view.showMessage(AppConfigUtil.netErrorTips);
        }
    }

    /**
     * Fetches the city list when the cache is empty; the label is passed through to the repository
     * unchanged.
     */
    private void loadCityFromServer(Object label) {
        talentApi.getStringResult(label, new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                handleCityJson(result);
            }

            public void handleCityJson(String result) {
                // The raw JSON is cached only once it parses with a city field, so loadCities
                // later reuses a good reply.
                CityResultBean res = CityResultParser.parseCityResult(result);
                if (res != null && res.city != null) {
                    PrefsHelper.putString2(view.getViewContext(), "CITY_LIST_KEY", result);
                    view.showCityResult(res);
                } else {
                    view.endLoad();
                    view.showEmpty();
                }
            }

            @Override
            public void onFailed(String response, String code) {
                // A failed request ends the same way as a reply that does not parse: loading stops
                // and the empty view shows.
                view.endLoad();
                view.showEmpty();
            }
        });
    }
    /**
     * Suppresses the lint warning for the Disposable returned by subscribeWith, which is not kept.
     */
    @SuppressLint("CheckResult")
    private void appendFollowPosts(List<HomeFollowPostBean> results, boolean isLoadMore) {
        List<HomeFollowPostBean> result = new ArrayList<>();
        // Load-more merges synchronously: items equal to one already in the adapter are removed
        // from the incoming list itself, then the rest are appended. With A and B shown, a page of
        // B and C adds only C.
        if (isLoadMore) {
            results.removeAll(adapter.getData());
            adapter.addData(results);
        } else {
            // A first page replaces the list asynchronously: distinct drops repeats within the
            // page, and the remaining items are collected on the main thread. setNewData installs
            // them on completion, which happens after the caller has already set the load-more
            // state and called the view.
            Observable.fromIterable(results)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .distinct()
                    .subscribeWith(new io.reactivex.observers.DisposableObserver<HomeFollowPostBean>() {
                        @Override
                        public void onNext(HomeFollowPostBean item) {
                            handleItem(item);
                        }

                        public void handleItem(HomeFollowPostBean item) {
                            result.add(item);
                        }

                        @Override
                        public void onComplete() {
                            if (adapter != null) {
                                adapter.setNewData(result);
                            }
                        }

                        // An error leaves the adapter as it was, since setNewData runs only in
                        // onComplete.
                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }

    }
}
