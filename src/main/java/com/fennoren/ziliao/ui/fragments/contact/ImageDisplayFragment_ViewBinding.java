/*
 * Connects the image screen's views to the fragment's fields and routes the back and more buttons
 * to its doClick. The two button views are kept so unbind can remove their listeners after
 * clearing the fields. A second unbind throws, because target is already null.
 */
package com.fennoren.ziliao.ui.fragments.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.zoom.PhotoView;

public class ImageDisplayFragment_ViewBinding implements Unbinder {
  private ImageDisplayFragment target;

  private View viewMore;

  private View viewBack;

  @UiThread
  public ImageDisplayFragment_ViewBinding(final ImageDisplayFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type.
    target.imagedis = Utils.findRequiredViewAsType(source, R.id.image_display, "field 'imagedis'", PhotoView.class);
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.layout_title_bar, "field 'mActionBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mBack' and method 'doClick'");
    target.mBack = Utils.castView(view, R.id.titlebar_imgBtn_back, "field 'mBack'", ImageButton.class);
    viewBack = view;
    // The debouncing listener ignores further clicks until a posted runnable enables them again,
    // so a quick double tap on back reaches doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'", TextView.class);
    target.mTxtLable = Utils.findRequiredViewAsType(source, R.id.txt_image_lable, "field 'mTxtLable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_more, "field 'mImgMore' and method 'doClick'");
    target.mImgMore = Utils.castView(view, R.id.titlebar_imgBtn_more, "field 'mImgMore'", ImageButton.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDisplayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    this.target = null;

    target.imagedis = null;
    target.mActionBar = null;
    target.mBack = null;
    target.mTxtTitleBarTitle = null;
    target.mTxtLable = null;
    target.mImgMore = null;

    // Listeners are removed so the button views no longer reference the fragment.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
