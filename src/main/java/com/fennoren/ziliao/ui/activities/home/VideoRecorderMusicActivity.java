/*
 * Lets the user pick music for video recording, either from four tabbed lists of
 * VideoRecordingMusicFragment or by searching cloud music. Tapping the search bar hides the tabs
 * and shows the saved search history, and typing swaps that history for the result list. The IME
 * search action or a tapped history entry runs searchCloudMusic from page 1, and scrolling to the
 * end calls onLoadMoreRequested, which fetches the next page and appends only unseen items.
 * Tapping a result opens MusicPlayActivity, and an AliSelectMusicEvent closes this screen. The
 * fragments' players are stopped on tab change and on pause, and paused on destroy.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.dao.MusicSearchStore;
import com.fennoren.ziliao.adapters.CloudMusicAdapter;
import com.fennoren.ziliao.adapters.MusicSearchHtyAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.CloudMusicBean;
import com.fennoren.ziliao.bean.EventMessage.AliSelectMusicEvent;
import com.fennoren.ziliao.bean.MusicSearchHtyBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.feeds.upload.VideoApi;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.ui.activities.alivideo.MusicPlayActivity;
import com.fennoren.ziliao.ui.fragments.home.VideoRecordingMusicFragment;
import com.fennoren.ziliao.ui.widgets.CleanableEditText;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.DeviceUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 视频录制选择音乐 Activity
 */
