/*
 * Looks up LocalLrcFileActivity's list, title, back and confirm views and wires the two buttons to
 * the activity's onViewClicked; unbind undoes all of it. Every lookup is required and fails if its
 * id is absent, so this must run after the layout is set. unbind may run only once; it clears the
 * activity's fields and both click listeners.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LocalLrcFileActivity_ViewBinding implements Unbinder {
  private LocalLrcFileActivity target;

  private View backButtonView;

  private View saveButtonView;

  @UiThread
  public LocalLrcFileActivity_ViewBinding(LocalLrcFileActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole content view set by
    // initContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalLrcFileActivity_ViewBinding(final LocalLrcFileActivity target, View source) {
    this.target = target;

    target.rvLrcList = Utils.findRequiredViewAsType(source, R.id.rv_local_lrc_list, "field 'rvLrcList'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'imgBtnBack' and method 'onViewClicked'");
    target.imgBtnBack = Utils.castView(view, R.id.titlebar_imgBtn_back, "field 'imgBtnBack'", ImageButton.class);
    backButtonView = view;
    // Both buttons share onViewClicked, which tells them apart by view id; the debouncing listener
    // ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_titlebar_save, "field 'txtConfirm' and method 'onViewClicked'");
    target.txtConfirm = Utils.castView(view, R.id.txt_titlebar_save, "field 'txtConfirm'", TextView.class);
    saveButtonView = view;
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
    LocalLrcFileActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLrcList = null;
    target.txtTitle = null;
    target.imgBtnBack = null;
    target.txtConfirm = null;

    // Removing the listeners stops the views from keeping the activity reachable through them
    // after unbinding.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
