/*
 * Runs one audio or video call session for the call screen. It makes the AVChatManager calls that
 * place, accept, reject and hang up a call, and it hands display work to one of two view
 * controllers chosen by the isVideo flag: VideoCallController for audio calls and
 * AvChatCallController for video calls. showCallUi must run before a call starts, because
 * setCallState and several entry points call the chosen controller without a null check. An
 * outgoing call goes through startOutgoingCall, call2 and then submitCallRecord. An incoming call
 * goes through onIncomingCall, acceptIncoming and acceptCall, then a delayed acceptChannel.
 * endCall, rejectCall, call2's onFailed and both accept2 failure callbacks end in closeSession,
 * and callState, connected and avChatData carry the shared state between SDK callbacks and UI
 * handlers.
 */
package com.fennoren.ziliao.ui.activities.nimchat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EventMessage.OnLiveEventMessage;
import com.fennoren.ziliao.bean.NimAvChatExtendBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.VideoChatBean;
import com.fennoren.ziliao.bean.VideoYellowBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.AccessDeleteApi;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.feeds.upload.OnlineStatusApi;
import com.fennoren.ziliao.netease.AvChatSession;
import com.fennoren.ziliao.netease.avchat.AvChatParamsBuilder;
import com.fennoren.ziliao.netease.controll.NimChatSoundPlayer;
import com.fennoren.ziliao.ui.activities.nimchat.constant.CallExitCode;
import com.fennoren.ziliao.ui.activities.nimchat.constant.CallStateEnum;
import com.fennoren.ziliao.ui.activities.nimchat.session.MessageHandler;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 视频通话界面布局控制器
 */
public class AvChatController implements CallControl {
    private static final String TAG = "NimChatUI";

    /**
     * Set from outside through setSessionKey; acceptAudioToVideo passes it to showCallPanel, so it
     * is null there until set.
     */
    private String sessionKey;
    /**
     * View controller for audio calls (isVideo false), despite its type name; it is created only
     * in showCallUi and stays null for video calls.
     */
    private VideoCallController audioCallView;
    /**
     * View controller for video calls (isVideo true); it is created only in showCallUi and stays
     * null for audio calls.
     */
    private AvChatCallController videoCallView;
    private double ratePerMinute;
    /**
     * Call type sent to the call-record API. startOutgoingCall sets 2 for audio and 1 for video;
     * on the incoming path it stays 0.
     */
    private int callType;
    private Context context;
    private View rootView;
    private MessageHandler messageHandler;
    private boolean isVideoCall;
    private String account;
    private String nickname;
    private AVChatCameraCapturer cameraCapturer;
    /**
     * Current call phase. setCallState updates it and the view, and startOutgoingCall also writes
     * VIDEO or AUDIO directly. hangUpChannel, rejectOrHangUp, acceptIncoming and the preview
     * helpers all branch on it.
     */
    private CallStateEnum callState = CallStateEnum.INVALID;
    /**
     * Chat id from the SDK, taken from the incoming AVChatData or from the call2 result.
     * rejectCall hangs up with it, so it is 0 until one of them arrives.
     */
    private long chatId;
    private long timestamp = 0;
    boolean accepted = false;
    /**
     * Local video mute flag kept by this class, not read back from the SDK. It starts true, so the
     * first toggleVideoMute unmutes, and closeSession sets it back to true.
     */
    private boolean localVideoMuted = true;
    /**
     * In this class it is set true only when accept2 succeeds and is cleared by closeSession. SDK
     * callbacks write it and UI handlers such as hangUp and toggleAudioMute read it.
     */
    AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Handler on the main looper. The delayed accept and the storage check run on it, and
     * closeSession removes both.
     */
    private Handler mainHandler;


    //请求
    private RelativeLayout requestLayout;
    private LinearLayout connectTipsLayout;
    private ImageButton closeButton;
    private TextView keyboardText;
    /**
     * Raw X at ACTION_DOWN on the request layout, used to measure the swipe distance.
     */
    private int touchStartX;
    /**
     * Holds the raw X at ACTION_DOWN on the video container, which is compared with the raw X at
     * ACTION_UP.
     */
    private int touchStartY;

    /**
     * 通话
     */
    private FrameLayout avChatContainer;
    private CheckBox muteCheckBox;
    private ImageButton cameraSwitchButton;

    private TextView localVideoText;

    //互动礼物
    private ImageButton giftButton;
    /**
     * Created anew for each outgoing call in startOutgoingCall. submitCallRecord uses it, so call
     * records are sent only on the outgoing path.
     */
    private ContentRepository callRecordApi;
    /**
     * Exit code of the last closeSession, read by the exit toast and passed to the listener.
     */
    private int closeReason;
    private final SessionCloseListener sessionCloseListener;
    /**
     * Sent as callId in the call record and to the close listener. It copies chatId once the SDK
     * supplies one, and it is handed to AvChatCallController at creation, when it may still be 0.
     */
    private long callId;
    private AccessDeleteApi callStatusApi;
    private String price;
    private String userAvatarUrl;
    private VideoChatBean videoChatBean;
    private AVChatData avChatData;
    private AvChatParamsBuilder avChatParamsBuilder;
    private String pushPayload;
    /**
     * Taken from the VideoChatBean in the constructor. Without a bean it stays null, and
     * submitCallRecord then sends it as the text "null".
     */
    private String callKey;
    /**
     * Set only when pauseLocalMedia muted video itself, so restoreLocalMedia unmutes only what the
     * pause muted; audioMutedForPause works the same way for audio.
     */
    private boolean videoMutedForPause;
    private boolean audioMutedForPause;

