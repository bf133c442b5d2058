/*
 * Runs one call screen. readExtras fixes the direction and keeps that direction's extras. initView
 * checks them, builds an AvChatController plus chat panels, registers the call and message
 * observers, and only then places or accepts the call. Observers turn call-service events into
 * controller calls, or into closeCall with a result code. The controller answers a close through
 * onSessionClosed, which sets closed and finishes. From then on, back, the observers and onDestroy
 * leave the session alone. onDestroy unregisters everything and clears the live flags.
 */
package com.fennoren.ziliao.ui.activities.nimchat;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.OnLiveEventMessage;
import com.fennoren.ziliao.bean.NimAvChatExtendBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.bean.VideoChatBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.netease.AvChatSession;
import com.fennoren.ziliao.ui.activities.common.AddReportActivity;
import com.fennoren.ziliao.ui.activities.nimchat.panel.AvChatPanel;
import com.fennoren.ziliao.ui.activities.nimchat.panel.MessageInputPanel;
import com.fennoren.ziliao.netease.observer.AVChatStateAdapter;
import com.fennoren.ziliao.ui.activities.nimchat.session.MessageHandler;
import com.fennoren.ziliao.ui.activities.nimchat.session.SessionContext;
import com.fennoren.ziliao.ui.dialogs.FaceUnityBeautyDialogFragment;
import com.fennoren.ziliao.ui.dialogs.RechargeDialogFragment;
import com.fennoren.ziliao.ui.widgets.CustomEditText;
import com.fennoren.ziliao.ui.widgets.MaxHeightListView;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 一对一音视频通话: the paid call between two users. An outgoing call (state 1) starts from the
 * VideoChatBean of the invitation (callee in targetCustomerId, type 1 video, 2 voice); an
 * incoming one (state 0) from the call the IM service rang with and its extended information.
 * AvChatController runs the call and its two screens (the caller's and the callee's); this screen
 * hands it the call service's events, carries the text chat during the call and closes when the
 * session does.
 */
public class NimAvChatActivity extends BaseActivity implements AvChatController.SessionCloseListener, MessageHandler {

    public static final int STATE_INCOMING = 0;
    public static final int STATE_OUTGOING = 1;

    /**
     * The outgoing start fills only KEY_VIDEO_CHAT and the incoming one fills only KEY_EXTEND and
     * KEY_AV_CHAT_DATA, so in each run the other extras are null.
     */
    private static final String KEY_STATE = "KEY_STATE";
    private static final String KEY_VIDEO_CHAT = "KEY_VIDEO_CHAT";
    private static final String KEY_EXTEND = "KEY_EXTEND";
    private static final String KEY_AV_CHAT_DATA = "KEY_AV_CHAT_DATA";

    ImageView mImgRequestBg;
    CheckBox mCbRemoteVoice;
    RelativeLayout mRlayoutVideoChat;
    CustomEditText mCEditTxtMsg;
    TextView mTxtTopicTitleLaunch;
    LinearLayout mRlSurfaceBottomBar;
    ImageButton mImgBtnClose;
    ImageView mImgOnlinePortrait;
    RelativeLayout rlVideoTopicInfo;
    RelativeLayout mRlAcceptVideoInfo;
    RelativeLayout mRlRequestVideoInfo;
    RelativeLayout mRlVideoHelper;
    TextView imgBtnKeyBoard;
    LinearLayout llBottomControl;
    View touchZone;
    MaxHeightListView lvChat;
    TextView mCbVideoMute;
    ImageButton imgGift;
    SimpleMarqueeView simpleMarqueeView;
    SVGAImageView svgaImageView;
    ImageButton imgBtnRecharge;
    View mPopupParentView;

    private boolean incoming;
    private VideoChatBean videoChatBean;
    private NimAvChatExtendBean extendBean;
    private AVChatData avChatData;
    /**
     * The other side's account: from the ringing call's AVChatData when incoming, from
     * targetCustomerId when outgoing. It is used for the call, the chat session and the report.
     */
    private String peerAccount;
    private AvChatController controller;
    private AvChatPanel chatPanel;
    /**
     * Set once in onSessionClosed and never cleared. It stops a second close, since a leave, a
     * hang-up notice, back and onDestroy can each try to end the session.
     */
    private boolean closed;

    /**
     * An outgoing call, after the invitation was accepted by the server.
     */
    public static void start(Context context, VideoChatBean videoChatBean, int state) {
        Intent intent = new Intent(context, NimAvChatActivity.class);
        intent.putExtra(KEY_STATE, state);
        intent.putExtra(KEY_VIDEO_CHAT, videoChatBean);
        context.startActivity(intent);
    }

    /**
     * A call the IM service rang with.
     */
    public static void start(Context context, NimAvChatExtendBean extendBean, AVChatData data, int state) {
        Intent intent = new Intent(context, NimAvChatActivity.class);
        intent.putExtra(KEY_STATE, state);
        intent.putExtra(KEY_EXTEND, extendBean);
        intent.putExtra(KEY_AV_CHAT_DATA, data);
        // NEW_TASK allows this start from a context that is not an activity, which a ring arriving
        // outside any screen requires.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        // The keep-screen-on flag is added before the layout and lasts for the life of the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_nim_av_chat);
    }

