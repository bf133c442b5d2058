/*
 * Connects a RightSlidingFragment to its inflated layout. The constructor finds each required id
 * in source, assigns the tvEarn and mViewStatusBar fields, keeps a reference to every clickable
 * view, and attaches a debouncing listener that forwards the click to onViewClicked. unbind undoes
 * this: it clears the fragment's fields, detaches every listener and drops the view references. A
 * second unbind call throws.
 */
package com.fennoren.ziliao.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class RightSlidingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards marks the bindings as cleared.
   */
  private RightSlidingFragment target;

  /**
   * These view references exist so that unbind can detach the listeners it attached here.
   */
  private View earnView;

  private View editAvatarView;

  private View editInformationView;

  private View editGalleryView;

  private View myWalletView;

  private View passView;

  private View levelView;

  private View recommendView;

  private View suggestView;

  private View settingView;

  private View reportView;

  private View contactView;

  @UiThread
  public RightSlidingFragment_ViewBinding(final RightSlidingFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that need this id, and it is used in the
    // error raised when the layout lacks the view.
    view = Utils.findRequiredView(source, R.id.tvEarn, "field 'tvEarn' and method 'onViewClicked'");
    // Checks that the found view is a TextView before storing it in the fragment field.
    target.tvEarn = Utils.castView(view, R.id.tvEarn, "field 'tvEarn'", TextView.class);
    earnView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being dispatched. Every entry forwards to the same onViewClicked, which tells entries apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The status bar view is only assigned to a field and gets no click handling.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    // The view variable is reused for each id. From here on, only click methods are bound, with no
    // fields.
    view = Utils.findRequiredView(source, R.id.tvEditAvatar, "method 'onViewClicked'");
    editAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEditInformation, "method 'onViewClicked'");
    editInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEditGallery, "method 'onViewClicked'");
    editGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMyWallet, "method 'onViewClicked'");
    myWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPass, "method 'onViewClicked'");
    passView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLevel, "method 'onViewClicked'");
    levelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecommend, "method 'onViewClicked'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSuggest, "method 'onViewClicked'");
    suggestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvReport, "method 'onViewClicked'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContact, "method 'onViewClicked'");
    contactView = view;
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
    RightSlidingFragment target = this.target;
    // Makes a repeated unbind fail loudly instead of clearing already-null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so any later call hits the guard above.
    this.target = null;

    target.tvEarn = null;
    target.mViewStatusBar = null;

    // Each anonymous listener holds the fragment. Removing them stops the views from keeping the
    // fragment reachable after unbind.
    earnView.setOnClickListener(null);
    earnView = null;
    editAvatarView.setOnClickListener(null);
    editAvatarView = null;
    editInformationView.setOnClickListener(null);
    editInformationView = null;
    editGalleryView.setOnClickListener(null);
    editGalleryView = null;
    myWalletView.setOnClickListener(null);
    myWalletView = null;
    passView.setOnClickListener(null);
    passView = null;
    levelView.setOnClickListener(null);
    levelView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
    suggestView.setOnClickListener(null);
    suggestView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    contactView.setOnClickListener(null);
    contactView = null;
  }
}
