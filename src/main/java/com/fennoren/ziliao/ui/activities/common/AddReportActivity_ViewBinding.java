/*
 * Connects AddReportActivity's views and button clicks to a root view, and releases them in
 * unbind. The constructor finds each required view by id, casts it and stores it in the activity's
 * fields. Both buttons are sent through DebouncingOnClickListener to setClickListener. unbind
 * clears the fields and listeners; a second call throws IllegalStateException.
 */
package com.fennoren.ziliao.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class AddReportActivity_ViewBinding implements Unbinder {
  private AddReportActivity target;

  private View viewBtnReportPicSubmit;

  private View viewBtnBack;

  @UiThread
  public AddReportActivity_ViewBinding(AddReportActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddReportActivity_ViewBinding(final AddReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with a message naming the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mImgBtnBack' and method 'setClickListener'");
    target.mImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'mImgBtnBack'", ImageButton.class);
    // The button views are kept so unbind can remove their listeners.
    viewBtnBack = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // released, so quick double taps reach setClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
    target.mEditReportTitleDest = Utils.findRequiredViewAsType(source, R.id.edit_report_title_desc, "field 'mEditReportTitleDest'", EditText.class);
    target.mGvReportPic = Utils.findRequiredViewAsType(source, R.id.gv_report_pic, "field 'mGvReportPic'", GridView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyLayout.class);
    target.mRlayoutPersonRoot = Utils.findRequiredViewAsType(source, R.id.rlayout_person_root, "field 'mRlayoutPersonRoot'", RelativeLayout.class);
    // The submit button has no activity field; only its listener is kept.
    view = Utils.findRequiredView(source, R.id.btn_report_pic_submit, "method 'setClickListener'");
    viewBtnReportPicSubmit = view;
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
    AddReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails the null check above.
    this.target = null;

    target.mImgBtnBack = null;
    target.mTxtTitleBarTitle = null;
    target.mEditReportTitleDest = null;
    target.mGvReportPic = null;
    target.emptyLayout = null;
    target.mRlayoutPersonRoot = null;

    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnReportPicSubmit.setOnClickListener(null);
    viewBtnReportPicSubmit = null;
  }
}
