/*
 * Connects AnswerResultDialogFragment's annotated fields and click handler to the views under a
 * given root. The constructor looks each view up by id and stores it into the fragment. unbind
 * later clears those fields and detaches the click listeners. The constructor has to finish before
 * the fragment touches its views, and unbind may run only once.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class AnswerResultDialogFragment_ViewBinding implements Unbinder {
  private AnswerResultDialogFragment target;

  /**
   * Kept so unbind can remove the click listeners from the three clickable views.
   */
  private View exitGameView;

  private View restartGameView;

  private View closeView;

  @UiThread
  public AnswerResultDialogFragment_ViewBinding(final AnswerResultDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the root lacks that id or the view has
    // the wrong type, so the layout must contain all eight views.
    target.txtDialogTitle = Utils.findRequiredViewAsType(source, R.id.txt_dialog_title, "field 'txtDialogTitle'", TextView.class);
    target.txtDialogSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_dialog_subtitle, "field 'txtDialogSubtitle'", TextView.class);
    target.txtDialogRestartTips = Utils.findRequiredViewAsType(source, R.id.txt_dialog_restart_tips, "field 'txtDialogRestartTips'", TextView.class);
    target.txtDialogScore = Utils.findRequiredViewAsType(source, R.id.txt_dialog_score, "field 'txtDialogScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_exit_game, "field 'txtExitGame' and method 'onViewClicked'");
    target.txtExitGame = Utils.castView(view, R.id.txt_exit_game, "field 'txtExitGame'", TextView.class);
    exitGameView = view;
    // All three clickable views call the same onViewClicked, which tells them apart by id. The
    // debouncing listener ignores repeat clicks until the main thread runs again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_restart_game, "field 'txtRestartGame' and method 'onViewClicked'");
    target.txtRestartGame = Utils.castView(view, R.id.txt_restart_game, "field 'txtRestartGame'", TextView.class);
    restartGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dialog_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_dialog_close, "field 'imgClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgDialogAnswerResult = Utils.findRequiredViewAsType(source, R.id.img_dialog_answer_result, "field 'imgDialogAnswerResult'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerResultDialogFragment target = this.target;
    // Because the first call clears target, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDialogTitle = null;
    target.txtDialogSubtitle = null;
    target.txtDialogRestartTips = null;
    target.txtDialogScore = null;
    target.txtExitGame = null;
    target.txtRestartGame = null;
    target.imgClose = null;
    target.imgDialogAnswerResult = null;

    // Detaching the listeners removes the views' references back to the fragment.
    exitGameView.setOnClickListener(null);
    exitGameView = null;
    restartGameView.setOnClickListener(null);
    restartGameView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
