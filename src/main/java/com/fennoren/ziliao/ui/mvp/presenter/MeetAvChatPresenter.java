/*
 * Runs the client side of a paid one-to-one video call: it places the call, keeps a per-second
 * balance countdown, sends and receives gifts and recharge notices as instant messages, and takes
 * periodic snapshots that are uploaded for image checks or attached to reports. The view and
 * context come in through the constructor, and setSpeaker and setMute register or remove the
 * call-state and message observers, which then drive most behaviour. Billing state (walletBalance,
 * pricePerMinute, remainingMinutes, remainingAmount, callType) is set by sendLocation and then
 * changed by gift, recharge and live-event handlers while the billing task reads it once a second.
 * Three scheduled executors (billing, snapshot, periodic snapshot) and an Rx timeout run
 * alongside, and each is stopped by its own method before it is restarted. onStop clears the view
 * first, so callbacks that arrive later skip their view updates.
 */
package com.fennoren.ziliao.ui.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.GroupAdapter;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.OnLiveEventMessage;
import com.fennoren.ziliao.bean.FeedsResourceBean;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.GrabChatInfoBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.SendGiftBean;
import com.fennoren.ziliao.bean.VideoYellowBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.dao.GiftDao;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.okhttp.callback.BeanCallback;
import com.fennoren.ziliao.http.api.module.LiveApi;
import com.fennoren.ziliao.http.api.service.MediaApi;
import com.fennoren.ziliao.http.api.service.MomentApiRequests;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.http.chat.ReportService;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.feeds.upload.OnlineStatusApi;
import com.fennoren.ziliao.http.message.GiftService;
import com.fennoren.ziliao.http.a.i.WalletApi;
import com.fennoren.ziliao.netease.controll.CallController;
import com.fennoren.ziliao.netease.controll.NimChatSoundPlayer;
import com.fennoren.ziliao.netease.observer.AVChatStateAdapter;
import com.fennoren.ziliao.netease.observer.ResultCallback;
import com.fennoren.ziliao.ui.activities.nimchat.NimChatMessageAdapter;
import com.fennoren.ziliao.ui.activities.nimchat.receiver.PhoneCallStateObserver;
import com.fennoren.ziliao.ui.dialogs.TalentVideoGiftDialogFragment;
import com.fennoren.ziliao.ui.mvp.contract.ChatCallContract;
import com.fennoren.ziliao.ui.widgets.MaxHeightListView;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.Countdown;
import com.fennoren.ziliao.util.ImageUploader;
import com.fennoren.ziliao.util.ListViewUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.NetworkUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.im.extension.GiftAttachment;
import com.faceunity.FaceU;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatManagerLite;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.netease.nrtc.video.render.IVideoRender;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Each callback checks view for null before using it, because onStop sets it to null while
 * executors, timers and network callbacks may still fire afterwards.
 */
@SuppressWarnings(value = {"unchecked", "deprecation"})
public class MeetAvChatPresenter implements ChatCallContract.ChatCallPresenter {

    // Runs once a second on the billing executor that sendLocation creates. Each tick moves one
    // unit off remainingMinutes (counted through retryCount), refreshes the balance text on the UI
    // thread and reacts at two thresholds.
    private class BillingTask implements Runnable {

        public BillingTask() {}
        @SuppressLint("SetTextI18n")
        public void run() {
            // retryCount counts ticks since the last toggleBeauty reset; postCallRecord and
            // requestAction also add to this same field when they retry.
            MeetAvChatPresenter.this.retryCount += 1;
            // remainingAmount is recomputed from remainingMinutes on every tick, so changes to
            // remainingMinutes from gifts or recharges show up on the next tick. For example, with
            // remainingMinutes 600 and retryCount 10 it becomes 590.
            remainingAmount = remainingMinutes - (double) retryCount;
            ((Activity) context).runOnUiThread(() -> updateBalanceText());
            // Below 300 the low-balance branch runs. At 300 or more the else branch re-arms the
            // one-shot warning latch.
            if (remainingAmount < 300) {
                // The latch makes view.setSpeaker(false) run once each time the balance falls
                // below 300, not on every tick.
                if (lowBalanceWarningEnabled) {
                    lowBalanceWarningEnabled = false;
                    if (view != null) {
                        view.setSpeaker(false);
                    }
                }
                // At 10 or below the call is wound down: the view gets showSpeaker with whether
                // the call is the "1" type, then billing, snapshot and periodic-snapshot executors
                // are stopped.
                if (remainingAmount <= 10) {
                    if (view != null) {
                        view.showSpeaker("1".equals(callType));
                        // toggleBeauty shuts down the executor this task is running on; the
                        // current run finishes, but no further periodic ticks follow.
                        toggleBeauty();
                        stopSnapshotTask();
                        startRecord();
                    }
                    LogUtil.log("----------listener." + "onHangUp" + "------------");
                }
            } else {
                // Back above 300, for example after a recharge adds time, view.setSpeaker(true) is
                // called and the warning can fire again later.
                if (view != null) {
                    view.setSpeaker(true);
                }
                lowBalanceWarningEnabled = true;
            }
        }

        /**
         * Builds the status text from remainingAmount. It runs on the UI thread through
         * runOnUiThread, so context has to be an Activity.
         */
        private void updateBalanceText() {
            String template = context.getResources().getString(R.string.wdlive_less_content);
            // Rounds up to whole 60-unit blocks: remainingAmount 125 gives ceil(2.08) = 3, and 60
            // gives 1. A negative result is shown as 1.
            double balance = Math.ceil(remainingAmount / 60);
            if (balance < 0) {
                balance = 1;
            }
            String formattedContent = String.format(template, "" + (int) balance);
            try {
                // For the "1" call type the free_less_content template is used, with
                // remainingAmount cut to an int and not divided by 60.
                if ("1".equals(callType)) {
                    formattedContent = String.format(context.getString(R.string.free_less_content),
                        "" + (int) remainingAmount);
                }
                if (view != null) {
                    view.showStatusText(remainingAmount + "",
                        formattedContent);
                }

            } catch (Exception e) {
                // Formatting errors are logged here so that a bad template cannot end the billing
                // tick.
                e.printStackTrace();
                Log.e("hhhhh", e.getMessage());
            }
        }
    }

    @Override
    public void onStart2() {}

    // Teardown order: the view is dropped first, then billing stops, periodic snapshots stop, the
    // snapshot executor is shut down and any collected screenshots are uploaded, and finally the
    // pending call-timeout timer is disposed.
    @Override
    public void onStop() {
        this.view = null;
        toggleBeauty();
        startRecord();
        uploadSnapshots();
        stopRecord();
    }

    // Despite its name, this stops the billing executor and resets the tick counter. sendLocation
    // calls it before creating a new executor, so at most one billing task is scheduled at a time.
    @Override
    public void toggleBeauty() {
        // Resetting retryCount restarts the countdown from the current remainingMinutes and also
        // clears any retry count left by postCallRecord or requestAction.
        this.retryCount = 0;
        if (this.callTimerExecutor != null && !callTimerExecutor.isShutdown()) {
            this.callTimerExecutor.shutdown();
            this.callTimerExecutor = null;
        }
    }

    @Override
    public void onCallData(AVChatData chatData) {
        this.chatData = chatData;
    }

    // The controller holds the active call's chat data and state. grabChat, startCall, the
    // callee-ack observer and the snapshot upload paths all depend on it, so it has to be bound
    // before a call starts.
    @Override
    public void bindController(CallController avChatController) {
        this.callController = avChatController;
    }

