/*
 * Drives one call screen's views, video renderers, paid-time countdown and gifts for an audio or
 * video call. The constructor starts a 55-second answer timeout. setCallState must then bind the
 * views before any other view method runs, and setPeerInfo supplies the peer data that the gift,
 * follow and end-page code read. onCallConnected and onPeerConnected cancel that timeout and place
 * the two renderers in the large and small layouts, and onCallConnected starts a one-second
 * countdown that hangs up when positive paid seconds run out. Recharges, received gifts and sent
 * paid gifts move walletBalance and balanceSeconds, which the countdown thread reads on each tick.
 * A gift passes a balance check, goes out as an IM custom message with a payment notice, and then
 * shows as a combo row and an optional SVGA animation.
 */
package com.fennoren.ziliao.ui.activities.nimchat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.GroupAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CustomerBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.OnLiveEventMessage;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.SendGiftBean;
import com.fennoren.ziliao.bean.VideoChatBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.common.BounceAnimHelper;
import com.fennoren.ziliao.dao.GiftDao;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.glide.progress.GlideProgressLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.service.MomentApiRequests;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.message.GiftService;
import com.fennoren.ziliao.http.a.i.WalletApi;
import com.fennoren.ziliao.ui.activities.home.NimAvChatEndInfoActivity;
import com.fennoren.ziliao.ui.activities.nimchat.constant.CallStateEnum;
import com.fennoren.ziliao.ui.activities.nimchat.session.MessageHandler;
import com.fennoren.ziliao.ui.activities.nimchat.widgets.ToggleListener;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.ui.dialogs.PersonalDetailDialogFragment;
import com.fennoren.ziliao.ui.dialogs.RechargeDialogFragment;
import com.fennoren.ziliao.ui.dialogs.SendGiftConfirmDialogFragment;
import com.fennoren.ziliao.ui.dialogs.TalentVideoGiftDialogFragment;
import com.fennoren.ziliao.ui.widgets.MagicTextView;
import com.fennoren.ziliao.ui.widgets.gift.GiftIdentify;
import com.fennoren.ziliao.ui.widgets.gift.GiftRewardLayout;
import com.fennoren.ziliao.ui.widgets.roundconner.GlideCircleTransform;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.Countdown;
import com.fennoren.ziliao.util.DateUtil;
import com.fennoren.ziliao.util.GiftAnimations;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.NetworkUtil;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.im.extension.GiftAttachment;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * VideoCallController — UI controller for the video/audio call view.
 *
 * <p>Manages:
 * <ul>
 *   <li>Call state switching (outgoing/incoming/connected) and corresponding view visibility</li>
 *   <li>Local/remote video rendering</li>
 *   <li>Remaining-time countdown driven by the per-minute price</li>
 *   <li>Gift panel / sending gifts / gift animation (SVGA + GiftRewardLayout)</li>
 *   <li>IM messages: gifts, video-quality and follow notices</li>
 *   <li>Call hang-up reports and the call end info page</li>
 *   <li>Video-quality switching / camera switching</li>
 * </ul>
 */
public class VideoCallController implements View.OnClickListener, ToggleListener {

    // ==================== Dependencies ====================
    private Context context;
    /**
     * Root of the call layout; bindViews looks up every view under it, so it must already hold all
     * those ids when setCallState runs.
     */
    private View rootView;
    private FragmentManager fragmentManager;
    /**
     * Receives hang-up, camera switch and audio/video mute requests; every use checks it for null
     * first, so those actions do nothing when it is absent.
     */
    private CallControl callListener;
    /** IM sender, used to send gift/quality/follow messages. */
    private MessageHandler imSender;
    /**
     * Created in the constructor and used for the timeout report and the recharge confirmation.
     */
    private ContentRepository callApi;

    // ==================== Call state ====================
    private CallStateEnum callState;
    /**
     * Sent as opCustomerId in the timeout and hang-up reports; it is set once from the
     * constructor's customerId argument.
     */
    private String opCustomerId;
    /** Counterpart account. */
    private String peerAccount;
    /** Account the gift messages are sent to. */
    private String sessionAccount;
    /** Account currently shown in the large view. */
    private String remoteAccount;
    /** Account currently shown in the small view. */
    private String secondAccount;

    /**
     * secondaryRenderer is placed in the large layout by onCallConnected and primaryRenderer in
     * the small layout by onPeerConnected; the views never move after that, and swapRenderers only
     * changes which account each one draws.
     */
    private AVChatSurfaceViewRenderer primaryRenderer;
    private AVChatSurfaceViewRenderer secondaryRenderer;

    // ==================== Time and cost ====================
    private String postPrice;                               // price per minute
    /**
     * Starts as an empty string rather than null, so the reports send an empty tradeId until
     * setTradeId runs.
     */
    private String tradeId = "";
    private String callId;
    /**
     * Raised by recharges and received gifts and lowered by sent paid gifts; sendGift compares a
     * gift's cost with it only when minPrice is 0.
     */
    private double walletBalance;
    private double giftPriceValue;
    /**
     * Overwritten from callInfo.imgLength when the countdown starts, then raised by recharges and
     * received gifts and lowered by sent paid gifts, each time truncated to whole seconds.
     */
    private double balanceSeconds;                          // paid time in seconds
    /**
     * Recomputed on every tick as balanceSeconds minus elapsedSeconds; the cost that sendGift
     * subtracts from it lasts only until the next tick overwrites it.
     */
    private double remainSeconds;                           // remaining time in seconds
    /**
     * Stays 0 when postPrice is not a number; several conversions check for 0 before dividing by
     * it.
     */
    private double minPrice;                                // price per second
    /**
     * Only CountdownTask changes it, adding one per tick.
     */
    private int elapsedSeconds = 0;                         // remaining time = balanceSeconds - elapsedSeconds
    /**
     * Raised by onGiftReceived and lowered by recharges whose iswbPay flag is set.
     */
    private double receivedMoney;
    private String packageId;                               // set when the gift comes from the package

    // ==================== Timers ====================
    private ScheduledExecutorService timerExecutor = null;
    /**
     * Created anew by each startSnapshotTimer and set back to null after shutdown, so null means
     * no snapshot schedule exists.
     */
    private ScheduledExecutorService snapshotExecutor = null;
    /**
     * Holds the five-second tips countdown so that a second showTipsCountdown can dispose of the
     * first before starting.
     */
    private Disposable tipsDisposable;
    /**
     * The 55-second answer timer from startTimeout; stopTimer disposes it.
     */
    private Disposable timeoutDisposable;
    /**
     * True means the low-time warning may still be shown. CountdownTask clears it when it shows
     * the warning and sets it again once the remaining time is back at 300 s or more; a recharge
     * also sets it.
     */
    private boolean tipsShown = true;
    /**
     * Set when the countdown reaches zero and handed to the end info page as isMoneyNotEnough.
     */
    private boolean moneyNotEnough;
    /**
     * Only the value "1" makes the open-video button start and stop periodic snapshots.
     */
    private String snapshotType;
    /**
     * Seconds between snapshots; it is multiplied by 1000 when scheduling.
     */
    private int snapshotInterval = 10;
    /**
     * Set by stopTimer, which also runs when the call connects, so a timeout that fires later does
     * nothing.
     */
    private boolean hasEnded = false;
    /**
     * Passed unchanged to the end info page as isComeIn.
     */
    private boolean isComeIn;

    // ==================== Local media state ====================
    private boolean videoEnabled = true;
    private boolean swapped = true; // false while the large and small views are swapped
    /**
     * Starts true; showMaleControls clears it and hideMaleControls sets it. It decides whether the
     * open-video button is selected and whether snapshots start or stop.
     */
    private boolean localVideoMuted = true;
    /**
     * Its checked-change handler asks callListener to toggle audio mute.
     */
    private CheckBox videoMuteBox;

    // ==================== Dialogs ====================
    private TalentVideoGiftDialogFragment talentGiftFragment;
    /**
     * Kept so that onActivityResult can forward request code 33 to it while it is added.
     */
    private PersonalDetailDialogFragment personalDetailFragment;
    /**
     * Shown while a gift message is being sent and dismissed on both success and failure.
     */
    private LoadingDialogFragment loadingFragment;

    // ==================== Views ====================
    private ImageButton beautyButton;
    private ImageButton cameraSwitchButton;
    private ImageButton roleButton;

