/*
 * Binds the countdown label and content text into MaleVideoYellowDialogFragment and sends clicks
 * on the close image to its no-argument onViewClicked, then undoes both on unbind.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class MaleVideoYellowDialogFragment_ViewBinding implements Unbinder {
  private MaleVideoYellowDialogFragment target;

  /**
   * The close image has no fragment field, so this is the only reference unbind can use to clear
   * its listener.
   */
  private View closeView;

  @UiThread
  public MaleVideoYellowDialogFragment_ViewBinding(final MaleVideoYellowDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.txtMaleVideoYellowCountDown = Utils.findRequiredViewAsType(source, R.id.txt_male_video_yellow_count_down, "field 'txtMaleVideoYellowCountDown'", TextView.class);
    target.txtFrozenContent = Utils.findRequiredViewAsType(source, R.id.txt_frozen_content, "field 'txtFrozenContent'", TextView.class);
    // The description string names only the method, since no field receives this view.
    view = Utils.findRequiredView(source, R.id.img_dialog_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaleVideoYellowDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's countdown tick skips updating the label.
    target.txtMaleVideoYellowCountDown = null;
    target.txtFrozenContent = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
