/*
 * Shows one category of cloud music as a paged, pull-to-refresh list and opens the player screen
 * for a tapped track. The category, the edit mode passed on to the player and the title come from
 * the launching intent. Pages are fetched through VideoApi using pageIndex and pageSize. Each
 * response either replaces the shared musicList (first load or refresh) or is merged into it (load
 * more). The adapter is built in init and the first page is requested there too, before any view
 * is set up. The screen closes itself on an AliSelectMusicEvent and asks the adapter to release
 * its player on every pause.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.CloudMusicAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.CloudMusicBean;
import com.fennoren.ziliao.bean.EventMessage.AliSelectMusicEvent;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.feeds.upload.VideoApi;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MusicTypeListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.btn_back)
    ImageButton imgBtnBack;
    @BindView(R.id.rv_music_type)
    RecyclerView rvMusicType;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.swipe_music_type)
    SwipeRefreshLayout swipeMusicType;

    private CloudMusicAdapter adapter;
    private List<CloudMusicBean> musicList;
    private VideoApi musicApi;
    /**
     * One-based page number sent with each request; onRefresh resets it to 1 and
     * onLoadMoreRequested advances it.
     */
    private int pageIndex = 1;
    /**
     * Sent to the server as the page size and also used as the threshold for the last page: a
     * response with fewer items than this ends loading.
     */
    private int pageSize = 20;
    private String typeName;
    private int musicType;
    /**
     * Passed unchanged to MusicPlayActivity under "MusicType"; it is 0 when the intent has no such
     * extra.
     */
    private int editMusicType;
    /**
     * Set while scanning a load-more page when any item is not already in musicList, and reset to
     * false before that branch of handleList returns.
     */
    private boolean hasNewItems = false;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_music_type_list);
    }

    @Override
    protected void init() {
        super.init();
        musicApi = new VideoApi();
        // Falls back to category 1 when the launching intent carries no "musicType" extra.
        musicType = getIntent().getIntExtra("musicType", 1);
        editMusicType = getIntent().getIntExtra("editMusicType", 0);
        typeName = getIntent().getStringExtra("typeName");
        musicList = new ArrayList<>();
        adapter = new CloudMusicAdapter(context, musicList);

        // The first page is requested before initViews runs, so the adapter has to exist already;
        // it is created on the line above.
        loadMusic(false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        imgBtnBack.setVisibility(View.VISIBLE);
        txtTitle.setText(typeName);
        AppUtils.setupRecyclerWithDecoration(rvMusicType, new LinearLayoutManager
                (context), new HSpacesItemDecoration(2));
        AppUtils.setupRefresh(swipeMusicType, this);
        rvMusicType.setAdapter(adapter);
        // Scrolling this RecyclerView to its end triggers onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rvMusicType);
    }

    @Override
    protected void initListener() {
        super.initListener();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The position is used directly as an index into musicList; isLocalMusic is false
                // for every track opened from this list.
                bundle.putSerializable("CloudMusic", musicList.get(position));
                bundle.putInt("MusicType", editMusicType);
                bundle.putBoolean("isLocalMusic", false);
                AppUtils.openActivity(context, MusicPlayActivity.class, bundle);
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1, and with isLoadMore false the response replaces the list
        // instead of being appended.
        pageIndex = 1;
        loadMusic(false);
    }

    public void loadMusic(final boolean isLoadMore) {
        // The first load, refreshes and later pages all share this request; isLoadMore only
        // changes how handleList and onFailed treat the outcome. The cast in onSuccess expects the
        // callback to deliver a List of CloudMusicBean.
        musicApi.getCloudMusicPage(musicType, "", pageIndex, pageSize, this,
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        List<CloudMusicBean> beanList = (List<CloudMusicBean>) object;
                        handleList(beanList);
                    }

                    public void handleList(final List<CloudMusicBean> beanList) {
                        // First load or refresh: musicList is cleared and refilled with exactly
                        // this response. With pageSize 20, a reply of 12 items ends loading, while
                        // a reply of 20 keeps load-more enabled for the next page.
                        if (!isLoadMore) {
                            musicList.clear();
                            musicList.addAll(beanList);
                            adapter.setNewData(musicList);

                            if (beanList.size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.setEnableLoadMore(true);
                            }

                            // emptyLayout becomes null once the bindings are unbound, so the
                            // spinner and empty view are only touched while it is still set.
                            if (emptyLayout != null) {
                                swipeMusicType.setRefreshing(false);
                                emptyLayout.dismiss();
                            }
                        } else {
                            // Load more keeps only items that musicList does not already contain
                            // (by equals), so a page that overlaps earlier results adds no
                            // duplicates.
                            List<CloudMusicBean> newItems = new ArrayList<CloudMusicBean>();
                            for (int i = 0; i < beanList.size(); i++) {
                                if (!musicList.contains(beanList.get(i))) {
                                    hasNewItems = true;
                                    newItems.add(beanList.get(i));
                                }
                            }
                            // Loading ends when nothing new arrived or the page was short. Example
                            // with pageSize 20: a full page of only known items ends it; 20 items
                            // with at least one new one are appended and more is requested; 7 new
                            // items are appended and loading ends.
                            if (!hasNewItems || beanList.size() < pageSize) {
                                // the last, partial page still gets shown
                                if (!newItems.isEmpty()) {
                                    adapter.addData(newItems);
                                }
                                hasNewItems = false;
                                adapter.loadMoreEnd();
                            } else {
                                hasNewItems = false;
                                if (adapter != null) {
                                    adapter.addData(newItems);
                                    adapter.loadMoreComplete();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(String bizCode, String errorMessage) {
                        // A failure that arrives after the bindings were cleared is ignored
                        // entirely.
                        if (emptyLayout == null) {
                            return;
                        }

                        swipeMusicType.setRefreshing(false);
                        if (!isLoadMore) {
                            // 10002: the server has no data for this request
                            if (bizCode.equals("10002")) {
                                emptyLayout.setErrorType(3);
                                emptyLayout.setNotifyInfo("暂无数据");
                                emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                            } else {
                                // Every other first-page failure shows the configured network
                                // error tip instead of the no-data image.
                                emptyLayout.setErrorType(1);
                                emptyLayout.setNotifyInfo(AppConfigUtil.netErrorTips);
                            }
                        } else {
                            if (bizCode.equals("10002")) {
                                // The no-data code during load more means the list is complete, so
                                // loading ends here.
                                adapter.loadMoreEnd();
                            } else {
                                pageIndex--;
                                // loadMoreComplete rather than loadMoreEnd lets further scrolling
                                // request the same page again.
                                adapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is advanced before the request and is rolled back if the request fails
        // with a retryable error.
        pageIndex++;
        loadMusic(true);
    }

    /**
     * Handler for AliSelectMusicEvent; it closes this list without reading the event.
     */
    @Subscribe
    public void AliMusicEvent(AliSelectMusicEvent aliSelectMusicEvent) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so the adapter's player is released whenever another screen, such
        // as MusicPlayActivity, comes to the front.
        adapter.releasePlayer();
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }
}
