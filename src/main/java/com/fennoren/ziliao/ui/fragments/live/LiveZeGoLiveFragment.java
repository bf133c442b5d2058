/*
 * Runs one ZegoLiveRoom session in one of two roles, chosen by liveType. With 0 it previews the
 * camera, has the presenter set up the live and then publishes. With 1 it checks the network, runs
 * a server live check and plays the stream whose extra info has "first" true. LiveZeGoPresenter
 * makes the server and SDK calls and answers through the LiveContract.View2 methods, and the ZEGO
 * callbacks registered in initData bring stream, quality and message events back here. The child
 * LiveZeGoChatControlFragment shows chat and receives each room message once its send succeeds,
 * while LinkMicManager holds the link-mic queue; releaseLive tears everything down in
 * onDestroyView.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FragmentUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.keyboard.PlaybackListener;
import com.fennoren.ziliao.keyboard.PlayerControlListener;
import com.fennoren.ziliao.linkmic.LinkMicManager;
import com.fennoren.ziliao.linkmic.LinkMicMessageHandler;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.LoginOutEvent;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.LinkMicBean;
import com.fennoren.ziliao.bean.LinkMicModeBean;
import com.fennoren.ziliao.bean.LiveActivityBean;
import com.fennoren.ziliao.bean.LiveCoverBean;
import com.fennoren.ziliao.bean.NimPushBean;
import com.fennoren.ziliao.bean.ZeGoLiveCheckBean;
import com.fennoren.ziliao.bean.zego.CustomCommandBean;
import com.fennoren.ziliao.bean.zego.DanMuKuBean;
import com.fennoren.ziliao.bean.zego.LiveChatBean;
import com.fennoren.ziliao.bean.zego.ZeGoLiveDetailBean;
import com.fennoren.ziliao.bean.zego.ZeGoLivePublishBean;
import com.fennoren.ziliao.bean.zego.ZeGoRoomMsgBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.dao.LiveGiftDao;
import com.fennoren.ziliao.lib.danmuku.model.painter.R2LPainter;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.activities.live.LiveZeGoEditCoverActivity;
import com.fennoren.ziliao.ui.activities.live.LiveZeGoLiveEndActivity;
import com.fennoren.ziliao.ui.activities.me.BindTelVerActivity;
import com.fennoren.ziliao.ui.dialogs.FaceUnityBeautyDialogFragment;
import com.fennoren.ziliao.ui.dialogs.LinkMicCountDownTimerDialogFragment;
import com.fennoren.ziliao.ui.mvp.contract.LiveContract;
import com.fennoren.ziliao.ui.mvp.presenter.LiveZeGoPresenter;
import com.fennoren.ziliao.ui.widgets.zego.ViewLive;
import com.fennoren.ziliao.ui.widgets.zego.ZeGoLivePublishView;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.DelayedTimer;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.NetworkUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.av.AvConfigManager;
import com.fennoren.ziliao.util.zego.ChatUrlBuilder;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.opensource.svgaplayer.SVGAImageView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;
import com.zego.zegoliveroom.entity.ZegoPublishStreamQuality;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUser;
import com.zego.zegoliveroom.entity.ZegoUserState;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the sink for the presenter contract, the publish view, the media player and
 * every ZEGO callback set. Player, publisher and room callbacks are shared by both roles, so most
 * handlers branch on liveType inside.
 */
