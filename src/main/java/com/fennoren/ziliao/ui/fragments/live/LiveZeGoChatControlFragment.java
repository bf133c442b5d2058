/*
 * Drives the overlay of a live room, used both by the anchor (playerType 0) and by a viewer
 * (playerType 1). It covers the chat list, scrolling and broadcast danmaku, the anchor header, top
 * contributors, gift bars, link-mic controls, background music and K-song controls, the draggable
 * notice and sound chips, an activity web page and the radish countdown. Room and stream state
 * lives in the parent LiveZeGoLiveFragment, whose public fields (zegoRoom, linkMicManager,
 * streamId, isPlaying) this fragment reads and writes directly. Network work goes through
 * presenter2, and results come back through the LiveRoomView methods here. initView, setupView and
 * initData must run before initRoom or any room callback, and onDestroyView releases the players
 * it created.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.live.LiveZeGoLiveChatAdapter;
import com.fennoren.ziliao.adapters.live.LiveZeGoVisitorAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.HomeFollowPostBean;
import com.fennoren.ziliao.bean.LinkMicBean;
import com.fennoren.ziliao.bean.LiveActivityBean;
import com.fennoren.ziliao.bean.NoticeOutBean;
import com.fennoren.ziliao.bean.ShortMusicBean;
import com.fennoren.ziliao.bean.zego.DanMuKuBean;
import com.fennoren.ziliao.bean.zego.FloatDanMuBean;
import com.fennoren.ziliao.bean.zego.LiveChatBean;
import com.fennoren.ziliao.bean.zego.ZeGoLiveDetailBean;
import com.fennoren.ziliao.bean.zego.ZeGoRoomMsgBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.dao.LiveGiftDao;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.BaseResponseCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.lib.danmuku.DanMuView;
import com.fennoren.ziliao.lib.danmuku.model.DanMuModel;
import com.fennoren.ziliao.ui.activities.aliauth.RealNameAuthActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.live.LiveZeGoLiveEndActivity;
import com.fennoren.ziliao.ui.activities.live.LiveZeGoReportActivity;
import com.fennoren.ziliao.ui.activities.me.BindTelVerActivity;
import com.fennoren.ziliao.ui.dialogs.BottomMenuDialogFragment;
import com.fennoren.ziliao.ui.dialogs.LiveQuitDialogFragment;
import com.fennoren.ziliao.ui.dialogs.NoticeEditDialogFragment;
import com.fennoren.ziliao.ui.dialogs.TalentVideoGiftDialogFragment;
import com.fennoren.ziliao.ui.dialogs.common.CommonDialog;
import com.fennoren.ziliao.ui.dialogs.zegolive.LinkMicDialogFragment;
import com.fennoren.ziliao.ui.dialogs.zegolive.RadishAtyResultDialogFragment;
import com.fennoren.ziliao.ui.dialogs.zegolive.ZeGoLiveInputView;
import com.fennoren.ziliao.ui.dialogs.zegolive.ZeGoLiveListDialogFragment;
import com.fennoren.ziliao.ui.dialogs.zegolive.ZeGoLiveUserDetailDialogFragment;
import com.fennoren.ziliao.ui.dialogs.zegolive.ZeGoSendMsgConfirmDialogFragment;
import com.fennoren.ziliao.ui.dialogs.zegolive.ZeGoWebDialogFragment;
import com.fennoren.ziliao.ui.fragments.PlayerPlayEndFragment;
import com.fennoren.ziliao.ui.fragments.ShortMusicDialogFragment;
import com.fennoren.ziliao.ui.mvp.contract.LiveRoomContract;
import com.fennoren.ziliao.ui.mvp.presenter.LiveRoomPresenter;
import com.fennoren.ziliao.ui.widgets.CircleImageView;
import com.fennoren.ziliao.ui.widgets.CustomMarqueTextView;
import com.fennoren.ziliao.ui.widgets.DanmuBackground;
import com.fennoren.ziliao.ui.widgets.danmu.CustomDanmakuView;
import com.fennoren.ziliao.ui.widgets.emoji.MoonUtil;
import com.fennoren.ziliao.ui.widgets.gift.GiftAnimLayout;
import com.fennoren.ziliao.ui.widgets.gift.bean.GiftDemoModel;
import com.fennoren.ziliao.ui.widgets.gift.bean.UserDemoInfo;
import com.fennoren.ziliao.ui.widgets.gift.inter.UserInfoI;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.SpacesItemDecoration;
import com.fennoren.ziliao.ui.widgets.spannable.SpannableClickable;
import com.fennoren.ziliao.ui.widgets.zego.DragView;
import com.fennoren.ziliao.ui.widgets.zego.RadishCircleProgressBar;
import com.fennoren.ziliao.ui.widgets.zego.SlideRelativeLayout;
import com.fennoren.ziliao.ui.widgets.zego.ZeGoLiveChatRecyclerView;
import com.fennoren.ziliao.ui.widgets.zego.inter.BaseCallback;
import com.fennoren.ziliao.ui.widgets.zego.inter.MusicControlListener;
import com.fennoren.ziliao.ui.widgets.zego.lyric.LyricView;
import com.fennoren.ziliao.util.Countdown;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.DelayedTimer;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ImageUtils2;
import com.fennoren.ziliao.util.NetworkUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.RxSchedulers;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.ViewAnimations;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.drag.helper.DragCallback;
import com.fennoren.ziliao.util.zego.ChatUrlBuilder;
import com.fennoren.ziliao.util.live.DanmuManager;
import com.fennoren.ziliao.util.live.LiveSpHelper;
import com.fennoren.ziliao.util.zego.RoomMessageUtils;
import com.fennoren.ziliao.util.music.MusicCacheHelper;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * Implements three callback sets: input-panel events from ZeGoLiveInputView (panel shown or
 * hidden, chat sent), moderation and follow actions from the user detail dialog, and the view side
 * of the LiveRoomContract, so presenter results land in the show* methods below.
 */
