/*
 * Binds the views of a personal home page layout to fields of a PersonalHomePagerParentFragment
 * and routes clicks on fourteen of those views to the fragment's single onViewClicked handler. The
 * constructor looks each view up by ID in the given root view, checks its type, and stores it on
 * the fragment. For every view that gets a click listener, it also keeps the view in a field of
 * this class. unbind later uses that list to detach the listeners and clears every fragment field,
 * so the constructor must run first and unbind only once.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.banner.MZBannerView;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.VpSwipeRefreshLayout;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Each instance serves exactly one fragment and one inflated view tree. A new binding is needed
 * whenever the layout is inflated again.
 */
public class PersonalHomePagerParentFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound-state flag: it is non-null from construction until unbind, and unbind
   * relies on that to reject a second call.
   */
  private PersonalHomePagerParentFragment target;

  /**
   * These fields hold every view that received a click listener, so unbind can remove the
   * listeners. For ll_msg_chat and txt_mine_to_login, they are the only references kept, since the
   * fragment has no field for them.
   */
  private View videoLiveTimeView;
  private View levelIconView;
  private View voiceTagView;
  private View praiseView;
  private View backView;
  private View sendGiftView;
  private View cancelBlackView;
  private View editDataView;
  private View audioChatView;
  private View videoChatView;
  private View addFollowView;
  private View moreView;
  private View msgChatView;
  private View loginView;

  /**
   * Every ID looked up here must exist under source with a compatible type, or construction fails
   * part-way. Fields assigned before the failing lookup stay set on the fragment.
   */
  @UiThread
  public PersonalHomePagerParentFragment_ViewBinding(final PersonalHomePagerParentFragment target,
      View source) {
    this.target = target;

    // Scratch variable reused for each clickable view, because those need the raw View both for
    // the field cast and for attaching the listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the ID is absent or the view is not
    // the requested class. The quoted text only names the field in that error message.
    target.mTvDayOfWeek = Utils.findRequiredViewAsType(source, R.id.tv_day_of_week, "field 'mTvDayOfWeek'", TextView.class);
    target.mIvEditTime = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEditTime'", ImageView.class);
    // Clickable views are found and cast in two steps so the same reference serves as the field
    // value, the stored listener handle and the listener owner. The description names both the
    // field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.ll_video_live_time, "field 'mLlVideoLiveTime' and method 'onViewClicked'");
    target.mLlVideoLiveTime = Utils.castView(view, R.id.ll_video_live_time, "field 'mLlVideoLiveTime'", RelativeLayout.class);
    videoLiveTimeView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks and calls doClick only for
    // accepted ones. The anonymous listener captures the final target, which is why unbind must
    // detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards itself, so onViewClicked has to tell sources apart from
        // the View it receives, for example by its ID.
        target.onViewClicked(v);
      }
    });
    // The lookups below are independent of each other, so their order only decides which missing
    // view is reported first.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefreshLayout'", VpSwipeRefreshLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.mIvJoinLiving = Utils.findRequiredViewAsType(source, R.id.iv_join_living, "field 'mIvJoinLiving'", ImageView.class);
    target.mLlJoinLivingContainer = Utils.findRequiredViewAsType(source, R.id.ll_join_living_container, "field 'mLlJoinLivingContainer'", LinearLayout.class);
    // The album banner gets no listener here; any interaction with it is left to the fragment.
    target.bannerPersonalAlbum = Utils.findRequiredViewAsType(source, R.id.banner_personal_album, "field 'bannerPersonalAlbum'", MZBannerView.class);
    target.txtPersonalNickname = Utils.findRequiredViewAsType(source, R.id.txt_personal_nickname, "field 'txtPersonalNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_level_icon, "field 'ivLevelIcon' and method 'onViewClicked'");
    target.ivLevelIcon = Utils.castView(view, R.id.iv_level_icon, "field 'ivLevelIcon'", ImageView.class);
    levelIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtPersonalAge = Utils.findRequiredViewAsType(source, R.id.txt_personal_age, "field 'txtPersonalAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_personal_voice_tag, "field 'txtPersonalVoiceTag' and method 'onViewClicked'");
    target.txtPersonalVoiceTag = Utils.castView(view, R.id.txt_personal_voice_tag, "field 'txtPersonalVoiceTag'", TextView.class);
    voiceTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_personal_praise, "field 'txtPersonalPraise' and method 'onViewClicked'");
    target.txtPersonalPraise = Utils.castView(view, R.id.txt_personal_praise, "field 'txtPersonalPraise'", TextView.class);
    praiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtPersonalFollow = Utils.findRequiredViewAsType(source, R.id.txt_personal_follow, "field 'txtPersonalFollow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgPersnalFollowIcon = Utils.findRequiredViewAsType(source, R.id.img_personal_follow_icon, "field 'imgPersnalFollowIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_to_send_gift, "field 'txtToSendGift' and method 'onViewClicked'");
    // The type check is against ImageView, so the layout view with this ID must be an ImageView or
    // a subclass of it, or castView throws.
    target.txtToSendGift = Utils.castView(view, R.id.txt_to_send_gift, "field 'txtToSendGift'", ImageView.class);
    sendGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlSendGift = Utils.findRequiredViewAsType(source, R.id.rl_send_gift, "field 'rlSendGift'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_cancel_black, "field 'txtCancelBlack' and method 'onViewClicked'");
    target.txtCancelBlack = Utils.castView(view, R.id.txt_cancel_black, "field 'txtCancelBlack'", TextView.class);
    cancelBlackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_edit_data, "field 'flEditData' and method 'onViewClicked'");
    target.flEditData = Utils.castView(view, R.id.fl_edit_data, "field 'flEditData'", FrameLayout.class);
    editDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtAudioChatLabel = Utils.findRequiredViewAsType(source, R.id.txt_audio_chat_label, "field 'txtAudioChatLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_audio_chat, "field 'llAudioChat' and method 'onViewClicked'");
    target.llAudioChat = Utils.castView(view, R.id.ll_audio_chat, "field 'llAudioChat'", LinearLayout.class);
    audioChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtVideoChatLabel = Utils.findRequiredViewAsType(source, R.id.txt_video_chat_label, "field 'txtVideoChatLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_video_chat, "field 'llVideoChat' and method 'onViewClicked'");
    target.llVideoChat = Utils.castView(view, R.id.ll_video_chat, "field 'llVideoChat'", LinearLayout.class);
    videoChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here to the next clickable view, only fields are filled; none of these views are
    // tracked for listener removal.
    target.llHomePagerBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_home_pager_bottom_bar, "field 'llHomePagerBottomBar'", LinearLayout.class);
    target.flAboveRoot = Utils.findRequiredViewAsType(source, R.id.fl_personal_above_root, "field 'flAboveRoot'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabHomePager = Utils.findRequiredViewAsType(source, R.id.tab_home_pager, "field 'tabHomePager'", SlidingTabLayout.class);
    target.flActivity = Utils.findRequiredViewAsType(source, R.id.fl_activity, "field 'flActivity'", FrameLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mRightButton'", ImageButton.class);
    target.llPersonalMoto = Utils.findRequiredViewAsType(source, R.id.ll_personal_moto, "field 'llPersonalMoto'", LinearLayout.class);
    target.txtPersonalMotto = Utils.findRequiredViewAsType(source, R.id.txt_personal_moto, "field 'txtPersonalMotto'", TextView.class);
    // findRequiredView without a class returns a plain View, so no type check happens and any
    // widget kind may sit at this ID.
    target.viewGrayBg = Utils.findRequiredView(source, R.id.view_gray_bg, "field 'viewGrayBg'");
    target.txtCertifyTag = Utils.findRequiredViewAsType(source, R.id.txt_personal_certify_tag, "field 'txtCertifyTag'", TextView.class);
    target.wordDivider = Utils.findRequiredView(source, R.id.view_word_divider, "field 'wordDivider'");
    target.videoDivider = Utils.findRequiredView(source, R.id.view_video_divider, "field 'videoDivider'");
    // Same find, cast, store and listen sequence as the earlier clickable views; addFollowView
    // keeps the handle for unbind.
    view = Utils.findRequiredView(source, R.id.ll_personal_add_follow, "field 'llPersonalAddFollow' and method 'onViewClicked'");
    target.llPersonalAddFollow = Utils.castView(view, R.id.ll_personal_add_follow, "field 'llPersonalAddFollow'", LinearLayout.class);
    addFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtVideoPrice = Utils.findRequiredViewAsType(source, R.id.txt_video_price, "field 'txtVideoPrice'", TextView.class);
    target.txtAudioPrice = Utils.findRequiredViewAsType(source, R.id.txt_audio_price, "field 'txtAudioPrice'", TextView.class);
    target.rlPriceInfo = Utils.findRequiredViewAsType(source, R.id.rl_feed_price_info, "field 'rlPriceInfo'", RelativeLayout.class);
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider_male, "field 'viewDivider'");
    target.llMineNotLogin = Utils.findRequiredViewAsType(source, R.id.ll_mine_not_login, "field 'llMineNotLogin'", LinearLayout.class);
    target.txtPersonalCertify = Utils.findRequiredViewAsType(source, R.id.tv_personal_certify, "field 'txtPersonalCertify'", TextView.class);
    // The ID here is written in camel case, so the layout must declare it with exactly that name.
    view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tvMore, "field 'tvMore'", TextView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click listener is bound here, so the fragment never holds this view. msgChatView is
    // the sole reference that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.ll_msg_chat, "method 'onViewClicked'");
    msgChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Same listener-only binding as above; the login prompt view is reachable afterwards only
    // through loginView.
    view = Utils.findRequiredView(source, R.id.txt_mine_to_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so this.target can be cleared right away while the fragment's fields
    // are still reachable for nulling.
    PersonalHomePagerParentFragment target = this.target;
    // A second call finds target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the remaining work means a later failure in this method still
    // leaves the binding marked as unbound.
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree. Code in the
    // fragment that reads these fields after unbind sees null and must check for it.
    target.mTvDayOfWeek = null;
    target.mIvEditTime = null;
    target.mLlVideoLiveTime = null;
    target.mSwipeRefreshLayout = null;
    target.mAppBarLayout = null;
    target.btnBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.mIvJoinLiving = null;
    target.mLlJoinLivingContainer = null;
    target.bannerPersonalAlbum = null;
    target.txtPersonalNickname = null;
    target.ivLevelIcon = null;
    target.txtPersonalAge = null;
    target.txtPersonalVoiceTag = null;
    target.txtPersonalPraise = null;
    target.txtPersonalFollow = null;
    target.ivBack = null;
    target.imgPersnalFollowIcon = null;
    target.txtToSendGift = null;
    target.rlSendGift = null;
    target.txtCancelBlack = null;
    target.flEditData = null;
    target.txtAudioChatLabel = null;
    target.llAudioChat = null;
    target.txtVideoChatLabel = null;
    target.llVideoChat = null;
    target.llHomePagerBottomBar = null;
    target.flAboveRoot = null;
    target.viewPager = null;
    target.toolbar = null;
    target.tabHomePager = null;
    target.flActivity = null;
    target.emptyLayout = null;
    target.mRightButton = null;
    target.llPersonalMoto = null;
    target.txtPersonalMotto = null;
    target.viewGrayBg = null;
    target.txtCertifyTag = null;
    target.wordDivider = null;
    target.videoDivider = null;
    target.llPersonalAddFollow = null;
    target.txtVideoPrice = null;
    target.txtAudioPrice = null;
    target.rlPriceInfo = null;
    target.viewDivider = null;
    target.llMineNotLogin = null;
    target.txtPersonalCertify = null;
    target.tvMore = null;

    // Each tracked view is non-null here, because the constructor either assigned all fourteen or
    // threw before this object could be used. Removing the listener breaks the path from the view
    // back to the fragment through the captured target.
    videoLiveTimeView.setOnClickListener(null);
    videoLiveTimeView = null;
    levelIconView.setOnClickListener(null);
    levelIconView = null;
    voiceTagView.setOnClickListener(null);
    voiceTagView = null;
    praiseView.setOnClickListener(null);
    praiseView = null;
    backView.setOnClickListener(null);
    backView = null;
    sendGiftView.setOnClickListener(null);
    sendGiftView = null;
    cancelBlackView.setOnClickListener(null);
    cancelBlackView = null;
    editDataView.setOnClickListener(null);
    editDataView = null;
    audioChatView.setOnClickListener(null);
    audioChatView = null;
    videoChatView.setOnClickListener(null);
    videoChatView = null;
    addFollowView.setOnClickListener(null);
    addFollowView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    // Views without a fragment field are handled the same way; after this their references exist
    // nowhere in the binding.
    msgChatView.setOnClickListener(null);
    msgChatView = null;
    // After the last listener is removed, no object created by the constructor still points at the
    // fragment.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
