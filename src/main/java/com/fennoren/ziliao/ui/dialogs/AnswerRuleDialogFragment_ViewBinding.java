/*
 * Looks up AnswerRuleDialogFragment's three text views by id under the given root and stores them
 * in its fields. unbind nulls them again and throws if called a second time. No click listeners
 * are set here; the fragment wires its button itself.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class AnswerRuleDialogFragment_ViewBinding implements Unbinder {
  private AnswerRuleDialogFragment target;

  @UiThread
  public AnswerRuleDialogFragment_ViewBinding(AnswerRuleDialogFragment target, View source) {
    this.target = target;

    // If an id is missing or the view is not a TextView, the lookup throws an exception naming the
    // field.
    target.mTvKnow = Utils.findRequiredViewAsType(source, R.id.tv_know, "field 'mTvKnow'", TextView.class);
    target.mTvAnswerRule = Utils.findRequiredViewAsType(source, R.id.txt_answer_rule, "field 'mTvAnswerRule'", TextView.class);
    target.mTxtAnswerTitle = Utils.findRequiredViewAsType(source, R.id.txt_answer_title, "field 'mTxtAnswerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerRuleDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKnow = null;
    target.mTvAnswerRule = null;
    target.mTxtAnswerTitle = null;
  }
}
