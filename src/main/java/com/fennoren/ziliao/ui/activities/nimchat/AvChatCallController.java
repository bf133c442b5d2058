/*
 * Runs the screen of a one-to-one audio or video call made through the nimlib AVChatManager, and
 * reports call events back to the host through CallControl. The host calls onCallStateChanged
 * first, because it looks up every view and listener; then setCallInfo fills those views and sets
 * the price, balance and video-check settings. After that, onPeerAccepted and onCallConnected bind
 * the video renderers, and release or openEndInfo stops the timers at the end. A 60-second RxJava
 * timer starts in the constructor and hangs up and reports if no connection cancels it. Two
 * single-thread schedulers run the per-second remaining-time countdown and the optional periodic
 * snapshots, and gifts and recharges move the countdown limit at the per-second price.
 */
package com.fennoren.ziliao.ui.activities.nimchat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.util.Util;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CustomerBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.NimAvChatExtendBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.VideoYellowBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.feeds.upload.VideoApi;
import com.fennoren.ziliao.ui.activities.home.NimAvChatEndInfoActivity;
import com.fennoren.ziliao.ui.activities.nimchat.constant.CallStateEnum;
import com.fennoren.ziliao.ui.activities.nimchat.session.MessageHandler;
import com.fennoren.ziliao.ui.dialogs.PersonalDetailDialogFragment;
import com.fennoren.ziliao.ui.widgets.roundconner.BlurTransformationNo;
import com.fennoren.ziliao.ui.widgets.roundconner.GlideCircleTransform;
import com.fennoren.ziliao.util.Countdown;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Reacts to clicks on the start, refuse, cancel, camera, close, portrait, small-preview and tips
 * views, which bindClickListeners wires to this one listener.
 */
public class AvChatCallController implements View.OnClickListener {

    /**
     * Not read while the call runs; it is passed on to the end screen as isComeIn in openEndInfo.
     */
    private boolean isComeIn;
    private View rootView;
    private RelativeLayout acceptRootLayout, requestRootLayout;
    private ImageView acceptBgView, audioBgView, portraitView, cameraRequestButton, closeButton;
    private Chronometer callTimer;
    private RelativeLayout videoInfoLayout;
    private ImageButton beautyButton;
    private TextView priceText, inviterNameText, remainTimeText, connectTipsText;
    private TextView maleTipsText, startButton, refuseButton, refuseCancelButton;

    private LinearLayout tipsLayout;
    private LinearLayout connectTipsLayout;
    private RelativeLayout acceptLaunchLayout;
    private LinearLayout smallPreviewLayout, largePreviewLayout;
    private CheckBox muteCheckBox;
    private TextView tipsTimeText;
    private CallControl callback;
    /**
     * Set on the first tap of the start button so that repeat taps are ignored and setCallInfo no
     * longer overwrites the connecting text.
     */
    private boolean startClicked = false;

    /**
     * Accounts whose video is shown in the large and small preview; both are swapped together each
     * time the streams are exchanged between the two renderers.
     */
    private String largePreviewAccount, smallPreviewAccount;
    private NimAvChatExtendBean callInfo;
    private Context context;
    private AVChatSurfaceViewRenderer largeRenderer, smallRenderer;
    /**
     * Last state from onCallStateChanged; it is null until that runs, and the audio or video
     * branches across the class depend on it.
     */
    private CallStateEnum callState;
    private ContentRepository callApi;
    private Disposable timeoutSubscription, countdownSubscription;
    /**
     * Price per second, taken from liveTitle divided by 60; for example a liveTitle of "120" gives
     * 2.0, so each 2.0 of money is worth one second of call.
     */
    private double minuteRate;
    private MessageHandler messageSender;
    /**
     * Sent as a string in both server reports, in the end-call request and to the personal detail
     * dialog; setTradeId can replace it after construction.
     */
    private long tradeId;

    /**
     * Single-thread scheduler for RemainingTimeCounter; stopCountdown shuts it down and sets it to
     * null.
     */
    private ScheduledExecutorService countdownExecutor;
    /*----------------视频检测相关-------------------------------*/
    private ScheduledExecutorService snapshotExecutor;
    /**
     * True while the two video streams are bound to each other's renderer; onRemoteCameraClosed
     * uses it to swap them back.
     */
    private boolean previewSwapped = false;
    //是否检测
    private boolean checkVideoEnabled = false;
    //多久检测一次
    private int checkInterval;
    //已计时的秒数
    private int elapsedCount = 0;
    private String chatTheme;