public class VideoRecorderMusicActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tab_video_music)
    TabLayout tabVideoMusic;
    @BindView(R.id.vp_video_music)
    ViewPager vpVideoMusic;
    @BindView(R.id.tv_title)
    TextView txtTitle;
    @BindView(R.id.btn_back)
    ImageButton imgBtnBack;
    @BindView(R.id.rl_search_music)
    RelativeLayout rlSearchMusic;
    @BindView(R.id.rl_search_music_real)
    RelativeLayout rlSearchMusicReal;
    @BindView(R.id.rv_music_search_hty)
    RecyclerView rvSearchHty;
    @BindView(R.id.rv_music_search)
    RecyclerView rvSearch;
    @BindView(R.id.edit_music_search)
    CleanableEditText mEditSearch;

    /**
     * Created in initData and used by the listeners set in initListeners, so initData must run
     * first or those calls would hit null adapters.
     */
    private MusicSearchHtyAdapter searchHistoryAdapter;
    private MusicSearchStore searchHistoryStore;
    private VideoApi cloudMusicApi;
    private CloudMusicAdapter cloudMusicAdapter;

    /**
     * Read by pager position, so the string array needs at least as many entries as fragmentList
     * has (four).
     */
    private String[] tabTitles;
    private VideoRecordingMusicFragment fragmentOne;
    private VideoRecordingMusicFragment fragmentTwo;
    private VideoRecordingMusicFragment fragmentThree;
    private VideoRecordingMusicFragment fragmentFour;
    private List<BaseFragment> fragmentList;

    /**
     * The same list instance the history adapter displays, so clearing or adding here and then
     * notifying updates the screen; history clicks index into it by adapter position.
     */
    private List<MusicSearchHtyBean> searchHistory;
    private List<CloudMusicBean> cloudMusicList;
    /**
     * Guards the clear-history footer so addFooterView runs at most once until the footer is
     * removed again.
     */
    private boolean hasSearchHistory = false;
    private View historyFooterView;
    /**
     * One-based page sent to the search API. With pageSize 20, a first page of 20 items leaves
     * load-more on, while a page of 12 calls loadMoreEnd.
     */
    private int currentPage = 1;
    private int pageSize = 20;

    /**
     * Keyword of the latest search, reused by onLoadMoreRequested for the following pages.
     */
    private String lastKeyword;
    /**
     * Set while merging a load-more page and reset to false after appending, so each page starts
     * from false.
     */
    private boolean hasNewResults = false;
    /**
     * Intent extra "music_select_type", 0 when absent; passed to every fragment and to
     * MusicPlayActivity.
     */
    private int musicSelectType;

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_video_recorder_music);
    }

    @Override
    protected void initData() {
        super.initData();
        searchHistory = new ArrayList<>();
        searchHistoryStore = new MusicSearchStore(mContext);
        cloudMusicApi = new VideoApi();
        musicSelectType = getIntent().getIntExtra("music_select_type",0);
        mEditSearch.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        initSearchHistory();
        initCloudMusicList();
        // Needs musicSelectType, which is read a few lines above.
        initViewPager();
    }

    private void initCloudMusicList() {
        AppUtils.setupRecyclerWithDecoration(rvSearch, new LinearLayoutManager(mContext), new HSpacesItemDecoration(2));
        cloudMusicList = new ArrayList<>();
        cloudMusicAdapter = new CloudMusicAdapter(mContext, cloudMusicList);
        rvSearch.setAdapter(cloudMusicAdapter);
        // Registers this activity as the load-more listener, so reaching the end of rvSearch calls
        // onLoadMoreRequested.
        cloudMusicAdapter.setOnLoadMoreListener(this, rvSearch);
    }

    private void initSearchHistory() {

        // Loads at most 5 stored searches.
        searchHistory = searchHistoryStore.getRecentSearches(5);
        searchHistoryAdapter = new MusicSearchHtyAdapter(searchHistory);
        AppUtils.setupRecyclerWithDecoration(rvSearchHty, new LinearLayoutManager(mContext), new HSpacesItemDecoration(2));
        historyFooterView = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_map_search_hty_footer, null);
        // The footer's clear action empties the in-memory list and the store, then removes the
        // footer and drops the flag so the next search adds it back.
        historyFooterView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                searchHistory.clear();
                searchHistoryAdapter.notifyDataSetChanged();
                searchHistoryStore.clearSearches();
                searchHistoryAdapter.removeAllFooterView();
                hasSearchHistory = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (searchHistory.size() > 0) {
            hasSearchHistory = true;
            searchHistoryAdapter.addFooterView(historyFooterView);
        }

        rvSearchHty.setAdapter(searchHistoryAdapter);

    }

    @Override
    protected void initTitle() {
        super.initTitle();
        txtTitle.setText(R.string.txt_music);
        imgBtnBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mEditSearch.setOnEditorActionListener(this::onSearchEditorAction);

        // Emptying the box drops any results and shows the history list again. resetSearchState
        // also triggers this through setText(""), then hides both lists itself.
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 如果搜索框没有内容，显示搜索历史
                if (TextUtils.isEmpty(s.toString())) {
                    cloudMusicList.clear();
                    cloudMusicAdapter.setNewData(cloudMusicList);
                    rvSearch.setVisibility(View.GONE);
                    rvSearchHty.setVisibility(View.VISIBLE);
                } else {
                    rvSearch.setVisibility(View.VISIBLE);
                    rvSearchHty.setVisibility(View.GONE);
                }
            }
        });

        // setText fills the box, so the watcher shows the result list; the search then runs as a
        // new search from page 1 without adding the keyword to history again.
        searchHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mEditSearch.setText(searchHistory.get(position).searchContent);
                searchCloudMusic(searchHistory.get(position).searchContent, false);
            }
        });

        cloudMusicAdapter.setOnItemClickListener(this::onCloudMusicItemClick);
    }

    /**
     * Only the IME search action is consumed. An empty trimmed keyword just shows a toast, while
     * any other keyword is appended to the shown history and the store with no duplicate check,
     * and is then searched from page 1.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            final String keyword = mEditSearch.getText().toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                ToastHelper.showToast(mContext, "请输入要搜索的关键字");
                return true;
            }
            searchHistory.add(new MusicSearchHtyBean(keyword));
            searchHistoryAdapter.notifyDataSetChanged();
            searchHistoryStore.addSearch(keyword);
            if (!hasSearchHistory) {
                hasSearchHistory = true;
                searchHistoryAdapter.addFooterView(historyFooterView);
            }

            searchCloudMusic(keyword, false);

            return true;
        }
        return false;
    }

    /**
     * Hands the tapped result to MusicPlayActivity as a Serializable under "CloudMusic", with the
     * select type and a flag marking it as not local.
     */
    private void onCloudMusicItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CloudMusic", (CloudMusicBean) cloudMusicAdapter.getData().get(position));
        bundle.putInt("MusicType", musicSelectType);
        bundle.putBoolean("isLocalMusic", false);
        AppUtils.openActivity(mContext, MusicPlayActivity.class, bundle);
    }

    private void searchCloudMusic(String keyword, boolean isLoadMore) {
        rvSearch.setVisibility(View.VISIBLE);
        rvSearchHty.setVisibility(View.GONE);
        lastKeyword = keyword;
        if (!isLoadMore) {
            // 新的搜索从第一页开始
            currentPage = 1;
        }
        // The callback reads isLoadMore and currentPage from this call, so a reply is handled as a
        // fresh or an appended page according to the request that made it.
        cloudMusicApi.searchCloudMusic(keyword, currentPage, pageSize, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResult((List<CloudMusicBean>) data);
            }

            public void handleResult(List<CloudMusicBean> list) {
                // A fresh search replaces the whole list. A short page ends paging at once,
                // otherwise load-more is switched back on, possibly after an earlier search ended
                // it.
                if (!isLoadMore) {
                    cloudMusicList.clear();
                    cloudMusicList.addAll(list);
                    cloudMusicAdapter.setNewData(cloudMusicList);
                    if (list.size() < pageSize) {
                        cloudMusicAdapter.loadMoreEnd();
                    } else {
                        cloudMusicAdapter.setEnableLoadMore(true);
                    }

                } else {
                    // Keeps only items neither shown nor already taken from this page. For
                    // example, if page 2 returns 20 items and 5 are already listed, 15 are
                    // appended; if all 20 are listed, paging ends and currentPage stays at 2.
                    List<CloudMusicBean> newItems = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (!cloudMusicList.contains(list.get(i)) && !newItems.contains(list.get(i))) {
                            hasNewResults = true;
                            newItems.add(list.get(i));
                        }
                    }
                    if (!hasNewResults) {
                        // 这一页没有新的数据了，服务器可能又返回了上一页
                        cloudMusicAdapter.loadMoreEnd();
                        return;
                    }
                    hasNewResults = false;
                    // Only the unseen items are passed; addData appends them to the shared list.
                    cloudMusicAdapter.addData(newItems);
                    cloudMusicAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailed(String code, String message) {
                // A failed load-more with code "10002" ends paging; any other code steps the page
                // back and shows the adapter's retry state. A failed fresh search only shows a
                // toast.
                if (isLoadMore) {
                    if (code.equals("10002")) {
                        cloudMusicAdapter.loadMoreEnd();
                    } else {
                        currentPage--;
                        cloudMusicAdapter.loadMoreFail();
                    }
                } else {
                    if ("10002".equals(code)) {
                        ToastHelper.showToast(mContext, "没有搜索到任何数据，请重试");
                    } else {
                        ToastHelper.showToast(mContext, message);
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    /**
     * Switches to search mode by hiding the tabs and pager and showing the history list with the
     * keyboard up.
     */
    @OnClick(R.id.rl_search_music)
    public void searchMusic() {
        rlSearchMusic.setVisibility(View.GONE);
        rlSearchMusicReal.setVisibility(View.VISIBLE);
        tabVideoMusic.setVisibility(View.GONE);
        vpVideoMusic.setVisibility(View.GONE);
        rvSearch.setVisibility(View.GONE);
        rvSearchHty.setVisibility(View.VISIBLE);
        DeviceUtils.showKeyboard(mEditSearch);

    }

    @OnClick(R.id.txt_cancel_music_search)
    public void onMusicSearchCancel() {
        resetSearchState();
    }

    /**
     * Leaves search mode and also releases the result adapter's player, so a preview does not keep
     * playing behind the tabs.
     */
    private void resetSearchState() {
        mEditSearch.setText("");
        rlSearchMusic.setVisibility(View.VISIBLE);
        rlSearchMusicReal.setVisibility(View.GONE);
        tabVideoMusic.setVisibility(View.VISIBLE);
        vpVideoMusic.setVisibility(View.VISIBLE);
        rvSearch.setVisibility(View.GONE);
        rvSearchHty.setVisibility(View.GONE);
        DeviceUtils.hideKeyboard(this);
        cloudMusicAdapter.releasePlayer();
    }


    /**
     * Closes this screen whenever an AliSelectMusicEvent reaches it.
     */
    @Subscribe
    public void AliMusicEvent(AliSelectMusicEvent event) {
        finish();
    }

    /**
     * Swipe-back is off if any of the three DeviceUtil checks is true.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return !DeviceUtil.isEnabled(this) && !DeviceUtil.hasOppoNotch(this) && !DeviceUtil.hasVivoNotch(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentOne.pausePlayer();
        fragmentTwo.pausePlayer();
        fragmentFour.pausePlayer();
        fragmentThree.pausePlayer();
    }

    private void initViewPager() {
        tabTitles = getResources().getStringArray(R.array.title_video_music);

        fragmentList = new ArrayList<>();
        // Fragments take arguments "1", "2", "4", "3" in that order, and tab titles are taken by
        // the same positions, so "4" sits at position 2.
        fragmentOne = VideoRecordingMusicFragment.newInstance("1",musicSelectType);
        fragmentTwo = VideoRecordingMusicFragment.newInstance("2",musicSelectType);
        fragmentFour = VideoRecordingMusicFragment.newInstance("4",musicSelectType);
        fragmentThree = VideoRecordingMusicFragment.newInstance("3",musicSelectType);
        fragmentList.add(fragmentOne);
        fragmentList.add(fragmentTwo);
        fragmentList.add(fragmentFour);
        fragmentList.add(fragmentThree);

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        vpVideoMusic.setAdapter(adapter);
        // A limit of 3 keeps the other three pages alive from any page, so all four fragments stay
        // created.
        vpVideoMusic.setOffscreenPageLimit(3);
        tabVideoMusic.setupWithViewPager(vpVideoMusic);

        vpVideoMusic.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fragmentOne.stopPlayer();
                fragmentTwo.stopPlayer();
                fragmentFour.stopPlayer();
                fragmentThree.stopPlayer();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public void onLoadMoreRequested() {
        // Incremented before fetching; a failed load-more steps the page back, so a retry
        // requests the same page again.
        currentPage++;
        searchCloudMusic(lastKeyword, true);
    }


    @Override
    public void onBackPressed() {
        // While in search mode, back leaves search mode instead of closing the activity.
        if (rlSearchMusicReal.getVisibility() == View.VISIBLE) {
            resetSearchState();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentOne.stopPlayer();
        fragmentTwo.stopPlayer();
        fragmentFour.stopPlayer();
        fragmentThree.stopPlayer();
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Serves fragments and titles straight from fragmentList and tabTitles by position, so both
     * must match in order and size.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public BaseFragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