    /**
     * Stores the call settings, creates the status API and the parameter builder, then binds views
     * and attaches the touch listeners. rootView must contain the request-layout and
     * avchat-container ids, or setupTouchListeners fails on a null view. No SDK call happens here.
     */
    AvChatController(Context context, View rootView,
                     SessionCloseListener sessionCloseListener, MessageHandler messageHandler,
                     boolean isVideo,double ratePerMinute,String price,String nickname,String userAvatarUrl,String pushPayload,VideoChatBean videoChatBean) {
        mainHandler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.rootView = rootView;
        this.messageHandler = messageHandler;
        this.isVideoCall = isVideo;
        this.ratePerMinute=ratePerMinute;
        this.price=price;
        this.nickname=nickname;
        callStatusApi = new OnlineStatusApi();
        this.userAvatarUrl = userAvatarUrl;
        this.pushPayload = pushPayload;
        avChatParamsBuilder = new AvChatParamsBuilder(context);
        this.videoChatBean = videoChatBean;
        if (null != this.videoChatBean) {
            this.callKey = videoChatBean.callKey;
        }
        this.sessionCloseListener = sessionCloseListener;
        bindViews(rootView);
        setupTouchListeners();
    }

    /**
     * Only the audio-call controller receives the peer info; for video calls this does nothing.
     */
    void updateCallInfo(VideoChatBean videoChatBean,String nickname){
        if(audioCallView!=null){
            audioCallView.setPeerInfo(videoChatBean,nickname);
        }
    }

    /**
     * Only caches the controls found in rootView; showCallUi and the show* panel methods change
     * their visibility later.
     */
    private void bindViews(View rootView) {
        requestLayout = (RelativeLayout) rootView.findViewById(R.id.rlayout_req_tran);
        closeButton = (ImageButton) rootView.findViewById(R.id.imgBtn_online_close);
        keyboardText = (TextView) rootView.findViewById(R.id.imgBtn_online_keyboard);
        connectTipsLayout = (LinearLayout) rootView.findViewById(R.id.ll_connect_tips);
        avChatContainer = (FrameLayout) rootView.findViewById(R.id.activity_avchat);
        giftButton = (ImageButton) rootView.findViewById(R.id.imgBtn_online_gift);
        localVideoText = (TextView) rootView.findViewById(R.id.imgBtn_open_local_video);
        muteCheckBox = (CheckBox) rootView.findViewById(R.id.avchat_video_mute);
        cameraSwitchButton = (ImageButton) rootView.findViewById(R.id.imgBtn_online_camera_xz_request);
    }

