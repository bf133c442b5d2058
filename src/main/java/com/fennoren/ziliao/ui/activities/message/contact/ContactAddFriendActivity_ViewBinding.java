/*
 * Links ContactAddFriendActivity to its layout: it assigns six view fields and gives eleven views
 * a click listener that forwards to onViewClicked, where the activity's switch sorts clicks by id.
 * Every view with a listener is kept here so unbind can detach it. Unbind also nulls the
 * activity's fields and may run only once. The activity may use its fields only after the
 * constructor has finished.
 */
package com.fennoren.ziliao.ui.activities.message.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 添加好友
 */

public class ContactAddFriendActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; null means the bindings were cleared.
   */
  private ContactAddFriendActivity target;

  /**
   * One field per view that gets a listener, kept only so unbind can detach it.
   */
  private View titlebarBackView;
  private View saveView;
  private View imgHeadOneView;
  private View imgHeadTwoView;
  private View imgHeadThreeView;
  private View wxView;
  private View wxCircleView;
  private View qqView;
  private View qqZoneView;
  private View contactView;
  private View viewNowView;

  @UiThread
  public ContactAddFriendActivity_ViewBinding(ContactAddFriendActivity activity) {
    // The decor view is the root, so the title bar and content views are all searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ContactAddFriendActivity_ViewBinding(final ContactAddFriendActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if btn_back is missing. The same view
    // then serves both as the field and as a click source.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'titlebarImgBtnBack' and method 'onViewClicked'");
    target.titlebarImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'titlebarImgBtnBack'", ImageButton.class);
    titlebarBackView = view;
    // The debouncing listener filters rapid repeated clicks, so a double tap does not start a
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title view is only a field and gets no listener, so it is not kept here.
    target.txtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'txtTitleBarSave' and method 'onViewClicked'");
    target.txtTitleBarSave = Utils.castView(view, R.id.tv_right, "field 'txtTitleBarSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each avatar is both a field the activity loads images into and a click source for opening a
    // profile.
    view = Utils.findRequiredView(source, R.id.img_head_one, "field 'imgHeadOne' and method 'onViewClicked'");
    target.imgHeadOne = Utils.castView(view, R.id.img_head_one, "field 'imgHeadOne'", CircleImageView.class);
    imgHeadOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head_two, "field 'imgHeadTwo' and method 'onViewClicked'");
    target.imgHeadTwo = Utils.castView(view, R.id.img_head_two, "field 'imgHeadTwo'", CircleImageView.class);
    imgHeadTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_head_three, "field 'imgHeadThree' and method 'onViewClicked'");
    target.imgHeadThree = Utils.castView(view, R.id.img_head_three, "field 'imgHeadThree'", CircleImageView.class);
    imgHeadThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The share, contact and view-now rows are bound only for clicks; the activity holds no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.rl_add_friend_wx, "method 'onViewClicked'");
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_friend_wx_circle, "method 'onViewClicked'");
    wxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_friend_qq, "method 'onViewClicked'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_friend_qq_zone, "method 'onViewClicked'");
    qqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_friend_contact, "method 'onViewClicked'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view_now clicks reach the activity's switch, which opens the recommend web page.
    view = Utils.findRequiredView(source, R.id.txt_add_friend_view_now, "method 'onViewClicked'");
    viewNowView = view;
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
    ContactAddFriendActivity target = this.target;
    // A second unbind call throws rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's fields so it no longer holds these views after unbinding.
    target.titlebarImgBtnBack = null;
    target.txtTitlebarTitle = null;
    target.txtTitleBarSave = null;
    target.imgHeadOne = null;
    target.imgHeadTwo = null;
    target.imgHeadThree = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    titlebarBackView.setOnClickListener(null);
    titlebarBackView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    imgHeadOneView.setOnClickListener(null);
    imgHeadOneView = null;
    imgHeadTwoView.setOnClickListener(null);
    imgHeadTwoView = null;
    imgHeadThreeView.setOnClickListener(null);
    imgHeadThreeView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    wxCircleView.setOnClickListener(null);
    wxCircleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qqZoneView.setOnClickListener(null);
    qqZoneView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    viewNowView.setOnClickListener(null);
    viewNowView = null;
  }
}
