/*
 * Links EditSelfStep1Fragment's annotated view fields to views in its layout. It sends clicks from
 * the back button and the two option views to onViewClicked through debouncing listeners. A
 * missing id or a wrong view type throws during construction. unbind nulls the fields, detaches
 * the listeners and can run only once.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class EditSelfStep1Fragment_ViewBinding implements Unbinder {
  private EditSelfStep1Fragment target;

  private View tvFillAllInfoView;

  private View tvOnlyFillProfileView;

  private View btnBackView;

  @UiThread
  public EditSelfStep1Fragment_ViewBinding(final EditSelfStep1Fragment target, View source) {
    this.target = target;

    View view;
    target.txtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitlebarTitle'", TextView.class);
    // A single lookup serves both the field and the click listener; castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_fill_all_info, "field 'mTvFillAllInfo' and method 'onViewClicked'");
    target.mTvFillAllInfo = Utils.castView(view, R.id.tv_fill_all_info, "field 'mTvFillAllInfo'", TextView.class);
    tvFillAllInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_only_fill_profile, "field 'mTvOnlyFillProfile' and method 'onViewClicked'");
    target.mTvOnlyFillProfile = Utils.castView(view, R.id.tv_only_fill_profile, "field 'mTvOnlyFillProfile'", TextView.class);
    tvOnlyFillProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'mTvFirst'", TextView.class);
    target.mTvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'mTvSecond'", TextView.class);
    // The back button has no field and is bound only for its click listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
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
    EditSelfStep1Fragment target = this.target;
    // Clearing target first makes any second unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitlebarTitle = null;
    target.mTvFillAllInfo = null;
    target.mTvOnlyFillProfile = null;
    target.mTvFirst = null;
    target.mTvSecond = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the fragment.
    tvFillAllInfoView.setOnClickListener(null);
    tvFillAllInfoView = null;
    tvOnlyFillProfileView.setOnClickListener(null);
    tvOnlyFillProfileView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
