/*
 * Looks up LocalMusicActivity's list, title, back button, confirm button and empty layout, and
 * routes both buttons to the activity's onViewClicked; unbind reverses it. Every lookup is
 * required, so the layout must contain each id, and the constructor must run after the layout is
 * set. unbind may run only once. Afterwards the activity's bound fields are null, which is why
 * showMusicList checks emptyLayout.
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
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class LocalMusicActivity_ViewBinding implements Unbinder {
  private LocalMusicActivity target;

  private View backButtonView;

  private View saveButtonView;

  @UiThread
  public LocalMusicActivity_ViewBinding(LocalMusicActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole content view set by
    // initContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalMusicActivity_ViewBinding(final LocalMusicActivity target, View source) {
    this.target = target;

    target.rvMusicList = Utils.findRequiredViewAsType(source, R.id.rv_local_music_list, "field 'rvMusicList'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBtnBack' and method 'onViewClicked'");
    target.imgBtnBack = Utils.castView(view, R.id.btn_back, "field 'imgBtnBack'", ImageButton.class);
    backButtonView = view;
    // Both buttons share onViewClicked, which switches on the view id; the debouncing listener
    // ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'txtConfirm' and method 'onViewClicked'");
    target.txtConfirm = Utils.castView(view, R.id.tv_right, "field 'txtConfirm'", TextView.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound like the others and cleared in unbind, so code reaching it afterwards must check for
    // null.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalMusicActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMusicList = null;
    target.txtTitle = null;
    target.imgBtnBack = null;
    target.txtConfirm = null;
    target.emptyLayout = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbinding.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
