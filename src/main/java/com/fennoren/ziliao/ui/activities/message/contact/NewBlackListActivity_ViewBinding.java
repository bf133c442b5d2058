/*
 * Fills the title text and back button fields of NewBlackListActivity from a root view, requiring
 * each id to exist with its declared type. The one-argument constructor uses the window's decor
 * view as that root, and unbind clears both fields.
 */
package com.fennoren.ziliao.ui.activities.message.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class NewBlackListActivity_ViewBinding implements Unbinder {
  private NewBlackListActivity target;

  @UiThread
  public NewBlackListActivity_ViewBinding(NewBlackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBlackListActivity_ViewBinding(NewBlackListActivity target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    // The back button is bound as a plain ImageView, so the layout's btn_back only needs to be an
    // ImageView or a subclass.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBlackListActivity target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.imgBack = null;
  }
}
