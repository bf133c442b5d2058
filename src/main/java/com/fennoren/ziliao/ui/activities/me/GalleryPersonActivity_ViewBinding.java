/*
 * Binds the gallery screen's delete button, title text, title bar, pager, back button and
 * right-hand text into the activity. Clicks on the delete button, back button and right-hand text
 * go to the activity's setClickListener through debouncing listeners. Those three views are kept
 * here so that unbind can detach their listeners after nulling the activity's fields; unbind works
 * once and throws on a second call.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.zoom.ViewPagerFixed;

public class GalleryPersonActivity_ViewBinding implements Unbinder {
  private GalleryPersonActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View viewBtnGalleryConfirm;

  private View viewBtnBack;

  private View viewTvRight;

  @UiThread
  public GalleryPersonActivity_ViewBinding(GalleryPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryPersonActivity_ViewBinding(final GalleryPersonActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; the text names both for the error
    // raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_gallery_confirm, "field 'mBtnGalleryConfirm' and method 'setClickListener'");
    target.mBtnGalleryConfirm = Utils.castView(view, R.id.btn_gallery_confirm, "field 'mBtnGalleryConfirm'", Button.class);
    viewBtnGalleryConfirm = view;
    // The debouncing listener ignores clicks that follow too closely on the one just handled, so a
    // double tap doesn't run setClickListener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    target.positionTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'positionTextView'", TextView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_bar_container, "field 'mActionBar'", RelativeLayout.class);
    target.mVpGallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'mVpGallery'", ViewPagerFixed.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBack' and method 'setClickListener'");
    target.mBack = Utils.castView(view, R.id.btn_back, "field 'mBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mMoreText' and method 'setClickListener'");
    target.mMoreText = Utils.castView(view, R.id.tv_right, "field 'mMoreText'", TextView.class);
    viewTvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPersonActivity target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnGalleryConfirm = null;
    target.positionTextView = null;
    target.mActionBar = null;
    target.mVpGallery = null;
    target.mBack = null;
    target.mMoreText = null;

    // Removing the listeners stops the views from holding a reference to the activity through
    // them.
    viewBtnGalleryConfirm.setOnClickListener(null);
    viewBtnGalleryConfirm = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
  }
}
