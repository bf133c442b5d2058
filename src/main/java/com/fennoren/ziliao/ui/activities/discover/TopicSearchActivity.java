/*
 * Runs the topic search screen, where a list of hot topics and a list of search results share one
 * area and only one is visible at a time. Whether rvHotTopic is visible acts as the mode flag: it
 * decides whether a retry tap on the empty layout reloads hot topics or repeats the search, and
 * what the status button does. Hot topics load once when listeners are set up. A search starts
 * from the keyboard's search action at page 1, and the adapter's load-more callback asks for
 * further pages of pageSize items. errorType remembers how the hot-topic load ended, so the right
 * empty or error view can be restored when the user leaves the results.
 */
package com.fennoren.ziliao.ui.activities.discover;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.TopicSearchResultAdapter;
import com.fennoren.ziliao.adapters.home.HotTopicSearchAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.HotTopicBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.ToastHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 话题搜索页
 * </pre>
 */

public class TopicSearchActivity extends BaseActivity {

    @BindView(R.id.rv_hot_topic)
    RecyclerView rvHotTopic;
    @BindView(R.id.rv_hot_topic_search_result)
    RecyclerView rvSearchResult;
    @BindView(R.id.edit_topic_search)
    EditText editTopic;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.txt_topic_search)
    TextView mTvStatus;

    private TopicSearchResultAdapter searchResultAdapter;
    private HotTopicSearchAdapter hotTopicAdapter;
    /**
     * Outcome of the last hot-topic load: 0 means items are shown, 3 means the response was empty,
     * and 1 means the request failed.
     */
    private int errorType = 0;

    /**
     * One-based page of search results being requested; pageSize is both the request size and the
     * threshold for detecting the last page.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int unusedCount = 0;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_topic_search);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both lists are vertical with a zero-width spacing decoration.
        AppUtils.setupRecyclerWithDecoration(rvHotTopic, new LinearLayoutManager(mContext), new HSpacesItemDecoration(0));
        AppUtils.setupRecyclerWithDecoration(rvSearchResult, new LinearLayoutManager(mContext), new HSpacesItemDecoration(0));

        hotTopicAdapter = new HotTopicSearchAdapter(this, null);
        rvHotTopic.setAdapter(hotTopicAdapter);

        // The adapter starts with no data; load-more is enabled, and disableLoadMoreIfNotFullPage
        // turns it off again when the items do not fill the list.
        searchResultAdapter = new TopicSearchResultAdapter(null);
        searchResultAdapter.setEnableLoadMore(true);
        rvSearchResult.setAdapter(searchResultAdapter);
        searchResultAdapter.disableLoadMoreIfNotFullPage(rvSearchResult);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mEmptyLayout.setOnLayoutClickListener(this::onEmptyLayoutClick);

        // Hot topics load after the retry listener is set, so a failed first load can be retried
        // by tapping the empty layout.
        loadHotTopics();
    }

    @SensorsDataInstrumented
    private void onEmptyLayoutClick(View v) {
        // Retries whichever list is showing: the hot list reloads, while the result list repeats
        // the search at the current pageNo.
        if (rvHotTopic.getVisibility() == View.VISIBLE) {
            loadHotTopics();
        } else {
            searchTopics();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void finish() {
        super.finish();
        //关闭键盘
        DeviceUtils.hideKeyboard(mContext);
    }

    @OnClick({R.id.imgBtn_close, R.id.txt_topic_search})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // Acts as cancel. From the results it returns to the hot list and restores that list's
            // empty or error view from errorType. From the hot list with an empty query it closes
            // the screen.
            case R.id.txt_topic_search:
                if (rvHotTopic.getVisibility() != View.VISIBLE) {
                    rvHotTopic.setVisibility(View.VISIBLE);
                    rvSearchResult.setVisibility(View.GONE);
                    //关闭键盘
                    DeviceUtils.hideKeyboard(mContext);
                    // errorType 0 means hot topics are shown, so the overlay is hidden; 1 or 3
                    // shows the error or empty view again.
                    if (errorType == 0) {
                        mEmptyLayout.dismiss();
                    } else {
                        mEmptyLayout.setErrorType(errorType);
                    }
                } else if (TextUtils.isEmpty(editTopic.getText().toString())) {
                    //关闭键盘
                    DeviceUtils.hideKeyboard(mContext);
                    finish();
                }
                // The query is cleared on every path, so on the hot list with text typed this tap
                // only empties the field.
                editTopic.setText("");
                break;
            case R.id.imgBtn_close:
                finish();
                break;
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        searchResultAdapter.setOnItemClickListener(this::onSearchResultClick);
        hotTopicAdapter.setOnItemClickListener(this::onHotTopicItemClick);
        searchResultAdapter.setOnLoadMoreListener(this::loadNextPage, rvHotTopic);
        // A blank or whitespace-only query starts nothing; a non-blank one restarts paging at page
        // 1, so the first response replaces the old results.
        editTopic.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(editTopic.getText().toString().trim())) {
                    pageNo = 1;
                    searchTopics();
                }
            }
            //同为false，不会Consume事件
            return false;
        });
    }

    private void onSearchResultClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        // position indexes the adapter's data list directly, so it opens the tapped result's bean.
        TopicCircleActivity.start(this, searchResultAdapter.getData().get(position));
    }

    private void onHotTopicItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        int type = hotTopicAdapter.getData().get(position).getItemType();
        // Only rows of type 1 or 3 open a topic circle; the banner row (type 2), the type 4 row
        // added by showHotTopics and any other type ignore taps.
        if (type == 1 || type == 3) {
            TopicCircleActivity.start(this, hotTopicAdapter.getData().get(position));
        }
    }

    private void loadNextPage() {
        // pageNo is incremented before the request and rolled back on failure, so a retry asks
        // for the same page again.
        pageNo++;
        searchTopics();
    }

    public void loadHotTopics() {
        ContentRepository repo = new ContentRepository();
        repo.getHotTopics(this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The raw list is treated as HotTopicBean groups.
                onHotTopicsLoaded((List) data);
            }

            public void onHotTopicsLoaded(List<HotTopicBean> hotTopics) {
                // An empty response leaves the current rows in place, and the empty-state check
                // below reads the adapter rather than the response, so a reload that returns
                // nothing keeps topics already shown.
                if (hotTopics.size() != 0) {
                    showHotTopics(hotTopics);
                }
                // The empty layout is null once the views are unbound, so a response arriving
                // after that stops before touching any views.
                if (mEmptyLayout == null) {
                    return;
                }
                if (hotTopicAdapter.getData().size() == 0) {
                    showEmptyState();
                    errorType = 3;
                } else {
                    mEmptyLayout.dismiss();
                    errorType = 0;
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                // The error view appears only when no hot topics are shown; the toast is skipped
                // for an empty message.
                if (mEmptyLayout != null && hotTopicAdapter.getData().size() == 0) {
                    mEmptyLayout.setErrorType(1);
                    errorType = 1;
                }
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                ToastHelper.showToast(mContext, message);
            }
        });
    }

    public void searchTopics() {
        // Switches to the result list before the keyword check, so a blank query still shows the
        // result list but sends no request.
        if (rvHotTopic.getVisibility() == View.VISIBLE) {
            rvHotTopic.setVisibility(View.GONE);
            rvSearchResult.setVisibility(View.VISIBLE);
        }
        String keyword = editTopic.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ContentRepository repo = new ContentRepository();
        repo.getHotTopicPage(keyword, pageNo, pageSize, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onSearchResultsLoaded((List) data);
            }

            public void onSearchResultsLoaded(List<HotTopicBean.ListBean> hotTopics) {
                // A page shorter than pageSize, empty included, is the last one. With pageSize 10,
                // 7 items end loading; exactly 10 items complete it, and the next scroll asks for
                // page pageNo + 1. Page 1 replaces the data and later pages append.
                if (hotTopics.size() == 0 || hotTopics.size() < pageSize) {
                    if (pageNo == 1) {
                        searchResultAdapter.setNewData(hotTopics);
                    } else {
                        searchResultAdapter.addData(hotTopics);
                    }
                    searchResultAdapter.loadMoreEnd();
                } else {
                    if (pageNo == 1) {
                        searchResultAdapter.setNewData(hotTopics);
                    } else {
                        searchResultAdapter.addData(hotTopics);
                    }
                    searchResultAdapter.loadMoreComplete();
                }
                if (mEmptyLayout == null) {
                    return;
                }
                // Empty state is decided on the accumulated results, so an empty later page does
                // not hide earlier ones.
                if (searchResultAdapter.getData().size() == 0) {
                    showEmptyState();
                } else {
                    mEmptyLayout.dismiss();
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                // Marks the load as failed and rolls back the page number, so the adapter's retry
                // requests the same page again.
                searchResultAdapter.loadMoreFail();
                if (pageNo > 1) {
                    pageNo--;
                }
                ToastHelper.showToast(mContext, message);
                // The error view replaces the list only when there are no results to keep showing.
                if (mEmptyLayout != null && searchResultAdapter.getData().size() == 0) {
                    mEmptyLayout.setErrorType(1);
                }
            }
        });
    }

    /**
     * Shows the no-content image and text with error type 3; callers set errorType themselves.
     */
    public void showEmptyState() {
        mEmptyLayout.setErrorType(3);
        mEmptyLayout.setNotifyInfo("暂无相关活动");
        mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
    }

    public void showHotTopics(List<HotTopicBean> hotTopics) {
        // Flattens the groups into rows. Each bean of a group whose type is not 2 becomes a row
        // tagged with its group's type. A type 2 group becomes a single banner row that wraps the
        // whole group list.
        List<HotTopicBean.ListBean> newList = new ArrayList<>();
        for (HotTopicBean hotTopic : hotTopics) {
            if (hotTopic.getType() != 2) {
                for (HotTopicBean.ListBean bean : hotTopic.getList()) {
                    bean.setItemType(hotTopic.getType());
                    newList.add(bean);
                }
            } else {
                HotTopicBean.ListBean bannerBean = new HotTopicBean.ListBean();
                bannerBean.setBeans(hotTopic.getList());
                bannerBean.setItemType(hotTopic.getType());
                // Banners are inserted at index 0, so a later banner group ends up above an
                // earlier one. For groups [type 1 with b1, b2, b3; type 2] the list becomes
                // [banner, b1, b2, b3], and the type 4 row then goes to index 2: [banner, b1,
                // row4, b2, b3].
                newList.add(0, bannerBean);
            }
        }
        HotTopicBean.ListBean bean = new HotTopicBean.ListBean();
        bean.setItemType(4);
        // Third place, or the end of a shorter list (a single banner group).
        newList.add(Math.min(2, newList.size()), bean);
        hotTopicAdapter.setNewData(newList);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
