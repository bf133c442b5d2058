/*
 * Connects NimChatAppealActivity's four view fields to views found by id under a root view. Both
 * the back button and the submit text get debounced click listeners that call onViewClicked, which
 * switches on the view id. unbind nulls the fields, detaches both listeners and marks the binding
 * cleared; a second call throws.
 */
package com.fennoren.ziliao.ui.activities.nimchat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class NimChatAppealActivity_ViewBinding implements Unbinder {
  private NimChatAppealActivity target;

  private View viewBack;

  private View viewSubmit;

  @UiThread
  public NimChatAppealActivity_ViewBinding(NimChatAppealActivity target) {
    // The decor view root requires the activity's layout to be set before this runs, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NimChatAppealActivity_ViewBinding(final NimChatAppealActivity target, View source) {
    this.target = target;

    View view;
    // btn_back is found once and used both as the imgBack field and as a click host; viewBack
    // keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.btn_back, "field 'imgBack'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    target.editAppeal = Utils.findRequiredViewAsType(source, R.id.edit_appeal_text, "field 'editAppeal'", EditText.class);
    target.txtAppealNum = Utils.findRequiredViewAsType(source, R.id.txt_appeal_text_num, "field 'txtAppealNum'", TextView.class);
    // The submit view has no activity field; viewSubmit is its only reference here and exists so
    // its listener can be removed.
    view = Utils.findRequiredView(source, R.id.txt_appeal_submit, "method 'onViewClicked'");
    viewSubmit = view;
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
    NimChatAppealActivity target = this.target;
    // Fails when target is already null, that is, when unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.editAppeal = null;
    target.txtAppealNum = null;

    // Detaching the listeners drops their reference to the activity, so the views no longer keep
    // it reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