    /**
     * Builds both renderers and both schedulers up front, and starts the 60-second unanswered-call
     * timer right away, so the timeout counts from construction and not from any later state
     * change.
     */
    AvChatCallController(Context context, View rootView, CallControl callback, MessageHandler messageSender, String theme, long tradeId, String id,
                         boolean fromSplash) {
        this.rootView = rootView;
        this.callback = callback;
        this.context = context;
        chatTheme = theme;
        largeRenderer = new AVChatSurfaceViewRenderer(context);
        smallRenderer = new AVChatSurfaceViewRenderer(context);
        this.messageSender = messageSender;
        this.tradeId = tradeId;
        this.isComeIn = fromSplash;
        // Each factory wraps the task in a plain new Thread and logs its creation.
        countdownExecutor = new ScheduledThreadPoolExecutor(1, r -> createCountdownThread(r));
        //增加截图的线程池
        snapshotExecutor = new ScheduledThreadPoolExecutor(1, r -> createPollThread(r));
        callApi = new ContentRepository();
        subscribeTimeout();
    }

    public boolean isVideoCheckEnabled() {
        return checkVideoEnabled;
    }

    private static Thread createCountdownThread(Runnable r) {
        LogUtil.log("新建线程池");
        return new Thread(r);
    }
    private static Thread createPollThread(Runnable r) {
        LogUtil.log("新建线程池");
        return new Thread(r);
    }

    /**
     * Changes the trade id used by all later reports and requests; requests already sent keep the
     * old value.
     */
    void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    /**
     * 订阅超时事件
     */
    private void subscribeTimeout() {
        // Fires once after 60000 ms; observeOn moves onTimeout to the main thread so the hangUp
        // callback and the views it touches run there.
        timeoutSubscription = Observable.timer(60000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimeout);
    }

    /**
     * 超时后关闭通话
     */
    private void onTimeout(Long aLong) throws Exception {
        // Hangs up first, then reports, then disposes the already finished subscription; dispose
        // here only marks it done.
        LogUtil.log("超时结束视频");
        if (callback != null) {
            callback.hangUp();
        }
        reportMaleTimeout();
        cancelTimeout();
    }