    /**
     * Both listeners return true for every event, so the two views consume the whole gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListeners() {
        requestLayout.setOnTouchListener((v, event) -> onRequestLayoutTouch(v, event));
        avChatContainer.setOnTouchListener((v, event) -> onVideoContainerTouch(v, event));
    }

    /**
     * Lets the user drag the request layout to the right to dismiss it. Leftward movement is
     * ignored. A release at least swipeThreshold pixels to the right moves the layout off screen;
     * any shorter release snaps it back.
     */
    private boolean onRequestLayoutTouch(View v, MotionEvent event) {
        int rawX = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = rawX;
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaX means the finger is left of its start point; that direction is
                // consumed with no layout change.
                int deltaX = touchStartX - rawX;
                if (deltaX > 0) {
                    return true;
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                        requestLayout.getLayoutParams();
                layoutParams.gravity = Gravity.NO_GRAVITY;
                // Shifts the layout right by the drag distance. Example: down at x 100 and a move
                // to 250 give deltaX -150, so leftMargin becomes 150 and rightMargin -150.
                layoutParams.leftMargin = -deltaX;
                layoutParams.rightMargin = deltaX;
                requestLayout.setLayoutParams(layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                int deltaX2 = touchStartX - rawX;
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)
                        requestLayout.getLayoutParams();
                layoutParams2.gravity = Gravity.NO_GRAVITY;
                layoutParams2.rightMargin = 0;
                // Dismisses only on a rightward release of at least 140 px. Example: down at 100
                // and up at 260 is 160 px, so leftMargin becomes the screen width. Up at 200 is
                // only 100 px, so leftMargin returns to 0.
                if (Math.abs(touchStartX - rawX) >= swipeThreshold
                        && deltaX2 <= 0) {
                    layoutParams2.leftMargin = ScreenUtils2.getScreenWidth(context);
                    requestLayout.setLayoutParams(layoutParams2);

                    try {
                        // Needs an Activity context. Any exception from the cast or the keyboard
                        // call is printed and ignored.
                        DeviceUtils.hideKeyboard((Activity) context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    layoutParams2.leftMargin = 0;
                    requestLayout.setLayoutParams(layoutParams2);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A swipe on the video area brings the request layout back. A release less than 10 px from the
     * down point counts as a tap and changes nothing; a longer one sets leftMargin to 0. Example:
     * down at 300 and up at 120 moves 180 px and restores the layout.
     */
    private boolean onVideoContainerTouch(View v, MotionEvent event) {
        int rawX = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = rawX;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(touchStartY - rawX) < 10) {
                    return true;
                }
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams)
                        requestLayout.getLayoutParams();
                layoutParams2.gravity = Gravity.NO_GRAVITY;
                layoutParams2.leftMargin = 0;
                requestLayout.setLayoutParams(layoutParams2);
                break;
        }
        return true;
    }

    /**
     * Marks the session in progress and creates only the view controller that matches isVideoCall,
     * hiding the controls the other mode does not use; it always returns true. It must come before
     * setCallState, which calls the matching controller without a null check.
     */
    boolean showCallUi(FragmentManager fragmentManager) {
        AvChatSession.getInstance().setInProgress(true);
        if (!isVideoCall) {
            cameraSwitchButton.setVisibility(View.GONE);
            // chatId is turned into text at this point, so an id set later reaches this controller
            // only through setTradeId.
            audioCallView = new VideoCallController(fragmentManager, context, rootView, this,
                    messageHandler, this.ratePerMinute,price,nickname, userAvatarUrl, chatId + "", isVideoCall, videoChatBean);
        } else {
            giftButton.setVisibility(View.GONE);
            localVideoText.setVisibility(View.GONE);
            muteCheckBox.setVisibility(View.GONE);
            videoCallView = new AvChatCallController(context, rootView,
                    this, messageHandler, userAvatarUrl, callId, pushPayload, isVideoCall);
        }
        return true;
    }

    /**
     * Uses only the audio-call controller, so it applies to audio calls after showCallUi.
     */
    void showCallStatus(String status, int timeLeft) {
        audioCallView.setSnapshotMode(status, timeLeft);
    }

    /**
     * Reports the video controller's check state. Audio calls have no video controller and get
     * false.
     */
    boolean isVideoCallActive() {
        if (videoCallView != null) {
            return videoCallView.isVideoCheckEnabled();
        } else {
            return false;
        }
    }

    /**
     * Entry point for an incoming call. A null AVChatData ends the call with code 20. Otherwise it
     * stores the chat id, account and data, starts the ringtone, logs analytics by chat type and
     * moves to the matching INCOMING state. The trade id goes to the video controller, so this
     * path uses videoCallView.
     */
    public void onIncomingCall(AVChatData avChatData) {
        if (avChatData == null) {
            endCall(20);
            return;
        }
        this.chatId = avChatData.getChatId();
        videoCallView.setTradeId(chatId);
        this.avChatData = avChatData;
        this.account = avChatData.getAccount();
        NimChatSoundPlayer.getInstance().play(NimChatSoundPlayer.RingerTypeEnum.RING);
        if (avChatData.getChatType() == AVChatType.AUDIO) {
            Analytics.trackCallLaunch("语音", "接收", account, "");
            setCallState(CallStateEnum.INCOMING_AUDIO_CALLING);
        } else {
            Analytics.trackCallLaunch("视频", "接收", account, "");
            setCallState(CallStateEnum.INCOMING_VIDEO_CALLING);
        }
        // callId copies chatId, so the close listener reports the id the SDK issued.
        callId = chatId;
    }

    /**
     * Places a call. It plays the connecting sound, sets the outgoing state, prepares RTC, the
     * camera capturer and the parameters, and starts video preview for video calls. It then calls
     * call2 with a notify option that carries the extend message and push payload. A parameter
     * error ends the call with code 8 before any call is placed.
     */
    void startOutgoingCall(String account, final AVChatType callTypeEnum, String extendMessage) {
        NimChatSoundPlayer.getInstance().play(NimChatSoundPlayer.RingerTypeEnum.CONNECTING);
        this.account = account;
        if (callTypeEnum == AVChatType.AUDIO) {
            callType = 2;
            setCallState(CallStateEnum.OUTGOING_AUDIO_CALLING);
        } else {
            callType = 1;
            setCallState(CallStateEnum.OUTGOING_VIDEO_CALLING);
        }
        callRecordApi = new ContentRepository();
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        notifyOption.extendMessage = extendMessage;
        notifyOption.apnsPayload = pushPayload;
        notifyOption.pushSound = "ringSound.caf";
        notifyOption.forceKeepCalling = false;
        AVChatManager.getInstance().enableRtc();
        // The capturer is created and registered once, then reused by acceptCall and switchCamera.
        if (cameraCapturer == null) {
            cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        }
        // Written directly rather than through setCallState. The view keeps showing the OUTGOING
        // state, while hangUpChannel, stopCallMedia and stopPreviewIfVideo see VIDEO or AUDIO.
        callState = callTypeEnum == AVChatType.VIDEO ? CallStateEnum.VIDEO : CallStateEnum.AUDIO;
        try {
            AVChatManager.getInstance().setParameters(avChatParamsBuilder.buildParameters());
        } catch (IllegalArgumentException e) {
            endCall(8);
            return;
        }

        if (callTypeEnum == AVChatType.VIDEO) {
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview();
        }
        AVChatManager.getInstance().setParameter(
                AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);

        // The SDK answers asynchronously. Until onSuccess runs, avChatData and chatId keep their
        // earlier values, so a hang-up made before then uses chat id 0 in hangUpChannel.
        AVChatManager.getInstance().call2(account, callTypeEnum, notifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                if (data != null) {
                    LogUtil.log("avChatId is ："+data.getChatId());
                    AvChatController.this.chatId = data.getChatId();
                    audioCallView.setTradeId(chatId + "");
                    avChatData = data;
                    callId = avChatData.getChatId();
                    submitCallRecord(data);
                } else {
                    endCall(20);
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtil.log(TAG + "avChat call failed code->" + code);
                NimChatSoundPlayer.getInstance().stop();
                // Code 403 shows a permission toast only. Any other code shows a toast that
                // depends on the call type and reports the callee offline with that code.
                if (code == 403) {
                    ToastHelper.showToast(context,R.string.avchat_no_permission);
                } else {
                    if (callTypeEnum == AVChatType.VIDEO) {
                        ToastHelper.showToast(context,R.string.unliving_tips);
                    } else {
                        ToastHelper.showToast(context,R.string.unliving_tips1);
                    }
                    markUserOffline(code);
                }
                // Code -1 matches no case in showCloseReason and show is false, so this close adds
                // no exit toast.
                closeSession(-1, false);
                // The media stop uses the requested call type, since avChatData may not be set
                // yet on a first-call failure.
                stopCallMedia(callTypeEnum == AVChatType.VIDEO ?
                        CallStateEnum.VIDEO : CallStateEnum.AUDIO);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.log(TAG + "avChat call onException->" + exception);
                NimChatSoundPlayer.getInstance().stop();
                stopCallMedia(callTypeEnum == AVChatType.VIDEO ?
                        CallStateEnum.VIDEO : CallStateEnum.AUDIO);
            }
        });
    }

    /**
     * Posts the call record to the record API: call id, the caller from the app token, the callee,
     * type, price and callKey. Each failure increments retryCount and resubmits, and the third
     * failure ends the call with code 20. Example: two failures resubmit twice, and a third hangs
     * up. retryCount is a field and is not reset here.
     */
    private void submitCallRecord(AVChatData data) {
        Map<String, String> params = new HashMap<>();
        params.put("callId", callId + "");
        params.put("fromId", LaiXiApplication.tokenCustomerId);
        params.put("toId", data.getAccount());
        params.put("type", callType + "");
        // String concatenation turns a null price or callKey into the text "null".
        params.put("price", price + "");
        params.put("callKey", callKey + "");
        callRecordApi.getPosting(params, AvChatController.this, new ApiCallback<PostingBean>() {
            @Override
            public void onSuccess(PostingBean data) {
                //视频记录保存成功
            }

            @Override
            public void onFailed(String errno, String errmsg) {
                retryCount++;
                if (retryCount >= 3) {
                    endCall(20);
                } else {
                    // The retry reads the avChatData field, which call2's onSuccess set to the
                    // same data before the first submit.
                    submitCallRecord(avChatData);
                }
            }
        });
    }

    /**
     * Runs on mainHandler and re-posts itself every 1000 ms while free external storage is above
     * 10 MB (1024 * 1024 * 10 = 10,485,760 bytes). Once free space falls to that or below, it
     * stops re-posting. closeSession removes any pending run.
     */
    private Runnable storageCheckTask = new Runnable() {
        @Override
        public void run() {
            final long MIN_STORAGE_SPACE = 1024 * 1024 * 10;
            File file = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(file.getPath());
            // The long getters exist from API 18 (JELLY_BEAN_MR2); older releases fall back to the
            // int versions.
            long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                    stat.getBlockSizeLong() : stat.getBlockSize();
            long availableBlocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                    stat.getAvailableBlocksLong() : stat.getAvailableBlocks();
            // Free bytes are available blocks times block size. Example: 2,000 free blocks of 4096
            // bytes give 8,192,000 bytes, which is under the limit, so checking stops.
            if (availableBlocks * blockSize > MIN_STORAGE_SPACE) {
                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Stops video preview and disables video for OUTGOING_VIDEO_CALLING or VIDEO, then stops the
     * sound player. Because of mediaStopped it runs once per controller; later calls return at
     * once, including the sound stop.
     */
    private void stopCallMedia(CallStateEnum state) {
        if (mediaStopped) {
            return;
        }
        if (state == CallStateEnum.OUTGOING_VIDEO_CALLING ||
                state == CallStateEnum.VIDEO) {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
        }
        mediaStopped = true;
        NimChatSoundPlayer.getInstance().stop();
    }

    /**
     * Reports the called account's status to the status API with isOnle set to "5" and the SDK
     * failure code. Both callbacks ignore the result.
     */
    private void markUserOffline(int code) {
        LogUtil.log("如果拨打视频通话的时候，对方不在线，则将该用户的状态置为下线");
        Map<String, String> params = new HashMap<>();
        params.put("customerId", account + "");
        params.put("isOnle", "5");
        params.put("code", code + "");
        callStatusApi.updateOnlineStatus(params, AvChatController.this, new ApiCallback<BaseUrlBean<String>>() {
            @Override
            public void onSuccess(BaseUrlBean<String> data) {
            }

            @Override
            public void onFailed(String errno, String errmsg) {

            }
        });
    }

    String getSessionKey() {
        return sessionKey;
    }

    void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    /**
     * Stores the phase and forwards it to the view controller that showCallUi created for this
     * mode, so that controller must already exist.
     */
    void setCallState(CallStateEnum callState) {
        this.callState = callState;
        if (!isVideoCall) {
            audioCallView.setCallState(callState);
        } else {
            videoCallView.onCallStateChanged(callState);
        }
    }

    private void onCallAnswered() {
    }

    /**
     * Hangs up the channel (only some codes reach the SDK), closes the session with its exit
     * toast, then stops any ringtone.
     */
    private void endCall(int code) {
        hangUpChannel(code);
        closeSession(code, true);
        NimChatSoundPlayer.getInstance().stop();
    }

    /**
     * Counts failed call-record submits for this controller; a third failure ends the call.
     */
    private int retryCount = 0;
    /**
     * Set by stopCallMedia and never cleared in this class, so media is stopped at most once per
     * controller.
     */
    private boolean mediaStopped = false;
    /**
     * The delayed accept, removed by closeSession if it has not run yet.
     */
    private final Runnable acceptTask = () -> acceptChannel();

    /**
     * Stops video preview for INCOMING_VIDEO_CALLING or VIDEO, swallowing any exception, then
     * sends hangUp2 only for codes 2, 19 and 20. Any other code, such as 8 from a parameter error,
     * leaves the SDK channel alone, and only the local close runs. Without avChatData the hang-up
     * uses chat id 0.
     */
    private void hangUpChannel(int code) {
        if (callState == CallStateEnum.INCOMING_VIDEO_CALLING ||
                callState == CallStateEnum.VIDEO) {
            try {
                AVChatManager.getInstance().stopVideoPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (code == 2 || code == 19 || code == 20) {
            AVChatManager.getInstance().hangUp2(avChatData != null ? avChatData.getChatId() : 0,
                    new AVChatCallback<Void>() {
                        @Override
                        public void onSuccess(Void v) {
                        }

                        @Override
                        public void onFailed(int code) {
                            LogUtil.log(TAG + "hangup onFailed->" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            LogUtil.log(TAG + "hangup onException->" + exception);
                        }
                    });
        }
    }

    /**
     * Tears the session down. It stops both controllers' timers, records the code, releases the
     * video controller, cancels the storage check and any pending accept, optionally shows the
     * exit toast on the UI thread, and then tells the listener. The listener receives connected
     * before it is cleared, so it can tell an answered call from an unanswered one.
     */
    void closeSession(int code, boolean show) {
        if (videoCallView != null) {
            videoCallView.stopTimer();
        }
        if (audioCallView != null) {
            audioCallView.stopChronometer();
        }
        closeReason = code;
        LogUtil.log("close session -> " + CallExitCode.describe(code));
        if (videoCallView != null) {
            videoCallView.release();
        }
        mainHandler.removeCallbacks(storageCheckTask);
        // A close during the 2-second accept delay would otherwise still answer the call that was
        // just ended.
        mainHandler.removeCallbacks(acceptTask);
        if (show) {
            ((Activity) context).runOnUiThread(() -> onSessionClosedUi());
        }
        sessionCloseListener.onSessionClosed(closeReason, connected.get(), callId);
        connected.set(false);
        accepted = false;
        localVideoMuted = true;
    }

    private void onSessionClosedUi() {
        showCloseReason(closeReason);
    }

    // 按退出码提示结束原因
    private void showCloseReason(int code) {
        switch (code) {
            case 0:
            case 2:
                // For example, code 2 from hangUp after the call connected shows the finish
                // message; before connection it shows the invalid-channel message.
                if (connected.get()) {
                    ToastHelper.showToast(context,R.string.avchat_call_finish);
                } else {
                    ToastHelper.showToast(context,R.string.avchat_invalid_channel_id);
                }
                break;
            case 4:
            case 8:
            case 10:
                ToastHelper.showToast(context,R.string.avchat_net_error_then_quit);
                break;
            case 5:
                if (!isVideoCall) {
                    ToastHelper.showToast(context,R.string.avchat_peer_reject);
                }
                break;
            case 6:
                ToastHelper.showToast(context,R.string.avchat_peer_busy);
                break;
            case 12:
                ToastHelper.showToast(context,R.string.avchat_local_protocol_low_version);
                break;
            case 13:
                ToastHelper.showToast(context,R.string.avchat_peer_protocol_low_version);
                break;
            case 14:
                ToastHelper.showToast(context,R.string.avchat_invalid_channel_id);
                break;
            case 19:
                if (!isVideoCall) {
                    ToastHelper.showToast(context,R.string.avchat_no_response);
                }
                break;
            case 20:
                if (isVideoCall) {
                    ToastHelper.showToast(context,R.string.avchat_invalid_channel_id);
                }
                break;
            case 21:
                ToastHelper.showToast(context,R.string.avchat_local_call_busy);
                break;
            default:
                break;
        }
    }

    /**
     * Sends hangUp2 for chatId and closes with code 5 at once, without waiting for the SDK result;
     * both SDK outcomes are only logged. For video calls, code 5 shows no exit toast.
     */
    private void rejectCall() {
        AVChatManager.getInstance().hangUp2(chatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailed(int code) {
                LogUtil.logWithTag(TAG, new Object[]{"reject sucess->" + code});
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.log(TAG + "reject sucess");
            }
        });
        closeSession(5, true);
        NimChatSoundPlayer.getInstance().stop();
    }

    /**
     * Answers the peer's switch request with control command 7. Only on success does the state
     * return to AUDIO. It needs avChatData.
     */
    private void rejectAudioToVideo() {
        // 拒绝音频切换为视频
        AVChatManager.getInstance().sendControlCommand(avChatData.getChatId(),
                (byte) 7, new AVChatCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        LogUtil.log(TAG + "rejectAudioToVideo success");
                        setCallState(CallStateEnum.AUDIO);
                        onCallAnswered();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.log(TAG + "rejectAudioToVideo onFailed");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.log(TAG + "rejectAudioToVideo onException");
                    }
                });
    }

    /**
     * Prepares media for an incoming call. It moves to AUDIO_CONNECTING when the state is
     * INCOMING_AUDIO_CALLING and to VIDEO_CONNECTING otherwise, then enables RTC, sets up the
     * capturer and parameters, and starts preview for video. Unlike startOutgoingCall, a parameter
     * error here is only printed.
     */
    private void acceptCall() {
        if (callState == CallStateEnum.INCOMING_AUDIO_CALLING) {
            setCallState(CallStateEnum.AUDIO_CONNECTING);
        } else {
            setCallState(CallStateEnum.VIDEO_CONNECTING);
        }
        AVChatManager.getInstance().enableRtc();
        if (cameraCapturer == null) {
            cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        }
        try {
            AVChatManager.getInstance().setParameters(avChatParamsBuilder.buildParameters());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the state set just above, so preview starts for every call that was not
        // INCOMING_AUDIO_CALLING.
        if (callState == CallStateEnum.VIDEO_CONNECTING) {
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview();
        }
        // Without call data there is nothing to accept, so it returns before scheduling the accept
        // and before stopping the ringtone.
        if (avChatData == null) {
            return;
        }
        // The accept is sent 2 seconds after the media setup, on the main looper. closeSession
        // cancels it if it is still pending.
        mainHandler.postDelayed(acceptTask, 2 * 1000);
        NimChatSoundPlayer.getInstance().stop();
    }

    /**
     * Runs from acceptTask on the main looper and answers the call with accept2. Its success
     * callback is the only place in this class that sets connected and accepted to true. Both
     * failure callbacks stop media by chat type and close with code 20; onFailed shows its own
     * toast and skips the exit toast, while onException shows the exit toast.
     */
    private void acceptChannel() {
        AVChatManager.getInstance().accept2(avChatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                LogUtil.log(TAG + "accept success");
                connected.set(true);
                accepted = true;
            }

            @Override
            public void onFailed(int code) {
                // Code -1 shows the video-start message; any other code shows the connection
                // message.
                if (code == -1) {
                    ToastHelper.showToast(context,R.string.txt_video_start_failed);
                } else {
                    ToastHelper.showToast(context,R.string.txt_connect_failed);
                }
                LogUtil.log(TAG + "accept onFailed->" + code);
                stopCallMedia(avChatData.getChatType() == AVChatType.VIDEO ? CallStateEnum.VIDEO : CallStateEnum.AUDIO);
                AvChatController.this.closeSession(20, false);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.log(TAG + "accept exception->" + exception);
                stopCallMedia(avChatData.getChatType() == AVChatType.VIDEO ? CallStateEnum.VIDEO : CallStateEnum.AUDIO);
                AvChatController.this.closeSession(20, true);
            }
        });
    }

    /**
     * Ends with code 2 after accept2 has succeeded and with 20 before; both codes send hangUp2.
     * Example: hanging up while the phone still rings uses 20, which shows the invalid-channel
     * toast only for video calls.
     */
    @Override
    public void hangUp() {
        if (connected.get()) {
            endCall(2);
        } else {
            endCall(20);
        }
    }

    /**
     * Acts by call phase. Incoming and connecting calls are rejected, and a pending switch request
     * is declined. Any other phase, including a running call, does nothing.
     */
    @Override
    public void rejectOrHangUp() {
        switch (callState) {
            case INCOMING_AUDIO_CALLING:
            case AUDIO_CONNECTING:
                rejectCall();
                break;
            case INCOMING_AUDIO_TO_VIDEO:
                rejectAudioToVideo();
                break;
            case INCOMING_VIDEO_CALLING:
            case VIDEO_CONNECTING:
                rejectCall();
                break;
        }
    }

    /**
     * Accepts by call phase. Incoming audio or video calls run acceptCall and then set the
     * connecting state again, and a switch request runs acceptAudioToVideo. Other phases are
     * ignored.
     */
    @Override
    public void acceptIncoming() {
        switch (callState) {
            case INCOMING_AUDIO_CALLING:
                acceptCall();
                setCallState(CallStateEnum.AUDIO_CONNECTING);
                break;
            case INCOMING_AUDIO_TO_VIDEO:
                acceptAudioToVideo();
                break;
            case INCOMING_VIDEO_CALLING:
                acceptCall();
                setCallState(CallStateEnum.VIDEO_CONNECTING);
                break;
        }
    }

    /**
     * Flips the SDK's local audio mute once connected. Before that it only logs, and the request
     * is not kept for later.
     */
    @Override
    public void toggleAudioMute() {
        if (!connected.get()) {
            LogUtil.log("连接未建立，在这里记录静音状态");
        } else {
            if (!AVChatManager.getInstance().isLocalAudioMuted()) {
                AVChatManager.getInstance().muteLocalAudio(true);
            } else {
                AVChatManager.getInstance().muteLocalAudio(false);
            }
        }
    }

    /**
     * Sends control command 8. On success it disables video, moves to AUDIO and runs the
     * onAudioSwitched hook. On failure it only logs, and the state is unchanged. It needs
     * avChatData.
     */
    @Override
    public void switchToAudio() {
        // 视频切换为音频
        AVChatManager.getInstance().sendControlCommand(avChatData.getChatId(),
                (byte) 8, new AVChatCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        LogUtil.log(TAG + "videoSwitchAudio onSuccess");
                        AVChatManager.getInstance().disableVideo();
                        setCallState(CallStateEnum.AUDIO);
                        onAudioSwitched();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.log(TAG + "videoSwitchAudio onFailed");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.log(TAG + "videoSwitchAudio onException");
                    }
                });
    }

    /**
     * Hook run after a successful switch to audio; it is empty here.
     */
    void onAudioSwitched() {
    }

    /**
     * Sends control command 5. On success it moves to OUTGOING_AUDIO_TO_VIDEO and calls the empty
     * onCallAnswered; on failure it only logs.
     */
    @Override
    public void requestVideoSwitch() {
        // 请求音频切换为视频
        AVChatManager.getInstance().sendControlCommand(avChatData.getChatId(),
                (byte) 5,
                new AVChatCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        LogUtil.log(TAG + "requestSwitchToVideo onSuccess");
                        setCallState(CallStateEnum.OUTGOING_AUDIO_TO_VIDEO);
                        onCallAnswered();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.log(TAG + "requestSwitchToVideo onFailed" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.log(TAG + "requestSwitchToVideo onException" + exception);
                    }
                });
    }

