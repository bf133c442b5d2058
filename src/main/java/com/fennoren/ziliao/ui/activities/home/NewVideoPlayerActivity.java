/*
 * Plays a vertically paged feed of short videos, one full-screen page per item, from a list handed
 * over through the static videoList field. Page callbacks from ViewPagerLayoutManager call
 * playVideoAt, which checks visibility and network permission; prepareAndPlay then attaches the
 * shared CacheManager player to that page's container. Player events hide the thumbnail, drive the
 * seek bar and, two seconds after rendering starts, pre-cache the next item in a hidden muted
 * view. Follow, like, comment, gift and share taps go through the share presenter, whose callbacks
 * update the adapter's beans and post EventBus events. Position fields such as likePosition,
 * followPosition, commentPosition and sharePosition record which item a pending reply belongs to.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.TalentTypeListAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.HotTopicBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.SendGiftBean;
import com.fennoren.ziliao.bean.ShareDomainNBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.common.BounceAnimHelper;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.glide.progress.GlideProgressLoader;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.discover.TopicCircleActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.dialogs.TalentVideoGiftDialogFragment;
import com.fennoren.ziliao.ui.fragments.moment.CommentBottomFragment;
import com.fennoren.ziliao.ui.fragments.moment.SharePopupWindow;
import com.fennoren.ziliao.ui.mvp.contract.ShareContract;
import com.fennoren.ziliao.ui.mvp.presenter.DiscoverTalentPresenter2;
import com.fennoren.ziliao.ui.widgets.CustomRelativeLayout;
import com.fennoren.ziliao.ui.widgets.MagicTextView;
import com.fennoren.ziliao.ui.widgets.VideoBufferProgress;
import com.fennoren.ziliao.ui.widgets.gift.GiftIdentify;
import com.fennoren.ziliao.ui.widgets.gift.GiftRewardLayout;
import com.fennoren.ziliao.ui.widgets.likeview.LikeAnimationView;
import com.fennoren.ziliao.ui.widgets.viewpager.OnViewPagerListener;
import com.fennoren.ziliao.ui.widgets.viewpager.ViewPagerLayoutManager;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.GiftAnimations;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.NetworkUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.crypto.TripleDesCipher;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.video.CacheManager;
import com.google.common.base.Preconditions;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnErrorEventListener;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's ShareView and as both the player-event and player-error listener of
 * the shared CacheManager player.
 */
public class NewVideoPlayerActivity extends BaseActivity implements ShareContract.ShareView, OnPlayerEventListener, OnErrorEventListener {
    private static final String TAG = NewVideoPlayerActivity.class.getName();
    private static final String EXTRA_THEME_BEAN = "theme_bean";
    private static final String EXTRA_PLAY_TYPE = "PlayType";
    private static final String EXTRA_PLAY_POSITION = "play_position";
    /**
     * start and startWithTopic set this before launch, and initData and initView read it. The
     * adapter is built on this same list object, and onDestroy sets the field back to null.
     */
    public static ArrayList<HomeFollowPostBean> videoList;
    @BindView(R.id.img_cache)
    ImageView imgCache;
    @BindView(R.id.video_pre_cache)
    FrameLayout flVideoPReCache;
    @BindView(R.id.root_view)
    CustomRelativeLayout mCustomRelativeLayout;
    @BindView(R.id.rv_new_video_list)
    RecyclerView rvVideoList;
    @BindView(R.id.ll_gift_container)
    GiftRewardLayout mGiftRewardLayout;
    private ImageView playIcon;
    private ImageView thumbView;
    /**
     * -1 means no page is playing. It is set that way before the first play and after an item is
     * removed, and handleSlipGesture and prepareAndPlay's repeat check depend on it.
     */
    private int playingPosition;
    private TalentTypeListAdapter adapter;
    private Handler mainHandler;
    private Handler delayHandler;
    private VideoBufferProgress bufferProgress;
    private ShareContract.SharePresenter presenter;
    /**
     * These four hold the adapter position of the item whose presenter request is still pending,
     * because replies arrive later through the ShareView callbacks. A newer tap of the same kind
     * overwrites the value.
     */
    private int followPosition;
    private int likePosition;
    private int commentPosition;
    private int sharePosition;
    private ViewPagerLayoutManager layoutManager;
    private CacheManager playerManager;
    /**
     * This hidden player only warms the cache for the next item. releaseCurrent, releasePage and
     * each new pre-cache stop it and drop it.
     */
    private BaseVideoView preCacheVideoView;
    /**
     * URLs are only ever added here, so each URL is pre-cached at most once while this activity
     * instance lives.
     */
    private List<String> preCachedUrls = new ArrayList<>();
    private int initialPosition;
    private int playType;
    private ImageView followIcon;
    /**
     * Set when the user accepts the mobile-data dialog and never reset here, so later pages in the
     * same activity play without asking again.
     */
    private boolean mobileDataAllowed;
    private HotTopicBean.ListBean topicBean;
    private HomeFollowPostBean currentBean;

    /**
     * Passes the list through the static field instead of the Intent. The int i becomes the play
     * type, which initData reads with a default of 3.
     */
    public static void start(Context context, int i, ArrayList<HomeFollowPostBean> videoList, int position) {
        Intent starter = new Intent(context, NewVideoPlayerActivity.class);
        NewVideoPlayerActivity.videoList = videoList;
        starter.putExtra(EXTRA_PLAY_POSITION, position);
        starter.putExtra(EXTRA_PLAY_TYPE, i);
        context.startActivity(starter);
    }

