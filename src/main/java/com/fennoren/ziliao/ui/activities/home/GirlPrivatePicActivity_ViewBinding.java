/*
 * Binds the views of GirlPrivatePicActivity from a root view into its fields and wires the back
 * button's clicks to the activity's setListener. unbind undoes all of it. The constructor has to
 * run after the layout is set, and unbind may be called only once, since the first call clears the
 * target and a second call throws.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class GirlPrivatePicActivity_ViewBinding implements Unbinder {
  private GirlPrivatePicActivity target;

  private View viewBackButton;

  @UiThread
  public GirlPrivatePicActivity_ViewBinding(GirlPrivatePicActivity target) {
    // With only the activity given, lookups start from the window's decor view, so every bound id
    // must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GirlPrivatePicActivity_ViewBinding(final GirlPrivatePicActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mImgBtnBack' and method 'setListener'");
    target.mImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'mImgBtnBack'", ImageButton.class);
    // The back button is kept here so unbind can detach its click listener after the activity's
    // field has been nulled.
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setListener(v);
      }
    });
    target.mGvPic = Utils.findRequiredViewAsType(source, R.id.gv_private_pic, "field 'mGvPic'", GridView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_private_photo, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GirlPrivatePicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mImgBtnBack = null;
    target.mGvPic = null;
    target.emptyLayout = null;

    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
