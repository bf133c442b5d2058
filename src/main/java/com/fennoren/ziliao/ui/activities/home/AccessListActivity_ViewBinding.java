/*
 * Binds AccessListActivity's view fields by id from a source view, failing if a required view is
 * missing or has the wrong type, and routes debounced clicks on the back button to back(). unbind
 * nulls those fields and detaches the click listener; a second unbind throws
 * IllegalStateException.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class AccessListActivity_ViewBinding implements Unbinder {
  private AccessListActivity target;

  private View backButtonView;

  @UiThread
  public AccessListActivity_ViewBinding(AccessListActivity target) {
    // The single-argument form searches the window's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccessListActivity_ViewBinding(final AccessListActivity target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; the view is kept in backButtonView
    // so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mImgBack' and method 'back'");
    target.mImgBack = Utils.castView(view, R.id.btn_back, "field 'mImgBack'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mLvAccessList = Utils.findRequiredViewAsType(source, R.id.lv_access_list, "field 'mLvAccessList'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView_access_list, "field 'springView'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_access, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that a repeated unbind hits the guard above.
    this.target = null;

    target.mTxtTitle = null;
    target.mImgBack = null;
    target.mLvAccessList = null;
    target.springView = null;
    target.emptyLayout = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