    @Override
    public void switchCamera() {
        if (cameraCapturer != null) {
            cameraCapturer.switchCamera();
        }
    }

    /**
     * Forwards the key and extend data to the video controller only.
     */
    void updateExtendInfo(String key, NimAvChatExtendBean extendBean) {
        if (videoCallView != null) {
            videoCallView.setCallInfo(key, extendBean);
        }
    }

    /**
     * Flips local video using this class's flag rather than the SDK state, and shows or hides the
     * audio controller's controls to match. Because localVideoMuted starts true, the first call
     * unmutes and shows them.
     */
    @Override
    public void toggleVideoMute() {
        if (!localVideoMuted) {
            AVChatManager.getInstance().muteLocalVideo(true);
            localVideoMuted = true;

            if (audioCallView != null) {
                audioCallView.hideMaleControls();
            }
        } else {
            AVChatManager.getInstance().muteLocalVideo(false);
            localVideoMuted = false;

            if (audioCallView != null) {
                audioCallView.showMaleControls();
            }
        }
    }

    /**
     * Forwards the result to whichever view controller exists; showCallUi creates only one of
     * them.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log("========AV   UiBaseActivity");
        if (audioCallView != null) {
            audioCallView.onActivityResult(requestCode, resultCode, data);
        }
        if (videoCallView != null) {
            videoCallView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One-way form of toggleVideoMute: it mutes video and hides the controls only when video is
     * on, and otherwise does nothing.
     */
    void pauseLocalVideo() {
        if (!localVideoMuted) {
            AVChatManager.getInstance().muteLocalVideo(true);
            localVideoMuted = true;
            if (audioCallView != null) {
                audioCallView.hideMaleControls();
            }
        }
    }

