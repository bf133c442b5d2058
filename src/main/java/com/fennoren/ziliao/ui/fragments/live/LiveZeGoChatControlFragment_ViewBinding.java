/*
 * Wires the live chat-control screen: the constructor finds each required view in the inflated
 * layout, checks and casts it to the field's type and stores it on the target. For fifteen of
 * those views it also installs a debouncing click listener that forwards to the target's single
 * onViewClicked handler, which has to tell the views apart by the View it receives. Those
 * listener-carrying views are also kept in this object's own fields so they can be reached later.
 * unbind reverses the work in two passes, first nulling every field the constructor set on the
 * target and then detaching and dropping each stored listener, and it may run only once per
 * binding.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.lib.danmuku.DanMuView;
import com.fennoren.ziliao.ui.dialogs.zegolive.ZeGoLiveInputView;
import com.fennoren.ziliao.ui.widgets.CircleImageView;
import com.fennoren.ziliao.ui.widgets.CustomMarqueTextView;
import com.fennoren.ziliao.ui.widgets.danmu.CustomDanmakuView;
import com.fennoren.ziliao.ui.widgets.gift.GiftAnimLayout;
import com.fennoren.ziliao.ui.widgets.zego.DragView;
import com.fennoren.ziliao.ui.widgets.zego.RadishCircleProgressBar;
import com.fennoren.ziliao.ui.widgets.zego.SlideRelativeLayout;
import com.fennoren.ziliao.ui.widgets.zego.ZeGoLiveChatRecyclerView;

public class LiveZeGoChatControlFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound target between construction and unbind; null means the bindings were already
     * cleared.
     */
    private LiveZeGoChatControlFragment target;

    /**
     * References to the fifteen views that receive a click listener, kept here because unbind
     * nulls the target's fields before detaching listeners and so can no longer reach these views
     * through the target.
     */
    private View linkMicCloseView;
    private View linkMicRevertCameraView;
    private View chatNewMsgView;
    private View sendMsgView;
    private View kSongView;
    private View giftView;
    private View closeView;
    private View liveMoreView;
    private View musicView;
    private View microphoneView;
    private View anchorHeadView;
    private View liveRelationView;
    private View onlineCountView;
    private View micCountView;
    private View liveInputView;

    /**
     * Must run on the UI thread with source already inflated; any required id missing from source,
     * or present with the wrong view class, makes the constructor throw, leaving the fields
     * assigned before that point already set on the target.
     */
    @UiThread
    public LiveZeGoChatControlFragment_ViewBinding(final LiveZeGoChatControlFragment target, View source) {
        this.target = target;

        // Scratch slot reused for every view that needs both a field and a listener, so the same
        // View is looked up once, then cast, stored and wired.
        View view;
        target.mLocalTextureView = Utils.findRequiredViewAsType(source, R.id.local_view_live, "field 'mLocalTextureView'", TextureView.class);
        target.mTvLinkMicWait = Utils.findRequiredViewAsType(source, R.id.tv_link_mic_wait, "field 'mTvLinkMicWait'", TextView.class);
        // The description names both the field and the handler so a failed lookup reports which
        // binding needed the id; the view is found untyped first, then castView checks it is an
        // ImageView before it is stored.
        view = Utils.findRequiredView(source, R.id.iv_link_mic_close, "field 'ivLinkMicClose' and method 'onViewClicked'");
        target.ivLinkMicClose = Utils.castView(view, R.id.iv_link_mic_close, "field 'ivLinkMicClose'", ImageView.class);
        linkMicCloseView = view;
        // DebouncingOnClickListener drops repeat clicks arriving in quick succession, so a fast
        // double tap does not run the handler twice; doClick passes the clicked View through, and
        // target is final so the anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same lookup, cast, store and listen sequence as above; every clickable view in this
        // constructor follows it and routes to the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_link_mic_revert_camera, "field 'ivLinkMicRevertCamera' and method 'onViewClicked'");
        target.ivLinkMicRevertCamera = Utils.castView(view, R.id.iv_link_mic_revert_camera, "field 'ivLinkMicRevertCamera'", ImageView.class);
        linkMicRevertCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Fields bound with plain findRequiredView keep the generic View type, so only the
        // presence of the id is checked, not the view's class.
        target.mInputBottomControl = Utils.findRequiredView(source, R.id.input_bottom_control, "field 'mInputBottomControl'");
        // Checked against the custom ZeGoLiveChatRecyclerView class, whereas the visitor list
        // bound later only needs a plain RecyclerView.
        target.mRvLiveMsg = Utils.findRequiredViewAsType(source, R.id.rv_live_message_list, "field 'mRvLiveMsg'", ZeGoLiveChatRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_chat_new_msg, "field 'mTvChatNewMsg' and method 'onViewClicked'");
        target.mTvChatNewMsg = Utils.castView(view, R.id.tv_chat_new_msg, "field 'mTvChatNewMsg'", TextView.class);
        chatNewMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mFLBottomContainer = Utils.findRequiredView(source, R.id.rl_bottom_action_container, "field 'mFLBottomContainer'");
        target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.ll_live_control_container, "field 'mFlRoot'", SlideRelativeLayout.class);
        target.rlLiveTop = Utils.findRequiredViewAsType(source, R.id.rl_live_top, "field 'rlLiveTop'", RelativeLayout.class);
        target.canDragArea = Utils.findRequiredViewAsType(source, R.id.can_drag_area, "field 'canDragArea'", TextView.class);
        target.deleteDragArea = Utils.findRequiredView(source, R.id.delete_drag_area, "field 'deleteDragArea'");
        target.mTvDeleteArea = Utils.findRequiredViewAsType(source, R.id.tv_delete_area, "field 'mTvDeleteArea'", TextView.class);
        target.mRlLiveChatContainer = Utils.findRequiredViewAsType(source, R.id.rl_live_chat_container, "field 'mRlLiveChatContainer'", RelativeLayout.class);
        // mDragView and mNoticeDragView share the DragView class but come from different ids, so
        // each field holds a distinct view.
        target.mDragView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'mDragView'", DragView.class);
        target.mTvShortMusicName = Utils.findRequiredViewAsType(source, R.id.tv_short_music_name, "field 'mTvShortMusicName'", TextView.class);
        target.ivShortMusicVolume = Utils.findRequiredViewAsType(source, R.id.iv_music_volume, "field 'ivShortMusicVolume'", ImageView.class);
        target.mNoticeDragView = Utils.findRequiredViewAsType(source, R.id.drag_notice_view, "field 'mNoticeDragView'", DragView.class);
        target.mTvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_name, "field 'mTvNoticeContent'", TextView.class);
        target.mRvLiveVisitorList = Utils.findRequiredViewAsType(source, R.id.rv_live_visitor_list, "field 'mRvLiveVisitorList'", RecyclerView.class);
        // Seven consecutive clickable bindings start here and run through the microphone button;
        // each keeps its own field in this object so unbind can detach it.
        view = Utils.findRequiredView(source, R.id.txt_live_send_msg, "field 'mTvSendMsg' and method 'onViewClicked'");
        target.mTvSendMsg = Utils.castView(view, R.id.txt_live_send_msg, "field 'mTvSendMsg'", TextView.class);
        sendMsgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBtn_ksong, "field 'mImgBtnKSong' and method 'onViewClicked'");
        target.mImgBtnKSong = Utils.castView(view, R.id.imgBtn_ksong, "field 'mImgBtnKSong'", ImageButton.class);
        kSongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBtn_online_gift, "field 'mImgBtnGift' and method 'onViewClicked'");
        target.mImgBtnGift = Utils.castView(view, R.id.imgBtn_online_gift, "field 'mImgBtnGift'", ImageButton.class);
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBtn_online_close, "field 'mImgBtnClose' and method 'onViewClicked'");
        target.mImgBtnClose = Utils.castView(view, R.id.imgBtn_online_close, "field 'mImgBtnClose'", ImageButton.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBtn_live_more, "field 'mImgBtnLiveMore' and method 'onViewClicked'");
        target.mImgBtnLiveMore = Utils.castView(view, R.id.imgBtn_live_more, "field 'mImgBtnLiveMore'", ImageButton.class);
        liveMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBtn_music, "field 'mImgBtnMusic' and method 'onViewClicked'");
        target.mImgBtnMusic = Utils.castView(view, R.id.imgBtn_music, "field 'mImgBtnMusic'", ImageButton.class);
        musicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgBtn_microphone, "field 'mImgBtnMicrophone' and method 'onViewClicked'");
        target.mImgBtnMicrophone = Utils.castView(view, R.id.imgBtn_microphone, "field 'mImgBtnMicrophone'", ImageButton.class);
        microphoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlLiveTopInfo = Utils.findRequiredViewAsType(source, R.id.rl_live_top_info, "field 'mRlLiveTopInfo'", RelativeLayout.class);
        target.mLlLiveStarlightLevel = Utils.findRequiredViewAsType(source, R.id.ll_live_starlight_level, "field 'mLlLiveStarlightLevel'", LinearLayout.class);
        // Checked as CustomMarqueTextView, so a plain TextView under this id in the layout would
        // fail the cast and throw.
        target.mTvLiveAnchorGlobalRank = Utils.findRequiredViewAsType(source, R.id.tv_live_anchor_global_rank, "field 'mTvLiveAnchorGlobalRank'", CustomMarqueTextView.class);
        target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.sv_dan_mu_ku, "field 'mDanmakuView'", CustomDanmakuView.class);
        target.giftAnimLayout = Utils.findRequiredViewAsType(source, R.id.giftlayout, "field 'giftAnimLayout'", GiftAnimLayout.class);
        target.mFlPreView = Utils.findRequiredView(source, R.id.fl_preview, "field 'mFlPreView'");
        target.mLocalPreview = Utils.findRequiredView(source, R.id.local_preview, "field 'mLocalPreview'");
        // mBeautyTextureView and mLocalTextureView are both TextureView but are read from
        // different ids, so they are two separate surfaces.
        target.mBeautyTextureView = Utils.findRequiredViewAsType(source, R.id.beauty_texture_view, "field 'mBeautyTextureView'", TextureView.class);
        // The anchor avatar is a CircleImageView that is also clickable, so it is both cast to its
        // custom type and given a listener.
        view = Utils.findRequiredView(source, R.id.civ_live_anchor_head, "field 'mCivAnchorHead' and method 'onViewClicked'");
        target.mCivAnchorHead = Utils.castView(view, R.id.civ_live_anchor_head, "field 'mCivAnchorHead'", CircleImageView.class);
        anchorHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_live_anchor_name, "field 'mTvAnchorName'", TextView.class);
        target.mTvStarLightValue = Utils.findRequiredViewAsType(source, R.id.tv_live_starlight_value, "field 'mTvStarLightValue'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_live_relation, "field 'mTvLiveRelation' and method 'onViewClicked'");
        target.mTvLiveRelation = Utils.castView(view, R.id.tv_live_relation, "field 'mTvLiveRelation'", TextView.class);
        liveRelationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvLiveStarLightLevel = Utils.findRequiredViewAsType(source, R.id.tv_live_starlight_level, "field 'mTvLiveStarLightLevel'", TextView.class);
        target.mTvLiveStartLightLevelRent = Utils.findRequiredViewAsType(source, R.id.tv_live_starlight_level_rent, "field 'mTvLiveStartLightLevelRent'", TextView.class);
        // The visitor count text is itself clickable, unlike the visitor list RecyclerView bound
        // earlier, which gets no listener here.
        view = Utils.findRequiredView(source, R.id.txt_live_visitors, "field 'mTvOnlineCount' and method 'onViewClicked'");
        target.mTvOnlineCount = Utils.castView(view, R.id.txt_live_visitors, "field 'mTvOnlineCount'", TextView.class);
        onlineCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvLiveWaterMark = Utils.findRequiredViewAsType(source, R.id.tv_live_anchor_water_mark, "field 'mTvLiveWaterMark'", TextView.class);
        target.mRlDragContainer = Utils.findRequiredView(source, R.id.rl_drag_container, "field 'mRlDragContainer'");
        target.mRlMusicRoot = Utils.findRequiredView(source, R.id.rl_music_control_root, "field 'mRlMusicRoot'");
        view = Utils.findRequiredView(source, R.id.tv_mic_count, "field 'mTvMicCount' and method 'onViewClicked'");
        target.mTvMicCount = Utils.castView(view, R.id.tv_mic_count, "field 'mTvMicCount'", TextView.class);
        micCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLocalViewContainer = Utils.findRequiredView(source, R.id.local_view_container, "field 'mLocalViewContainer'");
        target.mPlayerEndContainer = Utils.findRequiredView(source, R.id.player_end_container, "field 'mPlayerEndContainer'");
        // Only the WebView reference is stored; no client or settings are applied during binding.
        target.mAdvancedWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mAdvancedWebView'", WebView.class);
        target.mWebViewParent = Utils.findRequiredViewAsType(source, R.id.web_view_container, "field 'mWebViewParent'", ConstraintLayout.class);
        target.mRadishCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.radish_circle_progress, "field 'mRadishCircleProgressBar'", RadishCircleProgressBar.class);
        // The input view is both a custom type checked by castView and a click target, so it
        // appears in both the field list and the listener list.
        view = Utils.findRequiredView(source, R.id.ze_go_live_input, "field 'mZeGoLiveInputView' and method 'onViewClicked'");
        target.mZeGoLiveInputView = Utils.castView(view, R.id.ze_go_live_input, "field 'mZeGoLiveInputView'", ZeGoLiveInputView.class);
        liveInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlTouch = Utils.findRequiredViewAsType(source, R.id.ll_touch, "field 'mLlTouch'", LinearLayout.class);
        target.mTxtSwitchDanMuModeTips = Utils.findRequiredViewAsType(source, R.id.txt_switch_danmu_mode_tips, "field 'mTxtSwitchDanMuModeTips'", TextView.class);
        target.mView = Utils.findRequiredView(source, R.id.view_match, "field 'mView'");
        // Last lookup; because bindings run in order, a missing id here only surfaces after every
        // earlier field and listener is already set.
        target.mDanMuContainerBroadcast = Utils.findRequiredViewAsType(source, R.id.danmaku_container_broadcast, "field 'mDanMuContainerBroadcast'", DanMuView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveZeGoChatControlFragment target = this.target;
        // Reading the field into a local first lets the method clear this.target before touching
        // views, so a second call sees null and throws IllegalStateException rather than repeating
        // the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's view fields stops the target from holding the view hierarchy;
        // afterwards any of these fields read from the target yields null rather than a stale
        // view.
        target.mLocalTextureView = null;
        target.mTvLinkMicWait = null;
        target.ivLinkMicClose = null;
        target.ivLinkMicRevertCamera = null;
        target.mInputBottomControl = null;
        target.mRvLiveMsg = null;
        target.mTvChatNewMsg = null;
        target.mFLBottomContainer = null;
        target.mFlRoot = null;
        target.rlLiveTop = null;
        target.canDragArea = null;
        target.deleteDragArea = null;
        target.mTvDeleteArea = null;
        target.mRlLiveChatContainer = null;
        target.mDragView = null;
        target.mTvShortMusicName = null;
        target.ivShortMusicVolume = null;
        target.mNoticeDragView = null;
        target.mTvNoticeContent = null;
        target.mRvLiveVisitorList = null;
        target.mTvSendMsg = null;
        target.mImgBtnKSong = null;
        target.mImgBtnGift = null;
        target.mImgBtnClose = null;
        target.mImgBtnLiveMore = null;
        target.mImgBtnMusic = null;
        target.mImgBtnMicrophone = null;
        target.mRlLiveTopInfo = null;
        target.mLlLiveStarlightLevel = null;
        target.mTvLiveAnchorGlobalRank = null;
        target.mDanmakuView = null;
        target.giftAnimLayout = null;
        target.mFlPreView = null;
        target.mLocalPreview = null;
        target.mBeautyTextureView = null;
        target.mCivAnchorHead = null;
        target.mTvAnchorName = null;
        target.mTvStarLightValue = null;
        target.mTvLiveRelation = null;
        target.mTvLiveStarLightLevel = null;
        target.mTvLiveStartLightLevelRent = null;
        target.mTvOnlineCount = null;
        target.mTvLiveWaterMark = null;
        target.mRlDragContainer = null;
        target.mRlMusicRoot = null;
        target.mTvMicCount = null;
        target.mLocalViewContainer = null;
        target.mPlayerEndContainer = null;
        target.mAdvancedWebView = null;
        target.mWebViewParent = null;
        target.mRadishCircleProgressBar = null;
        target.mZeGoLiveInputView = null;
        target.mLlTouch = null;
        target.mTxtSwitchDanMuModeTips = null;
        target.mView = null;
        target.mDanMuContainerBroadcast = null;

        // Listeners are detached through this object's own references because the target's
        // matching fields are already null; each listener captures target, so leaving it set would
        // keep the target reachable from the views, and each reference is then nulled too.
        linkMicCloseView.setOnClickListener(null);
        linkMicCloseView = null;
        linkMicRevertCameraView.setOnClickListener(null);
        linkMicRevertCameraView = null;
        chatNewMsgView.setOnClickListener(null);
        chatNewMsgView = null;
        sendMsgView.setOnClickListener(null);
        sendMsgView = null;
        kSongView.setOnClickListener(null);
        kSongView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        liveMoreView.setOnClickListener(null);
        liveMoreView = null;
        musicView.setOnClickListener(null);
        musicView = null;
        microphoneView.setOnClickListener(null);
        microphoneView = null;
        anchorHeadView.setOnClickListener(null);
        anchorHeadView = null;
        liveRelationView.setOnClickListener(null);
        liveRelationView = null;
        onlineCountView.setOnClickListener(null);
        onlineCountView = null;
        micCountView.setOnClickListener(null);
        micCountView = null;
        liveInputView.setOnClickListener(null);
        liveInputView = null;
    }
}
