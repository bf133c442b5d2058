/*
 * Binds the video chat screen's views to the activity's fields using ButterKnife. Each view is
 * looked up by resource id in the activity's window, checked against its declared type and stored
 * on the activity. Sixteen of the views also get a debounced click listener, and every listener
 * forwards to the activity's single onViewClicked handler. The constructor must run on the UI
 * thread once the activity's layout is in place, because the required lookups fail if a view is
 * not yet present. unbind reverses all of this once: it clears the activity's fields and detaches
 * every listener, and a second call throws.
 */
package com.fennoren.ziliao.ui.activities.home.meet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CustomEditText;
import com.fennoren.ziliao.ui.widgets.MaxHeightListView;
import com.fennoren.ziliao.ui.widgets.WaveView;
import com.fennoren.ziliao.ui.widgets.gift.GiftRewardLayout;
import com.opensource.svgaplayer.SVGAImageView;

public class MeetAvChatActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views. unbind sets it to null, so it also records whether
     * the bindings are still live.
     */
    private MeetAvChatActivity target;

    /**
     * Each view that gets a click listener is also kept here, so unbind can detach the listener
     * without relying on the activity's fields. The close and send-info views exist only in these
     * fields, because the activity has no field for them.
     */
    private View btnBackView;
    private View tvRequestChatSubmitView;
    private View tvbChatConnectBlackView;
    private View tvChatConnectRetryView;
    private View tvChatConnectAcceptView;
    private View tvVideoReportView;
    private View tvVideoQualityView;
    private View imgOnlinePortraitView;
    private View imgBtnRechargeView;
    private View imgBtnBeautyView;
    private View imgBtnSwitchCameraView;
    private View imgBtnOpenLocalVideoView;
    private View imgBtnKeyBoardView;
    private View imgBtnGiftView;
    private View imgBtnCloseView;
    private View txtBtnSendInfoView;

    @UiThread
    public MeetAvChatActivity_ViewBinding(MeetAvChatActivity target) {
        // Uses the window's decor view as the search root, so lookups cover the whole window
        // hierarchy and not only the content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeetAvChatActivity_ViewBinding(final MeetAvChatActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent under source or
        // the view is not a WaveView. The quoted description names the field in that error
        // message.
        target.mRadarView = Utils.findRequiredViewAsType(source, R.id.radar_view_requesting, "field 'mRadarView'", WaveView.class);
        // Reused for every clickable view. After each assignment the view is stored in a field and
        // given its own listener, so nothing depends on this variable afterwards.
        View view;
        // The description names both the field and the handler method, so a missing view reports
        // both uses. castView then checks the type separately and throws if the view is not an
        // ImageButton.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mImgBtnBack' and method 'onViewClicked'");
        target.mImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'mImgBtnBack'", ImageButton.class);
        btnBackView = view;
        // DebouncingOnClickListener drops a click that arrives before it re-enables itself after
        // the previous one. For example, a quick double tap on the back button reaches
        // onViewClicked once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All clickable views share this one handler, so onViewClicked has to tell the
                // sources apart by clickedView, usually by its id. The captured target is the
                // final constructor parameter, not this.target, so clearing the field in unbind
                // alone would not stop forwarding.
                target.onViewClicked(clickedView);
            }
        });
        target.mLLRequestChatBefore = Utils.findRequiredViewAsType(source, R.id.ll_request_chat_before, "field 'mLLRequestChatBefore'", LinearLayout.class);
        target.mRlRequestChat = Utils.findRequiredViewAsType(source, R.id.rl_requesting_chat, "field 'mRlRequestChat'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_request_chat_submit, "field 'mTvRequestChatSubmit' and method 'onViewClicked'");
        target.mTvRequestChatSubmit = Utils.castView(view, R.id.tv_request_chat_submit, "field 'mTvRequestChatSubmit'", TextView.class);
        tvRequestChatSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mRlRequestChatRoot = Utils.findRequiredViewAsType(source, R.id.rl_request_chat_root, "field 'mRlRequestChatRoot'", RelativeLayout.class);
        // The lookup type here is ScrollView, so the activity's field must be declared as
        // ScrollView or one of its supertypes. If the layout element's class changes, binding
        // throws at startup.
        target.mLlMeetChatConnectRoot = Utils.findRequiredViewAsType(source, R.id.ll_meet_chat_connect_root, "field 'mLlMeetChatConnectRoot'", ScrollView.class);
        target.mLlVideoJoinBefore = Utils.findRequiredViewAsType(source, R.id.ll_video_join_before, "field 'mLlVideoJoinBefore'", LinearLayout.class);
        target.tvMeetTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvMeetTitle'", TextView.class);
        target.tvRequestChatTitle = Utils.findRequiredViewAsType(source, R.id.tv_request_chat_title, "field 'tvRequestChatTitle'", TextView.class);
        target.ivChatConnectUserHead = Utils.findRequiredViewAsType(source, R.id.iv_chat_connect_user_head, "field 'ivChatConnectUserHead'", ImageView.class);
        target.tvChatConnectCertifyFlag = Utils.findRequiredViewAsType(source, R.id.tv_chat_connect_certify_flag, "field 'tvChatConnectCertifyFlag'", TextView.class);
        // Wired the same way as the back button. Its clicks reach the same shared handler.
        view = Utils.findRequiredView(source, R.id.tvb_chat_connect_black, "field 'tvbChatConnectBlack' and method 'onViewClicked'");
        target.tvbChatConnectBlack = Utils.castView(view, R.id.tvb_chat_connect_black, "field 'tvbChatConnectBlack'", TextView.class);
        tvbChatConnectBlackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvChatConnectName = Utils.findRequiredViewAsType(source, R.id.tv_chat_connect_name, "field 'tvChatConnectName'", TextView.class);
        target.tvChatConnectAge = Utils.findRequiredViewAsType(source, R.id.tv_chat_connect_age, "field 'tvChatConnectAge'", TextView.class);
        target.tvChatConnectConstellationBg = Utils.findRequiredViewAsType(source, R.id.tv_chat_connect_constellation_bg, "field 'tvChatConnectConstellationBg'", TextView.class);
        target.tvChatConnectRateOfComment = Utils.findRequiredViewAsType(source, R.id.tv_chat_connect_rate_of_comment, "field 'tvChatConnectRateOfComment'", TextView.class);
        target.tvChatConnectRateOfChat = Utils.findRequiredViewAsType(source, R.id.tv_chat_connect_rate_of_chat, "field 'tvChatConnectRateOfChat'", TextView.class);
        // The retry and accept views below are both click-bound and also stored on the activity.
        // Rapid taps on either are thinned by the debouncing listener.
        view = Utils.findRequiredView(source, R.id.tv_chat_connect_retry, "field 'tvChatConnectRetry' and method 'onViewClicked'");
        target.tvChatConnectRetry = Utils.castView(view, R.id.tv_chat_connect_retry, "field 'tvChatConnectRetry'", TextView.class);
        tvChatConnectRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_chat_connect_accept, "field 'tvChatConnectAccept' and method 'onViewClicked'");
        target.tvChatConnectAccept = Utils.castView(view, R.id.tv_chat_connect_accept, "field 'tvChatConnectAccept'", TextView.class);
        tvChatConnectAcceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvChatConnectTips = Utils.findRequiredViewAsType(source, R.id.tv_chat_connect_tips, "field 'tvChatConnectTips'", TextView.class);
        target.smallSizePreviewFrameLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview_layout, "field 'smallSizePreviewFrameLayout'", FrameLayout.class);
        target.smallSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.small_size_preview, "field 'smallSizePreviewLayout'", LinearLayout.class);
        target.largeSizePreviewLayout = Utils.findRequiredViewAsType(source, R.id.large_size_preview, "field 'largeSizePreviewLayout'", LinearLayout.class);
        target.mRlReqTran = Utils.findRequiredViewAsType(source, R.id.rlayout_req_tran, "field 'mRlReqTran'", RelativeLayout.class);
        target.mTxtMoneyNotEnough = Utils.findRequiredViewAsType(source, R.id.txt_money_not_enough, "field 'mTxtMoneyNotEnough'", TextView.class);
        target.mTxtRemainTime = Utils.findRequiredViewAsType(source, R.id.txt_remain_time, "field 'mTxtRemainTime'", TextView.class);
        // The report view is declared as TextView and click-bound. The activity receives it as
        // mTvReport, while this class keeps its own reference for unbind.
        view = Utils.findRequiredView(source, R.id.txt_video_report, "field 'mTvReport' and method 'onViewClicked'");
        target.mTvReport = Utils.castView(view, R.id.txt_video_report, "field 'mTvReport'", TextView.class);
        tvVideoReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_video_quality, "field 'mTvVideoQuality' and method 'onViewClicked'");
        target.mTvVideoQuality = Utils.castView(view, R.id.txt_video_quality, "field 'mTvVideoQuality'", TextView.class);
        tvVideoQualityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // An ImageView is made clickable simply by attaching a listener. No separate clickable
        // flag is set here.
        view = Utils.findRequiredView(source, R.id.img_online_portrait, "field 'mImgOnlinePortrait' and method 'onViewClicked'");
        target.mImgOnlinePortrait = Utils.castView(view, R.id.img_online_portrait, "field 'mImgOnlinePortrait'", ImageView.class);
        imgOnlinePortraitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvVideoPrice = Utils.findRequiredViewAsType(source, R.id.txt_request_video_price, "field 'mTvVideoPrice'", TextView.class);
        // The Chronometer is only bound here. Starting it, stopping it and setting its base are
        // left to the activity.
        target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer_accept, "field 'mChronometer'", Chronometer.class);
        target.mLlVideoTips = Utils.findRequiredViewAsType(source, R.id.fl_video_tips, "field 'mLlVideoTips'", LinearLayout.class);
        target.txtMaleVideoTips1 = Utils.findRequiredViewAsType(source, R.id.txt_male_video_tips1, "field 'txtMaleVideoTips1'", TextView.class);
        target.txtVideoTipsTime = Utils.findRequiredViewAsType(source, R.id.txt_video_tips_time, "field 'txtVideoTipsTime'", TextView.class);
        // The recharge, beauty, switch-camera, open-local-video, keyboard and gift controls are
        // each bound to a field and a click listener, with the same required-view checks.
        view = Utils.findRequiredView(source, R.id.imgBtn_avchat_recharge, "field 'mImgBtnRecharge' and method 'onViewClicked'");
        target.mImgBtnRecharge = Utils.castView(view, R.id.imgBtn_avchat_recharge, "field 'mImgBtnRecharge'", ImageButton.class);
        imgBtnRechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBtn_beauty, "field 'mImgBtnBeauty' and method 'onViewClicked'");
        target.mImgBtnBeauty = Utils.castView(view, R.id.imgBtn_beauty, "field 'mImgBtnBeauty'", ImageButton.class);
        imgBtnBeautyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBtn_online_camera_xz_request, "field 'mImgBtnSwitchCamera' and method 'onViewClicked'");
        target.mImgBtnSwitchCamera = Utils.castView(view, R.id.imgBtn_online_camera_xz_request, "field 'mImgBtnSwitchCamera'", ImageButton.class);
        imgBtnSwitchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBtn_open_local_video, "field 'mImgBtnOpenLocalVideo' and method 'onViewClicked'");
        // Cast as TextView despite its field name, so the layout element must be a TextView or a
        // subclass such as Button. An ImageButton here would throw at bind time.
        target.mImgBtnOpenLocalVideo = Utils.castView(view, R.id.imgBtn_open_local_video, "field 'mImgBtnOpenLocalVideo'", TextView.class);
        imgBtnOpenLocalVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Both check boxes are bound without any listener in this class, so toggling them calls
        // nothing here.
        target.mCbVideoMute = Utils.findRequiredViewAsType(source, R.id.avchat_video_mute, "field 'mCbVideoMute'", CheckBox.class);
        target.mCbVoiceMute = Utils.findRequiredViewAsType(source, R.id.avchat_voice_mute, "field 'mCbVoiceMute'", CheckBox.class);
        // MaxHeightListView is a custom widget from the app's own package. Only its presence and
        // type are checked here.
        target.lvChat = Utils.findRequiredViewAsType(source, R.id.lv_video_chat_request, "field 'lvChat'", MaxHeightListView.class);
        view = Utils.findRequiredView(source, R.id.imgBtn_online_keyboard, "field 'mImgBtnKeyBoard' and method 'onViewClicked'");
        target.mImgBtnKeyBoard = Utils.castView(view, R.id.imgBtn_online_keyboard, "field 'mImgBtnKeyBoard'", TextView.class);
        imgBtnKeyBoardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Optional lookup: if the layout lacks this id the field is simply set to null and nothing
        // throws. Code using mRlayoutVideoChat, mCEditTxtMsg or mRlSurfaceBottomBar must handle
        // null.
        target.mRlayoutVideoChat = Utils.findOptionalViewAsType(source, R.id.rlayout_video_accept_chat, "field 'mRlayoutVideoChat'", RelativeLayout.class);
        target.mCEditTxtMsg = Utils.findOptionalViewAsType(source, R.id.c_edit_txt_msg, "field 'mCEditTxtMsg'", CustomEditText.class);
        target.mGiftRewardLayout = Utils.findRequiredViewAsType(source, R.id.ll_gift_animation_container, "field 'mGiftRewardLayout'", GiftRewardLayout.class);
        target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svg_img, "field 'svgaImageView'", SVGAImageView.class);
        // Optional like the two above, and typed as LinearLayout. A view with this id but another
        // type still throws, because only absence is tolerated.
        target.mRlSurfaceBottomBar = Utils.findOptionalViewAsType(source, R.id.rl_surface_bottom_bar_btn, "field 'mRlSurfaceBottomBar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.imgBtn_online_gift, "field 'mImgBtnGift' and method 'onViewClicked'");
        target.mImgBtnGift = Utils.castView(view, R.id.imgBtn_online_gift, "field 'mImgBtnGift'", ImageButton.class);
        imgBtnGiftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.llBottomControl = Utils.findRequiredViewAsType(source, R.id.ll_bottom_control, "field 'llBottomControl'", LinearLayout.class);
        // Bound as a plain View with no type check beyond existence, so any view class is accepted
        // for touchZone and mPopupParentView.
        target.touchZone = Utils.findRequiredView(source, R.id.touch_zone, "field 'touchZone'");
        target.mPopupParentView = Utils.findRequiredView(source, R.id.view_popup, "field 'mPopupParentView'");
        target.rlVideoTopicInfo = Utils.findRequiredViewAsType(source, R.id.fl_video_topic_info, "field 'rlVideoTopicInfo'", RelativeLayout.class);
        // Bound only for its click. The description names just the method, and the activity gets
        // no field for this view, so imgBtnCloseView is the only reference kept.
        view = Utils.findRequiredView(source, R.id.imgBtn_online_close, "method 'onViewClicked'");
        imgBtnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Same pattern as the close button. The send-info view reaches the shared handler but is
        // not exposed as a field on the activity.
        view = Utils.findRequiredView(source, R.id.txt_btn_send_info, "method 'onViewClicked'");
        txtBtnSendInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Call this once, on the UI thread, when the activity's views go away. Afterwards the
     * activity's bound fields are null and none of the sixteen views forwards clicks.
     */
    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the field can be cleared first while the activity's fields are
        // still reachable through the local variable.
        MeetAvChatActivity target = this.target;
        // Guards against a second call. Because this.target is nulled just below, any repeat call
        // throws here before touching views whose fields are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the per-field work, so the binding counts as released even if a later
        // step throws.
        this.target = null;

        // Nulling each reference lets the views be garbage collected along with the old hierarchy.
        // Any later use of these fields in the activity will throw NullPointerException instead of
        // acting on detached views.
        target.mRadarView = null;
        target.mImgBtnBack = null;
        target.mLLRequestChatBefore = null;
        target.mRlRequestChat = null;
        target.mTvRequestChatSubmit = null;
        target.mRlRequestChatRoot = null;
        target.mLlMeetChatConnectRoot = null;
        target.mLlVideoJoinBefore = null;
        target.tvMeetTitle = null;
        target.tvRequestChatTitle = null;
        target.ivChatConnectUserHead = null;
        target.tvChatConnectCertifyFlag = null;
        target.tvbChatConnectBlack = null;
        target.tvChatConnectName = null;
        target.tvChatConnectAge = null;
        target.tvChatConnectConstellationBg = null;
        target.tvChatConnectRateOfComment = null;
        target.tvChatConnectRateOfChat = null;
        target.tvChatConnectRetry = null;
        target.tvChatConnectAccept = null;
        target.tvChatConnectTips = null;
        target.smallSizePreviewFrameLayout = null;
        target.smallSizePreviewLayout = null;
        target.largeSizePreviewLayout = null;
        target.mRlReqTran = null;
        target.mTxtMoneyNotEnough = null;
        target.mTxtRemainTime = null;
        target.mTvReport = null;
        target.mTvVideoQuality = null;
        target.mImgOnlinePortrait = null;
        target.mTvVideoPrice = null;
        target.mChronometer = null;
        target.mLlVideoTips = null;
        target.txtMaleVideoTips1 = null;
        target.txtVideoTipsTime = null;
        target.mImgBtnRecharge = null;
        target.mImgBtnBeauty = null;
        target.mImgBtnSwitchCamera = null;
        target.mImgBtnOpenLocalVideo = null;
        target.mCbVideoMute = null;
        target.mCbVoiceMute = null;
        target.lvChat = null;
        target.mImgBtnKeyBoard = null;
        // The optional fields are cleared just like the required ones. Assigning null is harmless
        // even when the lookup found nothing.
        target.mRlayoutVideoChat = null;
        target.mCEditTxtMsg = null;
        target.mGiftRewardLayout = null;
        target.svgaImageView = null;
        target.mRlSurfaceBottomBar = null;
        target.mImgBtnGift = null;
        target.llBottomControl = null;
        target.touchZone = null;
        target.mPopupParentView = null;
        target.rlVideoTopicInfo = null;

        // These references can't be null here: a successful constructor set every one of them,
        // because findRequiredView throws rather than return null. Detaching the listener drops
        // the view's link to the anonymous listener, which holds the activity through its captured
        // target.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        tvRequestChatSubmitView.setOnClickListener(null);
        tvRequestChatSubmitView = null;
        tvbChatConnectBlackView.setOnClickListener(null);
        tvbChatConnectBlackView = null;
        tvChatConnectRetryView.setOnClickListener(null);
        tvChatConnectRetryView = null;
        tvChatConnectAcceptView.setOnClickListener(null);
        tvChatConnectAcceptView = null;
        tvVideoReportView.setOnClickListener(null);
        tvVideoReportView = null;
        tvVideoQualityView.setOnClickListener(null);
        tvVideoQualityView = null;
        imgOnlinePortraitView.setOnClickListener(null);
        imgOnlinePortraitView = null;
        imgBtnRechargeView.setOnClickListener(null);
        imgBtnRechargeView = null;
        imgBtnBeautyView.setOnClickListener(null);
        imgBtnBeautyView = null;
        imgBtnSwitchCameraView.setOnClickListener(null);
        imgBtnSwitchCameraView = null;
        imgBtnOpenLocalVideoView.setOnClickListener(null);
        imgBtnOpenLocalVideoView = null;
        imgBtnKeyBoardView.setOnClickListener(null);
        imgBtnKeyBoardView = null;
        imgBtnGiftView.setOnClickListener(null);
        imgBtnGiftView = null;
        // The close and send-info listeners can only be removed through these two fields, since
        // the activity keeps no reference to either view.
        imgBtnCloseView.setOnClickListener(null);
        imgBtnCloseView = null;
        txtBtnSendInfoView.setOnClickListener(null);
        txtBtnSendInfoView = null;
    }
}