public class LiveZeGoLiveFragment extends BaseFragment implements PlaybackListener, PlayerControlListener, LiveContract.View2,
        ZeGoLivePublishView.PublishViewControlListener, IZegoMediaPlayerCallback,
        IZegoLivePlayerCallback, IZegoLivePublisherCallback, IZegoRoomCallback, IZegoIMCallback {
    private static final String TAG = LiveZeGoLiveFragment.class.getCanonicalName();
    /**
     * Static, so it is shared by all instances and outlives this fragment. Only
     * showNetworkPoorDialog assigns it, always to true, and only for liveType 0.
     */
    public static boolean isNetworkPoor = false;
    protected boolean isLinkMicDisabled = false;
    /**
     * These Bundle keys are written by newInstance. newInstanceWithLinkMic uses the literal keys
     * "anchorLevelFlag" and "anchor_info" instead, and onCreate reads whichever set matches
     * liveType.
     */
    private static final String ARG_TYPE = "param1";
    private static final String ARG_STREAM_ID = "param2";
    private static final String ARG_EXTRA = "param3";
    /**
     * 0 selects the publishing path and 1 the playing path in nearly every method. It stays 0 when
     * the fragment was created without arguments.
     */
    private int liveType;
    @BindView(R.id.tv_count_down)
    TextView mTvCountDown;
    @BindView(R.id.tv_live_net_error_tips)
    TextView mTvLiveNetError;
    @BindView(R.id.pb_live_net_error)
    ProgressBar mPbLiveNetError;
    @BindView(R.id.view_live)
    ViewLive mViewLive;
    /**
     * Toggled by switchCamera and passed to setFrontCam. configurePreview uses the separate
     * frontCamEnabled flag instead, so the two can disagree.
     */
    private boolean isFrontCamera = true;
    /**
     * showStatusDialog sets it while link-mic is active, and it is published as the
     * isCheckCloseStream stream extra. onLinkMicEnded turns it into "1" or "0" for
     * presenter.stopLinkMic and then clears it, so each link-mic session starts false.
     */
    private boolean isCloseStreamChecked = false;
    @BindView(R.id.view_zg_live_publish)
    ZeGoLivePublishView mZeGoLivePublishView;
    /**
     * Starts as ChatUrlBuilder.buildStreamId() plus streamSuffix. For the playing role,
     * onStreamAdded overwrites it with the id of the stream flagged "first", so from then on it
     * names the played stream rather than one this device publishes.
     */
    protected String streamId = null;
    protected String roomId = null;
    /**
     * Passed as the last argument of startPublishing in startRadishCountdownInternal.
     * requestLiveStart sets 0 for type 2 and 4 otherwise, and onPublishStateUpdate shows the mic
     * button only when it is 0.
     */
    protected int publishFlags = 4;
    /**
     * Captured once in onCreate and used for finishing and as getActivity2. Almost every finish
     * call checks it for null first.
     */
    private Activity hostActivity;
    @BindView(R.id.img_live_bg)
    ImageView mImgLiveBg;
    @BindView(R.id.fl_container)
    FrameLayout mFlControlContainer;
    @BindView(R.id.view_touch_dismiss_filter)
    View mViewTouchDismiss;
    @BindView(R.id.img_switch_live_tip)
    ImageView imgSwitchLiveTip;
    /***
     * 聊天控制
     */
    public LiveZeGoChatControlFragment chatControlFragment;
    private LiveContract.Presenter presenter;
    public ZegoLiveRoom zegoRoom;
    public ZegoMediaPlayer mediaPlayer;
    public boolean isPlaying;
    /**
     * Nothing here assigns it for liveType 0, so it stays "" there. For liveType 1, onCreate reads
     * it from ARG_EXTRA, but joinRoom overwrites it with the anchor id. After that it is the
     * target of chat, audience reports, link-mic stops and warnings.
     */
    private String roomCustomerId = "";
    protected LinkedList<ViewLive> viewLiveList = new LinkedList<>();
    public long maxWaitSeconds = 60 * 3;
    /**
     * Counted by onTick only while isForeground is true. checkWifiAndJoin resets it to 0 each time
     * it restarts the timer.
     */
    public long elapsedSeconds;
    /**
     * showCover first fills it with the sys* fields, and showShareResult later replaces it with
     * the bean it receives. presenter.startLive gets whichever object is current one second after
     * publishing succeeds.
     */
    private ZeGoLivePublishBean publishBean;
    @BindView(R.id.tv_live_player_reconnect)
    TextView mTvLivePlayerReconnect;
    @BindView(R.id.img_svg_animation)
    SVGAImageView mSVGAImageView;
    /**
     * Read from "anchor_info" only when liveType is not 1. It becomes the share link and the
     * initial cover, and when non-empty it is the cover URL sent to updateLiveInfo instead of the
     * user's photo.
     */
    private String anchorInfo;
    public LinkMicManager linkMicManager;

    /**
     * 是否前后台切换
     */
    private boolean isForeground = true;
    /**
     * onStop sets it when the app went to the background or isToTakePhoto is set. onResume uses it
     * to send stream status 5 (liveType 0) or 6 (liveType 1 with link-mic active), then clears it,
     * so the status goes out once per pause.
     */
    private boolean isBackgroundPaused;
    /**
     * Set by the first successful onPublishStateUpdate and never cleared in this class. It also
     * gates the status broadcasts in onResume and the stopPublishing call in releaseLive.
     */
    public boolean isPublishStarted;
    /**
     * audienceStartPublishing builds it from roomCustomerId and the current user id.
     * handleStreamRemoved blanks it for liveType 0 when a non-first stream leaves, and
     * onVideoSizeChangedTo compares incoming ids against it.
     */
    public String linkMicStreamId;
    /**
     * "-L" plus the milliseconds at initView. It is kept so every regenerated streamId (retry
     * click, poor-network restart) carries the same tail: a base id B becomes B-L followed by
     * those millis each time.
     */
    private String streamSuffix;
    /**
     * Gates the waiting-count text in onPublishStateUpdate, and is published as
     * anchorLinkMicEnable by updateLinkMicExtra.
     */
    protected boolean anchorLinkMicEnable;
    /**
     * startLive saves it before the WiFi prompt, so requestLiveStart can read actId from inside
     * the dialog callback. onPublishStateUpdate later loads it into the chat fragment's activity
     * page.
     */
    private LiveActivityBean liveActivity;
    /**
     * Read from "anchorLevelFlag" for liveType other than 1, and handed to the publish view's
     * initLinkMicEnable.
     */
    private LinkMicModeBean linkMicMode;
    /**
     * 是否启用前置摄像头 默认true
     */
    public boolean frontCamEnabled = true;
    /**
     * closeSendGift, totalCount and dayCut are copied from the LiveCoverBean in showCover. They
     * are passed to chatControlFragment.startRadish each time a stream plays successfully.
     */
    private String closeSendGift;
    private int totalCount;
    private int dayCut;
    /***
     * 连麦弹框
     */
    private LinkMicCountDownTimerDialogFragment countDownDialog;
    /**
     * Created lazily on the first poor-network prompt and reused afterwards. A repeat only
     * re-shows it when it is not already showing, so prompts never stack.
     */
    private MaterialDialog warningDialog;
    private boolean isStreamPublished;
    /**
     * One-second RxJava interval started by checkWifiAndJoin. The previous one is disposed before
     * a new one starts, and releaseLive disposes the last one.
     */
    private Disposable timerDisposable;
    private String infoFlagValue;
    /**
     * actUrl and landingUrl come from showCover. onPlayStateUpdate loads an activity page only
     * when both are non-empty.
     */
    private String actUrl;
    private String landingUrl;
    /**
     * True once onStreamAdded saw at least one stream, and onResume replays streamId only while it
     * holds. setStreamCount, onDisconnect and an empty stream list clear it.
     */
    private boolean isAudienceStreamReady;
    /**
     * For liveType 0, initView sets it to the current user's token id. For liveType 1 it starts as
     * ARG_STREAM_ID and joinRoom resets it. onRecvCustomCommand only acts on commands whose roomID
     * equals it.
     */
    private String anchorCustomerId;
    /**
     * Created in initView, so the message builders and sendStreamStatus must not run before
     * initView.
     */
    private Gson gson;

    public String getStreamId() {
        return streamId;
    }

    public String getAnchorCustomerId() {
        return anchorCustomerId;
    }

    public SVGAImageView getSvgaImageView() {
        return mSVGAImageView;
    }

    /**
     * Builds the argument set that onCreate reads in its liveType == 1 branch: param2 becomes
     * anchorCustomerId and extra becomes roomCustomerId. For any other param1 these keys are
     * stored but not read.
     */
    public static LiveZeGoLiveFragment newInstance(int param1, String param2, String extra) {
        LiveZeGoLiveFragment fragment = new LiveZeGoLiveFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, param1);
        args.putString(ARG_STREAM_ID, param2);
        args.putString(ARG_EXTRA, extra);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the LinkMicModeBean and the anchor info under the keys onCreate reads when liveType
     * is not 1. Passing 1 here leaves anchorCustomerId and roomCustomerId null, because
     * ARG_STREAM_ID and ARG_EXTRA are absent.
     */
    public static LiveZeGoLiveFragment newInstanceWithLinkMic(int param1, String param2, LinkMicModeBean extra1) {
        LiveZeGoLiveFragment fragment = new LiveZeGoLiveFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, param1);
        args.putSerializable("anchorLevelFlag", extra1);
        args.putString("anchor_info", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads arguments only. The SDK room, presenter and stream id are created later in initView,
     * so nothing here touches zegoRoom.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        if (getArguments() != null) {
            liveType = getArguments().getInt(ARG_TYPE);
            if (liveType == 1) {
                anchorCustomerId = getArguments().getString(ARG_STREAM_ID);
                roomCustomerId = getArguments().getString(ARG_EXTRA);
            } else {
                anchorInfo = getArguments().getString("anchor_info");
                linkMicMode = (LinkMicModeBean) getArguments().getSerializable("anchorLevelFlag");
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_ze_go_live, container, false);
    }

    /**
     * The order matters. streamId must exist before mZeGoLivePublishView.init receives it, and the
     * presenter and zegoRoom must exist before startPreview or checkWifiAndJoin uses them.
     * LinkMicManager also needs zegoRoom. For liveType 0 a ZegoMediaPlayer is created whose events
     * land in onPlayStart and its siblings, the publish view is shown and the camera previews into
     * mViewLive. Otherwise the join flow begins at once. The chat fragment is attached last, so a
     * synchronous joinRoom on WiFi reaches it before it is added.
     */
    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        super.initView();
        if (liveType == 0) {
            mediaPlayer = new ZegoMediaPlayer();
            mediaPlayer.init(1);
            mediaPlayer.setCallback(this);
        }
        chatControlFragment = LiveZeGoChatControlFragment.newInstance(liveType, roomCustomerId);
        chatControlFragment.setShareLink(anchorInfo);
        viewLiveList.add(mViewLive);
        gson = new Gson();
        streamId = ChatUrlBuilder.buildStreamId();
        // For example, if buildStreamId returns B, streamId becomes B-L followed by the current
        // millis. Later regenerations append this same suffix.
        streamSuffix = "-L" + System.currentTimeMillis();
        streamId = streamId + streamSuffix;
        presenter = new LiveZeGoPresenter(this);
        zegoRoom = AvConfigManager.getInstance().getZegoRoom();
        zegoRoom.setRoomConfig(true, true);
        linkMicManager = new LinkMicManager(zegoRoom, liveType, context);
        linkMicManager.setPlayerControlListener(this);
        linkMicManager.setPlaybackListener(this);
        if (liveType == 0) {
            // On the publishing side the anchor is the logged-in user, so its token id is used.
            anchorCustomerId = LaiXiApplication.tokenCustomerId;
            mFlControlContainer.setVisibility(View.GONE);
            mZeGoLivePublishView.setVisibility(View.VISIBLE);
            mImgLiveBg.setVisibility(View.GONE);
            mZeGoLivePublishView.init(this, streamId);
            mZeGoLivePublishView.initLiveCover(anchorInfo);
            mZeGoLivePublishView.initLinkMicEnable(linkMicMode);
            presenter.startPreview(zegoRoom, mViewLive.getTextureView());
        } else {
            checkWifiAndJoin(anchorCustomerId);
        }
        bindChatFragment();
    }

    private void bindChatFragment() {
        FragmentUtils.add(getChildFragmentManager(), chatControlFragment, R.id.fl_container);
    }

    /**
     * Entry point of the playing flow. With no network it shows the retry text and returns without
     * starting the timer. Otherwise it restarts the one-second timer, and on a non-WiFi connection
     * it asks first: continuing calls joinRoom, cancelling finishes the host activity.
     */
    @SuppressLint("CheckResult")
    public void checkWifiAndJoin(String anchor) {
        if (mFlControlContainer != null) {
            mFlControlContainer.setVisibility(View.GONE);

        }
        //检测网络
        if (!NetworkUtil.isNetworkAvailable(context)) {
            setNetErrorVisibility(View.VISIBLE, View.GONE);
            if (mTvLivePlayerReconnect != null) {
                mTvLivePlayerReconnect.setVisibility(View.GONE);
            }
            return;
        }
        // Reset before the new subscription, so elapsedSeconds counts from this join attempt.
        elapsedSeconds = 0;
        // Without this dispose, a second call would leave two intervals both incrementing
        // elapsedSeconds.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribe(tick -> onTick(tick));
        if (!NetworkUtil.isWifiConnected(context)) {
            DialogUtils.showConfirmDialog(context,
                    "温馨提示",
                    "你在非WiFi环境下，是否继续？",
                    "继续",
                    "取消",
                    false, new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            joinRoom(anchor);
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (hostActivity != null) {
                                hostActivity.finish();
                            }
                        }
                    });
            return;
        }

        joinRoom(anchor);
    }

    /**
     * The tick value is ignored; only visible seconds are counted. For example, 10 ticks with 4 of
     * them spent in the background leave elapsedSeconds at 6.
     */
    private void onTick(Long aLong) throws Exception {
        if (isForeground) {
            elapsedSeconds++;
        }
    }

    /**
     * Shows the background and resets chat room state before asking the server whether this user
     * may watch. The result comes back later through the View2 methods, not from this call.
     */
    private void joinRoom(String anchor) {
        mFlControlContainer.setVisibility(View.GONE);
        showLiveBackground();
        chatControlFragment.resetRoomState();
        /**
         * 先停止播放
         */
        stopPlayingIfNeeded(!TextUtils.isEmpty(streamId));
        // The stream stop above uses the previous streamId, so it must run before the ids switch.
        // Both ids now hold the anchor, and roomCustomerId is what chat, audience reports and
        // warnings target.
        anchorCustomerId = anchor;
        roomCustomerId = anchorCustomerId;
        if (chatControlFragment != null) {
            chatControlFragment.setTargetCustomerId(roomCustomerId);
            chatControlFragment.setRadishEnabled(false);
        }
        /**
         * 检测登录开启直播
         */
        presenter.submitLiveCheck(anchor, LaiXiApplication.tokenCustomerId, roomCustomerId, this);
    }

    /**
     * Switches from the setup screen to the live overlay: shows the chat container and hides the
     * publish view and the background image. The null check is on the container only, so before
     * binding nothing happens.
     */
    private void showLiveControls() {
        if (mFlControlContainer != null) {
            mFlControlContainer.setVisibility(View.VISIBLE);
            chatControlFragment.updateNoticePosition();
            mZeGoLivePublishView.setVisibility(View.GONE);
            mImgLiveBg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
    }


    /**
     * Re-enables the camera, and for liveType 1 replays streamId if a stream was ready. If
     * publishing had started and onStop recorded a background pause, it broadcasts status 5 with
     * streamId (liveType 0) or status 6 with linkMicStreamId (liveType 1 with link-mic active).
     * Both flags are cleared at the end.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onResume() {
        super.onResume();
        if (zegoRoom != null) {
            // When returning from taking a photo (and not on the first resume), the camera is
            // switched off before the unconditional re-enable below.
            if (LaiXiApplication.isToTakePhoto && !firstResume) {
                zegoRoom.enableCamera(false);
            }
            zegoRoom.enableCamera(true);
        }
        // 重新进行拉流
        isForeground = true;
        if (liveType == 1) {
            if (isAudienceStreamReady) {
                playStream(streamId);
            }
        }
        //主播重进
        if (liveType == 0) {
            if (isPublishStarted && isBackgroundPaused) {
                sendStreamStatus(LaiXiApplication.tokenCustomerId, 5, streamId);
            }
        } else {
            if (isPublishStarted) {
                if (linkMicManager != null && linkMicManager.isLinkMicActive()) {
                    if (isBackgroundPaused) {
                        sendStreamStatus(LaiXiApplication.tokenCustomerId, 6, linkMicStreamId);
                    }
                }
            }
        }
        isBackgroundPaused = false;
        LaiXiApplication.isToTakePhoto = false;
    }

    private void stopPreviewView() {
        zegoRoom.stopPreview();
        zegoRoom.setPreviewView(null);
    }

    /**
     * Counterpart of onResume. The camera goes off and a pause is recorded only when the host
     * reports the app is in the background or a photo is being taken. The playing role always
     * stops its stream here, and onResume restarts it. hostActivity is cast to BaseActivity, so
     * the host must be one.
     */
    @Override
    public void onStop() {
        super.onStop();
        // The cast needs hostActivity to be a BaseActivity; any other host type throws
        // ClassCastException here.
        if (((BaseActivity) hostActivity).isAppInBackground() || LaiXiApplication.isToTakePhoto) {
            isBackgroundPaused = true;
            zegoRoom.enableCamera(false);
        }
        // 停止拉流
        isForeground = false;
        if (liveType == 1) {
            if (!TextUtils.isEmpty(streamId)) {
                zegoRoom.stopPlayingStream(streamId);
            }
        }
    }

    /**
     * Makes this fragment the sink of every ZEGO callback on the shared room object.
     * showNetworkPoorDialog calls it again after logoutRoom, so the same listeners are re-attached
     * before the new login. Device errors are only logged.
     */
    @Override
    protected void initData() {
        super.initData();
        mZeGoLivePublishView.setPublishViewControlListener(this);
        zegoRoom.setZegoLivePublisherCallback(this);
        zegoRoom.setZegoLivePlayerCallback(this);
        zegoRoom.setZegoIMCallback(this);
        zegoRoom.setZegoRoomCallback(this);
        zegoRoom.setZegoDeviceEventCallback((deviceName, errorCode) -> logDeviceError(deviceName, errorCode));
    }

    private static void logDeviceError(String s, int i) {
        Log.e("TAG", "onDeviceError:  s = " + s + "   i=  " + i);
    }

    /**
     * The switch-tip image is dismissed for good by storing false under "switch_live_tip", the key
     * onPlayStateUpdate checks. The net-error text acts as a retry button. The publishing role
     * builds a fresh streamId with the old suffix and logs in again. The playing role leaves
     * link-mic, logs out and repeats the live check. In both cases the progress bar replaces the
     * text until a callback clears it.
     */
    @OnClick({R.id.img_switch_live_tip, R.id.tv_live_net_error_tips})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_switch_live_tip:
                imgSwitchLiveTip.setVisibility(View.GONE);
                PrefsHelper.putBoolean(context, "switch_live_tip", false);
                break;
            case R.id.tv_live_net_error_tips:
                if (liveType == 0) {
                    // 生成新的带了时间截的id新推流
                    streamId = ChatUrlBuilder.buildStreamId() + streamSuffix;
                    presenter.loginRoom(zegoRoom, anchorCustomerId, roomId, 1);
                } else {
                    // Any exception from the link-mic or logout step is printed and ignored, so
                    // the live check below still runs.
                    try {
                        if (linkMicManager.isLinkMicActive()) {
                            chatControlFragment.toggleLinkMic(false);
                        }
                        zegoRoom.logoutRoom();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //观众重新拉流
                    presenter.submitLiveCheck(anchorCustomerId, LaiXiApplication.tokenCustomerId, roomCustomerId, this);
                }
                setNetErrorVisibility(View.GONE, View.VISIBLE);
                break;
        }
    }

    /**
     * Sets the retry text and the progress bar independently. Callers pass (VISIBLE, GONE) for an
     * error, (GONE, VISIBLE) while retrying, and (GONE, GONE) when healthy. The null checks let it
     * run when the views are not bound.
     */
    public void setNetErrorVisibility(int textViewVisibility, int progressBarVisibility) {
        if (mTvLiveNetError != null) {
            mTvLiveNetError.setVisibility(textViewVisibility);
        }

        if (mPbLiveNetError != null) {
            mPbLiveNetError.setVisibility(progressBarVisibility);
        }

    }

    /**
     * Replaces the presenter created in initView. A null argument throws NullPointerException from
     * Preconditions.
     */
    @Override
    public void setPresenter(LiveContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public Activity getActivity2() {
        return hostActivity;
    }

    //得到直播的ID 推流的时候就需要使用
    @Override
    public void showCover(String roomId, LiveCoverBean liveCoverBean) {
        // Copies the sys* fields into a fresh publishBean. Only if ZegoLiveRoom.setUser accepts
        // the current user does it init the chat room, update the share link, call
        // presenter.startPublishing with roomId and 2, and store the gift and activity fields that
        // onPlayStateUpdate uses. A rejected setUser only shows a toast.
        publishBean = new ZeGoLivePublishBean();
        publishBean.sysSwitch = liveCoverBean.sysSwitch;
        publishBean.sysTime = liveCoverBean.sysTime;
        publishBean.sysType = liveCoverBean.sysType;
        setNetErrorVisibility(View.GONE, View.GONE);
        if (ZegoLiveRoom.setUser(LaiXiApplication.tokenCustomerId, LaiXiApplication.ub.nickName)) {
            chatControlFragment.initRoom(roomCustomerId);
            chatControlFragment.setShareLink(liveCoverBean.liveCoverUrl);
            presenter.startPublishing(zegoRoom, roomId, 2);
            closeSendGift = liveCoverBean.closeSendGift;
            totalCount = liveCoverBean.totalCnt;
            dayCut = liveCoverBean.dayCut;
            actUrl = liveCoverBean.actUrl;
            landingUrl = liveCoverBean.landingUrl;
        } else {
            ToastHelper.showToast(context, "直播异常，请重试");
        }
    }


    /**
     * Handles a failed join. It always switches to the overlay with the background and inits chat,
     * then picks a reaction by errCode. "-24" shows the room-end dialog only when the returned
     * streamId equals roomCustomerId. "-25" and "-26" show fixed notices, and any other code
     * exposes the retry text. The parameter streamId shadows the field, and any exception is
     * printed and swallowed.
     */
    @Override
    public void showDialog(String streamId, String errCode, String errMsg) {
        try {
            setNetErrorVisibility(View.GONE, View.GONE);
            //结束主播操作
            showLiveControls();
            showLiveBackground();
            chatControlFragment.initRoom(roomCustomerId);
            if ("-24".equals(errCode)) {
                if (streamId.equals(roomCustomerId)) {
                    if (chatControlFragment != null && mImgLiveBg != null) {
                        chatControlFragment.showRoomEndDialog("直播结束", "关注TA订阅下次直播通知", false);
                    }
                }
            } else if ("-25".equals(errCode)) {
                //被拉黑了
                chatControlFragment.showRoomEndDialog("温馨提示", "您已被拉黑了。", false);
            } else if ("-26".equals(errCode)) {
                chatControlFragment.showRoomEndDialog("温馨提示", "您已被踢出房间", false);
            } else {
                setNetErrorVisibility(View.VISIBLE, View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void showLiveBackground() {
        if (mImgLiveBg != null) {
            mImgLiveBg.setVisibility(View.VISIBLE);
        }
    }

    public void stopPlaying() {
        if (!TextUtils.isEmpty(streamId)) {
            zegoRoom.stopPlayingStream(streamId);
        }
    }

    /**
     * Reports audience state "1" before looking at the array. In a non-empty list each extraInfo
     * is parsed as JSON. The entry with first true has its config applied, becomes streamId and is
     * played; the others go to the chat fragment as link-mic streams. An empty or null list is
     * treated as the live having ended. Invalid JSON in one entry throws out of the loop, so later
     * entries are skipped.
     */
    @Override
    public void onStreamAdded(ZegoStreamInfo[] resArray) {
        setNetErrorVisibility(View.GONE, View.GONE);
        LogUtil.logInfo("拉流信息：" + Arrays.toString(resArray));
        presenter.reportAudienceState(LaiXiApplication.tokenCustomerId, roomCustomerId, "1", "" + AppConfig.appId, "" + AppConfig.appSign, this);
        try {
            if (resArray != null && resArray.length > 0) {
                isAudienceStreamReady = true;
                for (ZegoStreamInfo streamInfo : resArray) {
                    JSONObject jsonObj = new JSONObject(streamInfo.extraInfo);
                    boolean isAnchorStream = jsonObj.optBoolean("first", false);
                    if (isAnchorStream) {
                        handleFirstStreamInfo(streamInfo);
                        streamId = streamInfo.streamID;
                        playStream(streamId);
                    } else {
                        // 连麦互动
                        chatControlFragment.onStreamAdded(streamInfo);
                    }
                }
            } else {
                isAudienceStreamReady = false;
                showLiveBackground();
                chatControlFragment.showRoomEndDialog("直播结束", "关注TA订阅下次直播通知", false);
                showLiveControls();
                //直播结束
                LogUtil.logInfo("没有流可播放");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds mViewLive to the stream and starts playing into its TextureView, then applies view
     * mode 1 for that stream. Empty ids return early, which lets onResume call it before any
     * stream is known.
     */
    public void playStream(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            return;
        }
        mViewLive.setStreamID(streamId);
        mViewLive.setPlayView(true);
        zegoRoom.startPlayingStream(streamId, mViewLive.getTextureView());
        //全屏显示
        zegoRoom.setViewMode(1, streamId);
    }

    //观众登录房间失败
    @Override
    public void setStreamCount(int streamCount) {
        // The count is only logged. Clearing isAudienceStreamReady stops onResume from replaying,
        // and the retry text is shown.
        LogUtil.logInfo("handleAudienceLoginRoomFail---" + streamCount);
        isAudienceStreamReady = false;
        setNetErrorVisibility(View.VISIBLE, View.GONE);
    }

    /**
     * 刷新房间详情
     *
     * @param opType
     * @param bean
     */
    @Override
    public void showLiveDetail(String opType, ZeGoLiveDetailBean bean) {
        // opType "1" is the join case. It sets super-admin when bean.target is 3, sends a category
        // 6 message built with the target, and adds it to the local chat only after errorCode 0.
        // Any other opType sends a category 12 leave message whose result is only logged and never
        // shown locally.
        if ("1".equals(opType)) {
            if (chatControlFragment != null) {
                // Concatenating with "" turns target into a string, so the comparison works
                // whatever type the bean declares.
                chatControlFragment.setSuperAdmin("3".equals("" + bean.target));
            }

            String content1 = buildRoomMessageWithTarget("", LaiXiApplication.ub.nickName + " 来了",
                    bean.levelIcon, bean.anchorLevel, bean.infoFlag, "" + bean.target);
            ZegoRoomMessage zegoMessage3 = buildZegoMessage(content1, 6);
            zegoRoom.sendRoomMessage(1, 6, content1, (errorCode, roomID, messageID) -> onMessageSent(zegoMessage3, errorCode, roomID, messageID));
        } else {
            String content2 = buildRoomMessageWithCustomer("", LaiXiApplication.ub.nickName + " 退出直播间",
                    bean.levelIcon, bean.anchorLevel, bean.infoFlag);
            zegoRoom.sendRoomMessage(1, 12, content2, (errorCode, roomID, messageID) -> onLeaveMessageSent(errorCode, roomID, messageID));
        }
    }

    /**
     * The local echo waits for the SDK's send result, so a failed join message never appears in
     * the sender's own chat.
     */
    private void onMessageSent(ZegoRoomMessage zegoMessage3, int errorCode, String roomID, long messageID) {
        if (errorCode == 0) {
            if (chatControlFragment != null) {
                chatControlFragment.addMessage(zegoMessage3);
            }
        }
    }

    private static void onLeaveMessageSent(int errorCode, String roomID, long messageID) {
        LogUtil.logInfo("退出直播间，发送消息成功");
    }

    /**
     * Replaces publishBean with the server's bean. With a null share_media no share target was
     * chosen: the countdown view goes to presenter.bindTextView and the publish view is hidden.
     * Otherwise presenter.shareLiveWithView receives the target, the countdown view and
     * anchorInfo.
     */
    @Override
    public void showShareResult(SHARE_MEDIA share_media, ZeGoLivePublishBean bean) {
        dismissLoading();
        publishBean = bean;
        if (share_media == null) {
            presenter.bindTextView(mTvCountDown);
            if (mZeGoLivePublishView != null) {
                mZeGoLivePublishView.setVisibility(View.GONE);
            }
        } else {
            presenter.shareLiveWithView(share_media, mTvCountDown, anchorInfo);
        }
    }

    /**
     * Despite the name, it only dismisses the loading dialog shown by requestLiveStart.
     */
    @Override
    public void showProgress() {
        dismissLoading();
    }

    /**
     * Branches on bean.liveFlag. For "-1", liveType 0 stops publishing and, once the user
     * acknowledges, opens the end screen and finishes; the playing role gets a status dialog and
     * leaves link-mic. For "1", liveType 0 ends through endLiveForReview and the playing role gets
     * the status dialog; this case returns, so no leave message follows. For "2", only an
     * informational dialog appears. Every other path, unknown flags included, then sends the
     * category 12 leave message with empty level fields.
     */
    @Override
    public void showCheckResult(ZeGoLiveCheckBean bean) {
        switch (bean.liveFlag) {
            case "-1":
                if (liveType == 0) {

                    zegoRoom.stopPublishing();
                    showLiveBackground();
                    DialogUtils.showMessageDialog(context, "" + bean.title, "" + bean.content, "我知道了", false, new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (hostActivity != null) {
                                LiveZeGoLiveEndActivity.start(context, anchorCustomerId, streamId);
                                hostActivity.finish();
                            }
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    });
                } else {
                    showStatusDialog(bean.title, bean.content, true);
                }
                break;
            case "1":
                if (liveType == 0) {

                    endLiveForReview(bean);
                } else {
                    showStatusDialog(bean.title, bean.content, true);
                }
                return;
            case "2":
                DialogUtils.showMessageDialog(context, "" + bean.title, "" + bean.content, "我知道了", false, new DialogCallback() {
                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }

                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
                break;
            default:
                break;
        }
        String content2 = buildRoomMessageWithCustomer("", LaiXiApplication.ub.nickName + " 退出直播间",
                "", "", bean.infoFlag);
        zegoRoom.sendRoomMessage(1, 12, content2, (errorCode, roomID, messageID) -> onExitMessageSent(errorCode, roomID, messageID));
    }

    /**
     * The dialog, isCloseStreamChecked and the isCheckCloseStream extra are applied only while
     * link-mic is active and isCallback is true; that extra is the key handleStreamRemoved checks
     * in liveType 0. toggleLinkMic(false) runs in every case, so callers passing false only end
     * link-mic.
     */
    private void showStatusDialog(String bean1, String bean2, boolean isCallback) {
        if (linkMicManager.isLinkMicActive() && isCallback) {
            DialogUtils.showMessageDialog(context, "" + bean1, "" + bean2, "我知道了", false, new DialogCallback() {
                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }

                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            });
            isCloseStreamChecked = true;
            updateCloseStreamFlag(isCloseStreamChecked);
        }
        chatControlFragment.toggleLinkMic(false);
    }

    /**
     * Stops publishing, then sends the room a category 10 message carrying matchTitle and
     * matchContent. It stops playing and opens the frozen end screen with bean.content parsed as
     * HTML, then finishes. The send result is only logged, and finishing does not wait for it.
     */
    private void endLiveForReview(ZeGoLiveCheckBean bean) {
        zegoRoom.stopPublishing();
        showLiveControls();
        showLiveBackground();
        //通知观众, 主播涉嫌涉黄
        ZeGoRoomMsgBean yellowBean = new ZeGoRoomMsgBean();
        yellowBean.matchTitle = bean.matchTitle;
        yellowBean.matchContent = bean.matchContent;
        String s = gson.toJson(yellowBean);
        zegoRoom.sendRoomMessage(1,
                10,
                s,
                (errorCode, roomID, messageID) -> onYellowMessageSent(errorCode, roomID, messageID));
        stopPlaying();
        showLiveBackground();
        LiveZeGoLiveEndActivity.startWithFrozen(context, LaiXiApplication.tokenCustomerId, anchorCustomerId + "", streamId + "", Html.fromHtml(bean.content), true);
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    private static void onYellowMessageSent(int errorCode, String roomID, long messageID) {
        if (errorCode == 0) {
            LogUtil.logInfo("发送涉黄消息成功");
        } else {
            LogUtil.logInfo("发送涉黄消息失败");
        }
    }


    /**
     * releaseLive runs before the superclass teardown, so the SDK is released while this
     * fragment's state is still in place.
     */
    @Override
    public void onDestroyView() {
        releaseLive();
        super.onDestroyView();
    }

    @Override
    public void closeLivePublish() {
        finishActivity();
    }

    public void finishActivity() {
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    /**
     * 切换前后置相机
     */
    @Override
    public void switchCamera() {
        // Flips the stored side and tells the room with stream status type 1. After switching to
        // the front camera the torch is forced off.
        isFrontCamera = !isFrontCamera;
        zegoRoom.setFrontCam(isFrontCamera);
        sendStreamStatus(LaiXiApplication.tokenCustomerId, 1, streamId);
        if (isFrontCamera) {
            zegoRoom.enableTorch(false);
        }
    }

    /**
     * 编辑直播封面
     */
    @Override
    public void editLiveCover() {
        LiveZeGoEditCoverActivity.start(context);
    }

    /**
     * 滤镜
     */
    @Override
    public void beauty() {
        // Opens the beauty dialog with the application-wide controller. Its listener calls
        // refreshChat, which for liveType 1 stops the chat fragment's preview.
        FaceUnityBeautyDialogFragment fragment = FaceUnityBeautyDialogFragment.newInstance(1);
        fragment.setFaceUnityController(LaiXiApplication.mFaceU);
        fragment.setOnBeautyListener(() -> refreshChat());
        fragment.show(getFragmentManager(), "");
    }

    private void refreshChat() {
        if (liveType == 1) {
            chatControlFragment.stopPreview();
        }
    }

    /**
     * 发起直播
     */
    @Override
    public void startLive(String roomId, SHARE_MEDIA share_media, LiveActivityBean liveActivityBean, int type) {
        // Aborts with a toast when offline. The activity bean is saved before the WiFi check,
        // because requestLiveStart may run later from the dialog. On a non-WiFi connection the
        // user can continue or finish the activity.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
            return;
        }
        liveActivity = liveActivityBean;
        if (!NetworkUtil.isWifiConnected(context)) {
            DialogUtils.showConfirmDialog(context,
                    "温馨提示",
                    "你在非WiFi环境下，是否继续？",
                    "继续",
                    "取消",
                    false, new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            requestLiveStart(roomId, share_media, type);
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (hostActivity != null) {
                                hostActivity.finish();
                            }
                        }
                    });
            return;
        }
        requestLiveStart(roomId, share_media, type);

    }

    /**
     * 请求开播
     *
     * @param roomId
     * @param share_media
     * @param type
     */
    private void requestLiveStart(String roomId, SHARE_MEDIA share_media, int type) {
        // For example, type 2 sets publishFlags to 0, which later makes onPublishStateUpdate show
        // the mic button; any other type sets 4. The activity's actId, or "" when there is none,
        // goes to presenter.shareLive with the current streamId. showShareResult and showProgress
        // both dismiss the loading dialog opened here.
        this.roomId = roomId;
        if (type == 2) {
            publishFlags = 0;
        } else {
            publishFlags = 4;
        }
        String flag = liveActivity != null ? liveActivity.actId : "";
        showLoading("正在请求中...");
        // roomId holds the title typed on the publish view.
        presenter.shareLive(share_media, type, LaiXiApplication.tokenCustomerId, streamId, flag, roomId, this);
    }

    //分享主播信息--隐藏分享框
    @Override
    public void hideProgress() {
        if (mZeGoLivePublishView != null) {
            mZeGoLivePublishView.setVisibility(View.GONE);
        }
    }

    /**
     * Despite its name, this continues the publishing start. Without a user bean it toasts and
     * finishes. Once setUser accepts the user, it hides the publish view and logs into roomId as
     * anchorCustomerId with 1. It then initialises chat room and music control and shows the
     * overlay. A rejected setUser also toasts and finishes.
     */
    @Override
    public void showNetworkError() {
        if (LaiXiApplication.ub == null) {
            showErrorAndFinish("直播异常，请重试", hostActivity);
            return;
        }
        //准备就开始直播
        if (ZegoLiveRoom.setUser(LaiXiApplication.tokenCustomerId, LaiXiApplication.ub.nickName)) {
            mZeGoLivePublishView.setVisibility(View.GONE);
            presenter.loginRoom(zegoRoom, anchorCustomerId, roomId, 1);
            if (chatControlFragment != null) {
                chatControlFragment.initRoom(roomCustomerId);
                chatControlFragment.initMusicControl();
            }
            showLiveControls();
        } else {
            showErrorAndFinish("直播异常，请重试", hostActivity);
        }

    }

    /**
     * Ignores the array. It clears the error views, records the stream as published and starts
     * publishing streamId into roomId.
     */
    @Override
    public void onStreamRemoved(ZegoStreamInfo[] s) {
        if (mTvLiveNetError != null) {
            setNetErrorVisibility(View.GONE, View.GONE);
        }
        isStreamPublished = true;
        startRadishCountdownInternal();
    }

    /**
     * 开始推流
     */
    private void startRadishCountdownInternal() {
        // mViewLive is tagged with streamId as a publish view before the SDK call, so
        // handlePublishFailed can match a failure by id and restore the preview.
        Log.e(TAG, "开始推流：streamId=" + streamId);
        mViewLive.setStreamID(streamId);
        mViewLive.setPublishView(true);
        zegoRoom.startPublishing(streamId, roomId, publishFlags);
    }

    /**
     * For liveType 0 it opens the frozen end screen when mViewLive is publishing and otherwise
     * only toasts, finishing the host in both cases. For liveType 1 it ends link-mic and sends
     * link-mic message "5" with the content to roomCustomerId. It then shows a violation notice
     * addressed to the user's nickname.
     */
    @Subscribe
    public void frozenZeGoLive(Event.FrozenZeGoLive liveCheckEvent) {
        if (liveType == 0 && hostActivity != null && liveCheckEvent != null) {
            if (mViewLive.isPublishView()) {
                LiveZeGoLiveEndActivity.startWithFrozen(context, LaiXiApplication.tokenCustomerId, anchorCustomerId + "", streamId + "", liveCheckEvent.content, true);
                if (hostActivity != null) {
                    hostActivity.finish();
                }
            } else {
                ToastHelper.showToast(context, "" + liveCheckEvent.content, false);
            }
            hostActivity.finish();
        } else if (liveType == 1) {
            if (chatControlFragment != null) {
                showStatusDialog("直播切断", liveCheckEvent.content, false);
            }
            linkMicManager.sendLinkMicMessage(LaiXiApplication.tokenCustomerId, roomCustomerId, "5", liveCheckEvent.content);
            // The notice embeds the current time formatted by DateUtil and the trimmed event
            // content.
            String content = "平台管理员判断您在" + DateUtil.formatDateTime(System.currentTimeMillis()) + "的直播存在违规内容。根据平台直播公约，对您进行" + liveCheckEvent.content.trim() + "如需申诉，请在“联系客服”中提交申诉资料";
            DialogUtils.showMessageDialog(context, "用户" + (LaiXiApplication.ub != null ? LaiXiApplication.ub.nickName : "") + "您好", content, "我知道了", false, new DialogCallback() {
                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }

                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            });
        }
    }

    /**
     * Only the playing role logs out of the room here; the publishing role just finishes.
     * event.code 0 also opens MainActivity before the host finishes.
     */
    @Subscribe
    public void onCloseLiving(Event.OnBeforeLogoutEvent event) {
        if ((liveType == 0 && hostActivity != null && event != null) || liveType == 1) {
            if (liveType == 1) {
                logoutLiveRoom();
            }
        }
        if (event.code == 0) {
            startActivity(new Intent(context, MainActivity.class));
        }
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }


    /**
     * Acts only on specifier "22", liveType 0 and auditStatus 2. The remark toast and end screen
     * appear only when mViewLive is publishing, but the host finishes either way.
     */
    @Subscribe
    public void liveCheckEvent(Event.LiveCheckEvent liveCheckEvent) {
        if (liveCheckEvent == null) {
            return;
        }
        if (!"22".equals(liveCheckEvent.specifier)) {
            return;
        }
        if (liveType == 0) {
            if (2 == liveCheckEvent.auditStatus) {
                //关闭直播
                if (hostActivity != null) {
                    if (mViewLive.isPublishView()) {
                        ToastHelper.showToast(context, "" + liveCheckEvent.remark);
                        LiveZeGoLiveEndActivity.start(context, anchorCustomerId + "", streamId + "");
                    }
                    hostActivity.finish();
                }
            }
        }
    }

    /**
     * 主播登录房间失败
     *
     * @param streamCount
     */
    @Override
    public void showLiveStatus(int streamCount) {
        // A failed login reuses the same continue-or-end prompt as publish failures and
        // disconnects.
        try {
            Log.e(TAG, "主播登录房间失败：" + streamCount);
            showNetworkPoorDialog(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 警告弹框
     *
     * @param isNetError
     */
    private void showNetworkPoorDialog(boolean isNetError) {
        // Only acts for liveType 0. The dialog is built on the top activity from ActivityUtils
        // rather than hostActivity, and kept in warningDialog. Continuing tears down the publish,
        // any link-mic play and the room, re-registers callbacks and restarts preview. It then
        // builds a new streamId with the same suffix and logs in again. Ending opens the end
        // screen and finishes. Exceptions anywhere are printed and swallowed.
        try {
            if (liveType == 0) {
                isNetworkPoor = true;
                if (warningDialog == null) {
                    // Because the dialog is cached, its callbacks keep the fragment and roomId of
                    // the first call.
                    warningDialog = DialogUtils.showConfirmDialog(com.blankj.utilcode.util.ActivityUtils.getTopActivity(),
                            getString(R.string.txt_warm_tips),
                            "当前网络状况不佳，是否继续直播？",
                            "继续直播",
                            "结束直播",
                            false, new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    try {
                                        /**
                                         * 取消直播 重新生成streamId
                                         */
                                        zegoRoom.stopPublishing();
                                        if (!TextUtils.isEmpty(linkMicStreamId)) {
                                            zegoRoom.stopPlayingStream(linkMicStreamId);
                                            chatControlFragment.mLocalViewContainer.setVisibility(View.GONE);
                                        }
                                        zegoRoom.logoutRoom();
                                        // Re-registers the SDK callbacks on the shared room before
                                        // the new login.
                                        initData();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Outside the try, so the preview restarts even if the
                                    // teardown above threw.
                                    zegoRoom.startPreview();
                                    isStreamPublished = false;
                                    // For example, a new base B' with the original -L suffix gives
                                    // an id that differs from the failed one, so the new publish
                                    // does not reuse it.
                                    streamId = ChatUrlBuilder.buildStreamId() + streamSuffix;
                                    presenter.loginRoom(zegoRoom, anchorCustomerId, roomId, 1);
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    /**
                                     * 这个时候需要开起直播结束
                                     */
                                    LiveZeGoLiveEndActivity.start(context, anchorCustomerId, streamId);
                                    if (hostActivity != null) {
                                        hostActivity.finish();
                                    }
                                }
                            });

                } else if (!warningDialog.isShowing()) {
                    warningDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示错误信息并关闭界面
     */
    private void showErrorAndFinish(String errorTips, Activity activity) {
        ToastHelper.showToast(context, errorTips);
        if (activity != null) {
            activity.finish();
        }
    }


    /**
     * Forwards results to UMShareAPI so share flows started from this fragment can complete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }


    // ==================== ZGLivePublisherCallback =======================================

    /**
     * 开播
     *
     * @param streamID
     * @param info
     */
    @Override
    public void onPublishStateUpdate(int errorCode, String streamID, HashMap<String, Object> info) {
        // errorCode 0 means success. For liveType 1, the link-mic publish marks its extra info
        // first false, so onStreamAdded on other devices sends it to the chat fragment instead of
        // full-screen play. presenter.startLive follows a second later. For liveType 0 it installs
        // a fresh LinkMicMessageHandler, updates the queue count and shows the mic button only for
        // publishFlags 0. It passes the notice text to presenter.publishStream, schedules
        // startLive the same way and reports cover and location. Any other code goes to
        // handlePublishFailed.
        Log.e(TAG, "推流状态：status=" + errorCode);
        if (errorCode == 0) {
            //推流开始
            isPublishStarted = true;
            setNetErrorVisibility(View.GONE, View.GONE);
            if (liveType == 1) {
                Map<String, Object> data = new HashMap<>();
                data.put("first", false);
                String extra = new Gson().toJson(data);
                zegoRoom.updateStreamExtraInfo(extra);
                DelayedTimer.startTimer(1000L, aLong -> {
                    presenter.startLive(streamID, publishBean, zegoRoom);
                });
            } else {
                linkMicManager.setMessageHandler(new LinkMicMessageHandler());
                if (anchorLinkMicEnable) {
                    if (chatControlFragment.mTvMicCount != null) {
                        chatControlFragment.mTvMicCount.setText(
                                String.format(getString(R.string.txt_wait_lianmai_count), linkMicManager.getLinkMicList().size()));
                    }
                }
                // publishFlags 0 comes from type 2 in requestLiveStart.
                chatControlFragment.setMicButtonVisible(publishFlags == 0);
                String content = "";
                if (chatControlFragment.mTvNoticeContent != null) {
                    content = chatControlFragment.mTvNoticeContent.getText().toString().trim();
                }
                presenter.publishStream(zegoRoom, streamID, info, anchorLinkMicEnable, 0, content);
                DelayedTimer.startTimer(1000L, aLong -> {
                    presenter.startLive(streamID, publishBean, zegoRoom);
                });

                //直播点开始
                String coverUrl = TextUtils.isEmpty(anchorInfo) ? LaiXiApplication.ub.photo : anchorInfo;
                String latitude = AppConfigUtil.getLatitudeText();
                String lontitude = AppConfigUtil.getLongitudeText();
                presenter.updateLiveInfo(LaiXiApplication.tokenCustomerId,
                        coverUrl,
                        AppConfig.liveAppId, AppConfig.liveAppSign, latitude, lontitude,
                        AppConfig.liveAppSign, streamId, this);
                //开播的时候需要设置活动

                if (chatControlFragment != null && liveActivity != null) {
                    chatControlFragment.loadActivityPage(liveActivity, streamID, true);
                }
            }

        } else {
            //推流失败
            handlePublishFailed(streamID);
        }
    }

    /**
     * If the failed stream is the one mViewLive is tagged with, and that view is occupied as a
     * publish view, the preview is re-attached to its TextureView. The continue-or-end prompt
     * appears regardless of the id.
     */
    private void handlePublishFailed(String streamID) {
        if (streamID.equals(mViewLive.getStreamID())) {
            if (!mViewLive.isFree() && mViewLive.isPublishView()) {
                zegoRoom.setPreviewView(mViewLive.getTextureView());
            }
        }
        showNetworkPoorDialog(false);
    }

    /**
     * Join, invite and end-join commands from the SDK go unchanged to linkMicManager, which owns
     * the queue and its state.
     */
    @Override
    public void onJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
        LogUtil.logInfo("onJoinLiveRequest: " + fromUserId);
        linkMicManager.handleJoinRequest(seq, fromUserId, fromUserName, roomId);
    }

    /**
     * Only quality 3 reaches the user, as a toast that repeats on every report while it stays 3.
     * Values 0 to 2 are logged, and anything else is ignored.
     */
    @Override
    public void onPublishQualityUpdate(String streamID, ZegoPublishStreamQuality streamQuality) {
        int level = streamQuality.quality;
        Log.e(TAG, "" + streamQuality.vnetFps);
        switch (level) {
            case 0:
                Log.e(TAG, "网络状态优");
                break;
            case 1:
                Log.e(TAG, "网络状态良");
                break;
            case 2:
                Log.e(TAG, "网络状态中");
                break;
            case 3:
                Log.e(TAG, "网络状态差");
                ToastHelper.showToast(context, "当前网络不稳定，请检查网络设置");

                break;
        }
    }

    @Override
    public void onCaptureVideoSizeChangedTo(int width, int height) {
        LogUtil.logInfo("onCaptureVideoSizeChangedTo: " + width);

    }

    @Override
    public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {
        LogUtil.logInfo("onMixStreamConfigUpdate: " + s);
    }

    // ==================== ZGLivePlayerCallback =======================================

    //拉流更新消息
    @Override
    public void onPlayStateUpdate(int status, String streamID) {
        // status 0 is success. The errors are hidden, and the overlay appears after 300 ms. For
        // liveType 1 the switch tip shows once, with false stored immediately. Gifts start, and
        // with both URLs present the activity page loads. On failure of streamId it toasts, hides
        // the background and shows the retry text. For any other stream, status 12102001 retries
        // it into the chat fragment's local view, and other codes are ignored. Exceptions are
        // swallowed.
        try {
            if (status == 0) {
                // 拉流成功
                setNetErrorVisibility(View.GONE, View.GONE);
                if (mTvLivePlayerReconnect != null) {
                    mTvLivePlayerReconnect.setVisibility(View.GONE);
                }
                DelayedTimer.startTimer(300L, aLong -> {
                    showLiveControls();
                });
                LogUtil.logInfo("拉流状态更新成功：" + streamID);
                if (liveType != 0) {
                    if (PrefsHelper.getBooleanWithDefault(context, "switch_live_tip", true)) {
                        imgSwitchLiveTip.setVisibility(View.VISIBLE);
                        PrefsHelper.putBoolean(context, "switch_live_tip", false);
                    }
                }
                if (chatControlFragment != null) {
                    chatControlFragment.startRadish(closeSendGift, totalCount, dayCut);
                }
                //加载活动
                if (!TextUtils.isEmpty(landingUrl) && !TextUtils.isEmpty(actUrl)) {
                    LiveActivityBean extra = new LiveActivityBean();
                    extra.actUrl = actUrl;
                    extra.landingUrl = landingUrl;
                    chatControlFragment.loadActivityPage(extra, streamID, false);
                }
            } else {
                // 拉流失败
                if (streamID.equals(streamId)) {
                    // 拉取主播流失败
                    ToastHelper.showToast(context, "网络异常，观看直播失败", false);
                    if (mImgLiveBg != null) {
                        mImgLiveBg.setVisibility(View.GONE);
                    }
                    if (mTvLiveNetError != null) {
                        mTvLiveNetError.setVisibility(View.VISIBLE);
                    }
                    if (mTvLivePlayerReconnect != null) {
                        mTvLivePlayerReconnect.setVisibility(View.GONE);
                    }
                    Log.e(TAG, "拉流状态更新失败：" + status);
                } else if (status == 12102001) {
                    zegoRoom.startPlayingStream(streamID, chatControlFragment.getLocalTextureView());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The playing role also resets link-mic state first. Both roles then stop playing streamId;
     * for liveType 0 that field holds the id being published.
     */
    @Subscribe
    public void avChatVideoRequest(Event.NimChatVideoRequest event) {
        // 收到音视频请求，停止拉流
        if (liveType == 1) {
            if (chatControlFragment != null) {
                chatControlFragment.resetLinkMicState();
            }
        }
        if (!TextUtils.isEmpty(streamId)) {
            zegoRoom.stopPlayingStream(streamId);
        }
    }

    /**
     * Runs the same stop sequence as a call interruption, then logoutRoom and audience state
     * report "2", the counterpart of the "1" sent in onStreamAdded.
     */
    public void logoutLiveRoom() {
        if (liveType == 1) {
            if (chatControlFragment != null) {
                chatControlFragment.resetLinkMicState();
            }
        }
        if (!TextUtils.isEmpty(streamId)) {
            zegoRoom.stopPlayingStream(streamId);
        }
        zegoRoom.logoutRoom();
        presenter.reportAudienceState(LaiXiApplication.tokenCustomerId, roomCustomerId, "2", "" + AppConfig.appId, "" + AppConfig.appSign, this);
    }

    @Override
    public void onInviteJoinLiveRequest(int seq, String fromUserId, String fromUserName, String roomId) {
        LogUtil.logInfo("onInviteJoinLiveRequest: " + fromUserId);
        linkMicManager.handleInviteRequest(seq, fromUserId, fromUserName, roomId);
    }

    @Override
    public void onRecvEndJoinLiveCommand(String fromUserId, String fromUserName, String roomId) {
        LogUtil.logInfo("onRecvEndJoinLiveCommand: " + fromUserId);
        linkMicManager.handleEndJoinLive(fromUserId, fromUserName, roomId);
    }

    // ==================== ZGMediaPlayerCallback =======================================

    @Override
    public void onPlayStart() {
        // isPlaying mirrors the ZegoMediaPlayer created for liveType 0. Start, resume and
        // audio-begin set it; pause, stop, end and error clear it. Stop, end and error also stop
        // the chat fragment's volume animation.
        isPlaying = true;
    }

    @Override
    public void onPlayPause() {
        isPlaying = false;
    }

    @Override
    public void onPlayStop() {
        isPlaying = false;
        if (chatControlFragment != null) {
            chatControlFragment.stopVolumeAnim();
        }
    }

    @Override
    public void onPlayResume() {
        isPlaying = true;
    }

    @Override
    public void onPlayError(int i) {
        isPlaying = false;

        ToastHelper.showToast(context, "网络异常");
        if (chatControlFragment != null) {
            chatControlFragment.stopVolumeAnim();
        }
    }

    @Override
    public AuxData onAuxCallback(int i) {
        return null;
    }

    @Override
    public void onAudioBegin() {
        isPlaying = true;
    }

    @Override
    public void onPlayEnd() {
        isPlaying = false;
        if (chatControlFragment != null) {
            chatControlFragment.stopVolumeAnim();
        }
    }

    @Override
    public void onBufferBegin() {
    }

    @Override
    public void onBufferEnd() {
    }

    @Override
    public void onProcessInterval(long l) {
    }

    @Override
    public void onSeekComplete(int i, long l) {
    }

    @Override
    public void onSnapshot(Bitmap bitmap) {
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onVideoBegin() {
    }

    @Override
    public void onPlayQualityUpdate(String s, ZegoPlayStreamQuality zegoPlayStreamQuality) {

    }

    // ==================== Room Call Back =======================================

    @Override
    public void showToast(String msg, String t) {
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onUpdateOnlineCount(String roomId, int count) {
    }

    /**
     * 被踢掉 被迫退出直播间
     *
     * @param reason
     * @param roomID
     */
    @Override
    public void onKickOut(int reason, String roomID) {
        // Only informs the user. No teardown or finish happens here, so the screen stays open
        // after the kick.
        LogUtil.logInfo("因为登陆抢占原因等被挤出房间:" + reason + "  roomId  " + roomID);
        ToastHelper.showToast(context, "因为登陆抢占原因等被挤出房间:" + reason + "  roomId  " + roomID);
    }

    /**
     * 与 roomID 直播间的连接已断开
     *
     * @param errorCode
     * @param roomID
     */
    @Override
    public void onDisconnect(int errorCode, String roomID) {
        // The publishing role releases the presenter and raises the continue-or-end prompt. The
        // playing role shows the retry text and clears isAudienceStreamReady, so onResume will not
        // replay a dead stream.
        Log.e(TAG, "连接丢失, errorCode: %d; roomId: %s" + errorCode + roomID);
        if (liveType == 0) {
            presenter.release();
            showNetworkPoorDialog(false);
        } else {
            setNetErrorVisibility(View.VISIBLE, View.GONE);
            isAudienceStreamReady = false;
        }
    }

    //已经恢复网络
    @Override
    public void onReconnect(int errorCode, String roomID) {
        // Returns early when detached, because every branch touches views or context. The
        // publishing role dismisses DialogUtils' dialog, toasts and broadcasts status 3 for
        // streamId. The playing role broadcasts status 4 only while link-mic is active, using the
        // id derived from roomCustomerId and the user id that audienceStartPublishing also uses.
        // It then hides the reconnect hint and shows the controls.
        if (!isAdded()) return;
        setNetErrorVisibility(View.GONE, View.GONE);
        Log.e(TAG, "重连:" + errorCode + "  roomId  " + roomID);
        if (liveType == 0) {
            DialogUtils.dismissDialog();
            ToastHelper.showToast(context, "当前网络已经恢复，重连成功");
            sendStreamStatus(LaiXiApplication.tokenCustomerId, 3, streamId);
        } else {
            if (linkMicManager.isLinkMicActive()) {
                sendStreamStatus(LaiXiApplication.tokenCustomerId, 4, ChatUrlBuilder.buildStreamId(roomCustomerId, LaiXiApplication.tokenCustomerId));
            }
            if (mTvLivePlayerReconnect != null) {
                mTvLivePlayerReconnect.setVisibility(View.GONE);
            }
            if (mFlControlContainer != null) {
                mFlControlContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 掉线
     *
     * @param errorCode 错误码
     * @param roomID    房间id
     */
    @Override
    public void onTempBroken(int errorCode, String roomID) {
        // For the playing role this mirrors onReconnect: it shows the reconnect hint and hides the
        // retry text, leaving play state untouched. The publishing role only toasts.
        if (!isAdded()) return;
        Log.e(TAG, "掉线:" + errorCode + "  roomId  " + roomID);
        if (liveType == 0) {
            ToastHelper.showToast(context, "当前网络不稳定，已掉线");
        } else {
            if (mTvLivePlayerReconnect != null) {
                mTvLivePlayerReconnect.setVisibility(View.VISIBLE);
            }
            if (mTvLiveNetError != null) {
                mTvLiveNetError.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 房间信息更新
     * @param type
     * @param streamInfos
     * @param roomId
     */
    @Override
    public void onStreamUpdated(int type, ZegoStreamInfo[] streamInfos, String roomId) {
        // An empty array or an empty roomId goes to handleStreamRemoved, which loops over nothing
        // when the array is empty. Otherwise every stream's config is applied first. Type 2001
        // then adds the streams and 2002 removes them, while other types only apply config.
        LogUtil.logInfo("有流更新, type: %d; roomId: %s; streamCount: %d", type, roomId, streamInfos.length);
        if (streamInfos.length == 0 || TextUtils.isEmpty(roomId)) {
            handleStreamRemoved(streamInfos, roomId);
        } else {
            for (ZegoStreamInfo streamInfo : streamInfos) {
                handleFirstStreamInfo(streamInfo);
            }
            switch (type) {
                case 2001:
                    handleStreamAdded(streamInfos, roomId);
                    break;
                case 2002:
                    handleStreamRemoved(streamInfos, roomId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every stream is passed on, the first-flagged one included. A failure for one stream is
     * printed without stopping the rest.
     */
    protected void handleStreamAdded(ZegoStreamInfo[] streamInfos, String roomID) {
        for (ZegoStreamInfo streamInfo : streamInfos) {
            try {
                chatControlFragment.onStreamAdded(streamInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each stream is removed from the chat fragment before its extraInfo is parsed, so invalid
     * JSON only skips the flag checks for that entry. For liveType 0 a non-first stream clears
     * linkMicStreamId. If isCheckCloseStream is true, a violation notice is also shown.
     */
    protected void handleStreamRemoved(ZegoStreamInfo[] streamInfos, String roomID) {
        for (ZegoStreamInfo temp : streamInfos) {
            chatControlFragment.onStreamRemoved(temp);
            try {
                JSONObject extra = new JSONObject(temp.extraInfo);
                boolean isAnchorStream = extra.optBoolean("first", false);
                boolean isCheckCloseStream = extra.optBoolean("isCheckCloseStream", false);
                if (!isAnchorStream && liveType == 0) {
                    linkMicStreamId = "";
                    if (isCheckCloseStream) {
                        DialogUtils.showSimpleDialog(context, "疑似对方表演违规行为已断开连接", "我知道了", new DialogCallback() {
                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }

                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The caller decides whether to stop; the id stopped is always the current streamId field, not
     * a parameter.
     */
    private void stopPlayingIfNeeded(boolean playing) {
        if (playing) {
            // 对于正在播放的流，要停止播放
            zegoRoom.stopPlayingStream(streamId);
        }
    }

    /**
     * Re-applies config whenever extra info changes, so a first-flagged stream's new values reach
     * applyRoomConfig without a stream add.
     */
    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] streamInfos, String roomId) {
        LogUtil.logInfo("有流更新Ex, roomId: %s; streamCount: %d", roomId, streamInfos.length);
        for (ZegoStreamInfo streamInfo : streamInfos) {
            handleFirstStreamInfo(streamInfo);
        }
    }

    /**
     * Rendering belongs to the chat fragment. Only room messages are forwarded; conversation and
     * big-room messages are just logged.
     */
    @Override
    public void onRecvRoomMessage(String roomId, ZegoRoomMessage[] messages) {
        LogUtil.logInfo("收到聊天消息roomID: " + roomId);
        if (chatControlFragment != null) {
            chatControlFragment.onMessagesReceived(messages);
        }
    }

    @Override
    public void onRecvConversationMessage(String s, String s1, ZegoConversationMessage zegoConversationMessage) {
        LogUtil.logInfo("收到会话消息roomID: " + s);
    }

    /**
     * Commands from rooms other than anchorCustomerId are ignored. Content is a CustomCommandBean
     * in JSON. msgType "1" shows a dialog when buType is "1" and a danmaku line otherwise. "2"
     * opens the no-living end screen, with buType "1" as its flag, and finishes. "3" drops the
     * sender from the link-mic queue, "4" clears the notice, and "5" shows a violation notice.
     * Malformed JSON or a null msgType is caught and printed.
     */
    @Override
    public void onRecvCustomCommand(String fromUserID, String fromUserName, String content, String roomID) {
        Log.e(TAG, "收到自定义消息, fromUserId:" + fromUserID + "   fromUserName: " + fromUserName + " roomId: " + roomID + " content: " + content);
        if (roomID.equals(anchorCustomerId)) {
            try {
                CustomCommandBean commandBean = new Gson().fromJson(content, CustomCommandBean.class);
                switch (commandBean.msgType) {
                    case "1":
                        if ("1".equals(commandBean.buType)) {
                            DialogUtils.showMessageDialog(context, "尊敬的星光用户，", "直播间管理员提示您，" + commandBean.content, "好的", false, new DialogCallback() {
                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }

                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });
                        } else {
                            //扔到弹幕上面去
                            DanMuKuBean danMuKuBean = new DanMuKuBean();
                            danMuKuBean.setText("星光官方公告：" + commandBean.content);
                            danMuKuBean.setType(0);
                            // Clears the painter's shared static content before the new danmaku is
                            // handed over.
                            R2LPainter.content = "";
                            if (chatControlFragment != null) {
                                chatControlFragment.setDanmuBean(danMuKuBean);
                            }
                        }

                        break;
                    case "2":
                        //显示直播结束 跳转直播结束界面
                        LiveZeGoLiveEndActivity.startNoLiving(context, true, "1".equals(commandBean.buType), LaiXiApplication.tokenCustomerId, anchorCustomerId + "", streamId + "", commandBean.content);
                        if (hostActivity != null) {
                            hostActivity.finish();
                        }
                        break;
                    case "3":
                        linkMicManager.removeLinkMicUser(fromUserID);
                        break;
                    case "4":
                        chatControlFragment.clearNotice();
                        break;
                    case "5":
                        String content2 = "平台管理员判断对方在" + DateUtil.formatDateTime(System.currentTimeMillis()) + "的直播存在违规内容。根据平台直播公约，对其进行" + commandBean.content;
                        DialogUtils.showMessageDialog(context, "用户" + (LaiXiApplication.ub != null ? LaiXiApplication.ub.nickName : "") + "您好", content2, "我知道了", false, new DialogCallback() {
                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }

                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * type "1" ends the screen like custom command "2", with froAccount as the flag. type "2" only
     * affects liveType 1: it ends link-mic and tells roomCustomerId with link-mic message "5".
     * When froAccount is "1" it opens MainActivity, posts LoginOutEvent and finishes without the
     * notice. Otherwise it shows the violation notice.
     */
    @Subscribe
    public void noLivingEvent(Event.NoLiving living) {
        if (living == null) {
            return;
        }
        switch (living.type) {
            case "1":
                LiveZeGoLiveEndActivity.startNoLiving(context, true, "1".equals(living.froAccount), LaiXiApplication.tokenCustomerId, anchorCustomerId + "", streamId + "", living.content);
                if (hostActivity != null) {
                    hostActivity.finish();
                }
                break;
            case "2":
                if (liveType == 1) {
                    if (chatControlFragment != null) {
                        showStatusDialog("直播切断", living.content, false);
                    }
                    linkMicManager.sendLinkMicMessage(LaiXiApplication.tokenCustomerId, roomCustomerId, "5", living.content);
                    if ("1".equals(living.froAccount)) {
                        AppUtils.openActivity(context, MainActivity.class, null);
                        LoginOutEvent event = new LoginOutEvent();
                        EventBus.getDefault().post(event);
                        if (hostActivity != null) {
                            hostActivity.finish();
                        }
                        break;
                    }
                    String content = "平台管理员判断您在" + DateUtil.formatDateTime(System.currentTimeMillis()) + "的直播存在违规内容。根据平台直播公约，对您进行" + living.content.trim() + "如需申诉，请在“联系客服”中提交申诉资料";
                    DialogUtils.showMessageDialog(context, "用户" + (LaiXiApplication.ub != null ? LaiXiApplication.ub.nickName : "") + "您好", content, "我知道了", false, new DialogCallback() {
                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }

                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * The teardown order is: timer, presenter, preview, then publishing (liveType 0, only if
     * started) or link-mic (liveType 1), with logoutRoom last. Any exception skips the remaining
     * steps but is swallowed, so onDestroyView carries on.
     */
    private void releaseLive() {
        try {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            presenter.onStop();
            zegoRoom.stopPreview();
            zegoRoom.setPreviewView(null);
            if (liveType == 0) {
                if (isPublishStarted) {
                    zegoRoom.stopPublishing();
                }
            } else {
                chatControlFragment.toggleLinkMic(false);
            }
            zegoRoom.logoutRoom();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] bigRoomMessageList) {
        LogUtil.logInfo("onRecvBigRoomMessage: " + roomId);
    }

    /**
     * A null bean fails with a toast. When boundMobile is 0, the message is only added to the
     * local chat (if the adapter exists) and a bind-phone prompt appears, so it never reaches the
     * room. Otherwise it is sent as category 1 and echoed locally after success, with a network
     * error shown on failure.
     */
    public void sendChatMessage(LiveChatBean bean, String content, String broadcastName) {
        if (bean == null) {
            ToastHelper.showToast(context, "发送消息失败");
            return;
        }
        String text = buildRoomMessageWithTarget(broadcastName, content, bean.levelIcon, bean.anchorLevel,
                bean.infoFlag, bean.target);
        ZegoRoomMessage zegoMessage = buildZegoMessage(text, 1);
        if (bean.boundMobile == 0) {
            if (chatControlFragment.chatAdapter != null) {
                chatControlFragment.addMessage(zegoMessage);
            }
            showBindPhoneDialog();
        } else {
            zegoRoom.sendRoomMessage(1, 1, text, (errorCode, roomID, messageID) -> onChatMessageSent(zegoMessage, errorCode, roomID, messageID));
        }
    }

    private void onChatMessageSent(ZegoRoomMessage zegoMessage, int errorCode, String roomID, long messageID) {
        if (errorCode == 0) {
            chatControlFragment.addMessage(zegoMessage);
        }else{
            chatControlFragment.showNetworkError();
        }
    }

    private void showBindPhoneDialog() {
        DialogUtils.showChoiceDialog(context,
                "根据相关规定，直播间发言请先绑定手机号。",
                "绑定手机",
                "关闭",
                new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        BindTelVerActivity.launch(context, "2");
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });


    }

    /**
     * Serialises a ZeGoRoomMsgBean. The varargs let callers omit customerId, and only the first
     * element is used: sendNotice passes noticeTo alone, while sendAdminSetNotice passes nothing
     * and gets "". A non-empty infoFlag also triggers chatControlFragment.sendChatText before
     * serialising.
     */
    private String buildRoomMessageWithCustomer(String danmu, String content, String
            level, String anchor, String infoFlag, String... customerId) {
        ZeGoRoomMsgBean message = new ZeGoRoomMsgBean();
        message.danmu = "" + danmu;
        message.text = content;
        message.levelIcon = level;
        message.anchorLevel = anchor;
        message.customerId = customerId.length > 0 ? customerId[0] : "";
        if (TextUtils.isEmpty(infoFlag)) {
            infoFlag = "";
        } else {
            chatControlFragment.sendChatText(infoFlagValue);
        }
        message.infoFlag = infoFlag;
        return gson.toJson(message);
    }

    /**
     * Same as the customer variant, but it sets target and leaves customerId unset.
     */
    private String buildRoomMessageWithTarget(String danmu, String content, String
            level, String anchor, String infoFlag, String target) {
        ZeGoRoomMsgBean message = new ZeGoRoomMsgBean();
        message.danmu = "" + danmu;
        message.text = content;
        message.levelIcon = level;
        message.anchorLevel = anchor;
        message.target = target;
        if (TextUtils.isEmpty(infoFlag)) {
            infoFlag = "";
        } else {
            chatControlFragment.sendChatText(infoFlagValue);
        }
        message.infoFlag = infoFlag;
        return gson.toJson(message);
    }


    /**
     * Sets both customerId and target with an empty danmu. It normalises infoFlag without the
     * sendChatText side effect of the other two builders.
     */
    private String buildRoomMessageWithCustomerTarget(String customerId, String content,
                                                      String level, String anchor,
                                                      String infoFlag, String
                                                              target) {
        ZeGoRoomMsgBean message = new ZeGoRoomMsgBean();
        message.danmu = "";
        message.text = content;
        message.levelIcon = level;
        message.anchorLevel = anchor;
        message.customerId = customerId;
        message.target = target;
        message.infoFlag = TextUtils.isEmpty(infoFlag) ? "" : infoFlag;
        return gson.toJson(message);
    }

    /**
     * 发送流状态
     *
     * @param customerId
     * @param streamType
     * @param streamID
     */
    public void sendStreamStatus(String customerId, int streamType, String streamID) {
        // Sends only customerId, type and streamID as category 14, and the result is ignored.
        // Callers use type 1 in switchCamera, 3 and 4 in onReconnect, and 5 and 6 in onResume.
        ZeGoRoomMsgBean message1 = new ZeGoRoomMsgBean();
        message1.customerId = customerId;
        message1.type = streamType;
        message1.streamID = streamID;
        zegoRoom.sendRoomMessage(1, 14, gson.toJson(message1), (errorCode, roomID, messageID) -> onStreamStatusSent(errorCode, roomID, messageID));
    }

    /**
     * 发布公告
     *
     * @param text
     * @param sender
     */
    public void sendNotice(String text, ZeGoLiveDetailBean sender, String noticeTo) {
        // Built with danmu "0" and an empty infoFlag, and sent as category 3. The notice enters
        // the local chat only after the send succeeds.
        String content1 = buildRoomMessageWithCustomer("0", text, sender.levelIcon,
                sender.anchorLevel, "", noticeTo);
        ZegoRoomMessage zegoMessage1 = buildZegoMessage(content1, 3);
        zegoRoom.sendRoomMessage(1, 3, content1, (errorCode, roomID, messageID) -> onNoticeSent(zegoMessage1, errorCode, roomID, messageID));
    }

    private void onNoticeSent(ZegoRoomMessage zegoMessage1, int errorCode, String roomID, long messageID) {
        if (errorCode == 0) {
            chatControlFragment.addMessage(zegoMessage1);
        }
    }

    /**
     * 设置房管
     *
     * @param isAdmin
     * @param manager
     */
    public void sendAdminSetNotice(boolean isAdmin, ZeGoLiveDetailBean manager) {
        // roomAdminEvent sends the same text shape built from the event instead of a bean. Both
        // use category 13 with no customerId and echo locally after success.
        String content = isAdmin ? "星光直播：用户“" + manager.nickName + "”已被设为房管" : "星光直播：用户“" +
                manager.nickName + "”已被取消房管";
        String content2 = buildRoomMessageWithCustomer("0", content, "", "", "");
        ZegoRoomMessage zegoMessage2 = buildZegoMessage(content2, 13);
        zegoRoom.sendRoomMessage(1, 13, content2, (errorCode, roomID, messageID) -> onAdminNoticeSent(zegoMessage2, errorCode, roomID, messageID));
    }

    private void onAdminNoticeSent(ZegoRoomMessage zegoMessage2, int errorCode, String roomID, long messageID) {
        if (errorCode == 0) {
            chatControlFragment.addMessage(zegoMessage2);
        }
    }

    @Subscribe
    public void roomAdminEvent(Event.RoomAdminEvent event) {
        if (event == null) {
            return;
        }
        String content1 = event.isAdminSet ? "星光直播：用户“" + event.nickName + "”已被设为房管" : "星光直播：用户“" +
                event.nickName + "”已被取消房管";
        String content2 = buildRoomMessageWithCustomer("0", content1, "", "", "");
        ZegoRoomMessage zegoMessage = buildZegoMessage(content2, 13);
        zegoRoom.sendRoomMessage(1, 13, content2, (errorCode, roomID, messageID) -> onAdminEventSent(zegoMessage, errorCode, roomID, messageID));
    }

    private void onAdminEventSent(ZegoRoomMessage zegoMessage, int errorCode, String roomID, long messageID) {
        if (errorCode == 0) {
            chatControlFragment.addMessage(zegoMessage);
        }
    }

    /**
     * 发送礼物
     */
    public void sendGift(ZeGoRoomMsgBean danmu, GiftBean bean) {
        // Fills the gift fields directly on the caller's danmu, and also replaces a null or empty
        // bean.infoFlag with "". Unlike chat, the local gift message is added before the send
        // result is known. Success only triggers sendChatText.
        danmu.fromUserPhoto = LaiXiApplication.ub.photo;
        danmu.giftId = bean.id;
        danmu.giftImg = bean.giftImage;
        danmu.giftName = bean.giftName;
        danmu.giftNum = "" + bean.giftNum;
        if (TextUtils.isEmpty(bean.infoFlag)) {
            bean.infoFlag = "";
        }
        danmu.infoFlag = bean.infoFlag;
        String json = gson.toJson(danmu);
        ZegoRoomMessage zegoMessage = buildZegoMessage(json, 4);
        chatControlFragment.addGiftMessage(zegoMessage, bean);
        zegoRoom.sendRoomMessage(1, 4, json, (errorCode, roomID, messageID) -> onGiftSent(errorCode, roomID, messageID));
    }


    private void onGiftSent(int errorCode, String roomID, long messageID) {
        if (errorCode == 0) {
            chatControlFragment.sendChatText(infoFlagValue);
        }
    }

    /**
     * 活动下线
     */
    public void sendOfflineNotice() {
        // Sends category 15 with only text set. Nothing is added to the local chat.
        ZeGoRoomMsgBean danmu = new ZeGoRoomMsgBean();
        danmu.text = "星光直播：活动已下线";
        buildZegoMessage(gson.toJson(danmu), 15);
        zegoRoom.sendRoomMessage(1, 15, gson.toJson(danmu), (errorCode, roomID, messageID) -> onSendSuccess(errorCode, roomID, messageID));
    }

    private static void onSendSuccess(int errorCode, String roomID, long messageID) {
        if (errorCode == 0) {
            LogUtil.logInfo("发送消息成功");
        }
    }


    /**
     * 踢出直播间
     *
     * @param manager
     */
    public void kickUser(ZeGoLiveDetailBean manager) {
        // The wording depends on manager.target: 1 and 2 name the current user's nickname, and 3
        // omits it. Any other value leaves the text empty, but it is still sent. Kick, mute,
        // unmute and block differ only in wording and in category 5, 7, 8 or 9.
        String content = "";
        switch (manager.target) {
            case 1:
                content = "已被主播“" + LaiXiApplication.ub.nickName + "”踢出直播间。";
                break;
            case 2:
                content = "已被房管“" + LaiXiApplication.ub.nickName + "”踢出直播间。";
                break;
            case 3:
                content = "已被超管踢出直播间。";
                break;
        }
        sendOperationMessage(manager, content, 5);
    }

    public void muteUser(ZeGoLiveDetailBean manager) {
        String content = "";
        switch (manager.target) {
            case 1:
                content = "已被主播“" + LaiXiApplication.ub.nickName + "”禁言。";
                break;
            case 2:
                content = "已被房管“" + LaiXiApplication.ub.nickName + "”禁言。";
                break;
            case 3:
                content = "已被超管禁言。";
                break;
        }
        sendOperationMessage(manager, content, 7);
    }

    public void unmuteUser(ZeGoLiveDetailBean manager) {
        String content = "";
        switch (manager.target) {
            case 1:
                content = "已被主播“" + LaiXiApplication.ub.nickName + "”恢复发言。";
                break;
            case 2:
                content = "已被房管“" + LaiXiApplication.ub.nickName + "”恢复发言。";
                break;
            case 3:
                content = "已被超管恢复发言。";
                break;
        }
        sendOperationMessage(manager, content, 8);
    }

    public void blockUser(ZeGoLiveDetailBean manager) {
        String content = "";
        switch (manager.target) {
            case 1:
                content = "已被主播“" + LaiXiApplication.ub.nickName + "”拉黑。";
                break;
            case 2:
                content = "已被房管“" + LaiXiApplication.ub.nickName + "”拉黑。";
                break;
            case 3:
                content = "已被超管拉黑。";
                break;
        }
        sendOperationMessage(manager, content, 9);
    }

    /**
     * Prefixes the target's nickname to the action text and keeps the target's customerId, level
     * and target in the payload. The local echo waits for errorCode 0.
     */
    private void sendOperationMessage(ZeGoLiveDetailBean manager, String content,
                                      int messageCategory) {
        if (manager == null) {
            return;
        }
        String content1 = buildRoomMessageWithCustomerTarget(manager.customerId, "星光直播：用户“ " +
                        manager.nickName + "” " + content, manager.levelIcon, manager.anchorLevel,
                manager.infoFlag, "" + manager.target);
        ZegoRoomMessage zegoMessage = buildZegoMessage(content1, messageCategory);
        zegoRoom.sendRoomMessage(1, messageCategory, content1, (errorCode, roomID, messageID) -> onOperationSent(zegoMessage, errorCode, roomID, messageID));
    }

    private void onOperationSent(ZegoRoomMessage zegoMessage, int errorCode, String roomID, long messageID) {
        if (errorCode == 0) {
            chatControlFragment.addMessage(zegoMessage);
        }
    }

    /**
     * Builds the local copy shown in chat, with the current user as sender, messageType 1 and
     * priority 2. Callers pass the same category they use for sendRoomMessage.
     */
    private ZegoRoomMessage buildZegoMessage(String content, int messageCategory) {
        ZegoRoomMessage message = new ZegoRoomMessage();
        message.fromUserID = LaiXiApplication.tokenCustomerId;
        message.fromUserName = LaiXiApplication.ub.nickName;
        message.content = content;
        message.messageType = 1;
        message.messageCategory = messageCategory;
        message.messagePriority = 2;
        return message;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onCaptureVideoFirstFrame() {

    }

    @Override
    public void onCaptureAudioFirstFrame() {

    }

    /**
     * Video size for linkMicStreamId is the signal that link-mic video arrived. For liveType 0 it
     * hides the waiting text, and in both roles it shows the local texture view.
     */
    @Override
    public void onVideoSizeChangedTo(String streamID, int width, int height) {
        if (streamID.equals(linkMicStreamId)) {
            if (liveType == 0) {
                // 连麦时隐藏等待主播接通进度条
                if (chatControlFragment != null) {
                    chatControlFragment.mTvLinkMicWait.setVisibility(View.GONE);
                }
            }
            if (chatControlFragment != null) {
                chatControlFragment.mLocalTextureView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onUserUpdate(ZegoUserState[] zegoUserStates, int updateType) {
        LogUtil.logInfo("onUserUpdate: " + updateType);
        this.handleUserStates(zegoUserStates, updateType);
    }
    /**
     * 房间用户状态信息通告
     *
     * @param userInfoList 房间用户状态信息列表
     * @param updateType   更新类型
     */
    protected void handleUserStates(ZegoUserState[] userInfoList, int updateType) {
        // sendChatText("2") runs first for every update. updateFlag 1 is only logged. For
        // updateFlag 2, a leaver with roomRole 1 ends the room view (stop, overlay, end dialog),
        // provided the chat fragment exists. Any other leaver is removed from the link-mic queue
        // when liveType is 0.
        Log.e("TAG", "用户更新");
        if (chatControlFragment != null) {
            chatControlFragment.sendChatText("2");
        }
        for (ZegoUserState userState : userInfoList) {
            if (userState.updateFlag == 1) {
                Log.e("TAG", "用户加入直播间---" + userState.userID);
            } else if (userState.updateFlag == 2) {
                if (userState.roomRole == 1) {
                    //结束主播流
                    if (chatControlFragment != null) {
                        stopPlayingIfNeeded(streamId != null);
                        showLiveControls();
                        showLiveBackground();
                        chatControlFragment.showRoomEndDialog("直播结束", "关注TA订阅下次直播通知", true);
                    }
                } else {
                    Log.e("TAG", "用户退出直播间---" + userState.userID);
                    // 对于主播，将此连麦用户弹出队列，以便观察当前连麦人数
                    if (liveType == 0) {
                        linkMicManager.removeLinkMicUser(userState.userID);
                    }
                }
            }
        }
    }

    public void setChatVisible(boolean visible) {
        if (chatControlFragment != null) {
            chatControlFragment.setInputEnabled(visible);
        }
    }

    /**
     * 连麦预览
     */
    public void configurePreview(boolean shouldPreview) {
        // With shouldPreview the camera previews into the chat fragment's local view. Without it,
        // streamId is restarted into mBeautyTextureView and the main TextureView takes the
        // preview. Both paths then apply frontCamEnabled and the same preview, latency and traffic
        // settings before starting preview.
        chatControlFragment.setLinkMicViewVisible(true);
        zegoRoom.setFrontCam(frontCamEnabled);
        if (shouldPreview) {
            zegoRoom.setPreviewView(chatControlFragment.getLocalTextureView());
        } else {

            zegoRoom.stopPlayingStream(streamId);
            zegoRoom.setPreviewView(mViewLive.getTextureView());
            zegoRoom.startPlayingStream(streamId, chatControlFragment.mBeautyTextureView);
        }

        zegoRoom.setPreviewViewMode(1);
        zegoRoom.enableCamera(true);
        zegoRoom.startPreview();
        zegoRoom.setLatencyMode(4);
        zegoRoom.enableTrafficControl(3, true);


    }

    /**
     * The publishing role only marks waiting. The playing role shows a countdown dialog whose
     * dismissal calls startLinkMicPublish, so publishing waits for the dialog to close.
     */
    public void startLinkMicCountdown() {
        if (liveType == 0) {
            chatControlFragment.setLinkMicWaiting(true);
        } else {
            countDownDialog = LinkMicCountDownTimerDialogFragment.newInstance(liveType)
                    .setDismissListener(() -> startLinkMicPublish());
            countDownDialog.show(getChildFragmentManager(), "");
        }
    }

    /**
     * 开始连麦推流
     */
    private void startLinkMicPublish() {
        // Link-mic may have ended while the countdown ran, and this check keeps a dismissed dialog
        // from publishing for a cancelled session.
        if (liveType == 1 && linkMicManager.isLinkMicActive()) {
            audienceStartPublishing();
        }
    }

    /**
     * Derives the id from roomCustomerId and the user id, the same derivation onReconnect and
     * onLinkMicEnded use, so those calls refer to this stream. It publishes into roomId with 0.
     */
    private void audienceStartPublishing() {
        linkMicStreamId = ChatUrlBuilder.buildStreamId(roomCustomerId, LaiXiApplication.tokenCustomerId);
        zegoRoom.startPublishing(linkMicStreamId, roomId, 0);
    }


    /**
     * Starts link-mic locally: the camera previews into the chat view, then the countdown begins.
     */
    @Override
    public void onSeek() {
        configurePreview(true);
        startLinkMicCountdown();
    }

    @Override
    public void onLinkMicForbidden() {
        DialogUtils.showSimpleDialog(context,
                "你已被主播禁止在当前直播间使用连麦功能",
                "我知道了",
                new DialogCallback() {
                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }

                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });
        chatControlFragment.mImgBtnMicrophone.setSelected(false);
    }

    /**
     * Disposes the presenter's pending subscription. It then reports the stop with the main
     * streamId, the derived link-mic id and isCloseStreamChecked as "1" or "0", and resets that
     * flag. Finally it hides the link-mic view and dismisses any countdown.
     */
    @Override
    public void onLinkMicEnded() {
        Disposable disposable = presenter.getDisposable();
        if (disposable != null) {
            disposable.dispose();
        }
        presenter.stopLinkMic(roomCustomerId, streamId, LaiXiApplication.tokenCustomerId,
                ChatUrlBuilder.buildStreamId(roomCustomerId, LaiXiApplication.tokenCustomerId),
                isCloseStreamChecked ? "1" : "0", this);
        isCloseStreamChecked = false;
        chatControlFragment.setLinkMicViewVisible(false);
        if (countDownDialog != null) {
            countDownDialog.dismiss();
        }

    }

    @Override
    public void onComplete() {
        if (chatControlFragment.mImgBtnMicrophone != null) {
            chatControlFragment.mImgBtnMicrophone.setSelected(false);
        }

    }

    /**
     * The mic button's selected state tracks a pending request. It is set here and cleared by
     * onComplete, onLinkMicRequestFailed and onLinkMicForbidden.
     */
    @Override
    public void onLinkMicRequestSent() {

        if (chatControlFragment.mImgBtnMicrophone != null) {
            chatControlFragment.mImgBtnMicrophone.setSelected(true);
        }
        ToastHelper.showToast(context, "您已加入连麦队伍，请等待主播接通");

    }

    /**
     * Retry submits again through toggleLinkMic(true); giving up leaves the button cleared.
     */
    @Override
    public void onLinkMicRequestFailed() {
        chatControlFragment.mImgBtnMicrophone.setSelected(false);
        DialogUtils.showChoiceDialog(context,
                "线路故障，再试一次",
                "重试",
                "放弃",
                new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        chatControlFragment.toggleLinkMic(true);
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                });


    }

    @Override
    public void onCancel() {
        updateLinkMicExtra();
    }

    /**
     * Marks link-mic disabled, republishes the extra info so the queue state is current, and
     * clears the waiting state.
     */
    @Override
    public void onReset() {
        isLinkMicDisabled = true;
        updateLinkMicExtra();
        chatControlFragment.setLinkMicWaiting(false);
    }

    /**
     * 更新主播流附加信息
     */
    public void updateLinkMicExtra(double... positions) {
        // Republishes the full first-stream extra info that handleFirstStreamInfo applies as room
        // config. It holds the enable flag and queue size, notice text only while the drag view is
        // visible, and first true. It also holds the first queued user with wait status 1 or 2, or
        // "". Position is included only for exactly two values: (0.2, 0.7) gives x 0.2 and y 0.7,
        // and other counts omit it.
        Map<String, Object> mExtra = new HashMap<>();
        mExtra.put("anchorLinkMicEnable", anchorLinkMicEnable);
        mExtra.put("anchorLinkMicCnt", linkMicManager.getLinkMicList().size());
        mExtra.put("anchor_notice_content", (chatControlFragment.mNoticeDragView.getVisibility() == View.VISIBLE) ? chatControlFragment.mTvNoticeContent.getText().toString() : "");
        mExtra.put("first", true);
        boolean waiting = false;
        for (LinkMicBean user : linkMicManager.getLinkMicList()) {
            if (user.getWaitStatus() == 1 || user.getWaitStatus() == 2) {
                mExtra.put("linkMicOpCustomerID", user.getAudienceCustomerId());
                waiting = true;
                break;
            }
        }
        if (!waiting) {
            mExtra.put("linkMicOpCustomerID", "");
        }
        if (positions.length == 2) {
            mExtra.put("notice_x_percent", positions[0]);
            mExtra.put("notice_y_percent", positions[1]);
        }
        mExtra.put("reconnect", 0);
        String extra = new Gson().toJson(mExtra);
        zegoRoom.updateStreamExtraInfo(extra);
    }


    /**
     * The published object holds only isCheckCloseStream and lacks first, so handleFirstStreamInfo
     * never applies it as room config.
     */
    public void updateCloseStreamFlag(boolean closeStream) {
        Map<String, Object> mExtra = new HashMap<>();
        mExtra.put("isCheckCloseStream", closeStream);
        String extra = new Gson().toJson(mExtra);
        zegoRoom.updateStreamExtraInfo(extra);
    }


    /**
     * 处理流附加消息
     *
     * @param streamInfo
     */
    public void handleFirstStreamInfo(ZegoStreamInfo streamInfo) {
        // Applies extraInfo as room config only when first is true. Extra info that is not JSON is
        // printed and ignored.
        try {
            JSONObject jsonObj = new JSONObject(streamInfo.extraInfo);
            boolean isAnchorStream = jsonObj.optBoolean("first", false);
            if (isAnchorStream) {
                if (chatControlFragment != null) {
                    chatControlFragment.applyRoomConfig(jsonObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a NIM P2P custom notification to roomCustomerId with specifier "23" and the remark,
     * with push and unread count disabled. The success toast does not wait for the send result.
     */
    public void sendWarningNotification(String remark) {
        NimPushBean pushBean = new NimPushBean();
        pushBean.remark = remark;
        pushBean.specifier = "23";
        CustomNotification cn = new CustomNotification();
        cn.setSessionId(roomCustomerId);
        cn.setSessionType(SessionTypeEnum.P2P);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = false;
        config.enableUnreadCount = false;
        cn.setConfig(config);
        String jsonStr = gson.toJson(pushBean);
        cn.setContent(jsonStr);
        NIMClient.getService(MsgService.class).sendCustomNotification(cn);
        ToastHelper.showToast(context, "警告成功");
    }

    /**
     * Serialises a CustomCommandBean built from "2", content and buType, and sends it to the
     * single user roomCustomerId. The callback only logs.
     */
    public void sendWarningCommand(String buType, String target, String content) {
        ZegoUser zegoUser = new ZegoUser();
        zegoUser.userID = roomCustomerId;
        zegoUser.userName = "hahha";
        CustomCommandBean customBean = new CustomCommandBean("2", content, buType);
        String commandJson = new Gson().toJson(customBean);
        zegoRoom.sendCustomCommand(new ZegoUser[]{zegoUser}, commandJson, (errorCode, requestID) -> logWarning(errorCode, requestID));
    }

    private static void logWarning(int errorCode, String requestID) {
        Log.e("TAG", "发起警告");
    }
    public int getLinkMicCount() {
        return linkMicManager.getLinkMicList().size();
    }

    /**
     * Update types 3 and 4 are ignored. Any other type refreshes the waiting-count text and
     * republishes extra info with the new queue size.
     */
    @Subscribe
    public void onLianMaiQueen(Event.LinkMicQueenEvent event) {
        if (event.updateType != 3 && event.updateType != 4) {
            chatControlFragment.mTvMicCount.setText(String.format(getString(R.string.txt_wait_lianmai_count), getLinkMicCount()));
            updateLinkMicExtra();
        }
    }

    /**
     * Looks the gift up by id in the local LiveGiftDao before sending. A null danmu is ignored.
     */
    public void sendGiftMessage(ZeGoRoomMsgBean danmu) {
        if (danmu == null) {
            return;
        }
        sendGift(danmu, new LiveGiftDao(context).getLiveGiftById("" + danmu.giftId));
    }

    /**
     * Only toasts. No link-mic state is changed here.
     */
    @Subscribe
    public void receiverCall(Event.CallComingEvent event) {
        if (liveType == 1 && linkMicManager.isLinkMicRequesting()) {
            ToastHelper.showToast(context, "您的连麦申请已被来电中断。如需连麦，请重新申请。");
        }
    }

    /**
     * Ignored once the publish view is hidden, that is, after the overlay replaced the setup
     * screen.
     */
    public void updatePublishLiveMode(boolean liveMode) {
        if (mZeGoLivePublishView.getVisibility() == View.VISIBLE) {
            mZeGoLivePublishView.setLiveMode(liveMode);
        }
    }

    private static void onStreamStatusSent(int errorCode, String roomID, long messageID) {
    }

    private static void onExitMessageSent(int errorCode, String roomID, long messageID) {
    }
}
