/*
 * Binds the views of the answer screen's layout to the fields of a DiscoverAnswerActivity through
 * ButterKnife, and routes taps on the back image to its onViewClicked method. The one-argument
 * constructor looks the views up in the activity's window decor view. The two-argument constructor
 * resolves each required id and stores the clickable view so unbind can detach its listener.
 * unbind nulls every bound field and may run only once per binding.
 */
package com.fennoren.ziliao.ui.activities.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CircleTextProgressbar;

public class DiscoverAnswerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private DiscoverAnswerActivity target;

  /**
   * Held only so unbind can remove the click listener it was given.
   */
  private View viewImgAnswerBack;

  @UiThread
  public DiscoverAnswerActivity_ViewBinding(DiscoverAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscoverAnswerActivity_ViewBinding(final DiscoverAnswerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails straight away if the id is absent from the layout or the view is
    // not of the requested type, so layout and field types must stay in step.
    target.txtAnswerCountDown = Utils.findRequiredViewAsType(source, R.id.txt_answer_count_down, "field 'txtAnswerCountDown'", CircleTextProgressbar.class);
    target.txtAnswerResult = Utils.findRequiredViewAsType(source, R.id.txt_answer_result, "field 'txtAnswerResult'", TextView.class);
    target.txtAnswerContent = Utils.findRequiredViewAsType(source, R.id.txt_answer_content, "field 'txtAnswerContent'", TextView.class);
    target.rvAnswerSubjectAnswer = Utils.findRequiredViewAsType(source, R.id.rv_answer_subject_answer, "field 'rvAnswerSubjectAnswer'", RecyclerView.class);
    target.txtAnswerTitle = Utils.findRequiredViewAsType(source, R.id.txt_answer_title, "field 'txtAnswerTitle'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.button_next, "field 'btnNext'", Button.class);
    view = Utils.findRequiredView(source, R.id.img_answer_back, "method 'onViewClicked'");
    viewImgAnswerBack = view;
    // The debouncing listener collapses rapid repeated taps, so onViewClicked is not run more than
    // once for a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAnswerActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind reaches this check and
    // throws instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAnswerCountDown = null;
    target.txtAnswerResult = null;
    target.txtAnswerContent = null;
    target.rvAnswerSubjectAnswer = null;
    target.txtAnswerTitle = null;
    target.btnNext = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    viewImgAnswerBack.setOnClickListener(null);
    viewImgAnswerBack = null;
  }
}
