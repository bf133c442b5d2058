/*
 * Connects BeforeAuthFragment to its inflated layout. The constructor fills the hint field and
 * routes start-button clicks to onViewClicked, and unbind undoes both so the fragment holds no
 * views afterward.
 */
package com.fennoren.ziliao.ui.activities.aliauth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class BeforeAuthFragment_ViewBinding implements Unbinder {
  private BeforeAuthFragment target;

  /**
   * Kept so unbind can remove the listener it set on the start button.
   */
  private View view2131296506;

  @UiThread
  public BeforeAuthFragment_ViewBinding(final BeforeAuthFragment target, View source) {
    this.target = target;

    View view;
    target.mTvBottomHint = Utils.findRequiredViewAsType(source, R.id.tv_bottom_hint, "field 'mTvBottomHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_auth, "method 'onViewClicked'");
    view2131296506 = view;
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
    BeforeAuthFragment target = this.target;
    // A second unbind call throws here, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBottomHint = null;

    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
