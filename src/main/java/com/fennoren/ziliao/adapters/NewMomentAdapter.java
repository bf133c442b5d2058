/*
 * Binds moment posts into a multi-type list and auto-plays muted inline videos while on Wi-Fi. The
 * actionType of each post picks the row type, and convert hands photo and video rows to a per-row
 * holder that draws them. When scrolling stops, a scroll listener rebuilds a queue of video
 * positions whose container sits fully inside the list. playVideoByPosition then plays that queue
 * in order, advancing on completion and wrapping at the end. The widgets of the row being played
 * are cached in fields shared by playback, its callbacks and releaseVideo. The owning fragment
 * pauses or resumes playback through the listener registered in convert.
 */
package com.fennoren.ziliao.adapters;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.moment.BaseMomentViewHolder;
import com.fennoren.ziliao.adapters.moment.MomentPrivatePhotoViewHolder;
import com.fennoren.ziliao.adapters.moment.MomentVideoViewHolder;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.ui.dialogs.BottomMenuDialogFragment;
import com.fennoren.ziliao.ui.fragments.home.HomeFollowMomentFragment;
import com.fennoren.ziliao.ui.fragments.mine.PersonalHomePagerDynamicFragment;
import com.fennoren.ziliao.ui.widgets.player.PlayTextureView;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.NetworkUtil;
import com.fennoren.ziliao.util.media.MediaPlayerTool;

import java.util.ArrayList;
import java.util.List;

public class NewMomentAdapter extends BaseQuickAdapter<HomeFollowPostBean, BaseViewHolder> {

    /**
     * Callbacks set through the setters below; each interface is declared at the end of the class.
     */
    public OnCheckSuccessListener mOnCheckSuccessListener;
    public OnShieldSuccessListener mOnShieldSuccessListener;
    public UnLikeSuccessListener mUnLikeSuccessListener;
    public OnDeleteSuccessListener mOnDeleteSuccessListener;
    public AfterDeleteSuccessListener mAfterDeleteSuccessListener;


    /**
     * Request helpers created once per adapter and passed to every row holder built in convert.
     */
    protected RelationRequest mProtocol;
    protected ContentRepository mCoreDynamicApi;

    private BottomMenuDialogFragment.OnMomentActionListener mOnActionListener;
    /**
     * Holder for the row currently being bound; convert resets it to null before choosing a new
     * one.
     */
    private BaseMomentViewHolder mBaseDynamicViewHolder;

    private BaseFragment mFragment;
    private Activity mActivity;
    private boolean mDisplayMenu = true;//显示右上角操作按钮

    /**
     * Row view types returned by the delegate in the constructor. Every type except
     * HEAD_VIDEO_TYPE uses the common item layout.
     */
    private static final int UNKNOWN_TYPE = 0;

    private static final int PUBLIC_PHOTO_TYPE = 1;
    private static final int PRIVATE_PHOTO_TYPE = 2;
    private static final int PUBLIC_VIDEO_TYPE = 3;
    private final static int HEAD_VIDEO_TYPE = 4;

    private RecyclerView mRecyclerView;
    /**
     * Index into videoPositionList of the queued video to play. It is reset to 0 when the queue is
     * rebuilt and advanced on each completion.
     */
    int currentPlayIndex;
    private MediaPlayerTool mMediaPlayerTool;

    private HomeFollowMomentFragment.VideoStatusListener mOnVideoPlayLister;
    /**
     * Adapter positions of video rows whose container lies fully inside the list, rebuilt by
     * checkPlayVideo.
     */
    private List<Integer> videoPositionList;

    /**
     * Widgets of the row last found by findItemView. Playback callbacks and releaseVideo act on
     * whatever row these point to at that moment. currentPlayView is non-null while a row counts
     * as playing and is cleared by onStop or releaseVideo.
     */
    PlayTextureView mPlayTextureView;
    ProgressBar mProgressBar;
    ImageView mImgFrame;
    ImageView mImgPlayIcon;
    TextView mTxtTimeLong;
    View currentPlayView;

