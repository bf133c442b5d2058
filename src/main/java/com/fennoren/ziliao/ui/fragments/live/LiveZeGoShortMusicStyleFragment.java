/*
 * Shows two chip-style lists of short sound effects for a live stream: recently used ones read
 * from a local cache, and the full set fetched from the server using the room and stream ids
 * passed to newInstance. Tapping an item downloads its audio into the material directory when no
 * local copy exists, then hands the item to the PlayListener. Long-pressing vibrates and starts a
 * drag through the scroll container's DragHelper, using a callback supplied by the host.
 * setDragCallback only takes effect if it is called before initData runs. A play-end event from
 * the event bus reloads the used list.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.live.ShortMusicAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.ShortMusicBean;
import com.fennoren.ziliao.bean.ShortMusicOutBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.ui.widgets.DragCustomScrollView;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.FileDownloader;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.drag.helper.DragCallback;
import com.fennoren.ziliao.util.drag.helper.DragHelper;
import com.fennoren.ziliao.util.music.MusicCacheHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class LiveZeGoShortMusicStyleFragment extends BaseFragment {


    @BindView(R.id.recycler_view_used)
    RecyclerView mRecyclerViewUsed;
    @BindView(R.id.ll_used_music)
    LinearLayout mLlUsedMusic;
    @BindView(R.id.recycler_view_all)
    RecyclerView mRecyclerViewAll;
    @BindView(R.id.ll_all_music)
    LinearLayout mLlAllMusic;
    @BindView(R.id.scroll_container)
    DragCustomScrollView mDragCustomScrollView;

    private LiveApi mMusicApi;
    private String mRoomId;
    private String mStreamId;
    private ShortMusicAdapter mUsedMusicAdapter;
    private ShortMusicAdapter mAllMusicAdapter;
    private EmptyLayout mAllEmptyLayout;
    private EmptyLayout mUsedEmptyLayout;
    private DragHelper mDragHelper;
    /**
     * Every item click calls this listener without a null check, so the host has to set it before
     * the lists can be tapped.
     */
    private PlayListener mPlayListener;
    /**
     * Held only until initData passes it to the drag helper; replacing it later does not reach the
     * helper.
     */
    private com.fennoren.ziliao.util.drag.helper.DragCallback mDragCallback;

    /**
     * The ids go into the arguments bundle under "roomID" and "streamID", and initView reads them
     * back under the same keys.
     */
    public static LiveZeGoShortMusicStyleFragment newInstance(String roomID, String streamID) {
        Bundle args = new Bundle();
        args.putString("roomID", roomID);
        args.putString("streamID", streamID);
        LiveZeGoShortMusicStyleFragment fragment = new LiveZeGoShortMusicStyleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_ze_go_short_music_style_layout, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // The used-list empty view gets a fixed message up front, while the all-list empty view
        // changes state with each remote load result.
        mAllEmptyLayout = new EmptyLayout(context);
        mAllEmptyLayout.setCustomBackground(Color.WHITE);
        mUsedEmptyLayout = new EmptyLayout(context);
        mUsedEmptyLayout.setCustomBackground(Color.WHITE);
        // Type 3 is the same value showNoData later sets on the all-list empty view.
        mUsedEmptyLayout.setErrorType(3);
        mUsedEmptyLayout.setInfoImg(0);
        mUsedEmptyLayout.setNotifyInfo("暂未使用过的音效");

        // Assumes the fragment was built through newInstance; otherwise the arguments are null.
        Bundle arguments = getArguments();
        mRoomId = arguments.getString("roomID");
        mStreamId = arguments.getString("streamID");
        mMusicApi = new LiveApi();

        // Both lists share the scroll container's drag helper, so items from either list can be
        // dragged.
        mDragHelper = mDragCustomScrollView.getDragHelper();
        // Both adapters start without data, so their empty views show until a load fills them.
        mRecyclerViewAll.setAdapter(mAllMusicAdapter = new ShortMusicAdapter(null));
        mRecyclerViewUsed.setAdapter(mUsedMusicAdapter = new ShortMusicAdapter(null));
        mAllMusicAdapter.setEmptyView(mAllEmptyLayout);
        mUsedMusicAdapter.setEmptyView(mUsedEmptyLayout);
        // Each RecyclerView gets its own layout manager from createLayoutManager, because a
        // RecyclerView cannot share its layout manager with another one.
        AppUtils.setupRecyclerWithDecoration(mRecyclerViewUsed, createLayoutManager(),
                new SpacingItemDecoration(context.getResources().getDimensionPixelOffset(R.dimen.dp_12), context.getResources().getDimensionPixelOffset(R.dimen.dp_10)));
        AppUtils.setupRecyclerWithDecoration(mRecyclerViewAll, createLayoutManager(),
                new SpacingItemDecoration(context.getResources().getDimensionPixelOffset(R.dimen.dp_12), context.getResources().getDimensionPixelOffset(R.dimen.dp_10)));

        // The cache read fills the used list right away, while the remote request fills the all
        // list later from its callback.
        loadLocalMusic();
        loadRemoteMusic();
    }

    @Override
    protected void initData() {
        super.initData();

        // Relies on initView having already created the adapters, empty layouts and drag helper.
        mUsedMusicAdapter.setOnItemLongClickListener((adapter, view, position) -> onUsedItemLongClick(adapter, view, position));
        mAllMusicAdapter.setOnItemLongClickListener((adapter, view, position) -> onAllItemLongClick(adapter, view, position));
        mDragHelper.setCallback(mDragCallback);
        mUsedMusicAdapter.setOnItemClickListener((adapter, view, position) -> onUsedItemClick(adapter, view, position));
        mAllMusicAdapter.setOnItemClickListener((adapter, view, position) -> onAllItemClick(adapter, view, position));
        mAllEmptyLayout.setOnLayoutListener(() -> onEmptyRetry());
    }

    private boolean onUsedItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        AppUtils.vibrate(context);
        // The drag payload is the bean at the pressed position.
        mDragHelper.startDrag(view, mUsedMusicAdapter.getItem(position));
        return false;
    }

    private boolean onAllItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        AppUtils.vibrate(context);
        mDragHelper.startDrag(view, mAllMusicAdapter.getItem(position));
        return false;
    }

    /**
     * Canonical paths resolve ".." and links; the trailing separator makes "/m/ab/x.mp3" fail a
     * check against "/m/a" instead of matching on the prefix. Any IOException counts as outside.
     */
    private boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Playback is requested immediately, without waiting for the download to finish.
     */
    private void onUsedItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShortMusicBean music = mUsedMusicAdapter.getItem(position);
        // Download the material once and store it as <name>.mp3
        File localFile = new File(FileUtils2.getZegoLiveMaterialDir(context), music.getMaterialName() + ".mp3");
        if (!localFile.exists()
                && isInsideDir(new File(FileUtils2.getZegoLiveMaterialDir(context), "."), localFile)) {
            FileDownloader.getInstance().download(music.getMaterialUrl(), FileUtils2.getZegoLiveMaterialDir(context), new FileDownloader.DownloadListener() {
                @Override
                public void onDownloading(long total, long progress) {

                }

                @Override
                public void onDownloadSuccess(File file) {
                    // Moves the downloaded file onto the "<name>.mp3" path checked above, so later
                    // clicks find it and skip the download.
                    file.renameTo(localFile);
                }

                @Override
                public void onDownloadFailed() {

                }
            });
        }
        mPlayListener.onStartPlay(music);
    }

    /**
     * Same flow as onUsedItemClick, but the item comes from the full list.
     */
    private void onAllItemClick(BaseQuickAdapter adapter, View view, int position) {
        ShortMusicBean music = mAllMusicAdapter.getItem(position);
        // Download the material once and store it as <name>.mp3
        File localFile = new File(FileUtils2.getZegoLiveMaterialDir(context), music.getMaterialName() + ".mp3");
        if (!localFile.exists()
                && isInsideDir(new File(FileUtils2.getZegoLiveMaterialDir(context), "."), localFile)) {
            FileDownloader.getInstance().download(music.getMaterialUrl(), FileUtils2.getZegoLiveMaterialDir(context), new FileDownloader.DownloadListener() {
                @Override
                public void onDownloading(long total, long progress) {

                }

                @Override
                public void onDownloadSuccess(File file) {
                    file.renameTo(localFile);
                }

                @Override
                public void onDownloadFailed() {

                }
            });
        }
        mPlayListener.onStartPlay(music);
    }

    /**
     * Called from the all-list empty view; switches it to type 2, then requests the list again.
     */
    private void onEmptyRetry() {
        mAllEmptyLayout.setErrorType(2);
        loadRemoteMusic();
    }

    /**
     * Re-reads the used-music cache each time a play-end event arrives.
     */
    @Subscribe
    public void PlayMusicEvent(Event.PlayMusicEndEvent playMusicEndEvent) {
        loadLocalMusic();
    }

    /**
     * Both setters return this so the host can chain them after newInstance.
     */
    public LiveZeGoShortMusicStyleFragment setPlayListener(PlayListener playListener) {
        mPlayListener = playListener;
        return this;
    }

    public LiveZeGoShortMusicStyleFragment setDragCallback(com.fennoren.ziliao.util.drag.helper.DragCallback dragCallback) {
        mDragCallback = dragCallback;
        return this;
    }

    /**
     * Creates a {@link ChipsLayoutManager} for a music list.
     *
     * @return - {@link ChipsLayoutManager} instance
     */
    public ChipsLayoutManager createLayoutManager() {
        // Scrolling is disabled, so the enclosing scroll container scrolls both lists together.
        return ChipsLayoutManager.newBuilder(context)
                .setScrollingEnabled(false).build();
    }

    public void loadLocalMusic() {
        List<ShortMusicBean> dataBeen = MusicCacheHelper.LocalMusicStore.getUsedMusic();
        // An empty cache result leaves the current list in place instead of clearing it.
        if (dataBeen.size() != 0) {
            mUsedMusicAdapter.setNewData(dataBeen);
        }
    }

    public void loadRemoteMusic() {
        mMusicApi.sendShortMusicNotice(LaiXiApplication.tokenCustomerId, mRoomId, mStreamId, "", "", "",
                this, new BaseResponseCallback<ShortMusicOutBean>() {
                    @Override
                    public void onSuccess(ShortMusicOutBean response) {
                        handleResponse(response);
                    }

                    public void handleResponse(ShortMusicOutBean shortMusicOutBean) {
                        // The request may answer after the view is gone, so a missing adapter ends
                        // the handling.
                        if (mAllMusicAdapter == null) return;
                        List<ShortMusicBean> dataBeen = shortMusicOutBean.getAllMaterial();
                        mAllMusicAdapter.setNewData(dataBeen);
                        // The no-data state is set on every success, but the library shows the
                        // empty view only while the adapter has no items.
                        showNoData();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        // Type 1 leaves the empty view ready for a tap that triggers onEmptyRetry.
                        if (mAllEmptyLayout != null)
                            mAllEmptyLayout.setErrorType(1);
                        ToastHelper.showToast(context, errorMessage);
                    }
                });
    }

    public void showNoData() {
        mAllEmptyLayout.setErrorType(3);
        mAllEmptyLayout.setNotifyInfo(getResources().getString(R.string.text_no_data));
        mAllEmptyLayout.setInfoImg(R.drawable.ic_no_feed);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Implemented by the host to start playing the tapped sound effect.
     */
    public interface PlayListener {
        void onStartPlay(ShortMusicBean music);
    }

}