    /**
     * Created lazily in prepareGift.
     */
    private GiftService giftRequestHelper;
    private TextView avRabNumText;
    private GiftRewardLayout giftRewardLayout;
    /**
     * Created on the first click of the role button and reused after that.
     */
    private GiftDao giftCatalog;
    private SVGAImageView giftSvgView;
    private TextView requestVideoPriceText;
    private TextView moneyNotEnoughText;
    private RelativeLayout requestLaunchRoot;
    private FrameLayout requestSurfaceRoot;
    private LinearLayout largePreviewLayout;
    private LinearLayout smallPreviewLayout;
    private RelativeLayout videoRequestRoot;
    private RelativeLayout videoAcceptRoot;
    private TextView invitedHangUpText;
    private Chronometer acceptChronometer;
    private RelativeLayout requestVideoInfoLayout;
    private TextView reportText;
    private TextView videoQualityText;
    /**
     * Built on the first showQualityPopup and reused on later calls.
     */
    private PopupWindow qualityPopup;
    private ListView qualityListView;
    private LinearLayout videoTipsLayout;
    private TextView maleVideoTipsText;
    private TextView tipsTimeText;
    /**
     * Filled by showQualityPopup; onQualitySelected reads it by list position, so its order must
     * match the adapter's.
     */
    private List<String> qualityItems;
    private TextView remainTimeText;
    private ImageView onlinePortrait;
    private ImageView onlineCloseButton;
    private ImageView onlineGiftButton;
    private TextView openLocalVideoText;
    private CheckBox onlineVoiceBox;
    private LinearLayout connectTipsLayout;
    /**
     * Set through setCallback; it is told when the open-video button is pressed while video is
     * disabled.
     */
    private MaleTipsListener callbackListener;
    /**
     * Its imgLength is parsed as the paid seconds when the countdown starts.
     */
    private VideoChatBean callInfo;

    /**
     * Stores the call data, creates both renderers and the countdown executor, and converts the
     * price per minute to a price per second. It also starts the 55-second answer timeout
     * immediately, so the timeout runs from construction rather than from setCallState. callId is
     * taken from callIdParam, and customerId becomes opCustomerId.
     */
    VideoCallController(FragmentManager fragmentManager, Context ctx, View root,
                        CallControl listener, MessageHandler sender,
                        double totalWallet, String price, String customerId, String callIdStr,
                        String callIdParam, boolean isIncoming, VideoChatBean chatInfo) {
        this.fragmentManager = fragmentManager;
        this.rootView = root;
        this.callListener = listener;
        this.context = ctx;
        this.imSender = sender;
        this.postPrice = price;
        this.walletBalance = totalWallet;
        this.callInfo = chatInfo;
        this.opCustomerId = customerId;
        this.callApi = new ContentRepository();
        this.callId = callIdParam;
        this.isComeIn = isIncoming;
        primaryRenderer = new AVChatSurfaceViewRenderer(ctx);
        secondaryRenderer = new AVChatSurfaceViewRenderer(ctx);
        // A single worker thread, so countdown ticks never overlap; release shuts it down.
        timerExecutor = new ScheduledThreadPoolExecutor(1, VideoCallController::newThread);
        parseMinPrice();
        startTimeout();
    }

    /**
     * Thread factory for the countdown executor; it creates a plain thread and logs each creation.
     */
    private static Thread newThread(final Runnable r) {
        LogUtil.log("新建线程池");
        Thread thread = new Thread(r);
        return thread;
    }

    /**
     * Ends the call automatically when it is not answered within 55 seconds.
     */
    private void startTimeout() {
        // The timer emits once, after 55 * 1000 = 55000 ms. observeOn moves onTimeout to the main
        // thread, where it may touch views and dialogs.
        timeoutDisposable = Observable.timer(55 * 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimeout);
    }

    /**
     * Timeout handling
     */
    private void onTimeout(Long aLong) throws Exception {
        // hasEnded is true once the call has connected or the controller was released. Otherwise
        // the method hangs up, marks the timeout as ended and reports the unanswered call, in that
        // order.
        if (!hasEnded) {
            LogUtil.log("超时结束视频");
            if (null != callListener) {
                callListener.hangUp();
            }
            stopTimer();
            reportMaleTimeout();
        }
    }

    /**
     * Stops the answer timeout.
     */
    private void stopTimer() {
        hasEnded = true;
        LogUtil.log("结束计时");
        try {
            if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
                timeoutDisposable.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the unanswered call to the server.
     */
    private void reportMaleTimeout() {
        // Builds the unanswered-call report; sceneId is always "3".
        LogUtil.log("男方拨打视频时超时无人接听----");
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        // type, tradeId and opCustomerId are added only when callState is known, so if
        // setCallState never ran only customerId and sceneId are sent. Audio states send type "2"
        // and all other states send "1".
        if (callState != null) {
            if (CallStateEnum.isAudioMode(callState)) {  // 1 - video, 2 - audio
                params.put("type", "2");
            } else {
                params.put("type", "1");
            }
            params.put("tradeId", "" + tradeId);
            params.put("opCustomerId", "" + opCustomerId);
        }
        params.put("sceneId", "3");
        // Both the success and the failure callback do nothing, so the report is fire-and-forget.
        callApi.reportCallScene(params, this, new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                handleResult((BaseUrlBean<PostingBean>) o);
            }

            @Override
            public void onFailed(String code, String msg) {
            }

            public void handleResult(BaseUrlBean<PostingBean> result) {
            }
        });
    }