    /**
     * Hook run after a switch to video is accepted; it is empty here.
     */
    void onVideoEnabled() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Records a pending request from the peer to switch to video. acceptIncoming and
     * rejectOrHangUp then route to the switch handlers.
     */
    void onVideoRequested() {
        setCallState(CallStateEnum.INCOMING_AUDIO_TO_VIDEO);
    }


    /**
     * Answers the switch request with control command 6. On success it enables video and shows the
     * call panel with the stored sessionKey; the state is not changed here.
     */
    private void acceptAudioToVideo() {
        // 同意音频切换为视频
        AVChatManager.getInstance().sendControlCommand(avChatData.getChatId(),
                (byte) 6, new AVChatCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        LogUtil.log(TAG + "receiveAudioToVideo onSuccess");
                        AVChatManager.getInstance().enableVideo();
                        onVideoEnabled();
                        showCallPanel(sessionKey);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.log(TAG + "receiveAudioToVideo onFailed");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.log(TAG + "receiveAudioToVideo onException");
                    }
                });
    }

    /**
     * 显示聊天页面
     */
    void showCallPanel(String sessionKey) {
        // Notifies whichever controllers exist, reveals the request layout, close button and
        // keyboard text, and hides the connect tips.
        if (videoCallView != null) {
            videoCallView.onPeerAccepted(sessionKey);
        }
        if (audioCallView != null) {
            audioCallView.onCallConnected(sessionKey);
        }
        requestLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        keyboardText.setVisibility(View.VISIBLE);
        connectTipsLayout.setVisibility(View.GONE);
    }

    /**
     * 显示聊天页
     */
    void showCallTips(String sessionKey) {
        // Unlike showCallPanel, it picks one controller by isVideoCall, so that controller must
        // exist; the layout changes are the same.
        if (isVideoCall) {
            videoCallView.onCallConnected(sessionKey);
        } else {
            audioCallView.onCallConnected(sessionKey);
        }
        requestLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        keyboardText.setVisibility(View.VISIBLE);
        connectTipsLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the panel using the app's own customer id. Unlike the two methods above, it leaves
     * keyboardText as it is.
     */
    void showCustomerPanel() {
        if (isVideoCall) {
            videoCallView.onPeerAccepted(LaiXiApplication.tokenCustomerId);
        } else {
            audioCallView.onPeerConnected(LaiXiApplication.tokenCustomerId);
        }
        requestLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        connectTipsLayout.setVisibility(View.GONE);
    }

    /**
     * Releases the audio controller and stops the video countdown, skipping whichever controller
     * is absent.
     */
    void pauseCallUi() {
        if (audioCallView != null) {
            audioCallView.release();
        }
        if (videoCallView != null) {
            videoCallView.stopCountdown();
        }
    }


    /**
     * Forwards to the video controller's onRemoteCameraClosed, if it exists.
     */
    void resumeCallUi() {
        if (videoCallView != null) {
            videoCallView.onRemoteCameraClosed();
        }
    }

    /**
     * Forwards to the video controller's onRemoteCameraOpened, if it exists.
     */
    void stopCallUi() {
        if (videoCallView != null) {
            videoCallView.onRemoteCameraOpened();
        }
    }

    /**
     * Only the audio controller takes this flag; video calls ignore it.
     */
    void setAudioMode(boolean isVideo) {
        if (audioCallView != null) {
            audioCallView.setVideoEnabled(isVideo);
        }
    }

    void setUiListener(VideoCallController.MaleTipsListener maleTipsListener) {
        if (audioCallView != null) {
            audioCallView.setCallback(maleTipsListener);
        }
    }

    /**
     * Stores nothing here; it forwards the id to the audio controller's openEndInfo.
     */
    void setChatId(long chatId) {
        if (audioCallView != null) {
            audioCallView.openEndInfo(chatId);
        }
    }

    void onVideoYellowUpdate(long chatId, VideoYellowBean videoYellowBean) {
        if (videoCallView != null) {
            videoCallView.openEndInfo(chatId, videoYellowBean);
        }
    }

    /**
     * A logout ends the call the same way hangUp does: code 2 if connected, else 20. Any other
     * event goes to the audio controller as a recharge event.
     */
    void onLiveEvent(OnLiveEventMessage event) {
        if (event.isLogout()) {
            if (connected.get()) {
                endCall(2);
            } else {
                endCall(20);
            }
        } else {
            if (audioCallView != null) {
                audioCallView.onRechargeEvent(event);
            }
        }
    }

    /**
     * Sends the same price text to the gift handlers of whichever controllers exist.
     */
    void updateAccountInfo(String price) {
        if (videoCallView != null) {
            videoCallView.onIncomingGift(price);
        }
        if (audioCallView != null) {
            audioCallView.onGiftReceived(price);
        }
    }

    void showTipsWithText(String sendUser, String title, String content) {
        if (videoCallView != null) {
            videoCallView.onGiftReceived(sendUser, title, content);
        }
    }

    void updateStatusText(String s) {
        if (videoCallView != null) {
            videoCallView.onRechargeSuccess(s);
        }
    }

    long getTimestamp() {
        return timestamp;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Receives each close from closeSession with the exit code, whether accept2 had succeeded, and
     * callId.
     */
    public interface SessionCloseListener {
        void onSessionClosed(int resultCode, boolean connected, long chatId);
    }

    public String getAccount() {
        if (account != null) {
            return account;
        } else {
            return null;
        }
    }

    /**
     * Null until an incoming call or a successful call2 supplies the data.
     */
    AVChatData getAvChatData() {
        return avChatData;
    }

    /**
     * Undoes pauseLocalMedia. It unmutes only the streams that the pause muted, clears those
     * flags, then restarts preview for INCOMING_VIDEO_CALLING or VIDEO. A mute the user set before
     * pausing stays on.
     */
    void restoreLocalMedia() {
        if (videoMutedForPause) {
            AVChatManager.getInstance().muteLocalVideo(false);
            videoMutedForPause = false;
        }
        if (audioMutedForPause) {
            AVChatManager.getInstance().muteLocalAudio(false);
            audioMutedForPause = false;
        }
        startPreviewIfVideo();
    }

    /**
     * Mutes local video and audio when the SDK reports them on, remembers which ones it muted,
     * then stops preview for OUTGOING_VIDEO_CALLING or VIDEO. A second call leaves the first flags
     * in place, because streams that are already muted are skipped.
     */
    public void pauseLocalMedia() {
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
            videoMutedForPause = true;
        }
        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
            audioMutedForPause = true;
        }
        stopPreviewIfVideo();
    }

    /**
     * Preview starts only while an incoming video call rings or during a VIDEO call; other phases,
     * including the CONNECTING ones, are left alone.
     */
    public void startPreviewIfVideo() {
        if (callState == CallStateEnum.INCOMING_VIDEO_CALLING ||
                callState == CallStateEnum.VIDEO) {
            AVChatManager.getInstance().startVideoPreview();
        }
    }

    /**
     * Stops preview only for OUTGOING_VIDEO_CALLING or VIDEO; on the outgoing path
     * startOutgoingCall has already set VIDEO.
     */
    public void stopPreviewIfVideo() {
        if (callState == CallStateEnum.OUTGOING_VIDEO_CALLING ||
                callState == CallStateEnum.VIDEO) {
            AVChatManager.getInstance().stopVideoPreview();
        }
    }


    /**
     * Minimum rightward travel, 140 raw pixels, for a release to push the request layout off
     * screen; shorter drags snap back.
     */
    private int swipeThreshold = 140;
}
