/*
 * Shows a music picker whose pages are built from the launch extras: a recommended list, a queued
 * list and, unless son style is on, a collection list, each a LiveZeGoMusicCategoryFragment.
 * readIntentExtras copies the extras into fields and setupViewPager rebuilds the pager from them;
 * both run on first start and again whenever a new intent arrives. A search box on the first page
 * toggles a search mode that collapses the top spacer, shows the title bar and hides the tabs.
 * Normal mode is restored by the back icon or the back key. The public update methods forward a
 * change reported by one page to the other pages.
 */
package com.fennoren.ziliao.ui.activities.live;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.MyFragmentPagerAdapter;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.fragments.live.LiveZeGoMusicCategoryFragment;
import com.fennoren.ziliao.ui.widgets.VpSwipeRefreshLayout;
import com.fennoren.ziliao.ui.widgets.zego.SlideRelativeLayout;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LiveZeGoMusicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The context is cast to Activity for the slide-up transition, so callers must pass an
     * Activity or a ClassCastException follows after the start request. The extra keys here must
     * match those read in readIntentExtras.
     */
    public static void start(Context context, boolean isSonStyle, boolean play, String musicId, SlideRelativeLayout.ZGPlayerState zgPlayerState) {
        Intent intent = new Intent(context, LiveZeGoMusicActivity.class);
        intent.putExtra("kSonStyle", isSonStyle);
        intent.putExtra("play", play);
        intent.putExtra("musicId", musicId);
        intent.putExtra("zgPlayerState", zgPlayerState);
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @BindView(R.id.view)
    View view;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.refresh)
    VpSwipeRefreshLayout refresh;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * True while in search mode; onKeyDown checks it so that back leaves search mode instead of
     * closing the screen.
     */
    private boolean searching;
    /**
     * When true, the collection tab and its page are left out, so the pager has two pages instead
     * of three.
     */
    private boolean sonStyle;

    private LiveZeGoMusicCategoryFragment addFragment;
    private LiveZeGoMusicCategoryFragment playFragment;
    /**
     * Created even in son style, but it is only added to the pager when sonStyle is false.
     */
    private LiveZeGoMusicCategoryFragment collectFragment;

    private String musicId;
    private boolean autoPlay;
    private SlideRelativeLayout.ZGPlayerState playerState;

    @Override
    public void initLayout() {
        setContentView(R.layout.live_ze_go_music_control_list);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes readIntentExtras see the new extras rather than the
        // ones from the first launch.
        setIntent(intent);
        readIntentExtras();
        // Rebuilding installs a new adapter and replaces all three fragment fields with fresh
        // instances.
        setupViewPager();
    }

    @Override
    protected void initData() {
        AppUtils.setupRefresh(refresh, this);
        readIntentExtras();
        setupViewPager();
    }

    protected void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            sonStyle = intent.getBooleanExtra("kSonStyle", false);
            autoPlay = intent.getBooleanExtra("play", false);
            musicId = intent.getStringExtra("musicId");
            // A missing id becomes an empty string, so the fragments never receive null for it.
            musicId = musicId == null? "" : musicId;
            // Stays null when the caller passed no player state.
            playerState = (SlideRelativeLayout.ZGPlayerState) intent.getSerializableExtra("zgPlayerState");
        }
    }

    private void setupViewPager() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("推荐");
        titles.add("已点");
        if (!sonStyle) {
            titles.add("我的收藏");
        }
        ArrayList<Fragment> list = new ArrayList<>();
        addFragment = LiveZeGoMusicCategoryFragment.newInstance("add", sonStyle, autoPlay, musicId, playerState);
        playFragment = LiveZeGoMusicCategoryFragment.newInstance("play", sonStyle, autoPlay, musicId, playerState);
        // The collection page always gets false for son style, whatever the screen's own setting
        // is.
        collectFragment = LiveZeGoMusicCategoryFragment.newInstance("collect", false, autoPlay, musicId, playerState);

        list.add(addFragment);
        list.add(playFragment);
        if (!sonStyle) {
            list.add(collectFragment);
        }
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), list, titles));
        // An offscreen limit equal to the page count keeps every page alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(list.size());

        tabLayout.setViewPager(viewPager);

        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
        etSearch.setVisibility(View.VISIBLE);

        // Starts in normal mode, which also sets the spacer height and empties the search box.
        setSearchMode(false);
    }

    @Override
    protected void initView() {
        etSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The search box is shown only on the first page, the one that performSearch
                // feeds.
                etSearch.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            return true;
        }
        return false;
    }

    private void performSearch() {
        String searchText = etSearch.getText().toString().trim();
        // Over 20 characters after trimming, no search is sent. Instead the box is flagged
        // selected and shaken by a scaleY animation from 1 to 0.95 over 200 ms, repeated 3 more
        // times.
        if (searchText.length() > 20) {
            etSearch.requestFocus();
            ToastHelper.showToast(mActivity, "不能超过20字符");
            etSearch.setSelected(true);
            ObjectAnimator animator = ObjectAnimator.ofFloat(etSearch, "scaleY", 1f, .95f).setDuration(200);
            animator.setRepeatCount(3);
            animator.start();
            return;
        }
        etSearch.setSelected(false);
        addFragment.resetList();
        addFragment.searchMusic(searchText);
    }

    @Override
    public void onRefresh() {
        refresh.setRefreshing(true);
        // The refresh target follows the current tab. Index 2 exists only when sonStyle is false.
        // The spinner started here is turned off through hideRefreshing.
        if (tabLayout.getCurrentTab() == 0) {
            addFragment.resetList();
            addFragment.searchMusic(etSearch.getText().toString().trim());
        } else if (tabLayout.getCurrentTab() == 1) {
            playFragment.refresh();
        } else if (tabLayout.getCurrentTab() == 2) {
            collectFragment.refresh();
        }
    }

    public void hideRefreshing() {
        if (isRefreshing()) {
            refresh.setRefreshing(false);
        }
    }

    public boolean isRefreshing() {
        // Guards against the field being null after the view bindings are cleared.
        return refresh != null && refresh.isRefreshing();
    }

    @Override
    public void setupStatusBar() {
        mStatusBar.fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .setOnKeyboardListener((show, height) -> onStatusBarChanged(show, height))
                .init();
    }

    /**
     * Only the keyboard showing switches into search mode; hiding it does not switch back. Leaving
     * is done through the back icon or the back key.
     */
    private void onStatusBarChanged(boolean isShow, int barHeight) {
        if (isShow) {
            setSearchMode(true);
        }
    }

    private void setSearchMode(boolean mode) {
        searching = mode;

        if (view != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // The spacer is 0 tall in search mode and otherwise one third of the screen height;
            // for example, a 1920 px screen gives 640 px.
            params.height = mode ? 0 : ScreenUtils2.getScreenHeight((Context)mActivity) / 3;
            view.setLayoutParams(params);
        }

        if (mode) {
            if (rlTitle != null) {
                rlTitle.setVisibility(View.VISIBLE);
            }
            if (tabLayout != null) {
                tabLayout.setVisibility(View.GONE);
            }
            if (addFragment != null) {
                // Entering search mode empties the first page; leaving it lets that page refresh
                // and clears the typed text.
                addFragment.clearData();
            }
        } else {
            if (rlTitle != null) {
                rlTitle.setVisibility(View.GONE);
            }
            if (tabLayout != null) {
                tabLayout.setVisibility(View.VISIBLE);
            }
            if (addFragment != null) {
                addFragment.refreshIfReady();
            }
            etSearch.setText("");
        }
    }

    private void hideKeyboard() {
        if (etSearch != null) {
            KeyboardUtils.hideSoftInput(etSearch);
        }
    }

    /**
     * Tapping the spacer closes the screen, while the back icon only leaves search mode.
     */
    @OnClick({R.id.view, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view:
                finish();
                break;
            case R.id.iv_back:
                hideKeyboard();
                setSearchMode(false);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In search mode the back key is consumed, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && searching) {
            setSearchMode(false);
            hideKeyboard();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        // Posts the finish event before the activity is actually finished.
        EventBus.getDefault().post(new Event.FinishMusicActivity());
        super.finish();
    }

    public void resetTabs() {
        viewPager.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
    }

    public void reloadPlayList() {
        playFragment.reload();
    }

    /**
     * The category names the page that reported the change; pos and state are passed unchanged to
     * the other pages. An unknown category updates nothing.
     */
    public void updateItemState(String category, int pos, String state) {
        /*
        * 如果当前已经处于点歌页面，需要更新已点页面和我的收藏页面；
        * 如果当前处于已点页面，需要更新点歌页面和我的收藏页面；
        * 如果当前处于我的收藏页面，需要更新点歌页面和已点页面；
        *
        * */

        if ("add".equals(category)) {
            playFragment.updateCollectState(pos, state);
            if (collectFragment != null)
                collectFragment.updateCollectState(pos, state);
        } else if ("play".equals(category)) {
            addFragment.updateCollectState(pos, state);
            if (collectFragment != null)
                collectFragment.updateCollectState(pos, state);
        } else if ("collect".equals(category)) {
            playFragment.updateCollectState(pos, state);
            addFragment.updateCollectState(pos, state);
        }
    }

    public void updateItemFlag(String category, String musicId, boolean... flag) {
        // The flag is an optional trailing argument; when it is omitted, the progress flag is
        // false.
        boolean showFlag = false;
        if (flag.length > 0) {
            showFlag = flag[0];
        }

        if ("add".equals(category)) {
            playFragment.showProgress(musicId, showFlag);
            if (collectFragment != null)
                collectFragment.showProgress(musicId, showFlag);
        } else if ("play".equals(category)) {
            addFragment.showProgress(musicId, showFlag);
            if (collectFragment != null)
                collectFragment.showProgress(musicId, showFlag);
        } else if ("collect".equals(category)) {
            playFragment.showProgress(musicId, showFlag);
            addFragment.showProgress(musicId, showFlag);
        }
    }
}
