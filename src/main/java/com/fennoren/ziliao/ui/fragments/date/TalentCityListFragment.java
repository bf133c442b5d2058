/*
 * Shows a two-column staggered grid of video posts that are fetched page by page through
 * ContentRepository. Pull-to-refresh restarts at page 1, and the adapter's load-more listener asks
 * for the next page. Every request goes through requestTalentList. On success its callback either
 * replaces the list (append false) or adds new items; on failure it picks the no-data view, the
 * error view, or a load-more end or fail. pageNum, cityName, cityIds, regionCode and the three
 * filter ints are shared state that each request reads. EventBus subscriptions let the video
 * player ask for more posts and let posted events update a shown post's counts in place.
 */
package com.fennoren.ziliao.ui.fragments.date;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.TalentCityListAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.City;
import com.fennoren.ziliao.bean.CityResultBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.TalentBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.home.NewVideoPlayerActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.StaggeredGridItemDecoration;
import com.fennoren.ziliao.util.CityResultParser;
import com.fennoren.ziliao.util.NetworkUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.video.CacheManager;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 同城
 */
public class TalentCityListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipe_talent_city)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_talent_city)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_talent_city_no_location)
    RelativeLayout rlNoLocationView;
    @BindView(R.id.fl_talent_city_root)
    FrameLayout mFlRoot;
    @BindView(R.id.txt_open_location)
    TextView txtOpenLocation;

    private TalentCityListAdapter adapter;
    private EmptyLayout emptyLayout;
    /**
     * Joined into cityIds by buildCityIdParam, and cleared by setFilter after each non-append
     * load.
     */
    private List<String> selectedCityList;
    private String cityName = "";
    /**
     * Comma-separated ids sent with each talent request. It stays empty until buildCityIdParam
     * sees a non-empty selectedCityList, and after that it keeps its last value.
     */
    private String cityIds = "";
    /**
     * 1-based page of the latest request. Refresh, setRegion and a fetched city list reset it to
     * 1; load more raises it and rolls it back on failure.
     */
    private int pageNum = 1;
    private String regionCode = "";
    /**
     * Set once the user accepts the mobile data dialog, so later taps off wifi play straight away
     * for the life of this fragment instance.
     */
    private boolean mobileDataAllowed = false;
    /**
     * Marks that the current load more came from the player's LoadMoreVideoEvent, so appendTalents
     * sends the new items back in a MoreVideoEvent.
     */
    private boolean pendingMoreVideo;
    private int pageSize = 20;
    /**
     * The three filter values sent with each request. setFilter overwrites them with the index
     * fields of every successful response.
     */
    private int filterAge;
    private int filterHeight;
    private int filterIncome;
    private ContentRepository requester;

    /**
     * The title is stored in the arguments under the "PAGE_TITLE" key.
     */
    public static TalentCityListFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("PAGE_TITLE", title);
        TalentCityListFragment fragment = new TalentCityListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        return inflater.inflate(R.layout.fragment_talent_city_list, container, false);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        // Pushes the content down by 50dp plus the status bar height. For example, at density 3
        // with a 72px status bar the padding is 150 + 72 = 222px.
        mFlRoot.setPadding(0, ConvertUtils.dp2px(50.0F) + ScreenUtils2
                .getStatusBarHeight(getActivity()), 0, 0);
        // Used as the adapter's empty view in setupView and as a retry target in initData.
        emptyLayout = new EmptyLayout(context);
        selectedCityList = new ArrayList<>();
        requester = new ContentRepository();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The first lazy load is a plain refresh of page 1 with the current filters.
        onRefresh();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        StaggeredGridLayoutManager layoutManager
                = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        AppUtils.setupRecyclerWithDecoration(mRecyclerView, layoutManager, new StaggeredGridItemDecoration(ConvertUtils.dp2px(8.0F)));
        adapter = new TalentCityListAdapter(context, null);
        adapter.setHasStableIds(false);
        // The adapter's own load-more trigger is switched off here. onLoadMoreRequested is still
        // reached directly through LoadMoreVideoEvent.
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.setEmptyView(emptyLayout);
        mRecyclerView.setAdapter(adapter);

        AppUtils.setupRefresh(mRefreshLayout, this);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        super.initData();
        emptyLayout.setOnLayoutClickListener(this::onEmptyViewClick);
        // Each tap on the open-location text opens the app's details page in system settings.
        RxView.clicks(txtOpenLocation)
                .subscribe(TalentCityListFragment::requestLocationPermission);
        adapter.setOnItemClickListener(this::onTalentItemClick);
    }

    @SensorsDataInstrumented
    private void onEmptyViewClick(View view) {
        // The empty view works as a retry: it changes its state and then reloads page 1.
        emptyLayout.setErrorType(2);
        onRefresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private static void requestLocationPermission(Object o) throws Exception {
        PermissionUtils.launchAppDetailsSettings();
    }

    private void onTalentItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps do nothing while the no-location view is visible; setRegion hides it.
        if (rlNoLocationView.getVisibility() == View.VISIBLE) {
            return;
        }
        // Off wifi the user is asked first. Accepting sets mobileDataAllowed and plays; declining
        // does nothing.
        if (!NetworkUtil.isWifiConnected(context) && !mobileDataAllowed) {
            DialogUtils.showConfirmDialog(context, "当前为非WIFI环境，是否使用流量看视频。", "继续观看", "暂停播放", new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    mobileDataAllowed = true;
                    playVideo(position);
                }

                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            });
        } else {
            playVideo(position);
        }
    }

    private void playVideo(int position) {
        // The player gets a new ArrayList holding the adapter's current items and the tapped
        // position.
        ArrayList<HomeFollowPostBean> data = new ArrayList<>();
        data.addAll(adapter.getData());
        NewVideoPlayerActivity.start(context, 1005, data, position);
    }

    @Subscribe
    public void LoadMoreVideoEvent(Event.LoadMoreVideoEvent event) {
        // The flag is set before the request so that appendTalents, on success, scrolls toward the
        // end and posts the new items back.
        pendingMoreVideo = true;
        onLoadMoreRequested();
    }

    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Builds cityIds, then reads the cached city list response, or fetches it when the cache is
     * empty or does not parse. From that list it picks the cityName matching AppConfig.currentCity
     * and then requests a page.
     */
    public void loadCityFilter() {
        buildCityIdParam();
        String bean = PrefsHelper.getStringOrNull(context, "CITY_LIST_KEY");

        if (TextUtils.isEmpty(bean)) {
            fetchCityList(this);
        } else {
            // A non-empty cache skips the network; a cache that doesn't parse to a city list is
            // fetched again.
            CityResultBean cityResultBean = CityResultParser.parseCityResult(bean);
            if (cityResultBean == null || cityResultBean.city == null) {
                fetchCityList(this);
                return;
            }
            List<City> cites = cityResultBean.city;
            // Scans every name of every City. The break leaves only the inner loop, so the outer
            // loop carries on and the last match wins; with no match, cityName keeps its earlier
            // value.
            for (int i = 0; i < cites.size(); i++) {
                for (int j = 0; j < cites.get(i).cityName.size(); j++) {
                    if (AppConfig.currentCity.equals(cites.get(i).cityName.get(j))) {
                        cityName = cites.get(i).cityName.get(j);
                        break;
                    }
                }
            }
            // Unlike the fetched path, this path sends the current pageNum without resetting it to
            // 1.
            requestTalentList(false, LaiXiApplication.tokenCustomerId, pageNum, pageSize, filterAge, filterHeight, filterIncome, cityIds, cityName, "", this, regionCode);
        }
    }

    private void buildCityIdParam() {
        // Example: ["3","7"] builds "3,7," and the trailing comma is then removed, giving "3,7".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < selectedCityList.size(); i++) {
            stringBuilder.append(selectedCityList.get(i));
            stringBuilder.append(",");
        }
        // With an empty list, cityIds is left as it was rather than cleared.
        if (stringBuilder.length() > 0) {
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            cityIds = stringBuilder.toString();
        }
    }

    private void fetchCityList(Object tag) {
        requester.getStringResult(tag, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                onCityListLoaded((String) o);
            }

            public void onCityListLoaded(String bean) {
                // The raw response is cached only after it parses with a city list, so later
                // loadCityFilter calls reuse a valid body.
                CityResultBean cityListResultBean = CityResultParser.parseCityResult(bean);
                if (cityListResultBean == null || cityListResultBean.city == null) {
                    showLoadError();
                    return;
                }
                PrefsHelper.saveString(context, "CITY_LIST_KEY", bean);
                // A freshly fetched city list starts again from the first page.
                pageNum = 1;
                // the callback itself serves as the request tag here
                requestTalentList(false, LaiXiApplication.tokenCustomerId, pageNum, pageSize, filterAge, filterHeight, filterIncome, cityIds, cityName, "", this, regionCode);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                showLoadError();
            }
        });
    }

    public void requestTalentList(boolean append, String customerId, int page, int pageSize, int age, int height, int income, String cityIds, String cityName, String cityNameFilter, Object tag, String regionCode) {
        requester.getTalentList(regionCode, customerId, page, pageSize, age, height, income, cityIds, cityName, cityNameFilter, tag, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                onTalentsLoaded((TalentBean) o);
            }

            public void onTalentsLoaded(TalentBean talentBean) {
                // setFilter stores these three response fields as filterAge, filterHeight and
                // filterIncome, so the next request sends back what the server returned.
                int lovedIndexClient = talentBean.lovedIndexClient;
                int libIndexClient = talentBean.libIndexClient;
                int days2Out = talentBean.days2Out;
                // In a fresh load the list is replaced later, in the observer's onComplete, after
                // this callback has already finished.
                appendTalents(talentBean.list, append);
                int size = talentBean.list.size();
                // In append mode appendTalents has already removed items that are shown, so a page
                // made only of duplicates counts as empty and ends load more.
                if (size == 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
                setFilter(append, lovedIndexClient, libIndexClient, days2Out);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (errorCode.equals("10002")) {
                    if (append) {
                        adapter.loadMoreEnd();
                    } else {
                        showNoData();
                    }
                } else {
                    if (append) {
                        pageNum--;
                        adapter.loadMoreFail();
                        return;
                    }
                    // For a fresh load, code 10004 shows the no-data view and any other code shows
                    // the error view.
                    if ("10004".equals(errorCode)) {
                        showNoData();
                    } else {
                        showLoadError();
                    }
                }
            }
        });
    }

    public void showNoData() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        // Clears the shared CacheManager along with the list.
        CacheManager.getInstance().clear();
        // These guards let this run even when the adapter or the empty view has not been created.
        if (adapter != null && emptyLayout != null) {
            adapter.setNewData(null);
            emptyLayout.setNoDataContent("暂无视频");
            emptyLayout.setErrorType(3);
            emptyLayout.setInfoImg(0);
        }
    }

    public void setFilter(boolean append, int age, int height, int income) {
        // The values come from the response's index fields, not from user choice. For a fresh load
        // it also clears selectedCityList and stops the spinner.
        filterAge = age;
        filterHeight = height;
        filterIncome = income;
        if (!append) {
            selectedCityList.clear();
            if (mRefreshLayout != null) {
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void appendTalents(List<HomeFollowPostBean> datas, boolean append) {
        // Append mode drops items already in the adapter (by equals) and adds the rest at once.
        // Fresh mode removes duplicates with distinct() and replaces the data when the stream
        // completes.
        List<HomeFollowPostBean> data = new ArrayList<>();
        if (append) {
            // removeAll changes the response list itself, and the caller measures that list
            // afterwards.
            datas.removeAll(adapter.getData());
            adapter.addData(datas);
            if (pendingMoreVideo) {
                pendingMoreVideo = false;
                // Scrolls toward the end, and subscribers receive only the newly added items.
                mRecyclerView.smoothScrollToPosition(adapter.getItemCount());
                Event.MoreVideoEvent moreVideoEvent = new Event.MoreVideoEvent(datas);
                EventBus.getDefault().post(moreVideoEvent);
            }
        } else {
            // Items are emitted on the io scheduler and collected on the main thread. distinct()
            // relies on equals and hashCode, so duplicates within one page collapse, and an error
            // leaves the adapter data as it was.
            Observable.fromIterable(datas)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .distinct().subscribeWith(new DisposableObserver<HomeFollowPostBean>() {
                @Override
                public void onNext(HomeFollowPostBean homeBean) {
                    collectPost(homeBean);
                }

                public void collectPost(HomeFollowPostBean post) {
                    data.add(post);
                }

                @Override
                public void onComplete() {
                    if (adapter != null) {
                        adapter.setNewData(data);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            });
        }
    }

    private void showLoadError() {
        // Like showNoData, this stops the spinner first and clears the list only when the adapter
        // and empty view exist.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (adapter == null || emptyLayout == null) {
            return;
        }
        adapter.setNewData(null);
        emptyLayout.setErrorType(1);
    }

    @Override
    public void onRefresh() {
        // Always restarts from page 1 with the current region, city and filter state.
        pageNum = 1;
        requestTalentList(false, LaiXiApplication.tokenCustomerId, pageNum, pageSize, filterAge, filterHeight, filterIncome, cityIds, cityName, "", this, regionCode);
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNum is raised before the request and rolled back when it fails, so a retry after
        // loadMoreFail asks for the same page again.
        ++pageNum;
        requestTalentList(true, LaiXiApplication.tokenCustomerId, pageNum, pageSize, filterAge, filterHeight, filterIncome, cityIds, cityName, "", this, regionCode);
    }

    /**
     * tag becomes regionCode and region becomes cityName. filterAge is reset to 0 while height and
     * income are kept, and the no-location view is hidden so item taps work again.
     */
    public void setRegion(String tag, String region) {
        regionCode = tag;
        cityName = region;
        pageNum = 1;
        mRefreshLayout.setRefreshing(true);
        rlNoLocationView.setVisibility(View.GONE);
        filterAge = 0;
        requestTalentList(false, LaiXiApplication.tokenCustomerId, pageNum, pageSize, filterAge, filterHeight, filterIncome, cityIds, cityName, "", this, regionCode);
    }

    @Subscribe
    public void momentOptionEvent(Event.MomentOptionEvent event) {
        // Types 0 to 3 update commentCnt, praiseCnt with isPraise, or resendCnt from the event
        // count, or set relationType to "1". Counts are stored as strings, and any exception is
        // only printed.
        try {
            switch (event.getType()) {
                case 0: {
                    // contains() goes by equals, while the position lookup compares actionId.
                    if (event.getHomeFollowPostBean() != null && adapter != null && adapter.getData().contains(event.getHomeFollowPostBean())) {
                        HomeFollowPostBean bean = this.adapter.getItem(indexOfPost(adapter.getData(), event.getHomeFollowPostBean()));
                        if (bean != null)
                            bean.commentCnt = event.getCount() + "";
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
                case 1: {
                    if (event.getHomeFollowPostBean() != null && adapter != null && adapter.getData().contains(event.getHomeFollowPostBean())) {
                        HomeFollowPostBean bean = adapter.getItem(indexOfPost(adapter.getData(), event.getHomeFollowPostBean()));
                        if (bean != null) {
                            bean.praiseCnt = event.getCount() + "";
                            bean.isPraise = event.getHomeFollowPostBean().isPraise;
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
                case 2: {
                    if (event.getHomeFollowPostBean() != null && adapter != null && adapter.getData().contains(event.getHomeFollowPostBean())) {
                        HomeFollowPostBean bean = adapter.getItem(indexOfPost(adapter.getData(), event.getHomeFollowPostBean()));
                        if (bean != null)
                            bean.resendCnt = event.getCount() + "";
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
                case 3: {
                    if (event.getHomeFollowPostBean() != null && adapter != null && adapter.getData().contains(event.getHomeFollowPostBean())) {
                        HomeFollowPostBean bean = adapter.getItem(indexOfPost(adapter.getData(), event.getHomeFollowPostBean()));
                        if (bean != null)
                            bean.relationType = "1";
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first index whose actionId equals the post's. With no match it returns 0, so the
     * first item would be the one changed. Example: ids [a, b, c] and post b give 1.
     */
    private int indexOfPost(List<HomeFollowPostBean> posts, HomeFollowPostBean post) {
        int index = 0;
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).actionId.equals(post.actionId)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