    /**
     * Converts the price per minute into a price per second.
     */
    private void parseMinPrice() {
        try {
            // Example: postPrice "30" gives 0.5 per second. A null or non-numeric price throws,
            // the exception is caught, and minPrice stays 0.
            minPrice = Double.parseDouble(postPrice) / 60;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ==================== Initialization ====================

    /**
     * Binds the views and shows the layout for the given call state.
     */
    void setCallState(CallStateEnum state) {
        // Must run before any method that touches views, because bindViews is what fills the view
        // fields. Each call also installs the gift adapter and the click handlers again.
        this.callState = state;
        bindViews();

        initGiftAdapter();
        bindClickListeners();

        // Outgoing states show the request layout and the connecting tips, and incoming states
        // show the accept layout. AUDIO only logs, and any other state leaves visibility as the
        // layout defines it.
        switch (state) {
            case OUTGOING_VIDEO_CALLING:
                videoAcceptRoot.setVisibility(View.GONE);
                videoRequestRoot.setVisibility(View.VISIBLE);
                connectTipsLayout.setVisibility(View.VISIBLE);
                break;
            case INCOMING_VIDEO_CALLING:
                videoAcceptRoot.setVisibility(View.VISIBLE);
                videoRequestRoot.setVisibility(View.GONE);
                break;
            case OUTGOING_AUDIO_CALLING:
                videoAcceptRoot.setVisibility(View.GONE);
                videoRequestRoot.setVisibility(View.VISIBLE);
                connectTipsLayout.setVisibility(View.VISIBLE);
                break;
            case INCOMING_AUDIO_CALLING:
                videoAcceptRoot.setVisibility(View.VISIBLE);
                videoRequestRoot.setVisibility(View.GONE);
                break;
            case AUDIO:
                LogUtil.log(VideoCallController.class.getName() + "，成功建立语音通话");
                break;
        }
    }

    private void bindViews() {
        giftRewardLayout = rootView.findViewById(R.id.ll_gift_animation_container);
        videoAcceptRoot = rootView.findViewById(R.id.rl_video_accept_root);
        videoRequestRoot = rootView.findViewById(R.id.rl_video_request_root);
        invitedHangUpText = rootView.findViewById(R.id.txt_invited_hang_up);
        videoMuteBox = rootView.findViewById(R.id.avchat_video_mute);
        largePreviewLayout = rootView.findViewById(R.id.large_size_preview_request);
        smallPreviewLayout = rootView.findViewById(R.id.small_size_preview_request);
        requestLaunchRoot = rootView.findViewById(R.id.rl_request_launch_root);
        requestSurfaceRoot = rootView.findViewById(R.id.fl_video_request_surface_root);
        onlineCloseButton = rootView.findViewById(R.id.imgBtn_online_close);
        onlinePortrait = rootView.findViewById(R.id.img_online_portrait);
        onlineVoiceBox = rootView.findViewById(R.id.cb_online_voice);
        onlineGiftButton = rootView.findViewById(R.id.imgBtn_online_gift);
        connectTipsLayout = rootView.findViewById(R.id.ll_connect_tips);
        openLocalVideoText = rootView.findViewById(R.id.imgBtn_open_local_video);
        cameraSwitchButton = rootView.findViewById(R.id.imgBtn_online_camera_xz_request);
        beautyButton = rootView.findViewById(R.id.imgBtn_beauty);
        moneyNotEnoughText = rootView.findViewById(R.id.txt_money_not_enough);
        // The low-time notice is itself clickable; onClick opens the recharge dialog from it.
        moneyNotEnoughText.setOnClickListener(this);
        // The beauty button and the remaining-time text start hidden; showMaleControls or
        // setCameraVisible reveal the beauty button again.
        beautyButton.setVisibility(View.GONE);
        remainTimeText = rootView.findViewById(R.id.txt_remain_time);
        remainTimeText.setVisibility(View.GONE);
        giftSvgView = rootView.findViewById(R.id.svg_img);
        acceptChronometer = rootView.findViewById(R.id.chronometer_accept);
        requestVideoInfoLayout = rootView.findViewById(R.id.rl_request_video_info);
        requestVideoPriceText = rootView.findViewById(R.id.txt_request_video_price);
        avRabNumText = rootView.findViewById(R.id.txt_av_rab_num_request);
        videoQualityText = rootView.findViewById(R.id.txt_video_quality);
        maleVideoTipsText = rootView.findViewById(R.id.txt_male_video_tips1);
        videoTipsLayout = rootView.findViewById(R.id.fl_video_tips);
        tipsTimeText = rootView.findViewById(R.id.txt_video_tips_time);
        roleButton = rootView.findViewById(R.id.imgBtn_avchat_role);
        reportText = rootView.findViewById(R.id.txt_video_report);
    }

    /**
     * Shows or hides the camera switch and beauty buttons together. It needs setCallState first,
     * because both fields are null before bindViews.
     */
    public void setCameraVisible(boolean visible) {
        cameraSwitchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        beautyButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void bindClickListeners() {
        invitedHangUpText.setOnClickListener(this);
        onlineCloseButton.setOnClickListener(this);
        onlinePortrait.setOnClickListener(this);
        onlineGiftButton.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);
        smallPreviewLayout.setOnClickListener(this);
        videoQualityText.setOnClickListener(this);
        tipsTimeText.setOnClickListener(this);
        roleButton.setOnClickListener(this);
        // The mute checkbox, the open-video text and the speaker checkbox use lambdas instead of
        // this, so their events do not pass through onClick.
        videoMuteBox.setOnCheckedChangeListener((button, isChecked) -> onVideoMuteChecked(button, isChecked));
        openLocalVideoText.setOnClickListener(view -> onOpenLocalVideoClick(view));
        onlineVoiceBox.setOnCheckedChangeListener((button, isChecked) -> onSpeakerChecked(button, isChecked));
    }

    @SensorsDataInstrumented
    private void onVideoMuteChecked(CompoundButton button, boolean isChecked) {
        // Ignores isChecked and only asks callListener to flip audio mute; the tracking call then
        // records the click.
        if (callListener != null) {
            callListener.toggleAudioMute();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }

    @SensorsDataInstrumented
    private void onOpenLocalVideoClick(View view) {
        if (videoEnabled) {
            if (callListener != null) {
                callListener.toggleVideoMute();
            }
            openLocalVideoText.setSelected(!localVideoMuted);
            if ("1".equals(snapshotType)) {
                if (!localVideoMuted) {
                    startSnapshotTimer();
                } else {
                    stopSnapshotTimer();
                }
            }
        } else {
            if (null != callbackListener) {
                callbackListener.showMaleVideoYellowTips();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private static void onSpeakerChecked(CompoundButton button, boolean isChecked) {
        AVChatManager.getInstance().setSpeaker(!AVChatManager.getInstance().speakerEnabled());
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // One handler for every view registered with this, dispatched on view id; every branch
        // ends with the tracking call below the switch.
        switch (v.getId()) {
            case R.id.txt_money_not_enough:
                try {
                    // The cast of context to BaseActivity or the show itself can throw; the catch
                    // keeps such a failure inside the click.
                    RechargeDialogFragment dialog = RechargeDialogFragment.newInstance(null);
                    dialog.show(((BaseActivity) context).getSupportFragmentManager(), "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgBtn_online_close:
                confirmHangUp();
                break;
            case R.id.img_online_portrait:
                // Takes a snapshot of the session account's video before opening that peer's
                // profile.
                AVChatManager.getInstance().takeSnapshot(sessionAccount);
                showPersonalDetail();
                break;
            case R.id.imgBtn_online_camera_xz_request:
                if (callListener != null) {
                    callListener.switchCamera();
                }
                break;
            case R.id.imgBtn_avchat_role:
                // The gift catalog is created on first use, so sendDefaultGift can rely on it once
                // the confirm dialog is shown.
                if (giftCatalog == null) {
                    giftCatalog = new GiftDao(context);
                }
                // When the send_gift_notify_flag preference is true (its default), a
                // non-cancelable confirm dialog runs sendDefaultGift on confirm. Otherwise catalog
                // gift "4" goes out at once with an empty package id, so it takes the paid path.
                if (PrefsHelper.getBooleanWithDefault(context, "send_gift_notify_flag", true)) {
                    SendGiftConfirmDialogFragment fragment = SendGiftConfirmDialogFragment.newInstance();
                    if (fragment != null && !fragment.isAdded()) {
                        fragment.show(((Activity) context).getFragmentManager(), "");
                        fragment.setCancelable(false);
                        fragment.setOnConfirmListener(() -> sendDefaultGift());
                    }
                } else {
                    GiftBean giftSelected = giftCatalog.getGiftById("4");
                    prepareGift(giftSelected, "");
                    sendGiftRequest(giftSelected);
                }
                break;
            case R.id.imgBtn_online_gift:
                showGiftDialog();
                break;
            case R.id.small_size_preview_request:
                LogUtil.log("大小图像显示切换");
                // The swap runs only once both accounts are known, that is after onCallConnected
                // and onPeerConnected. Example: with A large and B small, swapRenderers(B, A)
                // draws B on the large renderer and A on the small one, then the fields become
                // remoteAccount B and secondAccount A, and swapped flips.
                if (remoteAccount != null && secondAccount != null) {
                    try {
                        swapRenderers(secondAccount, remoteAccount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String t = remoteAccount;
                    remoteAccount = secondAccount;
                    secondAccount = t;
                    toggleSwapped();
                }
                break;
            case R.id.txt_invited_hang_up:
                // Hangs up locally, clears the global isLive flag and sends the hang-up report to
                // the server, in that order.
                if (callListener != null) {
                    callListener.hangUp();
                }
                LaiXiApplication.isLive = false;
                hangUpRequest();
                break;
            case R.id.txt_video_quality:
                // The popup drops down from the quality text.
                showQualityPopup(videoQualityText);
                break;
            case R.id.txt_video_tips_time:
                if(null != videoTipsLayout){
                    videoTipsLayout.setVisibility(View.GONE);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Confirm path of the gift notice. It sends catalog gift "4" with an empty package id, the
     * same as the branch in onClick that skips the dialog.
     */
    private void sendDefaultGift() {
        GiftBean giftSelected = giftCatalog.getGiftById("4");
        prepareGift(giftSelected, "");
        sendGiftRequest(giftSelected);
    }

    void setCallback(MaleTipsListener listener) {
        this.callbackListener = listener;
    }

    /**
     * Disabling video also stops snapshots; enabling does not restart them, which happens on the
     * next open-video click.
     */
    void setVideoEnabled(boolean enabled) {
        this.videoEnabled = enabled;
        if (!enabled) {
            stopSnapshotTimer();
        }
    }

    // ==================== Snapshots ====================

    void setSnapshotMode(String type, int interval) {
        // Takes effect at the next startSnapshotTimer; a schedule that is already running keeps
        // its old interval.
        this.snapshotType = type;
        this.snapshotInterval = interval;
    }

    private void startSnapshotTimer() {
        // Shutting down any previous executor first keeps at most one snapshot schedule. The first
        // snapshot comes after 5 s and each later one snapshotInterval seconds after the previous
        // one ends; an interval of 10 gives roughly 5 s, 15 s, 25 s.
        stopSnapshotTimer();
        snapshotExecutor = new ScheduledThreadPoolExecutor(1, VideoCallController::newSnapshotThread);
        snapshotExecutor.scheduleWithFixedDelay(() -> takeSnapshot(), 5000,
                snapshotInterval * 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Thread factory for the snapshot executor; it logs each creation.
     */
    private static Thread newSnapshotThread(final Runnable r) {
        Log.i("TAG", "新建线程池");
        Thread thread = new Thread(r);
        return thread;
    }

    /**
     * Snapshots the logged-in user's own video, keyed by tokenCustomerId, unlike the portrait
     * click, which snapshots the session account.
     */
    private static void takeSnapshot() {
        LogUtil.log("开始截图");
        AVChatManager.getInstance().takeSnapshot(LaiXiApplication.tokenCustomerId);
    }

    /**
     * shutdown starts no new snapshots and lets one that is already running finish; clearing the
     * field lets the next start know that nothing is scheduled.
     */
    private void stopSnapshotTimer() {
        if (snapshotExecutor != null && !snapshotExecutor.isShutdown()) {
            snapshotExecutor.shutdown();
            snapshotExecutor = null;
        }
    }

    // ==================== Video quality ====================

    private void showQualityPopup(View anchor) {
        // The view, list, items and popup are built once; later calls reuse them and only show the
        // popup again.
        if (qualityPopup == null) {
            View popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_pop_video_quality, null);
            qualityListView = popupView.findViewById(R.id.lv_video_quality);
            qualityItems = new ArrayList<>();
            qualityItems.add("清晰");
            qualityItems.add("流畅");
            GroupAdapter adapter = new GroupAdapter(context, qualityItems);
            qualityListView.setAdapter(adapter);
            // The popup is 240 px wide and as tall as its content.
            qualityPopup = new PopupWindow(popupView, 240, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        qualityPopup.setFocusable(true);
        qualityPopup.setOutsideTouchable(true);
        // Focus, outside touch and a non-null background are set together so that a touch outside
        // the popup closes it.
        qualityPopup.setBackgroundDrawable(new BitmapDrawable());
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Only logs a centred x position; showAsDropDown actually places the popup 50 px to the
        // left of the anchor.
        LogUtil.log("xPos:" + (windowManager != null
                ? windowManager.getDefaultDisplay().getWidth() / 2 - qualityPopup.getWidth() / 2 : 0));
        qualityPopup.showAsDropDown(anchor, -50, 0);
        // The item listener is set again on every show and routes each choice to
        // onQualitySelected.
        qualityListView.setOnItemClickListener(
                (parent, itemView, position, id) -> onQualitySelected(parent, itemView, position, id));
    }

    @SensorsDataInstrumented
    private void onQualitySelected(AdapterView parent, View itemView, int position, long id) {
        // Maps the chosen label to a KEY_VIDEO_QUALITY value, 4 for the first item and 1 for the
        // second. It tells the peer with message type "5" or "6", updates the label and then
        // applies the parameters. An item that matches neither label applies empty parameters.
        AVChatParameters parameters = new AVChatParameters();
        String quality = qualityItems.get(position);
        if ("清晰".equals(quality)) {
            LogUtil.log("切换到默认分辨率");
            parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 4);
            sendQualityTip("5");
            videoQualityText.setText(R.string.txt_video_quality_default);
        } else if ("流畅".equals(quality)) {
            LogUtil.log("切换到低分辨率");
            parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 1);
            sendQualityTip("6");
            videoQualityText.setText(R.string.txt_video_quality_low);
        }
        AVChatManager.getInstance().setParameters(parameters);
        if (qualityPopup != null) {
            qualityPopup.dismiss();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, itemView, position);
    }

    // ==================== ToggleListener ====================

    @Override
    public void onSwitchedOn(View toggleBtn) {
    }

    /**
     * The ToggleListener callbacks are required by the interface and do nothing here.
     */
    @Override
    public void onSwitchedOff(View toggleBtn) {
    }

    @Override
    public void onDisabled(View toggleBtn) {
    }

    // ==================== External interface ====================

    /**
     * The call is connected.
     * @param account Remote end account ID
     */
    void onCallConnected(String account) {
        // Restarts the call-length chronometer from now and shows the call info. The account
        // becomes both the large-view account and the gift target, then the paid countdown starts
        // and the answer timeout is cancelled.
        if (acceptChronometer != null) {
            acceptChronometer.setBase(SystemClock.elapsedRealtime());
            acceptChronometer.start();
            acceptChronometer.setVisibility(View.VISIBLE);
            requestVideoInfoLayout.setVisibility(View.VISIBLE);
        }
        remoteAccount = account;
        sessionAccount = account;
        startCountdown();
        stopTimer();
        if (requestLaunchRoot != null) {
            requestLaunchRoot.setVisibility(View.GONE);
        }
        connectTipsLayout.setVisibility(View.GONE);

        // In video mode the given account, local or remote, is drawn into secondaryRenderer in the
        // large layout. In audio mode the speaker is turned on, local audio is unmuted, and the
        // video surface and open-video button are hidden.
        if (CallStateEnum.isVideoMode(callState)) {
            openLocalVideoText.setVisibility(View.VISIBLE);
            // Local video starts muted; the user opens it with the open-video button.
            AVChatManager.getInstance().muteLocalVideo(true);
            if (LaiXiApplication.tokenCustomerId.equals(account)) {
                AVChatManager.getInstance().setupLocalVideoRender(secondaryRenderer, false, 2);
            } else {
                AVChatManager.getInstance().setupRemoteVideoRender(account, secondaryRenderer, false, 2);
            }
            showInLarge(secondaryRenderer);
            if (requestSurfaceRoot != null) {
                requestSurfaceRoot.setVisibility(View.VISIBLE);
            }
            videoQualityText.setVisibility(View.VISIBLE);
            reportText.setVisibility(View.VISIBLE);
        } else if (CallStateEnum.isAudioMode(callState)) {
            LogUtil.log("声聊呼叫端通话界面控制");
            AVChatManager.getInstance().setSpeaker(true);
            AVChatManager.getInstance().muteLocalAudio(false);
            if (requestSurfaceRoot != null) {
                requestSurfaceRoot.setVisibility(View.GONE);
            }
            openLocalVideoText.setVisibility(View.GONE);
        }
    }

    /**
     * Disposes of any earlier tips countdown first, so two countdowns never update the label
     * together. Each value from Countdown.countdown(5) is shown in brackets with an "s". On
     * completion the label switches to a fixed dismiss text, turns blue and is enabled, and
     * clicking it in onClick hides the tips.
     */
    private void showTipsCountdown() {
        if (tipsDisposable != null && !tipsDisposable.isDisposed()) {
            tipsDisposable.dispose();
            tipsDisposable = null;
        }
        Countdown.countdown(5).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is saved at subscribe time so that a later call can cancel it.
                VideoCallController.this.tipsDisposable = d;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(Integer integer) {
                if (tipsTimeText != null) {
                    tipsTimeText.setText("（" + integer + "s）");
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                if (tipsTimeText != null) {
                    tipsTimeText.setText("我知道了");
                    tipsTimeText.setTextColor(Color.BLUE);
                    tipsTimeText.setEnabled(true);
                }
            }
        });
    }

    /**
     * Shows the tips panel with a fixed warning text and starts its countdown; onPeerConnected
     * calls it only in video mode.
     */
    private void showMaleTips() {
        videoTipsLayout.setVisibility(View.VISIBLE);
        maleVideoTipsText.setText("您在视频中的表演有可能会被对方使用另一个手机录像，请勿做伤害自己名誉的表演。");
        showTipsCountdown();
    }

    /**
     * A SurfaceView can have only one parent, so it is detached first.
     */
    private void showInLarge(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ViewGroup parent = (ViewGroup) surfaceView.getParent();
            parent.removeView(surfaceView);
        }
        largePreviewLayout.addView(surfaceView);
        // false keeps the large surface below the small one, which showInSmall sets to true.
        surfaceView.setZOrderMediaOverlay(false);
    }

    /**
     * The other side is connected; its video goes into the small view.
     * @param account the other account ID
     */
    void onPeerConnected(String account) {
        // Restarts the chronometer, cancels the answer timeout and records the account as the
        // small-view account. The account's video is drawn into primaryRenderer in the small
        // layout, which stays hidden until showMaleControls, and in video mode the tips are shown.
        if (acceptChronometer != null) {
            acceptChronometer.setBase(SystemClock.elapsedRealtime());
            acceptChronometer.start();
            requestVideoInfoLayout.setVisibility(View.VISIBLE);
            acceptChronometer.setVisibility(View.VISIBLE);
        }
        stopTimer();
        connectTipsLayout.setVisibility(View.GONE);
        secondAccount = account;
        if (LaiXiApplication.tokenCustomerId.equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(primaryRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, primaryRenderer, false, 2);
        }
        showInSmall(primaryRenderer);
        if (CallStateEnum.isVideoMode(callState)) {
            showMaleTips();
        }
    }

    /**
     * Replaces the request layout with the surface root and moves the surface into the small
     * layout, then hides both the surface and that layout; showMaleControls makes them visible.
     * The media-overlay z-order lets the small surface draw over the large one.
     */
    private void showInSmall(SurfaceView surfaceView) {
        if (requestLaunchRoot != null) {
            requestLaunchRoot.setVisibility(View.GONE);
        }
        if (requestSurfaceRoot != null) {
            requestSurfaceRoot.setVisibility(View.VISIBLE);
        }
        if (surfaceView.getParent() != null) {
            ViewGroup parent = (ViewGroup) surfaceView.getParent();
            parent.removeView(surfaceView);
        }
        if (smallPreviewLayout != null) {
            smallPreviewLayout.addView(surfaceView);
            surfaceView.setVisibility(View.GONE);
            smallPreviewLayout.setVisibility(View.GONE);
        }
        surfaceView.setZOrderMediaOverlay(true);
    }

    private void toggleSwapped() {
        swapped = !swapped;
    }

    /**
     * Swaps the renderers of the large and small views.
     */
    private void swapRenderers(String remote, String second) {
        // First unbinds the renderers of both accounts, then binds remote to the large renderer
        // and second to the small one. Callers pass the current small account as remote; because
        // the fields are swapped only afterwards, remote still equals secondAccount here, so it
        // gets secondaryRenderer, which sits in the large layout.
        LogUtil.log(remote + "----大小图像显示切换------" + second);
        // 解除旧的
        if (LaiXiApplication.tokenCustomerId.equals(remote)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(remote, null, false, 2);
        }
        if (LaiXiApplication.tokenCustomerId.equals(second)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(second, null, false, 2);
        }

        AVChatSurfaceViewRenderer fullRenderer;
        AVChatSurfaceViewRenderer smallRenderer;
        // Choosing by secondAccount keeps secondaryRenderer, which stays in the large layout, as
        // the full-size view for whichever account is moved into it.
        if (remote.equals(secondAccount)) {
            fullRenderer = secondaryRenderer;
            smallRenderer = primaryRenderer;
        } else {
            fullRenderer = primaryRenderer;
            smallRenderer = secondaryRenderer;
        }
        // 设置新的
        if (remote.equals(LaiXiApplication.tokenCustomerId)) {
            AVChatManager.getInstance().setupLocalVideoRender(fullRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(remote, fullRenderer, false, 2);
        }

        if (second.equals(LaiXiApplication.tokenCustomerId)) {
            AVChatManager.getInstance().setupLocalVideoRender(smallRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(second, smallRenderer, false, 2);
        }
    }

    /**
     * Shows the local video controls and the small view.
     */
    void showMaleControls() {
        // Clearing localVideoMuted marks local video as open for the open-video button. The
        // primary renderer and the small layout become visible, so the small view appears.
        localVideoMuted = false;
        beautyButton.setVisibility(View.VISIBLE);
        cameraSwitchButton.setVisibility(View.VISIBLE);
        primaryRenderer.setVisibility(View.VISIBLE);
        smallPreviewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the local video controls and the small view, undoing a swap of the views.
     */
    void hideMaleControls() {
        // Resets localVideoMuted, hides the camera and beauty buttons and the small view, and
        // deselects the open-video button.
        localVideoMuted = true;
        beautyButton.setVisibility(View.GONE);
        cameraSwitchButton.setVisibility(View.GONE);
        primaryRenderer.setVisibility(View.GONE);
        smallPreviewLayout.setVisibility(View.GONE);

        openLocalVideoText.setSelected(false);
        // swapped is false only while the views are exchanged; swapping back returns the layout to
        // its starting order. Here the fields change only if swapRenderers does not throw.
        if (!swapped) {
            try {
                swapRenderers(secondAccount, remoteAccount);
                toggleSwapped();
                String tempStr = remoteAccount;
                remoteAccount = secondAccount;
                secondAccount = tempStr;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Release resources
     */
    void release() {
        // Stops the countdown executor and clears the gift layout's drawing cache. It pauses
        // Glide, stops snapshots and marks the answer timeout as ended.
        if (timerExecutor != null) {
            timerExecutor.shutdown();
            timerExecutor = null;
        }
        if (giftRewardLayout != null) {
            giftRewardLayout.destroyDrawingCache();
        }
        try {
            // Glide is paused for the application context, so requests pause app-wide, not only on
            // this screen.
            Glide.with(LaiXiApplication.mAppContext).pauseRequests();
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSnapshotTimer();
        stopTimer();
    }

    // ==================== Countdown ====================

    /**
     * Starts the per-second countdown of the remaining time.
     */
    private void startCountdown() {
        // imgLength is parsed as paid seconds; a null or non-numeric value throws out of
        // onCallConnected.
        balanceSeconds = Double.parseDouble(callInfo.imgLength);
        onlineGiftButton.setVisibility(View.VISIBLE);
        // With 0 or fewer seconds no task is scheduled, so there is neither a countdown nor an
        // automatic hang-up; the gift button was already shown.
        if (balanceSeconds <= 0) {
            return;
        }
        // The first tick comes after one second and each later tick one second after the previous
        // one ends.
        timerExecutor.scheduleWithFixedDelay(new CountdownTask(), 1000, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Counts down the remaining time and hangs up when it runs out.
     */
    private class CountdownTask implements Runnable {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Runs on the executor thread and posts view updates with runOnUiThread. Example: with
            // balanceSeconds 600, tick 301 gives remainSeconds 299 and shows the warning once;
            // tick 600 gives 0 and hangUp is called, again on each later tick until the executor
            // stops.
            elapsedSeconds++;
            remainSeconds = balanceSeconds - elapsedSeconds;
            ((Activity) context).runOnUiThread(this::updateRemainText);

            // Less than five minutes left: show the low-balance tip once
            if (remainSeconds < 300) {
                // tipsShown is cleared before posting, so the warning is posted only once until
                // the time rises to 300 s or more or a recharge resets the flag.
                if (tipsShown) {
                    tipsShown = false;
                    ((Activity) context).runOnUiThread(this::showWarning);
                }
                // Time is up: hang up
                if (remainSeconds <= 0) {
                    LogUtil.log("----------listener.onHangUp------------");
                    // The flag is set before hangUp so that the end page can learn the call ended
                    // for lack of time.
                    moneyNotEnough = true;
                    if (callListener != null) {
                        callListener.hangUp();
                    }
                }
            } else {
                ((Activity) context).runOnUiThread(this::hideWarning);
                // While 300 s or more remain, hiding is posted on every tick and the one-time
                // warning is re-armed.
                tipsShown = true;
            }
        }

        /**
         * Update the remaining time.
         */
        @SuppressLint("SetTextI18n")
        private void updateRemainText() {
            // Shows the whole remaining seconds and rounds minutes up for the notice: 299 s gives
            // ceil(4.98) = 5, and 60 s gives 1.
            remainTimeText.setText("" + (int) remainSeconds);
            String formatText = context.getResources().getString(R.string.wdlive_less_content);
            double minutes = Math.ceil(remainSeconds / 60.0);
            // Only minutes below zero, meaning -60 s or less remaining, become 1; from 0 down to
            // -59 s the text shows 0.
            if (minutes < 0) {
                minutes = 1;
            }
            String resultText = String.format(formatText, "" + (int) minutes);
            moneyNotEnoughText.setText(resultText);
        }

        private void showWarning() {
            moneyNotEnoughText.setVisibility(View.VISIBLE);
        }

        private void hideWarning() {
            moneyNotEnoughText.setVisibility(View.GONE);
        }
    }

    // ==================== Activity callbacks ====================

    /**
     * Forwards results for the personal detail dialog.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 33 is forwarded, and only while the profile dialog is attached; the
        // host activity must call this method for that to happen.
        LogUtil.log("=====AV  REQUEST====");
        if (requestCode == 33) {
            if (personalDetailFragment != null && personalDetailFragment.isAdded()) {
                personalDetailFragment.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Recharge notification: adds the money to the wallet and the remaining time.
     */
    void onRechargeEvent(OnLiveEventMessage liveEventMessage) {
        // The amount must parse as a number, or this throws before anything changes. Example: with
        // minPrice 0.5, a recharge of 10 turns 600.7 seconds into (int) 620.7 = 620.
        String money = liveEventMessage.getMoney();
        double moneyIm = Double.parseDouble(money);
        if (liveEventMessage.iswbPay()) {
            // When iswbPay is set, the amount is taken off receivedMoney; the wallet update below
            // still applies to it.
            receivedMoney -= moneyIm;
        }
        LogUtil.log("liveEventMessage" + moneyIm, this);
        if (moneyIm > 0) {
            walletBalance += moneyIm;
            LogUtil.log("收到充值回调：mTotalWallet---" + walletBalance + "---money---" + moneyIm + "---mMinPrice--" + minPrice);
            // With no per-second price, only the wallet grows and the paid time stays as it is.
            if (minPrice != 0) {
                balanceSeconds = (int) (balanceSeconds + moneyIm / minPrice);
            }
        }
        // Re-arms the warning, tells the peer with type "7" and the amount, then confirms the
        // order with the server and ignores the result.
        tipsShown = true;
        sendQualityMsg("7", money);
        callApi.confirmRecharge(LaiXiApplication.tokenCustomerId, liveEventMessage.getOrderId(), this, new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                handleResult((BaseUrlBean<Object>) o);
            }

            @Override
            public void onFailed(String code, String msg) {
            }

            public void handleResult(BaseUrlBean<Object> result) {
            }
        });
    }

    /**
     * Builds a text message of the given type to peerAccount, kept out of history, with the
     * recharge amount in its remote extension. It is skipped when LaiXiApplication.ub is null, and
     * the boolean from imSender.canSend only decides the log line.
     */
    private void sendQualityMsg(String type, String chargeAmount) {
        if (LaiXiApplication.ub == null) {
            return;
        }
        IMMessage message = createTextMessage("", type);
        Map<String, Object> payload = new HashMap<>();
        payload.put("isPay", "0");
        payload.put("type", "1");
        payload.put("isFrom", "视频");
        payload.put("rechangeAmt", chargeAmount);
        message.setRemoteExtension(payload);
        if (imSender.canSend(message)) {
            LogUtil.log("sendVideoQualityMsg");
        }
    }

    /**
     * Sets the trade ID, which is also used as the call ID.
     */
    void setTradeId(String tradeId) {
        // Also overwrites callId, so later gift messages, payment notices and the profile dialog
        // use the trade id.
        this.tradeId = tradeId;
        callId = tradeId;
    }

    /**
     * Gift money received over IM: adds it to the wallet and the remaining time.
     */
    void onGiftReceived(String money) {
        // Null or empty money is ignored; any other value must parse as a number. A positive
        // amount raises the wallet and adds amount/minPrice seconds, truncated to an int: 5 money
        // at 0.5 per second adds 10 s.
        if (!TextUtils.isEmpty(money)) {
            double receiveGiftIm = Double.parseDouble(money);
            receivedMoney += receiveGiftIm;
            LogUtil.log("receiveGiftIm" + receiveGiftIm, this);
            if (receiveGiftIm > 0) {
                walletBalance += receiveGiftIm;
                LogUtil.log("收到礼物发送im：receiveGiftIm---" + walletBalance + "---money---" + receiveGiftIm + "---mMinPrice--" + minPrice);
                balanceSeconds = (int) (balanceSeconds + receiveGiftIm / minPrice);
            }
        }
    }

    // ==================== Gifts ====================

    private void sendGiftRequest(GiftBean giftSelected) {
        // Notifies the wallet service of the gift with the call id, gift, sender and receiver;
        // video calls send type "1" and all others "2". A failure while building or sending the
        // request is only logged.
        String typeId = CallStateEnum.isVideoMode(callState) ? "1" : "2";
        try {
            new WalletApi().notifyPayment("" + callId, giftSelected.id,
                    giftSelected.giftName, LaiXiApplication.tokenCustomerId, peerAccount, typeId, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new dialog addressed to peerAccount is created on each call; the send listener is set
     * after show and routes each chosen gift, with its package id, to onGiftSelected.
     */
    private void showGiftDialog() {
        talentGiftFragment = TalentVideoGiftDialogFragment.newInstance(Gravity.BOTTOM, 1, peerAccount);
        if (!talentGiftFragment.isAdded()) {
            talentGiftFragment.show(fragmentManager, "");
        }
        talentGiftFragment.setOnSendGiftListener((gift, pkgId) -> onGiftSelected(gift, pkgId));
    }

    private void onGiftSelected(GiftBean giftSelected, String pkgId) {
        // Without network only a toast is shown, and neither the message nor the payment notice is
        // sent.
        if (NetworkUtil.isNetworkAvailable(context)) {
            prepareGift(giftSelected, pkgId);
            sendGiftRequest(giftSelected);
        } else {
            ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
        }
    }

    /**
     * Parses the unit price and stores the package id that sendGift and buildGiftParams read. A
     * non-numeric giftPrice throws here, and a gift with an empty id stops before any message is
     * built.
     */
    private void prepareGift(GiftBean giftSelected, String pkgId) {
        giftPriceValue = Double.parseDouble(giftSelected.giftPrice);
        if (giftRequestHelper == null) {
            giftRequestHelper = new GiftService();
        }
        packageId = pkgId;
        if (TextUtils.isEmpty(giftSelected.id)) {
            return;
        }
        sendGift(giftSelected);
    }

    private void sendGift(GiftBean giftSelected) {
        // A paid gift (no package id) with a per-second price has its cost in seconds taken off
        // remainSeconds, and 60 s or less left opens the recharge dialog instead. Example: 3 gifts
        // at 10 with minPrice 0.5 cost 60 s, so 100 s drops to 40 and the send stops.
        if (TextUtils.isEmpty(packageId) && minPrice != 0) {
            remainSeconds -= (giftSelected.giftNum * giftPriceValue / minPrice);
            if (remainSeconds <= 60) {
                showRechargeDialog();
                return;
            }
        } else if (TextUtils.isEmpty(packageId) && minPrice == 0) {
            // Without a per-second price the total cost is compared with the wallet; package gifts
            // skip both checks.
            if (giftSelected.giftNum * giftPriceValue > walletBalance) {
                showRechargeDialog();
                return;
            }
        }
        // The gift goes to sessionAccount, which only onCallConnected sets, as a custom message
        // carrying a gift attachment.
        GiftAttachment customAttachment = new GiftAttachment("gift", giftSelected.id);
        IMMessage message = MessageBuilder.createCustomMessage(sessionAccount,
                SessionTypeEnum.P2P, "[礼物]", customAttachment);
        Map<String, Object> params = buildGiftParams(giftSelected.id, giftSelected.giftPrice, giftSelected.giftNum);
        message.setRemoteExtension(params);
        // History, roaming and unread counts are off for the gift message.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableUnreadCount = false;
        message.setConfig(config);
        Map<String, Object> payloads = new HashMap<>(1);
        payloads.put("MsgType", "2");
        message.setPushPayload(payloads);
        // The push text needs the peer's nickname, so without peer info from setPeerInfo the gift
        // is not sent.
        if (peerInfo == null) {
            ToastHelper.showToast(context, context.getString(R.string.txt_send_gift_failed));
            return;
        }
        message.setPushContent(String.format(StringUtils2.getString(context,
                R.string.live_send_pay_tips), peerInfo.nickName, giftSelected.giftName + "*" + giftSelected.giftNum));
        // The loading dialog stays open until the send callback dismisses it;
        // dismissAllowingStateLoss also works after the activity state has been saved.
        loadingFragment = LoadingDialogFragment.newInstance("正在提交数据中...");
        loadingFragment.setCancelable(true);
        if (!loadingFragment.isAdded()) {
            loadingFragment.show(((Activity) context).getFragmentManager(), "");
        }
        // The callback's success value is cast to a String message id and passed to onGiftSent.
        imSender.sendMessage(message, new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                onGiftSent((String) o);
            }

            @Override
            public void onFailed(String code, String msg) {
                if (loadingFragment != null && loadingFragment.isAdded()) {
                    loadingFragment.dismissAllowingStateLoss();
                }
                ToastHelper.showToast(context, "网络异常，发送礼物失败");
            }

            // On success, closes the gift and loading dialogs, updates the balance for paid gifts,
            // queues the combo row, posts an event and plays the SVGA animation, in that order.
            public void onGiftSent(String messageId) {
                if (talentGiftFragment != null && talentGiftFragment.isAdded()) {
                    talentGiftFragment.dismiss();
                }
                if (loadingFragment != null && loadingFragment.isAdded()) {
                    loadingFragment.dismissAllowingStateLoss();
                }
                LogUtil.log("send gift success giftPrice--" + giftSelected.giftPrice);
                if (TextUtils.isEmpty(packageId)) {
                    // The cast applies before the multiply: a price of 9.9 sent twice gives 9 * 2
                    // = 18, which at 0.5 per second removes 36 s.
                    int giftSum = (int) Double.parseDouble(giftSelected.giftPrice) * giftSelected.giftNum;
                    if (minPrice != 0) {
                        balanceSeconds = (int) (balanceSeconds - giftSum / minPrice);
                    }
                    walletBalance -= giftSum;
                }
                // The sender id comes from the sent message; LaiXiApplication.ub must be non-null
                // here for the nickname.
                SendGiftBean bean = new SendGiftBean(message.getFromAccount(),
                        Integer.parseInt(giftSelected.id), LaiXiApplication.ub.nickName,
                        giftSelected.giftName, giftSelected.nativePath,
                        3000L, giftSelected.giftNum);
                bean.setGiftUrl(giftSelected.giftImage);
                giftRewardLayout.put(bean);
                if (TextUtils.isEmpty(packageId)) {
                    try {
                        // Integer.parseInt throws for a price with a decimal part; the catch then
                        // skips the official-send event.
                        int giftSum = Integer.parseInt(giftSelected.giftPrice) * giftSelected.giftNum;
                        EventBus.getDefault().post(new Event.SendOfficialSuccessEvent(giftSum));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Package gifts post only the count, and their balances are left untouched.
                    EventBus.getDefault().post(new Event.SendPlatGiftSuccessEvent(giftSelected.giftNum));
                }
                // Plays the gift's SVGA animation last, if the gift has one.
                playGiftSvg(giftSelected);
            }
        });
    }

    /**
     * Gifts without a dynamic image URL skip the animation. The parser downloads and parses the
     * URL; on success the drawable plays one loop and stops itself in onFinished. A malformed URL
     * or a parse error ends the animation quietly, and the gift still counts as sent.
     */
    private void playGiftSvg(GiftBean giftSelected) {
        if (TextUtils.isEmpty(giftSelected.gifImageDynamic)) {
            return;
        }
        SVGAParser parser = new SVGAParser(context);
        configureParser(parser);
        try {
            parser.parse(new URL(giftSelected.gifImageDynamic),
                    new SVGAParser.ParseCompletion() {

                        @Override
                        public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                            SVGADrawable drawable = new SVGADrawable(videoItem);
                            giftSvgView.setImageDrawable(drawable);
                            giftSvgView.startAnimation();
                            giftSvgView.setLoops(1);
                            giftSvgView.setCallback(new SVGACallback() {
                                @Override
                                public void onPause() {
                                }

                                @Override
                                public void onRepeat() {
                                }

                                @Override
                                public void onFinished() {
                                    giftSvgView.stopAnimation();
                                }

                                @Override
                                public void onStep(int i, double v) {
                                }
                            });
                        }

                        @Override
                        public void onError() {
                        }
                    });
        } catch (Exception e) {
            System.out.print(true);
        }
    }

    /**
     * Installs a default SVGAParser.FileDownloader, which the parser uses to fetch the animation
     * from the URL.
     */
    private void configureParser(SVGAParser parser) {
        parser.setFileDownloader(new SVGAParser.FileDownloader());
    }

    /**
     * Confirm opens the recharge dialog on the support fragment manager, so context must be a
     * BaseActivity; cancel does nothing.
     */
    public void showRechargeDialog() {
        DialogUtils.showDialog(context, context.getString(R.string.txt_wallet_less),
                context.getString(R.string.dialog_recharge_txt), "取消",
                new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        RechargeDialogFragment dialog1 = RechargeDialogFragment.newInstance(null);
                        dialog1.show(((BaseActivity) context).getSupportFragmentManager(), "");
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
    }

    /**
     * Remote extension for a gift message: it is marked paid with type "9" and carries the call
     * id, gift id and price; isFrom holds one of two fixed labels chosen by the call mode.
     */
    private Map<String, Object> buildGiftParams(String giftId, String price, int count) {
        Map<String, Object> map = new HashMap<>();
        map.put("isPay", "1");
        map.put("type", "9" + "");
        // A null callId is sent as the string "null".
        map.put("callId", "" + callId);
        map.put("giftId", giftId);
        // A count of 1 is sent as an empty string and any other count as its number, so 3 gives
        // "3".
        map.put("giftNum", 1 == count ? "" : "" + count);
        map.put("giftPrice", price);
        if (!TextUtils.isEmpty(packageId)) {
            // isPackage is present only for gifts taken from the package.
            map.put("isPackage", packageId);
        }
        if (CallStateEnum.isAudioMode(callState)) {
            map.put("isFrom", "语音");
        } else {
            map.put("isFrom", "视频");
        }
        return map;
    }

    /**
     * Creates a text message to the peer account that is kept out of history, roaming and unread count.
     * @param content Text
     * @param type message type
     * @return IMMessage
     */
    private IMMessage createTextMessage(String content, String type) {
        // Addressed to peerAccount, not sessionAccount; the type is placed in the push payload
        // under MsgType.
        IMMessage message = MessageBuilder.createTextMessage(peerAccount, SessionTypeEnum.P2P, content);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableUnreadCount = false;
        message.setConfig(config);
        Map<String, Object> pushPayload = new HashMap<>();
        pushPayload.put("MsgType", type);
        message.setPushPayload(pushPayload);
        return message;
    }

    /**
     * Show the personal detail dialog of the peer
     */
    private void showPersonalDetail() {
        // A new profile dialog for the peer is created on each call, with isChat "0" in video mode
        // and "1" otherwise, plus the call id.
        String isChat = CallStateEnum.isVideoMode(callState) ? "0" : "1";
        personalDetailFragment = PersonalDetailDialogFragment.newInstance(peerAccount, isChat, callId);
        if (personalDetailFragment != null && !personalDetailFragment.isAdded()) {
            personalDetailFragment.show(((Activity) context).getFragmentManager(), "");
            personalDetailFragment.setOnFollowListener(() -> onPersonalDetailFollow());
        }
    }

    /**
     * Follow callback of the personal detail dialog: send follow message to IM
     */
    private void onPersonalDetailFollow() {
        // Sets the global follow-changed flag, then sends the follow notice to the peer.
        AppConfig.isFollowChanged = true;
        sendFollowMessage();
    }

    /**
     * Send the video quality IM message
     */
    private void sendQualityTip(String msgType) {
        // Sends the quality-change notice ("5" or "6") to peerAccount without an amount; it is
        // skipped when LaiXiApplication.ub is null.
        if (LaiXiApplication.ub == null) {
            return;
        }
        IMMessage message = createTextMessage("", msgType);
        Map<String, Object> payload = new HashMap<>(3);
        payload.put("isPay", "0");
        payload.put("type", "1");
        payload.put("isFrom", "视频");
        message.setRemoteExtension(payload);
        if (imSender.canSend(message)) {
            LogUtil.log("sendVideoQualityMsg");
        }
    }

    private void sendFollowMessage() {
        if (LaiXiApplication.ub == null) {
            return;
        }
        // peerInfo must be set, because its nickname is read right after the ub check. The message
        // has type "3", its body is the local nickname plus a follow string, and its push content
        // names the peer.
        LogUtil.log("receive relation msg" + peerInfo.nickName);
        IMMessage message = createTextMessage(
                LaiXiApplication.ub.nickName + " " + StringUtils2.getString(context, R.string.txt_follow_you), "3");
        message.setPushContent(StringUtils2.getString(context, R.string.txt_you_follow)
                + " " + peerInfo.nickName);
        Map<String, Object> payload = new HashMap<>(3);
        payload.put("isPay", "0");
        payload.put("type", "1");
        payload.put("isFrom", "视频");
        message.setRemoteExtension(payload);
        if (imSender.canSend(message)) {
            LogUtil.log("send gift success");
        }
    }

    /**
     * Hangup call interface
     */
    private void hangUpRequest() {
        // Reports the hang-up with sceneId "1" and videoType "1"; a null tradeId is sent as empty,
        // and the result is ignored.
        Map<String, String> params = new HashMap<>();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        if (TextUtils.isEmpty(tradeId)) {
            tradeId = "";
        }
        params.put("tradeId", tradeId);
        params.put("sceneId", "1");
        params.put("opCustomerId", opCustomerId);
        params.put("videoType", "1");
        new MomentApiRequests().serviceOvertime(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((BaseUrlBean<PostingBean>) o);
            }

            @Override
            public void onFailed(String code, String msg) {

            }

            public void handleResult(BaseUrlBean<PostingBean> result) {

            }
        });
    }

    /**
     * Hang-up confirmation dialog
     */
    private void confirmHangUp() {
        // Asks for confirmation before ending the call; cancel leaves the call running.
        DialogUtils.showDialog(context, context.getString(R.string.txt_video_end),
                context.getString(R.string.done),
                context.getString(R.string.text_cancel),
                new DialogCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The global flag is read and cleared by openEndInfo, so it marks only
                        // this hang-up.
                        AppConfig.isMaleHangUp = true;
                        if (callListener != null) {
                            callListener.hangUp();
                        }
                        if (acceptChronometer != null) {
                            acceptChronometer.stop();
                        }
                    }

                    @Override
                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                });
    }

    /**
     * Opens the call end info page and releases the controller.
     * @param chatId call ID
     */
    void openEndInfo(long chatId) {
        // Builds the extras for the end page. chatId is used both as OrderId and as ChatId, and
        // ChatType is 1 for video and 2 otherwise. The peer's photo, sex and account are packed
        // into a CustomerBean, so peerInfo must be set or this throws. After the page opens, the
        // timers stop and the controller is released.
        Bundle bundle = new Bundle();
        bundle.putString("OrderId", "" + chatId);
        bundle.putInt("atyType", 1);
        if (CallStateEnum.isVideoMode(callState)) {
            bundle.putInt("ChatType", 1);
        } else {
            bundle.putInt("ChatType", 2);
        }
        CustomerBean bean = new CustomerBean();
        bean.photo = peerInfo.photo;
        bean.sex = peerInfo.sex;
        bean.postId = "";
        bean.title = "";
        bean.customerId = peerAccount;
        bundle.putSerializable("CustomBean", bean);
        bundle.putString("postId", "");
        bundle.putBoolean("isLogout", false);
        bundle.putLong("ChatId", chatId);
        // The call length is read from the chronometer before release; stopChronometer or the
        // hang-up dialog may already have frozen it.
        String timeLong = DateUtil.formatChronometer(acceptChronometer);
        bundle.putString("timeLong", timeLong);
        LogUtil.log("timeLong：" + timeLong);
        // Read and then reset, so the flag does not carry over to the next call.
        bundle.putBoolean("IsMaleHangUp", AppConfig.isMaleHangUp);
        AppConfig.isMaleHangUp = false;
        bundle.putString("postPrice", postPrice);
        bundle.putBoolean("isComeIn", isComeIn);
        bundle.putBoolean("isMoneyNotEnough", moneyNotEnough);
        AppUtils.openActivity(context, NimAvChatEndInfoActivity.class, bundle);
        stopTimer();
        release();
    }

    /**
     * Set by setPeerInfo; sendGift, sendFollowMessage and openEndInfo all read it.
     */
    private VideoChatBean peerInfo;

    /**
     * Set the peer information
     */
    @SuppressLint("SetTextI18n")
    void setPeerInfo(VideoChatBean peerInfo, String peerAccount) {
        // Stores the peer info and account even when the views are not bound yet. The portrait,
        // price and account text are filled only when setCallState has already run and peerInfo is
        // non-null.
        this.peerInfo = peerInfo;
        this.peerAccount = peerAccount;
        if (onlinePortrait != null && peerInfo != null) {
            onlinePortrait.setVisibility(View.VISIBLE);
            String sex = peerInfo.sex;
            try {
                // Images are not loaded once the activity is finishing or destroyed.
                if (!isActivityGone((Activity) context)) {
                    if (TextUtils.isEmpty(peerInfo.photo)) {
                        // Without a photo, a default picture is chosen by sex: "0" gives the
                        // female default and any other value the male one.
                        if ("0".equals(sex)) {
                            // female
                            ImageLoader.with(onlinePortrait)
                                    .load(R.drawable.ic_normal_female, R.drawable.ic_feed_load_failed,
                                            new GlideCircleTransform(context));
                        } else {
                            // male
                            ImageLoader.with(onlinePortrait)
                                    .load(R.drawable.ic_normal_male, R.drawable.ic_feed_load_failed,
                                            new GlideCircleTransform(context));
                        }
                    } else {
                        ImageLoader.with(onlinePortrait)
                                .load(peerInfo.photo, R.drawable.ic_feed_load_failed,
                                        new GlideCircleTransform(context));
                    }
                }
                // This local shadows the field and leaves the per-second price unchanged; the
                // price is shown truncated, so "30.5" shows 30, and a parse failure leaves the
                // text as it was.
                int minPrice = (int) Double.parseDouble(postPrice);
                requestVideoPriceText.setText(minPrice + context.getString(R.string.text_account_times));
            } catch (Exception e) {
                e.printStackTrace();
            }
            avRabNumText.setText("" + peerAccount);
        }
    }

    /**
     * A null activity counts as gone.
     */
    private static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Gift adapter initialization
     */
    private void initGiftAdapter() {
        // Installs the callbacks GiftRewardLayout uses to merge repeated gifts into a combo, build
        // and refresh each row, and animate rows in and out.
        giftRewardLayout.setGiftAdapter(new GiftRewardLayout.GiftAdapter() {

            @Override
            public boolean checkUnique(GiftIdentify last, GiftIdentify mine) {
                // Two gifts merge into one combo row when checkUnique returns true.
                return isSameGift((SendGiftBean) last, (SendGiftBean) mine);
            }

            @Override
            public GiftIdentify generateBean(GiftIdentify mine) {
                // The layout keeps a clone of the bean as the combo's last state.
                return cloneGift((SendGiftBean) mine);
            }

            @Override
            public void onKickEnd(GiftIdentify kickBean) {
                onGiftKicked((SendGiftBean) kickBean);
            }

            @Override
            public void onComboEnd(GiftIdentify lastKick) {
                onGiftComboEnded((SendGiftBean) lastKick);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public View onInit(View giftView, GiftIdentify mine) {
                return bindNewGift(giftView, (SendGiftBean) mine);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public View onUpdate(View giftView, GiftIdentify mine) {
                return bindUpdatedGift(giftView, (SendGiftBean) mine);
            }

            @Override
            public void addAnim(View giftView) {
                // The row and its picture each run an in-animation; the count is hidden while the
                // picture animates and bounces back in when that animation ends.
                final TextView giftNumText = giftView.findViewById(R.id.giftNum);
                final ImageView giftPicView = giftView.findViewById(R.id.img_gift_pic);
                Animation giftAnim = GiftAnimations.loadGiftIn(context);
                Animation picAnim = GiftAnimations.loadGiftIn(context);
                BounceAnimHelper bounceHelper = new BounceAnimHelper();
                picAnim.setStartTime(500);
                picAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        giftNumText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        giftNumText.setVisibility(View.VISIBLE);
                        bounceHelper.playBounceAnimation(giftNumText);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                giftView.startAnimation(giftAnim);
                giftPicView.startAnimation(picAnim);
            }

            @Override
            public AnimationSet outAnim() {
                return GiftAnimations.loadGiftOut(context);
            }

            /**
             * Two gifts are the same when gift ID and sender are the same.
             */
            public boolean isSameGift(SendGiftBean last, SendGiftBean mine) {
                // Same gift id and same sender make one combo.
                return last.getTheGiftId() == mine.getTheGiftId()
                        && last.getTheUserId() == mine.getTheUserId();
            }

            // Returns null when the bean does not support cloning.
            public SendGiftBean cloneGift(SendGiftBean mine) {
                SendGiftBean lastBean = null;
                try {
                    lastBean = (SendGiftBean) mine.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return lastBean;
            }

            public void onGiftKicked(SendGiftBean kick) {
            }

            public void onGiftComboEnded(SendGiftBean lastKick) {
            }

            @SuppressLint("SetTextI18n")
            public View bindNewGift(View giftView, SendGiftBean giftInfo) {
                // A new row shows the sent count and the gift name text. The picture comes from
                // the local file if it decodes, and otherwise from the URL through Glide with a
                // placeholder; a null URL is loaded as the string "null".
                ImageView giftPicView = giftView.findViewById(R.id.img_gift_pic);
                TextView giftNameView = giftView.findViewById(R.id.txt_gift_name);
                MagicTextView giftNumText = giftView.findViewById(R.id.giftNum);
                giftNumText.setText("X" + giftInfo.getTheSendGiftSize());
                giftNameView.setText("您赠送了" + giftInfo.getGiftName() + "礼物");
                Bitmap picBmp = BitmapFactory.decodeFile(giftInfo.getGiftImg());
                if (picBmp == null) {
                    String giftImgURL = giftInfo.getGiftUrl();
                    GlideProgressLoader.with(context).load(giftImgURL + "")
                            .placeholder(R.drawable.ic_gift_animation).error(R.drawable.ic_gift_animation)
                            .into(giftPicView);
                } else {
                    giftPicView.setImageBitmap(picBmp);
                }
                return giftView;
            }

            @SuppressLint("SetTextI18n")
            public View bindUpdatedGift(View giftView, SendGiftBean giftInfo) {
                ImageView giftPicView = giftView.findViewById(R.id.img_gift_pic);
                TextView giftNumText = giftView.findViewById(R.id.giftNum);
                // Adds the new send size to the running total, so a row showing 3 followed by a
                // send of 2 shows X5.
                int giftTotalCount = giftInfo.getTheGiftCount() + giftInfo.getTheSendGiftSize();
                giftNumText.setText("X" + giftTotalCount);
                Bitmap picBmp = BitmapFactory.decodeFile(giftInfo.getGiftImg());
                if (picBmp == null) {
                    String giftImgUrl = giftInfo.getGiftUrl();
                    GlideProgressLoader.with(context).load(giftImgUrl + "")
                            .placeholder(R.drawable.ic_gift_animation).error(R.drawable.ic_gift_animation)
                            .into(giftPicView);
                } else {
                    giftPicView.setImageBitmap(picBmp);
                }
                BounceAnimHelper helper = new BounceAnimHelper();
                helper.playBounceAnimation(giftNumText);
                // The total and the refresh time are written back to the bean and stored as the
                // view tag, so the next update starts from the new total.
                giftInfo.setTheGiftCount(giftTotalCount);
                giftInfo.setTheLatestRefreshTime(System.currentTimeMillis());
                giftView.setTag(giftInfo);
                return giftView;
            }
        });
    }

    /**
     * Freezes the displayed call length; openEndInfo formats it afterwards.
     */
    void stopChronometer() {
        if (acceptChronometer != null) {
            acceptChronometer.stop();
        }
    }

    /**
     * Callback for a press of the open-video button while video is disabled.
     */
    public interface MaleTipsListener {
        void showMaleVideoYellowTips();
    }
}
