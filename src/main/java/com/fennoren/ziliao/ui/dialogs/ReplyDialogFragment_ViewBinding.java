/*
 * Connects ReplyDialogFragment's editor and counter fields to views looked up by id, and routes
 * clicks on cancel and send into its setClickListener. Each lookup uses findRequiredView, which
 * throws if the id is absent from the inflated layout. DebouncingOnClickListener drops repeat
 * clicks that arrive before it re-enables on the next main-thread pass, so one tap does not send
 * twice. unbind clears the fields and the listeners and can run only once.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class ReplyDialogFragment_ViewBinding implements Unbinder {
  private ReplyDialogFragment target;

  /**
   * Keeps the cancel view so unbind can remove its click listener.
   */
  private View view2131300110;

  /**
   * Keeps the send view for the same reason.
   */
  private View view2131300111;

  @UiThread
  public ReplyDialogFragment_ViewBinding(final ReplyDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mEditReplyContent = Utils.findRequiredViewAsType(source, R.id.edit_reply_content, "field 'mEditReplyContent'", EditText.class);
    target.mTxtAmount = Utils.findRequiredViewAsType(source, R.id.txt_reply_amount, "field 'mTxtAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_reply_cancel, "method 'setClickListener'");
    view2131300110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_reply_send, "method 'setClickListener'");
    view2131300111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyDialogFragment target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditReplyContent = null;
    target.mTxtAmount = null;

    // Removing the listeners drops the views' references to the fragment.
    view2131300110.setOnClickListener(null);
    view2131300110 = null;
    view2131300111.setOnClickListener(null);
    view2131300111 = null;
  }
}
