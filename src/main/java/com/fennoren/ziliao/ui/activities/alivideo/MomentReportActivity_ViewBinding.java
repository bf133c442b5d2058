/*
 * Binds the report screen's views to the activity's fields by looking each one up by id under a
 * root view. A lookup throws if a view is missing or has the wrong type. Clicks on the back button
 * and on the submit text both go to the activity's onViewClicked. The constructor needs the layout
 * to be in place before it runs. unbind clears every field and detaches both listeners, and a
 * second unbind throws.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class MomentReportActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. A null value afterwards is what marks the bindings
   * as cleared.
   */
  private MomentReportActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener. The activity's own typed
   * field for it is cleared separately.
   */
  private View backBtnView;

  private View submitView;

  @UiThread
  public MomentReportActivity_ViewBinding(MomentReportActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MomentReportActivity_ViewBinding(final MomentReportActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view cannot be found.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBtnBack' and method 'onViewClicked'");
    target.imgBtnBack = Utils.castView(view, R.id.btn_back, "field 'imgBtnBack'", ImageButton.class);
    backBtnView = view;
    // DebouncingOnClickListener lets through only one of several rapid clicks, so repeated taps do
    // not call onViewClicked many times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    target.rvReportOption = Utils.findRequiredViewAsType(source, R.id.rv_moment_report_option, "field 'rvReportOption'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_moment_submit_report, "field 'txtSubmitReport' and method 'onViewClicked'");
    target.txtSubmitReport = Utils.castView(view, R.id.txt_moment_submit_report, "field 'txtSubmitReport'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flReportContent = Utils.findRequiredViewAsType(source, R.id.fl_moment_report_content, "field 'flReportContent'", FrameLayout.class);
    target.mEditMomentReport = Utils.findRequiredViewAsType(source, R.id.edit_moment_report, "field 'mEditMomentReport'", EditText.class);
    target.txtReportSum = Utils.findRequiredViewAsType(source, R.id.txt_moment_report_sum, "field 'txtReportSum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MomentReportActivity target = this.target;
    // A second call fails here instead of dereferencing the null listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBtnBack = null;
    target.txtTitle = null;
    target.rvReportOption = null;
    target.txtSubmitReport = null;
    target.flReportContent = null;
    target.mEditMomentReport = null;
    target.txtReportSum = null;

    // Removing the listeners lets the views drop the anonymous listeners, which capture the
    // activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