public class LiveZeGoChatControlFragment extends BaseFragment
        implements ZeGoLiveInputView.InputOptionListener,
        ZeGoLiveUserDetailDialogFragment.UserDetailListener, LiveRoomContract.LiveRoomView {

    private static final String LOG_TAG = LiveZeGoChatControlFragment.class
            .getName();
    /**
     * Upper bound checked in showOnlineCount against linkMicCount, which applyRoomConfig reads
     * from anchorLinkMicCnt; the test is strictly greater, so 30 waiting users still pass and 31
     * are refused.
     */
    public static final int MAX_LINK_MIC_COUNT = 30;
    /**
     * Key for playerType in the arguments bundle; onCreate reads it back with getInt, so a missing
     * key yields 0 and the anchor layout.
     */
    private static final String ARG_TYPE = "param1";
    /**
     * Key for the anchor id; onCreate only reads it when playerType is 1, because anchors use
     * their own token id.
     */
    private static final String ARG_CUSTOMER_ID = "param2";
    @BindView(R.id.rl_live_chat_container)
    RelativeLayout mRlLiveChatContainer;
    @BindView(R.id.rv_live_message_list)
    ZeGoLiveChatRecyclerView mRvLiveMsg;
    @BindView(R.id.tv_chat_new_msg)
    TextView mTvChatNewMsg;
    @BindView(R.id.rv_live_visitor_list)
    RecyclerView mRvLiveVisitorList;
    @BindView(R.id.local_preview)
    View mLocalPreview;
    @BindView(R.id.local_view_live)
    TextureView mLocalTextureView;
    @BindView(R.id.beauty_texture_view)
    TextureView mBeautyTextureView;
    @BindView(R.id.txt_live_send_msg)
    TextView mTvSendMsg;
    @BindView(R.id.txt_switch_danmu_mode_tips)
    TextView mTxtSwitchDanMuModeTips;
    @BindView(R.id.imgBtn_microphone)
    ImageButton mImgBtnMicrophone;
    @BindView(R.id.imgBtn_ksong)
    ImageButton mImgBtnKSong;
    @BindView(R.id.imgBtn_live_more)
    ImageButton mImgBtnLiveMore;
    @BindView(R.id.txt_live_visitors)
    TextView mTvOnlineCount;
    @BindView(R.id.fl_preview)
    View mFlPreView;
    @BindView(R.id.civ_live_anchor_head)
    CircleImageView mCivAnchorHead;
    @BindView(R.id.tv_live_anchor_name)
    TextView mTvAnchorName;
    @BindView(R.id.tv_live_starlight_value)
    TextView mTvStarLightValue;
    @BindView(R.id.tv_live_anchor_global_rank)
    CustomMarqueTextView mTvLiveAnchorGlobalRank;
    @BindView(R.id.tv_live_relation)
    TextView mTvLiveRelation;
    @BindView(R.id.tv_live_starlight_level)
    TextView mTvLiveStarLightLevel;
    @BindView(R.id.tv_live_starlight_level_rent)
    TextView mTvLiveStartLightLevelRent;
    @BindView(R.id.tv_live_anchor_water_mark)
    TextView mTvLiveWaterMark;
    @BindView(R.id.ze_go_live_input)
    ZeGoLiveInputView mZeGoLiveInputView;
    @BindView(R.id.sv_dan_mu_ku)
    CustomDanmakuView mDanmakuView;
    @BindView(R.id.webview)
    WebView mAdvancedWebView;
    @BindView(R.id.web_view_container)
    ConstraintLayout mWebViewParent;
    @BindView(R.id.rl_live_top_info)
    RelativeLayout mRlLiveTopInfo;
    @BindView(R.id.ll_live_starlight_level)
    LinearLayout mLlLiveStarlightLevel;
    @BindView(R.id.view_match)
    View mView;
    /**
     * Container for the music and K-song control; it also owns lrcView and rlMusicControl, which
     * the layout helpers below resize and move.
     */
    @BindView(R.id.ll_live_control_container)
    SlideRelativeLayout mFlRoot;
    @BindView(R.id.imgBtn_online_gift)
    ImageButton mImgBtnGift;
    @BindView(R.id.ll_touch)
    LinearLayout mLlTouch;
    /**
     * Holds the small link-mic video; onStreamAdded plays the linked stream into mLocalTextureView
     * inside it, and most hang-up paths hide it.
     */
    @BindView(R.id.local_view_container)
    View mLocalViewContainer;
    @BindView(R.id.tv_mic_count)
    TextView mTvMicCount;
    @BindView(R.id.tv_link_mic_wait)
    TextView mTvLinkMicWait;
    @BindView(R.id.iv_link_mic_revert_camera)
    ImageView ivLinkMicRevertCamera;
    @BindView(R.id.iv_link_mic_close)
    ImageView ivLinkMicClose;
    @BindView(R.id.imgBtn_online_close)
    ImageButton mImgBtnClose;
    @BindView(R.id.imgBtn_music)
    ImageButton mImgBtnMusic; // 背景音乐按钮
    @BindView(R.id.rl_bottom_action_container)
    public View mFLBottomContainer;
    @BindView(R.id.input_bottom_control)
    View mInputBottomControl;
    @BindView(R.id.rl_music_control_root)
    View mRlMusicRoot;
    @BindView(R.id.iv_music_volume)
    ImageView ivShortMusicVolume;
    @BindView(R.id.tv_short_music_name)
    TextView mTvShortMusicName;
    @BindView(R.id.danmaku_container_broadcast)
    DanMuView mDanMuContainerBroadcast;
    @BindView(R.id.rl_drag_container)
    View mRlDragContainer;
    @BindView(R.id.drag_notice_view)
    DragView mNoticeDragView;
    @BindView(R.id.drag_view)
    DragView mDragView;
    @BindView(R.id.tv_notice_name)
    TextView mTvNoticeContent;
    /**
     * Drop zone for notices and sound chips; its measured size and screen position are the
     * reference frame for the notice percentages in reportNoticePosition and positionNotice.
     */
    @BindView(R.id.can_drag_area)
    TextView canDragArea;
    @BindView(R.id.giftlayout)
    GiftAnimLayout giftAnimLayout;
    /**
     * Host for PlayerPlayEndFragment; showPlayerEnd makes it visible and replaces its content, and
     * resetLinkMicState hides it again.
     */
    @BindView(R.id.player_end_container)
    View mPlayerEndContainer;

    /**
     * Anchor whose room is shown; for an anchor this is the signed-in user's own id (see onCreate
     * and initRoom).
     */
    public String targetCustomerId;
    /**
     * Signed-in user's id, set in initRoom; radish rewards and link-mic joins are sent with it.
     */
    public String viewerCustomerId;

    /**
     * Strip over the top bar where items are dropped to delete them; setupTopLayoutListener sizes
     * its height to the measured top bar.
     */
    @BindView(R.id.delete_drag_area)
    View deleteDragArea;
    @BindView(R.id.tv_delete_area)
    TextView mTvDeleteArea;

    @BindView(R.id.radish_circle_progress)
    RadishCircleProgressBar mRadishCircleProgressBar;

    @BindView(R.id.rl_live_top)
    RelativeLayout rlLiveTop;

    /**
     * Fade length in milliseconds for the music control when it is dropped on the delete strip or
     * hidden.
     */
    private int musicAnimDuration = 400;
    /**
     * 0 for the anchor side, 1 for the viewer side; nearly every branch below splits on it.
     */
    private int playerType;

    private boolean isSpeakForbidden;

    private DanmakuContext danmakuContext;
    public LiveZeGoLiveChatAdapter chatAdapter;
    /**
     * Backing list of chatAdapter; index 0 is the welcome message from createWelcomeMessage,
     * re-added by resetRoomState after each clear.
     */
    private List<ZegoRoomMessage> messages;
    /**
     * Backing list of visitorAdapter; it is cleared and refilled in place, so the adapter keeps
     * the same list object.
     */
    private List<LiveChatBean.AnchorContributeTop> contributors;
    private LiveZeGoVisitorAdapter visitorAdapter;

    private FragmentActivity activity3;
    /**
     * True while the user has scrolled away from the newest messages; scrollToLatest then shows
     * the new-message tip instead of jumping to the bottom.
     */
    private boolean hasNewMsgTip;
    /**
     * Last scale state of the delete label, so onDragMove runs animateDeleteArea only when the
     * dragged view enters or leaves the strip, not on every move event.
     */
    private boolean isDeleteHover = false;
    private LinearLayoutManager messageLayoutManager;
    private ZeGoLiveUserDetailDialogFragment userDetailDialog;
    private ZeGoLiveListDialogFragment listDialog;
    /**
     * Set by startPreview and cleared by stopPreview; onStreamAdded reads it before playing the
     * anchor stream on the main view.
     */
    private boolean isPreviewing;
    private TalentVideoGiftDialogFragment giftDialog;
    private LiveZegoBottomOperateFragment moreDialog;
    // 0：未开启 1：背景音乐 2：K歌
    private int musicMode = 0;
    private LiveZeGoShareFragment shareDialog;
    /**
     * Waiting link-mic count from the room config, shown in mTvMicCount and compared with
     * MAX_LINK_MIC_COUNT.
     */
    private int linkMicCount;
    int extraCount = 0;

    private LinkMicDialogFragment linkMicDialog;
    private String shareLink;
    private DanmuManager danmuManager;
    private LiveZeGoLiveFragment liveFragment;
    /**
     * Fixed to 600 in startRadishCountdown; progress is drawn as this value minus each countdown
     * tick.
     */
    private int radishMaxProgress;
    /**
     * Last tick from the radish countdown, passed to the result dialog when the progress circle is
     * tapped.
     */
    private int radishProgress;
    private Gson gson;

    private boolean isSuperAdmin;

    private boolean isKeyboardShown;
    /**
     * True while the music control is docked over the delete strip by applyDeleteAreaLayout; it
     * feeds the hideLiveTop rule in performTouchEvent.
     */
    private boolean inDeleteArea;
    /**
     * Whether the top bar is hidden; refreshTopAlpha turns it into rlLiveTop's alpha, and the drag
     * callbacks read it to keep the lyric view visible.
     */
    private boolean hideLiveTop;
    private BaseDanmakuParser danmakuParser;

    private PlayerPlayEndFragment playEndFragment;
    /**
     * Last broadcast danmaku given to setDanmuBean; kept even when danmuManager is not ready so
     * addDanmuEvent can re-queue it.
     */
    private DanMuKuBean pendingDanmu;
    private CommonDialog pendingDialog;
    private FocusCancelListener focusCancelListener;
    private boolean webViewLoaded;
    private LiveRoomContract.LiveRoomPresenter presenter2;
    private FocusAddListener focusAddListener;
    /**
     * Guard for startRadish so a second call does nothing until cancelRadish or
     * setRadishEnabled(false) clears it.
     */
    private boolean radishRequesting;
    /**
     * When true, startRadishCountdown returns at once; showRoomEndDialog sets it true, and the
     * detail and list dialogs receive its value.
     */
    private boolean radishEnabled;
    private boolean anchorLinkMicEnabled;
    /**
     * Default notice margins restored by clearNotice and by applyRoomConfig when the notice text
     * is empty; set when a notice is saved and by applyNoticeMargins.
     */
    private int noticeTopMargin;
    private int noticeLeftMargin;
    /**
     * Subscription of the running radish countdown; while it is live and not disposed,
     * startRadishCountdown will not start a second one.
     */
    private Disposable radishDisposable;
    /**
     * Status string from startRadish; the value "1" makes startRadishCountdown hide the circle
     * instead of counting.
     */
    private String radishStatus;
    /**
     * Rewards left in this round; showRoomMessage lowers it and hides the circle when it reaches
     * zero.
     */
    private int radishLeftCount;
    private int radishTotalCount;
    private RadishAtyResultDialogFragment radishResultDialog;
    /**
     * Ensures at most one pending retry timer from scheduleWebRetry, however many error callbacks
     * the WebView fires.
     */
    private boolean webRetrying;

    /**
     * Draw hooks handed to the danmaku cache stuffer in initDanmaku; both only write log lines.
     */
    private BaseCacheStuffer.Proxy danmakuDrawCallback = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) {
                Log.e("TAG", "prepareDrawing");
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            Log.e("TAG", "releaseResource");
        }
    };

    /**
     * Anchor-side handlers for the link-mic management dialog; every branch ends by calling
     * liveFragment.updateLinkMicExtra with an empty array, while notice moves pass two percentages
     * and clearNotice passes zeros.
     */
    private LinkMicDialogFragment.OnLinkMicListener linkMicListener = new LinkMicDialogFragment.OnLinkMicListener() {
        @Override
        public void onLinkMicOpened() {
            // The waiting count comes from liveFragment.getLinkMicCount formatted into the string
            // resource, not from linkMicCount.
            mTvMicCount.setText(String.format(getString(R.string.txt_wait_lianmai_count),
                    liveFragment.getLinkMicCount()));
            mTvMicCount.setVisibility(View.VISIBLE);
            liveFragment.anchorLinkMicEnable = true;
            mImgBtnMicrophone.setSelected(true);
            liveFragment.updateLinkMicExtra(new double[0]);
        }

        @Override
        public void onLinkMicClosed() {
            mTvMicCount.setVisibility(View.GONE);
            liveFragment.anchorLinkMicEnable = false;
            mImgBtnMicrophone.setSelected(false);
            liveFragment.updateLinkMicExtra(new double[0]);
        }

        @Override
        public void onAccept(LinkMicBean bean) {
            // Checked first so no accept reply is sent while offline; the dialog stays open in
            // that case.
            if (!NetworkUtil.isNetworkAvailable(context)) {
                ToastHelper.showToast(context, "\u7f51\u7edc\u5f02\u5e38\uff0c\u65e0\u6cd5\u63a5\u901a");
                return;
            }
            // The second argument is 0 here and 1 in onReject; only a successful reply marks the
            // request as status 2, closes the dialog, moves the user to the connected list and
            // starts the link timer.
            if (liveFragment.linkMicManager.replyLinkMic(bean.getSeq(), 0, bean)) {
                // Status 2 is one of the two states the close button treats as an active link,
                // which routes it through onLinkMicStop.
                bean.setWaitStatus(2);
                if (linkMicDialog != null) {
                    linkMicDialog.dismiss();
                }
                liveFragment.linkMicManager.getLinkMicAdapter().moveToConnected(bean);
                liveFragment.updateLinkMicExtra(new double[0]);
                liveFragment.startLinkMicCountdown();
            } else {
                ToastHelper.showToast(context, "\u8fde\u9ea6\u63a5\u6536\u5931\u8d25");
            }
        }

        @Override
        public void onLinkMicStop(LinkMicBean bean) {
            // Asks before hanging up, and hangs up by the audience member's customer id rather
            // than by request sequence.
            DialogUtils.showConfirmDialog(context,
                    "\u786e\u8ba4\u8981\u65ad\u5f00\u5bf9\u65b9\u7684\u8fde\u63a5\u5417\uff1f",
                    "\u7acb\u5373\u6302\u65ad", "\u6682\u4e0d\u65ad\u5f00", new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            liveFragment.linkMicManager.hangUp(bean.getAudienceCustomerId());
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });
        }

        @Override
        public void onReject(LinkMicBean bean) {
            // A failed reject reply leaves the extra data untouched.
            if (liveFragment.linkMicManager.replyLinkMic(bean.getSeq(), 1, bean)) {
                liveFragment.updateLinkMicExtra(new double[0]);
            }
        }
    };

    /**
     * Shared by the notice view (drag type 0), the sound chip (type 1) and
     * ShortMusicDialogFragment through setMusicListener; drag type 2 is not set on either view
     * here.
     */
    private DragCallback dragListener = new DragCallback() {
        @Override
        public void onDragStart(int dragType) {
            super.onDragStart(dragType);
            onDragStateChanged(true, dragType);
            // Both views get the container as their bounding rect at the start of each drag, so
            // their limits follow the current layout.
            mDragView.setRectView(mRlDragContainer);
            mNoticeDragView.setRectView(mRlDragContainer);
            // With the top bar hidden, the lyric view would cover the drop zones while dragging,
            // so it is made transparent; refreshTopAlpha restores it on drop.
            if (hideLiveTop) {
                mFlRoot.lrcView.setAlpha(0.0f);
            }
            hideLiveTopBar();
        }

        @Override
        public void onDragMove(View view) {
            super.onDragMove(view);
            // Example: the first move over the strip scales the label up once, later moves over it
            // do nothing, and the first move off it scales it back.
            if (isOverDeleteArea(view) && !isDeleteHover) {
                animateDeleteArea(true);
            } else if (!isOverDeleteArea(view) && isDeleteHover) {
                animateDeleteArea(false);
            }
        }

        @Override
        public void onItemClick(Object data, View view, int dragType) {
            // A tap on the sound chip replays its sound; the volume animation only starts when
            // nothing is playing, since playShortMusic refuses overlapping plays.
            switch (dragType) {
                case 1:
                    if (!liveFragment.isPlaying) {
                        startVolumeAnim();
                    }
                    shortMusicListener.onStartPlay((ShortMusicBean) data);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDragEnd(Object data, View view, int dragType) {
            // Drop handling resets the drop zones, the label scale and the top bar first; the
            // delete strip is then tested before the drag area, so a view touching both is
            // deleted.
            onDragStateChanged(false, dragType);
            animateDeleteArea(false);
            refreshTopAlpha();
            if (isOverDeleteArea(view)) {
                switch (dragType) {
                    case 0:
                        clearNotice();
                        break;
                    case 1:
                        mDragView.setVisibility(View.GONE);
                        break;
                    case 2:
                        if (mDragView.getVisibility() == View.VISIBLE) {
                            return;
                        }
                        mDragView.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                return;
            }
            // Only drops inside the drag area place an item; a drop outside both zones leaves
            // visibility as it was.
            if (isOverDragArea(view)) {
                switch (dragType) {
                    case 0:
                        mNoticeDragView.setVisibility(View.VISIBLE);
                        // Posted so the notice's position is read after the newly visible view has
                        // been laid out.
                        mNoticeDragView.post(() -> reportNoticePosition());
                        break;
                    case 1:
                        mDragView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // The drop point is read before any confirm dialog, so the chip lands
                        // where it was released even if the user answers later.
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int left = location[0];
                        int top = location[1];
                        // An existing sound chip is only replaced after a confirm; cancelling
                        // keeps the old one.
                        if (mDragView.getVisibility() == View.VISIBLE) {
                            DialogUtils.showConfirmDialog(context,
                                    "\u662f\u5426\u66ff\u6362\u4e4b\u524d\u7684\u97f3\u6548\uff1f", "\u66ff\u6362",
                                    "\u53d6\u6d88", new DialogCallback() {
                                        @Override
                                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            showShortMusicAt(data, view, left, top);
                                        }

                                        @Override
                                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        }
                                    });
                            break;
                        }
                        showShortMusicAt(data, view, left, top);
                        break;
                    default:
                        break;
                }
            }
        }

        // 按可拖拽区域换算公告位置的百分比并同步出去
        private void reportNoticePosition() {
            int[] areaLocation = new int[2];
            int areaWidth = canDragArea.getMeasuredWidth();
            int areaHeight = canDragArea.getMeasuredHeight();
            canDragArea.getLocationOnScreen(areaLocation);
            int areaLeft = areaLocation[0];
            int areaTop = areaLocation[1];
            int[] noticeLocation = new int[2];
            mNoticeDragView.getLocationOnScreen(noticeLocation);
            int noticeLeft = noticeLocation[0];
            int noticeTop = noticeLocation[1];
            double xPercent = (double) (noticeLeft - areaLeft) / 1.0 / areaWidth;
            double yPercent = (double) (noticeTop - areaTop) / 1.0 / areaHeight;
            liveFragment.updateLinkMicExtra(new double[]{xPercent, yPercent});
        }
    };

    /**
     * Wraps playShortMusic so the music dialog and the chip tap share one play path.
     */
    private LiveZeGoShortMusicStyleFragment.PlayListener shortMusicListener = bean -> playShortMusic(bean);

    /**
     * onPanelHidden reshows the activity web container only when this is true; onPageFinished sets
     * it true and loadActivityPage and resetRoomState reset it.
     */
    public void setWebViewLoaded(boolean loaded) {
        webViewLoaded = loaded;
    }

    /**
     * Turning radish off also clears radishRequesting, so the next startRadish call is not blocked
     * by an earlier request.
     */
    public void setRadishEnabled(boolean enabled) {
        radishEnabled = enabled;
        if (!enabled) {
            radishRequesting = false;
        }
    }

    @Override
    public void initImmersionBar() {
        // Keyboard show and hide events from the immersion bar drive onPopupStateChanged, and the
        // top info block gets the status-bar margin.
        immersionBar.keyboardEnable(true).setOnKeyboardListener((isPopup, keyboardHeight) -> onPopupStateChanged(isPopup, keyboardHeight)).titleBarMarginTop(mRlLiveTopInfo).init();
    }

    /**
     * Keyboard state is mirrored into the input panel and into the parent's publish mode.
     */
    private void onPopupStateChanged(boolean isPopup, int keyboardHeight) {
        Log.e("Tag", "isPopup:" + isPopup);
        setInputEnabled(isPopup);
        liveFragment.updatePublishLiveMode(isPopup);
    }

    /**
     * The customer id argument only matters for viewers; onCreate ignores it when param1 is 0.
     */
    public static LiveZeGoChatControlFragment newInstance(int param1, String param2) {
        LiveZeGoChatControlFragment fragment = new LiveZeGoChatControlFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, param1);
        args.putString(ARG_CUSTOMER_ID, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Viewers watch the anchor named in the arguments, anchors watch themselves; without arguments
     * targetCustomerId stays unset until initRoom.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            playerType = getArguments().getInt(ARG_TYPE);
            if (playerType == 1) {
                targetCustomerId = getArguments().getString(ARG_CUSTOMER_ID);
            } else {
                targetCustomerId = LaiXiApplication.tokenCustomerId;
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_ze_go_chat_control, container, false);
    }

    /**
     * Order matters: the presenter and liveFragment must exist before playAnim and any list or
     * danmaku setup that uses them, and getParentFragment must be a LiveZeGoLiveFragment or the
     * cast throws.
     */
    @Override
    protected void initView() {
        super.initView();
        gson = new Gson();
        presenter2 = new LiveRoomPresenter(this);
        liveFragment = (LiveZeGoLiveFragment) getParentFragment();
        activity3 = getActivity();
        // Sets a frame-animation drawable; startVolumeAnim and stopVolumeAnim cast the image's
        // drawable to AnimationDrawable and rely on this.
        ivShortMusicVolume.setImageResource(R.drawable.anim_play_music_frame);
        initMessageList();
        initVisitorList();
        initDanmaku();
        initMusicControlVisibility();
        initPlaceholder();
        initGiftLayout();

        mZeGoLiveInputView.init(targetCustomerId, mView, mRlLiveChatContainer, mLlTouch);
        initTopRankMarquee();
        presenter2.playAnim(liveFragment.getSvgaImageView());
        initDanmuManager();
    }

    /**
     * Viewers lose the music, microphone and K-song buttons; anchors get the music control root
     * shown.
     */
    private void initMusicControlVisibility() {
        if (playerType == 1) {
            mImgBtnMusic.setVisibility(View.GONE);
            mImgBtnMicrophone.setVisibility(View.GONE);
            mImgBtnKSong.setVisibility(View.GONE);
        } else {
            mRlMusicRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The broadcast danmaku view is prepared before it is bound, so danmuManager can add items to
     * it at once.
     */
    private void initDanmuManager() {
        danmuManager = new DanmuManager(context);
        mDanMuContainerBroadcast.prepare();
        danmuManager.bindView(mDanMuContainerBroadcast);
    }

    /**
     * The bean is stored even when danmuManager is null, so a later matching DanMuModel event in
     * addDanmuEvent can still show it.
     */
    public void setDanmuBean(DanMuKuBean bean) {
        pendingDanmu = bean;
        if (danmuManager != null) {
            danmuManager.addDanmu(bean, true);
        }
    }

    /**
     * The input view is updated too when it is already bound, so later chat goes to the new room.
     */
    public void setTargetCustomerId(String customerId) {
        targetCustomerId = customerId;
        if (mZeGoLiveInputView != null) {
            mZeGoLiveInputView.setRoomId(customerId);
        }
    }

    private void initTopRankMarquee() {
        mTvLiveAnchorGlobalRank.setSelected(true);
    }

    /**
     * For an anchor the argument is ignored and the own token id is used; both the anchor detail
     * and the live info are requested, and the retry dialog in showToast calls this again.
     */
    public void initRoom(String customerId) {
        targetCustomerId = playerType == 0 ? LaiXiApplication.tokenCustomerId : customerId;
        viewerCustomerId = LaiXiApplication.tokenCustomerId;
        // The anchor detail result arrives through the view callbacks, such as showLiveStart.
        presenter2.loadAnchorDetail(targetCustomerId, viewerCustomerId, this);
        requestAnchorDetail();
    }

    public void setShareLink(String link) {
        shareLink = link;
    }

    /**
     * Needs liveFragment.zegoRoom to exist, since it is passed to the music root; the top layout
     * listener is installed last so the strip sizes are known before any drag.
     */
    public void initMusicControl() {
        mFlRoot.init(playerType, liveFragment.zegoRoom, this);
        mFlRoot.setMusicControlListener(new MusicControlListener() {
            @Override
            public void performTouchEvent(View view, boolean fromCustomize, int downY, boolean isConfigListener) {
                // downY is compared with 2 to mean the pointer is moving; the delete strip only
                // shows for a customized control in motion, and the drag area for any customized
                // control.
                boolean isMoving = downY == 2;
                deleteDragArea.setVisibility(fromCustomize && isMoving ? View.VISIBLE : View.INVISIBLE);
                canDragArea.setVisibility(fromCustomize ? View.VISIBLE : View.INVISIBLE);
                // The config listener restyles the strip green with the fixed-position text;
                // onDragStateChanged turns it red again for the other drag types.
                if (isConfigListener) {
                    deleteDragArea.setBackgroundResource(R.drawable.shape_green_line);
                    mTvDeleteArea.setText(Utils.getString(R.string.fixed_drag_notice));
                    mTvDeleteArea.setTextColor(Utils.getColor(R.color.text_green));
                }

                // Example: with the config listener, a docked control or a moving customized
                // control hides the top bar; otherwise it is hidden only when docked and
                // customized.
                if (isConfigListener) {
                    hideLiveTop = inDeleteArea || (isMoving && fromCustomize);
                } else {
                    hideLiveTop = inDeleteArea && fromCustomize;
                }
                Log.e(LOG_TAG, "performTouchEvent - hideLiveTop: " + hideLiveTop);
                refreshTopAlpha();
            }

            @Override
            public void onDragMoreRect(View view, boolean isActionDown) {
                animateDeleteArea(isActionDown);
            }

            // Ends any music mode: hides the music button, deselects K-song, restores the top bar,
            // stops playback and sets musicMode to 0.
            @Override
            public void quitMusicControl(View view) {
                mImgBtnMusic.setVisibility(View.GONE);
                mImgBtnKSong.setSelected(false);
                showLiveTop();
                mFlRoot.stopPlay(true);
                musicMode = 0;
            }

            @Override
            public void moveToDeleteArea(View view) {
                // Outside K-song style the control fades out over musicAnimDuration and then
                // quits; in K-song style it is docked into the strip and the top bar is hidden
                // instead.
                if (!mFlRoot.iskSongStyle()) {
                    ViewAnimations.fadeTo(view, 0f, musicAnimDuration, new LinearInterpolator(),
                            animator -> onDeleteAnimEnd(view, animator));
                } else {
                    applyDeleteAreaLayout(view, true);
                    hideLiveTop = true;
                    Log.e(LOG_TAG, "moveToDeleteArea - hideLiveTop: " + hideLiveTop);
                    hideLiveTopBar();
                }
            }

            private void onDeleteAnimEnd(View view, Animator animation) {
                quitMusicControl(view);
            }

            @Override
            public void awayFromDeleteArea(View view) {
                if (inDeleteArea) {
                    applyDeleteAreaLayout(view, false);
                }
            }

            // After the fade the view is shifted left by its own width so it sits off screen.
            private void hideOffscreen(View view, Animator animator) {
                view.setTranslationX(-(view.getWidth()));
            }

            @Override
            public void hideDragView(View view) {
                ViewAnimations.fadeTo(view, 0f, musicAnimDuration, new LinearInterpolator(),
                        animator -> hideOffscreen(view, animator));
            }

            // Docked means full screen width at the strip's height; undocked means 250 by 80 dp.
            // Both reset the margins to zero, and a LyricView with no player state is marked for
            // first init so it redraws.
            private void applyDeleteAreaLayout(View view, boolean anchorToDeleteArea) {

                inDeleteArea = anchorToDeleteArea;
                RelativeLayout.LayoutParams viewLP = (RelativeLayout.LayoutParams) view.getLayoutParams();

                if (anchorToDeleteArea) {
                    viewLP.height = deleteDragArea.getLayoutParams().height;
                    viewLP.width = ScreenUtils2.getScreenWidth(activity3);
                } else {
                    viewLP.height = ScreenUtils2.dp2px(activity3, 80.0f);
                    viewLP.width = ScreenUtils2.dp2px(activity3, 250.0f);
                }

                viewLP.leftMargin = 0;
                viewLP.topMargin = 0;
                view.setLayoutParams(viewLP);
                if (view instanceof LyricView && (mFlRoot.getZgPlayerState() == null)) {
                    ((LyricView) view).setFirstInit(true);
                }
                view.postInvalidate();
            }
        });
        setupTopLayoutListener();
    }

    /**
     * One-shot layout listener: it removes itself before working, so later layouts do not resize
     * the drop zones again.
     */
    private void setupTopLayoutListener() {
        rlLiveTop.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rlLiveTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int layoutHeight = rlLiveTop.getMeasuredHeight();
                        // The top bar can measure 0 when hidden; 100 dp is used then so the strip
                        // keeps a usable height.
                        if (layoutHeight == 0) {
                            layoutHeight = ScreenUtils2.dp2px(context, 100.0f);
                        }
                        deleteDragArea.getLayoutParams().height = layoutHeight;
                        if (mFlRoot.lrcView != null) {
                            sizeLyricView(mFlRoot.lrcView);
                        }
                        // Example: a 2340 px screen at density 3 with a 300 px strip leaves 2340
                        // minus 300 minus 600 minus 360, which is 1080 px for the drag area.
                        canDragArea.getLayoutParams().height = ScreenUtils2.getScreenHeight(context)
                                - deleteDragArea.getLayoutParams().height
                                - ScreenUtils2.dp2px(context, 200.0f)
                                - ScreenUtils2.dp2px(context, 120.0f);
                        // Hands both zones to the music root, which tests drops against them.
                        mFlRoot.setRectView(deleteDragArea, canDragArea);
                    }
                });
    }

    /**
     * Places the control just below the delete strip, 80 dp lower in K-song style, and shifts it
     * left by its width so it starts hidden.
     */
    private void placeLyricOffscreen(View view) {
        RelativeLayout.LayoutParams viewLP = (RelativeLayout.LayoutParams) view.getLayoutParams();
        viewLP.leftMargin = ScreenUtils2.dp2px(activity3, 10.0f);
        viewLP.topMargin = deleteDragArea.getLayoutParams().height;
        if (mFlRoot.isKSongStyle()) {
            viewLP.topMargin += ScreenUtils2.dp2px(activity3, 80.0f);
        }
        view.setLayoutParams(viewLP);
        view.setTranslationX(-(view.getWidth()));
    }

    /**
     * Restores the undocked lyric size of 250 by 80 dp just below the delete strip.
     */
    private void sizeLyricView(View view) {
        RelativeLayout.LayoutParams viewLP = (RelativeLayout.LayoutParams) view.getLayoutParams();
        viewLP.width = ScreenUtils2.dp2px(activity3, 250.0f);
        viewLP.height = ScreenUtils2.dp2px(activity3, 80.0f);
        viewLP.leftMargin = ScreenUtils2.dp2px(activity3, 10.0f);
        viewLP.topMargin = deleteDragArea.getLayoutParams().height;
        view.setLayoutParams(viewLP);
    }

    /**
     * When the bar is hidden the lyric view is forced opaque, undoing the transparency set at the
     * start of a drag.
     */
    private void refreshTopAlpha() {
        rlLiveTop.setAlpha(hideLiveTop ? 0.0f : 1.0f);
        if (hideLiveTop) {
            mFlRoot.lrcView.setAlpha(1.0f);
        }
    }

    private void hideLiveTopBar() {
        rlLiveTop.setAlpha(0.0f);
    }

    private void showLiveTop() {
        rlLiveTop.setAlpha(1.0f);
    }

    /**
     * Asks the presenter for live info of the current anchor and the parent's stream id.
     */
    public void requestAnchorDetail() {
        presenter2.requestLiveInfo(targetCustomerId, liveFragment.getStreamId(), "3", this);
    }

    /**
     * 打开输入框
     */
    private void openInput() {
        mZeGoLiveInputView.setVisibility(View.VISIBLE);
        DelayedTimer.startTimer(100L, delay -> showSwitchModeTip(delay));
        mZeGoLiveInputView.requestInputFocus();
    }

    /**
     * Shown once per install, since the preference is set false on first display; super admins
     * never see it. It fades out after 2 seconds.
     */
    private void showSwitchModeTip(long delay) {
        if (mTxtSwitchDanMuModeTips != null
                && PrefsHelper.getBooleanWithDefault(context, "SWITCH_CHAT_MODE", true)
                && !isSuperAdmin) {
            mTxtSwitchDanMuModeTips.setVisibility(View.VISIBLE);
            mTxtSwitchDanMuModeTips.setAlpha(1.0f);
            PrefsHelper.putBoolean(context, "SWITCH_CHAT_MODE", false);
            Observable
                    .timer(2000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> fadeOutSwitchTip(l));
        }
    }

    /**
     * Only alpha is animated, so the view stays VISIBLE at alpha 0; showSwitchModeTip resets alpha
     * to 1 before any reuse.
     */
    private void fadeOutSwitchTip(Long l) throws Exception {
        if (mTxtSwitchDanMuModeTips != null) {
            ObjectAnimator.ofFloat(mTxtSwitchDanMuModeTips, "alpha", 1.0f, 0.0f).setDuration(500L).start();
        }
    }

    /**
     * At most three gift bars are shown together and each stays 4200 ms; tapping a bar's face
     * opens a user detail dialog.
     */
    private void initGiftLayout() {
        giftAnimLayout.setMaxShowCount(3);// 最大展示礼物数
        giftAnimLayout.setMustAnimHide(true);
        giftAnimLayout.setAllowAcrossAnimBug(false);
        giftAnimLayout.setThanQueueClearFirstAndNotAddQueue(false);
        giftAnimLayout.setAcrossDValue(1);
        giftAnimLayout.setHidenAnim(R.anim.follow_anim_from_left_vertical_hidden);// 设置退出动画
        giftAnimLayout.setShowDuration(4200);// 设置礼物停留时间
        giftAnimLayout.setThanMaxShowClearZero(true);
        giftAnimLayout.setGiftAdapterAndCallBack(new GiftAnimLayout.DefaultCallBack());
        giftAnimLayout.setOnGiftBarFaceClick(userInfo -> openProfileFromGift(userInfo));
    }

    private void openProfileFromGift(UserInfoI userInfo) {
        showUserDetail("" + viewerCustomerId, targetCustomerId, "" + liveFragment.getStreamId(), "");
    }

    /**
     * 直播间弹幕
     */
    @SuppressLint("UseSparseArrays")
    private void initDanmaku() {
        // 设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(1);
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 5);// 滚动弹幕最大显示5行

        // 设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(2);
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(2, new float[]{3.0f})
                .setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(2.0f)
                .setScaleTextSize(1.2f)
                .setCacheStuffer(new DanmuBackground(activity3), danmakuDrawCallback)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40);
        // The parser returns an empty Danmakus, so every item shown comes from addDanmaku at
        // runtime.
        danmakuParser = createDanmakuParser();
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                mDanmakuView.start();
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }
        });
        mDanmakuView.prepare(danmakuParser, danmakuContext);
        mDanmakuView.showFPS(false);// 不需要显示帧数
        mDanmakuView.enableDanmakuDrawingCache(true);

    }

    private BaseDanmakuParser createDanmakuParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return createDanmakus();
            }

            protected Danmakus createDanmakus() {
                return new Danmakus();
            }
        };
    }

    /**
     * Horizontal list of top contributors with 10 px spacing; a tap opens that user's detail.
     */
    private void initVisitorList() {
        contributors = new ArrayList<>();
        visitorAdapter = new LiveZeGoVisitorAdapter(contributors);
        AppUtils.setupRecyclerWithDecoration(mRvLiveVisitorList, new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false),
                new SpacesItemDecoration(10));
        mRvLiveVisitorList.setAdapter(visitorAdapter);
        visitorAdapter.setOnItemClickListener((adapter, view, position) -> onVisitorClicked(adapter, view, position));
    }

    private void onVisitorClicked(BaseQuickAdapter adapter, View view, int position) {
        LiveChatBean.AnchorContributeTop item = visitorAdapter.getItem(position);
        // A blank stream id means the room is not ready, so taps are ignored.
        if (item != null && !TextUtils.isEmpty(liveFragment.getStreamId())) {
            showUserDetail("" + item.customerId, targetCustomerId, "" + liveFragment.getStreamId(), "");
        }
    }

    /**
     * Stack-from-end keeps the newest messages at the bottom even when the list is short; the
     * welcome message is the first item.
     */
    private void initMessageList() {
        messages = new ArrayList<>();
        ZegoRoomMessage welcomeRoomMessage = createWelcomeMessage();
        messages.add(welcomeRoomMessage);
        chatAdapter = new LiveZeGoLiveChatAdapter(messages);
        messageLayoutManager = new LinearLayoutManager(context);
        messageLayoutManager.setStackFromEnd(true);
        messageLayoutManager.setSmoothScrollbarEnabled(true);
        messageLayoutManager.setAutoMeasureEnabled(true);
        AppUtils.setupRecyclerWithDecoration(mRvLiveMsg, messageLayoutManager, new HSpacesItemDecoration(10));
        mRvLiveMsg.setHasFixedSize(true);
        mRvLiveMsg.setNestedScrollingEnabled(false);

        mRvLiveMsg.setAdapter(chatAdapter);
    }

    /**
     * Category 2 is not among the categories addMessage and onMessagesReceived treat specially, so
     * this item only sits in the list.
     */
    @NotNull
    private ZegoRoomMessage createWelcomeMessage() {
        ZegoRoomMessage welcomeRoomMessage = new ZegoRoomMessage();
        welcomeRoomMessage.content = getString(R.string.toast_video_tips);
        welcomeRoomMessage.fromUserName = "晴空秀场";
        welcomeRoomMessage.messageType = 1;
        welcomeRoomMessage.messageCategory = 2;
        return welcomeRoomMessage;
    }

    /**
     * The message list height is fixed at 200 dp. Anchors render the header from anchorDetail
     * here, which may still be null; showLiveStart catches the NullPointerException.
     */
    @Override
    protected void setupView(View view) {
        super.setupView(view);
        mRvLiveMsg.setRecyclerViewHeight(com.blankj.utilcode.util.ConvertUtils.dp2px(200.0f));
        if (playerType == 0) {
            showLiveStart(anchorDetail);
        }

        // Posted so both drag views are configured after the container has been laid out.
        mRlDragContainer.post(() -> initDragViews());
    }

    /**
     * Drag type 1 marks the sound chip and type 0 the notice; dragListener branches on these.
     */
    private void initDragViews() {
        if (mDragView != null && mNoticeDragView != null) {
            mDragView.setOnItemDragListener(dragListener);
            mDragView.setDragType(1);
            mDragView.setPlayerType(playerType);
            mNoticeDragView.setDragType(0);
            mNoticeDragView.setPlayerType(playerType);
            mNoticeDragView.setOnItemDragListener(dragListener);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        mZeGoLiveInputView.setOnInputDialogOptionListener(this);
        mRvLiveMsg.setOnTouchScrollListener((dx) -> onMessageListScrolled(dx));
        mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // Only the last danmaku of the tapped set is used; a tag that is not a
                // FloatDanMuBean is caught, and the click still counts as handled.
                BaseDanmaku danmaku = danmakus.last();
                if (danmaku != null) {
                    try {
                        FloatDanMuBean tag = (FloatDanMuBean) danmaku.tag;
                        showUserDetailDialog(tag.customerId, tag.nickName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }
        });

        chatAdapter.setOnShowUserDetainInfoListener((customerId, nickName) -> showUserDetailDirect(customerId, nickName));
    }

    /**
     * Example: with 50 items, a last visible index of 48 counts as being at the bottom and hides
     * the tip; 47 or less means the user scrolled up.
     */
    private void onMessageListScrolled(int dx) {
        if (messageLayoutManager.findLastVisibleItemPosition() >= chatAdapter.getItemCount() - 2) {
            mTvChatNewMsg.setVisibility(View.GONE);
            hasNewMsgTip = false;
        } else {
            hasNewMsgTip = true;
        }
    }

    private void showUserDetailDirect(String customerId, String nickName) {
        showUserDetailDialog(customerId, nickName);
    }

    /**
     * A dialog that is still added blocks a second one, so double taps open one dialog; the
     * instance is kept for showRoomEndDialog to dismiss.
     */
    @SuppressLint("CheckResult")
    private void showUserDetailDialog(String customerId, String nickName) {
        if (userDetailDialog != null && userDetailDialog.isAdded()) return;
        userDetailDialog = ZeGoLiveUserDetailDialogFragment.newInstance(playerType, LaiXiApplication.tokenCustomerId, customerId, targetCustomerId, liveFragment.getStreamId(), nickName, radishEnabled);
        userDetailDialog.show(getFragmentManager(), "");
        userDetailDialog.setListener(this);
    }

    @OnClick({2131296623, 2131297175, 2131297174, 2131299897, 2131299890, 2131299395, 2131300404, 2131299245,
            2131297168, 2131297167, 2131297169, 2131297170, 2131297604, 2131297603, 2131299423})
    public void onViewClicked(View view) {
        // Each click is routed by view id.
        switch (view.getId()) {
            case R.id.civ_live_anchor_head:
                String m2 = targetCustomerId;
                // The anchor id is passed both as the user and as the anchor, so this opens the
                // anchor's own card.
                showUserDetail(m2, m2, liveFragment.getStreamId(), anchorDetail != null ? anchorDetail.nickName : "");
                break;
            case R.id.imgBtn_online_close:
                onCloseClicked();
                break;
            case R.id.txt_live_send_msg:
                openInput();
                // The bottom controls hide while typing; onPanelHidden brings them back.
                setInputBottomVisible(false);
                break;
            case R.id.txt_live_visitors:
                showListDialog();
                break;
            case R.id.imgBtn_music:
                switchMusicMode(null, true, false);
                break;
            case R.id.tv_mic_count:
                // Only the anchor can open the waiting list from the count label.
                if (playerType == 0) {
                    linkMicDialog = LinkMicDialogFragment.newInstance(liveFragment.linkMicManager.getLinkMicList(),
                            liveFragment.getStreamId(),
                            targetCustomerId, liveFragment.anchorLinkMicEnable).setListener(linkMicListener);
                    linkMicDialog.show(getChildFragmentManager(), "");
                }
                break;
            case R.id.imgBtn_microphone:
                // Viewers request or end their own link; the anchor opens the management dialog
                // with the current list and open state.
                if (playerType == 1) {
                    toggleLinkMic(true);
                } else {
                    linkMicDialog = LinkMicDialogFragment.newInstance(liveFragment.linkMicManager.getLinkMicList(),
                            liveFragment.getStreamId(),
                            targetCustomerId, liveFragment.anchorLinkMicEnable).setListener(linkMicListener);
                    linkMicDialog.show(getChildFragmentManager(), "");
                }
                break;
            case R.id.tv_live_relation:
                presenter2.followAnchor(liveFragment.streamId, targetCustomerId, LaiXiApplication.tokenCustomerId, this);
                break;
            case R.id.imgBtn_online_gift:
                // The send listener is set after show; the dialog is only shown when the activity
                // is still attached.
                giftDialog = TalentVideoGiftDialogFragment.newInstance(80, 2, targetCustomerId);
                if (activity3 != null) {
                    giftDialog.show(activity3.getSupportFragmentManager(), "");
                }
                giftDialog.setSendListener((bean, streamId) -> sendGift(bean, streamId));
                break;
            case R.id.iv_link_mic_revert_camera:
                // The stream status is sent before the camera flips, and the flag is inverted
                // before it is applied to the room.
                liveFragment.sendStreamStatus(LaiXiApplication.tokenCustomerId, 2, ChatUrlBuilder.buildStreamId(targetCustomerId, LaiXiApplication.tokenCustomerId));
                liveFragment.frontCamEnabled = !liveFragment.frontCamEnabled;
                liveFragment.zegoRoom.setFrontCam(liveFragment.frontCamEnabled);
                break;
            case R.id.tv_chat_new_msg:
                mRvLiveMsg.scrollToPosition(chatAdapter.getItemCount() - 1);
                break;
            case R.id.iv_link_mic_close:

                // The anchor first looks for any accepted or linked audience member and routes the
                // first one found through the hang-up confirm; only with none does it stop the
                // link stream.
                if (playerType == 0) {
                    // 有已接受或连麦中的观众时，先走挂断确认
                    for (LinkMicBean bean : liveFragment.linkMicManager.getLinkMicList()) {
                        if ((bean.getWaitStatus() == 1) || (bean.getWaitStatus() == 2)) {
                            linkMicListener.onLinkMicStop(bean);
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(liveFragment.linkMicStreamId)) {
                        liveFragment.zegoRoom.stopPlayingStream(liveFragment.linkMicStreamId);
                    }
                    mLocalViewContainer.setVisibility(View.GONE);
                } else {
                    // A linking viewer gets the confirm in toggleLinkMic; otherwise the container
                    // is just hidden.
                    if (liveFragment.linkMicManager.isLinking()) {
                        toggleLinkMic(true);
                    } else {
                        mLocalViewContainer.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.imgBtn_live_more:
                // The dialog is built with the current ear-return state so its toggle matches.
                moreDialog = LiveZegoBottomOperateFragment.newInstance(playerType, mFlRoot.isOpenEarBack());
                moreDialog.show(activity3.getSupportFragmentManager(), "");
                moreDialog.setListener(action -> onMoreMenuAction(action));
                break;
            case R.id.imgBtn_ksong:
                switchMusicMode(null, false, false);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the chosen gift with the signed-in user as sender and the anchor as receiver.
     */
    private void sendGift(GiftBean bean, String streamId) {
        presenter2.sendGiftNow(LaiXiApplication.tokenCustomerId, "" + targetCustomerId, bean, this);
    }

    @SensorsDataInstrumented
    private void onMoreMenuAction(String tabName) {
        switch (tabName) {
            case "share":

                // The share dialog is built once with the anchor name shown at that time and
                // reused afterwards.
                if (shareDialog == null) {
                    shareDialog = LiveZeGoShareFragment.newInstance(mTvAnchorName.getText().toString().trim(),
                            shareLink);
                }
                shareDialog.show(activity3.getSupportFragmentManager(), "");
                break;
            case "background_music":
                switchMusicMode(null, true, false);
                break;
            case "sound":
                // The sound dialog gets the shared drag listener and play listener, so chips
                // dragged or tapped there follow the same paths as the on-screen chip.
                ShortMusicDialogFragment.newInstance(liveFragment.getAnchorCustomerId(), liveFragment.streamId)
                        .setMusicListener(dragListener)
                        .setStyleListener(shortMusicListener)
                        .show(getChildFragmentManager(), "");
                break;
            case "flip":
                if (liveFragment != null) {
                    liveFragment.switchCamera();
                }
                break;
            case "beauty":
                if (liveFragment != null) {
                    liveFragment.beauty();
                }
                break;
            case "headset":
                // Ear return is only for anchors; without a headset it is forced off rather than
                // toggled.
                if (playerType == 0) {
                    if (mFlRoot.getHeadsetState()) {
                        // 控制耳返
                        mFlRoot.setOpenEarBack(!mFlRoot.isOpenEarBack());
                        liveFragment.zegoRoom.enableLoopback(mFlRoot.isOpenEarBack());
                        ToastHelper.showToast(activity3, mFlRoot.isOpenEarBack() ? "\u8033\u673a\u8fd4\u542c\u5df2\u5f00"
                                : "\u8033\u673a\u8fd4\u542c\u5df2\u5173");
                        Log.e(LOG_TAG, "\u8033\u8fd4\u662f\u5426\u6253\u5f00: " + mFlRoot.isOpenEarBack());
                    } else {
                        ToastHelper.showToast(activity3, "\u8bf7\u63d2\u5165\u8033\u673a\u540e\u518d\u8c03\u8282\u8033\u8fd4\u529f\u80fd\u3002");
                        liveFragment.zegoRoom.enableLoopback(false);
                    }
                }
                break;
            case "notice":
                NoticeEditDialogFragment.newInstance(liveFragment.getAnchorCustomerId(), liveFragment.streamId).setCallback(new BaseResponseCallback<NoticeOutBean>() {
                    @Override
                    public void onSuccess(NoticeOutBean result) {
                        onNoticeSaved(result);
                    }

                    public void onNoticeSaved(NoticeOutBean noticeOutBean) {
                        if (mTvNoticeContent == null) return;
                        mTvNoticeContent.setText(noticeOutBean.getNoticeContent());
                        mNoticeDragView.setDragContent(noticeOutBean.getNoticeContent());
                        mNoticeDragView.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mNoticeDragView.getLayoutParams();
                        // The saved notice's current margins become the defaults that clearNotice
                        // and an empty room config restore.
                        noticeTopMargin = marginLayoutParams.topMargin;
                        noticeLeftMargin = marginLayoutParams.leftMargin;

                        liveFragment.updateLinkMicExtra(new double[0]);
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {

                    }
                }).show(getChildFragmentManager(), "");
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackTabHost(tabName);
    }

    @Subscribe
    public void addDanmuEvent(DanMuModel model) {
        if (pendingDanmu != null) {
            if (model != null && pendingDanmu.getText().equals(model.text.toString())) {
                pendingDanmu.count = 2;
                setDanmuBean(pendingDanmu);
            }
        }
    }

    /**
     * Three states: linking, applying and idle. When linking or applying, open true asks first and
     * open false proceeds at once; both proceed through showOnlineCount(0), which stops the link
     * or sends command "3". Idle with open false does nothing.
     */
    public void toggleLinkMic(boolean open) {
        if (liveFragment.linkMicManager.isLinking()) {
            if (open) {
                DialogUtils.showConfirmDialog(context, "\u662f\u5426\u6302\u65ad\u8fde\u7ebf\uff1f",
                        "\u7acb\u5373\u6302\u65ad", "\u6682\u4e0d\u6302\u65ad", new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                showOnlineCount(0);
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
            } else {
                showOnlineCount(0);
            }
        } else if (liveFragment.linkMicManager.isApplying()) {
            if (open) {
                DialogUtils.showConfirmDialog(context, "\u662f\u5426\u53d6\u6d88\u8fde\u9ea6\u7533\u8bf7\uff1f",
                        "\u7acb\u5373\u53d6\u6d88", "\u7ee7\u7eed\u7533\u8bf7", new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                showOnlineCount(0);
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
            } else {
                showOnlineCount(0);
            }
        } else {
            if (open) {
                // Idle and opening: microphone, camera and storage groups are requested before a
                // join is sent.
                PermissionUtils.permission(
                        "android.permission-group.MICROPHONE",
                        "android.permission-group.CAMERA",
                        "android.permission-group.STORAGE"
                ).callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // When the microphone cannot record, a notice is shown and no join request
                        // is made.
                        if (AppUtils.canRecordAudio()) {
                            showProgress("\u6b63\u5728\u8bf7\u6c42\u8fde\u9ea6...");
                            // The progress shown here is dismissed by showOnlineCount or
                            // showNotice when the presenter answers.
                            presenter2.joinLive(targetCustomerId, viewerCustomerId, liveFragment.getStreamId(), 1, this);
                        } else {
                            DialogUtils.showNoticeDialog(context, "\u5c0a\u656c\u7684" + LaiXiApplication.ub.nickName + "\uff1a",
                                    "\u7cfb\u7edf\u68c0\u6d4b\u5230\u60a8\u6b63\u5728\u4f7f\u7528\u9ea6\u514b\u98ce\u3002\u4e3a\u4e86\u4fdd\u62a4\u60a8\u7684\u9690\u79c1\uff0c\u8bf7\u5728\u7ed3\u675f\u901a\u8bdd\u540e\u518d\u8fde\u9ea6\u3002",
                                    "\u6211\u77e5\u9053\u4e86", true, new DialogCallback() {

                                        @Override
                                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        }

                                        @Override
                                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        }
                                    });
                        }

                    }

                    @Override
                    public void onDenied() {
                        DialogUtils.showTitledConfirmDialog(context, "\u6743\u9650\u7f3a\u5931",
                                "\u5f55\u97f3\u3001\u76f8\u673a\u3001\u6587\u4ef6\u8bfb\u5199\u76f8\u5173\u6743\u9650\uff0c\u73b0\u5728\u8bbe\u7f6e\uff1f",
                                "\u8bbe\u7f6e", "\u53d6\u6d88", new DialogCallback() {
                                    @Override
                                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // The only recovery from a denial is the app's system
                                        // settings page.
                                        PermissionUtils.launchAppDetailsSettings();
                                    }

                                    @Override
                                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    }
                                });
                    }
                }).request();

            }
        }
    }

    /**
     * The dialog texts depend on canceled; a confirm is needed only when a mode is active and
     * isCloudMusic equals the root's K-song style flag, otherwise the mode is applied at once.
     */
    public void switchMusicMode(BaseCallback action, boolean isCloudMusic, boolean canceled) {
        String tips;
        String sureText;
        String cancelText;
        if (!canceled) {
            tips = isCloudMusic ? "\u76f4\u64ad\u95f4K\u6b4c\u548c\u80cc\u666f\u97f3\u4e50\u4e0d\u80fd\u540c\u65f6\u4f7f\u7528\uff0c\u662f\u5426\u5207\u6362\u5230\u76f4\u64ad\u95f4\u80cc\u666f\u97f3\u4e50\uff1f"
                    : "\u76f4\u64ad\u95f4K\u6b4c\u548c\u80cc\u666f\u97f3\u4e50\u4e0d\u80fd\u540c\u65f6\u4f7f\u7528\uff0c\u662f\u5426\u5207\u6362\u5230K\u6b4c\uff1f";
            sureText = "\u7acb\u5373\u5207\u6362";
            cancelText = "\u6682\u4e0d\u5207\u6362";
        } else {
            tips = isCloudMusic ? "\u662f\u5426\u9000\u51fa\u76f4\u64ad\u95f4K\u6b4c\uff1f"
                    : "\u662f\u5426\u9000\u51fa\u76f4\u64ad\u95f4\u80cc\u666f\u97f3\u4e50\uff1f";
            sureText = "\u7acb\u5373\u9000\u51fa";
            cancelText = "\u6682\u4e0d\u9000\u51fa";
        }
        boolean reOpen = musicMode != 0 && isCloudMusic == mFlRoot.isKSongStyle();
        if (reOpen) {
            DialogUtils.showConfirmDialog(activity3, tips, sureText, cancelText, new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // On confirm playback stops and the mode resets to 0, then the new mode is
                    // applied or the lyric view hidden, and the control is parked off screen below
                    // the strip.
                    mFlRoot.stopPlay(true);
                    musicMode = 0;
                    if (!canceled) {
                        applyMusicMode(isCloudMusic);
                    } else {
                        mFlRoot.hideLrcView();
                    }
                    placeLyricOffscreen(mFlRoot.rlMusicControl);

                    // Background music leaves the docked state, so the dock flags are cleared and
                    // the lyric view resized before the optional action runs.
                    if (isCloudMusic) {
                        inDeleteArea = false;
                        hideLiveTop = false;
                        sizeLyricView(mFlRoot.lrcView);
                    }

                    if (action != null) {
                        action.confirm();
                    }
                }

                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            });
        } else {
            applyMusicMode(isCloudMusic);
        }
    }

    /**
     * true selects mode 1 and false mode 2; the music button only shows in mode 1, and the K-song
     * button is selected in mode 2.
     */
    private void applyMusicMode(boolean musicModel) {
        musicMode = musicModel ? 1 : 2;
        Log.e(LOG_TAG, "showMusicControl hideLiveTop: " + hideLiveTop);
        if (musicModel) {
            // Background music shows the top bar at once, while K-song keeps whatever hideLiveTop
            // says.
            showLiveTop();
        } else {
            refreshTopAlpha();
        }
        mImgBtnMusic.setVisibility(musicModel ? View.VISIBLE : View.GONE);
        mImgBtnKSong.setSelected(!musicModel);

        mFlRoot.showMusicModule(!musicModel);
    }


    /**
     * Only without a headset; the stored time defaults to 0, which is before today, so the first
     * check shows the tip.
     */
    private void showHeadsetTipIfNeeded() {
        if (!mFlRoot.getHeadsetState()) {
            long time = PrefsHelper.getLongWithDefault(activity3, "headset_notice_time", 0L);
            // 每天只提醒一次
            if (time < DateUtil.getTodayStart() || time > DateUtil.getTodayEnd()) {
                showHeadsetTip();
                PrefsHelper.putLong(activity3, "headset_notice_time", System.currentTimeMillis());
            }
        }
    }

    /**
     * 展示耳机插入提醒
     */
    public void showHeadsetTip() {
        DialogUtils.showInfoDialog(context,
                "\u7cfb\u7edf\u672a\u68c0\u6d4b\u5230\u8033\u673a\uff0c\n\u60a8\u53ef\u4ee5\u63d2\u5165\u8033\u673a\u51cf\u5c11\u566a\u97f3\uff0c\u8fd8\u80fd\u542c\u5230\u81ea\u5df1\u7684\u6f14\u5531\u6548\u679c\u3002",
                "\u597d\u7684", new DialogCallback() {
                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }

                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
    }

    /**
     * Safe to call after detach because activity3 is checked first.
     */
    private void finishActivity() {
        if (activity3 != null) {
            activity3.finish();
        }
    }

    public void onCloseClicked() {
        // A publishing anchor must confirm and is sent to the end screen; an anchor not yet
        // publishing leaves at once.
        if (playerType == 0) {// 主播
            if (liveFragment.isPublishStarted) {
                DialogUtils.showTitledConfirmDialog(context, "\u63d0\u793a", "\u786e\u5b9a\u7ed3\u675f\u76f4\u64ad\uff1f",
                        "\u786e\u5b9a", "\u53d6\u6d88", new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                LiveZeGoLiveEndActivity.start(context, liveFragment.getAnchorCustomerId(), liveFragment.getStreamId());
                                if (activity3 != null) {
                                    activity3.finish();
                                }
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
            } else {
                if (activity3 != null) {
                    activity3.finish();
                }
            }
        } else { // 未关注且观看时长足够时弹出退出挽留
            if (anchorDetail != null && anchorDetail.relation == 0
                    && liveFragment != null
                    && liveFragment.elapsedSeconds >= liveFragment.maxWaitSeconds) {
                LiveQuitDialogFragment.newInstance().setListener(it -> onQuitChoice(it))
                        .show(getChildFragmentManager(), "");
            } else {
                // Viewers log out of the room before the activity finishes.
                if (liveFragment != null) {
                    liveFragment.logoutLiveRoom();
                }
                finishActivity();
            }
        }
    }

    /**
     * Choice 0 follows the anchor first and only leaves after the follow succeeds; choice 1 leaves
     * at once.
     */
    private void onQuitChoice(int which) {
        switch (which) {
            case 0: // 关注并退出
                onFollow(targetCustomerId, s -> endAndTrack(s));
                break;
            case 1:
                if (liveFragment != null) {
                    liveFragment.logoutLiveRoom();
                }
                finishActivity();
                break;
            default:
                break;
        }
    }

    @SensorsDataInstrumented
    private void endAndTrack(String a) {
        if (liveFragment != null) {
            liveFragment.logoutLiveRoom();
        }
        finishActivity();
        SensorsDataAutoTrackHelper.trackTabHost(a);
    }


    /**
     * 展示用户信息
     *
     * @param customerId
     * @param anchorCustomerId
     * @param liveStreamId
     * @param nickName
     */
    private void showUserDetail(String customerId, String anchorCustomerId, String liveStreamId, String nickName) {
        ZeGoLiveUserDetailDialogFragment fragment = ZeGoLiveUserDetailDialogFragment
                .newInstance(playerType, LaiXiApplication.tokenCustomerId, customerId, anchorCustomerId, liveStreamId, nickName, radishEnabled);
        if (!fragment.isAdded()) {
            fragment.show(getFragmentManager(), "");
        }
        fragment.setListener(this);
    }

    /**
     * Without a stream id the list dialog is not opened.
     */
    private void showListDialog() {
        if (TextUtils.isEmpty(liveFragment.getStreamId())) return;
        listDialog = ZeGoLiveListDialogFragment.newInstance(playerType, liveFragment.getStreamId(), targetCustomerId, radishEnabled);
        listDialog.show(getFragmentManager(), "");
        listDialog.setListener(this);
    }

    private void setInputBottomVisible(boolean isShow) {
        if (isShow) {
            mInputBottomControl.setVisibility(View.VISIBLE);
        } else {
            mInputBottomControl.setVisibility(View.GONE);
        }
    }

    /**
     * Guava's checkNotNull throws NullPointerException on null, so presenter2 never becomes null
     * here.
     */
    @Override
    public void setPresenter(LiveRoomContract.LiveRoomPresenter presenter) {
        presenter2 = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs before super so views still exist; the countdown is cancelled, players and the web view
     * released, and fields nulled so later callbacks that null-check them skip their work.
     */
    @Override
    public void onDestroyView() {
        cancelRadish();
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
        if (mFlRoot != null) {
            mFlRoot.destroy();
        }
        if (danmuManager != null) {
            danmuManager.release();
            danmuManager = null;
        }
        if (mAdvancedWebView != null) {
            try {
                mAdvancedWebView.stopLoading();
                mAdvancedWebView.destroy();
                mAdvancedWebView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroyView();
    }

    /**
     * Disposes the countdown, hides and zeroes the circle, and clears radishRequesting so
     * startRadish can run again.
     */
    private void cancelRadish() {
        if (radishDisposable != null && !radishDisposable.isDisposed()) {
            radishDisposable.dispose();
        }
        if (mRadishCircleProgressBar != null) {
            mRadishCircleProgressBar.setProgress(0);
            mRadishCircleProgressBar.setVisibility(View.GONE);
        }
        radishRequesting = false;
    }

    /**
     * WebView.pauseTimers pauses timers for every WebView in the process, so onResume must resume
     * them.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mAdvancedWebView != null) {
            mAdvancedWebView.onPause();
            mAdvancedWebView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdvancedWebView != null) {
            mAdvancedWebView.resumeTimers();
            mAdvancedWebView.onResume();
        }
    }

    /**
     * Restores the header and bottom controls hidden while typing; the activity page only returns
     * when it has loaded.
     */
    @Override
    public void onPanelHidden() {
        mZeGoLiveInputView.setVisibility(View.GONE);
        setInputBottomVisible(true);
        mRlLiveTopInfo.setVisibility(View.VISIBLE);
        mLlLiveStarlightLevel.setVisibility(View.VISIBLE);
        mTvLiveAnchorGlobalRank.setVisibility(View.VISIBLE);
        if (webViewLoaded) {
            mWebViewParent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Jumps to the newest message and hides header items so the list stays visible above the
     * keyboard.
     */
    @Override
    public void onPanelShown() {
        mRvLiveMsg.scrollToPosition(messages.size() - 1);
        mRlLiveTopInfo.setVisibility(View.GONE);
        mLlLiveStarlightLevel.setVisibility(View.INVISIBLE);
        mTvLiveAnchorGlobalRank.setVisibility(View.INVISIBLE);
        mWebViewParent.setVisibility(View.GONE);
    }

    /**
     * Position 1 sends a bubble, 2 a floating danmaku, anything else a plain message with place
     * "0"; each confirm preference defaults to true until the user picks no-remind.
     */
    @Override
    public void onChatSent(String hintText, LiveChatBean chatBean) {

        boolean confirmDialog = LiveSpHelper.getInstance().getBoolean("ZeGoSendMsgConfirmDialog", true);
        boolean sendFloatConfirm = LiveSpHelper.getInstance().getBoolean("ze_go_send_float_msg_confirm", true);
        switch (chatBean.position) {
            case 1: // 气泡
                if (confirmDialog) {
                    showSendConfirm(chatBean, "1", hintText, "1");
                } else {
                    liveFragment.sendChatMessage(chatBean, hintText, "1");
                    sendChatText(chatBean.infoFlag);
                }
                break;
            case 2: // 弹幕
                if (sendFloatConfirm) {
                    showSendConfirm(chatBean, "10", hintText, "2");
                } else {
                    liveFragment.sendChatMessage(chatBean, hintText, "2");
                }
                sendChatText(chatBean.infoFlag);
                break;
            default:
                liveFragment.sendChatMessage(chatBean, hintText, "0");
                break;
        }
    }

    /**
     * tip is the value handed to the confirm dialog; confirming with no-remind turns off only the
     * preference matching place, "2" for danmaku and any other for bubbles.
     */
    private void showSendConfirm(LiveChatBean chatBean, String tip, String hintText, String place) {
        ZeGoSendMsgConfirmDialogFragment sendMsgConfirmDialog = ZeGoSendMsgConfirmDialogFragment.newInstance(tip);
        sendMsgConfirmDialog.show(getFragmentManager(), "");
        sendMsgConfirmDialog.setListener(new ZeGoSendMsgConfirmDialogFragment.OnConfirmListener() {
            @Override
            public void onConfirm() {
                liveFragment.sendChatMessage(chatBean, hintText, place);
                sendChatText(chatBean.infoFlag);
            }

            @Override
            public void onConfirmNoRemind() {
                liveFragment.sendChatMessage(chatBean, hintText, place);
                sendChatText(chatBean.infoFlag);
                if ("2".equals(place)) {
                    LiveSpHelper.getInstance().putBoolean("ze_go_send_float_msg_confirm", false);
                } else {
                    LiveSpHelper.getInstance().putBoolean("ZeGoSendMsgConfirmDialog", false);
                }

            }
        });
    }

    /**
     * Clears the input box first; category 3 is kept out of the list, and the sender's own danmaku
     * with place "2" is also drawn as a floating danmaku.
     */
    public void addMessage(ZegoRoomMessage message) {
        mZeGoLiveInputView.clearInput();
        if (message.messageCategory != 3) {
            chatAdapter.addData(message);
        }
        scrollToLatest();
        if (message.messageCategory == 1 && RoomMessageUtils.getMsgPlace(message, gson).equals("2")) {
            showDanmuMessage(message, true);
        }
    }

    /**
     * Posted so it runs after the adapter change is laid out; if the user scrolled up, the
     * new-message tip shows instead.
     */
    @SuppressLint("CheckResult")
    private void scrollToLatest() {
        if (mRvLiveMsg == null) return;
        mRvLiveMsg.post(new Runnable() {
            @Override
            public void run() {
                if (mRvLiveMsg != null) {
                    if (!hasNewMsgTip) {
                        messageLayoutManager.scrollToPosition(chatAdapter.getItemCount() - 1);
                        hasNewMsgTip = false;
                        mTvChatNewMsg.setVisibility(View.GONE);
                    } else {
                        mTvChatNewMsg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    /**
     * 显示弹幕消息
     *
     * @param message
     */
    private void showDanmuMessage(ZegoRoomMessage message, boolean isMine) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        String content = message.fromUserName + "\uff1a" + RoomMessageUtils.getMessageText(message, gson);
        SpannableString text = MoonUtil.replaceEmoticons
                (context, content, 0.6f, 1);
        text.setSpan(new SpannableClickable(Color.parseColor("#ffbe00")) {

            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                ToastHelper.showToast(context, "\u70b9\u51fb\u98d8\u5c4f\u5f39\u5e55");
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        danmaku.text = text;
        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.tag = new FloatDanMuBean(message.fromUserName, message.fromUserID);
        danmaku.isLive = isMine;
        // Scheduled 1200 ms after the view's current time rather than at once.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1200L);
        // Example: at display density 3 the size is (3 - 0.6) times 16, which is 38.4.
        danmaku.textSize = (danmakuParser.getDisplayer().getDensity() - 0.6f) * 16;
        danmaku.textColor = Color.parseColor("#ffbe00");
        danmaku.textShadowColor = 0;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * Used for gifts sent by this user, so the gift bar shows the signed-in user's photo and
     * nickname together with the animation.
     */
    public void addGiftMessage(ZegoRoomMessage message, GiftBean giftBean) {
        chatAdapter.addData(message);
        scrollToLatest();

        UserDemoInfo user = new UserDemoInfo();
        user.setUserId(message.fromUserID + "");
        user.setPortraitUri(LaiXiApplication.ub.photo + "");
        user.setName(LaiXiApplication.ub.nickName);

        GiftDemoModel preGift = new GiftDemoModel(0, giftBean.giftImage);
        preGift.title = giftBean.giftName;
        preGift.setShowcount(giftBean.giftNum);
        giftAnimLayout.showNewGift(context, user, preGift);
        presenter2.playAnimFrom(giftBean.gifImageDynamic, liveFragment.getSvgaImageView());
    }

    public void showNetworkError() {
        ToastHelper.showToast(context, "\u7f51\u7edc\u5f02\u5e38\uff0c\u6d88\u606f\u53d1\u9001\u5931\u8d25");
    }

    @SuppressLint("CheckResult")
    public void onMessagesReceived(ZegoRoomMessage[] zegoRoomMessages) {
        if (zegoRoomMessages == null) {
            return;
        }
        for (ZegoRoomMessage message : zegoRoomMessages) {
            // Categories 10, 11, 12, 14 and 15, and category 6 when its target check matches,
            // return from the method, so no message of the batch is added to the list. Example: a
            // batch of a chat message and a category 10 message adds neither.
            switch (message.messageCategory) {
                case 1:
                    onLinkMicMessage(message);
                    sendChatText(RoomMessageUtils.getInfoFlag(message, gson));
                    break;
                case 4:
                    onGiftMessage(message);     //礼物
                    sendChatText(RoomMessageUtils.getInfoFlag(message, gson));
                    break;
                case 5:
                    onKickedMessage(message);// 踢出
                    sendChatText(RoomMessageUtils.getInfoFlag(message, gson));
                    break;
                case 6:
                    sendChatText(RoomMessageUtils.getInfoFlag(message, gson));
                    if ("3".equals("" + RoomMessageUtils.getTarget(message, gson))
                            && !LaiXiApplication.tokenCustomerId.equals(targetCustomerId)) {
                        return;
                    }
                    break;
                case 7:
                    // 禁言
                    if (LaiXiApplication.tokenCustomerId.equals(RoomMessageUtils.getTargetId(message, gson))) {
                        ToastHelper.showToast(context, "\u60a8\u5df2\u88ab\u7981\u8a00");
                        toggleLinkMic(false);
                        LaiXiApplication.isForbiddened = true;
                    }
                    break;
                case 8:
                    // 解除禁言
                    if (LaiXiApplication.tokenCustomerId.equals(RoomMessageUtils.getTargetId(message, gson))) {
                        LaiXiApplication.isForbiddened = false;
                    }
                    break;
                case 9:
                    onBlackMessage(message);// 拉黑
                    sendChatText(RoomMessageUtils.getInfoFlag(message, gson));
                    break;
                case 10:
                    onMatchMessage(message);
                    return;
                case 11:
                    sendChatText(RoomMessageUtils.getInfoFlag(message, gson));
                    return;
                case 12:
                    sendChatText(RoomMessageUtils.getInfoFlag(message, gson));
                    return;
                case 14:
                    return;
                case 15:
                    if (mWebViewParent != null) {
                        mWebViewParent.setVisibility(View.GONE);
                    }
                    return;
                default:
                    break;
            }
        }
        chatAdapter.addData(Arrays.asList(zegoRoomMessages));
        scrollToLatest();
    }

    /**
     * The content is JSON with match title and text; parse errors are printed and nothing is
     * shown.
     */
    private void onMatchMessage(ZegoRoomMessage message) {
        try {
            String content = message.content;
            ZeGoRoomMsgBean roomMsgBean = gson.fromJson(content, ZeGoRoomMsgBean.class);
            showRoomEndDialog(roomMsgBean.matchTitle, roomMsgBean.matchContent, false);
            liveFragment.showLiveBackground();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only acts when this user is the target; the target value picks the label, and an unknown or
     * empty value leaves it blank.
     */
    private void onKickedMessage(ZegoRoomMessage message) {
        if (LaiXiApplication.tokenCustomerId.equals(RoomMessageUtils.getTargetId(message, gson))) {
            String kickType = RoomMessageUtils.getTarget(message, gson);
            String alertText = "";
            if (!TextUtils.isEmpty(kickType)) {
                switch (kickType) {
                    case "1": // 主播
                        alertText = "\u4e3b\u64ad";
                        break;
                    case "2": // 管理员
                        alertText = "\u7ba1\u7406";
                        break;
                    case "3": // 超管
                        alertText = "\u8d85\u7ba1";
                        break;
                    default:
                        break;
                }
            }
            showRoomEndDialog("\u6e29\u99a8\u63d0\u793a", "\u60a8\u5df2\u88ab" + alertText + "\u8e22\u51fa\u76f4\u64ad\u95f4\u3002", false);
            liveFragment.showLiveBackground();
        }
    }

    /**
     * Same target check as onKickedMessage; for operator types 1 and 2 the sender's name is
     * included in the label.
     */
    private void onBlackMessage(ZegoRoomMessage message) {
        if (LaiXiApplication.tokenCustomerId.equals(RoomMessageUtils.getTargetId(message, gson))) {
            String operatorType = RoomMessageUtils.getTarget(message, gson);
            String alertText = "";
            if (!TextUtils.isEmpty(operatorType)) {
                switch (operatorType) {
                    // 1：主播，2：房管，3：超管
                    case "1":
                        alertText = "\u4e3b\u64ad\u201c" + message.fromUserName + "\u201d";
                        break;
                    case "2":
                        alertText = "\u623f\u7ba1\u201c" + message.fromUserName + "\u201d";
                        break;
                    case "3":
                        alertText = "\u8d85\u7ba1";
                        break;
                    default:
                        break;
                }
            }
            showRoomEndDialog("\u6e29\u99a8\u63d0\u793a", "\u60a8\u5df2\u88ab" + alertText + "\u62c9\u9ed1\u4e86\u3002", false);
            liveFragment.showLiveBackground();
        }
    }


    /**
     * Draws the message as a floating danmaku only when its place is "2", marked as not sent by
     * this user; an empty place is ignored.
     */
    private void onLinkMicMessage(ZegoRoomMessage message) {

        String msgType = RoomMessageUtils.getMsgPlace(message, gson);
        if (TextUtils.isEmpty(msgType)) return;
        // "2" 为飘屏弹幕
        if ("2".equals(msgType)) {
            showDanmuMessage(message, false);
        }

    }

    /**
     * Non-empty text is sent through presenter2.muteUser with the signed-in user, the anchor and
     * the stream id; empty or null text does nothing.
     */
    public void sendChatText(String text) {
        if (!TextUtils.isEmpty(text)) {
            presenter2.muteUser(LaiXiApplication.tokenCustomerId, "" + targetCustomerId, liveFragment.getStreamId(), text, this);
        }
    }

    /**
     * The gift is looked up in the local gift table by id, and giftNum from the message overrides
     * the stored count. Any failure, such as an unknown id or a non-numeric count, is printed and
     * no bar is shown.
     */
    private void onGiftMessage(ZegoRoomMessage message) {
        try {
            ZeGoRoomMsgBean roomMsgBean = new Gson().fromJson(message.content, ZeGoRoomMsgBean.class);
            String giftId = roomMsgBean.giftId;
            GiftBean giftBean = new LiveGiftDao(context).getLiveGiftById(giftId);
            if (!TextUtils.isEmpty(roomMsgBean.giftNum)) {
                giftBean.giftNum = Integer.parseInt(roomMsgBean.giftNum);
            }
            UserDemoInfo user = new UserDemoInfo();
            user.setUserId(message.fromUserID + "");
            user.setPortraitUri(roomMsgBean.fromUserPhoto + "");
            user.setName(message.fromUserName);

            GiftDemoModel preGift = new GiftDemoModel(0, giftBean.giftImage);
            preGift.title = giftBean.giftName;
            preGift.setShowcount(giftBean.giftNum);
            giftAnimLayout.showNewGift(context, user, preGift);
            presenter2.playAnimFrom(giftBean.gifImageDynamic, liveFragment.getSvgaImageView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Progress from toggleLinkMic is dismissed first. Count 1 offers beauty setup before applying;
     * any other count ends an active link or sends command "3" to the anchor.
     */
    @Override
    public void showOnlineCount(int count) {
        dismissProgress();
        if (count == 1) {     // 可以连麦
            // Example: linkMicCount 31 shows the busy toast and stops here; 30 proceeds.
            if (linkMicCount > MAX_LINK_MIC_COUNT) {
                ToastHelper.showToast(context, "\u5f53\u524d\u8fde\u9ea6\u4eba\u6570\u8fc7\u591a\uff0c\u8bf7\u7a0d\u540e\u8bf7\u6c42\u8fde\u9ea6...");
                return;
            }
            // Set before the dialog, so the app-wide flag is on even if the user only previews.
            LaiXiApplication.isPrepareLinkMic = true;
            DialogUtils.showTitledConfirmDialog(context, "\u662f\u5426\u8c03\u8282\u7f8e\u989c\u8bbe\u7f6e\uff1f",
                    "\u8c03\u8282\u8fc7\u7a0b\u4e2d\u5e76\u4e0d\u4f1a\u63a5\u901a\u4e3b\u64ad\uff0c\u53ef\u4ee5\u5b89\u5fc3\u9009\u62e9\u9002\u5408\u81ea\u5df1\u7684\u98ce\u683c\u3002",
                    "\u53bb\u8c03\u8282", "\u4e0d\u8c03\u8282", new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            startPreview();
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Skipping beauty applies at once, but only when the room config says
                            // the anchor allows links.
                            if (anchorLinkMicEnabled) {
                                liveFragment.linkMicManager.applyLinkMic();
                            } else {
                                ToastHelper.showToast(context, "\u4e3b\u64ad\u5df2\u5173\u95ed\u8fde\u9ea6");
                            }
                        }
                    });
        } else if (liveFragment.linkMicManager.isLinking()) {
            if (liveFragment.linkMicManager.stopLinkMic(true)) {
                mImgBtnMicrophone.setSelected(false);
            }
        } else {
            liveFragment.linkMicManager.sendLinkMicCommand(LaiXiApplication.tokenCustomerId, targetCustomerId, "3", "");
        }
    }

    /**
     * Dismisses progress, then picks a dialog by error code; code -13 offers real-name
     * verification and unknown codes become a toast.
     */
    @Override
    public void showNotice(String code, String msg) {
        dismissProgress();
        switch (code) {
            case "-3":
            case "-4":
                DialogUtils.showInfoDialog(context, msg, "\u597d\u7684", new DialogCallback() {
                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }

                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
                break;
            case "-13":
                DialogUtils.showConfirmDialog(context, msg, "\u7acb\u5373\u8ba4\u8bc1", "\u6211\u77e5\u9053\u4e86", new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        RealNameAuthActivity.start(context);
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
                break;
            case "-18":
                DialogUtils.showInfoDialog(context, msg, "\u6211\u77e5\u9053\u4e86",
                        new DialogCallback() {
                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }

                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            }
                        });
                break;
            default:
                ToastHelper.showToast(context, msg);
                break;
        }
    }

    /**
     * Swaps views for a beauty preview: the main live texture becomes the camera preview and the
     * anchor stream plays into the small beauty view. The preview box is lifted 120 dp, and beauty
     * opens after 1 second.
     */
    public void startPreview() {
        isPreviewing = true;
        mLocalPreview.setVisibility(View.VISIBLE);
        liveFragment.zegoRoom.stopPlayingStream(liveFragment.streamId);
        liveFragment.zegoRoom.setPreviewView(liveFragment.mViewLive.getTextureView());
        liveFragment.zegoRoom.startPlayingStream(liveFragment.streamId, mBeautyTextureView);
        liveFragment.zegoRoom.setPreviewViewMode(1);
        liveFragment.zegoRoom.enableCamera(true);
        liveFragment.zegoRoom.startPreview();
        liveFragment.zegoRoom.setLatencyMode(4);
        liveFragment.zegoRoom.enableTrafficControl(3, true);
        ((ViewGroup.MarginLayoutParams) mFlPreView.getLayoutParams()).bottomMargin = com.blankj.utilcode.util.ConvertUtils.dp2px(120.0f);
        Observable.timer(1L, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(aLong -> beautyAfterDelay(aLong));
    }

    private void beautyAfterDelay(Long aLong) throws Exception {
        liveFragment.beauty();
    }

    /**
     * Reverses startPreview: preview off, anchor stream back on the main texture, then the link
     * request is sent only if the anchor allows links.
     */
    public void stopPreview() {
        isPreviewing = false;
        ((ViewGroup.MarginLayoutParams) mFlPreView.getLayoutParams()).bottomMargin = 0;
        liveFragment.zegoRoom.stopPreview();
        liveFragment.zegoRoom.setPreviewView(null);
        mLocalPreview.setVisibility(View.GONE);
        liveFragment.zegoRoom.stopPlayingStream(liveFragment.streamId);
        liveFragment.zegoRoom.startPlayingStream(liveFragment.streamId, liveFragment.mViewLive.getTextureView());
        if (anchorLinkMicEnabled) {
            liveFragment.linkMicManager.applyLinkMic();
        } else {
            ToastHelper.showToast(context, "\u4e3b\u64ad\u5df2\u5173\u95ed\u8fde\u9ea6");
        }
    }

    /**
     * Treated as follow success: other screens are told to refresh and the pending
     * FocusAddListener gets the code.
     */
    @Override
    public void showStatus(String code) {
        EventBus.getDefault().post(new Event.EditPersonalInformationEvent());
        ToastHelper.showToast(context, "\u5173\u6ce8\u6210\u529f");
        if (focusAddListener != null) {
            focusAddListener.addFocusSuccess(code);
        }
    }

    @Override
    public void showTip(String code, String msg) {
        ToastHelper.showToast(context, msg);
    }

    /**
     * The title is compared with the anchor id; only when it matches the anchor is the follow
     * button shown again, while the cancel listener is notified in any case.
     */
    @Override
    public void showRoomTitle(String title) {
        // 取消关注成功
        EventBus.getDefault().post(new Event.EditPersonalInformationEvent());
        if (focusCancelListener != null) {
            if (anchorDetail != null && title.equals(targetCustomerId)) {
                anchorDetail.relation = 0;
                mTvLiveRelation.setVisibility(View.VISIBLE);
            }
            focusCancelListener.cancelFocusSuccess();
        }
    }

    @Subscribe
    public void onRelationTypeChangedEvent(Event.FollowUserEvent event) {
        if (event.customerId.equals(targetCustomerId)) {
            if (event.isFocus) {
                anchorDetail.relation = 1;
                mTvLiveRelation.setVisibility(View.GONE);
            } else {
                anchorDetail.relation = 0;
                mTvLiveRelation.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onMusicPlayListChangedEvent(Event.RefreshZegoMusicPlayCount struct) {
        if (struct != null) {
            mFlRoot.checkPlayList();
        }
    }

    @Subscribe
    public void onFinishMusicEvent(Event.FinishMusicActivity event) {
        if (event != null) {
            mFlRoot.startControlTimer();
        }
    }

    @Subscribe
    public void onSetTopEvent(Event.SetTopMusic event) {
        if (event != null) {
            mFlRoot.getTopData();
        }
    }

    @Subscribe
    public void onPlayOrPausePlayEvent(Event.PlayOrPausePlay event) {
        if (event != null) {
            mFlRoot.playOrPause(event);
        }
    }

    @Override
    public void showUserLeave(String code, String msg) {
        ToastHelper.showToast(context, msg);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showLiveStart(ZeGoLiveDetailBean bean) {// 主播名称、头像、全球排名、房间号

        try {
            // Viewers see the follow button only while relation is 0; anchors never see it.
            mTvLiveRelation.setVisibility(playerType == 1 ? View.VISIBLE : View.GONE);
            anchorDetail = bean;
            ImageLoader.with(mCivAnchorHead).load(bean.photo + ApiUrls.resize200Suffix, R.mipmap.app_logo);
            mTvAnchorName.setText("" + bean.nickName);
            mTvStarLightValue.setText(AppUtils.formatCountString("" + bean.starValue));
            if (playerType == 1) {
                mTvLiveRelation.setVisibility(bean.relation == 0 ? View.VISIBLE : View.GONE);
            }
            mTvLiveAnchorGlobalRank.setText("\u5168\u7403\u6392\u540d\u7b2c" + bean.starValueRank + "\u540d");
            mTvLiveAnchorGlobalRank.setRndDuration(3000);
            mTvLiveAnchorGlobalRank.startScroll();
            mTvLiveStartLightLevelRent.setText("\u5347\u7ea7\u8fd8\u9700\u8981" + bean.diffStarValue + "\u661f\u5149");
            mTvLiveWaterMark.setText("" + targetCustomerId);

            if (!TextUtils.isEmpty(bean.anchorLevel)) {
                int levelCount = Integer.parseInt(bean.anchorLevel);
                int levelRes;
                int bgRes;
                if (levelCount == 0) {
                    levelRes = R.drawable.ic_anchor_level_zero;
                    bgRes = R.drawable.shape_live_anchor_info_bg;
                } else if (levelCount >= 1 && levelCount <= 10) {
                    levelRes = R.drawable.ic_anchor_level_one;
                    bgRes = R.drawable.shape_live_anchor_info_bg_two;
                } else if (levelCount >= 11 && levelCount <= 20) {
                    levelRes = R.drawable.ic_anchor_level_eleven;
                    bgRes = R.drawable.shape_live_anchor_info_bg_three;
                } else {
                    levelRes = R.drawable.ic_anchor_level_twenty_one;
                    bgRes = R.drawable.shape_live_anchor_info_bg_four;
                }
                Drawable icLeft = getResources().getDrawable(levelRes);
                icLeft.setBounds(0, 0, icLeft.getIntrinsicWidth(), icLeft.getIntrinsicHeight());
                mTvLiveStarLightLevel.setCompoundDrawables(icLeft, null, null, null);
                mTvLiveStarLightLevel.setText("" + levelCount);
                mTvLiveStarLightLevel.setBackgroundResource(bgRes);
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 来访人数
     *
     * @param onlineCount 在线人数
     */
    @SuppressLint("SetTextI18n")
    public void updateOnlineCount(String anchorCustomerId, String onlineCount) {
        if (mTvOnlineCount == null || TextUtils.isEmpty(onlineCount)) return;
        try {
            int count = Integer.parseInt(onlineCount);
            if (count <= 0) {
                count = 1;
            }
            mTvOnlineCount.setText("" + count);
        } catch (Exception e) {
            e.printStackTrace();
            mTvOnlineCount.setText("1");
        }
    }

    /**
     * Returns the overlay to an empty room before another anchor is loaded: welcome message only,
     * no contributors, blank header, and the web page marked unloaded.
     */
    public void resetRoomState() {
        try {
            messages.clear();
            ZegoRoomMessage welcomeRoomMessage = createWelcomeMessage();
            messages.add(welcomeRoomMessage);
            chatAdapter.setNewData(messages);
            contributors.clear();
            visitorAdapter.setNewData(contributors);
            mTvLiveRelation.setVisibility(View.GONE);
            mCivAnchorHead.setImageResource(R.mipmap.app_logo);
            mTvAnchorName.setText("");
            mTvStarLightValue.setText("");
            mTvLiveAnchorGlobalRank.setText("");
            mTvLiveStarLightLevel.setText("");
            mTvLiveStartLightLevelRent.setText("");
            mTvLiveWaterMark.setText("");
            setWebViewLoaded(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取主播信息失败时提示重试
     *
     * @param code
     * @param msg
     */
    @Override
    public void showToast(String code, String msg) {
        DialogUtils.showTitledChoiceDialog(context, "\u6e29\u99a8\u63d0\u793a",
                "\u83b7\u53d6\u4e3b\u64ad\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u60c5\u51b5\u540e\u70b9\u51fb\u91cd\u8bd5",
                "\u91cd\u8bd5", "\u9000\u51fa", false
                , new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        initRoom(targetCustomerId);
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });
    }

    /**
     * When the end screen is up it is marked followed; otherwise a follow notice is sent into the
     * room. The listener then receives relation "1".
     */
    @Override
    public void showFollowSuccess(ZeGoLiveDetailBean response, String streamId) {
        ToastHelper.showToast(context, "\u5173\u6ce8\u6210\u529f");
        if (anchorDetail != null) {
            anchorDetail.relation = 1;
        }
        if (mTvLiveRelation != null) {
            mTvLiveRelation.setVisibility(View.GONE);
        }

        if (playEndFragment != null && playEndFragment.isAdded()) {
            playEndFragment.markFollowed();
        } else {
            liveFragment.sendNotice(LaiXiApplication.ub.nickName + "\u5173\u6ce8\u4e86\u4e3b\u64ad", response, streamId);
        }
        if (focusAddListener != null) {
            focusAddListener.addFocusSuccess("" + anchorDetail.relation);
        }
        EventBus.getDefault().post(new Event.EditPersonalInformationEvent());
    }

    @Override
    public void showCount(String msg) {
        ToastHelper.showToast(context, msg);
    }

    /**
     * Refills the shared contributors list in place and rebinds it.
     */
    @Override
    public void showTopContributors(List<LiveChatBean.AnchorContributeTop> contributeTops) {
        contributors.clear();
        contributors.addAll(contributeTops);
        visitorAdapter.setNewData(contributors);
    }

    /**
     * Periodic room stats: starlight, rank, upgrade gap, online count and level icon, using the
     * same level buckets as showLiveStart but without changing the background.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void showChatMessage(LiveChatBean bean) {
        try {
            if (bean.anchorContributeTop != null) {
                contributors.clear();
                contributors.addAll(bean.anchorContributeTop);
                visitorAdapter.setNewData(contributors);
            }

            mTvStarLightValue.setText("" + AppUtils.formatCount(bean.starValue));
            mTvLiveAnchorGlobalRank.setText("\u5168\u7403\u6392\u540d\u7b2c" + bean.starValueRank + "\u540d");
            mTvLiveStartLightLevelRent.setText("\u5347\u7ea7\u8fd8\u9700\u8981" + bean.diffStarValue + "\u661f\u5149");
            // 用户人数
            updateOnlineCount(targetCustomerId, bean.custCnt);
            // 主播等级
            if (!TextUtils.isEmpty(bean.anchorLevel)) {
                int levelCount = Integer.parseInt(bean.anchorLevel);
                int levelRes;
                if (levelCount == 0) {
                    levelRes = R.drawable.ic_anchor_level_zero;
                } else if (levelCount >= 1 && levelCount <= 10) {
                    levelRes = R.drawable.ic_anchor_level_one;
                } else if (levelCount >= 11 && levelCount <= 20) {
                    levelRes = R.drawable.ic_anchor_level_eleven;
                } else {
                    levelRes = R.drawable.ic_anchor_level_twenty_one;
                }
                Drawable icLeft = getResources().getDrawable(levelRes);
                icLeft.setBounds(0, 0, icLeft.getIntrinsicWidth(), icLeft.getIntrinsicHeight());
                mTvLiveStarLightLevel.setCompoundDrawables(icLeft, null, null, null);
                mTvLiveStarLightLevel.setText("" + levelCount);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: giftPrice "10" with giftNum 3 posts a price of 30; the gift is also forwarded to
     * the parent and its infoFlag text sent.
     */
    @Override
    public void showGiftMessage(ZeGoRoomMsgBean roomMsgBean, GiftBean giftBean) {
        liveFragment.sendGift(roomMsgBean, giftBean);
        int price = Integer.parseInt(giftBean.giftPrice) * giftBean.giftNum;
        EventBus.getDefault().post(new Event.SendOfficialSuccessEvent(price));

        sendChatText(giftBean.infoFlag);
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastHelper.showToast(context, "" + msg);
    }

    @Override
    public void showRoomLoading() {
        AppUtils.showRechargeTip(context);
    }

    @Override
    public Context getViewContext() {
        return context;
    }

    /**
     * Tears the room down for an end screen: radish stopped, keyboard hidden, open dialogs
     * dismissed with state loss allowed so this works after onSaveInstanceState, playback stopped,
     * room left, and the end fragment shown.
     */
    @SuppressLint("SetTextI18n")
    public void showRoomEndDialog(String title, String content, boolean isClient) {
        try {
            setRadishEnabled(true);
            cancelRadish();
            if (isKeyboardShown) {
                DeviceUtils.hideSoftInput(activity3);
            }
            if (radishResultDialog != null && radishResultDialog.isAdded()) {
                radishResultDialog.dismissAllowingStateLoss();
            }
            if (userDetailDialog != null && userDetailDialog.isAdded()) {
                userDetailDialog.dismissAllowingStateLoss();
            }
            if (listDialog != null && listDialog.isAdded()) {
                listDialog.dismissAllowingStateLoss();
            }
            if (giftDialog != null && giftDialog.isAdded()) {
                giftDialog.dismissAllowingStateLoss();
            }
            if (DialogUtils.isDialogShowing()) {
                DialogUtils.dismissDialog();
            }
            liveFragment.stopPlaying();
            liveFragment.zegoRoom.logoutRoom();
            showPlayerEnd(targetCustomerId, title, content, anchorDetail, isClient, () -> reloadAnchorDetail());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The end screen's follow action sends a followAnchor request for the current anchor.
     */
    private void reloadAnchorDetail() {
        presenter2.followAnchor(liveFragment.streamId, targetCustomerId, LaiXiApplication.tokenCustomerId, this);
    }

    /**
     * Records whether the keyboard is up; showRoomEndDialog uses it to hide the soft input.
     */
    public void setInputEnabled(boolean enabled) {
        isKeyboardShown = enabled;
        if (mZeGoLiveInputView != null) {
            mZeGoLiveInputView.setPanelVisible(enabled);
        }
    }

    /**
     * The four moderation actions are forwarded to the parent when it is attached.
     */
    @Override
    public void onKicked(ZeGoLiveDetailBean response) {// 踢出
        if (liveFragment != null) {
            liveFragment.kickUser(response);
        }
    }

    @Override
    public void onMuted(ZeGoLiveDetailBean response) {// 禁言
        if (liveFragment != null) {
            liveFragment.muteUser(response);
        }
    }

    @Override
    public void onSpeakRestored(ZeGoLiveDetailBean response) {// 恢复发言
        if (liveFragment != null) {
            liveFragment.unmuteUser(response);
        }
    }

    @Override
    public void onRemoved(ZeGoLiveDetailBean response) {// 拉黑
        if (liveFragment != null) {
            liveFragment.blockUser(response);
        }
    }

    /**
     * When the id equals the anchor id the anchor is followed; any other id goes to
     * presenter2.leaveLive. The listener is stored for showStatus and showFollowSuccess.
     */
    @Override
    public void onFollow(String isFocus, FocusAddListener listener) {// 关注
        this.focusAddListener = listener;
        if (targetCustomerId.equals(isFocus)) {
            presenter2.followAnchor(liveFragment.streamId, targetCustomerId, LaiXiApplication.tokenCustomerId, this);
        } else {
            presenter2.leaveLive(LaiXiApplication.tokenCustomerId, "" + isFocus, this);
        }
    }

    /**
     * Reports from source "1" attach a snapshot of the anchor stream; other sources open the
     * report screen with an empty photo path.
     */
    @Override
    public void onReport(HomeFollowPostBean response, String reportFrom, String streamId) {
        if (liveFragment != null && liveFragment.zegoRoom != null && "1".equals(reportFrom)) {
            liveFragment.zegoRoom.takeSnapshotOfStream(liveFragment.streamId, bitmap -> reportWithSnapshot(response, reportFrom, bitmap));
        } else {
            LiveZeGoReportActivity.start(context, response, reportFrom, "", response.sex);
        }
    }

    /**
     * The snapshot is saved as a timestamp-named jpg in the reportPhoto directory before the
     * report screen opens.
     */
    private void reportWithSnapshot(HomeFollowPostBean response, String reportFrom, Bitmap bitmap) {
        String photoPath = ImageUtils2.saveBitmap(bitmap, FileUtils2.getDirectory(context, "reportPhoto"), System.currentTimeMillis() + ".jpg");
        LiveZeGoReportActivity.start(context, response, reportFrom, photoPath, response.sex);
    }

    /**
     * The listener is kept for showRoomTitle, which runs when the cancel succeeds.
     */
    @Override
    public void onFollowRequest(ZeGoLiveDetailBean response, FocusCancelListener listener) {// 取消关注
        focusCancelListener = listener;
        showFollowMenu(response.relation, response);
    }

    /**
     * 举报
     *
     * @param type 举报类型
     */
    @Override
    public void onWarned(String type) {
        liveFragment.sendWarningNotification(type);
        presenter2.reportLive(targetCustomerId, liveFragment.getStreamId(), type, LaiXiApplication.tokenCustomerId);
    }

    @Override
    public void onWarn(String content, String contestant, String status) {
        liveFragment.sendWarningCommand(content, contestant, status);
    }

    /**
     * 设置管理
     *
     * @param isSetAdmin
     * @param response
     */
    @Override
    public void onAdminChanged(boolean isSetAdmin, ZeGoLiveDetailBean response) {
        liveFragment.sendAdminSetNotice(isSetAdmin, response);
    }

    /**
     * Anchors cannot leave for a profile page while live, and viewers cannot while linked.
     */
    @Override
    public void onHeadClick(String videoId) {

        if (playerType == 0) {
            ToastHelper.showToast(context, "\u76f4\u64ad\u4e2d\u4e0d\u80fd\u67e5\u770b\u4e2a\u4eba\u4e3b\u9875");
        } else {
            if (liveFragment.linkMicManager.isLinking()) {
                ToastHelper.showToast(context, "\u8fde\u9ea6\u4e2d\u4e0d\u80fd\u67e5\u770b\u4e2a\u4eba\u4e3b\u9875");
            } else {
                PersonalHomePagerActivity.start(context, videoId, true);
            }
        }

    }

    /**
     * Only the cancel-follow action does anything; the menu is shown with the activity's framework
     * fragment manager.
     */
    public void showFollowMenu(int type, ZeGoLiveDetailBean anchor) {
        BottomMenuDialogFragment.newInstance(type, "" + anchor.sex, 1).setListener(new BottomMenuDialogFragment.OnMomentActionListener() {
            @Override
            public void onCancelFollow() {
                presenter2.cancelFollow(type, anchor.customerId, context);
            }

            @Override
            public void onFollowMoment() {

            }

            @Override
            public void onHideMoment() {

            }

            @Override
            public void onReportMoment() {

            }

            @Override
            public void onUnLikeMoment() {

            }
        }).show(getActivity().getFragmentManager(), "");
    }

    private void initPlaceholder() {
    }

    /**
     * The flag also stops showSwitchModeTip for this user.
     */
    public void setSuperAdmin(boolean superAdmin) {
        isSuperAdmin = superAdmin;
        mZeGoLiveInputView.setIsSuperAdmin(superAdmin);
    }

    /**
     * Viewer-only reset: app-wide link flags cleared, link views hidden, any link or request ended
     * without a dialog, and the radish countdown cancelled.
     */
    public void resetLinkMicState() {
        if (playerType == 1) {
            LaiXiApplication.isLinkMicIng = false;
            LaiXiApplication.isPrepareLinkMic = false;
            LaiXiApplication.isForbiddened = false;
            mImgBtnMicrophone.setSelected(false);
            mImgBtnMicrophone.setVisibility(View.GONE);
            mTvMicCount.setVisibility(View.GONE);

            mPlayerEndContainer.setVisibility(View.GONE);
            mNoticeDragView.setVisibility(View.GONE);
            mLocalViewContainer.setVisibility(View.GONE);
            toggleLinkMic(false);
            cancelRadish();
        }

    }

    /**
     * Applies the room config JSON; missing keys fall back to false, 0, empty or 0.0. Returns
     * early when views are gone.
     */
    public void applyRoomConfig(JSONObject config) {
        if (mNoticeDragView == null) {
            return;
        }
        anchorLinkMicEnabled = config.optBoolean("anchorLinkMicEnable", false);
        linkMicCount = config.optInt("anchorLinkMicCnt", 0);

        String anchorContent = config.optString("anchor_notice_content", "");
        if (TextUtils.isEmpty(anchorContent)) {
            // With no notice text the view is hidden and its margins reset to the saved defaults.
            mNoticeDragView.setVisibility(View.INVISIBLE);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mNoticeDragView.getLayoutParams();
            marginLayoutParams.leftMargin = noticeLeftMargin;
            marginLayoutParams.topMargin = noticeTopMargin;
        } else {
            mTvNoticeContent.setText(anchorContent);
            mNoticeDragView.setVisibility(View.VISIBLE);
        }

        if (anchorLinkMicEnabled) {
            mTvMicCount.setVisibility(View.VISIBLE);
            mImgBtnMicrophone.setVisibility(View.VISIBLE);
            mTvMicCount.setText(String.format(getString(R.string.txt_wait_lianmai_count), linkMicCount));
        } else {
            // When the anchor disables links while this user is applying, the request is dropped
            // locally with a toast.
            if (liveFragment.linkMicManager.isApplying()) {
                com.blankj.utilcode.util.ToastUtils.showShort("\u4e3b\u64ad\u5df2\u5173\u95ed\u8fde\u9ea6\u529f\u80fd");
                liveFragment.linkMicManager.setApplying(false);
                mImgBtnMicrophone.setSelected(false);
            }
            mImgBtnMicrophone.setVisibility(View.GONE);
            mTvMicCount.setVisibility(View.GONE);
        }

        // Empty means no one is linked, so the local link ends or a leftover link stream stops; a
        // different user's id ends this user's own link.
        String connectedCustomer = config.optString("linkMicOpCustomerID", "");
        if (TextUtils.isEmpty(connectedCustomer)) {
            if (liveFragment.linkMicManager.isLinking()) {
                toggleLinkMic(false);
            } else if (mLocalViewContainer != null && !TextUtils.isEmpty(liveFragment.linkMicStreamId)) {
                liveFragment.zegoRoom.stopPlayingStream(liveFragment.linkMicStreamId);
                liveFragment.linkMicStreamId = "";
                mLocalViewContainer.setVisibility(View.GONE);
            }
        } else {
            if (!connectedCustomer.equals(LaiXiApplication.tokenCustomerId)) {
                if (liveFragment.linkMicManager.isLinking()) {
                    toggleLinkMic(false);
                }
            }
        }

        // 定位公告的位置
        double xPercent = config.optDouble("notice_x_percent", 0.0);
        double yPercent = config.optDouble("notice_y_percent", 0.0);
        // Only a positive percentage on either axis moves the notice; 0 and 0 keeps its current
        // place.
        if (xPercent > 0 || yPercent > 0) {
            mNoticeDragView.setVisibility(View.GONE);
            int layoutWidth = canDragArea.getMeasuredWidth();
            int layoutHeight = canDragArea.getMeasuredHeight();
            // An unmeasured drag area, 0 by 0, delays placement by 2 seconds to give layout time.
            if ((layoutWidth == 0) && (layoutHeight == 0)) {
                // 拖拽区域尚未测量，延迟定位
                Observable.timer(2L, TimeUnit.SECONDS)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(aLong -> locateNoticeLater(xPercent, yPercent, aLong));
            } else {
                positionNotice(xPercent, yPercent);
            }
        }
    }

    private void locateNoticeLater(double xPercent, double yPercent, Long aLong) throws Exception {
        positionNotice(xPercent, yPercent);
    }

    /**
     * Example: an area of 1080 by 1000 at (0, 300) with 0.25 and 0.25 puts the notice at (270,
     * 550); a 400 px notice at x 900 on a 1080 px screen is moved to 680.
     */
    private void positionNotice(double xPercent, double yPercent) {
        if (canDragArea == null) {
            return;
        }
        int[] location = new int[2];
        mNoticeDragView.setVisibility(View.VISIBLE);
        int layoutWidth = canDragArea.getMeasuredWidth();
        int layoutHeight = canDragArea.getMeasuredHeight();
        canDragArea.getLocationOnScreen(location);
        int canvasLeft = location[0];
        int canvasTop = location[1];
        // 无法获取 canDragArea 的大小时使用默认区域
        if ((layoutWidth == 0) && (layoutHeight == 0)) {
            layoutWidth = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            layoutHeight = com.blankj.utilcode.util.ConvertUtils.dp2px(320.0f);
            canvasTop = com.blankj.utilcode.util.ConvertUtils.dp2px(100.0f);
            canvasLeft = 0;
        }

        double posX = xPercent * layoutWidth + canvasLeft;
        double posY = yPercent * layoutHeight + canvasTop;

        int viewWidth = mNoticeDragView.getMeasuredWidth();
        if (viewWidth + posX > com.blankj.utilcode.util.ScreenUtils.getScreenWidth()) {
            posX = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - viewWidth;// 靠右展示
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mNoticeDragView.getLayoutParams();
        marginLayoutParams.leftMargin = (int) posX;
        marginLayoutParams.topMargin = (int) posY;
    }

    /**
     * Exposes the small link-mic texture to the parent.
     */
    public TextureView getLocalTextureView() {
        return mLocalTextureView;
    }

    /**
     * Showing the container also shows the flip and close buttons; hiding it deselects the
     * microphone button.
     */
    public void setLinkMicViewVisible(boolean pk) {
        if (pk) {
            mLocalViewContainer.setVisibility(View.VISIBLE);
            ivLinkMicRevertCamera.setVisibility(View.VISIBLE);
            ivLinkMicClose.setVisibility(View.VISIBLE);
        } else {
            mLocalViewContainer.setVisibility(View.GONE);
            mImgBtnMicrophone.setSelected(false);
            ivLinkMicRevertCamera.setVisibility(View.GONE);
            ivLinkMicClose.setVisibility(View.GONE);
        }
    }

    /**
     * Waiting shows the box with its text and close button but no video and no camera flip.
     */
    public void setLinkMicWaiting(boolean isWaiting) {
        if (isWaiting) {
            mTvLinkMicWait.setVisibility(View.VISIBLE);
            mLocalViewContainer.setVisibility(View.VISIBLE);
            mLocalTextureView.setVisibility(View.GONE);
            ivLinkMicRevertCamera.setVisibility(View.GONE);
            ivLinkMicClose.setVisibility(View.VISIBLE);
        } else {

            mTvLinkMicWait.setVisibility(View.GONE);
            mLocalViewContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the link box without the flip or close buttons.
     */
    public void showLocalPreviewOnly() {
        mLocalViewContainer.setVisibility(View.VISIBLE);
        ivLinkMicRevertCamera.setVisibility(View.GONE);
        ivLinkMicClose.setVisibility(View.GONE);
    }

    /**
     * A viewer receiving the anchor's stream records its id and plays it, unless previewing, in
     * which case the method goes on below. Other streams are played into the small box.
     */
    public void onStreamAdded(ZegoStreamInfo streamInfo) {
        if (playerType == 1 && streamInfo.userID.equals(targetCustomerId)) { // 观众端收到主播的流
            liveFragment.streamId = streamInfo.streamID;
            if (!isPreviewing) {
                liveFragment.playStream(streamInfo.streamID);
                return;
            }
        }
        liveFragment.linkMicStreamId = streamInfo.streamID;
        mLocalTextureView.setVisibility(View.INVISIBLE);
        if (playerType == 1) {
            showLocalPreviewOnly();
        } else {
            // On the anchor side the linked user is marked with status 1 in the link list.
            liveFragment.linkMicManager.getLinkMicAdapter().updateWaitStatus(streamInfo.userID, 1);
        }
        liveFragment.zegoRoom.startPlayingStream(streamInfo.streamID, mLocalTextureView);
    }

    /**
     * The anchor's toast is skipped once when isLinkMicDisabled is set, and the flag is then
     * cleared.
     */
    public void onStreamRemoved(ZegoStreamInfo streamInfo) {
        mLocalViewContainer.setVisibility(View.GONE);
        if (playerType == 0) {
            if (!liveFragment.isLinkMicDisabled) {
                ToastHelper.showToast(context, "\u89c2\u4f17\u5df2\u65ad\u5f00\u8fde\u63a5");
            }
            liveFragment.linkMicManager.removeLinkMic(streamInfo.userID);
            liveFragment.isLinkMicDisabled = false;
        }
        liveFragment.zegoRoom.stopPlayingStream(streamInfo.streamID);
    }

    /**
     * The boolean adds the anchor and stream ids as query parameters. A finished load shows the
     * container; any error schedules one retry, and a reload runs after 5 seconds if nothing has
     * loaded.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void loadActivityPage(LiveActivityBean bean, String streamId, boolean customerId) {

        // 显示活动
        webViewLoaded = false;
        String actUrl = bean.actUrl;
        if (customerId) {
            actUrl += "?customerId=" + targetCustomerId + "&streamId=" + streamId;
        }
        mAdvancedWebView.setOnTouchListener((view, event) -> onActivityTouch(bean, view, event));
        if (mAdvancedWebView == null || TextUtils.isEmpty(actUrl)) return;
        mAdvancedWebView.getSettings().setJavaScriptEnabled(true);
        mAdvancedWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webViewLoaded = true;
                webRetrying = false;
                if (mWebViewParent != null) {
                    mWebViewParent.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                scheduleWebRetry();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                scheduleWebRetry();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                scheduleWebRetry();
            }
        });
        mAdvancedWebView.loadUrl(actUrl);
        // 5秒后仍未加载完成则重新加载
        new Handler().postDelayed(() -> reloadWebPage(), 5000L);
    }

    /**
     * Returning true consumes every touch, so the page itself gets none; a press only opens the
     * landing page dialog.
     */
    private boolean onActivityTouch(LiveActivityBean bean, View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 打开二级网页
            ZeGoWebDialogFragment.newInstance("" + bean.landingUrl).show(getFragmentManager(), "");
        }
        return true;
    }

    /**
     * The 5-second fallback reloads only if no load has finished.
     */
    private void reloadWebPage() {
        try {
            if (!webViewLoaded && mAdvancedWebView != null) {
                mAdvancedWebView.reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skipped once loaded or while a retry is pending, so a burst of errors causes one reload
     * after 1 second.
     */
    public void scheduleWebRetry() {
        if (webViewLoaded || webRetrying) return;
        webRetrying = true;
        DelayedTimer.startTimer(1000L, it -> retryWebLoad(it));
    }

    /**
     * The pending flag is cleared only when the web view still exists.
     */
    private void retryWebLoad(long it) {
        if (mAdvancedWebView != null) {
            mAdvancedWebView.reload();
            webRetrying = false;
        }
    }

    /**
     * On an activity-ended event the page is hidden, the room notified, and the event text shown,
     * or a default text when the event is null.
     */
    @Subscribe
    public void liveActivityEvent(Event.LiveActivityEvent event) {
        if (mWebViewParent != null) {
            mWebViewParent.setVisibility(View.GONE);
        }

        liveFragment.sendOfflineNotice();

        DialogUtils.showInfoDialog(context, event != null ? event.content : "\u6d3b\u52a8\u5df2\u7ed3\u675f",
                "\u6211\u77e5\u9053\u4e86", new DialogCallback() {
                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }

                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
    }

    /**
     * A reward was sent: both counts drop by one. Example: left 1 becomes 0 and the circle hides;
     * otherwise a new countdown starts only if the server allows another.
     */
    @Override
    public void showRoomMessage(ZeGoRoomMsgBean response) {
        dismissProgress();
        radishTotalCount--;
        radishLeftCount--;
        liveFragment.sendGiftMessage(response);
        if (radishLeftCount == 0 && mRadishCircleProgressBar != null) {
            mRadishCircleProgressBar.setVisibility(View.GONE);
        } else {
            if (response.nextCanSend) {
                startRadishCountdown();
            }
        }
    }

    /**
     * Any failure stops the countdown; code -3 asks to bind a phone, -2 hides the circle, and
     * other codes show the message and restart the countdown.
     */
    @Override
    public void showAlert(String code, String msg) {

        dismissProgress();
        cancelRadish();
        if ("-3".equals(code)) {
            showBindPhonePrompt();
        } else if ("-2".equals(code)) {

            if (mRadishCircleProgressBar != null) {
                mRadishCircleProgressBar.setVisibility(View.GONE);
            }
        } else {
            ToastHelper.showToast(context, "" + msg);
            startRadishCountdown();
        }

    }

    /**
     * Only code 10001 prompts; answering no ends the live and opens the end screen, while yes
     * keeps streaming.
     */
    @Override
    public void showActivityLoadError(String code, String msg) {
        if ("10001".equals(code)) {
            DialogUtils.showTitledConfirmDialog(context, "\u6d3b\u52a8\u83b7\u53d6\u5f02\u5e38",
                    "\u83b7\u53d6\u6d3b\u52a8\u8fdb\u5ea6\u5931\u8d25\uff0c\u6682\u65f6\u65e0\u6cd5\u4e3a\u60a8\u5c55\u793a\u6d3b\u52a8\u5b8c\u6210\u60c5\u51b5\u3002\u5982\u679c\u7ee7\u7eed\u76f4\u64ad\uff0c\u60a8\u672c\u573a\u76f4\u64ad\u7684\u6570\u636e\u4ecd\u4f1a\u88ab\u7edf\u8ba1\u5230\u6d3b\u52a8\u4e2d\uff0c\u5e76\u8ba1\u7b97\u5b8c\u6210\u5ea6\u3002\u5728\u60a8\u4e0b\u6b21\u5f00\u64ad\u65f6\uff0c\u5c06\u4e3a\u60a8\u66f4\u65b0\u6d3b\u52a8\u5b8c\u6210\u60c5\u51b5\u3002\u662f\u5426\u7ee7\u7eed\u76f4\u64ad\uff1f",
                    "\u662f", "\u5426",
                    new DialogCallback() {
                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            LiveZeGoLiveEndActivity.start(context, liveFragment.getAnchorCustomerId(), liveFragment.getStreamId());
                            if (activity3 != null) {
                                activity3.finish();
                            }
                        }

                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }

                    });

        }
    }

    /**
     * Binding launches the phone-binding screen; giving up asks whether to keep taking part.
     */
    private void showBindPhonePrompt() {
        DialogUtils.showPersistentDialog(context,
                "\u5c0a\u656c\u7684\u7528\u6237\uff0c\u60a8\u8fd8\u672a\u7ed1\u5b9a\u624b\u673a\u53f7\uff0c\u6682\u65f6\u65e0\u6cd5\u53c2\u4e0e\u6d3b\u52a8\u3002",
                "\u7acb\u5373\u7ed1\u5b9a", "\u653e\u5f03\u5956\u54c1", new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        BindTelVerActivity.launch(context, "FLAG_BIND_MOBILE_RADISH");
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        DialogUtils.dismissDialog();
                        askRadishParticipation();
                    }
                });
    }

    /**
     * After binding, the pending reward is claimed for the signed-in user.
     */
    @Subscribe
    public void radishBindPhoneSuccess(Event.RadishBindPhoneSuccess struct) {
        DialogUtils.dismissDialog();
        presenter2.receiveRadish(LaiXiApplication.tokenCustomerId, targetCustomerId);
    }

    /**
     * The two answers send "1" or "0" to presenter2.requestRank with a loading indicator.
     */
    private void askRadishParticipation() {
        DialogUtils.showChoiceDialog(context,
                "\u662f\u5426\u7ee7\u7eed\u53c2\u4e0e\u201c\u770b\u76f4\u64ad\u9001\u80e1\u841d\u535c\u201d\u6d3b\u52a8\uff1f",
                "\u4ee5\u540e\u4e0d\u518d\u53c2\u4e0e", "\u4eca\u5929\u4e0d\u518d\u53c2\u4e0e", false, new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showLoading("\u6b63\u5728\u8bf7\u6c42\u4e2d...");
                        presenter2.requestRank(LaiXiApplication.tokenCustomerId, "1", this);
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showLoading("\u6b63\u5728\u8bf7\u6c42\u4e2d...");
                        presenter2.requestRank(LaiXiApplication.tokenCustomerId, "0", this);
                    }
                });
    }


    @Override
    public void dismissProgressOverride() {
        dismissProgress();
        ToastHelper.showToast(context, "\u64cd\u4f5c\u6210\u529f\uff01");
    }

    @Override
    public void showMute(String msg) {
        dismissProgress();
        ToastHelper.showToast(context, "" + msg);
    }

    /**
     * 萝卜活动倒计时
     */
    public void startRadishCountdown() {
        if (radishEnabled || mRadishCircleProgressBar == null) {
            return;
        }
        if ("1".equals(radishStatus) || (radishTotalCount == 0)) {
            mRadishCircleProgressBar.setVisibility(View.GONE);
            return;
        }
        if ((radishDisposable != null) && !radishDisposable.isDisposed()) {
            return;
        }
        radishMaxProgress = 600;
        mRadishCircleProgressBar.setVisibility(View.VISIBLE);
        mRadishCircleProgressBar.setProgress(0);
        mRadishCircleProgressBar.setMaxProgress(radishMaxProgress);
        mRadishCircleProgressBar.setOnClickListener(view -> onRadishClicked(view));
        Countdown.countdown(radishMaxProgress)
                .subscribe(new Observer() {

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(Object o) {
                        onTick((Integer) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so cancelRadish can stop it and so the running-check above sees
                        // it.
                        radishDisposable = d;
                    }

                    @SuppressLint("SetTextI18n")
                    public void onTick(Integer tick) {
                        if (mRadishCircleProgressBar != null) {
                            // Example: a tick value of 450 draws 150 of 600.
                            mRadishCircleProgressBar.setProgress(radishMaxProgress - tick);
                        }
                        radishProgress = tick;
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    // At the end the countdown is cancelled and a non-cancelable result dialog
                    // appears; confirming claims the reward.
                    @Override
                    public void onComplete() {
                        cancelRadish();

                        if (mRadishCircleProgressBar != null) {
                            mRadishCircleProgressBar.setVisibility(View.GONE);
                        }

                        radishResultDialog = RadishAtyResultDialogFragment.newInstanceWithCount(0, 0);
                        radishResultDialog.setCancelable(false);
                        radishResultDialog.show(getFragmentManager(), "");
                        radishResultDialog.setConfirmListener(() -> sendRadish());
                    }

                    private void sendRadish() {
                        presenter2.receiveRadish(viewerCustomerId, targetCustomerId);
                        showLoading("\u6b63\u5728\u8d60\u9001\u841d\u535c...");
                    }
                });
    }

    /**
     * Shows the result dialog with the current tick, cancelable, and records the click.
     */
    @SensorsDataInstrumented
    private void onRadishClicked(View v) {
        radishResultDialog = RadishAtyResultDialogFragment.newInstanceWithCount(1, radishProgress);
        radishResultDialog.setCancelable(true);
        radishResultDialog.show(getFragmentManager(), "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stores the round's status and counts, then starts the countdown; repeat calls are ignored
     * until radishRequesting is cleared.
     */
    public void startRadish(String status, int leftCount, int totalCount) {
        if (radishRequesting) {
            return;
        }
        radishStatus = status;
        radishLeftCount = leftCount;
        radishTotalCount = totalCount;
        startRadishCountdown();
        radishRequesting = true;
    }

    /**
     * Skipped when the view is already unbound.
     */
    public void setMicButtonVisible(boolean canLinkMic) {
        if (mImgBtnMicrophone != null) {
            mImgBtnMicrophone.setVisibility(canLinkMic ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Posted so the top bar has a measured height. Example: a 300 px bar gives a top margin of 320
     * px; the left margin is 14 dp, and both become the saved defaults.
     */
    public void updateNoticePosition() {
        rlLiveTop.post(() -> applyNoticeMargins());
    }

    private void applyNoticeMargins() {
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) mNoticeDragView.getLayoutParams();
        noticeTopMargin = margins.topMargin = (rlLiveTop.getMeasuredHeight() + 20);
        noticeLeftMargin = margins.leftMargin = com.blankj.utilcode.util.ConvertUtils.dp2px(14.0f);
    }

    /**
     * Collision is tested against the delete strip's rectangle.
     */
    public boolean isOverDeleteArea(View view) {
        return DragView.isCollsionWithRect(view, deleteDragArea);
    }

    public boolean isOverDragArea(View view) {
        return DragView.isCollsionWithRect(view, canDragArea);
    }

    /**
     * Picks the delete label by drag type, then restores the red style in every case, undoing the
     * green style set for the config listener.
     */
    public void onDragStateChanged(boolean isDragMoreRect, int dragType) {
        if (isDragMoreRect) {
            switch (dragType) {
                case 0:
                    mTvDeleteArea.setText("\u62d6\u62fd\u5230\u6b64\u5904\u5220\u9664\u516c\u544a");
                    break;
                case 1:
                case 2:
                    mTvDeleteArea.setText("\u62d6\u62fd\u5230\u6b64\u5904\u5220\u9664\u97f3\u6548");
                    break;
                default:
                    break;
            }
        }
        mTvDeleteArea.setTextColor(getResources().getColor(R.color.brickRedColor));
        deleteDragArea.setBackgroundResource(R.drawable.shape_red_line);
        deleteDragArea.setVisibility(isDragMoreRect ? View.VISIBLE : View.INVISIBLE);
        canDragArea.setVisibility(isDragMoreRect ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Scales the delete label between 1.0 and 1.2 over 200 ms and records the state in
     * isDeleteHover.
     */
    public void animateDeleteArea(boolean overArea) {
        if (overArea) {
            isDeleteHover = true;
            ObjectAnimator.ofFloat(mTvDeleteArea, "scaleX", 1.0f, 1.2f).setDuration(200L).start();
            ObjectAnimator.ofFloat(mTvDeleteArea, "scaleY", 1.0f, 1.2f).setDuration(200L).start();
        } else {
            isDeleteHover = false;
            ObjectAnimator.ofFloat(mTvDeleteArea, "scaleX", 1.2f, 1.0f).setDuration(200L).start();
            ObjectAnimator.ofFloat(mTvDeleteArea, "scaleY", 1.2f, 1.0f).setDuration(200L).start();
        }
    }

    /**
     * Removes the notice locally, reports zero position, restores the default margins, and clears
     * it on the server with empty strings.
     */
    public void clearNotice() {
        mNoticeDragView.setVisibility(View.GONE);
        mTvNoticeContent.setText("");
        liveFragment.updateLinkMicExtra(new double[]{0.0, 0.0});
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mNoticeDragView.getLayoutParams();
        lp.topMargin = noticeTopMargin;
        lp.leftMargin = noticeLeftMargin;
        presenter2.updateNotice(targetCustomerId, LaiXiApplication.tokenCustomerId, liveFragment.streamId, "", "", "", this);
    }

    /**
     * The content must be a ShortMusicBean; placement is posted so the chip's measured width is
     * known.
     */
    private void showShortMusicAt(Object content, View anchor, int left, int top) {
        mDragView.setVisibility(View.VISIBLE);
        ShortMusicBean musicBean = (ShortMusicBean) content;
        mTvShortMusicName.setText(musicBean.getMaterialName());
        mDragView.setDragContent(content);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mDragView.getLayoutParams();
        mDragView.post(() -> onDragViewLaidOut(left, top, lp));
    }

    private void onDragViewLaidOut(int left, int top, ViewGroup.MarginLayoutParams lp) {
        placeDragView(left, top, lp);
    }

    /**
     * Example: on a 1080 px screen a 300 px chip dropped at 900 is moved to 780 so it stays on
     * screen; it then pops in from 0.2 scale over 300 ms.
     */
    private void placeDragView(int leftMargin, int topMargin, ViewGroup.MarginLayoutParams lp) {
        int width = mDragView.getMeasuredWidth();
        if (width + leftMargin > com.blankj.utilcode.util.ScreenUtils.getScreenWidth()) {
            lp.leftMargin = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - width;
        } else {
            lp.leftMargin = leftMargin;
        }
        lp.topMargin = topMargin;
        mDragView.setLayoutParams(lp);

        ObjectAnimator.ofFloat(mDragView, "scaleX", 0.2f, 0.5f, 1.0f).setDuration(300L).start();
        ObjectAnimator.ofFloat(mDragView, "scaleY", 0.2f, 0.5f, 1.0f).setDuration(300L).start();
    }

    /**
     * liveFragment.isPlaying blocks overlapping sounds and is shared with the parent; a downloaded
     * mp3 named after the material is played before the remote URL.
     */
    private void playShortMusic(ShortMusicBean bean) {
        if (liveFragment.isPlaying) {
            showClickTooFastTip();
            return;
        }

        liveFragment.isPlaying = true;
        MusicCacheHelper.record(bean);
        EventBus.getDefault().post(new Event.PlayMusicEndEvent());
        // 优先播放本地已下载的音效
        File file = new File(FileUtils2.getZegoLiveMaterialDir(context), bean.getMaterialName() + ".mp3");
        if (file.exists()) {
            liveFragment.mediaPlayer.start(file.getAbsolutePath(), false);
        } else {
            liveFragment.mediaPlayer.start(bean.getMaterialUrl(), false);
        }
    }

    /**
     * 8 is the value of View.GONE, so both network-error views are hidden before the end fragment
     * replaces the container.
     */
    public void showPlayerEnd(String customerId, String title, String desc, ZeGoLiveDetailBean info, boolean isExitActivity
            , PlayerPlayEndFragment.FollowListener listener) {
        liveFragment.setNetErrorVisibility(8, 8);
        mPlayerEndContainer.setVisibility(View.VISIBLE);
        playEndFragment = PlayerPlayEndFragment.newInstance(customerId, title, desc, info, isExitActivity).setFollowListener(listener);
        FragmentUtils.replace(getChildFragmentManager(), playEndFragment, R.id.player_end_container);
    }

    /**
     * Shown when a sound is tapped while another still plays.
     */
    public void showClickTooFastTip() {
        DialogUtils.showInfoDialog(context,
                "\u60a8\u70b9\u51fb\u7684\u592a\u5feb\u4e86\uff0c\n\u8bf7\u7b49\u5f85\u97f3\u6548\u64ad\u653e\u5b8c\u540e\u518d\u70b9\u51fb\u3002",
                "\u597d\u7684", new DialogCallback() {
                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }

                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
    }

    /**
     * Relies on the frame animation drawable set in initView.
     */
    public void startVolumeAnim() {
        if (ivShortMusicVolume != null) {
            ((AnimationDrawable) ivShortMusicVolume.getDrawable()).start();
        }
    }

    /**
     * Resets to the first frame before stopping, so the icon rests in its idle frame.
     */
    public void stopVolumeAnim() {
        if (ivShortMusicVolume != null) {
            AnimationDrawable animation = (AnimationDrawable) ivShortMusicVolume.getDrawable();
            animation.selectDrawable(0);
            animation.stop();
        }
    }

    /**
     * Anchor info from showLiveStart; relation 0 means the viewer does not follow, which drives
     * the follow button and the quit dialog.
     */
    private ZeGoLiveDetailBean anchorDetail;

    /**
     * These contract callbacks are left empty; this view takes no action on them.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void showActivity(LiveActivityBean response) {

    }

    @Override
    public void showLiveDetail(ZeGoLiveDetailBean response) {

    }

    @Override
    public void showLiveDetailHint(String msg) {

    }

    @Override
    public void showFollowHint(String msg) {

    }

    /**
     * Notified by showRoomTitle after an unfollow succeeds.
     */
    public interface FocusCancelListener {
        void cancelFocusSuccess();
    }

    /**
     * Notified after a follow succeeds; showFollowSuccess passes the relation as a string and
     * showStatus passes the result code.
     */
    public interface FocusAddListener {
        void addFocusSuccess(String isFocus);
    }
}
