/*
 * Attaches the result dialog's three text views to their fields and routes clicks on the submit
 * and close buttons to the fragment's onClick(View). unbind reverses this: it clears the fields
 * and the listeners. The constructor has to run once the layout exists, and unbind may run only
 * once after that.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class RadishAtyResultDialogFragment_ViewBinding implements Unbinder {
  private RadishAtyResultDialogFragment target;

  /**
   * Keeps the submit button so that unbind can detach its listener.
   */
  private View view2131299531;

  /**
   * Keeps the close button for the same reason.
   */
  private View view2131297580;

  @UiThread
  public RadishAtyResultDialogFragment_ViewBinding(final RadishAtyResultDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the layout lacks the id, so a layout without tv_content,
    // tv_submit, tv_title or iv_close fails during binding rather than later.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131299531 = view;
    // DebouncingOnClickListener drops a second click that arrives while one is still being
    // handled, so a rapid double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view2131297580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RadishAtyResultDialogFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvSubmit = null;
    target.tvTitle = null;

    view2131299531.setOnClickListener(null);
    view2131299531 = null;
    view2131297580.setOnClickListener(null);
    view2131297580 = null;
  }
}
