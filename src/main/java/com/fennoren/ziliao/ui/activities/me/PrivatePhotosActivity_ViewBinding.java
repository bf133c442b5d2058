/*
 * Butter Knife view binding for PrivatePhotosActivity. It finds the title text, back button,
 * report picture grid, right-hand title text, empty layout and root layout under the given root
 * and stores them in the activity's fields. Clicks on the back button and on the right-hand text
 * both go to the activity's doClick. unbind reverses all of this and may run once.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class PrivatePhotosActivity_ViewBinding implements Unbinder {
  private PrivatePhotosActivity target;

  /**
   * Held so unbind can remove the back button's listener.
   */
  private View viewBack;

  private View viewSendDy;

  @UiThread
  public PrivatePhotosActivity_ViewBinding(PrivatePhotosActivity target) {
    // Uses the window's decor view as the root, so the activity must have set its content view
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivatePhotosActivity_ViewBinding(final PrivatePhotosActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
    // The same view fills a field and receives clicks, which is why the failure description names
    // both.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBtnBack' and method 'doClick'");
    target.imgBtnBack = Utils.castView(view, R.id.btn_back, "field 'imgBtnBack'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.mReportPicGv = Utils.findRequiredViewAsType(source, R.id.gv_report_pic, "field 'mReportPicGv'", RecyclerView.class);
    // doClick receives the clicked view, so it can tell this text from the back button by its id.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mSendDy' and method 'doClick'");
    target.mSendDy = Utils.castView(view, R.id.tv_right, "field 'mSendDy'", TextView.class);
    viewSendDy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    // Throws if the layout has no view with this id or that view is not an EmptyLayout.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_private_photo, "field 'emptyLayout'", EmptyLayout.class);
    target.mRlayoutPersonRoot = Utils.findRequiredViewAsType(source, R.id.rlayout_person_root, "field 'mRlayoutPersonRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivatePhotosActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields of an activity that is no
    // longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitleBarTitle = null;
    target.imgBtnBack = null;
    target.mReportPicGv = null;
    target.mSendDy = null;
    target.emptyLayout = null;
    target.mRlayoutPersonRoot = null;

    // Clearing the listeners releases the references the anonymous classes keep to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSendDy.setOnClickListener(null);
    viewSendDy = null;
  }
}