    /**
     * Like start, but also passes the topic bean as a serializable extra. A non-null topicBean
     * turns on the swipe-up to TopicCircleActivity on the last item, and it also makes
     * onPageSelected ignore a reselection of the page already playing.
     */
    public static void startWithTopic(Context context, int i, ArrayList<HomeFollowPostBean> videoList, int position, HotTopicBean.ListBean itemData) {
        Intent starter = new Intent(context, NewVideoPlayerActivity.class);
        NewVideoPlayerActivity.videoList = videoList;
        starter.putExtra(EXTRA_PLAY_POSITION, position);
        starter.putExtra(EXTRA_PLAY_TYPE, i);
        starter.putExtra(EXTRA_THEME_BEAN, itemData);
        context.startActivity(starter);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_new_video_player);
    }

    @Override
    protected void initData() {
        super.initData();
        // The player is a singleton obtained here. onPause pauses it, onResume resumes it and
        // onDestroy destroys it.
        playerManager = CacheManager.getInstance();
        mainHandler = new Handler();
        // Ensures that the adapter built in initView never receives a null list when the activity
        // is opened without start.
        if (videoList == null) {
            videoList = new ArrayList<>();
        }

        presenter = new DiscoverTalentPresenter2(this);
        initialPosition = getIntent().getIntExtra(EXTRA_PLAY_POSITION, 0);
        // Defaults to 3 when the extra is missing. Only the values 1005 and 1001 change behaviour,
        // in onPageSelected.
        playType = getIntent().getIntExtra(EXTRA_PLAY_TYPE, 3);
        // Stays null unless the activity was opened through startWithTopic.
        topicBean = (HotTopicBean.ListBean) getIntent().getSerializableExtra(EXTRA_THEME_BEAN);

        initGiftReward();
    }

    @Override
    protected void initView() {
        super.initView();
        delayHandler = new Handler();
        mainHandler = new Handler();
        // Pages one item per screen vertically. Its OnViewPagerListener, set in initListener, is
        // what starts every playback.
        layoutManager = new ViewPagerLayoutManager(mContext, LinearLayoutManager.VERTICAL);
        rvVideoList.setLayoutManager(layoutManager);
        // No spare item views are kept off screen, so a page that scrolls away is recycled and
        // bound again when it returns.
        rvVideoList.setItemViewCacheSize(0);
        RecyclerView.ItemAnimator animator = rvVideoList.getItemAnimator();
        // With change animations off, notifyItemChanged rebinds a page in place instead of
        // cross-fading an old and a new view.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        adapter = new TalentTypeListAdapter(mContext, videoList);
        adapter.setAdapterType(1);
        rvVideoList.setAdapter(adapter);
        // Only jumps to the requested item. Playback waits for onInitComplete.
        rvVideoList.scrollToPosition(initialPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mGiftRewardLayout.onPause();
        // The player is paused rather than released, so onResume can continue from the same point.
        // releaseCurrent also stops any pre-cache view.
        releaseCurrent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGiftRewardLayout.onResume();
        resumeCurrent();
    }

    @Override
    public void finish() {
        // Drops pending delayed plays and thumbnail hides so that none of them run after the
        // activity starts finishing.
        mainHandler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        mGiftRewardLayout.onDestroy();
        playerManager.destroy();
        presenter.onStop();
        // Clears the static list so that it is not kept after the screen closes.
        videoList = null;
        super.onDestroy();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A slip reported by the root layout opens the profile of the author of the playing item.
        mCustomRelativeLayout.setOnSlipListener(this::handleSlipGesture);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e(TAG, "onInitComplete");
                // Cancels any earlier pending play so only one initial play is queued, then plays
                // the start position after 100 ms.
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler.postDelayed(() -> playInitialPage(), 100);
            }

            private void playInitialPage() {
                // Reset to -1 so that prepareAndPlay's same-position check cannot skip the first
                // play.
                playingPosition = -1;
                if (adapter.getData().size() == 0) return;
                playVideoAt(initialPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                // The window is the first visible page and the one after it. The shared player is
                // paused only when the playing position is outside that window. The released
                // page's own views are then reset in every case.
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findFirstVisibleItemPosition() + 1;
                if (playingPosition < first || playingPosition > last) {
                    releaseCurrent();
                }
                releasePage(position);
            }

            @Override
            public void onPageSelected(int position, boolean isLast) {
                // Cancels a play still pending from an earlier quick swipe, so only the page the
                // user settles on plays.
                delayHandler.removeCallbacksAndMessages(null);
                // Only in topic mode does reselecting the playing page return at once. Otherwise
                // prepareAndPlay itself still skips a page that is already playing.
                if (playingPosition == position && topicBean != null) {
                    return;
                }
                delayHandler.postDelayed(() -> playPageAt(position), 100);

                // On the last page, an EventBus request for more items is posted for play types
                // 1005 and 1001. Items that arrive as MoreVideoEvent are appended in
                // moreVideoEvent.
                if (isLast && playType == 1005) {
                    EventBus.getDefault().post(new Event.LoadMoreVideoEvent());
                } else if (isLast && playType == 1001) {
                    EventBus.getDefault().post(new Event.TopicCicleMoreVideoEvent());
                }
            }

            private void playPageAt(int position) {
                playVideoAt(position);
            }
        });
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnVideoPauseListener(new TalentTypeListAdapter.OnVideoOptionListener() {
            @Override
            public void onPlayOrPause() {
                // Toggles based on the player's own state. When playing, it pauses and shows the
                // big play icon and the play image of the time bar. Otherwise it does the reverse.
                // playPauseIcon is null unless an actionType "6" page has played.
                if (playerManager.isPlaying()) {
                    if (playIcon != null) {
                        playIcon.animate().alpha(1);
                    }
                    if (playPauseIcon != null) {
                        playPauseIcon.setImageResource(R.drawable.new_play_icon);
                    }
                    playerManager.pause();
                } else {
                    if (playIcon != null) {
                        playIcon.animate().alpha(0);
                    }
                    if (playPauseIcon != null) {
                        playPauseIcon.setImageResource(R.drawable.new_pause_icon);
                    }
                    playerManager.resume();
                }
            }

            @Override
            public void makeLike(int position, LikeAnimationView lavView) {
                // Stops here whenever handleUnLogin returns true.
                if (LaiXiApplication.handleUnLogin(mContext)) return;
                likePosition = position;
                // This path always uses shareContent, whereas the lav_praise tap chooses between
                // shareContent and sendShare based on isPraise.
                presenter.shareContent(adapter.getData().get(position).liveId, 1, 0, LaiXiApplication.tokenCustomerId
                        , adapter.getData().get(position).actionId, position, this);
            }
        });
    }

    private void handleSlipGesture() {
        // With -1 there is no playing item, so there is no author to open.
        if (playingPosition == -1) return;
        openPersonalHome(adapter.getData().get(playingPosition).customerId);
    }

    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        switch (view.getId()) {
            // The presenter reports the position back through showProgress, which runs the follow
            // animation on that page.
            case R.id.img_talent_item_add_follow://加关注
                if (LaiXiApplication.handleUnLogin(mContext)) return;
                followPosition = position;
                presenter.shareImage(LaiXiApplication.tokenCustomerId, adapter.getData().get(followPosition).customerId, followPosition, this);
                break;
            case R.id.iv_head_icon://头像
                openPersonalHome(adapter.getData().get(position).customerId);
                break;
            case R.id.img_video_gift:
                Analytics.trackButtonClick("礼物图标", "所有播放小视频页面");
                // This branch checks LaiXiApplication.ub directly and opens LoginActivity, unlike
                // the branches that call handleUnLogin.
                if (LaiXiApplication.ub == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // The gift goes to currentBean's author. That is the playing item unless
                // showDomains has since replaced currentBean with the shared item.
                if (currentBean == null) return;
                TalentVideoGiftDialogFragment pp = TalentVideoGiftDialogFragment.newInstance(80, 0, currentBean.customerId);
                pp.show(getSupportFragmentManager(), "");
                pp.setSendListener(this::onGiftSent);
                break;
            case R.id.lav_praise://点赞
                if (LaiXiApplication.handleUnLogin(mContext)) return;

                likePosition = position;
                HomeFollowPostBean bean = adapter.getData().get(position);
                // An empty isPraise ignores the tap. "0" calls shareContent and any other value
                // calls sendShare. showShareCount later sets isPraise to "1" and showChannelIndex
                // sets it back to "0".
                if (TextUtils.isEmpty(bean.isPraise)) {
                    return;
                }
                if ("0".equals(bean.isPraise)) {
                    presenter.shareContent(bean.liveId, 1, 0, LaiXiApplication.tokenCustomerId
                            , bean.actionId, position, this);
                } else {
                    presenter.sendShare(bean.liveId, 1, 0, LaiXiApplication.tokenCustomerId
                            , bean.actionId, position, this);
                }
                break;
            case R.id.tv_comment://评论
                // Read again when MomentCommentEvent arrives, so the new comment count is written
                // to this item.
                commentPosition = position;
                CommentBottomFragment.newInstance(adapter.getData().get(commentPosition)).show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_share_count:
                // requestShare fetches share domains. showDomains then builds the popup for the
                // item at sharePosition.
                sharePosition = position;
                requestShare();
                break;
        }
    }

    private void onGiftSent(GiftBean gift, String gifttype) {
        LogUtil.d("发送礼物");
        sendGift(gift, gifttype);
    }

    /**
     * The single entry point for playing a position: the initial play, page selection, and replays
     * after an item is removed all come here.
     */
    public void playVideoAt(int position) {
        // An out-of-range position, such as 0 on an empty list, only shows the playback error
        // toast.
        if (position < 0 || position >= adapter.getData().size()) {
            ToastHelper.showToast(mContext, "视频播放异常");
            return;
        }
        HomeFollowPostBean item = adapter.getItem(position);
        // Limits apply only to other users' items. showType "2" always blocks, and "4" blocks
        // unless relationType is "2". In both cases a toast says the author made the video private
        // or friends-only, and the player is paused.
        if (item != null && !LaiXiApplication.tokenCustomerId.equals(item.customerId)) {
            if ("2".equals(item.showType)) {
                ToastHelper.showToast(mContext, "该视频已被作者设为私密");
                releaseCurrent();
                return;
            } else if ("4".equals(item.showType)) {
                if (!"2".equals(item.relationType)) {
                    ToastHelper.showToast(mContext, "该视频已被作者设为仅好友可见");
                    releaseCurrent();
                    return;
                }
            }
        }
        // On Wi-Fi, or after mobile data was accepted once, it plays at once. Otherwise the dialog
        // plays only on the positive button, which also remembers the choice. Declining leaves the
        // page unplayed.
        if (NetworkUtil.isWifiConnected(mContext) || mobileDataAllowed) {
            prepareAndPlay(position);
        } else {
            DialogUtils.showConfirmDialog(mContext, "当前为非WIFI环境，是否使用流量看视频。"
                    , "继续观看", "暂停播放", new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mobileDataAllowed = true;
                            prepareAndPlay(position);
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });
        }
    }

    /**
     * Attaches the shared player to the page on screen and starts the chosen URL. It also sets
     * currentBean and, for some items, the time bar views.
     */
    private void prepareAndPlay(int position) {
        if (rvVideoList == null) return;
        // Child 0 of the RecyclerView is taken as the page to play in. The position argument is
        // not used to look the view up.
        View view = rvVideoList.getChildAt(0);
        // A repeat call for a page that is already playing is ignored. A paused page at the same
        // position goes through the full setup again.
        if (view == null || (position == playingPosition && playerManager.isPlaying())) return;
        playingPosition = position;
        FrameLayout fragment = view.findViewById(R.id.fl_video_container);
        if (fragment == null) return;
        // Cleared here before the neighbour rebind below. The like, follow, comment, visibility
        // and share updates set it back to true before they notify.
        adapter.setIsNotifyItemChange(false);
        // Removes whatever an earlier play left in this page's container before the player is
        // attached to it.
        fragment.removeAllViews();
        playIcon = view.findViewById(R.id.img_play);
        thumbView = view.findViewById(R.id.img_thumb);
        thumbView.setVisibility(View.VISIBLE);

        // When a following item exists, its resized cover is loaded into the hidden imgCache view
        // and that page is rebound.
        if (playingPosition + 1 < adapter.getData().size()) {
            ImageLoader.with(imgCache).load(adapter.getData().get(playingPosition + 1).videoIcon + ApiUrls.resize600Suffix, R.color.black);
            adapter.notifyItemChanged(playingPosition + 1);
        }

        currentBean = adapter.getData().get(playingPosition);
        // Prefers videoUrlHigh and falls back to videoUrl when it is empty.
        String playUrl = currentBean.videoUrlHigh;
        if (TextUtils.isEmpty(playUrl)) playUrl = currentBean.videoUrl;
        // With neither URL, the item is removed. The item after it shifts into oldPosition and, if
        // there is one, plays there after one second. Example: removing item 3 of 5 leaves 4
        // items, and the new item 3 plays.
        if (TextUtils.isEmpty(playUrl)) {
            ToastHelper.showToast(mContext, "视频播放异常");
            releaseCurrent();
            adapter.remove(playingPosition);
            int oldPosition = playingPosition;
            if (adapter.getData().size() > oldPosition) {
                playingPosition = -1;
                delayHandler.postDelayed(() -> replayAt(oldPosition), 1000);
            }
            playingPosition = -1;
            return;
        }

        //播放量
        recordPlay();

        // The spinner keeps running until the render-start or buffering-end event stops it.
        bufferProgress = view.findViewById(R.id.video_buffer_progress);
        bufferProgress.startAnimation();
        DataSource source = new DataSource();
        source.setData(playUrl);
        playerManager.setOnErrorEventListener((OnErrorEventListener) this);
        playerManager.setOnPlayerEventListener((OnPlayerEventListener) this);
        // Pauses whatever was playing before the player is moved into this page's container.
        playerManager.pause();
        playerManager.play(fragment, source);
        playIcon.animate().alpha(0);
        // Only for actionType "6" are the time texts, play image and seek bar fetched and the seek
        // listener attached.
        if ("6".equals(currentBean.actionType)) {
            currentTimeView = view.findViewById(R.id.tv_current_play_time);
            totalTimeView = view.findViewById(R.id.tv_total_time);
            playPauseIcon = view.findViewById(R.id.iv_video_play);
            seekBar = view.findViewById(R.id.seek_bar);
            seekBar.setOnSeekBarChangeListener(seekBarListener);
        }
    }

    /**
     * Goes back through playVideoAt so the visibility and network checks run again for the item
     * that moved into this position.
     */
    private void replayAt(int oldPosition) {
        playVideoAt(oldPosition);
    }

    /**
     * Sends a play count through shareVideo. Nothing is sent when ub is null or when there is no
     * currentBean.
     */
    private void recordPlay() {
        if (LaiXiApplication.ub == null) return;
        if (currentBean != null) {
            presenter.shareVideo(currentBean.liveId, LaiXiApplication.tokenCustomerId, currentBean.actionId, this);
        }
    }

    /**
     * Pauses but does not stop, so resumeCurrent can continue. It does nothing before the first
     * play, because playIcon is first set in prepareAndPlay.
     */
    public void releaseCurrent() {
        if (playIcon == null) return;
        playIcon.animate().alpha(1);
        playerManager.pause();
        if (preCacheVideoView != null) {
            preCacheVideoView.stopPlayback();
            preCacheVideoView = null;
        }
    }

    /**
     * Also does nothing before the first play. Otherwise it resumes the shared player and fades
     * out the play icon.
     */
    public void resumeCurrent() {
        if (playIcon == null) return;
        playerManager.resume();
        playIcon.animate().alpha(0);
    }

    /**
     * Resets a page that is leaving the screen: its spinner stops, its thumbnail shows again and
     * its play icon is hidden, then the pre-cache view is dropped. A recycled page with no view,
     * or one without a buffer view, is left alone.
     */
    public void releasePage(int pageIndex) {
        View view = layoutManager.findViewByPosition(pageIndex);
        if (view == null) return;
        // These locals shadow the fields of the same names, so the playing page's references stay
        // untouched.
        ImageView thumbView = view.findViewById(R.id.img_thumb);
        ImageView playIcon = view.findViewById(R.id.img_play);
        VideoBufferProgress bufferProgress = view.findViewById(R.id.video_buffer_progress);
        if (bufferProgress == null) return;
        bufferProgress.stopAnimation();
        thumbView.setVisibility(View.VISIBLE);
        playIcon.animate().alpha(0);
        if (preCacheVideoView != null) {
            preCacheVideoView.stopPlayback();
            preCacheVideoView = null;
        }
    }

    /**
     * Set in prepareAndPlay only for actionType "6" pages. updateProgress and onPlayOrPause skip
     * whichever of them are still null.
     */
    private ImageView playPauseIcon;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;

    /**
     * Event codes are the player library's constants, and each one is named in its log line.
     */
    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99015:
                Log.e(TAG, "PLAYER_EVENT_ON_VIDEO_RENDER_START");
                // On render start, the thumbnail is hidden after 100 ms, the spinner stops, and
                // after 2000 ms the next item is pre-cached.
                mainHandler.postDelayed(this::hideThumb, 100);
                if (bufferProgress != null) {
                    bufferProgress.stopAnimation();
                }
                // The timer emits on the main thread, where playNextVideo creates and adds views.
                Observable.timer(2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::playNextVideo);
                break;
            case -99018:
                Log.e(TAG, "PLAYER_EVENT_ON_PREPARED");
                break;
            case -99010:
                Log.e(TAG, "PLAYER_EVENT_ON_BUFFERING_START");
                if (bufferProgress != null) bufferProgress.startAnimation();
                break;
            case -99011:
                Log.e(TAG, "PLAYER_EVENT_ON_BUFFERING_END");
                if (bufferProgress != null) bufferProgress.stopAnimation();
                break;
            case -99024:
                Log.e(TAG, "PLAYER_EVENT_ON_NETWORK_BANDWIDTH");
                break;
            case -99052:
                Log.e(TAG, "PLAYER_EVENT_ON_PROVIDER_DATA_ERROR");
                break;
            case -99001:
                Log.e(TAG, "PLAYER_EVENT_ON_DATA_SOURCE_SET");
                break;
            case -99003:
                Log.e(TAG, "PLAYER_EVENT_ON_SURFACE_UPDATE");
                break;
            case -99002:
                Log.e(TAG, "PLAYER_EVENT_ON_SURFACE_HOLDER_UPDATE");
                break;
            case -99019:
                // int_arg1 is the position and int_arg2 the duration, both in milliseconds.
                // Dividing by 1000 gives whole seconds: 65400 and 120000 become 65 and 120.
                updateProgress(bundle.getInt("int_arg1") / 1000, bundle.getInt("int_arg2") / 1000);
                break;
        }
    }

    private void hideThumb() {
        if (thumbView != null) {
            thumbView.setVisibility(View.GONE);
        }
    }

    /**
     * Pre-caches the videoUrlHigh of the item after the playing one, if such an item exists.
     */
    private void playNextVideo(Long aLong) throws Exception {
        if (adapter.getData().size() > playingPosition + 1) {
            preCacheVideo(adapter.getData().get(playingPosition + 1).videoUrlHigh);
        }
    }

    /**
     * Turned off while the user drags the seek bar, so player updates do not move the thumb under
     * the finger.
     */
    private boolean progressUpdateEnabled = true;

    /**
     * Both values are in seconds. The bar's max and progress use the same unit, and
     * onStopTrackingTouch converts back to milliseconds.
     */
    public void updateProgress(int currentPosition, int duration) {
        if (!progressUpdateEnabled) return;
        if (currentTimeView != null)
            currentTimeView.setText(DateUtil.formatSeconds(currentPosition));
        if (totalTimeView != null)
            totalTimeView.setText(DateUtil.formatSeconds(duration));
        if (seekBar != null) {
            seekBar.setMax(duration);
            seekBar.setProgress(currentPosition);
        }
    }

    // Preloads the next video in a hidden, muted player
    private void preCacheVideo(String videoUrl) {
        try {
            // Only one pre-cache runs at a time. Any earlier one is stopped first, even when this
            // URL turns out to be cached already.
            if (preCacheVideoView != null) {
                preCacheVideoView.stopPlayback();
                preCacheVideoView = null;
            }
            if (preCachedUrls.contains(videoUrl)) return;
            // The view is created even for an empty URL, but it is only given a source, added and
            // started when the URL is not empty.
            preCacheVideoView = new BaseVideoView(mContext);
            if (!TextUtils.isEmpty(videoUrl)) {
                // The source is the proxy URL from VideoCacheProxy, so the download goes through
                // the library's cache proxy.
                String newVideoUrl = com.kk.taurus.playerbase.config.VideoCacheProxy.getInstance().getProxyUrl(videoUrl);
                DataSource source = new DataSource();
                source.setData(newVideoUrl);
                preCacheVideoView.setDataSource(source);
                flVideoPReCache.removeAllViews();
                flVideoPReCache.addView(preCacheVideoView);
                preCacheVideoView.setLooping(false);
                // On event -99016, the hidden player stops itself.
                preCacheVideoView.setOnPlayerEventListener((i, bundle) -> {
                    if (i == -99016) {
                        preCacheVideoView.stopPlayback();
                    }
                });
                preCacheVideoView.start();
                // Volume is set to zero right after start, so the hidden playback stays silent.
                preCacheVideoView.setVolume(0f, 0f);
                // The URL is recorded only after a start, so later calls for it return at the
                // contains check.
                preCachedUrls.add(videoUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives seeking for actionType "6" pages. While the user drags, it pauses the progress
     * updates and then seeks on release.
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the time text here. Player-driven changes are already written
            // by updateProgress.
            if (fromUser && currentTimeView != null) {
                currentTimeView.setText(DateUtil.formatSeconds(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            progressUpdateEnabled = false;
            //停止进度更新
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The field is named through the outer instance because the parameter shadows it.
            // Progress in seconds becomes milliseconds, so 30 seeks to 30000.
            progressUpdateEnabled = true;
            //操作播放进度条
            playerManager.seekTo(NewVideoPlayerActivity.this.seekBar.getProgress() * 1000);
        }
    };

    /**
     * Two error codes show the network toast, and every other code shows the generic playback
     * error toast. The player is left as it is.
     */
    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        if (eventCode == -88018) {
            ToastHelper.showToast(mContext, "网络异常，请检查网络设置。");
        } else if (eventCode == -88011) {
            ToastHelper.showToast(mContext, "网络异常，请检查网络设置。");
        } else {
            ToastHelper.showToast(mContext, "视频播放异常");
        }
    }

    /**
     * The back arrow closes the player through finish, which also clears the pending handler work.
     */
    @OnClick({R.id.img_new_video_play_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_new_video_play_back:
                finish();
                break;
        }
    }

    /**
     * The gift is sent for currentBean. The second argument is the type string from the gift
     * dialog, and the reply arrives in showGiftShare.
     */
    private void sendGift(com.fennoren.ziliao.bean.GiftBean bean, String platFormId) {
        presenter.shareGift(currentBean.liveId, bean, currentBean, platFormId, this);
    }

    /**
     * Shows the wallet recharge dialog. showShareLink calls it for the codes "-14" and "-6".
     */
    private void showLoginDialog() {
        AppUtils.showWalletRechargeDialog(mContext);
    }

    /**
     * Opens the author's page with customerId and SkipType 1 as extras, then applies the
     * right-slide transition.
     */
    private void openPersonalHome(String customerId) {
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        bundle.putInt("SkipType", 1);
        Intent intent = new Intent(mContext, PersonalHomePagerActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }

    /**
     * Asks for share domains for currentBean. showDomains reads its item from sharePosition
     * instead.
     */
    private void requestShare() {
        //先获取分享地址
        if (currentBean != null)
            presenter.shareLink(currentBean.liveId, this);
    }

    /**
     * Reports the share of the item at sharePosition with type "4". adapter.getItem returns null
     * for a position outside the list, which ends the call.
     */
    private void reportShareSuccess() {
        HomeFollowPostBean item = adapter.getItem(sharePosition);
        if (item == null) {
            return;
        }
        presenter.shareFeed(item.liveId, item.videoId, "4", item.actionId + "", this);
    }

    /**
     * GiftRewardLayout calls back into this adapter to merge and draw gifts. checkUnique treats
     * two gifts as one combo when gift id and user id match, generateBean stores a clone, onInit
     * draws a new row, and onUpdate adds to an existing row's count.
     */
    private void initGiftReward() {
        mGiftRewardLayout.setGiftAdapter(new GiftRewardLayout.GiftAdapter() {

            @Override
            public boolean checkUnique(GiftIdentify bean1, GiftIdentify bean2) {
                SendGiftBean bean11 = (SendGiftBean) bean1;
                SendGiftBean bean22 = (SendGiftBean) bean2;
                return isSameGift(bean11, bean22);
            }

            @Override
            public GiftIdentify generateBean(GiftIdentify newbean) {
                SendGiftBean bean = (SendGiftBean) newbean;
                return cloneGift(bean);
            }

            @Override
            public void onComboEnd(GiftIdentify bean) {
                SendGiftBean b = (SendGiftBean) bean;
                comboEnd(b);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public View onInit(final View view, GiftIdentify newbean) {
                SendGiftBean bean = (SendGiftBean) newbean;
                return bindGiftView(view, bean);
            }

            @Override
            public void onKickEnd(GiftIdentify bean) {
                SendGiftBean b = (SendGiftBean) bean;
                kickEnd(b);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public View onUpdate(final View view, GiftIdentify oldbean) {
                SendGiftBean bean = (SendGiftBean) oldbean;
                return updateGiftView(view, bean);
            }

            @SuppressLint("SetTextI18n")
            public View bindGiftView(final View view, SendGiftBean bean) {
                ImageView img = view.findViewById(R.id.img_gift_pic);

                TextView txt = view.findViewById(R.id.txt_gift_name);
                MagicTextView giftNumText = view.findViewById(R.id.giftNum);
                giftNumText.setText("X" + bean.getTheSendGiftSize());
                // The row text names the author of the item at playingPosition, not currentBean's
                // author.
                txt.setText("您给" + adapter.getData().get(playingPosition).nickName + "赠送了" + bean.getGiftName() + "礼物");
                // A local image file is tried first. When decoding gives no bitmap, the gift URL
                // is loaded with the gift drawable as placeholder and error image.
                Bitmap bitmap = BitmapFactory.decodeFile(bean.getGiftImg());
                if (bitmap == null) {
                    String giftUrl = bean.getGiftUrl();
                    GlideProgressLoader.with(mContext).load(giftUrl + "").
                            placeholder(R.drawable.ic_gift_animation).
                            error(R.drawable.ic_gift_animation).into(img);
                } else {
                    img.setImageBitmap(bitmap);
                }
                return view;
            }

            @SuppressLint("SetTextI18n")
            public View updateGiftView(final View view, SendGiftBean bean) {
                ImageView iconImage = view.findViewById(R.id.img_gift_pic);
                TextView giftNumText = view.findViewById(R.id.giftNum);
                // The shown count is the running total plus the newly sent amount. For example, 3
                // shown and 2 sent gives X5, which is stored back for the next update.
                int count = bean.getTheGiftCount() + bean.getTheSendGiftSize();
                giftNumText.setText("X" + count);
                Bitmap bitmap = BitmapFactory.decodeFile(bean.getGiftImg());
                if (bitmap == null) {
                    String giftUrl = bean.getGiftUrl();
                    GlideProgressLoader.with(mContext).load(giftUrl + "").
                            placeholder(R.drawable.ic_gift_animation).
                            error(R.drawable.ic_gift_animation).into(iconImage);
                } else {
                    iconImage.setImageBitmap(bitmap);
                }

                BounceAnimHelper helper = new BounceAnimHelper();
                helper.playBounceAnimation(giftNumText);

                // Stores the new total and refresh time and keeps the bean as the view's tag.
                bean.setTheGiftCount(count);
                bean.setTheLatestRefreshTime(System.currentTimeMillis());
                view.setTag(bean);
                return view;
            }

            @Override
            public void addAnim(final View view) {
                TextView giftNumText = view.findViewById(R.id.giftNum);
                ImageView iconImage = view.findViewById(R.id.img_gift_pic);
                Animation in = GiftAnimations.loadGiftIn(mContext);
                Animation in1 = GiftAnimations.loadGiftIn(mContext);
                BounceAnimHelper helper = new BounceAnimHelper();
                in1.setStartTime(500);
                in1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        giftNumText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        giftNumText.setVisibility(View.VISIBLE);
                        helper.playBounceAnimation(giftNumText);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(in);
                iconImage.startAnimation(in1);
            }

            @Override
            public AnimationSet outAnim() {
                return GiftAnimations.loadGiftOut(mContext);
            }

            // A gift joins an existing combo only when both the gift id and the sender's user id
            // match.
            public boolean isSameGift(SendGiftBean bean1, SendGiftBean bean2) {
                return bean1.getTheGiftId() == bean2.getTheGiftId() &&
                        bean1.getTheUserId().equals(bean2.getTheUserId());
            }

            // Returns null, after printing the trace, when the bean cannot be cloned.
            public SendGiftBean cloneGift(SendGiftBean bean) {
                try {
                    return (SendGiftBean) bean.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public void kickEnd(SendGiftBean b) {
            }

            public void comboEnd(SendGiftBean b) {
            }
        });
    }

    /**
     * Replaces the presenter created in initData. checkNotNull throws NullPointerException for a
     * null argument.
     */
    @Override
    public void setPresenter(ShareContract.SharePresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Context getViewContext() {
        return mContext;
    }

    /**
     * Like reply. It checks the page's like view, sets isPraise to "1", raises praiseCnt by one
     * (for example "12" to "13"), rebinds the item, hides the thumbnail and broadcasts type 1.
     * Nothing changes if the page has no view on screen.
     */
    @Override
    public void showShareCount(int position) {
        adapter.setIsDoPraise(false);
        View view = layoutManager.findViewByPosition(position);
        if (view == null) return;
        LikeAnimationView lavView = view.findViewById(R.id.lav_praise);
        if (lavView != null) {
            lavView.setChecked(true);
            adapter.getData().get(position).isPraise = "1";
            // praiseCnt is kept as a string, so a non-numeric value throws NumberFormatException
            // here.
            int praiseCnt = Integer.parseInt(adapter.getData().get(likePosition).praiseCnt) + 1;
            adapter.getData().get(position).praiseCnt = praiseCnt + "";
            adapter.setIsNotifyItemChange(true);
            adapter.notifyItemRangeChanged(position, 1);
            if (thumbView != null) {
                thumbView.setVisibility(View.GONE);
            }
            EventBus.getDefault().post(new Event.MomentOptionEvent(1, praiseCnt, adapter.getData().get(position)));

        }
    }

    @Override
    public void showShareError(String message) {
        adapter.setIsDoPraise(false);
        ToastHelper.showToast(mContext, message);
    }

    /**
     * Unlike reply. It lowers praiseCnt by one (for example "13" to "12"), sets isPraise to "0",
     * rebinds the item and broadcasts type 1. The page does not need to be on screen.
     */
    @Override
    public void showChannelIndex(int position) {
        adapter.setIsDoPraise(false);
        int praiseCnt = Integer.parseInt(adapter.getData().get(position).praiseCnt) - 1;
        adapter.getData().get(position).praiseCnt = praiseCnt + "";
        adapter.getData().get(position).isPraise = "0";
        adapter.setIsNotifyItemChange(true);
        adapter.notifyItemRangeChanged(position, 1);
        if (thumbView != null) {
            thumbView.setVisibility(View.GONE);
        }

        EventBus.getDefault().post(new Event.MomentOptionEvent(1, praiseCnt, adapter.getData().get(position)));
    }

    /**
     * A failure reply: clears the adapter's setIsDoPraise flag and shows the message.
     */
    @Override
    public void showTitle(String title) {
        adapter.setIsDoPraise(false);
        ToastHelper.showToast(mContext, title);
    }

    /**
     * Follow reply. It broadcasts a type 3 event, spins the follow icon 360 degrees in 400 ms,
     * shows the success image, waits 400 ms and fades it out over 600 ms. Only then does it set
     * relationType to "1".
     */
    @Override
    public void showProgress(int position) {
        followPosition = position;
        EventBus.getDefault().post(new Event.MomentOptionEvent(3, 0, adapter.getItem(followPosition)));
        View view = layoutManager.findViewByPosition(followPosition);
        if (view == null) return;
        followIcon = view.findViewById(R.id.img_talent_item_add_follow);
        ObjectAnimator lottie1 = ObjectAnimator.ofFloat(followIcon, "rotation", 0, 360).setDuration(400);

        AnimatorSet animSet = new AnimatorSet();
        animSet.play(lottie1);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onAnimationEnd(Animator animation) {
                followIcon.setImageResource(R.drawable.ic_talent_add_focus_success);
                // The wait emits on the main thread because the fade changes a view.
                Observable.timer(400, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::startFadeOut);
            }

            private void startFadeOut(Long aLong) throws Exception {
                ObjectAnimator lottie1 = ObjectAnimator.ofFloat(followIcon, "alpha", 1, 1, 0.8f, 0.5f, 0.2f, 0).setDuration(600);

                AnimatorSet animSet = new AnimatorSet();
                animSet.play(lottie1);
                animSet.start();
                animSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // followPosition is read at the end, after 400 + 400 + 600 = 1400 ms of
                        // animation, not at the moment the reply arrived.
                        adapter.getData().get(followPosition).relationType = "1";
                        adapter.setIsNotifyItemChange(true);
                        adapter.notifyItemChanged(followPosition);
                        followIcon.setImageResource(R.drawable.ic_home_add_follow);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
    }

    @Override
    public void showChannelName(String categoryName) {
        ToastHelper.showToast(mContext, categoryName);
    }

    /**
     * Gift reply. It builds a SendGiftBean for the current user with the gift's name, local path,
     * URL and count, and puts it into the reward layout, which merges repeats through checkUnique.
     */
    @Override
    public void showGiftShare(com.fennoren.ziliao.bean.GiftBean gift, String realNum, String msg) {
        //关闭进度条
        dismissLoading();
        // parseInt on gift.id sits outside the try below, so a non-numeric id throws here.
        SendGiftBean model = new SendGiftBean(LaiXiApplication.tokenCustomerId, Integer.parseInt(gift.id), LaiXiApplication.ub.nickName, gift.giftName,
                gift.nativePath, 2000, gift.giftNum);
        model.setGiftUrl(gift.giftImage);
        mGiftRewardLayout.put(model);
        // A non-empty realNum posts the platform-gift event with the count. Otherwise price times
        // count is posted, for example "10" times 3 gives 30, and a non-numeric price is only
        // printed.
        if (!TextUtils.isEmpty(realNum)) {
            //平台赠送礼物
            EventBus.getDefault().post(new Event.SendPlatGiftSuccessEvent(gift.giftNum));
        } else {
            try {
                int priceSum = Integer.parseInt(gift.giftPrice) * gift.giftNum;
                EventBus.getDefault().post(new Event.SendOfficialSuccessEvent(priceSum));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Share failure reply. Codes "-14" and "-6" open the recharge dialog, and any other code shows
     * the message.
     */
    @Override
    public void showShareLink(String code, String message) {
        dismissLoading();
        if ("-14".equals(code) || "-6".equals(code)) {
            showLoginDialog();
        } else {
            ToastHelper.showToast(mContext, message);
        }
    }

    /**
     * Builds and shows the share sheet once the domains arrive. Its callbacks handle deletion,
     * visibility changes, "not interested" and the share result.
     */
    @Override
    public void showDomains(ShareDomainNBean value) {
        int position = sharePosition;
        // The share target is read from the adapter's list at sharePosition, and it replaces
        // currentBean.
        currentBean = adapter.getItem(position);
        if (currentBean == null) {
            return;
        }
        PostingBean bean = new PostingBean();
        // The first entry of the comma-separated actionPhoto becomes the share picture:
        // "a.jpg,b.jpg" gives "a.jpg". Without one, the video cover is used.
        if (!TextUtils.isEmpty(currentBean.actionPhoto)) {
            bean.photo = currentBean.actionPhoto.split(",")[0];
        } else {
            bean.photo = currentBean.videoIcon;
        }
        bean.head = currentBean.photo;
        bean.actionType = currentBean.actionType;
        bean.actionId = currentBean.actionId;
        bean.title = currentBean.nickName;
        bean.msg = currentBean.actionTitle;
        bean.customerId = currentBean.customerId;
        // If encryption throws, the trace is printed and the initial value is put into the URL.
        String encryptPId = "";
        try {
            encryptPId = TripleDesCipher.encryptTripleDes(currentBean.aliyunVideoId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The format fills the encrypted id first and then the viewer's customer id into the share
        // URL template.
        bean.photoUrl = String.format(ApiUrls.shareVideoUrl(), encryptPId, LaiXiApplication.tokenCustomerId);
        SharePopupWindow mWindow = new SharePopupWindow(mContext, mCustomRelativeLayout, currentBean,
                bean, value.shareDomainName, false);
        mWindow.setCallback(new SharePopupWindow.ShareActionCallback() {
            // Posts DeleteVideoEvent with currentBean and closes the whole player screen.
            @Override
            public void onVideoDeleted() {
                EventBus.getDefault().post(new Event.DeleteVideoEvent(currentBean));
                finish();
            }

            // Writes the new showType to the captured position, so playVideoAt's visibility check
            // uses it the next time that item plays.
            @Override
            public void onVisibilityChanged(String visibility) {
                adapter.setIsNotifyItemChange(true);
                adapter.getData().get(position).showType = visibility;
                adapter.notifyItemChanged(position);
            }

            // Removes the item at sharePosition. The next item shifts into that slot and plays
            // after one second if there is one, as in prepareAndPlay's removal path.
            @Override
            public void onUninterestedDone(HomeFollowPostBean post) {
                ToastHelper.showToast(mContext, "操作成功，将减少此类作品推荐");
                adapter.remove(sharePosition);
                playingPosition = -1;
                if (adapter.getData().size() > sharePosition) {
                    delayHandler.postDelayed(this::playVideoAtSharePosition, 1000);
                }
            }

            private void playVideoAtSharePosition() {
                playVideoAt(sharePosition);
            }
        }).setShareListener(new UMShareListener() {
            // Reports only while currentBean is set. reportShareSuccess itself reads the item at
            // sharePosition.
            @Override
            public void onResult(SHARE_MEDIA platform) {
                LogUtil.d(platform.toString());
                ToastHelper.showToast(LaiXiApplication.mAppContext, getString(R.string.share_success));
                if (currentBean == null) {
                    return;
                }
                //分享成功通知
                reportShareSuccess();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable err) {
                LogUtil.d(err.getMessage() + "platform" + platform);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                LogUtil.d("platplatform" + platform);
                ToastHelper.showToast(LaiXiApplication.mAppContext, getString(R.string.share_cancel));
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }
        }).show();
    }

    @Override
    public void showShareResult(String code, String message) {
        ToastHelper.showToast(mContext, message);
    }

    /**
     * Share-count reply. It adds one to currentBean's resendCnt (for example "4" to "5") and
     * writes the result to the item at sharePosition, which showDomains made currentBean.
     */
    @Override
    public void showMessage(String message) {
        int count = Integer.parseInt(currentBean.resendCnt) + 1;
        adapter.getData().get(sharePosition).resendCnt = count + "";
        adapter.setIsNotifyItemChange(true);
        adapter.notifyItemChanged(sharePosition);
    }

    /**
     * Every item by that author gets relationType "1" or "0", and then the whole list is rebound,
     * so several pages can change at once.
     */
    @Subscribe
    public void followEvent(Event.FollowUserEvent event) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).customerId.equals(event.customerId)) {
                adapter.getData().get(i).relationType = event.isFocus ? "1" : "0";
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Treats the event as belonging to the comment sheet opened from commentPosition. The
     * remaining count replaces commentCnt and is broadcast again as type 0.
     */
    @Subscribe
    public void momentCommentEvent(Event.MomentCommentEvent event) {
        adapter.setIsNotifyItemChange(true);
        adapter.getData().get(commentPosition).commentCnt = event.getRestCount() + "";
        adapter.notifyItemChanged(commentPosition);
        EventBus.getDefault().post(new Event.MomentOptionEvent(0, event.getRestCount(), adapter.getItem(commentPosition)));
    }

    /**
     * Appends the event's items to the end of the list the pager shows.
     */
    @Subscribe
    public void moreVideoEvent(Event.MoreVideoEvent event) {
        if (event != null) {
            adapter.addData(event.mFollowPostBeans);
        }
    }

    /**
     * Reports success for the item at sharePosition, the same way as the share listener's
     * onResult.
     */
    @Subscribe
    public void shareSuccess(Event.ShareSuccess event) {
        reportShareSuccess();
    }


    /**
     * Forwards results to UMShareAPI so that shares which return through another app can complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * The touch start point and the distance moved since then. Movement to the left or upward is
     * positive.
     */
    private float downX;
    private float deltaX;
    private float downY;
    private float deltaY;

    // Horizontal swipe opens the author's page; vertical swipe on the last video opens the topic circle
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                deltaX = 0;
                deltaY = 0;
                break;

            case MotionEvent.ACTION_MOVE:
                // For example, a finger down at x 500 and now at 350 gives deltaX 150, which is a
                // leftward move.
                deltaX = downX - event.getX();
                deltaY = downY - event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // A left swipe counts when it is more than 100 pixels and more horizontal than
                // vertical.
                if (deltaX > 100 && deltaX > Math.abs(deltaY)) {
                    if (adapter.getData().size() >= playingPosition) {
                        return super.dispatchTouchEvent(event);
                    }
                    openPersonalHome(adapter.getData().get(playingPosition).customerId);
                } else if (topicBean != null && playingPosition == adapter.getData().size() - 1) {
                    if (deltaY > 100 && deltaY > Math.abs(deltaX)) {
                        TopicCircleActivity.start(mContext, topicBean);
                        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                    }
                }

        }
        // Every event, including one that opened another screen, is still passed on so the
        // RecyclerView keeps paging.
        return super.dispatchTouchEvent(event);
    }
}