    /**
     * 因超时关闭视频上报给服务
     */
    private void reportMaleTimeout() {
        LogUtil.log("男方拨打视频时超时无人接听----");
        // Form for the unanswered-call report with sceneId "3"; type is "2" for an audio state and
        // "1" otherwise.
        Map map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        // When no call state has been set yet, only customerId and sceneId are sent, with no type,
        // tradeId or opCustomerId.
        if (callState != null) {
            if (CallStateEnum.isAudioMode(callState)) {
                map.put("type", "2");
            } else {
                map.put("type", "1");
            }
            map.put("tradeId", tradeId + "");
            map.put("opCustomerId", peerCustomerId + "");
        }
        map.put("sceneId", "3");
        // The reply is ignored either way, so a failed report does not change the call flow.
        callApi.reportCallScene(map, this,
                new ApiCallback<BaseUrlBean<PostingBean>>() {
                    @Override
                    public void onSuccess(BaseUrlBean<PostingBean> response) {

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {

                    }
                });
    }

    /**
     * 结束超时订阅
     */
    private void cancelTimeout() {
        LogUtil.log("结束计时");
        // Disposing a null or already disposed timer is skipped, so this can be called from
        // timeout, connect, peer accept and release in any order.
        try {
            if (timeoutSubscription!=null && !timeoutSubscription.isDisposed()){
                timeoutSubscription.dispose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据状态切换通话界面
     */
    void onCallStateChanged(CallStateEnum callState) {
        // Every call finds the views and sets the listeners again, so this must run before
        // setCallInfo, onPeerAccepted or onCallConnected, which use those fields without looking
        // them up.
        this.callState = callState;
        bindViews();
        bindClickListeners();
        // Outgoing states show the caller layout; incoming states show the callee layout and the
        // connect tips. AUDIO only logs, and all other states leave the views as they are.
        switch (callState) {
            case OUTGOING_VIDEO_CALLING:
                acceptRootLayout.setVisibility(View.GONE);
                requestRootLayout.setVisibility(View.VISIBLE);
                break;
            case INCOMING_VIDEO_CALLING:
                acceptRootLayout.setVisibility(View.VISIBLE);
                requestRootLayout.setVisibility(View.GONE);
                connectTipsLayout.setVisibility(View.VISIBLE);
                break;
            case OUTGOING_AUDIO_CALLING:
                acceptRootLayout.setVisibility(View.GONE);
                requestRootLayout.setVisibility(View.VISIBLE);
                break;
            case INCOMING_AUDIO_CALLING:
                acceptRootLayout.setVisibility(View.VISIBLE);
                requestRootLayout.setVisibility(View.GONE);
                connectTipsLayout.setVisibility(View.VISIBLE);
                break;
            case AUDIO:
                LogUtil.log(AvChatCallController.class.getName() + "，成功建立语音通话");
                break;
            default:
                break;
        }
    }

    /**
     * 查找控件
     */
    private void bindViews() {
        //被叫界面
        acceptRootLayout = rootView.findViewById(R.id.rl_video_accept_root);
        //主叫界面
        requestRootLayout = rootView.findViewById(R.id.rl_video_request_root);
        // The start and refuse buttons sit on the callee layout; the cancel button is the caller's
        // way to end an outgoing call.
        startButton = rootView.findViewById(R.id.circle_btn_invited_start);
        refuseButton = rootView.findViewById(R.id.circle_btn_invited_refuse);
        refuseCancelButton = rootView.findViewById(R.id.circle_btn_invited_refuse_cancel);
        //通话过程中显示的
        largePreviewLayout = rootView.findViewById(R.id.large_size_preview_accept);
        smallPreviewLayout = rootView.findViewById(R.id.small_size_preview);
        // Launch layout over the large preview; attachLargePreview hides it once a remote video is
        // attached.
        acceptLaunchLayout = rootView.findViewById(R.id.rl_video_accept_launch_root);
        //关闭视频按钮
        closeButton = rootView.findViewById(R.id.imgBtn_online_close);
        //主动请请求摄像头按钮
        cameraRequestButton = rootView.findViewById(R.id.imgBtn_online_camera_xz_request);
        acceptBgView = rootView.findViewById(R.id.img_root_accept_bg);
        //头像
        portraitView = rootView.findViewById(R.id.img_online_portrait);
        inviterNameText = rootView.findViewById(R.id.txt_invited_name);
        connectTipsText = rootView.findViewById(R.id.txt_connect_tips);
        connectTipsLayout = rootView.findViewById(R.id.ll_connect_tips);
        callTimer = rootView.findViewById(R.id.chronometer_accept);
        //视频单价
        videoInfoLayout = rootView.findViewById(R.id.rl_accept_video_info);
        priceText = rootView.findViewById(R.id.txt_video_price);
        audioBgView = rootView.findViewById(R.id.img_accept_audio_bg);
        //男方提示
        maleTipsText = rootView.findViewById(R.id.txt_male_video_tips1);
        tipsLayout = rootView.findViewById(R.id.fl_video_tips);
        //美颜按钮
        beautyButton = rootView.findViewById(R.id.imgBtn_beauty);
        //剩余时间
        remainTimeText = rootView.findViewById(R.id.txt_remain_time);
        //mute
        muteCheckBox = rootView.findViewById(R.id.avchat_voice_mute);
        //转变角色按钮
        ImageButton changeRoleButton = rootView.findViewById(R.id.imgBtn_avchat_role);

        // The role button and the remaining-time text are hidden on every state change, although
        // RemainingTimeCounter still updates that text each second.
        changeRoleButton.setVisibility(View.GONE);
        remainTimeText.setVisibility(View.GONE);
        //我知道了 倒计时
        tipsTimeText = rootView.findViewById(R.id.txt_video_tips_time);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Every listed view routes to onClick, which tells them apart by view id.
        startButton.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        refuseCancelButton.setOnClickListener(this);
        cameraRequestButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        portraitView.setOnClickListener(this);
        smallPreviewLayout.setOnClickListener(this);
        tipsTimeText.setOnClickListener(this);
    }

    private String peerCustomerId;

    @SuppressLint("SetTextI18n")
    void setCallInfo(String peerCustomerId, NimAvChatExtendBean info) {
        try {
            callInfo = info;
            // Balance starts at the caller's account sum and is then moved by the gift and
            // recharge handlers.
            balance = callInfo.sumAccount;
            this.peerCustomerId = peerCustomerId;

            if (!TextUtils.isEmpty(info.liveTitle)) {
                // An empty liveTitle leaves the earlier rate unchanged, which is 0.0 on a new
                // controller.
                minuteRate = Double.parseDouble(info.liveTitle) / 60;
            }
            priceText.setText(info.liveTitle + context.getString(R.string.text_account_times));
            // Only a flag of "1" turns on periodic snapshots, at the interval in seconds the
            // server gives.
            if ("1".equals(info.checkVideoFlag)) {
                checkInterval = info.checkInterval;
                checkVideoEnabled = true;
            } else {
                checkVideoEnabled = false;
            }
            // Glide loads are made only from the main thread; off that thread the images are not
            // set, but the text fields below still are.
            if (this.context != null && Util.isOnMainThread()) {
                //设置背景头像
                if (!TextUtils.isEmpty(info.photo)) {
                    // Blurred background from the peer's photo at the 400 size, or the placeholder
                    // drawable when there is no photo.
                    ImageLoader.with(acceptBgView).load(info.photo + ApiUrls.resize400Suffix,
                            R.drawable.ic_talent_video_place_holder, new BlurTransformationNo(this.context, 80));
                } else {
                    ImageLoader.with(acceptBgView).load(R.drawable.ic_talent_video_place_holder, 0, new BlurTransformationNo(this.context, 80));
                }
                if (TextUtils.isEmpty(info.photo) && Util.isOnMainThread()) {
                    // Without a photo the portrait falls back to a default drawable chosen by sex,
                    // female for "0" and male for any other value.
                    ImageLoader.with(portraitView).load("0".equals(info.sex) ? R.drawable.ic_normal_female : R.drawable.ic_normal_male, 0
                            , new GlideCircleTransform(this.context));
                } else if (Util.isOnMainThread()) {
                    ImageLoader.with(portraitView).load(info.photo + ApiUrls.resize150Suffix, R.drawable.ic_none_head
                            , new GlideCircleTransform(this.context));
                }
            }
            if (info.nickName != null) inviterNameText.setText(info.nickName);
            // Once the user has tapped start, the "connecting" text set in onClick is kept.
            // Otherwise only an incoming video state gets the video request text, and every other
            // state gets the audio request text.
            if (!startClicked) {
                if (callState != null && callState == CallStateEnum.INCOMING_VIDEO_CALLING) {
                    connectTipsText.setText("(" + info.nickName + ")：" + (this.context != null ? this.context.getString(R.string.txt_request_video) : ""));
                } else {
                    connectTipsText.setText("(" + info.nickName + ")：" + (this.context != null ? this.context.getString(R.string.txt_request_audio) : ""));
                }
            }
            // Audio calls show the peer's photo blurred with radius 25 as the full background.
            if (CallStateEnum.isAudioMode(callState) && audioBgView != null) {//视频语音头像
                String portrait = info.photo;
                if (TextUtils.isEmpty(portrait)) {
                    ImageLoader.with(audioBgView).load(Integer.valueOf(R.drawable.ic_talent_video_place_holder), 0);
                    // This return also skips storing chatTheme and posting ChatThemeEvent, so an
                    // audio call with no photo keeps the theme given to the constructor.
                    return;
                }
                ImageLoader.with(audioBgView).load(portrait + ApiUrls.resize400Suffix,
                        R.drawable.ic_talent_video_place_holder,
                        new com.fennoren.ziliao.ui.widgets.roundconner.BlurTransformationNo(context, 25));
            }
            chatTheme = info.chatTheme;
            // Posted on the default EventBus so that other screens learn the theme chosen for this
            // call.
            EventBus.getDefault().post(new Event.ChatThemeEvent(chatTheme));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called only after a swap of the renderers, so that the flag matches which stream is in which
     * preview.
     */
    private void toggleSwap() {
        previewSwapped = !previewSwapped;
    }

    /**
     * 解绑两路视频的渲染view并交换后重新绑定
     */
    private void bindRemoteRenderers(String accountA, String accountB) {

        // First detaches both accounts from any renderer by passing null, local or remote
        // depending on whether the account is the logged-in user, so no stream stays bound to two
        // views.
        if (LaiXiApplication.tokenCustomerId.equals(accountA)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(accountA, null, false, 0);
        }

        if (LaiXiApplication.tokenCustomerId.equals(accountB)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(accountB, null, false, 0);
        }
        AVChatSurfaceViewRenderer firstRender;
        AVChatSurfaceViewRenderer secondRender;
        // Exchanges the renderers: if accountA is now in the large preview it moves to the small
        // renderer and accountB to the large one, and otherwise the other way round. Both callers
        // pass (largePreviewAccount, smallPreviewAccount), so the streams always swap.
        if (accountA.equals(largePreviewAccount)) {
            firstRender = smallRenderer;
            secondRender = largeRenderer;
        } else {
            firstRender = largeRenderer;
            secondRender = smallRenderer;
        }

        // Reattaches with scaling mode 2, the same mode used on first bind, choosing the local or
        // the remote call again by account.
        if (accountA.equals(LaiXiApplication.tokenCustomerId)) {
            AVChatManager.getInstance().setupLocalVideoRender(firstRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(accountA, firstRender, false, 2);
        }

        if (accountB.equals(LaiXiApplication.tokenCustomerId)) {
            AVChatManager.getInstance().setupLocalVideoRender(secondRender, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(accountB, secondRender, false, 2);
        }
    }

    /**
     * 被叫接通建立连接
     */
    void onPeerAccepted(String account) {
        //取消计时取消视频超时结算
        cancelTimeout();
        // Peer's stream goes into smallRenderer, but that renderer is then placed in the large
        // preview layout, so the accepting account fills the screen until a swap.
        connectTipsLayout.setVisibility(View.GONE);
        smallPreviewAccount = account;
        if (LaiXiApplication.tokenCustomerId.equals(account)) {
            AVChatManager.getInstance().setupLocalVideoRender(smallRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupRemoteVideoRender(account, smallRenderer, false, 2);
        }
        attachLargePreview(smallRenderer);
    }

    private void showVideoTips() {
        // Fixed warning shown on each video connect; the text view that closes it stays a 5-second
        // countdown until startTipsCountdown completes.
        maleTipsText.setText("您在视频中的表演有可能会被对方使用另一个手机录像，请勿做伤害自己名誉的表演。");
        tipsLayout.setVisibility(View.VISIBLE);
        startTipsCountdown();
    }

    /**
     * Disposes any running countdown first, so reopening the tips does not leave two countdowns
     * writing to the same text.
     */
    @SuppressLint("SetTextI18n")
    private void startTipsCountdown() {
        //开始倒计时，回来的时候先取消倒计时防止多次开启
        if (countdownSubscription != null && !countdownSubscription.isDisposed()) {
            countdownSubscription.dispose();
            countdownSubscription = null;
        }
        // Countdown emits the seconds left, which are shown as "（Ns）". On completion the text
        // becomes "我知道了" in blue and is enabled; errors are ignored.
        Countdown.countdown(5).subscribe(new Observer<Integer>() {

            @Override
            public void onSubscribe(Disposable d) {
                countdownSubscription = d;
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onNext(Integer second) {
                if (tipsTimeText != null) tipsTimeText.setText("（" + second + "s）");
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

    private void attachLargePreview(SurfaceView surfaceView) {
        // A View can have only one parent, so the renderer is removed from its old layout before
        // addView. Otherwise addView would throw IllegalStateException.
        if (acceptLaunchLayout != null) {
            acceptLaunchLayout.setVisibility(View.GONE);
        }
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largePreviewLayout.addView(surfaceView);
        // False keeps this surface under the small preview, which sets the overlay flag to true.
        surfaceView.setZOrderMediaOverlay(false);
    }

    /**
     * Stops the unanswered-call timeout and starts the remaining-time countdown for both call
     * types. The video branch also shows the warning tips, starts snapshots when enabled, resets
     * and starts the call timer, and binds the large account's stream to largeRenderer.
     */
    void onCallConnected(String largePreviewAccount) {
        cancelTimeout();
        this.largePreviewAccount = largePreviewAccount;
        if (connectTipsLayout != null) connectTipsLayout.setVisibility(View.GONE);
        videoInfoLayout.setVisibility(View.VISIBLE);
        startCountdown();
        if (CallStateEnum.isVideoMode(callState)) {
            showVideoTips();
            if (checkVideoEnabled) startSnapshotTimer();
            if (callTimer != null) {
                LogUtil.log("视频开始计时");
                // Setting the base to now makes the Chronometer count up from zero.
                callTimer.setBase(SystemClock.elapsedRealtime());//计时器清零
                callTimer.setVisibility(View.VISIBLE);
                callTimer.start();
            }
            beautyButton.setVisibility(View.VISIBLE);
            audioBgView.setVisibility(View.GONE);
            cameraRequestButton.setVisibility(View.VISIBLE);
            //建立视频渲染view
            if (LaiXiApplication.tokenCustomerId.equals(largePreviewAccount)) {
                AVChatManager.getInstance().setupLocalVideoRender(largeRenderer, false, 2);
            } else {
                AVChatManager.getInstance().setupRemoteVideoRender(largePreviewAccount, largeRenderer, false, 2);
            }
            // largeRenderer goes into the small layout, which stays hidden until
            // onRemoteCameraOpened shows it.
            attachSmallPreview(largeRenderer);
        } else if (CallStateEnum.isAudioMode(callState)) {
            LogUtil.log("声聊被叫端通话界面控制");
            beautyButton.setVisibility(View.GONE);
            // Audio calls turn the speaker on and show the blurred photo background instead of
            // video.
            AVChatManager.getInstance().setSpeaker(true);
            if (callTimer != null) {
                callTimer.setBase(SystemClock.elapsedRealtime());//计时器清零
                callTimer.setVisibility(View.VISIBLE);
                callTimer.start();
            }
            acceptRootLayout.setVisibility(View.GONE);
            cameraRequestButton.setVisibility(View.GONE);
            audioBgView.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.GONE);
        }
    }

    private void startSnapshotTimer() {
        // checkInterval is in seconds. For example, 30 gives a first snapshot after 30000 ms, then
        // 30000 ms after each one ends. A value of 0 or less makes scheduleWithFixedDelay throw
        // IllegalArgumentException.
        snapshotExecutor.scheduleWithFixedDelay(this::takeSnapshotTick, checkInterval * 1000, checkInterval * 1000, TimeUnit.MILLISECONDS);
    }

    private void takeSnapshotTick() {
        // The flag is checked again on each tick, so clearing it in stopSnapshotTimer stops a tick
        // that is already queued.
        if (checkVideoEnabled) {
            LogUtil.log("开始截图");
            // Takes a snapshot of the logged-in user's own video, not the peer's.
            AVChatManager.getInstance().takeSnapshot(LaiXiApplication.tokenCustomerId);
        }
    }

    private void stopSnapshotTimer() {
        // After this, startSnapshotTimer would find a null executor, so snapshots cannot be
        // restarted on this controller.
        checkVideoEnabled = false;
        if (snapshotExecutor != null) {
            snapshotExecutor.shutdown();
            snapshotExecutor = null;
        }
    }
    /**
     * Call length limit in seconds, from imgLength in startCountdown; gifts lower it and incoming
     * gifts and recharges raise it, while the counter runs.
     */
    private double maxDuration;
    /**
     * Runs once per second on countdownExecutor's thread. Views may only be touched on the main
     * thread, so the text update goes through runOnUiThread, which needs the context to be an
     * Activity.
     */
    class RemainingTimeCounter implements Runnable {

        @Override
        @SuppressLint("SetTextI18n")
        public void run() {
            // For example, with maxDuration 600 the first tick gives 599. A gift that cuts
            // maxDuration by 15 then shows 583 on the next tick.
            elapsedCount++;
            remainingAmount = maxDuration - elapsedCount;
            ((Activity) context).runOnUiThread(this::updateRemainText);
            // Once the remaining value reaches zero or below, hangUp is called on this and every
            // later tick until stopCountdown shuts the executor down.
            if (remainingAmount < 300)
                if (remainingAmount <= 0) {
                    LogUtil.log("----------listener.onHangUp------------");
                    if (callback != null) callback.hangUp();
                }

        }

        private void updateRemainText() {
            // Cast to int drops the fraction, so 12.9 seconds shows as "12".
            remainTimeText.setText((int) remainingAmount + "");
        }
    }

    private void startCountdown() {
        // Double.parseDouble throws NumberFormatException for text that is not a number and
        // NullPointerException for null. A limit of 0 or below means no countdown and no automatic
        // hang-up.
        maxDuration = Double.parseDouble(callInfo.imgLength);
        if (maxDuration <= 0) {
            return;
        }
        // First tick is after one second, then one second after each tick ends.
        countdownExecutor.scheduleWithFixedDelay(new RemainingTimeCounter(), 1000, 1000, TimeUnit.MILLISECONDS);
    }
    private double remainingAmount;
    /**
     * Small preview surface is detached from any old parent first, for the same single-parent rule
     * as attachLargePreview.
     */
    private void attachSmallPreview(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        smallPreviewLayout.addView(surfaceView);
        smallPreviewLayout.setVisibility(View.GONE);
        // True draws this surface above the large preview surface, which is needed for the small
        // window to be visible over it.
        surfaceView.setZOrderMediaOverlay(true);
    }

    /**
     * Shows the small preview, the large renderer and the mute box when the peer turns the camera
     * on.
     */
    void onRemoteCameraOpened() {
        ToastHelper.showToast(context, "对方打开了摄像头");
        muteCheckBox.setVisibility(View.VISIBLE);
        smallPreviewLayout.setVisibility(View.VISIBLE);
        largeRenderer.setVisibility(View.VISIBLE);
    }

    void onRemoteCameraClosed() {
        ToastHelper.showToast(context, "对方关闭了摄像头");
        muteCheckBox.setVisibility(View.GONE);
        smallPreviewLayout.setVisibility(View.GONE);
        largeRenderer.setVisibility(View.GONE);
        // If the streams were swapped, swaps them back and resets the flag and accounts, so the
        // next camera-on starts from the original layout.
        if (previewSwapped) {
            try {
                bindRemoteRenderers(largePreviewAccount, smallPreviewAccount);
                toggleSwap();
                String temp = smallPreviewAccount;
                smallPreviewAccount = largePreviewAccount;
                largePreviewAccount = temp;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops all three timers. Each stop skips work already done, so calling release again or after
     * openEndInfo does nothing more.
     */
    void release() {
        cancelTimeout();
        stopSnapshotTimer();
        stopCountdown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.circle_btn_invited_start:
                // Start accepts the incoming call only once, then disables both start and refuse
                // so the call cannot be refused while it connects.
                if (startClicked) return;
                if (callback != null) callback.acceptIncoming();
                startClicked = true;
                connectTipsText.setText(context.getString(R.string.txt_video_connect));
                refuseButton.setEnabled(false);
                startButton.setEnabled(false);
                break;
            case R.id.circle_btn_invited_refuse:
                if (callback != null) callback.rejectOrHangUp();
                // Refusing clears the global isLive flag and sends the refuse report with sceneId
                // "4". The caller's cancel button below only rejects and sends no report.
                LaiXiApplication.isLive = false;
                sendPeerNoResponse();
                break;
            case R.id.circle_btn_invited_refuse_cancel:
                if (callback != null) callback.rejectOrHangUp();
                break;
            case R.id.imgBtn_online_camera_xz_request:
                if (callback != null) callback.switchCamera();
                break;
            case R.id.imgBtn_online_close:
                DialogUtils.showConfirmDialog(context, context.getString(R.string.txt_video_end), context.getString(R.string.done), context.getString(R.string.text_cancel),
                        new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // After confirmation, the end-call request is sent and the call is
                                // hung up at once, without waiting for the server reply, whose
                                // result is ignored.
                                new VideoApi().endVideoChat(LaiXiApplication.tokenCustomerId, tradeId + "",
                                        this, new ApiCallback<BaseUrlBean<Object>>() {
                                            @Override
                                            public void onSuccess(BaseUrlBean<Object> response) {

                                            }

                                            @Override
                                            public void onFailed(String errorCode, String errorMsg) {

                                            }
                                        });
                                if (callback != null) callback.hangUp();
                                if (callTimer != null) {
                                    callTimer.stop();
                                }
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
                break;
            case R.id.small_size_preview:
                // A swap needs both accounts, which are only both set after onPeerAccepted and
                // onCallConnected have run.
                if (smallPreviewAccount == null || largePreviewAccount == null) return;
                try {
                    bindRemoteRenderers(largePreviewAccount, smallPreviewAccount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Accounts and the flag are exchanged even when rebinding threw, so they track the
                // intended layout and not what was actually bound.
                String temp = smallPreviewAccount;
                smallPreviewAccount = largePreviewAccount;
                largePreviewAccount = temp;
                toggleSwap();
                break;
            case R.id.img_online_portrait:
                // Takes a snapshot of the peer's video before opening the peer's detail dialog.
                AVChatManager.getInstance().takeSnapshot(peerCustomerId);
                showPersonalDetail();
                break;
            case R.id.txt_video_tips_time:
                if (tipsLayout != null) tipsLayout.setVisibility(View.GONE);
            default:
                break;
        }
    }

    /**
     * 停止计时
     */
    void stopTimer() {
        if (callTimer != null) callTimer.stop();
    }

    private PersonalDetailDialogFragment personalDetailDialog;

    private void showPersonalDetail() {
        String isVideo;
        // "0" is sent for video and "1" for audio.
        if (CallStateEnum.isVideoMode(callState)) {
            //视频
            isVideo = "0";
        } else {
            //语音
            isVideo = "1";
        }
        personalDetailDialog = PersonalDetailDialogFragment.newInstance(peerCustomerId + "", isVideo, tradeId + "");
        // The follow listener is set only when a new dialog is shown, so a dialog that is already
        // added keeps its old listener.
        if (personalDetailDialog != null && !personalDetailDialog.isAdded()) {
            personalDetailDialog.show(((Activity) context).getFragmentManager(), "");
            personalDetailDialog.setOnFollowListener(() -> AvChatCallController.this.onFollowConfirmed());
        }
    }

    /**
     * Marks the global follow state as changed before telling the peer by message.
     */
    private void onFollowConfirmed() {
        AppConfig.followChanged = true;
        sendFollowMessage();
    }


    /**
     * 发送关注消息
     */
    private void sendFollowMessage() {
        // Nothing is sent while there is no current user in LaiXiApplication.ub.
        if (LaiXiApplication.ub == null) return;

        LogUtil.log("receive relation msg" + callInfo.nickName);
        // Push type "3" marks a follow notice. The remote extension flags it as unpaid, type "1",
        // from a video chat.
        IMMessage message = buildTextMessage(LaiXiApplication.ub.nickName + " " + StringUtils2.getString(context, R.string.txt_follow_you), "3");
        message.setPushContent(StringUtils2.getString(context, R.string.txt_you_follow) + " " + callInfo.nickName);
        Map<String, Object> remoteExtension = new HashMap<>(3);
        remoteExtension.put("isPay", "0");
        remoteExtension.put("type", "1");
        remoteExtension.put("isFrom", "视频");
        message.setRemoteExtension(remoteExtension);
        // Result of canSend is only logged; a false result is not retried or reported.
        if (messageSender.canSend(message)) {
            LogUtil.log("send gift success");
        }
    }

    /**
     * 建立IM消息
     *
     * @param content 内容
     * @return 返回IM消息
     */
    private IMMessage buildTextMessage(String content, String type) {
        // Peer-to-peer text to the peer. With history, roaming and unread counting turned off, the
        // notice is neither kept in the chat history nor counted as unread.
        IMMessage message = MessageBuilder.createTextMessage(peerCustomerId, SessionTypeEnum.P2P, content);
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
     * 进入结束界面
     */
    void openEndInfo(long orderId, VideoYellowBean videoYellowBean) {
        // Stops snapshots and the countdown before leaving. The 60-second timeout is not cancelled
        // here, while release cancels it.
        stopSnapshotTimer();
        stopCountdown();
        // Without call info no end screen opens, because the photo, sex and price all come from
        // it.
        if (callInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("OrderId", orderId + "");
            bundle.putInt("atyType", 0);
            CustomerBean customerBean = new CustomerBean();
            customerBean.photo = callInfo.photo;
            customerBean.sex = callInfo.sex;
            customerBean.postId = "";
            customerBean.title = "";
            customerBean.customerId = peerCustomerId;
            bundle.putSerializable("CustomBean", customerBean);
            bundle.putString("postId", "");
            bundle.putBoolean("isLogout", false);
            bundle.putBoolean("isComeIn", isComeIn);
            bundle.putLong("ChatId", orderId);
            // ChatType is 1 for video and 2 otherwise. timeLong is always "0" and IsMaleHangUp
            // always false from this path.
            if (CallStateEnum.isVideoMode(callState)) {
                bundle.putInt("ChatType", 1);
            } else {
                bundle.putInt("ChatType", 2);
            }
            if (videoYellowBean != null) {
                bundle.putSerializable("videoYellowBean", videoYellowBean);
            }
            bundle.putString("timeLong", "0");
            LogUtil.log("timeLong：" + "0");
            bundle.putBoolean("IsMaleHangUp", false);
            bundle.putString("postPrice", callInfo.liveTitle + "");
            AppUtils.openActivity(context, NimAvChatEndInfoActivity.class, bundle);
        }
    }

    /**
     * 拒绝接听时上报
     */
    private void sendPeerNoResponse() {
        LogUtil.log("peerNoResponseHandle----");
        Map map = new HashMap<>();
        map.put("customerId", LaiXiApplication.tokenCustomerId);
        // Type "1" for a video state and "2" for anything else, with sceneId "4"; as with the
        // timeout report, the reply is ignored.
        if (CallStateEnum.isVideoMode(callState)) {
            map.put("type", "1");
        } else {
            map.put("type", "2");
        }
        map.put("sceneId", "4");
        map.put("tradeId", tradeId + "");
        map.put("opCustomerId", peerCustomerId + "");
        callApi.reportCallScene(map, this,
                new ApiCallback<BaseUrlBean<PostingBean>>() {
                    @Override
                    public void onSuccess(BaseUrlBean<PostingBean> response) {

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {

                    }
                });
    }

    // 请求码为33的返回结果转交给个人详情弹窗
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("=====AV  REQUEST====");
        // Results are forwarded only while the dialog is attached; results that arrive after it is
        // closed are dropped.
        if (requestCode == 33) {
            if (personalDetailDialog != null && personalDetailDialog.isAdded()) {
                personalDetailDialog.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    void onGiftReceived(String money, String type, String num) {
        // Gifts of type "1" leave balance and time untouched.
        if ("1".equals(type)) return;
        if (!TextUtils.isEmpty(money)) {
            double m = Double.parseDouble(money);
            // An empty num counts as one gift. For example, money "10", num "3" and a liveTitle of
            // "120" give 30 off the balance and 30 / 2.0 = 15 seconds off maxDuration.
            double n = !TextUtils.isEmpty(num) ? Integer.parseInt(num) : 1;
            double multiply = m * n;
            LogUtil.log("receiveGiftIm" + multiply, this);
            // Only a positive unit price changes anything; zero or negative money is ignored.
            if (m > 0) {
                balance -= multiply;
                LogUtil.log("收到礼物发送im：receiveGiftIm---" + balance + "---money---" + m
                        + "---mMinPrice--" + priceText);
                maxDuration -= multiply / minuteRate;
            }
        }
    }

    //余额
    private double balance;

    /**
     * Adds to balance and, at the per-second price, to time. For example, 20 at a rate of 2.0 adds
     * 10 seconds to maxDuration.
     */
    void onIncomingGift(String money) {
        if (!TextUtils.isEmpty(money)) {
            double m = Double.parseDouble(money);
            LogUtil.log("receiveGiftIm" + m, this);
            if (m > 0) {
                balance += m;
                LogUtil.log("收到礼物发送im：receiveGiftIm---" + balance + "---money---" + m
                        + "---mMinPrice--" + minuteRate);
                maxDuration += m / minuteRate;
            }
        }
    }

    /**
     * Works like onIncomingGift: a positive recharge adds money and seconds. Non-numeric text
     * makes parseDouble throw, and this method does not catch it.
     */
    void onRechargeSuccess(String money) {
        if (!TextUtils.isEmpty(money)) {
            double m = Double.parseDouble(money);
            LogUtil.log("receiveReChargeIm" + m, this);
            if (m > 0) {
                balance += m;
                LogUtil.log("收到充值成功发送im：receiveReChargeIm---" + balance + "---money---" + m
                        + "---mMinPrice--" + minuteRate);
                maxDuration += m / minuteRate;
            }
        }
    }

    /**
     * Shutdown cancels the periodic counter and the field is set to null, so repeat calls do
     * nothing and startCountdown cannot run again on this controller.
     */
    void stopCountdown() {
        if (countdownExecutor != null) {
            countdownExecutor.shutdown();
            countdownExecutor = null;
        }
    }
}
