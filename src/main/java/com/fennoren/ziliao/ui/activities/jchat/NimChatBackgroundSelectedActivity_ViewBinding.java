/*
 * Wires the background-selection activity's views and click handlers from a root view, and unbind
 * undoes that. The constructor looks up each required view by id and keeps the back and submit
 * views so their listeners can be removed later. It routes their clicks to onViewClicked and
 * confirm.
 */
package com.fennoren.ziliao.ui.activities.jchat;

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

public class NimChatBackgroundSelectedActivity_ViewBinding implements Unbinder {
  private NimChatBackgroundSelectedActivity target;

  private View viewBtnBack;

  private View viewTvRight;

  @UiThread
  public NimChatBackgroundSelectedActivity_ViewBinding(NimChatBackgroundSelectedActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NimChatBackgroundSelectedActivity_ViewBinding(final NimChatBackgroundSelectedActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvChatBackground = Utils.findRequiredViewAsType(source, R.id.rv_chat_background, "field 'rvChatBackground'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops a second click that comes right after the first, so a double
    // tap does not run finish or confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'confirm'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NimChatBackgroundSelectedActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChatBackground = null;
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;

    // Removing the listeners drops their references to the activity, which they hold through the
    // target captured in the constructor.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