    /**
     * Compared in playVideoByPosition so that a request for the position already playing does
     * nothing.
     */
    private int mPrePlayPosition = -1;//当前播放视频的位置

    /**
     * Keeps the operate button shown and stores the fragment, which convert needs to register
     * pause/resume listeners. The other constructor leaves mFragment null, so no fragment listener
     * is ever registered for it.
     */
    public NewMomentAdapter(RecyclerView recyclerView, Activity activity, @Nullable List<HomeFollowPostBean> data, BaseFragment fragment) {
        this(recyclerView, activity, data, true);
        this.mFragment = fragment;
    }


    public NewMomentAdapter(RecyclerView recyclerView, Activity activity, @Nullable List<HomeFollowPostBean> data, boolean showOperateBtn) {
        super(data);
        mRecyclerView = recyclerView;
        this.mActivity = activity;
        this.mDisplayMenu = showOperateBtn;

        this.mCoreDynamicApi = new ContentRepository();
        this.mProtocol = new RelationRequest();

        setMultiTypeDelegate(new MultiTypeDelegate<HomeFollowPostBean>() {
            @Override
            protected int getItemType(HomeFollowPostBean entity) {
                // Maps actionType to a view type: 3 or 6 is a video, 2 private, 1 or 5 a public
                // photo, 4 the share header. Any other value, including null, stays UNKNOWN_TYPE,
                // since the constant-first equals cannot throw.
                int mType = UNKNOWN_TYPE;
                if ("3".equals(entity.actionType) || "6".equals(entity.actionType)) {
                    //动态视频
                    mType = PUBLIC_VIDEO_TYPE;
                } else if ("2".equals(entity.actionType)) {
                    //私密动态
                    mType = PRIVATE_PHOTO_TYPE;
                } else if ("1".equals(entity.actionType) || "5".equals(entity.actionType)) {
                    //公开动态文字图片
                    mType = PUBLIC_PHOTO_TYPE;
                } else if ("4".equals(entity.actionType)) {
                    //视频封面
                    mType = HEAD_VIDEO_TYPE;
                }
                return mType;
            }
        });

        // Each type getItemType can return is given a layout here, so every row can inflate.
        getMultiTypeDelegate().registerItemType(PUBLIC_VIDEO_TYPE, R.layout.dynamic_item_common_layout)
                .registerItemType(PRIVATE_PHOTO_TYPE, R.layout.dynamic_item_common_layout)
                .registerItemType(PUBLIC_PHOTO_TYPE, R.layout.dynamic_item_common_layout)
                .registerItemType(HEAD_VIDEO_TYPE, R.layout.layout_share_moment_head)
                .registerItemType(UNKNOWN_TYPE, R.layout.dynamic_item_common_layout);
        // Must follow the assignment of mRecyclerView, because init attaches the scroll listener
        // to it.
        init();
    }

