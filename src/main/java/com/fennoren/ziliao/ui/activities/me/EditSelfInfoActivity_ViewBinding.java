/*
 * Binds the single EmptyLayout of EditSelfInfoActivity from the given root view and clears it on
 * unbind. The activity's request callbacks check that field for null to detect an unbound screen.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class EditSelfInfoActivity_ViewBinding implements Unbinder {
  private EditSelfInfoActivity target;

  @UiThread
  public EditSelfInfoActivity_ViewBinding(EditSelfInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSelfInfoActivity_ViewBinding(EditSelfInfoActivity target, View source) {
    this.target = target;

    // Throws if emptyLayout_income is absent from source or is not an EmptyLayout.
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout_income, "field 'mEmptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSelfInfoActivity target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmptyLayout = null;
  }
}