    @Override
    protected void readExtras() {
        // A missing KEY_STATE counts as outgoing, so only an explicit 0 makes the call incoming.
        incoming = getIntent().getIntExtra(KEY_STATE, STATE_OUTGOING) == STATE_INCOMING;
        videoChatBean = (VideoChatBean) getIntent().getSerializableExtra(KEY_VIDEO_CHAT);
        extendBean = (NimAvChatExtendBean) getIntent().getSerializableExtra(KEY_EXTEND);
        avChatData = (AVChatData) getIntent().getSerializableExtra(KEY_AV_CHAT_DATA);
    }

    @Override
    protected void initView() {
        // An incoming call needs both the call data and the extension; an outgoing one needs only
        // the invitation. Without them the screen closes before setting isLive or building a
        // controller.
        if (incoming ? avChatData == null || extendBean == null : videoChatBean == null) {
            // Opened again from the call notification while no call is set up here.
            finish();
            return;
        }
        LaiXiApplication.isLive = true;
        View rootView = findViewById(android.R.id.content);
        double wallet;
        String price;
        String photo;
        String topic;
        if (incoming) {
            peerAccount = avChatData.getAccount();
            wallet = extendBean.sumAccount;
            price = extendBean.liveTitle;
            photo = extendBean.photo;
            topic = extendBean.chatTheme;
        } else {
            peerAccount = videoChatBean.targetCustomerId;
            wallet = videoChatBean.sumAccount;
            // Without an extend message the price shown is an empty string.
            price = videoChatBean.mExtendMessage != null ? videoChatBean.mExtendMessage.liveTitle : "";
            photo = videoChatBean.photo;
            topic = videoChatBean.chatTheme;
        }
        controller = new AvChatController(this, rootView, this, this, incoming, wallet, price, peerAccount,
                photo, null, videoChatBean);
        controller.showCallUi(getSupportFragmentManager());
        // One P2P SessionContext with the peer is shared by the panel that shows messages and the
        // one that types them. This activity is its handler, so sending goes through canSend and
        // sendMessage below.
        SessionContext session = new SessionContext(this, peerAccount, SessionTypeEnum.P2P, this);
        chatPanel = new AvChatPanel(!incoming, peerAccount, session, rootView, topic, LaiXiApplication.tokenCustomerId);
        // Only the caller also posts its own chosen topic, chatThemeMine; both sides pass topic
        // into the panel.
        if (!incoming && videoChatBean != null) {
            chatPanel.addTopicMessage(videoChatBean.chatThemeMine);
        }
        new MessageInputPanel(session, rootView);
        // Registering before placing or accepting the call means events caused by that step
        // already reach this screen.
        observeCall(true);
        if (incoming) {
            controller.onIncomingCall(avChatData);
            controller.updateExtendInfo(peerAccount, extendBean);
        } else {
            // Type 2 places a voice call; any other type places a video call.
            controller.startOutgoingCall(peerAccount, videoChatBean.type == 2 ? AVChatType.AUDIO : AVChatType.VIDEO,
                    videoChatBean.extendMessage);
        }
    }

