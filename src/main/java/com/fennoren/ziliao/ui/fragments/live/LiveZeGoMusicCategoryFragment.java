/*
 * Shows one tab of a song list inside LiveZeGoMusicActivity. The "add" tab pages server search
 * results, the "play" tab rebuilds its list from local download records whose song files still
 * exist, and the "collect" tab pages the user's collected songs. Each bean is checked against the
 * music directory and MusicRecordStore to mark it downloaded, partly downloaded or absent, and
 * rows with running downloads are remembered in downloadingMap so listeners can be reattached
 * after a reload. Taps start, pause or resume downloads through the shared DownloadManager, play a
 * downloaded song by posting an EventBus event, toggle collection, pin or delete. loadData, called
 * at the end of setupView, needs musicApi, musicDir and downloadManager from initView to be set
 * already.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.live.LiveZeGoMusicAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.zego.ZegoMusicBean;
import com.fennoren.ziliao.bean.zego.ZegoMusicRecord;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.service.LiveApi;
import com.fennoren.ziliao.ui.activities.live.LiveZeGoMusicActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.likeview.LikeAnimationView;
import com.fennoren.ziliao.ui.widgets.zego.SlideRelativeLayout;
import com.fennoren.ziliao.ui.widgets.zego.download.DownloadManager;
import com.fennoren.ziliao.ui.widgets.zego.inter.BreakDownloadListener;
import com.fennoren.ziliao.util.WrapContentLinearLayoutManager;
import com.fennoren.ziliao.util.FileDownloader;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.RxSchedulers;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.music.record.MusicRecordStore;
import com.fennoren.ziliao.util.executor.AsyncTaskExecutor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements RequestLoadMoreListener so the adapter can ask for the next page; onLoadMoreRequested
 * advances pageIndex and reloads.
 */
public class LiveZeGoMusicCategoryFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG = "LiveZeGoMusicCategoryFragment";
    /**
     * Bundle keys shared by newInstance and setupView; both sides must use the same constant or
     * setupView reads defaults (null or false).
     */
    private static final String ARG_PARAM = "type";
    private static final String ARG_KEY_NAME = "kSonStyle";
    private static final String ARG_KEY_PLAYING = "play";
    private static final String ARG_KEY_MUSIC_ID = "musicId";
    private static final String ARG_KEY_ZG_PLAYER_STATE = "zgPlayerState";
    /**
     * Values for type; setupView and loadData compare against them, and a type matching none of
     * them gets the collect empty tip but loads nothing.
     */
    public static final String TYPE_ADD = "add";
    public static final String TYPE_PLAY = "play";
    public static final String TYPE_COLLECT = "collect";
    private String type;
    private boolean isSonStyle;

    private String playingMusicId;
    /**
     * isPlay is the raw play flag received; isPlaying is also true while the player is pausing, so
     * a paused current song still counts as in use for pinning and long-click deletion.
     */
    private boolean isPlaying, isPlay;

    /**
     * pageIndex 1 means the first page, which replaces the adapter data; higher values append. A
     * page with fewer than pageSize items ends load-more.
     */
    private int pageIndex, pageSize;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private LiveZeGoMusicAdapter adapter;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;
    private LiveApi musicApi;
    private String emptyTip;
    private LiveZeGoMusicActivity activity5;
    private PopupWindow deletePopup;
    private View deleteView;
    private Disposable loadDisposable, playStateDisposable;
    private DownloadManager downloadManager;
    private SlideRelativeLayout.ZGPlayerState playerState;
    /**
     * Keyed by the adapter position as a decimal string (for example "3"), holding the bean whose
     * download task is still running; filled by applyDownloadState, emptied in resetList and read
     * by resumeDownloads.
     */
    private Map<String, ZegoMusicBean> downloadingMap = new HashMap<>();
    /**
     * Song and lyric files are named by StringUtils2.toFileName of their URL inside these folders,
     * so a file's existence is how cached state is decided here.
     */
    private String musicDir, wordDir;
    private AsyncTaskExecutor threadPool;
    /**
     * 是否加载失败
     */
    private boolean loadError;

    /**
     * Stores every setting in the arguments Bundle (player state as Serializable) rather than in
     * fields, so setupView can read them back after the fragment is recreated.
     */
    public static LiveZeGoMusicCategoryFragment newInstance(String type, boolean isSonStyle, boolean play,
                                                            String musicId, SlideRelativeLayout.ZGPlayerState zgPlayerState) {
        Bundle args = new Bundle();
        LiveZeGoMusicCategoryFragment fragment = new LiveZeGoMusicCategoryFragment();
        args.putString(ARG_PARAM, type);
        args.putBoolean(ARG_KEY_NAME, isSonStyle);
        args.putBoolean(ARG_KEY_PLAYING, play);
        args.putString(ARG_KEY_MUSIC_ID, musicId);
        args.putSerializable(ARG_KEY_ZG_PLAYER_STATE, zgPlayerState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.live_ze_go_music_fragment, container, false);
    }

    @Override
    protected boolean useEventBus() {
        // Opts this fragment into EventBus; onPlayStateChanged is the @Subscribe method that
        // depends on it.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        musicApi = new LiveApi();
        downloadManager = DownloadManager.getInstance();

        // Paging always starts at page 1 with 20 items per request.
        pageIndex = 1;
        pageSize = 20;
        musicDir = FileUtils2.getZegoLiveMusicDir(activity);
        wordDir = FileUtils2.getZegoLiveMusicLrcDir(activity);
        threadPool = AsyncTaskExecutor.getInstance();
    }

    @Override
    protected void setupView(View root) {
        super.setupView(root);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString(ARG_PARAM);
            isSonStyle = args.getBoolean(ARG_KEY_NAME);
            isPlay = args.getBoolean(ARG_KEY_PLAYING);
            playingMusicId = args.getString(ARG_KEY_MUSIC_ID);
            playerState = (SlideRelativeLayout.ZGPlayerState) args.getSerializable(ARG_KEY_ZG_PLAYER_STATE);
        }
        // Default empty-list message per tab; for the add tab searchMusic overwrites it depending
        // on whether a query is given.
        if (TYPE_ADD.equals(type)) {
            emptyTip = "暂无新歌";
        } else if (TYPE_PLAY.equals(type)) {
            emptyTip = "去添加歌曲";
        } else {
            emptyTip = "还没有收藏过歌曲";
        }

        // Casts the host without checking, so this fragment can only be hosted by
        // LiveZeGoMusicActivity; many later calls go through activity5.
        activity5 = (LiveZeGoMusicActivity) getActivity();
        layoutManager = new WrapContentLinearLayoutManager(activity);
        // Example: isPlay false with state ZGPlayerState_Pausing gives isPlaying true; isPlay
        // false with any other state gives false.
        isPlaying = isPlay || playerState == SlideRelativeLayout.ZGPlayerState.ZGPlayerState_Pausing;
        // Starts with no data; the first loadData fills it through setNewData.
        adapter = new LiveZeGoMusicAdapter(null, type, isSonStyle, isPlay, playingMusicId, isPlaying);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        AppUtils.setupRecyclerWithDecoration(recyclerView, layoutManager, new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State
                    state) {
                super.getItemOffsets(outRect, view, parent, state);
                int childLayoutPosition = parent.getChildLayoutPosition(view);
                // First row gets 20dp on top, others 9dp; every row gets 9dp below, so adjacent
                // rows are 18dp apart.
                outRect.top = childLayoutPosition == 0 ? ScreenUtils2.dp2px(activity, 20.0F) : ScreenUtils2.dp2px(activity, 9.0F);
                outRect.bottom = ScreenUtils2.dp2px(activity, 9.0F);
            }
        });
        // Returning true consumes the touch, which blocks list scrolling while the activity is
        // refreshing.
        recyclerView.setOnTouchListener((v, e) -> onRecyclerTouch(v, e));

        // First load happens here; refresh, reload and load-more reuse the same loadData dispatch.
        loadData();
    }

    /**
     * true 上下刷新时不允许滑动
     */
    private boolean onRecyclerTouch(View v, MotionEvent e) {
        return activity5.isRefreshing();
    }

    @Override
    protected void initData() {
        super.initData();

        // Listeners are wired here rather than in setupView, but both use the adapter created in
        // setupView.
        mEmptyLayout.setOnLayoutClickListener(v -> onEmptyLayoutClick(v));

        adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));

        adapter.setOnItemChildLongClickListener((adapter1, view, position) -> onItemChildLongClick(adapter1, view, position));
    }

    @SensorsDataInstrumented
    private void onEmptyLayoutClick(View v) {
        // After a failed first-page load the click retries through refresh; otherwise on the play
        // tab it asks the activity to reset its tabs so the user can pick songs elsewhere.
        if (loadError) {
            mEmptyLayout.setErrorType(2);
            refresh();
        } else if (TYPE_PLAY.equals(type)) {
            activity5.resetTabs();
        }
        // Reports the click to the Sensors Data analytics helper required by the
        // @SensorsDataInstrumented annotation.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * item 中全部点击事件
     * 1. 收藏
     * 2. 点歌
     * 3. 删除
     * 4. 置顶
     */
    private void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
        List<ZegoMusicBean> musicList = adapter.getData();
        ZegoMusicBean bean = adapter.getItem(position);
        if (bean == null) return;
        // Null when the song has no local record, for example one never downloaded; the collect
        // and pin branches pass it on as is.
        ZegoMusicRecord record = MusicRecordStore.findRecord(bean.musicId);
        switch (view.getId()) {
            case R.id.iv_music_collect:// 收藏
                // The target is stored before the throttle check, and collectCallback reads these
                // fields when the server answers.
                collectBean = bean;
                collectPosition = position;
                collectRecord = record;
                long clickTime = System.currentTimeMillis();
                // Throttles collect requests to one per 2000ms. Example: clicks at 0ms and 1500ms
                // send one request; a click at 2100ms sends another.
                if (clickTime - lastCollectClickTime > 2000) {
                    toggleCollect();
                    lastCollectClickTime = System.currentTimeMillis();
                }
                break;

            case R.id.tv_delete: // 删除
                removeMusic(position, bean);
                break;

            case R.id.tv_top:// 置顶
                // Pinning needs position 1 or later; row 0 is already on top. The row is moved to
                // index 0, and the removal is reported at position + 1 because the insert at 0 has
                // already shifted the old row down by one.
                if (position > 0 && position < musicList.size()) {
                    ZegoMusicBean bean2 = musicList.get(position);
                    musicList.remove(bean2);
                    adapter.notifyItemInserted(0);
                    musicList.add(0, bean2);
                    adapter.notifyItemRemoved(position + 1);
                    // Rebinds rows 1 and 2, whose appearance may depend on being first or not.
                    if (musicList.size() >= 2)
                        adapter.notifyItemRangeChanged(1, 2);

                    // Scrolls only when the top was visible, so the inserted row at 0 comes into
                    // view instead of staying above it.
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        recyclerView.scrollToPosition(0);
                    }
                    MusicRecordStore.moveToTop(record, isPlaying);// 置顶新加记录
                }
                break;

            case R.id.rl_main:// 下载|播放|暂停播放
                // 下载失败
                if (bean.downloadFailed) {
                    Log.e(TAG, "下载失败，重新下载 ");
                    startDownload(bean, position);

                } else if (bean.downloadSuccess) {// 下载成功
                    playMusic(bean);//播放|暂停播放
                    Log.e(TAG, "下载成功  播放|暂停 ");

                } else if (bean.downloading) {// 正在下载
                    Log.e(TAG, "下载中");
                    if (bean.downloadPause) {// 继续下载
                        Log.e(TAG, "继续下载");
                        startDownload(bean, position);
                    } else {// 暂停下载
                        Log.e(TAG, "暂停下载");
                        String url = bean.songUrl;
                        // Pausing goes through DownloadManager.stop; the listener's onPause then
                        // sets downloadPause and repaints the row.
                        if (TextUtils.isEmpty(url)) return;
                        downloadManager.stop(url);
                    }
                } else {
                    // On the collect tab a bean whose isDelete is not 1 gets the unavailable
                    // dialog with isDown true instead of a download.
                    if (TYPE_COLLECT.equals(type) && bean.isDelete != 1) {
                        Log.e(TAG, "已下架 修改为 下载并添加");
                        showUnavailableDialog(bean, position, true);
                    } else {
                        Log.e(TAG, "下载并添加");
                        startDownload(bean, position);
                    }
                }
                break;
        }
    }

    private long lastCollectClickTime;
    private ZegoMusicBean collectBean;
    private int collectPosition;
    private boolean wasCollected;
    private ZegoMusicRecord collectRecord;

    /**
     * Always returns false, so the long click is not consumed. The song currently playing or
     * paused cannot be removed from here.
     */
    private boolean onItemChildLongClick(BaseQuickAdapter adapter1, View view, int position) {
        if (view.getId() == R.id.rl_main) {
            ZegoMusicBean bean = adapter.getItem(position);
            if (bean == null) return false;
            // 正在播放
            if (playingMusicId.equals(bean.musicId) && isPlaying) {
                return false;
            }

            // The popup and its view are built once and reused; only the delete listener is reset
            // on each long click so it captures the current position and bean.
            if (deleteView == null) {
                deleteView = LayoutInflater.from(context).inflate(R.layout.item_delete_popwindow, null);
            }

            if (deletePopup == null) {
                deletePopup = new PopupWindow(deleteView, WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                deletePopup.setContentView(deleteView);// 设置view
                deletePopup.setOutsideTouchable(true);
                deletePopup.setFocusable(true);
            }

            // Drops the popup half a screen width to the right of the pressed row and 29dp above
            // its bottom edge.
            deletePopup.showAsDropDown(view, ScreenUtils2.getScreenWidth((Context) activity) / 2, -ScreenUtils2.dp2px(activity, 29.0F));
            deleteView.findViewById(R.id.tv_delete_music)
                    .setOnClickListener(v -> onDeleteClick(position, bean, v));
        }
        return false;
    }

    private void onDeleteClick(int position, ZegoMusicBean bean, View v) {
        deletePopup.dismiss();
        removeMusic(position, bean);
    }

    public void refresh() {
        // resetList sets pageIndex to 1, so the following load replaces the list instead of
        // appending.
        resetList();
        loadData();
    }

    @Override
    public void onLoadMoreRequested() {
        // For the play tab a page above 1 loads nothing and only hides the refresh indicator,
        // because local records are read in one pass.
        pageIndex++;
        loadData();
    }

    public void resetList() {
        if (adapter != null) {
            // Clears the adapter's list in place without notifying; the next setNewData redraws
            // it. downloadingMap is cleared because its position keys no longer match.
            adapter.getData().clear();
        }
        downloadingMap.clear();
        pageIndex = 1;
    }

    /**
     * 清空数据
     */
    public void clearData() {
        if (adapter != null) {
            // Empties the shown list only; pageIndex and downloadingMap are left untouched.
            adapter.setNewData(null);
        }
    }

    /**
     * 在界面OK时加载数据
     */
    public void refreshIfReady() {
        // adapter is null until setupView has run, so this skips refreshing a fragment whose view
        // is not built yet.
        if (adapter != null) {
            refresh();
        }
    }

    /**
     * 刷新点歌列表
     */
    void loadData() {
        if (TYPE_ADD.equals(type)) {
            searchMusic("");
        } else if (TYPE_PLAY.equals(type)) {
            // Local records are not paged, so only page 1 reads them and rebuilds the list.
            if (pageIndex == 1) {// 重置
                resetList();
                List<ZegoMusicRecord> records = getPlayRecords();
                loadPlayRecords(records);
            } else {
                activity5.hideRefreshing();
            }
        } else if (TYPE_COLLECT.equals(type)) {
            loadCollectList();
        }
    }

    /**
     * 歌曲搜索 || 加载更多
     *
     * @param songName 歌曲名：可为空
     */
    public void searchMusic(String songName) {
        // An empty songName asks for the plain list; a name adds a fuzzy filter. pageIndex and
        // pageSize come from the fields, and isSonStyle picks getKSongMusicList over getMusicList.
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        if (!TextUtils.isEmpty(songName)) {
            map.put("fuzzyNicknames", songName);
            // The tip is set before the request so onLoadComplete shows the message that fits this
            // search.
            emptyTip = "没有找到这首歌曲";
        } else {
            emptyTip = "暂无新歌";
        }
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageItemCount", String.valueOf(pageSize));
        if (isSonStyle) {
            musicApi.getKSongMusicList(map, this, listCallback);
        } else {
            musicApi.getMusicList(map, this, listCallback);
        }
    }

    /**
     * 已收藏列表
     */
    private void loadCollectList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageItemCount", String.valueOf(pageSize));
        musicApi.getCollectMusicList(map, this, listCallback);
    }

    /**
     * 推荐列表 and 收藏列表 回调
     */
    private BaseResponseCallback<List<ZegoMusicBean>> listCallback = new BaseResponseCallback<List<ZegoMusicBean>>() {
        // Running position across pages: reset to 0 on page 1 and incremented per bean, so on page
        // 2 with 20 per page the first bean gets 20, matching its adapter position used as the
        // downloadingMap key.
        int index;

        @Override
        public void onSuccess(List<ZegoMusicBean> data) {
            handleList(data);
        }

        public void handleList(List<ZegoMusicBean> data) {
            if (pageIndex == 1) index = 0;
            // Each bean passes through convertBean, duplicates by equals are dropped, and the list
            // is shown; the Disposable is kept so onDestroyView can cancel it.
            loadDisposable = Observable.fromIterable(data).compose(RxSchedulers.applySchedulers())
                    .map(this::convertBean)
                    .distinct().toList()
                    .subscribe(this::displayList);
        }

        private ZegoMusicBean convertBean(ZegoMusicBean bean) throws Exception {
            // record is true, so a bean whose download task is still running is remembered in
            // downloadingMap for resumeDownloads.
            ZegoMusicBean musicBean = fillDownloadState(bean, index, true);
            index++;
            if (musicBean != null) {
                bean = musicBean;
            }
            // Every item on the collect list is collected, so isCollect is forced to 1 and
            // songType to 2 regardless of the server values.
            if (TYPE_COLLECT.equals(type)) {
                bean.isCollect = 1;
                bean.songType = 2;
            }
            return bean;
        }

        private void displayList(List<ZegoMusicBean> musicBeen) throws Exception {
            showMusicList(musicBeen);
        }

        @Override
        public void onFailed(String code, String message) {
            // Only a first-page failure changes the screen; see showLoadFailure.
            showLoadFailure();
        }
    };


    /**
     * Handles the answer to toggleCollect, using the bean, position and previous state stored at
     * click time.
     */
    private BaseResponseCallback<String> collectCallback = new BaseResponseCallback<String>() {
        @Override
        public void onSuccess(String msg) {
            handleResult(msg);
        }

        public void handleResult(String msg) {
            // Flips relative to the state before the request: previously collected becomes 0,
            // otherwise 1.
            collectBean.isCollect = wasCollected ? 0 : 1;// 改变item状态
            // Updates the like view directly when the row is on screen; an off-screen row picks up
            // the new isCollect on its next bind.
            View collectView = layoutManager.findViewByPosition(collectPosition);
            if (collectView != null) {
                LikeAnimationView likeView = collectView.findViewById(R.id.iv_music_collect);
                if (likeView != null) {
                    likeView.setChecked(collectBean.isCollect == 1);
                }
            }
            // 通知页面更新收藏状态
            activity5.updateItemState(type, collectBean.isCollect, collectBean.musicId);

            // An existing record only gets its collected flag changed; without one, a new record
            // is saved from the bean.
            if (collectRecord != null) {// 有记录的
                MusicRecordStore.updateCollected(collectRecord, collectBean.isCollect == 1);
            } else {
                MusicRecordStore.saveRecord(collectBean);
            }
            // 初始化
            collectBean = null;
            collectPosition = -1;
            wasCollected = false;
        }

        @Override
        public void onFailed(String code, String msg) {
            // Code -3 opens the unavailable dialog with isDown false, so dismissing it leaves the
            // download flags alone; the toast is shown for every failure.
            if (Integer.parseInt(code) == -3) {
                showUnavailableDialog(collectBean, collectPosition, false);
            }
            ToastHelper.showToast(activity, msg);
        }
    };

    /**
     * 从本地读取播放列表，读取之前需要先检查歌曲是否存在
     */
    private void loadPlayRecords(List<ZegoMusicRecord> records) {
        // Records whose song file is missing are dropped (and deleted by the filter), the rest
        // become beans, duplicates are removed and errors go to onLoadError.
        loadDisposable = Observable.fromIterable(records).compose(RxSchedulers.applySchedulers())
                .filter(this::isRecordDownloaded)// 过滤掉未下载的记录
                .map(LiveZeGoMusicCategoryFragment::toMusicBean)
                .distinct().toList()
                .subscribe(this::showMusicList, this::onLoadError);
    }

    /**
     * Checks only that a file with the URL-derived name exists, not its size. A record without a
     * URL is skipped but kept; one whose file is gone is deleted from the store.
     */
    private boolean isRecordDownloaded(ZegoMusicRecord record) throws Exception {
        String songUrl = record.getSongUrl();
        if (TextUtils.isEmpty(songUrl)) return false;
        String fileName = StringUtils2.toFileName(songUrl);
        File musicFile = new File(musicDir, fileName);
        if (!musicFile.exists()) {// 歌曲不存在
            MusicRecordStore.deleteRecord(record.getMusicId());
            return false;
        }
        return true;
    }

    /**
     * Maps the boolean collected flag to 1 or 0, and marks the bean downloaded so a tap goes
     * straight to playMusic.
     */
    private static ZegoMusicBean toMusicBean(ZegoMusicRecord record) throws Exception {
        int collected = record.getCollected() ? 1 : 0;
        ZegoMusicBean bean1 = new ZegoMusicBean(record.getCoverUrl(),
                record.getWordUrl(),
                record.getMusicId(),
                record.getSinger(),
                record.getMusicName(),
                record.getSongUrl(),
                collected, record.getSongDuration());
        bean1.downloadSuccess = true;
        return bean1;
    }

    private void onLoadError(Throwable e) throws Exception {
        showLoadFailure();
    }

    private List<ZegoMusicRecord> getPlayRecords() {
        return MusicRecordStore.getRecords(isSonStyle);
    }

    private void showMusicList(List<ZegoMusicBean> musicBeen) {
        // Page 1 replaces the data, later pages append, then paging and empty state are updated
        // and download listeners reattached.
        if (pageIndex == 1) {
            adapter.setNewData(musicBeen);
        } else {
            adapter.addData(musicBeen);
        }
        activity5.hideRefreshing();
        onLoadComplete(musicBeen.size());
        resumeDownloads();
    }

    /**
     * 列表刷新完成后，恢复正在下载任务的监听
     */
    private void resumeDownloads() {
        // Each key is parsed back to an int position and resumeDownload attaches a fresh listener
        // to that row's running task.
        if (downloadingMap.size() == 0) return;
        Log.e(TAG, "downloadMap: " + downloadingMap.size());
        for (String position2 : downloadingMap.keySet()) {
            final ZegoMusicBean downloadingBean = downloadingMap.get(position2);
            if (downloadingBean == null) return;
            String songUrl2 = downloadingBean.songUrl;
            if (TextUtils.isEmpty(songUrl2)) return;

            int position3 = Integer.parseInt(position2);
            resumeDownload(downloadingBean, position3);
        }
    }

    private void resumeDownload(ZegoMusicBean downloadingBean, final int position3) {
        // The row shows as a paused download until the first progress callback clears
        // downloadPause.
        downloadingBean.downloading = true;
        downloadingBean.downloadPause = true;
        refreshItemOnUi(position3);

        // Replaces the listener of the task already running for this URL, so callbacks now update
        // the bean in the rebuilt list. Success or failure removes the map entry so it is not
        // reattached again.
        downloadManager.setDownloadListener(downloadingBean.songUrl, new BreakDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                downloadingMap.remove(String.valueOf(position3));
                onDownloadSuccess2(file, downloadingBean, position3);
            }

            @Override
            public void onDownloading(long progress, long total) {
                onDownloading2(progress, downloadingBean, position3);
            }

            @Override
            public void onPause() {
                onDownloadPaused(downloadingBean, position3);
            }

            @Override
            public void onDownloadFailed(int errorCode, Exception e) {
                downloadingMap.remove(String.valueOf(position3));
                onDownloadFailed2(errorCode, downloadingBean, position3);
            }

            @Override
            public void getTotalBytes(long totalBytes) {
                Log.e(TAG, "getTotalBytes: " + totalBytes);
                // The total size is saved on the record; fillDownloadState later divides the file
                // length by it to get a percentage.
                MusicRecordStore.updateMusicBytes(totalBytes, downloadingBean);
            }
        });
    }

    /**
     * Three outcomes: no rows at all shows the empty layout with emptyTip; a short page ends
     * load-more; a full page allows more. Example: page 1 returns 20 so more may load, page 2
     * returns 7 so load-more ends.
     */
    private void onLoadComplete(int size) {
        loadError = false;
        if (adapter.getData().size() == 0) {// 没有数据
            adapter.loadMoreComplete();
            if (mEmptyLayout != null) {// 展示空白视图
                mEmptyLayout.setErrorType(3);
                mEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
                mEmptyLayout.setNotifyInfo(emptyTip);
            }
        } else if (size < pageSize) {// 没有更多数据
            adapter.loadMoreEnd();
            if (mEmptyLayout != null) {
                mEmptyLayout.dismiss();
            }
        } else {// 有后续数据
            adapter.loadMoreComplete();
            if (mEmptyLayout != null) {
                mEmptyLayout.dismiss();
            }
        }
    }

    private void showLoadFailure() {
        if (mEmptyLayout == null) return;
        // Failures on later pages leave the existing rows and paging untouched; the early return
        // covers a view without its empty layout.
        if (pageIndex == 1) {
            loadError = true;
            adapter.loadMoreEnd();
            mEmptyLayout.setErrorType(1);
        }
    }

    /**
     * 启动下载任务
     */
    private void startDownload(final ZegoMusicBean bean, final int position) {
        // Caps saved records plus running tasks at 50. Example: 45 records and 5 tasks make 50 and
        // show the limit dialog; 44 and 5 are allowed.
        List<ZegoMusicRecord> records = MusicRecordStore.getRecords(isSonStyle);
        int size1 = records.size();
        int size2 = DownloadManager.getInstance().getDownloadTask();
        if (size1 + size2 >= 50) {
            showLimitDialog();
            return;
        }
        final String songUrl = bean.songUrl;
        if (TextUtils.isEmpty(songUrl)) {
            ToastHelper.showToast(activity, "文件异常~");
            return;
        }
        String fileName = StringUtils2.toFileName(songUrl);

        final File file = new File(musicDir, fileName);

        // The row shows as a paused download until progress arrives.
        bean.downloading = true;
        bean.downloadPause = true;
        refreshItemOnUi(position);
        // 从历史下载记录，获取之前记录的总大小
        ZegoMusicRecord record = MusicRecordStore.findRecord(bean.musicId);
        // A previous record's total size is passed on so the manager can resume; 0 when there is
        // no record.
        long bytes = record != null ? record.getMusicBytes() : 0;
        downloadManager.start(file, bytes, songUrl, new BreakDownloadListener() {
            @Override
            public void onDownloadSuccess(File file2) {
                Log.e(TAG, "onDownloadSuccess: length:" + file2.length());
                onDownloadSuccess2(file2, bean, position);
            }

            @Override
            public void onDownloading(long progress, long total) {
                onDownloading2(progress, bean, position);
            }

            @Override
            public void onPause() {
                onDownloadPaused(bean, position);
            }

            @Override
            public void onDownloadFailed(int errorCode, Exception e) {
                onDownloadFailed2(errorCode, bean, position);
            }

            @Override
            public void getTotalBytes(long totalBytes) {
                MusicRecordStore.updateMusicBytes(totalBytes, bean);
            }
        });

        // Karaoke-style lists also fetch the lyric file, independently of the song download.
        if (isSonStyle) downloadWordFile(bean.wordUrl);
    }

    /**
     * The server count, rename, record save and EventBus post happen before the activity check, so
     * a download finishing after the screen closed is still recorded.
     */
    private void onDownloadSuccess2(File file2, ZegoMusicBean bean, final int position) {
        // 通知后台：下载成功
        musicApi.addDownloadCount(bean.musicId, this, null);

        // [数据存储相关]
        // 下载完成，重命名为正式文件名
        String fileName = StringUtils2.toFileName(bean.songUrl);
        file2.renameTo(new File(musicDir, fileName));
        // 歌曲下载记录保存和更新
        MusicRecordStore.saveDownloaded(file2, bean);
        // 通知其他列表：刷新下载量
        EventBus.getDefault().post(new Event.RefreshZegoMusicPlayCount());

        // The steps below touch the row and the activity, so they are skipped once it is finishing
        // or gone.
        if (isActivityGone()) return;// 页面已退出

        bean.downloading = false;
        bean.downloadFailed = false;
        bean.downloadSuccess = true;
        refreshItemOnUi(position);

        activity5.reloadPlayList();// 重新加载播放列表

        // 通知页面：歌曲下载完成
        notifyActivity(bean.musicId);
    }

    private void onDownloading2(long progress, ZegoMusicBean bean, int position) {
        if (isActivityGone()) return;// 页面已退出
        // Progress is narrowed to int and stored; failed and paused flags are cleared because data
        // is arriving again.
        int progress2 = (int) progress;
        bean.downloadFailed = false;
        bean.downloadProgress = progress2;
        bean.downloadPause = false;
        refreshItemOnUi(position);
        // 传递标记：歌曲还在下载
        notifyActivity(bean.musicId);
    }

    private void onDownloadPaused(ZegoMusicBean bean, int position) {
        if (isActivityGone()) return;
        bean.downloadPause = true;// 暂停下载
        refreshItemOnUi(position);
        notifyActivity(bean.musicId);// 通知页面：暂停下载
    }

    private void onDownloadFailed2(int errorCode, final ZegoMusicBean bean, final int position) {
        // For error 1000 the record and partial file are deleted and the unavailable dialog is
        // posted to the UI thread; this branch runs before the activity check and skips the
        // failed-state update below.
        if (errorCode == 1000) {
            // 删除无效的下载记录和文件，并提示歌曲已下架
            MusicRecordStore.deleteRecord(bean.musicId);
            String fileName = StringUtils2.toFileName(bean.songUrl);
            File file = new File(musicDir, fileName);
            FileUtils2.deleteFile(file);
            activity.runOnUiThread(() -> retryDownload(bean, position));
            return;
        }
        if (isActivityGone()) return;// 页面已退出
        bean.downloading = false;
        bean.downloadFailed = true;
        refreshItemOnUi(position);
        // Passes true in the varargs so the activity learns the download failed.
        notifyActivity(bean.musicId, true);
    }

    /**
     * 显示已下架对话框
     */
    private void retryDownload(final ZegoMusicBean bean, final int position) {
        showUnavailableDialog(bean, position, true);
    }

    /**
     * Download callbacks can outlive the screen; this guard keeps them from touching rows or the
     * activity once it is finishing or absent.
     */
    private boolean isActivityGone() {
        return activity5 == null || activity5.isFinishing() || activity5.isFinishing();
    }

    /**
     * A lyric file already in wordDir is not fetched again; otherwise the download runs on the
     * shared AsyncTaskExecutor.
     */
    private void downloadWordFile(String wordUrl) {
        if (TextUtils.isEmpty(wordUrl)) return;
        String wordFileName = StringUtils2.toFileName(wordUrl);
        final File wordFile = new File(wordDir, wordFileName);
        if (!wordFile.exists()) {
            threadPool.execute(() -> downloadFile(wordUrl, wordFile));
        }
    }

    private void downloadFile(String sourceUrl, final File targetFile) {
        FileDownloader.getInstance().download(sourceUrl, wordDir, new FileDownloader.DownloadListener() {

            @Override
            public void onDownloadSuccess(File file) {

            }

            @Override
            public void onDownloading(long progress, long total) {

            }

            @Override
            public void onDownloadFailed() {
                // Removes any partial targetFile after a failure, so the existence check in
                // downloadWordFile will try again next time.
                if (targetFile.exists()) FileUtils2.deleteFile(targetFile);
            }
        });
    }

    /**
     * 删除歌曲
     */
    private void removeMusic(int position, final ZegoMusicBean bean) {
        List<ZegoMusicBean> musicList = adapter.getData();
        // Out-of-range positions skip the list update, but the file and record below are still
        // deleted.
        if (position < musicList.size()) {
            musicList.remove(position);
            // After removal the first two rows are rebound, since removing the first row moves
            // another row into first place.
            if (position > 0) {
                adapter.notifyItemRemoved(position);
                if (musicList.size() >= 2)
                    adapter.notifyItemRangeChanged(0, 2);

            } else if (musicList.size() > 0) {// 下一个item向前移
                adapter.notifyItemRemoved(position);
                if (musicList.size() == 1)
                    adapter.notifyItemChanged(0, 0);
                if (musicList.size() >= 2)
                    adapter.notifyItemRangeChanged(0, 2);

            } else {
                // Nothing is left: the list is redrawn and onLoadComplete(0) brings up the empty
                // layout with emptyTip.
                adapter.notifyDataSetChanged();
                onLoadComplete(0);
            }
        }
        // Closes the loading indicator that showUnavailableDialog opens before calling here.
        dismissProgress();
        // 删除本地已保存的歌曲
        String songUrl = bean.songUrl;
        if (TextUtils.isEmpty(songUrl)) return;
        String musicName = StringUtils2.toFileName(songUrl);
        File musicFile = new File(musicDir, musicName);
        if (musicFile.exists()) {
            musicFile.delete();
        }
        //  从历史记录中删除歌曲信息
        MusicRecordStore.deleteRecord(bean.musicId);

        // 通知页面更新
        notifyActivity(bean.musicId);
        // Other lists listen for this event to update their counts after the song is gone.
        EventBus.getDefault().post(new Event.RefreshZegoMusicPlayCount());
    }

    /**
     * 切换收藏状态
     */
    private void toggleCollect() {
        // The state before the request is stored so collectCallback flips relative to it, and it
        // picks cancelItem or collectItem.
        wasCollected = collectBean.isCollect == 1;// 之前点赞状态
        if (wasCollected) {
            musicApi.cancelItem(collectBean.musicId, this, collectCallback);
        } else {
            musicApi.collectItem(collectBean.musicId, this, collectCallback);
        }
    }

    /**
     * 点歌|暂停播放
     *
     * @param bean 要播放歌曲
     */
    private void playMusic(ZegoMusicBean bean) {
        boolean isPlay2;
        // Same song: isPlay2 is true unless it is currently Playing. Example: Pausing gives true,
        // so playback resumes and the activity closes; Playing gives false, so it pauses and the
        // list stays open.
        if (playingMusicId.equals(bean.musicId)) {
            // 当点击为同一首歌曲时，如果是播放，则做处理使其暂停，反之，让其播放
            isPlay2 = playerState != SlideRelativeLayout.ZGPlayerState.ZGPlayerState_Playing;
            EventBus.getDefault().post(new Event.PlayOrPausePlay(true, bean.musicId, isPlay2, playerState));

            if (isPlay2) {// true 播放
                activity5.finish();
            }
        } else {
            // A different song is always started, with the first event argument false, and the
            // activity closes.
            EventBus.getDefault().post(new Event.PlayOrPausePlay(false, bean.musicId, true, playerState));
            activity5.finish();
        }
    }

    private void refreshItemOnUi(final int position) {
        // Skipped while the activity refreshes, because the list is about to be replaced and
        // positions may not match.
        if (activity5.isRefreshing()) return;
        List<ZegoMusicBean> musicList = adapter.getData();
        if (position < musicList.size()) {
            // Download and player callbacks call this, so the rebind is posted to the UI thread;
            // positions past the end are ignored.
            activity.runOnUiThread(() -> refreshItem(position));
        }
    }

    private void refreshItem(int position) {
        // A non-null payload lets the adapter update only the changed parts of the row instead of
        // rebinding it fully.
        adapter.notifyItemChanged(position, 0);// 带 payload 局部刷新
    }

    /**
     * 重新加载数据
     */
    public void reload() {
        // Same steps as refresh: back to page 1, then load.
        resetList();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending list conversions and player-state deliveries so they do not reach a
        // destroyed view, and closes the popup.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        if (deletePopup != null && deletePopup.isShowing()) {
            deletePopup.dismiss();
        }
        if (playStateDisposable != null && !playStateDisposable.isDisposed()) {
            playStateDisposable.dispose();
        }
    }

    /**
     * 播放状态变化时刷新列表中 播放|暂停播放 状态
     */
    @Subscribe
    public void onPlayStateChanged(Event.MusicPlayState state) {
        // Ignores events until the list has rows. The Flowable hops from an io thread to the main
        // thread; each event replaces playStateDisposable.
        if (state == null || adapter == null || adapter.getData().size() == 0) return;
        playStateDisposable = Flowable.<Event.MusicPlayState>create(emitter -> {
            emitter.onNext(state);
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMusicStateChanged);
    }

    private void onMusicStateChanged(Event.MusicPlayState state) throws Exception {
        Log.e(TAG, "onPlayStateChanged: "
                + state.play + "---"
                + state.musicId + "---"
                + state.zgPlayerState);
        // The adapter gets the new state first; only the first row whose musicId matches is
        // repainted.
        adapter.setPlay(state.play, state.musicId, state.zgPlayerState);

        List<ZegoMusicBean> musicList = adapter.getData();
        for (int i = 0; i < musicList.size(); i++) {
            final ZegoMusicBean bean = musicList.get(i);
            if (state.musicId.equals(bean.musicId)) {
                refreshItemOnUi(i);
                break;
            }
        }

        isPlay = state.play;
        playingMusicId = state.musicId;
        playerState = state.zgPlayerState;
        // Same rule as in setupView: a pausing player still counts as playing.
        isPlaying = isPlay || playerState == SlideRelativeLayout.ZGPlayerState.ZGPlayerState_Pausing;
    }

    /**
     * 同步歌曲收藏状态
     */
    public void updateCollectState(int collect, String musicId) {
        // Updates only the first row with this musicId; nothing happens if the song is not shown.
        if (adapter == null || adapter.getData().size() == 0) return;
        List<ZegoMusicBean> musicList = adapter.getData();
        for (int i = 0; i < musicList.size(); i++) {
            final ZegoMusicBean bean = musicList.get(i);
            if (musicId.equals(bean.musicId)) {
                bean.isCollect = collect;
                refreshItemOnUi(i);
                break;
            }
        }
    }

    /**
     * With no extra argument the activity receives an empty array; onDownloadFailed2 passes true.
     */
    private void notifyActivity(String musicId, boolean... failed) {
        activity5.updateItemFlag(type, musicId, failed);
    }

    /**
     * 收到下载百分比时，更新对应item 进度
     */
    public void showProgress(String musicId, boolean failed) {
        // Recomputes the row from disk with record false, so downloadingMap is not changed; failed
        // overrides the computed flags with the failed state.
        if (adapter == null || adapter.getData().size() == 0) return;
        List<ZegoMusicBean> musicList = adapter.getData();
        for (int i = 0; i < musicList.size(); i++) {
            ZegoMusicBean bean = musicList.get(i);
            if (musicId.equals(bean.musicId)) {// 找到对应item
                bean = fillDownloadState(bean, i, false);
                if (bean != null) {
                    if (failed) {
                        bean.downloadFailed = true;
                        bean.downloading = false;
                    }
                    refreshItemOnUi(i);
                }
                break;
            }
        }
    }

    /**
     * 处理歌曲状态：下载成功，下载失败，下载中，下载暂停，
     */
    private ZegoMusicBean fillDownloadState(ZegoMusicBean bean, final int position2, boolean record) {
        // An empty URL leaves the bean as it is. With a file and a record size above 0, progress
        // is the truncated percentage; without a valid record the file is deleted and the bean
        // left unchanged.
        String songUrl = bean.songUrl;
        if (TextUtils.isEmpty(songUrl)) return bean;

        String musicName = StringUtils2.toFileName(songUrl);
        File musicFile = new File(musicDir, musicName);
        int isDelete = TYPE_COLLECT.equals(type) ? bean.isDelete : 0;
        if (musicFile.exists()) {// 已缓存歌曲文件
            ZegoMusicRecord record2 = MusicRecordStore.findRecord(bean.musicId);
            if (record2 == null || record2.getMusicBytes() <= 0) {// 记录无效，删除此文件
                FileUtils2.deleteFile(musicFile);
                return bean;
            } else {
                // Example: 3,000,000 of 4,000,000 bytes gives 75, treated as downloading; only
                // exactly 100 counts as finished, and any other value, above 100 included, is
                // treated as still downloading.
                int downloadProgress = (int) (musicFile.length() * 1.0f / record2.getMusicBytes() * 100);
                if (downloadProgress != 100) {// < 100  下载中
                    bean = applyDownloadState(bean, position2, downloadProgress, true, record);
                } else {// 下载完成
                    bean.downloadSuccess = true;
                    bean.downloading = false;
                    bean.downloadFailed = false;
                }
            }

        } else {// 未缓存歌曲
            bean = applyDownloadState(bean, position2, 0, false, record);
        }
        return bean;
    }

    /**
     * downloadPause is the inverse of whether the manager has a task for the URL. A partial file
     * (canDown true) always shows as downloading, so with no task it appears as a paused download
     * that a tap resumes through startDownload.
     */
    private ZegoMusicBean applyDownloadState(ZegoMusicBean bean, int position, int downloadProgress, boolean canDown, boolean recordTask) {
        boolean downloading = downloadManager.isTask(bean.songUrl);
        bean.downloadPause = !downloading;
        bean.downloadProgress = downloadProgress;
        bean.downloadSuccess = downloadProgress == 100;
        if (canDown) {
            bean.downloading = true;
        } else {
            bean.downloading = downloading;
        }
        String position2 = String.valueOf(position);
        // Only a running task is recorded, and an existing entry for that position is kept.
        if (recordTask) {// 需要记录正在下载的歌曲
            if (downloading && !downloadingMap.containsKey(position2)) {
                downloadingMap.put(position2, bean);
            }
        }
        return bean;
    }

    /**
     * 显示下载数量上限对话框
     */
    public void showLimitDialog() {
        // Both callbacks are empty; the dialog only tells the user how to free space.
        DialogUtils.showNoticeDialog(context,
                "您下载的歌曲数量已达上限！",
                (CharSequence) "请到“已点”列表选择不需要的歌曲，按住之后向左滑动删除。然后，回到“推荐”列表“下载并添加”你想要的歌曲。",
                "我知道了",
                true, (DialogCallback) new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                    }
                });
    }

    /**
     * 显示已下架对话框
     *
     * @param bean     歌曲数据
     * @param position 位置
     * @param isDown   true 暂不处理时重置下载状态
     */
    public void showUnavailableDialog(final ZegoMusicBean bean, final int position, final boolean isDown) {
        // Message and button labels depend on whether the song is collected.
        boolean isCollected = bean.isCollect == 1;// 是否收藏了歌曲
        String content = isCollected ? "该歌曲已下架！是否取消收藏该歌曲？" : "该歌曲已下架！是否立即删除？";
        String cancelText = isCollected ? "暂不取消" : "暂不删除";
        String confirmText = isCollected ? "立即取消" : "立即删除";
        DialogUtils.showConfirmDialog(context, content, cancelText, confirmText, new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                // Resets the row to not downloaded only when isDown is true; otherwise closing the
                // dialog changes nothing.
                if (!isDown) return;
                bean.downloading = false;
                bean.downloadFailed = false;
                bean.downloadSuccess = false;
                refreshItemOnUi(position);
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                // Uncollected songs are removed locally at once; collected ones are first
                // uncancelled on the server, and only a successful cancel leads to removeMusic,
                // while a failure shows the message and closes the loading indicator.
                showLoading("数据处理中...");
                if (bean.isCollect == 0) {
                    removeMusic(position, bean);
                } else {
                    musicApi.cancelItem(bean.musicId, this, new BaseResponseCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            handleResult(data);
                        }

                        public void handleResult(String data) {
                            removeMusic(position, bean);
                        }

                        @Override
                        public void onFailed(String code, String message) {
                            ToastHelper.showToast(activity, message);
                            dismissProgress();
                        }
                    });
                }
            }
        });
    }
}
