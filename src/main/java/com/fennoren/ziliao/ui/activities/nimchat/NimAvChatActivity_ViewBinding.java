/*
 * Connects NimAvChatActivity's view fields to views looked up by id under a root view, and gives
 * five of those views debounced click handlers that all forward to target.setClickListener. The
 * constructor fills the activity's fields; unbind later nulls those same fields and detaches the
 * listeners. Optional lookups leave a field null when the id is absent from the layout, while
 * required lookups throw with the quoted field description in the message. The five View fields
 * exist only so unbind can reach the views that received listeners. Construct once after the
 * layout is in place, and unbind once: a second unbind throws.
 */
package com.fennoren.ziliao.ui.activities.nimchat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CustomEditText;
import com.fennoren.ziliao.ui.widgets.MaxHeightListView;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.opensource.svgaplayer.SVGAImageView;

public class NimAvChatActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/cleared flag: it is non-null from construction until unbind sets it to
   * null.
   */
  private NimAvChatActivity target;

  /**
   * This field and the four below keep each view that got a click listener, whether or not it is
   * also assigned to an activity field, so unbind can remove the listener.
   */
  private View viewKeyboard;

  private View viewRecharge;

  private View viewSendInfo;

  private View viewBeauty;

  private View viewReport;

  @UiThread
  public NimAvChatActivity_ViewBinding(NimAvChatActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view; otherwise every required lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NimAvChatActivity_ViewBinding(final NimAvChatActivity target, View source) {
    this.target = target;

    View view;
    // Optional lookup: if img_root_request_bg is not in the inflated layout, mImgRequestBg stays
    // null, so activity code must null-check it and the other optional fields.
    target.mImgRequestBg = Utils.findOptionalViewAsType(source, R.id.img_root_request_bg, "field 'mImgRequestBg'", ImageView.class);
    // Required lookup: a missing avchat_voice_mute view fails construction, with the field
    // description in the error, instead of leaving a null field.
    target.mCbRemoteVoice = Utils.findRequiredViewAsType(source, R.id.avchat_voice_mute, "field 'mCbRemoteVoice'", CheckBox.class);
    target.mRlayoutVideoChat = Utils.findOptionalViewAsType(source, R.id.rlayout_video_accept_chat, "field 'mRlayoutVideoChat'", RelativeLayout.class);
    target.mCEditTxtMsg = Utils.findOptionalViewAsType(source, R.id.c_edit_txt_msg, "field 'mCEditTxtMsg'", CustomEditText.class);
    target.mTxtTopicTitleLaunch = Utils.findOptionalViewAsType(source, R.id.txt_connect_tips, "field 'mTxtTopicTitleLaunch'", TextView.class);
    target.mRlSurfaceBottomBar = Utils.findOptionalViewAsType(source, R.id.rl_surface_bottom_bar_btn, "field 'mRlSurfaceBottomBar'", LinearLayout.class);
    target.mImgBtnClose = Utils.findOptionalViewAsType(source, R.id.imgBtn_online_close, "field 'mImgBtnClose'", ImageButton.class);
    target.mImgOnlinePortrait = Utils.findOptionalViewAsType(source, R.id.img_online_portrait, "field 'mImgOnlinePortrait'", ImageView.class);
    target.rlVideoTopicInfo = Utils.findRequiredViewAsType(source, R.id.fl_video_topic_info, "field 'rlVideoTopicInfo'", RelativeLayout.class);
    target.mRlAcceptVideoInfo = Utils.findOptionalViewAsType(source, R.id.rl_accept_video_info, "field 'mRlAcceptVideoInfo'", RelativeLayout.class);
    target.mRlRequestVideoInfo = Utils.findOptionalViewAsType(source, R.id.rl_request_video_info, "field 'mRlRequestVideoInfo'", RelativeLayout.class);
    target.mRlVideoHelper = Utils.findOptionalViewAsType(source, R.id.rl_video_helper, "field 'mRlVideoHelper'", RelativeLayout.class);
    // The view is found once and cast in a separate step, so the same instance ends up in the
    // activity field, in viewKeyboard for unbinding, and as the listener host.
    view = Utils.findRequiredView(source, R.id.imgBtn_online_keyboard, "field 'imgBtnKeyBoard' and method 'setClickListener'");
    target.imgBtnKeyBoard = Utils.castView(view, R.id.imgBtn_online_keyboard, "field 'imgBtnKeyBoard'", TextView.class);
    viewKeyboard = view;
    // Debounced: a click that arrives before the debounce resets is dropped, so a rapid double tap
    // reaches setClickListener once; the handler passes the clicked view so the activity can tell
    // the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    target.llBottomControl = Utils.findRequiredViewAsType(source, R.id.ll_bottom_control, "field 'llBottomControl'", LinearLayout.class);
    // touchZone is kept as a plain View, so no cast step is needed.
    target.touchZone = Utils.findRequiredView(source, R.id.touch_zone, "field 'touchZone'");
    target.lvChat = Utils.findRequiredViewAsType(source, R.id.lv_video_chat_request, "field 'lvChat'", MaxHeightListView.class);
    target.mCbVideoMute = Utils.findRequiredViewAsType(source, R.id.imgBtn_open_local_video, "field 'mCbVideoMute'", TextView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.imgBtn_online_gift, "field 'imgGift'", ImageButton.class);
    target.simpleMarqueeView = Utils.findRequiredViewAsType(source, R.id.simpleMarqueeView, "field 'simpleMarqueeView'", SimpleMarqueeView.class);
    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svg_img, "field 'svgaImageView'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.imgBtn_avchat_recharge, "field 'imgBtnRecharge' and method 'setClickListener'");
    target.imgBtnRecharge = Utils.castView(view, R.id.imgBtn_avchat_recharge, "field 'imgBtnRecharge'", ImageButton.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    target.mPopupParentView = Utils.findRequiredView(source, R.id.view_popup, "field 'mPopupParentView'");
    // Bound for its click only: no activity field receives this view, and viewSendInfo is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.txt_btn_send_info, "method 'setClickListener'");
    viewSendInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtn_beauty, "method 'setClickListener'");
    viewBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_video_report, "method 'setClickListener'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NimAvChatActivity target = this.target;
    // Calling unbind a second time fails here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so an exception in the steps below still leaves the
    // binding marked as cleared.
    this.target = null;

    target.mImgRequestBg = null;
    target.mCbRemoteVoice = null;
    target.mRlayoutVideoChat = null;
    target.mCEditTxtMsg = null;
    target.mTxtTopicTitleLaunch = null;
    target.mRlSurfaceBottomBar = null;
    target.mImgBtnClose = null;
    target.mImgOnlinePortrait = null;
    target.rlVideoTopicInfo = null;
    target.mRlAcceptVideoInfo = null;
    target.mRlRequestVideoInfo = null;
    target.mRlVideoHelper = null;
    target.imgBtnKeyBoard = null;
    target.llBottomControl = null;
    target.touchZone = null;
    target.lvChat = null;
    target.mCbVideoMute = null;
    target.imgGift = null;
    target.simpleMarqueeView = null;
    target.svgaImageView = null;
    target.imgBtnRecharge = null;
    target.mPopupParentView = null;

    // The listeners capture the activity, so leaving them attached would let these views keep the
    // activity reachable after unbind.
    viewKeyboard.setOnClickListener(null);
    viewKeyboard = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewSendInfo.setOnClickListener(null);
    viewSendInfo = null;
    viewBeauty.setOnClickListener(null);
    viewBeauty = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