    /**
     * One method both registers and unregisters, so the two sets cannot drift apart. It runs with
     * true in initView and with false in onDestroy, the latter only when a controller was built.
     */
    private void observeCall(boolean register) {
        AVChatManager.getInstance().observeAVChatState(stateObserver, register);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, register);
    }

    private final AVChatStateObserver stateObserver = new AVChatStateAdapter() {
        /**
         * The other side came into the call: its picture goes large and the paid time starts.
         */
        @Override
        public void onUserJoined(String account) {
            controller.setSessionKey(account);
            controller.showCallTips(account);
        }

        @Override
        public void onUserLeave(String account, int event) {
            // Any leave closes with the same code as the hang-up notification, whatever the event
            // value.
            closeCall(2);
        }

        @Override
        public void onDisconnectServer(int code) {
            closeCall(8);
        }

        /**
         * Both sides are in: the own picture goes small.
         */
        @Override
        public void onCallEstablished() {
            // The start time is set only when none is stored, so a repeated established event
            // keeps the first timestamp.
            if (controller.getTimestamp() == 0) {
                controller.setTimestamp(System.currentTimeMillis());
            }
            controller.showCustomerPanel();
        }
    };

    /**
     * The other side hung up.
     */
    private final Observer<AVChatCommonEvent> hangUpObserver = event -> closeCall(2);

    /**
     * The callee's answer to this side's call: busy or refused ends it.
     */
    private final Observer<AVChatCalleeAckEvent> calleeAckObserver = event -> {
        // Only busy and reject end the call; other ack events are ignored. Busy shares code 6 with
        // control command 9.
        if (event.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
            closeCall(6);
        } else if (event.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
            closeCall(5);
        }
    };

    /**
     * Control commands of the other side: 3/4 its camera off/on, 5 asks to turn the voice call
     * into video, 6 agrees to it, 9 it is busy.
     */
    private final Observer<AVChatControlEvent> controlObserver = event -> {
        switch (event.getControlCommand()) {
            case 3:
                controller.resumeCallUi();
                break;
            case 4:
                controller.stopCallUi();
                break;
            case 5:
                controller.onVideoRequested();
                break;
            case 6:
                // Video is turned on in the engine first; only then does the controller switch its
                // views and show the call panel.
                AVChatManager.getInstance().enableVideo();
                controller.onVideoEnabled();
                controller.showCallPanel(peerAccount);
                break;
            case 9:
                closeCall(6);
                break;
            default:
                break;
        }
    };

    private final Observer<List<IMMessage>> messageObserver = messages -> {
        if (chatPanel != null) {
            chatPanel.onMessagesReceived(messages);
        }
    };

    private void closeCall(int code) {
        // Calls are ignored once onSessionClosed has run, or before the controller exists, so a
        // late leave or disconnect does nothing.
        if (!closed && controller != null) {
            controller.closeSession(code, true);
        }
    }

    /**
     * The session is over: the summary of a connected call opens (for the caller, and for the
     * callee) and this screen closes.
     */
    @Override
    public void onSessionClosed(int resultCode, boolean connected, long chatId) {
        // A repeated close returns here, which also keeps finish and the chatId handling from
        // running twice.
        if (closed) {
            return;
        }
        closed = true;
        // For a connected call the callee passes chatId to onVideoYellowUpdate with null, while
        // the caller stores it with setChatId; an unconnected call just finishes.
        if (connected) {
            if (incoming) {
                controller.onVideoYellowUpdate(chatId, null);
            } else {
                controller.setChatId(chatId);
            }
        }
        finish();
    }

    /**
     * Sends a message of the call to the other side and shows it in the call's chat.
     */
    @Override
    public boolean canSend(IMMessage message) {
        // Always returns true, after handing the message to sendMessage with no callback.
        sendMessage(message, null);
        return true;
    }

    @Override
    public void sendMessage(IMMessage message, ApiCallback<String> callback) {
        // The message is added to the panel right after the send is handed off. Its outcome
        // arrives only through callback, so it shows in the chat whether or not delivery succeeds.
        MessageHandler.sendOverIm(message, callback);
        if (chatPanel != null) {
            chatPanel.addMessage(message);
        }
    }

    @OnClick({R.id.imgBtn_online_keyboard, R.id.imgBtn_avchat_recharge, R.id.txt_btn_send_info,
            R.id.imgBtn_beauty, R.id.txt_video_report})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.imgBtn_online_keyboard:
                // Shows or hides the text input of the call's chat.
                boolean show = llBottomControl.getVisibility() != View.VISIBLE;
                llBottomControl.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show && mCEditTxtMsg != null) {
                    mCEditTxtMsg.requestFocus();
                }
                break;
            case R.id.imgBtn_avchat_recharge:
                RechargeDialogFragment.newInstance(null).show(getSupportFragmentManager(), "");
                break;
            case R.id.txt_btn_send_info:
                // MessageInputPanel sends the text.
                break;
            case R.id.imgBtn_beauty:
                FaceUnityBeautyDialogFragment.newInstance(0).show(getSupportFragmentManager(), "");
                break;
            case R.id.txt_video_report:
                PostingBean postingBean = new PostingBean();
                postingBean.customerId = peerAccount;
                Intent intent = new Intent(this, AddReportActivity.class);
                intent.putExtra("postInfo", postingBean);
                // The report carries the peer only as the customerId of a PostingBean, with
                // channel "1" when this side was called and "0" when it called.
                intent.putExtra("channel", incoming ? "1" : "0");
                startActivity(intent);
                break;
        }
    }

    @Subscribe
    public void onLiveEvent(OnLiveEventMessage event) {
        // Events arriving while controller is null, as after an early finish, are dropped.
        if (controller != null) {
            controller.onLiveEvent(event);
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (controller != null) {
            // Results are forwarded because the controller, not this activity, acts on them.
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null) {
            // Local media is paused when the screen leaves the foreground and restored in
            // onResume; after an early finish there is no controller and nothing happens.
            controller.pauseLocalMedia();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.restoreLocalMedia();
        }
    }

    /**
     * Back is the hang-up button: the call is ended, the screen closes with the session.
     */
    @Override
    public void onBackPressed() {
        // Before the session closes, back only asks for a hang-up, and the screen waits for
        // onSessionClosed to finish it. After closing, back behaves normally.
        if (controller != null && !closed) {
            controller.hangUp();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (controller != null) {
            // Observers are removed first, so events caused by the hang-up below are not delivered
            // to a screen being destroyed.
            observeCall(false);
            if (!closed) {
                controller.hangUp();
            }
            controller.pauseCallUi();
        }
        // Both flags are cleared on every exit, including an early finish where no controller was
        // built.
        LaiXiApplication.isLive = false;
        AvChatSession.getInstance().setInProgress(false);
        super.onDestroy();
    }
}