    private void init() {

        mMediaPlayerTool = MediaPlayerTool.getInstance();

        videoPositionList = new ArrayList<>();

        // One scroll listener per adapter. Both callbacks return at once unless Wi-Fi is
        // connected, so off Wi-Fi nothing is queued or auto-stopped here.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!NetworkUtil.isWifiConnected(mContext)) {
                    return;
                }
                //滑动状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Rebuilds the queue from the rows visible now. Playback starts only if no row
                    // is marked as playing, so a video still in range keeps running.
                    checkPlayVideo();
                    //当列表停止滑动的时候自动播放视频
                    if (currentPlayView == null) {
                        playVideoByPosition(-1, 0);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!NetworkUtil.isWifiConnected(mContext)) {
                    return;
                }
                //当播放的View超出屏幕范围时暂停视频播放
                if (currentPlayView != null) {
                    // Logging is on here. Once the playing container is no longer fully inside the
                    // list, the player is stopped; if the player then reports onStop, that
                    // callback clears currentPlayView so the next idle state can pick a new video.
                    if (!isPlayRange(currentPlayView, recyclerView, true)) {
                        mMediaPlayerTool.stop();
                    }
                }

            }
        });
    }

    /**
     * 根据position播放对应的播放源
     */
    final void playVideoByPosition(int indexPosition, int source) {
        // A non-negative indexPosition plays that adapter position directly (scroll mode); -1
        // takes the queued position at currentPlayIndex. Example: with queue [2, 5],
        // currentPlayIndex 2 after two completions wraps to 0 and plays position 2 again. Any
        // exception is caught and printed.
        try {
            if (!NetworkUtil.isWifiConnected(mContext)) {
                return;
            }
            int ps = -1;
            boolean isScrollPlay = false;
            if (indexPosition >= 0) {
                isScrollPlay = true;
                ps = indexPosition;
            }

            //isScrollPlay如果为true则表示是滑动播放
            if ((videoPositionList.size() == 0 || mMediaPlayerTool == null) && !isScrollPlay) {
                return;
            }
            if (!isScrollPlay) {
                if (currentPlayIndex >= videoPositionList.size()) {
                    currentPlayIndex = 0;
                }
                ps = videoPositionList.get(currentPlayIndex);
            }

            // Skips the position that is already playing, so repeated idle events do not restart
            // it.
            if (mPrePlayPosition == ps && mMediaPlayerTool != null && mMediaPlayerTool.isPlaying()) {
                return;
            }
            if (!isScrollPlay) {
                // The stop happens while the cached widgets still point to the previous row.
                mMediaPlayerTool.stop();
            }
            // A null item or an off-screen row (findViewByPosition gives null) ends the attempt
            // before anything is started.
            HomeFollowPostBean postBean = getItem(ps);
            if (postBean == null) {
                return;
            }
            RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
            View view = manager.findViewByPosition(ps);
            if (view == null) {
                return;
            }
            //找到响应的view
            findItemView(view);
            // findItemView has just pointed the cached widgets at this row. A null mProgressBar
            // means the row lacks the video widgets, and the visibility changes are skipped.
            // Scroll mode hides every overlay.
            if (isScrollPlay) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                    mImgPlayIcon.setVisibility(View.GONE);
                    mImgFrame.setVisibility(View.GONE);
                    mTxtTimeLong.setVisibility(View.GONE);
                }
            } else {
                // Queue mode shows the loading bar over the cover frame and loads the post's
                // videoUrl into the reset player.
                if (mProgressBar != null) {
                    mImgPlayIcon.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    mImgFrame.setVisibility(View.VISIBLE);
                    mTxtTimeLong.setVisibility(View.VISIBLE);
                    mMediaPlayerTool.reset();
                    String videoUrl = postBean.videoUrl;
                    mMediaPlayerTool.setDataSource(videoUrl);
                }
            }
            // Recorded before playback starts so the duplicate check above sees it. Volume 0 makes
            // the autoplay muted.
            mPrePlayPosition = ps;
            mMediaPlayerTool.setVolume(0);
            // A new listener is set on every attempt. Its callbacks use the cached widget fields
            // rather than this row's views, so they follow whichever row findItemView set last.
            mMediaPlayerTool.setPlayerListener(new MediaPlayerTool.MediaPlayerListener() {
                @Override
                public void onStart() {
                    if (mProgressBar != null) {
                        mImgPlayIcon.setVisibility(View.GONE);
                        mProgressBar.setVisibility(View.GONE);
                        mTxtTimeLong.setVisibility(View.GONE);
                        // Keeps the cover frame over the video for 300 ms after start, then hides
                        // it. The field is re-read when the delay ends and may by then point to
                        // another row or be null.
                        mImgFrame.postDelayed(() -> {
                            if (mImgFrame != null) {
                                mImgFrame.setVisibility(View.GONE);
                            }
                        }, 300);
                    }
                }

                @Override
                public void onPlayProgress(long progress) {

                }

                @Override
                public void onStop() {
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                        mImgFrame.setVisibility(View.VISIBLE);
                        mImgPlayIcon.setVisibility(View.VISIBLE);
                        mTxtTimeLong.setVisibility(View.VISIBLE);
                        // Clearing currentPlayView lets the next idle scroll start a video again.
                        currentPlayView = null;
                    }
                }

                @Override
                public void onCompletion() {
                    // Advances to the next queued video; playVideoByPosition wraps the index to 0
                    // once it passes the end of the queue.
                    currentPlayIndex++;
                    playVideoByPosition(-1, 1);
                }

                @Override
                public void onRotationInfo(int rotationInfo) {
                    if (mPlayTextureView != null) {
                        mPlayTextureView.setRotation(rotationInfo);
                    }
                }

                @Override
                public void onVideoSizeChanged(int width, int height) {
                    super.onVideoSizeChanged(width, height);
                    if (mPlayTextureView != null) {
                        mPlayTextureView.scaleCropCenterVideoSize(width, height);
                    }
                }
            });

            //开始播放
            if (isScrollPlay) {
                // Scroll mode re-attaches the player's existing surface without calling start.
                // Queue mode gives the player the view's surface texture and starts it.
                if (mPlayTextureView != null) {
                    mPlayTextureView.resetTextureView(mMediaPlayerTool.getSurface());
                    mMediaPlayerTool.setTextureView(mPlayTextureView);
                    mPlayTextureView.postInvalidate();
                }
            } else {
                if (mPlayTextureView != null) {
                    mPlayTextureView.resetTextureView();
                    mMediaPlayerTool.setTextureView(mPlayTextureView);
                    mMediaPlayerTool.setSurfaceTexture(mPlayTextureView.getSurfaceTexture());
                    mMediaPlayerTool.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void findItemView(View view) {
        // Looks up the video widgets inside the given row and stores them in the shared fields.
        // Any id missing from that row's layout leaves the matching field null.
        currentPlayView = view.findViewById(R.id.video_container);
        mImgFrame = view.findViewById(R.id.img_dynamic_video);
        mProgressBar = view.findViewById(R.id.pb_video_loading);
        mImgPlayIcon = view.findViewById(R.id.img_video_icon);
        mPlayTextureView = view.findViewById(R.id.playTextureView);
        mTxtTimeLong = view.findViewById(R.id.txt_video_time_long);
    }

    /**
     * 刷新视频
     */
    private void refreshVideo() {
        // Stops playback, rebuilds the queue from the visible rows and plays from queue index 0,
        // because checkPlayVideo resets currentPlayIndex. Off Wi-Fi nothing happens, not even the
        // stop.
        if (!NetworkUtil.isWifiConnected(mContext)) {
            return;
        }
        if (mMediaPlayerTool != null) {
            releaseVideo();
            checkPlayVideo();
            playVideoByPosition(-1, 2);
        }
    }

    public void isVideoPause(boolean isPause) {
        // Pausing stops playback whatever the network state; resuming goes through refreshVideo
        // and so needs Wi-Fi.
        if (isPause) {
            releaseVideo();
        } else {
            refreshVideo();
        }
    }

    /**
     * 释放视频
     */
    private void releaseVideo() {
        // Acts on the widgets of the last found row. Before any row has been found, mProgressBar
        // is null and nothing is stopped.
        if (mMediaPlayerTool != null && mProgressBar != null) {
            try {
                mMediaPlayerTool.stop();
                mProgressBar.setVisibility(View.GONE);
                mImgFrame.setVisibility(View.VISIBLE);
                mImgPlayIcon.setVisibility(View.VISIBLE);
                currentPlayView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 将视频位置加到队列里
     */
    private void checkPlayVideo() {
        try {
            // Clears the queue and collects, in child order, the positions of visible video rows
            // (actionType 3 or 6) whose container lies fully inside the list. The contains check
            // keeps each position once.
            currentPlayIndex = 0;
            videoPositionList.clear();
            int count = mRecyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mRecyclerView.getChildAt(i);
                int position = mRecyclerView.getChildAdapterPosition(view);
                // children without an adapter position (e.g. being removed) are skipped
                if (position < 0) {
                    continue;
                }
                HomeFollowPostBean postBean = mData.get(position);
                if ("3".equals(postBean.actionType) || "6".equals(postBean.actionType)) {
                    View videoView = view.findViewById(R.id.video_container);

                    // isPlayRange gives false when the row has no video_container.
                    boolean isPlay = isPlayRange(videoView, mRecyclerView, false);
                    if (isPlay) {
                        if (position >= 0) {
                            if (!videoPositionList.contains(position)) {
                                videoPositionList.add(position);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频是否在可播放范围
     */
    private boolean isPlayRange(View childView, View parentview, boolean isPutLog) {
        // Compares screen y coordinates only. The child's top must be at or below the parent's
        // top, and its bottom at or above the parent's bottom. Example: with a parent top of 200,
        // a parent height of 1000 and a child height of 300, the child top must lie in 200..900,
        // so a top of 950 is out. A null view gives false.
        boolean isPlayRange = false;
        if (childView != null && parentview != null) {

            int[] childLocal = new int[2];
            childView.getLocationOnScreen(childLocal);
            int[] parentLocal = new int[2];
            parentview.getLocationOnScreen(parentLocal);
            if (isPutLog) {
                Log.e("TAG", "childLocal[1]：" + childLocal[1] + "  parentLocal[1] " + parentLocal[1] + "  parentView.getHeight() " + parentview.getHeight() + " childView.getHeight() " + childView.getHeight());
            }
            if (childLocal[1] >= parentLocal[1] && childLocal[1] <= ((parentLocal[1] + parentview.getHeight()) - childView.getHeight())) {
                isPlayRange = true;
            }
        } else {
            return false;
        }

        return isPlayRange;
    }

    /**
     * Listener built in the instance initializer below: true releases the video and false
     * refreshes it.
     */
    public HomeFollowMomentFragment.VideoStatusListener getOnVideoPlayLister() {
        return mOnVideoPlayLister;
    }

    {
        // Instance initializer. It runs before each constructor body, so the listener exists
        // before init is called.
        mOnVideoPlayLister = isPause -> {
            LogUtil.log("isPause：" + isPause);
            if (isPause) {
                releaseVideo();
            } else {
                refreshVideo();
            }
        };
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFollowPostBean item) {
        // mBaseDynamicViewHolder is assigned only for photo and video types; for HEAD_VIDEO_TYPE
        // and UNKNOWN_TYPE it stays null, so initView below is not called.
        mBaseDynamicViewHolder = null;
        // The view type set by the delegate selects the holder; each bind builds a new holder for
        // this row.
        switch (helper.getItemViewType()) {
            case PUBLIC_PHOTO_TYPE:
            case PRIVATE_PHOTO_TYPE:
                // Public and private photo rows share one holder type.
                mBaseDynamicViewHolder = new MomentPrivatePhotoViewHolder(mCoreDynamicApi, mProtocol, mActivity, NewMomentAdapter.this, helper, item);
                break;
            case PUBLIC_VIDEO_TYPE:
                // Video rows also register the pause/resume listener with the owning fragment on
                // every bind. The holder must be assigned first, because both registrations check
                // that it is a MomentVideoViewHolder.
                mBaseDynamicViewHolder = new MomentVideoViewHolder(mRecyclerView, mCoreDynamicApi, mProtocol, mActivity, NewMomentAdapter.this, helper, item, mData, mDisplayMenu);
                //设置动态主页播放视频监听
                setOnVideoPlayLister();
                //个人主页视频监听
                setOnVideoPersonalPlayLister();
                break;
            // With no icon, the header image is hidden and the frame becomes a child-click target.
            // With an icon, the image is loaded with ic_add_pic passed along, and no click target
            // is added here.
            case HEAD_VIDEO_TYPE:
                //设置分享内容
                if (TextUtils.isEmpty(item.videoIcon)) {
                    helper.getView(R.id.img_share_moment_head).setVisibility(View.GONE);
                    helper.addOnClickListener(R.id.fl_share_moment_head);
                } else {
                    helper.getView(R.id.img_share_moment_head).setVisibility(View.VISIBLE);
                    ImageLoader.load((ImageView) helper.getView(R.id.img_share_moment_head))
                            .display("" + item.videoIcon, R.drawable.ic_add_pic);
                }
                break;
        }
        if (mBaseDynamicViewHolder != null) {
            // initView receives mDisplayMenu for the top-right operate button. The action listener
            // is passed on only if one was set before this bind.
            mBaseDynamicViewHolder.initView(mDisplayMenu);
            if (mOnActionListener != null) {
                mBaseDynamicViewHolder.setOnActionListener(mOnActionListener);
            }
        }

    }

    private void setOnVideoPlayLister() {
        // Applies only when the owner is a HomeFollowMomentFragment. The lambda has the same
        // effect as mOnVideoPlayLister and is handed to the fragment again on every video bind.
        if (mFragment != null && mFragment instanceof HomeFollowMomentFragment) {
            if (mBaseDynamicViewHolder != null && mBaseDynamicViewHolder instanceof MomentVideoViewHolder) {
                ((HomeFollowMomentFragment) mFragment).setVideoListener(isPause -> {
                    if (isPause) {
                        releaseVideo();
                    } else {
                        refreshVideo();
                    }
                });
            }
        }
    }

    private void setOnVideoPersonalPlayLister() {
        // The same registration for a PersonalHomePagerDynamicFragment owner, through
        // setVideoStatusListener.
        if (mFragment != null && mFragment instanceof PersonalHomePagerDynamicFragment) {
            if (mBaseDynamicViewHolder != null && mBaseDynamicViewHolder instanceof MomentVideoViewHolder) {
                ((PersonalHomePagerDynamicFragment) mFragment).setVideoStatusListener(isPause -> {
                    if (isPause) {
                        releaseVideo();
                    } else {
                        refreshVideo();
                    }
                });

            }
        }
    }

    public void setOnActionListener(BottomMenuDialogFragment.OnMomentActionListener listener) {
        // Takes effect only for rows bound after this call, since convert passes the listener to
        // each holder when binding.
        mOnActionListener = listener;
    }

    public void setAfterDeleteSuccessListener(AfterDeleteSuccessListener afterDeleteSuccessListener) {
        mAfterDeleteSuccessListener = afterDeleteSuccessListener;
    }

    public void setOnCheckSuccessListener(OnCheckSuccessListener onCheckSuccessListener) {
        mOnCheckSuccessListener = onCheckSuccessListener;
    }

    public void setOnShieldSuccessListener(OnShieldSuccessListener onShieldSuccessListener) {
        mOnShieldSuccessListener = onShieldSuccessListener;
    }

    public void setUnLikeSuccessListener(UnLikeSuccessListener unLikeSuccessListener) {
        mUnLikeSuccessListener = unLikeSuccessListener;
    }

    public void setDeleteSuccessListener(OnDeleteSuccessListener onDeleteSuccessListener) {
        mOnDeleteSuccessListener = onDeleteSuccessListener;
    }

    public void removeAny(List<HomeFollowPostBean> post) {
        // Removes each listed post from the adapter data, matched by equals, one occurrence per
        // entry, through BaseQuickAdapter.remove; null input is ignored. Example: removing [a, a]
        // from [a, b, a] leaves [b].
        if (post == null) {
            return;
        }
        for (HomeFollowPostBean item : post) {
            if (getData().contains(item)) {
                remove(getData().indexOf(item));
            }
        }
    }

    /**
     * Callback contracts for the public listener fields; this class only stores them.
     */
    public interface OnShieldSuccessListener {
        void onShiledSuccess();
    }

    public interface UnLikeSuccessListener {
        void onUnLikeSuccess();
    }

    public interface OnDeleteSuccessListener {
        void onDeleteSuccess();
    }

    public interface OnCheckSuccessListener {
        void onCheckSuccess(int action);
    }

    public interface AfterDeleteSuccessListener {
        void afterDeleteSuccess();
    }
}
