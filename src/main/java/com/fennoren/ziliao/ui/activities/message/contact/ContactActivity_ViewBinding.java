/*
 * Links ContactActivity's annotated fields and its click handler to the views found under a root
 * view, and undoes this in unbind. Each of the three clickable views gets a
 * DebouncingOnClickListener that forwards to onViewClicked. Each one is also kept in a field here
 * so unbind can remove its listener. Binding must finish before the activity touches its view
 * fields, and unbind may run only once.
 */
package com.fennoren.ziliao.ui.activities.message.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

/**
 * 通讯录
 */

public class ContactActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private ContactActivity target;

  private View tvEditView;
  private View imgAddContactView;
  private View btnBackView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity activity) {
    // The window's decor view is the root, so any view in the activity's content can be found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if tv_title is absent from the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onViewClicked'");
    target.mTvEdit = Utils.castView(view, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add_contact, "field 'mImgBtnRedPackage' and method 'onViewClicked'");
    target.mImgBtnRedPackage = Utils.castView(view, R.id.img_add_contact, "field 'mImgBtnRedPackage'", ImageView.class);
    imgAddContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_back is bound only to the click method, so the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mTvEdit = null;
    target.mImgBtnRedPackage = null;

    tvEditView.setOnClickListener(null);
    tvEditView = null;
    imgAddContactView.setOnClickListener(null);
    imgAddContactView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
