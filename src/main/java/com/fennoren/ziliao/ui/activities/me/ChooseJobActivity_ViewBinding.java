/*
 * Binds ChooseJobActivity's four annotated view fields by looking up their ids in a source view,
 * and clears them again on unbind. The one-argument constructor uses the activity window's decor
 * view as the source. Each lookup raises an error naming the field if the view is absent or of
 * another type.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class ChooseJobActivity_ViewBinding implements Unbinder {
  private ChooseJobActivity target;

  @UiThread
  public ChooseJobActivity_ViewBinding(ChooseJobActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseJobActivity_ViewBinding(ChooseJobActivity target, View source) {
    this.target = target;

    target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
    target.mListJobParent = Utils.findRequiredViewAsType(source, R.id.list_job_parent, "field 'mListJobParent'", ListView.class);
    target.mListJobSub = Utils.findRequiredViewAsType(source, R.id.list_job_sub, "field 'mListJobSub'", ListView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseJobActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the activity's references to the bound views.
    target.mTxtTitleBarTitle = null;
    target.mListJobParent = null;
    target.mListJobSub = null;
    target.mBack = null;
  }
}