    // Asks the server about the video check for customerId and type, then maps the result to view
    // calls. For type "1", code 0 hides the keyboard, -14 hides controls, -3 opens the video pay
    // view with the result data, and any other code shows the message through showName. For other
    // types, code 0 shows controls and any failure shows the message through showAvatar.
    @Override
    public void callApi(String customerId, String type, Object tag) {
        this.callApi.getVideoYellowUrl(customerId, type, tag, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleSuccess((BaseUrlBean) obj);
                }
                public void handleSuccess(BaseUrlBean<VideoYellowBean> result) {
                    if (view != null) {
                        if (result.code == 0) {
                            if ("1".equals(type)) {
                                view.hideKeyboard();
                            } else {
                                view.showControls();
                            }
                        } else {
                            if ("1".equals(type)) {
                                if (-14 == result.code) {
                                    view.hideControls();
                                } else if (-3 == result.code) {
                                    view.showVideoPay(result.data, result.message);
                                } else {
                                    view.showName(result.message + "");
                                }
                            } else {
                                // Appending "" turns a null message into the text "null" instead
                                // of passing null to the view.
                                view.showAvatar(result.message + "");
                            }
                        }
                    }
                }

                @Override
                public void onFailed(String error, String msg) {
                    if (view != null) {
                        view.showAvatar(msg);
                    }
                }
            });
    }

    // Registers the incoming-message observer when enabled is true and unregisters it when false;
    // calls must be paired to avoid duplicate delivery.
    @Override
    public void setMute(boolean enabled) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(this.messageObserver, enabled);
    }

    // Registers or unregisters, as one group, every call-related observer: AV state, hang-up,
    // callee ack, online ack, control commands, phone call state and login status.
    @Override
    public void setSpeaker(boolean enabled) {
        AVChatManager.getInstance().observeAVChatState(this.avChatStateObserver, enabled);
        AVChatManager.getInstance().observeHangUpNotification(this.hangUpObserver, enabled);
        AVChatManager.getInstance().observeCalleeAckNotification(this.calleeAckObserver, enabled);
        AVChatManager.getInstance().observeOnlineAckNotification(this.onlineAckObserver, enabled);
        AVChatManager.getInstance().observeControlNotification(this.controlObserver, enabled);
        PhoneCallStateObserver.getInstance().observe(this.phoneStateObserver, enabled);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(this.onlineStatusObserver, enabled);
    }

    // Starts an outgoing grab call. grabChatInfoBean is changed in place (its type is set to "1")
    // and serialized to JSON as the call's extra data, and the connecting ringer plays until a
    // callback or observer stops it.
    @Override
    public void grabChat(String account, GrabChatInfoBean grabChatInfoBean, AVChatType type) {
        grabChatInfoBean.type = "1";
        String extra = new Gson().toJson(grabChatInfoBean);
        NimChatSoundPlayer.getInstance().play(NimChatSoundPlayer.RingerTypeEnum.CONNECTING);
        this.callController.startGrabCall(account, extra, type, new ResultCallback<AVChatData>() {
                @Override
                public void onSuccess(AVChatData chatData) {
                    // rejectCall arms the no-answer timeout as soon as the call request succeeds;
                    // stopRecord cancels it once the peer joins or the call is established.
                    rejectCall(account);
                    if (chatData != null) {
                        callController.setChatData(chatData);
                        onCallData(chatData);
                        // The call is recorded on the server with the bean's price once chat data
                        // is available.
                        postCallRecord(chatData, grabChatInfoBean.price);
                    } else {
                        // A success with no chat data puts the controller into state 20 and stops
                        // the ringer.
                        callController.setState(20);
                        NimChatSoundPlayer.getInstance().stop();
                    }
                }

                @Override
                public void onFailure(int code, String errorMessage) {
                    NimChatSoundPlayer.getInstance().stop();
                    if (view != null) {
                        view.showRinging();
                    }
                }
            });
    }

    // Posts the call record (callId, caller, callee, type "3", price). A failure resends the same
    // record until the shared retryCount reaches 3, then stops the ringer and calls
    // view.showRinging.
    private void postCallRecord(final AVChatData avChatData, final String price) {
        Map<String, String> params = new HashMap();
        params.put("callId", ("" + avChatData.getChatId()));
        params.put("fromId", LaiXiApplication.tokenCustomerId);
        params.put("toId", avChatData.getAccount());
        params.put("type", "3");
        // Concatenating with "" turns a null price into "null" instead of leaving a null map
        // value.
        params.put("price", ("" + price));
        new ContentRepository().getPosting(params,
            this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleSuccess((PostingBean) obj);
                }
                public void handleSuccess(PostingBean item) {}

                @Override
                public void onFailed(String error, String msg) {
                    // Counting from zero, the first two failures retry and the third gives up,
                    // giving three requests in total.
                    MeetAvChatPresenter.this.retryCount += 1;
                    if (retryCount < 3) {
                        postCallRecord(avChatData, price);
                    } else if (view != null) {
                        NimChatSoundPlayer.getInstance().stop();
                        view.showRinging();
                    }
                }
            });
    }

    // Starts a call of the given type through the controller. Success needs no handling here
    // because state observers take over; failure passes 20 to view.showTime.
    @Override
    public void startCall(AVChatType type) {
        this.callController.startCall(type, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {}

                @Override
                public void onFailure(int code, String errorMsg) {
                    if (view != null) {
                        view.showTime(20);
                    }
                }
            });
    }

    // Stops the ringer and hangs up the current chat, using chat id 0 when no chat data was
    // received. The result callbacks are empty, so the view is not told of success or failure
    // here.
    @Override
    public void hangUp() {
        NimChatSoundPlayer.getInstance().stop();
        AVChatManagerLite.getInstance().hangUp2(chatData != null ? chatData.getChatId() : 0,
            new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {}

                @Override
                public void onFailed(int code) {}

                @Override
                public void onException(Throwable exception) {}
            });
    }

    // Reports the caller's online status for the peer to the server, with the current chat id or
    // "" before a call exists. Failures with a non-empty error code retry with the shared
    // retryCount until it reaches 3.
    @Override
    public void requestAction(final String originAccountId, Object tag) {
        LogUtil.log("被叫方account");
        new OnlineStatusApi().requestOnlineStatus(LaiXiApplication.tokenCustomerId, originAccountId,
            this.chatData != null ? ("" + this.chatData.getChatId()) : "", "3", this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleSuccess((BaseUrlBean) obj);
                }

                public void handleSuccess(BaseUrlBean<String> urlBean) {}

                @Override
                public void onFailed(String error, String msg) {
                    MeetAvChatPresenter.this.retryCount += 1;
                    if (retryCount < 3 && !"".equals(error)) {
                        requestAction(originAccountId, tag);
                    }
                }
            });
    }

    // Binds the remote stream for customerId to the remote surface and places it in lyHead below
    // any overlay. Its account is stored for the image-check request in uploadCaptureImage, and
    // setup errors are only logged.
    @Override
    public void showGift(String customerId, LinearLayout lyHead) {
        try {
            this.remoteAccount = customerId;
            AVChatManager.getInstance().setupRemoteVideoRender(customerId, this.remoteRenderView, false, 2);
            attachView(this.remoteRenderView, lyHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows the local preview surface, binds the local stream to it and places it in lyHead as a
    // media overlay so it draws above the remote video.
    @Override
    public void hideGift(String customerId, LinearLayout lyHead) {
        this.localRenderView.setVisibility(View.VISIBLE);
        AVChatManager.getInstance().setupLocalVideoRender(this.localRenderView, false, 2);
        attachOverlayView(this.localRenderView, lyHead);
    }

    // Swaps which surface shows the local and which the remote stream. The peer id is whichever of
    // the two accounts is not the current user. For example, if remarkAccount is the current user,
    // originAccount is used.
    @Override
    public void updateRemark(String remarkAccount, String originAccount) {
        String id = TextUtils.equals(remarkAccount, LaiXiApplication.tokenCustomerId)
            ? originAccount : remarkAccount;
        // On the first call the render fields are empty, so they are seeded from the two surfaces
        // before the first swap; each later call swaps them back.
        if (this.remoteRender == null && this.localRender == null) {
            this.localRender = this.localRenderView;
            this.remoteRender = this.remoteRenderView;
        }
        IVideoRender temp = this.localRender;
        this.localRender = this.remoteRender;
        this.remoteRender = temp;
        // Both renders are detached with null before the swapped ones are attached, so no surface
        // is bound to two streams at once.
        AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
        AVChatManager.getInstance().setupRemoteVideoRender(id, null, false, 0);
        AVChatManager.getInstance().setupLocalVideoRender(this.localRender, false, 2);
        AVChatManager.getInstance().setupRemoteVideoRender(id, this.remoteRender, false, 2);
    }

    // Shows the recording warning banner and a 5-second countdown on txUp, after which txUp reads
    // "我知道了", turns blue and is enabled. A click on txUp hides the banner.
    @Override
    public void setupControls(LinearLayout lyTip, TextView txTip, TextView txUp) {
        txTip.setText("您在视频中的表演有可能会被对方使用另一个手机录像，请勿做伤害自己名誉的表演。");
        lyTip.setVisibility(View.VISIBLE);
        // A countdown left from an earlier call is disposed so two countdowns do not both write to
        // txUp.
        if (this.countdownDisposable != null && !this.countdownDisposable.isDisposed()) {
            this.countdownDisposable.dispose();
            this.countdownDisposable = null;
        }
        if (txUp != null) {
            txUp.setOnClickListener(v -> hideLayout(lyTip, v));
        }
        // The subscription is stored in onSubscribe, so a later call can cancel it before starting
        // a new one.
        Countdown.countdown(5).subscribe(new io.reactivex.Observer() {

                @Override
                public void onSubscribe(Disposable disposable) {
                    countdownDisposable = disposable;
                }

                @Override
                @SuppressLint("SetTextI18n")
                public void onNext(Object value) {
                    showCountdown((Integer) value);
                }

                @SuppressLint("SetTextI18n")
                public void showCountdown(Integer seconds) {
                    if (txUp != null) {
                        txUp.setText("（" + seconds + "s）");
                    }
                }

                @Override
                public void onError(Throwable throwable) {}

                @Override
                public void onComplete() {
                    if (txUp != null) {
                        txUp.setText("我知道了");
                        txUp.setTextColor(Color.BLUE);
                        txUp.setEnabled(true);
                    }
                }
            });
    }

    // The clicked view is not used; only the banner is hidden.
    private static void hideLayout(LinearLayout lyTip, View v) {
        lyTip.setVisibility(View.GONE);
    }

    // Restarts the chronometer from zero elapsed time and makes it visible; a null chronometer is
    // ignored.
    @Override
    public void bindTimer(Chronometer chronometer) {
        if (chronometer != null) {
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
            chronometer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void unbindTimer(Chronometer chronometer) {
        if (chronometer != null) {
            chronometer.stop();
        }
    }

    // Shows or hides the local preview surface without changing what is bound to it.
    @Override
    public void setCamera(boolean enabled) {
        if (this.localRenderView != null) {
            this.localRenderView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    // Moves a surface into the given layout, first detaching it from any current parent, since
    // addView fails for a view that already has one.
    private void attachView(SurfaceView streamView, LinearLayout viewHierarchyLayout) {
        if (streamView.getParent() != null) {
            ((ViewGroup) streamView.getParent()).removeView(streamView);
        }
        viewHierarchyLayout.addView(streamView);
        // Non-overlay Z order keeps this surface under the local overlay surface.
        streamView.setZOrderMediaOverlay(false);
    }

    // Same re-parenting as attachView, but the surface is marked as a media overlay so it draws
    // above the remote video, and the layout is made visible.
    private void attachOverlayView(SurfaceView streamView, LinearLayout viewHierarchyLayout) {
        if (streamView.getParent() != null) {
            ((ViewGroup) streamView.getParent()).removeView(streamView);
        }
        viewHierarchyLayout.addView(streamView);
        streamView.setZOrderMediaOverlay(true);
        viewHierarchyLayout.setVisibility(View.VISIBLE);
    }

    // Reports to the server that the peer answered busy: sceneId "2", type "3" and videoType "3",
    // with tradeId as the chat id or "" if empty. The response is ignored.
    private void reportPeerBusy(String tradeId, String opCustomerId) {
        Map<String, String> params = new HashMap();
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("tradeId", TextUtils.isEmpty(tradeId) ? "" : tradeId);
        params.put("sceneId", "2");
        params.put("opCustomerId", opCustomerId);
        params.put("type", "3");
        params.put("videoType", "3");
        new MomentApiRequests().serviceOvertime(params,
            this, new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleSuccess((BaseUrlBean) obj);
                }
                public void handleSuccess(BaseUrlBean<PostingBean> result) {}

                @Override
                public void onFailed(String error, String msg) {}
            });
    }

    // Handles an incoming gift message: looks the gift up locally, reads the count from the remote
    // extension, charges the gift against the local balance unless it is a package gift, and plays
    // the receive animation.
    private void receiveGiftMessage(IMMessage message) {
        GiftDao giftDao = new GiftDao(this.context);
        GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
        if (giftAttachment == null) {
            return;
        }
        GiftBean giftBean = giftDao.getGiftById(giftAttachment.getChartlet());
        // An unknown gift id gets a placeholder bean built from fixed values, so the animation and
        // deduction still run.
        if (giftBean == null) {
            giftBean = new GiftBean("礼物", "0", "", "-1", "", "", "");
        }
        String giftPrice = giftBean.giftPrice;
        Map<String, Object> extensionMap = message.getRemoteExtension();
        String isPackage = null;
        String giftNumStr = "";
        int giftNum = 1;
        // giftNum may come as a String or an Integer. A sender encodes a single gift as "" (see
        // buildGiftExtension). parseInt("") throws, the Integer cast of "" then throws too, and
        // the count stays 1 with giftNumStr "", which applyGiftDeduction again reads as 1.
        try {
            isPackage = String.valueOf(extensionMap.get("isPackage"));
            giftNumStr = (String) extensionMap.get("giftNum");
            giftNum = (giftNumStr != null) ? Integer.parseInt(giftNumStr) : 1;
        } catch (Exception parseError) {
            giftNum = 1;
            try {
                giftNum = (Integer) extensionMap.get("giftNum");
                giftNumStr = "" + giftNum;
            } catch (Exception e) {
                e.printStackTrace();
            }

            parseError.printStackTrace();
        }

        applyGiftDeduction(giftPrice, isPackage, giftNumStr);

        String originNickName = message.getFromNick();
        SendGiftBean giftSendEvent = new SendGiftBean(message.getFromAccount(), Integer.parseInt(giftBean.id),
            originNickName, giftBean.giftName, giftBean.nativePath, 3000L, giftNum);
        giftSendEvent.setReceiveGift(true);

        if (this.view != null) {
            this.view.showGiftAnim(giftBean, giftSendEvent);
        }

    }

    // Takes the gift's cost off walletBalance and remainingMinutes unless it is a package gift or
    // the call type is "1". For example, price "10" with giftNum "3" and pricePerMinute 1.0 costs
    // 30, and both values fall by 30.
    private void applyGiftDeduction(String giftPrice, String isPackage, String giftNum) {
        if (!"1".equals(isPackage) && !"1".equals(this.callType)) {
            if (!TextUtils.isEmpty(giftPrice)) {
                double money = Double.parseDouble(giftPrice);
                // An empty count means a single gift, matching the "" encoding used for one gift.
                double intNum = TextUtils.isEmpty(giftNum) ? 1 : Integer.parseInt(giftNum);
                double amount = money * intNum;
                LogUtil.log("receiveGiftIm" + amount, this);
                if (money > 0) {
                    this.walletBalance -= amount;
                    LogUtil.log("hhh", new Object[] {"收到礼物发送im：receiveGiftIm---" + this.walletBalance + "---money---"
                        + money + "---mMinPrice--" + this.pricePerMinute});
                    // Turns money into countdown units at the call's rate; the billing task picks
                    // up the change on its next tick.
                    this.remainingMinutes -= amount / this.pricePerMinute;
                }
            }

        }
    }

    // Applies a peer's recharge notice (MsgType "7") to the local balance and countdown, except
    // for "1" type calls. For example, 120 at pricePerMinute 2.0 adds 60 units.
    private void receiveRechargeMessage(IMMessage message) {
        if ("1".equals(this.callType)) {
            return;
        }
        String rechangeAmt = (String) message.getRemoteExtension().get("rechangeAmt");
        LogUtil.log("receiveReChargeIm------" + rechangeAmt);
        if (rechangeAmt != null) {
            double money = Double.parseDouble(rechangeAmt);
            LogUtil.log("receiveReChargeIm" + money, this);
            if (money > 0) {
                this.walletBalance += money;
                LogUtil.log("收到充值成功发送im：receiveReChargeIm------money---" + money);
                this.remainingMinutes += money / this.pricePerMinute;
            }
        }
    }

    // Accepts only point-to-point messages with a session id that are not audio, video or call
    // messages and whose session id is not the current user's own id.
    private boolean isValidP2PMessage(IMMessage message) {
        return message.getSessionType() == SessionTypeEnum.P2P
            && message.getSessionId() != null
            && message.getMsgType() != MsgTypeEnum.audio
            && message.getMsgType() != MsgTypeEnum.video
            && message.getMsgType() != MsgTypeEnum.avchat
            && !message.getSessionId().equals(LaiXiApplication.tokenCustomerId);
    }

    // A peer's online ack stops the ringer. Acks from client type 1 are ignored; any other passes
    // 2 to view.showTime.
    private void onPeerOnline(AVChatOnlineAckEvent event) {
        NimChatSoundPlayer.getInstance().stop();
        if (event.getClientType() == 1) {
            return;
        }

        if (this.view != null) {
            this.view.showTime(2);
        }

    }

    // Any phone call state change stops the ringer and passes 6 to view.showTime, but only while a
    // view is attached.
    private void onPhoneStateChanged(Integer state) {
        if (this.view != null) {
            NimChatSoundPlayer.getInstance().stop();
            this.view.showTime(6);
        }
    }

    // Acts only on login states that will not auto-login again; other status changes are ignored.
    private void onOnlineStatusChanged(StatusCode code) {
        if (code.wontAutoLogin()) {
            NimChatSoundPlayer.getInstance().stop();
            if (this.view != null) {
                this.view.showTime(6);
            }

        }
    }

    // Starts billing for a call. price is divided by 60 into pricePerMinute and remainingMinutes
    // is amount over that rate; for example price 120 and amount 600 give pricePerMinute 2.0 and
    // 300 units.
    @Override
    public void sendLocation(double price, double amount, String type) {
        this.callType = type;
        this.pricePerMinute = price / 60.0;
        this.walletBalance = amount;

        this.remainingMinutes = amount / this.pricePerMinute;
        // The "1" call type ignores the balance and gets a fixed 60 units.
        if ("1".equals(type)) {
            this.remainingMinutes = 60.0;
        }
        // Any earlier billing executor is shut down and retryCount is reset before the new task is
        // scheduled.
        toggleBeauty();
        callTimerExecutor = new ScheduledThreadPoolExecutor(1,
            MeetAvChatPresenter::createBillingThread);
        // The first tick comes one second after scheduling, then one second after each run ends.
        callTimerExecutor.scheduleWithFixedDelay(new BillingTask(),
            1000, 1000, TimeUnit.MILLISECONDS);
    }

    private static Thread createBillingThread(Runnable runnable) {
        LogUtil.log("新建线程池");
        return new Thread(runnable);
    }

    // Sets up the in-call message list, capped at 180dp tall and seeded with two local-only notice
    // messages: a fixed tip (MsgType "1") and, when access2 is non-empty, a topics line (MsgType
    // "101").
    @Override
    public void bindList(MaxHeightListView chatMessageListView, String access2) {
        this.messageListView = chatMessageListView;
        this.messageListView.setListViewHeight(ScreenUtils2.dpToPx(this.context, 180.0F));
        this.messageList = new ArrayList<>();
        String avChatMessage = this.context.getString(R.string.toast_video_tips);
        String nick = this.context.getString(R.string.tex_about_notice);
        IMMessage fakeMessage = this.createFakeMessage(avChatMessage, nick, "1");
        this.messageList.add(fakeMessage);
        if (!TextUtils.isEmpty(access2)) {
            String avChatMessage2 = "对方擅长的话题为：" + access2;
            IMMessage fakeMessage2 = this.createFakeMessage(avChatMessage2, "", "101");
            this.messageList.add(fakeMessage2);
        }

        this.chatListAdapter = new NimChatMessageAdapter(chatMessageListView, this.messageList,
            R.layout.layout_avchat_lv_item);
        chatMessageListView.setAdapter(this.chatListAdapter);
    }

    // Appends a message to the visible list and scrolls to the bottom; sendGift calls it after a
    // gift message is sent successfully.
    @Override
    public void sendMessage4(IMMessage message) {
        String msgType = "";
        if (message.getPushPayload() != null) {
            if (message.getPushPayload().get("MsgType") != null) {
                msgType = message.getPushPayload().get("MsgType").toString();
            }
        }
        // MsgType "5", "6" and "7" are the quality-change and recharge control messages built by
        // buildTextMessage, so they stay out of the list.
        if ("5".equals(msgType) || "6".equals(msgType) || "7".equals(msgType)) {
            return;
        }
        this.messageList.add(message);
        this.chatListAdapter.refresh(this.messageList);
        ListViewUtil.scrollToBottom(this.messageListView);
    }

    // Posts a service-overtime report with the given ids, turning nulls in the last two into
    // "null". Only failures are shown, as a toast.
    @Override
    public void reportCall(String customerId, String reportType, String sceneId, String advgId, String subscribeId) {
        LogUtil.log("peerNoResponseHandle----");
        HashMap<String, String> params = new HashMap();
        params.put("customerId", customerId);
        params.put("type", reportType);
        params.put("sceneId", sceneId);
        params.put("tradeId", ("" + advgId));
        params.put("opCustomerId", ("" + subscribeId));
        (new MomentApiRequests()).serviceOvertime(params, this
            , new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    handleSuccess((BaseUrlBean) obj);
                }

                @Override
                public void onFailed(String error, String msg) {
                    ToastHelper.showToast(context, msg);
                }

                public void handleSuccess(BaseUrlBean<PostingBean> urlBean) {}
            });
    }

    // Opens the gift dialog for tradeId unless it is already added, and hooks its send listener.
    // Each call builds a new dialog instance and replaces giftDialog.
    @Override
    public void sendNotice(String tradeId, String subscribeId) {
        this.giftDialog = TalentVideoGiftDialogFragment.newInstance(80, 1, tradeId);
        if (!this.giftDialog.isAdded()) {
            this.giftDialog.show(((FragmentActivity) this.context).getSupportFragmentManager(), "");
        }
        // The listener's second value is passed on as prepareGiftSend's isPackage argument.
        this.giftDialog.setSendListener((giftBean,
                sendNum) -> sendGiftFromDialog(tradeId, subscribeId, giftBean, sendNum));
    }

    // Without a network connection nothing is sent and a toast is shown. Otherwise the gift
    // message is sent and the gift is recorded on the server, with tradeId used as the message
    // recipient.
    private void sendGiftFromDialog(String tradeId, String subscribeId, GiftBean giftBean, String sendNum) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            prepareGiftSend(giftBean, sendNum, tradeId, subscribeId);
            sendGiftRecord(giftBean, tradeId);
        } else {
            ToastHelper.showToast(this.context, AppConfigUtil.netErrorTips);
        }
    }

    // Applies a recharge made during the call: adds the amount to walletBalance and to the
    // countdown, tells the peer with a "7" control message, and confirms the order to the server.
    // An empty amount stops the method before any of this.
    @Override
    public void handleLiveEvent(OnLiveEventMessage onLiveEventMessage, String toAccount) {
        String money = onLiveEventMessage.getMoney();
        if (TextUtils.isEmpty(money)) {
            return;
        }
        double amountVal = Double.parseDouble(money);
        LogUtil.log("liveEventMessage" + amountVal, this);
        if (amountVal > 0) {
            this.walletBalance += amountVal;
            LogUtil.log("收到充值回调：mTotalWallet---" + this.walletBalance + "---money---" + amountVal + "---mMinPrice--" + this.pricePerMinute);
            // Countdown time is added only for "0" type calls with a non-zero rate, which also
            // avoids dividing by zero.
            if (this.pricePerMinute != 0.0 && "0".equals(this.callType)) {
                this.remainingMinutes += amountVal / this.pricePerMinute;
            }
        }

        // Re-arms the low-balance warning so the billing task can warn again if the balance falls
        // once more.
        this.lowBalanceWarningEnabled = true;
        this.sendRechargeMessage("7", money, toAccount);
        (new MomentApiRequests()).setCashInCalling(LaiXiApplication.tokenCustomerId,
            (onLiveEventMessage.getOrderId()), this, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleSuccess((BaseUrlBean) o);
                }

                public void handleSuccess(BaseUrlBean<Object> data) {}

                @Override
                public void onFailed(String error, String msg) {}
            });
    }

    // Adds a positive amount to walletBalance and, for "0" type calls, to the countdown at the
    // current rate. An empty price is ignored.
    @Override
    public void joinRoom(String price) {
        if (!TextUtils.isEmpty(price)) {
            double money = Double.parseDouble(price);
            LogUtil.log("receiveGiftIm" + money, this);
            if (money > 0) {
                this.walletBalance += money;
                LogUtil.log("收到礼物发送im：receiveGiftIm---" + this.walletBalance + "---money---" + money + "---mMinPrice--"
                    + this.pricePerMinute);
                if ("0".equals(this.callType)) {
                    this.remainingMinutes += money / this.pricePerMinute;
                }

            }
        }
    }

    // Shows the quality popup under resolutionText. The popup, its list and its two options are
    // built once and reused by later calls.
    @Override
    public void setLabel(TextView resolutionText, String toAccount) {
        if (this.qualityPopup == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.layout_pop_video_quality, null);
            this.qualityListView = (ListView) popupView.findViewById(R.id.lv_video_quality);
            this.qualityOptions = new ArrayList<>();
            this.qualityOptions.add("清晰");
            this.qualityOptions.add("流畅");
            GroupAdapter adapter = new GroupAdapter(this.context, this.qualityOptions);
            this.qualityListView.setAdapter(adapter);
            this.qualityPopup = new PopupWindow(popupView, 240, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        this.qualityPopup.setFocusable(true);
        this.qualityPopup.setOutsideTouchable(true);
        // A background drawable is set so that outside touches, enabled just above, can dismiss
        // the popup.
        this.qualityPopup.setBackgroundDrawable(new BitmapDrawable());
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // xPos is computed from the screen width and popup width but only logged; the popup is
        // placed with a fixed -50 x offset.
        int xPos = 0;
        if (wm != null) {
            xPos = wm.getDefaultDisplay().getWidth() / 2 - this.qualityPopup.getWidth() / 2;
        }

        LogUtil.log("xPos:" + xPos);
        this.qualityPopup.showAsDropDown(resolutionText, -50, 0);
        // The listener is replaced on every call so it captures the current toAccount and
        // resolutionText.
        this.qualityListView.setOnItemClickListener((parent,
                view, pos, id) -> onQualitySelected(toAccount, resolutionText, parent, view, pos, id));
    }

    // Applies the chosen quality locally and tells the peer: the first option sets quality 4 and
    // sends control message "5", the second sets 1 and sends "6". The peer's messageObserver
    // applies the same values on receipt.
    private void onQualitySelected(String toAccount, TextView resolutionText, AdapterView<?> parent,
        View view, int pos, long id) {
        AVChatParameters parameters = new AVChatParameters();
        String qualityOption = this.qualityOptions.get(pos);
        if ("清晰".equals(qualityOption)) {
            LogUtil.log("切换到默认分辨率");
            parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 4);
            this.sendQualityChangeMessage("5", toAccount);
            resolutionText.setText(R.string.txt_video_quality_default);
        } else if ("流畅".equals(qualityOption)) {
            LogUtil.log("切换到低分辨率");
            parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 1);
            this.sendQualityChangeMessage("6", toAccount);
            resolutionText.setText(R.string.txt_video_quality_low);
        }

        AVChatManager.getInstance().setParameters(parameters);
        if (this.qualityPopup != null) {
            this.qualityPopup.dismiss();
        }
    }

    // Starts the report flow for the given account.
    @Override
    public void leaveRoom(String account) {
        this.showReportDialog(account);
    }

    // Sends a status update through one reused RelationRequest and reports the result to the view.
    // Code 0 means success; other codes and network errors are reported as failures.
    @Override
    public void updateVideoStatus(String id, String status, Object tag) {
        try {
            if (this.videoStatusApi == null) {
                this.videoStatusApi = new RelationRequest();
            }
            this.videoStatusApi.request(id, status, tag);
            this.videoStatusApi.setCallback(new BeanCallback() {
                @Override
                public void successCallback(Object obj) {
                    handleSuccess((BaseUrlBean) obj);
                }

                public void handleSuccess(BaseUrlBean result) {
                    if (view != null) {
                        if (result.code == 0) {
                            view.onVideoStatusUpdated();
                        } else {
                            view.onVideoStatusFailed(result.message);
                        }
                    }
                }

                @Override
                public void errorCallback(Call call, Exception e) {
                    if (view != null) {
                        view.onVideoStatusFailed(AppConfigUtil.netErrorTips);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (this.view != null) {
                this.view.onVideoStatusFailed(AppConfigUtil.netErrorTips);
            }
        }
    }

    // Restarts the self-snapshot executor. It takes a snapshot of the current user after 1 second,
    // then 5 seconds after each run ends; avChatStateObserver collects the results.
    @Override
    public void startSnapshot() {
        stopSnapshotTask();
        snapshotExecutor = new ScheduledThreadPoolExecutor(1,
            MeetAvChatPresenter::createSnapshotThread);
        this.snapshotExecutor.scheduleWithFixedDelay(() -> takeSnapshot(), 1000,
            5000, TimeUnit.MILLISECONDS);
    }

    private static Thread createSnapshotThread(Runnable runnable) {
        Log.e("tag", "新建线程池");
        return new Thread(runnable);
    }

    private static void takeSnapshot() {
        AVChatManager.getInstance()
            .takeSnapshot(LaiXiApplication.tokenCustomerId);
    }

    // Stores the screenshot mode and the periodic-snapshot interval in seconds. An empty frequency
    // keeps the earlier value, 10 by default, and a non-numeric one throws NumberFormatException.
    @Override
    public void reportError(String isReport, String frequency) {
        this.screenshotMode = isReport;
        if (!TextUtils.isEmpty(frequency)) {
            this.snapshotIntervalSeconds = Integer.parseInt(frequency);
        }

    }

    // Periodic self-snapshots start only when screenshotMode is "1", which is also its starting
    // value.
    @Override
    public void acceptCall() {
        if ("1".equals(this.screenshotMode)) {
            this.startPeriodicSnapshot();
        }
    }

    // Any earlier periodic executor is shut down first. The first snapshot comes after 5 seconds,
    // then the interval repeats; for example an interval of 10 gives 10000 ms between runs.
    private void startPeriodicSnapshot() {
        startRecord();
        periodicSnapshotExecutor = new ScheduledThreadPoolExecutor(1,
            MeetAvChatPresenter::createPollingThread);
        // Results with the user's own account and mode "1" are uploaded and image-checked in
        // avChatStateObserver.
        this.periodicSnapshotExecutor.scheduleWithFixedDelay(() -> takePeriodicSnapshot(), 5000,
            this.snapshotIntervalSeconds * 1000, TimeUnit.MILLISECONDS);
    }

    private static Thread createPollingThread(Runnable runnable) {
        Log.i("TAG", "新建线程池");
        return new Thread(runnable);
    }

    private static void takePeriodicSnapshot() {
        LogUtil.log("开始截图");
        AVChatManager.getInstance()
            .takeSnapshot(LaiXiApplication.tokenCustomerId);
    }

    // Despite its name, this stops the periodic snapshot executor; it does nothing if none is
    // running.
    @Override
    public void startRecord() {
        if (this.periodicSnapshotExecutor != null && !periodicSnapshotExecutor.isShutdown()) {
            this.periodicSnapshotExecutor.shutdown();
            this.periodicSnapshotExecutor = null;
        }
    }

    // Despite its name, this arms a no-answer timeout: 60 seconds when the user's sex value is
    // "0", otherwise 55 seconds. When it fires on the main thread, onHangUpTimeout runs.
    @SuppressLint("CheckResult")
    @Override
    public void rejectCall(String toAccount) {
        // LaiXiApplication.ub must be set here, since its sex field is read without a null check.
        long delayMs = "0".equals(LaiXiApplication.ub.sex) ? 60L * 1000L : 55L * 1000L;
        timeoutDisposable = Observable.timer(delayMs, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> onHangUpTimeout(toAccount, aLong));
    }

    // When the timeout fires, 19 is passed to view.showTime and the call is reported as overtime
    // with type and scene "3", using the controller's chat id or "".
    private void onHangUpTimeout(String toAccount, Long it) throws Exception {
        if (this.view != null) {
            this.view.showTime(19);
        }
        // Clears the stored disposable so a later stopRecord has nothing left to dispose.
        stopRecord();

        reportCall(LaiXiApplication.tokenCustomerId, "3", "3",
            this.callController.getChatData() != null
                ? ("" + callController.getChatData().getChatId())
                : "", toAccount);
    }

    // Cancels the pending no-answer timeout. onUserJoined and onCallEstablished call it, so an
    // answered call does not time out.
    @Override
    public void stopRecord() {
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
            timeoutDisposable = null;
        }
    }

    // Stores the face filter; onVideoFrameFilter uses it on each frame once it is set.
    @Override
    public void applyBeauty(FaceU mFaceU) {
        this.faceUnity = mFaceU;
    }

    // Stops the self-snapshot executor and, if one was running and paths were collected, uploads
    // the screenshots, then sends the joined URLs to the server with the current chat id.
    private void uploadSnapshots() {
        try {
            // Nothing is uploaded when the snapshot executor was already stopped or never started.
            if (snapshotExecutor != null && !snapshotExecutor.isShutdown()) {
                snapshotExecutor.shutdown();
                snapshotExecutor = null;
                if (screenshotPaths.size() > 0) {
                    final StringBuilder urlBuilder = new StringBuilder();
                    new ImageUploader(context)
                        .uploadPhotoList("android",
                            "laixi-app-video-photo", screenshotPaths, new ApiCallback() {
                                @Override
                                public void onSuccess(Object obj) {
                                    handleSuccess((List<String>) obj);
                                }
                                public void handleSuccess(List<String> fileUrls) {
                                    if (fileUrls != null) {
                                        for (int i = 0; i < fileUrls.size(); i += 1) {
                                            String url = fileUrls.get(i);
                                            urlBuilder.append(url).append(",");
                                        }
                                    }
                                    // Removes the trailing comma, so the urls "a" and "b" give
                                    // "a,b". An empty list leaves "" to send.
                                    if (urlBuilder.length() > 1) {
                                        urlBuilder.delete(urlBuilder.length() - 1,
                                            urlBuilder.length());
                                    }
                                    (new MediaApi()).uploadVideoFrame(callController.getChatData() != null
                                        ? ("" + callController.getChatData().getChatId()) : "",
                                        urlBuilder.toString(), (Object) this);
                                }

                                @Override
                                public void onFailed(String error, String msg) {}
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Shuts down the self-snapshot executor without uploading anything; uploadSnapshots is the
    // variant that uploads.
    private void stopSnapshotTask() {
        if (this.snapshotExecutor != null && !this.snapshotExecutor.isShutdown()) {
            this.snapshotExecutor.shutdown();
            this.snapshotExecutor = null;
        }
    }

    // Sends the peer a hidden control message ("5" or "6") for a quality switch, then deletes it
    // from local history so it never shows in chat. It is skipped when no user bean is loaded.
    private void sendQualityChangeMessage(String qualityFlag, String toAccount) {
        if (LaiXiApplication.ub == null) {
            return;
        }
        IMMessage message = this.buildTextMessage(toAccount, qualityFlag);
        Map<String, Object> extensionMap = new HashMap(3);
        extensionMap.put("isPay", "0");
        extensionMap.put("type", "1");
        extensionMap.put("isFrom", "视频");
        message.setRemoteExtension(extensionMap);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    // Sends the peer a hidden "7" message carrying the recharge amount under rechangeAmt, which
    // receiveRechargeMessage reads on the other side. Errors are only logged.
    private void sendRechargeMessage(String flag, String price, String toAccount) {
        try {
            IMMessage message = null;
            if (LaiXiApplication.ub == null) {
                return;
            }
            message = this.buildTextMessage("" + toAccount, flag);
            Map<String, Object> extensionMap = new HashMap();
            extensionMap.put("isPay", "0");
            extensionMap.put("type", "1");
            extensionMap.put("isFrom", "视频");
            extensionMap.put("rechangeAmt", price);
            message.setRemoteExtension(extensionMap);
            NIMClient.getService(MsgService.class).sendMessage(message, false);
            NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds an empty-text P2P message with history, roaming and unread counts turned off and the
    // control type stored as MsgType in the push payload, which the receiving observer switches
    // on.
    private IMMessage buildTextMessage(String account, String type) {
        IMMessage message = MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, "");
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableUnreadCount = false;
        message.setConfig(config);
        Map<String, Object> pushPayload = new HashMap();
        pushPayload.put("MsgType", type);
        message.setPushPayload(pushPayload);
        return message;
    }

    // Parses the gift price into giftPrice and stores the package flag before sendGift reads both;
    // a non-numeric price throws before anything is sent.
    private void prepareGiftSend(GiftBean giftBean, String isPackage, String tradeId, String subscribeId) {
        this.giftPrice = Double.parseDouble(giftBean.giftPrice);
        if (this.giftApi == null) {
            this.giftApi = new GiftService();
        }
        this.giftPackageId = isPackage;
        this.sendGift(giftBean, tradeId, subscribeId);
    }

    // Checks the balance, sends the gift as a custom message to account, and on success charges it
    // locally and posts events. subscribeId fills the push text.
    private void sendGift(GiftBean giftBean, String account, String subscribeId) {
        double giftCost;
        if ("0".equals(this.callType)) {
            // In a "0" call with a non-package gift and a non-zero rate, the check is in countdown
            // units. For example, remainingAmount 600, 2 gifts at price 30 and pricePerMinute 1.0
            // leave 540, which is above 60, so the gift is sent.
            if (TextUtils.isEmpty(this.giftPackageId) && this.pricePerMinute != 0.0) {
                giftCost = this.remainingAmount - (double) giftBean.giftNum * this.giftPrice / this.pricePerMinute;
                if (giftCost <= 60.0) {
                    AppUtils.showWalletRechargeDialog(this.context);
                    return;
                }
                // Spends the cost right away, but the next billing tick recomputes remainingAmount
                // from remainingMinutes, which is lowered only once the send succeeds.
                this.remainingAmount = giftCost;
            } else if (TextUtils.isEmpty(this.giftPackageId) && this.pricePerMinute == 0.0) {
                giftCost = (double) giftBean.giftNum * this.giftPrice;
                if (giftCost > this.walletBalance) {
                    AppUtils.showWalletRechargeDialog(this.context);
                    return;
                }
            }
        } else {
            // Other call types need at least 1 unit left in walletBalance after the gift: a
            // balance of 30 and a cost of 30 leave 0, so the recharge dialog opens.
            giftCost = (double) giftBean.giftNum * this.giftPrice;
            if (this.walletBalance - giftCost < 1.0) {
                AppUtils.showWalletRechargeDialog(this.context);
                return;
            }
        }
        GiftAttachment attachment = new GiftAttachment("gift", giftBean.id);
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, "[礼物]", attachment);
        message.setRemoteExtension(this.buildGiftExtension(giftBean.id, giftBean.giftPrice, giftBean.giftNum));
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        config.enableRoaming = false;
        config.enableUnreadCount = false;
        message.setConfig(config);
        Map<String, Object> pushPayload = new HashMap(1);
        // MsgType "2" makes the receiving messageObserver handle this message as a gift.
        pushPayload.put("MsgType", "2");
        message.setPushPayload(pushPayload);
        message.setPushContent(String.format(StringUtils2.getString(
            this.context, R.string.live_send_pay_tips), subscribeId, giftBean.giftName + "*" + giftBean.giftNum));
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object aVoid) {
                handleSuccess((Void) aVoid);
            }
            public void handleSuccess(Void aVoid) {
                if (giftDialog != null) {
                    giftDialog.dismissAllowingStateLoss();
                }
                LogUtil.log("礼物消息发送成功");
                sendMessage4(message);
                LogUtil.log("send gift success giftPrice--" + giftBean.giftPrice);
                if (TextUtils.isEmpty(MeetAvChatPresenter.this.giftPackageId)) {
                    // The cast applies to the parsed price before multiplying, so price "9.9" with
                    // 2 gifts costs 18.
                    int cost = (int) Double.parseDouble(giftBean.giftPrice) * giftBean.giftNum;
                    if (pricePerMinute != 0.0 && "0".equals(callType)) {
                        remainingMinutes -= (double) cost / pricePerMinute;
                    }
                    walletBalance -= cost;
                }

                SendGiftBean sendGiftEvent = new SendGiftBean(LaiXiApplication.tokenCustomerId,
                    Integer.parseInt(giftBean.id), LaiXiApplication.ub.nickName,
                    giftBean.giftName, giftBean.nativePath, 3000L,
                    giftBean.giftNum);
                sendGiftEvent.setGiftUrl(giftBean.giftImage);
                // Non-package gifts post the official-gift event with an integer total. A price
                // that is not a whole number makes parseInt throw, and the event is skipped.
                if (TextUtils.isEmpty(giftPackageId)) {
                    try {
                        int money = Integer.parseInt(giftBean.giftPrice) * giftBean.giftNum;
                        EventBus.getDefault().post(new Event
                            .SendOfficialSuccessEvent(money));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    EventBus.getDefault().post(new Event.SendPlatGiftSuccessEvent(giftBean.giftNum));
                }
                if (view != null) {
                    sendGiftEvent.setReceiveGift(false);
                    view.showGiftAnim(giftBean, sendGiftEvent);
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtil.log("礼物消息发送失败");
                ToastHelper.showToast(context, "礼物发送失败，请重试");
            }

            @Override
            public void onException(Throwable exception) {
                ToastHelper.showToast(context, "礼物发送失败，请重试");
                LogUtil.log("礼物消息发送失败" + "exception：" + exception.getMessage());
            }
        });
        // The message is appended to the view as soon as it is handed to the SDK, before the send
        // result arrives.
        if (this.view != null) {
            this.view.appendMessage(message);
        }
    }

    // Builds the gift's remote extension. A count of 1 is written as "", and isPackage is added
    // only for package gifts; receiveGiftMessage on the peer's side reads these keys.
    private Map<String, Object> buildGiftExtension(String giftId, String price, int number) {
        Map<String, Object> extensionMap = new HashMap();
        extensionMap.put("isPay", "1");
        extensionMap.put("type", 9 + "");
        extensionMap.put("callId", this.callController.getChatData() != null
            ? ("" + callController.getChatData().getChatId()) : "");
        extensionMap.put("giftId", giftId);
        extensionMap.put("giftNum", 1 == number ? "" : ("" + number));
        extensionMap.put("giftPrice", price);
        if (!TextUtils.isEmpty(giftPackageId)) {
            extensionMap.put("isPackage", this.giftPackageId);
        }
        extensionMap.put("isFrom", "求聊");
        return extensionMap;
    }

    // Records the gift payment on the server with the chat id or "", the gift id and name, and the
    // given tradeId as the last string argument. Errors are only logged.
    private void sendGiftRecord(GiftBean giftBean, String giftType) {
        try {
            new WalletApi().notifyPayment(this.callController.getChatData() != null
                    ? ("" + callController.getChatData().getChatId()) : "",
                (giftBean.id),
                (giftBean.giftName),
                LaiXiApplication.tokenCustomerId,
                (giftType), "3", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds a local-only text message for the chat list. Only the session type, nick, content,
    // message type and MsgType payload carry values; the other getters return null, 0 or false and
    // the setters do nothing.
    @NonNull
    private IMMessage createFakeMessage(final String avChatMessage, final String nick, final String msgType) {
        return new IMMessage() {
            @Override
            public SessionTypeEnum getSessionType() {
                return SessionTypeEnum.P2P;
            }

            @Override
            public String getFromNick() {
                return nick;
            }

            @Override
            public MsgTypeEnum getMsgType() {
                return MsgTypeEnum.text;
            }

            @Override
            public String getContent() {
                return avChatMessage;
            }

            // A new map is built on each call, so changes by callers do not stick; sendMessage4
            // and the adapter read MsgType from it.
            @Override
            public Map<String, Object> getPushPayload() {
                Map<String, Object> pushPayload = new HashMap<>();
                pushPayload.put("MsgType", msgType);
                return pushPayload;
            }

            @Override
            public AttachStatusEnum getAttachStatus() {
                return null;
            }

            @Override
            public MsgAttachment getAttachment() {
                return null;
            }

            @Override
            public CustomMessageConfig getConfig() {
                return null;
            }

            @Override
            public MsgDirectionEnum getDirect() {
                return null;
            }

            @Override
            public String getFromAccount() {
                return "";
            }

            @Override
            public int getFromClientType() {
                return 0;
            }

            @Override
            public Map<String, Object> getLocalExtension() {
                return null;
            }

            @Override
            public MemberPushOption getMemberPushOption() {
                return null;
            }

            @Override
            public NIMAntiSpamOption getNIMAntiSpamOption() {
                return null;
            }

            @Override
            public String getPushContent() {
                return null;
            }

            @Override
            public Map<String, Object> getRemoteExtension() {
                return null;
            }

            @Override
            public String getSessionId() {
                return null;
            }

            @Override
            public MsgStatusEnum getStatus() {
                return null;
            }

            @Override
            public int getTeamMsgAckCount() {
                return 0;
            }

            @Override
            public int getTeamMsgUnAckCount() {
                return 0;
            }

            @Override
            public long getTime() {
                return 0;
            }

            @Override
            public String getUuid() {
                return null;
            }

            @Override
            public boolean hasSendAck() {
                return false;
            }

            @Override
            public boolean isInBlackList() {
                return false;
            }

            @Override
            public boolean isRemoteRead() {
                return false;
            }

            // Returns false for every message, so no other message counts as the same as this one.
            @Override
            public boolean isTheSame(IMMessage imMessage) {
                return false;
            }

            @Override
            public boolean needMsgAck() {
                return false;
            }

            @Override
            public void setAttachStatus(AttachStatusEnum attachStatusEnum) {}

            @Override
            public void setAttachment(MsgAttachment msgAttachment) {}

            @Override
            public void setClientAntiSpam(boolean b) {}

            @Override
            public void setConfig(CustomMessageConfig customMessageConfig) {}

            @Override
            public void setContent(String s) {}

            @Override
            public void setDirect(MsgDirectionEnum msgDirectionEnum) {}

            @Override
            public void setForceUploadFile(boolean b) {}

            @Override
            public void setFromAccount(String s) {}

            @Override
            public void setLocalExtension(Map<String, Object> map) {}

            @Override
            public void setMemberPushOption(MemberPushOption memberPushOption) {}

            @Override
            public void setMsgAck() {}

            @Override
            public void setNIMAntiSpamOption(NIMAntiSpamOption nimAntiSpamOption) {}

            @Override
            public void setPushContent(String s) {}

            @Override
            public void setPushPayload(Map<String, Object> map) {}

            @Override
            public void setRemoteExtension(Map<String, Object> map) {}

            @Override
            public void setStatus(MsgStatusEnum msgStatusEnum) {}
        };
    }

    // Takes a snapshot of the reported account before asking for confirmation; avChatStateObserver
    // stores its path in AppConfig.lastScreenshotPath, which submitReport reads once the user
    // confirms.
    private void showReportDialog(final String account) {
        AVChatManager.getInstance().takeSnapshot(account);
        DialogUtils.showConfirmDialog(context, StringUtils2.getString(context, R.string.txt_report_other_confirm),
            context.getString(R.string.done), context.getString(R.string.text_cancel),
            new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    submitReport(account);
                }

                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {}
            });
    }

    // Sends the report with the last peer screenshot attached. Without a stored screenshot path no
    // request is made and a failure toast is shown.
    private void submitReport(String account) {
        ReportService reportService = new ReportService();
        Map<String, File> avatarMap = new HashMap();
        if (!TextUtils.isEmpty(AppConfig.lastScreenshotPath)) {
            File screenshotFile = new File(AppConfig.lastScreenshotPath);
            LogUtil.log("上传图片的路劲为：" + screenshotFile.getAbsolutePath());
            avatarMap.put(screenshotFile.getName(), screenshotFile);
            String isStagePerformance = "1";
            String imustBreakUrl = "";
            String clientCustomerId = "0";

            // getChatData() is read without a null check inside this try, so a missing chat data
            // object ends in the catch toast and no request is sent.
            try {
                reportService.reportCustomer(0, LaiXiApplication.tokenCustomerId, account, "",
                    isStagePerformance, "", "", clientCustomerId, "" + callController.getChatData().getChatId(),
                    avatarMap, imustBreakUrl, this, new ApiCallback() {
                        @Override
                        public void onSuccess(Object obj) {
                            handleSuccess((String) obj);
                        }
                        public void handleSuccess(String item) {
                            ToastHelper.showToast(context, context.getString(R.string.toast_cl));
                        }

                        @Override
                        public void onFailed(String error, String msg) {
                            String displayMsg = (TextUtils.isEmpty(msg) ? "举报失败，请重试" : msg);
                            ToastHelper.showToast(context, displayMsg);
                        }
                    });
            } catch (Exception e) {
                e.printStackTrace();
                ToastHelper.showToast(this.context, "举报异常，请重试");
            }

        } else {
            ToastHelper.showToast(this.context, "举报失败，请重试");
        }
    }

    // Uploads a self-snapshot under the name account plus current millis plus ".jpeg", then sends
    // the uploaded URL for an image check with the remote account and chat id.
    private void uploadCaptureImage(final String originAccount, String path) {
        final File file = new File(path);
        final String originAccountId = originAccount + System.currentTimeMillis() + ".jpeg";
        this.imageUploadApi.uploadImage(path, originAccountId, this.context, new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                handleSuccess((FeedsResourceBean) obj);
            }

            public void handleSuccess(final FeedsResourceBean resourceBean) {
                final String imageUrl = resourceBean.imageUrl;
                yellowCheckApi.checkVideoImage(originAccount, remoteAccount, imageUrl,
                    callController.getChatData() != null ? ("" + callController.getChatData().getChatId()) : "",
                    this, new ApiCallback() {
                        @SuppressLint("CheckResult")
                        @Override
                        public void onSuccess(Object obj) {
                            handleSuccess((BaseUrlBean<VideoYellowBean>) obj);
                        }
                        @SuppressLint("CheckResult")
                        public void handleSuccess(final BaseUrlBean<VideoYellowBean> bean) {
                            // deleteOnExit only schedules removal of the local file when the JVM
                            // exits.
                            file.deleteOnExit();
                            // Only a successful check whose data has hFlag "1" triggers a
                            // reaction; every other result is ignored.
                            if (bean != null && bean.code == 0 && bean.data != null
                                && "1".equals(bean.data.hFlag)) {
                                // When the user's sex value is "0", the check result is posted on
                                // EventBus with the image URL added, and 2 is passed to
                                // view.showTime while a chat exists. Otherwise the view shows the
                                // result's frozenContent after 600 ms.
                                if ("0".equals(LaiXiApplication.ub.sex)) {
                                    AVChatData chatData = callController.getChatData();
                                    bean.data.url = imageUrl;
                                    EventBus.getDefault().post(bean.data);
                                    if (chatData != null && view != null) {
                                        view.showTime(2);
                                    }

                                } else {
                                    Observable.timer(600, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe((it) -> handleSuccess(bean, it));
                                }

                            }
                        }

                        private void handleSuccess(BaseUrlBean bean, Long it) throws Exception {
                            if (view != null) {
                                view.showCountdown(((VideoYellowBean) bean.data).frozenContent);
                            }
                        }

                        @Override
                        public void onFailed(String error, String msg) {}
                    });
            }

            @Override
            public void onFailed(String error, String msg) {}
        });
    }

    // Dismisses the gift dialog if it is showing; state loss is allowed because this can run after
    // the activity has saved its state.
    @Override
    public void cancelCall() {
        if (this.giftDialog != null && this.giftDialog.isAdded()) {
            this.giftDialog.dismissAllowingStateLoss();
        }
    }

    // Handles control commands from the peer. Commands for any chat other than the current one are
    // dropped, 3 calls showRecording, 4 calls showHangUp, and other values are ignored.
    private void onControlEvent(AVChatControlEvent netCallControlNotification) {
        if (AVChatManager.getInstance().getCurrentChatId()
            != netCallControlNotification.getChatId()) {
            return;
        }

        switch (netCallControlNotification.getControlCommand()) {
            case 3:
                if (view != null) {
                    view.showRecording();
                }
                break;
            case 4:
                if (view != null) {
                    view.showHangUp();
                }
                break;
            default:
                break;
        }
    }

    private Observer<AVChatControlEvent> controlObserver = new Observer<AVChatControlEvent>() {
        public void onEvent(AVChatControlEvent event) {
            onControlEvent(event);
        }
    };

    // Self-snapshot file paths collected during the call; at most 3 are kept before
    // uploadSnapshots sends them.
    private ArrayList<String> screenshotPaths;
    // Interval in seconds for periodic snapshots; reportError can replace it.
    private int snapshotIntervalSeconds = 10;
    private ScheduledExecutorService snapshotExecutor;
    private ScheduledExecutorService periodicSnapshotExecutor;
    private OnlineStatusApi imageUploadApi = new OnlineStatusApi();

    // "1" enables the periodic self-snapshot and image-check path; reportError can change it.
    private String screenshotMode = "1";
    private ApiImpl yellowCheckApi = new ApiImpl();

    // Handles the AV SDK's state callbacks; setSpeaker registers and unregisters it along with the
    // other call observers.
    private AVChatStateAdapter avChatStateObserver = new AVChatStateAdapter() {


        @Override
        public void onTakeSnapshotResult(String account, boolean success, String filePath) {
            super.onTakeSnapshotResult(account, success, filePath);
            LogUtil.log("视频截图结果----" + filePath);
            // Failed snapshots and empty paths are ignored.
            if (success && !TextUtils.isEmpty(filePath)) {
                // For a user whose sex value is "0", self-snapshots fill screenshotPaths up to 3.
                // A fourth result is not added; it triggers the upload of the three already
                // collected.
                if ("0".equals(LaiXiApplication.ub.sex)
                    && account.equals(LaiXiApplication.tokenCustomerId)) {
                    if (screenshotPaths.size() < 3) {
                        screenshotPaths.add(filePath);
                    } else {
                        uploadSnapshots();
                    }
                }

                // A snapshot of another account is a report screenshot and is kept for
                // submitReport. A self-snapshot is uploaded for an image check when screenshotMode
                // is "1" and the file exists.
                if (!LaiXiApplication.tokenCustomerId.equals(account)) {
                    LogUtil.log("举报截图结果：" + filePath);
                    AppConfig.lastScreenshotPath = filePath;
                } else if ("1".equals(screenshotMode)) {
                    File snapshotFile = new File(filePath);
                    if (snapshotFile.exists() && LaiXiApplication.ub != null) {
                        uploadCaptureImage(account, filePath);
                    }
                }
            }
        }

        @Override
        public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
            Log.e("matchVideo", "audioFile -> " + audioFile + " videoFile -> " + videoFile);
        }


        // The peer joining cancels the no-answer timeout before the view is told.
        @Override
        public void onUserJoined(String account) {
            LogUtil.log("速配 onUserJoined");
            stopRecord();
            if (view != null) {
                view.showDuration(account);
            }
        }

        @Override
        public void onUserLeave(String account, int event) {
            LogUtil.log("速配 " + "onUserLeave" + "   account: " + account);
            if (view != null) {
                view.showTime(2);
            }
        }

        @Override
        public void onDisconnectServer(int reason) {
            super.onDisconnectServer(reason);
            LogUtil.log("速配" + "onDisconnectServer");
            if (view != null) {
                view.showTime(2);
            }
        }

        @Override
        public void onCallEstablished() {
            LogUtil.log("onCallEstablished");
            stopRecord();

        }

        // Each video frame is passed to faceUnity.a in I420 format when a filter is set. Returning
        // true keeps the frame in the pipeline.
        @Override
        public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean rotate) {
            if (faceUnity != null) {
                faceUnity.a(frame.data, frame.width, frame.height, FaceU.VIDEO_FRAME_FORMAT.I420);
            }
            return true;
        }

        @Override
        public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
            return true;
        }

        @Override
        public void onLowStorageSpaceWarning(long availableSize) {}

        @Override
        public void onAudioRecordingCompletion(String filePath) {}

        @Override
        public void onAVRecordingCompletion(String account, String filePath) {}
    };
    // Handles incoming chat messages: control messages change quality or balance, gift messages
    // are charged and animated, and other valid messages are added to the list, which is then
    // refreshed.
    private Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> imMessages) {
            if (imMessages == null || imMessages.isEmpty()) {
                return;
            }
            // The scroll position is read before anything is added, so the list scrolls to the new
            // bottom only if the user was already there.
            boolean nearByBottom = ListViewUtil.isAtBottom(messageListView);
            for (IMMessage message : imMessages) {
                if (!isValidP2PMessage(message)) {
                    continue;
                }

                // A message without a push payload counts as type "4", which no case matches, so
                // it is shown as a normal message.
                String msgType = "4";
                Map<String, Object> payLoad = message.getPushPayload();
                if (payLoad != null) {
                    msgType = payLoad.get("MsgType").toString();
                }

                int messageType = -1;
                switch (msgType) {
                    case "2":
                        messageType = 0;
                        break;
                    case "7":
                        messageType = 1;
                        break;
                    case "17":
                        messageType = 2;
                        break;
                    case "16":
                        messageType = 3;
                        break;
                    case "5":
                        messageType = 4;
                        break;
                    case "6":
                        messageType = 5;
                        break;
                    default:
                        break;

                }
                switch (messageType) {
                    case 0:
                        receiveGiftMessage(message);
                        break;

                    // These cases return from onEvent at once, so later messages in the same batch
                    // are not handled and the list is not refreshed.
                    case 1:
                        receiveRechargeMessage(message);
                        return;
                    case 2:
                        ToastHelper.showToast(MeetAvChatPresenter.this.context,
                            "对方正在速配中，暂时无法接受您的视频请求，请稍后再拨", false);
                        return;
                    case 3:
                        ToastHelper.showToast(MeetAvChatPresenter.this.context,
                            "对方正在答题中，暂时无法接受您的视频请求，请稍后再拨", false);
                        return;
                    case 4:
                        AVChatParameters parameters = new AVChatParameters();
                        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 4);
                        AVChatManager.getInstance().setParameters(parameters);
                        return;
                    case 5:
                        parameters = new AVChatParameters();
                        parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 1);
                        AVChatManager.getInstance().setParameters(parameters);
                        return;
                    default:
                        break;
                }

                // Messages from client types other than 0 and 32 are removed from local history
                // but still shown in the list.
                int fromClientType = message.getFromClientType();
                if (fromClientType != 32 && fromClientType != 0) {
                    NIMClient.getService(MsgService.class).deleteChattingHistory(message);
                }
                if (MeetAvChatPresenter.this.messageList != null) {
                    MeetAvChatPresenter.this.messageList.add(message);
                }
            }

            if (MeetAvChatPresenter.this.chatListAdapter != null) {
                MeetAvChatPresenter.this.chatListAdapter.refresh(MeetAvChatPresenter.this.messageList);
            }

            // The last message is cast and checked again so only a valid chat message causes the
            // scroll; errors are logged and ignored.
            try {
                IMMessage lastMessage = (IMMessage) (imMessages.get(imMessages.size() - 1));
                if (isValidP2PMessage(lastMessage)) {
                    if (nearByBottom) {
                        ListViewUtil.scrollToBottom(MeetAvChatPresenter.this.messageListView);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    
    private Observer<StatusCode> onlineStatusObserver = code -> {
        MeetAvChatPresenter.this.onOnlineStatusChanged(code);
    };
    
    private Observer<Integer> phoneStateObserver = state -> {
        MeetAvChatPresenter.this.onPhoneStateChanged(state);
    };
    
    private ChatCallContract.ChatCallView view;
    private Context context;
    private LiveApi callApi;
    // Routes online-ack events to onPeerOnline.
    private Observer<AVChatOnlineAckEvent> onlineAckObserver = event -> {
        onPeerOnline(event);
    };
    
    private ScheduledExecutorService callTimerExecutor;
    private String remoteAccount;
    private IVideoRender remoteRender;
    private IVideoRender localRender;
    private AVChatData chatData;
    private Disposable timeoutDisposable;
    private Disposable countdownDisposable;
    private GiftService giftApi;
    private AVChatSurfaceViewRenderer localRenderView;
    private AVChatSurfaceViewRenderer remoteRenderView;
    public TalentVideoGiftDialogFragment giftDialog;
    private double giftPrice;
    // One-shot latch for the low-balance warning; the billing task clears it when it warns, and it
    // is set again above 300 or after a live recharge.
    private boolean lowBalanceWarningEnabled = true;
    private String giftPackageId;
    private CallController callController;
    // Reacts to the callee's answer, but only for the chat held by the controller, and stops the
    // ringer. Busy shows the busy view and reports it to the server, reject sets controller state
    // 5 and shows the timeout view, and agree flags the controller as accepted.
    private Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        public void onEvent(AVChatCalleeAckEvent event) {
            AVChatData data = callController.getChatData();
            if (data != null && data.getChatId() == event.getChatId()) {
                NimChatSoundPlayer.getInstance().stop();
                if (event.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                    Log.e("matchVideo", "对方正忙");
                    if (view != null) {
                        view.showBusy();
                    }

                    MeetAvChatPresenter.this.reportPeerBusy(event.getChatId() + "", data.getAccount());
                } else if (event.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                    Log.e("matchVideo", "对方拒绝");
                    callController.setState(5);
                    if (view != null) {
                        view.showTimeout();
                    }
                } else if (event.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                    Log.e("matchVideo", "对方接受");
                    callController.calleeAccepted.set(true);
                    if (view != null) {
                        view.showConnected();
                    }
                }
            }
        }
    };
    
    // On the peer hanging up the current chat, it stops the ringer, the periodic snapshots, the
    // snapshot executor and billing, then passes 2 to view.showTime. It matches against the
    // chatData set by onCallData, not the controller's.
    private Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        public void onEvent(AVChatCommonEvent event) {
            if (chatData != null && chatData.getChatId() == event.getChatId()) {
                NimChatSoundPlayer.getInstance().stop();
                MeetAvChatPresenter.this.startRecord();
                MeetAvChatPresenter.this.stopSnapshotTask();
                MeetAvChatPresenter.this.toggleBeauty();
                LogUtil.log("注册/注销网络通话对方挂断的通知---" + event.getChatId());
                if (view != null) {
                    view.showTime(2);
                }
            }
        }
    };
    
    private RelationRequest videoStatusApi;
    // Shared counter: billing ticks and the retry limits in postCallRecord and requestAction all
    // add to it, and toggleBeauty resets it.
    private int retryCount;
    private PopupWindow qualityPopup;
    private ListView qualityListView;
    private List<String> qualityOptions;
    private List<IMMessage> messageList;
    private NimChatMessageAdapter chatListAdapter;
    private MaxHeightListView messageListView;
    private double walletBalance;
    private double pricePerMinute;
    // Countdown units left, equal to walletBalance over pricePerMinute, or 60 for "1" calls; gifts
    // and recharges change it.
    private double remainingMinutes;
    private String callType;
    // Current countdown value, recomputed each billing tick as remainingMinutes minus elapsed
    // ticks; sendGift checks against it.
    private double remainingAmount;
    private FaceU faceUnity;

    // Requires a non-null view, registers itself as the view's presenter, and creates the local
    // and remote render surfaces from the given context. Observers are not registered here;
    // setSpeaker and setMute do that.
    public MeetAvChatPresenter(ChatCallContract.ChatCallView view, Context context) {
        this.view = Preconditions.checkNotNull(view, "MeetAvChat cannot be null!");
        this.view.setPresenter(this);
        this.callApi = new LiveApi();
        this.localRenderView = new AVChatSurfaceViewRenderer(context);
        this.remoteRenderView = new AVChatSurfaceViewRenderer(context);
        this.context = context;
        this.screenshotPaths = new ArrayList();
    }
}
