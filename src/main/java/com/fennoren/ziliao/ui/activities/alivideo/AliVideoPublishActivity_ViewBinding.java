/*
 * Connects the video-publishing screen's views to fields of an AliVideoPublishActivity and sends
 * taps on eleven views to its one onViewClicked(View) handler. Those views are the back and right
 * title-bar items, the preview, friend, location, editor bar, three radio buttons, topic and
 * recommend-award views. The constructor looks up every id under a root view, casts and stores
 * most of them in activity fields, and keeps each clickable view privately. unbind() nulls the
 * activity fields and detaches those listeners, so construction comes first and unbind() may run
 * only once.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.SwitchButton;
import com.shuyu.textutillib.RichEditText;

public class AliVideoPublishActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind(), which treats null as meaning the bindings are already
   * cleared.
   */
  private AliVideoPublishActivity target;

  /**
   * These eleven fields hold one view each that received a click listener, kept so unbind() can
   * detach it. The topic and recommend-award views are held only here, not on the activity.
   */
  private View viewBack;

  private View viewRight;

  private View viewPreview;

  private View viewFriend;

  private View viewLocation;

  private View viewEditorBottom;

  private View viewPublicRadio;

  private View viewNowRadio;

  private View viewPrivateRadio;

  private View viewTopic;

  private View viewRecommendAward;

  @UiThread
  public AliVideoPublishActivity_ViewBinding(AliVideoPublishActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must already be inside it
    // or the first missing one throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliVideoPublishActivity_ViewBinding(final AliVideoPublishActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description if btn_back is
    // absent, and castView throws likewise if the view is not an ImageButton. Because assignments
    // run in order, a failure part-way leaves the earlier activity fields bound and returns no
    // binding.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'titlebarImgBtnBack' and method 'onViewClicked'");
    target.titlebarImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'titlebarImgBtnBack'", ImageButton.class);
    viewBack = view;
    // Every listener forwards the tapped view to the same onViewClicked, so the handler must
    // branch on that view or its id. The debouncing base class drops a tap that arrives while a
    // re-enable posted by any such listener is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'txtTitlebarSelect' and method 'onViewClicked'");
    target.txtTitlebarSelect = Utils.castView(view, R.id.tv_right, "field 'txtTitlebarSelect'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ali_publish_preview, "field 'imgAliPublishPreview' and method 'onViewClicked'");
    target.imgAliPublishPreview = Utils.castView(view, R.id.img_ali_publish_preview, "field 'imgAliPublishPreview'", ImageView.class);
    viewPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RichEditText and the word-count TextView are only looked up and cast here; this class
    // attaches no listener to them.
    target.editAliPublish = Utils.findRequiredViewAsType(source, R.id.edit_ali_publish, "field 'editAliPublish'", RichEditText.class);
    target.txtAliEditorWordAmount = Utils.findRequiredViewAsType(source, R.id.txt_ali_editor_word_amount, "field 'txtAliEditorWordAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_ali_publish_friend, "field 'txtAliPublishFriend' and method 'onViewClicked'");
    target.txtAliPublishFriend = Utils.castView(view, R.id.txt_ali_publish_friend, "field 'txtAliPublishFriend'", TextView.class);
    viewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ali_publish_location, "field 'txtAliPublishLocation' and method 'onViewClicked'");
    target.txtAliPublishLocation = Utils.castView(view, R.id.txt_ali_publish_location, "field 'txtAliPublishLocation'", TextView.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_publish_editor_bottom, "field 'llAliPublishEditorBottom' and method 'onViewClicked'");
    target.llAliPublishEditorBottom = Utils.castView(view, R.id.ll_ali_publish_editor_bottom, "field 'llAliPublishEditorBottom'", LinearLayout.class);
    viewEditorBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view under the id ll is bound as a RelativeLayout, so a layout change to another type
    // fails this cast when binding rather than later at first use.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", RelativeLayout.class);
    target.txtAliPublishVisibleType = Utils.findRequiredViewAsType(source, R.id.txt_ali_publish_visible_type, "field 'txtAliPublishVisibleType'", TextView.class);
    // The three radio buttons each get their own listener calling the same handler, so which one
    // was tapped is known only from the View argument.
    view = Utils.findRequiredView(source, R.id.rb_ali_publish_public, "field 'rbAliPublishPublic' and method 'onViewClicked'");
    target.rbAliPublishPublic = Utils.castView(view, R.id.rb_ali_publish_public, "field 'rbAliPublishPublic'", RadioButton.class);
    viewPublicRadio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_ali_publish_now, "field 'rbAliPublishNow' and method 'onViewClicked'");
    target.rbAliPublishNow = Utils.castView(view, R.id.rb_ali_publish_now, "field 'rbAliPublishNow'", RadioButton.class);
    viewNowRadio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_ali_publish_private, "field 'rbAliPublishPrivate' and method 'onViewClicked'");
    target.rbAliPublishPrivate = Utils.castView(view, R.id.rb_ali_publish_private, "field 'rbAliPublishPrivate'", RadioButton.class);
    viewPrivateRadio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The share list, music row, music name and SwitchButton are field-only bindings: this class
    // attaches no click listener to any of them.
    target.rvAliPublishShare = Utils.findRequiredViewAsType(source, R.id.rv_ali_publish_share, "field 'rvAliPublishShare'", RecyclerView.class);
    target.rlActionPublicMusic = Utils.findRequiredViewAsType(source, R.id.rl_action_public_music, "field 'rlActionPublicMusic'", RelativeLayout.class);
    target.txtMusicName = Utils.findRequiredViewAsType(source, R.id.txt_ali_publish_music, "field 'txtMusicName'", TextView.class);
    target.sbMusic = Utils.findRequiredViewAsType(source, R.id.switch_video_public_music, "field 'sbMusic'", SwitchButton.class);
    // The topic and recommend-award views are bound only for clicks, and the handler reaches them
    // solely through its View argument.
    view = Utils.findRequiredView(source, R.id.txt_ali_publish_topic, "method 'onViewClicked'");
    viewTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_recommend_award, "method 'onViewClicked'");
    viewRecommendAward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AliVideoPublishActivity target = this.target;
    // A second unbind() throws here before any field changes, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eighteen activity view fields are nulled here, and the activity must not use them after
    // this point.
    target.titlebarImgBtnBack = null;
    target.txtTitlebarTitle = null;
    target.txtTitlebarSelect = null;
    target.imgAliPublishPreview = null;
    target.editAliPublish = null;
    target.txtAliEditorWordAmount = null;
    target.txtAliPublishFriend = null;
    target.txtAliPublishLocation = null;
    target.llAliPublishEditorBottom = null;
    target.ll = null;
    target.txtAliPublishVisibleType = null;
    target.rbAliPublishPublic = null;
    target.rbAliPublishNow = null;
    target.rbAliPublishPrivate = null;
    target.rvAliPublishShare = null;
    target.rlActionPublicMusic = null;
    target.txtMusicName = null;
    target.sbMusic = null;

    // Removing each listener stops later taps from reaching onViewClicked on the unbound activity.
    // Each reference is then nulled so this object no longer holds the views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewPreview.setOnClickListener(null);
    viewPreview = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewEditorBottom.setOnClickListener(null);
    viewEditorBottom = null;
    viewPublicRadio.setOnClickListener(null);
    viewPublicRadio = null;
    viewNowRadio.setOnClickListener(null);
    viewNowRadio = null;
    viewPrivateRadio.setOnClickListener(null);
    viewPrivateRadio = null;
    viewTopic.setOnClickListener(null);
    viewTopic = null;
    viewRecommendAward.setOnClickListener(null);
    viewRecommendAward = null;
  }
}
