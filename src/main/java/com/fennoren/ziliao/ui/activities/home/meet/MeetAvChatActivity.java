/*
 * Moves one screen through four view stages with showStage (intro, matching, offer, call) and
 * records progress in the flags inPool, offered, connected, ended and leaving; no field stores the
 * stage itself. For the man, submit sends callApi with "1", and hideKeyboard then marks him in the
 * pool. onMatchCalling turns an incoming call into an offer, acceptOffer answers it, and
 * showDuration builds the connected call. The woman's path starts at the offer stage and calls
 * grabChat at once. Every exit goes through closeCall, which runs once, or through the leave
 * request sent by onBackPressed. onDestroy restores the global flags and stops media whatever
 * stage was reached.
 */
package com.fennoren.ziliao.ui.activities.home.meet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.EventMessage.OnLiveEventMessage;
import com.fennoren.ziliao.bean.GiftBean;
import com.fennoren.ziliao.bean.GrabChatInfoBean;
import com.fennoren.ziliao.bean.SendGiftBean;
import com.fennoren.ziliao.bean.VideoYellowBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.api.okhttp.callback.BeanCallback;
import com.fennoren.ziliao.http.chat.RelationRequest;
import com.fennoren.ziliao.netease.controll.CallController;
import com.fennoren.ziliao.netease.controll.NimChatSoundPlayer;
import com.fennoren.ziliao.ui.activities.nimchat.NimChatAppealActivity;
import com.fennoren.ziliao.ui.activities.nimchat.panel.MessageInputPanel;
import com.fennoren.ziliao.ui.activities.nimchat.session.MessageHandler;
import com.fennoren.ziliao.ui.activities.nimchat.session.SessionContext;
import com.fennoren.ziliao.ui.dialogs.FaceUnityBeautyDialogFragment;
import com.fennoren.ziliao.ui.dialogs.FrozenResultTipsDialogFragment;
import com.fennoren.ziliao.ui.dialogs.MaleVideoYellowDialogFragment;
import com.fennoren.ziliao.ui.dialogs.RechargeDialogFragment;
import com.fennoren.ziliao.ui.mvp.contract.ChatCallContract;
import com.fennoren.ziliao.ui.mvp.presenter.MeetAvChatPresenter;
import com.fennoren.ziliao.ui.widgets.CustomEditText;
import com.fennoren.ziliao.ui.widgets.MaxHeightListView;
import com.fennoren.ziliao.ui.widgets.WaveView;
import com.fennoren.ziliao.ui.widgets.gift.GiftIdentify;
import com.fennoren.ziliao.ui.widgets.gift.GiftRewardLayout;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.GiftAnimations;
import com.fennoren.ziliao.util.ToastHelper;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 视频速配: the match-video call. A man (type 0) joins the match pool and waits; a woman who
 * grabs him in GrabChatActivity (type 1, with the match's GrabChatInfoBean) calls him with the
 * match in the call's extra, which AvChatSession hands on as a MeetMatchVideoCallingEvent. He
 * accepts, skips or blocks her; the accepted call is billed from his balance at the match's
 * price (or free for a minute), checked for porn by snapshots, and carries gifts and text.
 * MeetAvChatPresenter does the work; the views are bound by MeetAvChatActivity_ViewBinding.
 */
public class MeetAvChatActivity extends BaseActivity implements ChatCallContract.ChatCallView, MessageHandler {

    /**
     * The value comes from the KEY_TYPE extra. readExtras falls back to TYPE_MATCH when the extra
     * is absent.
     */
    public static final int TYPE_MATCH = 0;
    public static final int TYPE_GRAB = 1;

    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_GRAB_CHAT_INFO = "KEY_GRAB_CHAT_INFO";

    /**
     * These values only select which view groups showStage makes visible.
     */
    private static final int STAGE_INTRO = 0;
    private static final int STAGE_MATCHING = 1;
    private static final int STAGE_OFFER = 2;
    private static final int STAGE_CALL = 3;

    /**
     * True while this screen is open: the IM service and the home screen hold back their
     * dialogs meanwhile.
     */
    public static boolean matching;

    WaveView mRadarView;
    ImageButton mImgBtnBack;
    LinearLayout mLLRequestChatBefore;
    RelativeLayout mRlRequestChat;
    TextView mTvRequestChatSubmit;
    RelativeLayout mRlRequestChatRoot;
    ScrollView mLlMeetChatConnectRoot;
    LinearLayout mLlVideoJoinBefore;
    TextView tvMeetTitle;
    TextView tvRequestChatTitle;
    ImageView ivChatConnectUserHead;
    TextView tvChatConnectCertifyFlag;
    TextView tvbChatConnectBlack;
    TextView tvChatConnectName;
    TextView tvChatConnectAge;
    TextView tvChatConnectConstellationBg;
    TextView tvChatConnectRateOfComment;
    TextView tvChatConnectRateOfChat;
    TextView tvChatConnectRetry;
    TextView tvChatConnectAccept;
    TextView tvChatConnectTips;
    FrameLayout smallSizePreviewFrameLayout;
    LinearLayout smallSizePreviewLayout;
    LinearLayout largeSizePreviewLayout;
    RelativeLayout mRlReqTran;
    TextView mTxtMoneyNotEnough;
    TextView mTxtRemainTime;
    TextView mTvReport;
    TextView mTvVideoQuality;
    ImageView mImgOnlinePortrait;
    TextView mTvVideoPrice;
    Chronometer mChronometer;
    LinearLayout mLlVideoTips;
    TextView txtMaleVideoTips1;
    TextView txtVideoTipsTime;
    ImageButton mImgBtnRecharge;
    ImageButton mImgBtnBeauty;
    ImageButton mImgBtnSwitchCamera;
    TextView mImgBtnOpenLocalVideo;
    CheckBox mCbVideoMute;
    CheckBox mCbVoiceMute;
    MaxHeightListView lvChat;
    TextView mImgBtnKeyBoard;
    RelativeLayout mRlayoutVideoChat;
    CustomEditText mCEditTxtMsg;
    GiftRewardLayout mGiftRewardLayout;
    SVGAImageView svgaImageView;
    LinearLayout mRlSurfaceBottomBar;
    ImageButton mImgBtnGift;
    LinearLayout llBottomControl;
    View touchZone;
    View mPopupParentView;
    RelativeLayout rlVideoTopicInfo;

    /**
     * Assigned through setPresenter, not in initView.
     */
    private ChatCallContract.ChatCallPresenter presenter;
    /**
     * Holds the AVChatData of the call currently offered or connected. Null means there is no call
     * to accept or hang up.
     */
    private CallController callController;
    private int type;
    /**
     * Comes from the intent on the woman's path. On the man's path it is replaced by the one
     * carried in each calling event, and it may be null there.
     */
    private GrabChatInfoBean grabChatInfo;
    private String peerAccount;
    /**
     * Non-null exactly while media is running, which makes startMedia and stopMedia safe to call
     * repeatedly.
     */
    private AVChatCameraCapturer cameraCapturer;
    /**
     * Set by hideKeyboard and cleared by showControls. While it is true, onDestroy sends the leave
     * request with "0".
     */
    private boolean inPool;
    /**
     * Set by back while in the pool, so the server's answer in showAvatar closes the screen.
     */
    private boolean leaving;
    /**
     * True from an incoming call until it is refused, dropped or connected. While true,
     * onMatchCalling ignores any further call.
     */
    private boolean offered;
    private boolean connected;
    /**
     * Makes closeCall run only once and stops onDestroy from hanging up a second time.
     */
    private boolean ended;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MeetAvChatActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * A woman calls the man of the grab chat she won.
     */
    public static void start(Context context, GrabChatInfoBean grabChatInfoBean, int type) {
        Intent intent = new Intent(context, MeetAvChatActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_GRAB_CHAT_INFO, grabChatInfoBean);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_meet_av_chat);
    }

    @Override
    protected void readExtras() {
        // Without the extra, the screen takes the man's path.
        type = getIntent().getIntExtra(KEY_TYPE, TYPE_MATCH);
        // Null on the man's path, where start is called without grab info.
        grabChatInfo = (GrabChatInfoBean) getIntent().getSerializableExtra(KEY_GRAB_CHAT_INFO);
    }

    @Override
    protected void initView() {
        matching = true;
        LaiXiApplication.isInVideoMatchView = true;
        // The result is not kept, and presenter is used on the next line, so this relies on the
        // constructor calling setPresenter.
        new MeetAvChatPresenter(this, this);
        callController = new CallController(null, null);
        presenter.bindController(callController);
        presenter.applyBeauty(LaiXiApplication.mFaceU);
        // Both settings are reverted with false in onDestroy.
        presenter.setMute(true);
        presenter.setSpeaker(true);
        initGiftLayout();
        smallSizePreviewFrameLayout.setOnClickListener(v -> presenter.updateRemark(LaiXiApplication.tokenCustomerId, peerAccount));
        mCbVoiceMute.setOnCheckedChangeListener((buttonView, isChecked) -> AVChatManager.getInstance().muteLocalAudio(isChecked));
        // A checked box means video off, hence the negation.
        mCbVideoMute.setOnCheckedChangeListener((buttonView, isChecked) -> setLocalVideo(!isChecked));
        // Both conditions are needed. TYPE_GRAB without grab info falls back to the man's intro
        // stage.
        if (type == TYPE_GRAB && grabChatInfo != null) {
            tvMeetTitle.setText("抢聊");
            peerAccount = grabChatInfo.customerId;
            LaiXiApplication.isMatchVideoIng = true;
            showPeer(grabChatInfo.male, "正在等待对方接听…");
            showStage(STAGE_OFFER);
            // The camera preview starts before grabChat, so it is already running when the call
            // goes out.
            startMedia();
            presenter.grabChat(peerAccount, grabChatInfo, AVChatType.VIDEO);
        } else {
            tvMeetTitle.setText("视频速配");
            showStage(STAGE_INTRO);
        }
    }

    @Override
    public void setPresenter(ChatCallContract.ChatCallPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each view group is visible only in its own stage. The input panel and the money warning are
     * reset to hidden on every stage change; the keyboard button and setSpeaker show them again
     * later.
     */
    private void showStage(int stage) {
        mLLRequestChatBefore.setVisibility(stage == STAGE_INTRO ? View.VISIBLE : View.GONE);
        mTvRequestChatSubmit.setVisibility(stage == STAGE_INTRO ? View.VISIBLE : View.GONE);
        mRlRequestChat.setVisibility(stage == STAGE_MATCHING ? View.VISIBLE : View.GONE);
        mRadarView.setVisibility(stage == STAGE_MATCHING ? View.VISIBLE : View.GONE);
        int offer = stage == STAGE_OFFER ? View.VISIBLE : View.GONE;
        mRlRequestChatRoot.setVisibility(offer);
        mLlMeetChatConnectRoot.setVisibility(offer);
        mLlVideoJoinBefore.setVisibility(offer);
        // Only the man answers an offered call.
        int answer = stage == STAGE_OFFER && type == TYPE_MATCH ? View.VISIBLE : View.GONE;
        tvChatConnectAccept.setVisibility(answer);
        tvChatConnectRetry.setVisibility(answer);
        tvbChatConnectBlack.setVisibility(answer);
        int call = stage == STAGE_CALL ? View.VISIBLE : View.GONE;
        largeSizePreviewLayout.setVisibility(call);
        mRlReqTran.setVisibility(call);
        mRlSurfaceBottomBar.setVisibility(call);
        rlVideoTopicInfo.setVisibility(call);
        lvChat.setVisibility(call);
        llBottomControl.setVisibility(View.GONE);
        // The man pays: his balance and the recharge are shown to him alone.
        boolean payer = stage == STAGE_CALL && type == TYPE_MATCH;
        mImgBtnRecharge.setVisibility(payer ? View.VISIBLE : View.GONE);
        mTxtRemainTime.setVisibility(payer ? View.VISIBLE : View.GONE);
        mTxtMoneyNotEnough.setVisibility(View.GONE);
    }

    /**
     * The tips text is set even when peer is null, so a call without grab info still shows a
     * message.
     */
    private void showPeer(GrabChatInfoBean.UserInfo peer, String tips) {
        tvChatConnectTips.setText(tips);
        if (peer == null) {
            return;
        }
        ImageLoader.load(ivChatConnectUserHead).load(peer.photo + ApiUrls.resize300Suffix, R.mipmap.app_logo);
        ImageLoader.load(mImgOnlinePortrait).load(peer.photo + ApiUrls.resize300Suffix, R.mipmap.app_logo);
        // Only the value "1" shows the certified badge. Any other value, or null, hides it.
        tvChatConnectCertifyFlag.setVisibility("1".equals(peer.isCertified) ? View.VISIBLE : View.GONE);
        tvChatConnectName.setText(peer.nickName);
        tvChatConnectAge.setText(peer.age);
        tvChatConnectConstellationBg.setText(peer.constellation);
        tvChatConnectRateOfComment.setText(peer.rateOfPraise);
        tvChatConnectRateOfChat.setText(peer.rateOfCall);
    }

    /**
     * Steps run in a fixed order: RTC is enabled before the capturer is installed, and video is
     * enabled before the preview starts. The early return keeps a second call from creating
     * another capturer.
     */
    private void startMedia() {
        if (cameraCapturer != null) {
            return;
        }
        AVChatManager.getInstance().enableRtc();
        cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
        AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();
        smallSizePreviewFrameLayout.setVisibility(View.VISIBLE);
        presenter.hideGift(LaiXiApplication.tokenCustomerId, smallSizePreviewLayout);
    }

    private void stopMedia() {
        if (cameraCapturer == null) {
            return;
        }
        // Clearing the capturer afterwards lets a later startMedia run again.
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        cameraCapturer = null;
    }

    /**
     * muteLocalVideo takes the inverse, so on=true unmutes.
     */
    private void setLocalVideo(boolean on) {
        AVChatManager.getInstance().muteLocalVideo(!on);
        presenter.setCamera(on);
        AVChatData chatData = callController.getChatData();
        if (chatData != null) {
            // The other side shows or hides this side's video on these control commands.
            AVChatManager.getInstance().sendControlCommand(chatData.getChatId(), (byte) (on ? 3 : 4), null);
        }
    }

    /**
     * The woman's call to a man waiting in the pool.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchCalling(Event.MeetMatchVideoCallingEvent event) {
        // Calls are ignored unless the man is in the pool and idle. For example, a second woman's
        // call that arrives while the first is still offered is dropped, as is an event without
        // call data.
        if (!inPool || offered || connected || event.getAVChatData() == null) {
            return;
        }
        AVChatData data = event.getAVChatData();
        offered = true;
        grabChatInfo = event.getGrabChatInfoBean();
        peerAccount = data.getAccount();
        // The call data is stored so that acceptOffer, refuseOffer and closeCall can find the chat
        // id.
        callController.setChatData(data);
        presenter.onCallData(data);
        // The woman's chatTheme is used as the tips when it is present. Otherwise a default
        // invitation text is shown.
        showPeer(grabChatInfo != null ? grabChatInfo.female : null,
                grabChatInfo != null && grabChatInfo.female != null && !TextUtils.isEmpty(grabChatInfo.female.chatTheme)
                        ? grabChatInfo.female.chatTheme : "对方邀请你视频聊天");
        showStage(STAGE_OFFER);
        // The ringing continues until accept, refuse, a dropped call, connection or close stops
        // it.
        NimChatSoundPlayer.getInstance().play(NimChatSoundPlayer.RingerTypeEnum.RING);
    }

    private void acceptOffer() {
        AVChatData chatData = callController.getChatData();
        // Accept does nothing without a stored call, for example after the offer was already
        // dropped.
        if (chatData == null) {
            return;
        }
        NimChatSoundPlayer.getInstance().stop();
        // The answer buttons are hidden at once, so a second tap cannot accept twice or refuse the
        // call being accepted.
        tvChatConnectAccept.setVisibility(View.GONE);
        tvChatConnectRetry.setVisibility(View.GONE);
        tvbChatConnectBlack.setVisibility(View.GONE);
        tvChatConnectTips.setText("正在连接…");
        startMedia();
        AVChatManager.getInstance().accept2(chatData.getChatId(), new AVChatCallback<Void>() {
            // Nothing happens on success. The connected stage is entered later, in showDuration.
            @Override
            public void onSuccess(Void v) {
            }

            @Override
            public void onFailed(int code) {
                ToastHelper.showToast(MeetAvChatActivity.this, R.string.avchat_invalid_channel_id);
                closeCall();
            }

            @Override
            public void onException(Throwable exception) {
                ToastHelper.showToast(MeetAvChatActivity.this, R.string.avchat_invalid_channel_id);
                closeCall();
            }
        });
    }

    /**
     * Refuses the offered call and waits in the pool again.
     */
    private void refuseOffer() {
        // inPool stays true and offered becomes false, so the next onMatchCalling is accepted
        // again.
        NimChatSoundPlayer.getInstance().stop();
        presenter.hangUp();
        offered = false;
        callController.setChatData(null);
        showStage(STAGE_MATCHING);
    }

    private void blockOffer() {
        String account = peerAccount;
        // The call is refused first, so the man is back to matching whether or not the blacklist
        // request succeeds.
        refuseOffer();
        RelationRequest request = new RelationRequest();
        request.setCallback(new BeanCallback() {
            @Override
            public void successCallback(Object data) {
                BaseUrlBean result = (BaseUrlBean) data;
                // Code 0 means the blacklist succeeded. Any other code shows the server's message,
                // and a null result shows nothing.
                if (result != null && result.code == 0) {
                    ToastHelper.showToast(MeetAvChatActivity.this, R.string.add_black_suc);
                } else if (result != null) {
                    ToastHelper.showToast(MeetAvChatActivity.this, "" + result.message);
                }
            }

            @Override
            public void errorCallback(Call call, Exception e) {
                ToastHelper.showToast(MeetAvChatActivity.this, AppConfigUtil.netErrorTips);
            }
        });
        try {
            request.blacklist(LaiXiApplication.tokenCustomerId, account, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the call and closes the screen; leaving the pool is done on destroy.
     */
    private void closeCall() {
        if (ended) {
            return;
        }
        // Set before any teardown, so a failure callback that arrives during teardown cannot run
        // it again.
        ended = true;
        NimChatSoundPlayer.getInstance().stop();
        presenter.unbindTimer(mChronometer);
        // Hangs up only when a call exists. A close before any offer just stops media and
        // finishes.
        if (callController.getChatData() != null) {
            presenter.hangUp();
        }
        stopMedia();
        // finish leads to onDestroy, which sends the leave request when inPool is still true.
        finish();
    }

    /**
     * Empty, null or malformed text becomes 0. For example, "1.5" gives 1.5 and "abc" gives 0.
     */
    private static double parse(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.imgBtn_online_close:
                onBackPressed();
                break;
            case R.id.tv_request_chat_submit:
                // "1" joins the pool here, and "0" leaves it in onBackPressed and onDestroy.
                presenter.callApi(LaiXiApplication.tokenCustomerId, "1", this);
                break;
            case R.id.tv_chat_connect_accept:
                acceptOffer();
                break;
            case R.id.tv_chat_connect_retry:
                refuseOffer();
                break;
            case R.id.tvb_chat_connect_black:
                blockOffer();
                break;
            case R.id.txt_video_report:
                presenter.leaveRoom(peerAccount);
                break;
            case R.id.txt_video_quality:
                presenter.setLabel(mTvVideoQuality, peerAccount);
                break;
            case R.id.imgBtn_avchat_recharge:
                RechargeDialogFragment.newInstance(null).show(getSupportFragmentManager(), "");
                break;
            case R.id.imgBtn_beauty:
                FaceUnityBeautyDialogFragment.newInstance(0).show(getSupportFragmentManager(), "");
                break;
            case R.id.imgBtn_online_camera_xz_request:
                if (cameraCapturer != null) {
                    cameraCapturer.switchCamera();
                }
                break;
            case R.id.imgBtn_open_local_video:
                // Toggling the checkbox goes through its listener, so setLocalVideo runs exactly
                // once.
                mCbVideoMute.setChecked(!mCbVideoMute.isChecked());
                break;
            case R.id.imgBtn_online_keyboard:
                // The input panel toggles each time. Focus is requested only when it opens.
                boolean show = llBottomControl.getVisibility() != View.VISIBLE;
                llBottomControl.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show && mCEditTxtMsg != null) {
                    mCEditTxtMsg.requestFocus();
                }
                break;
            case R.id.imgBtn_online_gift:
                // An empty name is sent when no user bean is loaded.
                presenter.sendNotice(peerAccount, LaiXiApplication.ub != null ? LaiXiApplication.ub.nickName : "");
                break;
            default:
                // The send button is handled by MessageInputPanel once the call is connected.
                break;
        }
    }

    /**
     * Back hangs up a call, refuses an offered one and leaves the pool (the screen closes on the
     * server's answer).
     */
    @Override
    public void onBackPressed() {
        // A connected call, or any state on the woman's path, closes at once. In the pool, a
        // pending offer is refused, then leave is requested and the screen waits for showAvatar.
        // Before joining, back behaves as usual.
        if (connected || type == TYPE_GRAB) {
            closeCall();
        } else if (inPool) {
            if (offered) {
                refuseOffer();
            }
            leaving = true;
            presenter.callApi(LaiXiApplication.tokenCustomerId, "0", this);
        } else {
            super.onBackPressed();
        }
    }

    // ---- ChatCallView ----

    @Override
    public void hideKeyboard() {
        // Marks the man as in the pool and shows the matching radar.
        inPool = true;
        tvRequestChatTitle.setText(R.string.txt_grab_chat_center_tips);
        showStage(STAGE_MATCHING);
    }

    @Override
    public void showControls() {
        // inPool is cleared before finishing, so onDestroy does not send the leave request again.
        inPool = false;
        finish();
    }

    @Override
    public void hideControls() {
        AppUtils.showWalletRechargeDialog(this);
    }

    @Override
    public void showVideoPay(VideoYellowBean bean, String msg) {
        // The dialog mode is 1 when isAppeal is "0" and 0 otherwise. The text is the bean's
        // frozenReason, or msg when the bean is null. It cannot be cancelled, so the user must act
        // on it.
        FrozenResultTipsDialogFragment frozenDialog = FrozenResultTipsDialogFragment.newInstance(
                bean != null && "0".equals(bean.isAppeal) ? 1 : 0, "" + (bean != null ? bean.frozenReason : msg));
        frozenDialog.show(getFragmentManager(), "");
        frozenDialog.setCancelable(false);
        frozenDialog.setAppealListener(() -> {
            Bundle bundle = new Bundle();
            bundle.putString("customerId", LaiXiApplication.tokenCustomerId);
            bundle.putString("imgUrl", "");
            bundle.putInt("type", 7);
            AppUtils.openActivity(MeetAvChatActivity.this, NimChatAppealActivity.class, bundle);
            // Dismisses only while the dialog is still attached, since the appeal screen may open
            // after it was removed.
            if (frozenDialog.isAdded()) {
                frozenDialog.dismiss();
            }
        });
    }

    @Override
    public void showName(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void showAvatar(String msg) {
        ToastHelper.showToast(this, msg);
        // Outside a leave request this is only a toast.
        if (leaving) {
            finish();
        }
    }

    @Override
    public void showRinging() {
        // This and the next two failure callbacks show a toast and then close the whole screen.
        ToastHelper.showToast(this, R.string.avchat_invalid_channel_id);
        closeCall();
    }

    @Override
    public void showBusy() {
        ToastHelper.showToast(this, R.string.avchat_peer_busy);
        closeCall();
    }

    @Override
    public void showTimeout() {
        ToastHelper.showToast(this, R.string.avchat_peer_reject);
        closeCall();
    }

    @Override
    public void showConnected() {
        tvChatConnectTips.setText("对方已接受，正在连接…");
    }

    /**
     * Runs only on the first connection. Later calls return at once, so the timer, input panel and
     * snapshots are set up once.
     */
    @Override
    public void showDuration(String account) {
        if (connected) {
            return;
        }
        connected = true;
        LaiXiApplication.isMatchVideoIng = true;
        // Clearing offered means a later onMatchCalling is still rejected, because connected is
        // now true.
        offered = false;
        peerAccount = account;
        NimChatSoundPlayer.getInstance().stop();
        showStage(STAGE_CALL);
        presenter.showGift(account, largeSizePreviewLayout);
        presenter.bindTimer(mChronometer);
        presenter.setupControls(mLlVideoTips, txtMaleVideoTips1, txtVideoTipsTime);
        String topic = null;
        if (grabChatInfo != null) {
            GrabChatInfoBean.UserInfo woman = grabChatInfo.female;
            topic = woman != null ? woman.chatTheme : null;
            // Only "1" means free. Otherwise a price of "10" shows as "10金币/分钟".
            boolean free = "1".equals(grabChatInfo.isFree);
            mTvVideoPrice.setText(free ? "免费" : grabChatInfo.price + "金币/分钟");
            // Price and balance are parsed with parse, so bad values become 0. For example, "10"
            // and "35.5" give 10.0 and 35.5.
            presenter.sendLocation(parse(grabChatInfo.price), parse(grabChatInfo.maleBal), grabChatInfo.isFree);
            presenter.reportError(grabChatInfo.checkVideoFlag, grabChatInfo.checkInterval);
        }
        // topic stays null when there is no grab info or the woman set no theme.
        presenter.bindList(lvChat, topic);
        // Attaches the text input to the window and sends through this screen's MessageHandler
        // methods.
        new MessageInputPanel(new SessionContext(this, account, SessionTypeEnum.P2P, this), getWindow().getDecorView());
        presenter.acceptCall();
        presenter.startSnapshot();
        presenter.requestAction(account, this);
    }

    @Override
    public void showTime(int code) {
        // The call falls back to matching only when it is offered and not yet connected. Code 2
        // after connection instead toasts the call end and closes.
        if (!connected && offered && code == 2) {
            // The woman gave up her call before it was answered: wait for the next one.
            NimChatSoundPlayer.getInstance().stop();
            offered = false;
            callController.setChatData(null);
            showStage(STAGE_MATCHING);
            return;
        }
        // Every other code, and code 2 in any other state, ends in closeCall after its toast.
        switch (code) {
            case 2:
                ToastHelper.showToast(this, connected ? R.string.avchat_call_finish : R.string.avchat_invalid_channel_id);
                break;
            case 6:
                ToastHelper.showToast(this, R.string.avchat_net_error_then_quit);
                break;
            case 19:
                ToastHelper.showToast(this, R.string.avchat_no_response);
                break;
            default:
                ToastHelper.showToast(this, R.string.avchat_invalid_channel_id);
                break;
        }
        closeCall();
    }

    @Override
    public void setSpeaker(boolean enough) {
        // Only the man, who pays, sees the low-balance warning.
        if (type == TYPE_MATCH) {
            mTxtMoneyNotEnough.setVisibility(enough ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showSpeaker(boolean free) {
        ToastHelper.showToast(this, free ? "免费时长已用完，通话结束" : "余额不足，通话结束");
        closeCall();
    }

    @Override
    public void showStatusText(String seconds, String content) {
        // Only the content text is shown. The seconds argument is not used.
        mTxtRemainTime.setText(content);
    }

    @Override
    public void showGiftAnim(GiftBean giftBean, SendGiftBean sendGiftBean) {
        // The gift row is always added. The SVGA animation plays once, and only when the gift has
        // a dynamic image URL.
        mGiftRewardLayout.put(sendGiftBean);
        if (giftBean == null || TextUtils.isEmpty(giftBean.gifImageDynamic)) {
            return;
        }
        SVGAParser parser = new SVGAParser(this);
        parser.setFileDownloader(new SVGAParser.FileDownloader());
        try {
            // A malformed URL throws before parsing starts and is caught below. A parse error is
            // ignored, so the gift row still shows.
            parser.parse(new URL(giftBean.gifImageDynamic), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    svgaImageView.setImageDrawable(new SVGADrawable(videoItem));
                    svgaImageView.setLoops(1);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The presenter adds a sent gift to the chat list itself once the message went out.
     */
    @Override
    public void appendMessage(IMMessage message) {
        // Hides the input panel after a send.
        llBottomControl.setVisibility(View.GONE);
    }

    @Override
    public void showCountdown(String frozenContent) {
        MaleVideoYellowDialogFragment dialog = MaleVideoYellowDialogFragment.newInstance(frozenContent, "");
        // Closing the violation dialog ends the call through closeCall.
        dialog.setCallback(this::closeCall);
        dialog.show(getFragmentManager(), "");
    }

    @Override
    public void showRecording() {
        largeSizePreviewLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHangUp() {
        // INVISIBLE hides the large preview but keeps its space in the layout.
        largeSizePreviewLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onVideoStatusUpdated() {
    }

    @Override
    public void onVideoStatusFailed(String msg) {
        ToastHelper.showToast(this, msg);
    }

    // ---- MessageHandler: the text chat of the call ----

    @Override
    public boolean canSend(IMMessage message) {
        // Sends the message directly and returns true.
        sendMessage(message, null);
        return true;
    }

    @Override
    public void sendMessage(IMMessage message, ApiCallback<String> callback) {
        // The message goes out over IM and is also handed to the presenter.
        MessageHandler.sendOverIm(message, callback);
        presenter.sendMessage4(message);
    }

    /**
     * A recharge paid during the call.
     */
    @Subscribe
    public void onLiveEvent(OnLiveEventMessage event) {
        // The event is ignored before connection, when there is no call to apply it to.
        if (connected) {
            presenter.handleLiveEvent(event, peerAccount);
        }
    }

    @Override
    protected boolean useEventBus() {
        // Registers this screen with EventBus so the @Subscribe methods receive events.
        return true;
    }

    private void initGiftLayout() {
        mGiftRewardLayout.setGiftAdapter(new GiftRewardLayout.GiftAdapter() {
            @Override
            public View onInit(View view, GiftIdentify bean) {
                SendGiftBean gift = (SendGiftBean) bean;
                ((TextView) view.findViewById(R.id.txt_gift_name)).setText(gift.getUserName() + "送出" + gift.getGiftName());
                ((TextView) view.findViewById(R.id.giftNum)).setText("X" + gift.getTheSendGiftSize());
                ImageLoader.load(view.findViewById(R.id.img_gift_pic)).load(
                        TextUtils.isEmpty(gift.getGiftUrl()) ? gift.getGiftImg() : gift.getGiftUrl(), R.drawable.ic_gift_animation);
                return view;
            }

            @Override
            public View onUpdate(View view, GiftIdentify bean) {
                SendGiftBean gift = (SendGiftBean) bean;
                // Adds the new batch to the running total. For example, a total of 3 plus a batch
                // of 2 shows "X5", stores 5 and refreshes the time stamp.
                int count = gift.getTheGiftCount() + gift.getTheSendGiftSize();
                ((TextView) view.findViewById(R.id.giftNum)).setText("X" + count);
                gift.setTheGiftCount(count);
                gift.setTheLatestRefreshTime(System.currentTimeMillis());
                view.setTag(gift);
                return view;
            }

            @Override
            public void onKickEnd(GiftIdentify bean) {
            }

            @Override
            public void onComboEnd(GiftIdentify bean) {
            }

            @Override
            public void addAnim(View view) {
                view.startAnimation(GiftAnimations.loadGiftIn(MeetAvChatActivity.this));
            }

            @Override
            public AnimationSet outAnim() {
                return GiftAnimations.loadGiftOut(MeetAvChatActivity.this);
            }

            @Override
            public boolean checkUnique(GiftIdentify bean1, GiftIdentify bean2) {
                // Gifts with the same id from the same user merge into one combo row instead of
                // opening a new one.
                return bean1.getTheGiftId() == bean2.getTheGiftId()
                        && TextUtils.equals(bean1.getTheUserId(), bean2.getTheUserId());
            }

            @Override
            public GiftIdentify generateBean(GiftIdentify bean) {
                try {
                    return (GiftIdentify) ((SendGiftBean) bean).clone();
                } catch (CloneNotSupportedException e) {
                    // If the clone fails, the same bean is shared, so later count updates change
                    // it in place.
                    return bean;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // presenter is null if initView never ran. Media and global flags are still reset below.
        if (presenter != null) {
            presenter.setMute(false);
            presenter.setSpeaker(false);
            // Hangs up only if closeCall has not already done so and a call still exists.
            if (!ended && callController.getChatData() != null) {
                presenter.hangUp();
            }
            // Leaves the pool when the screen closes without the server's leave answer, for
            // example when the system destroys it.
            if (inPool) {
                presenter.callApi(LaiXiApplication.tokenCustomerId, "0", this);
            }
            presenter.cancelCall();
            presenter.onStop();
        }
        stopMedia();
        NimChatSoundPlayer.getInstance().stop();
        // Clears every global flag set in initView and showDuration, whatever stage the screen
        // reached.
        matching = false;
        LaiXiApplication.isMatchVideoIng = false;
        LaiXiApplication.isInVideoMatchView = false;
        super.onDestroy();
    }
}
