/*
 * Connects GiftShowListActivity's annotated fields to views in its layout and routes the back
 * button to its onClick. The constructor looks views up by id, so it must run after the content
 * view is set; unbind releases the references again.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class GiftShowListActivity_ViewBinding implements Unbinder {
  private GiftShowListActivity target;

  private View viewBtnBack;

  @UiThread
  public GiftShowListActivity_ViewBinding(GiftShowListActivity target) {
    // Without an explicit root, views are searched for under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftShowListActivity_ViewBinding(final GiftShowListActivity target, View source) {
    this.target = target;

    View view;
    // The back button view is kept in viewBtnBack so unbind can remove its listener; the
    // debouncing listener drops rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mTitlebarImgBtnBack' and method 'onClick'");
    target.mTitlebarImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'mTitlebarImgBtnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mTxtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitlebarTitle'", TextView.class);
    target.mGiftGv = Utils.findRequiredViewAsType(source, R.id.gift_gv, "field 'mGiftGv'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftShowListActivity target = this.target;
    // A second unbind throws, because target is nulled first to mark the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebarImgBtnBack = null;
    target.mTxtTitlebarTitle = null;
    target.mGiftGv = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
