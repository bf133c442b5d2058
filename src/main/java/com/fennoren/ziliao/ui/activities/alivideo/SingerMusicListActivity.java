/*
 * Shows a paged, pull-to-refresh list of cloud music for one singer, whose name, photo, customer
 * id and music type arrive as intent extras. init reads the extras, builds the adapter over the
 * shared musicList and starts the first request; initViews attaches that adapter and the refresh
 * and load-more listeners. Refresh resets pageIndex to 1 and replaces the list, while load-more
 * bumps pageIndex and appends only items not already shown, and both paths feed one callback in
 * loadMusic. Tapping a row opens MusicPlayActivity with that item, and tapping the avatar opens
 * the person's home page.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.feeds.upload.VideoApi;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.ui.widgets.roundconner.GlideCircleTransform;
import com.fennoren.ziliao.util.AppConfigUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 歌手页面
 */
public class SingerMusicListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.titlebar_imgBtn_back)
    ImageButton titlebarImgBtnBack;
    @BindView(R.id.txt_singer_title)
    TextView txtSingerTitle;
    @BindView(R.id.img_singer_head)
    ImageView imgSingerHead;
    @BindView(R.id.rv_singer_music)
    RecyclerView rvSingerMusic;
    @BindView(R.id.swipe_singer_music)
    SwipeRefreshLayout swipeSingerMusic;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;
    /**
     * Backing list shared with the adapter; the refresh path clears and refills this same
     * instance, so the adapter and the activity keep seeing one list.
     */
    private List<CloudMusicBean> musicList;
    private CloudMusicAdapter musicAdapter;

    /**
     * One-based page number sent with each request; onRefresh resets it to 1, onLoadMoreRequested
     * increments it before requesting, and a load-more failure other than "10002" decrements it so
     * the same page can be requested again.
     */
    private int pageIndex = 1;
    /**
     * Also serves as the end test: a response with fewer rows than this marks the list as fully
     * loaded.
     */
    private int pageSize = 20;
    /**
     * Set while filtering a load-more response for unseen items; whenever it is true, both
     * branches that read it reset it, so it is false again once a success callback finishes.
     */
    private boolean hasNewData = false;
    private String singerName;
    private String photoUrl;
    private String customerId;

    private int musicType;
    private VideoApi musicRequest;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_singer_music_list);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void init() {
        super.init();
        // Extras may be absent; the "" + concatenation in the title and in the request turns a
        // missing singer name into the text "null" rather than throwing.
        singerName = getIntent().getStringExtra("singer");
        customerId = getIntent().getStringExtra("customerId");
        photoUrl = getIntent().getStringExtra("photo");
        musicType = getIntent().getIntExtra("musicType", 0);
        txtSingerTitle.setText("" + singerName);
        musicRequest = new VideoApi();
        musicList = new ArrayList<>();
        musicAdapter = new CloudMusicAdapter(mContext, musicList);
        // Runs before initViews sets the adapter on the list, so the adapter must already exist
        // here.
        loadMusic(false);
        // The avatar is shown, and so clickable, only when a customer id was passed; its URL is
        // photoUrl with ApiUrls.IMAGE_SUFFIX appended, drawn as a circle with a placeholder
        // drawable.
        if (!TextUtils.isEmpty(customerId)) {
            imgSingerHead.setVisibility(View.VISIBLE);
            ImageLoader.with(imgSingerHead).placeholder(photoUrl + ApiUrls.IMAGE_SUFFIX, R.drawable.ic_male_forbid, new GlideCircleTransform(mContext));
        } else {
            imgSingerHead.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        //初始化RV
        AppUtils.setupRecyclerWithDecoration(
                rvSingerMusic,
                new LinearLayoutManager(mContext),
                new HSpacesItemDecoration(2));
        //初始化SwipeRefresh
        AppUtils.setupRefresh(swipeSingerMusic, this);

        rvSingerMusic.setAdapter(musicAdapter);
        //加载更多监听
        musicAdapter.setOnLoadMoreListener(this, rvSingerMusic);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The position indexes musicList directly, which matches the rows because the adapter was
        // built over that same list.
        musicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击进播放页面
                Bundle bundle = new Bundle();
                bundle.putSerializable("CloudMusic", musicList.get(position));
                bundle.putInt("MusicType", musicType);
                bundle.putBoolean("isLocalMusic", false);//标识为非本地音乐
                AppUtils.openActivity(mContext, MusicPlayActivity.class, bundle);
            }
        });
    }

    @OnClick({R.id.titlebar_imgBtn_back, R.id.img_singer_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titlebar_imgBtn_back:
                finish();
                break;

            case R.id.img_singer_head:
                Bundle bundle = new Bundle();
                // The avatar is GONE when customerId is empty and cannot be clicked then, so this
                // branch only runs with a non-empty id.
                bundle.putString("customerId", customerId);
                AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadMusic(false);
    }

    /**
     * loadMore selects the branch in the shared callback: false replaces the list with the
     * response, true merges it into the rows already shown. Callers set pageIndex before calling.
     */
    public void loadMusic(final boolean loadMore) {
        musicRequest.getCloudMusicPage(-1, "" + singerName, pageIndex, pageSize, this, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                handleMusicList((List<CloudMusicBean>) object);
            }

            // The parameter musicList shadows the field, hence the qualified
            // SingerMusicListActivity.this.musicList for the activity's own list.
            public void handleMusicList(List<CloudMusicBean> musicList) {
                if (!loadMore) {//配置刷新逻辑
                    SingerMusicListActivity.this.musicList.clear();//刷新页面则先清空列表
                    SingerMusicListActivity.this.musicList.addAll(musicList);
                    musicAdapter.setNewData(SingerMusicListActivity.this.musicList);

                    // Example with pageSize 20: a first page of 15 rows ends paging at once, while
                    // 20 rows leave load-more enabled so page 2 can be requested.
                    if (musicList.size() < pageSize) {
                        musicAdapter.loadMoreEnd();
                    } else {
                        musicAdapter.setEnableLoadMore(true);
                    }
                    //显示数据则隐藏空布局
                    if (emptyLayout != null) {
                        // Stopping the spinner sits inside the emptyLayout null check, which skips
                        // all view work once unbind has cleared the bound fields.
                        swipeSingerMusic.setRefreshing(false);
                        emptyLayout.dismiss();
                    }
                } else {//加载更多逻辑
                    List<CloudMusicBean> loadMoreList = new ArrayList<>();
                    for (int i = 0; i < musicList.size(); i++) {
                        // List.contains uses CloudMusicBean's equals, so rows already in the list
                        // are dropped from the appended page.
                        if (!SingerMusicListActivity.this.musicList.contains(musicList.get(i))) {
                            hasNewData = true;
                            loadMoreList.add(musicList.get(i));
                        }
                    }
                    //如果有更新的数据并且相等,则去请求更多的数据
                    if (hasNewData && musicList.size() >= pageSize) {
                        hasNewData = false;
                        if (musicAdapter != null) {//显示加载出来的更多列表数据
                            musicAdapter.addData(loadMoreList);
                            musicAdapter.loadMoreComplete();
                        }
                    } else {
                        if (hasNewData) {//最后一页的新数据也要显示
                            hasNewData = false;
                            musicAdapter.addData(loadMoreList);
                        }
                        musicAdapter.loadMoreEnd();//　显示没有更多数据
                    }
                }
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
                // A null emptyLayout means the views are unbound, so the failure is ignored.
                if (emptyLayout == null) {
                    return;
                }
                swipeSingerMusic.setRefreshing(false);
                //处理错误逻辑
                if (!loadMore) {
                    // On a first page or refresh, "10002" switches the empty layout to the no-data
                    // message and image; any other code shows the network error tip.
                    if (errCode.equals("10002")) {//暂无数据
                        emptyLayout.setErrorType(3);
                        emptyLayout.setNotifyInfo("暂无数据");
                        emptyLayout.setInfoImg(R.drawable.ic_no_feed);
                    } else {//其他错误
                        emptyLayout.setErrorType(1);
                        emptyLayout.setNotifyInfo(AppConfigUtil.netErrorTips);
                    }
                } else {//加载更多出现异常
                    // During load-more, "10002" means no further pages, while other errors allow
                    // another try of the same page.
                    if (errCode.equals("10002")) {
                        musicAdapter.loadMoreEnd();
                    } else {
                        pageIndex--;
                        musicAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Advancing first makes the request ask for the next page; onFailed undoes this on a
        // retriable error.
        pageIndex++;
        loadMusic(true);
    }

    //接收到选择音乐消息则同时退出
    @Subscribe
    public void AliMusicEvent(AliSelectMusicEvent event) {
        // Any AliSelectMusicEvent closes this screen, whichever screen posted it.
        finish();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the adapter's player every time the activity pauses, not only when it is
        // destroyed.
        musicAdapter.releasePlayer();
    }
}
