/*
 * Connects EditSelfStep2Fragment's annotated fields to the views in its inflated layout and routes
 * clicks on the "next" text, the photo and the back button to its onViewClicked. The constructor
 * does all lookups and listener setup at once, and unbind reverses this by clearing the fields and
 * the listeners. An instance can be unbound only once.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class EditSelfStep2Fragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private EditSelfStep2Fragment target;

  /**
   * The click-bound views are kept so unbind can remove their listeners later.
   */
  private View viewNext;

  private View viewPhotoSelf;

  private View viewBack;

  @UiThread
  public EditSelfStep2Fragment_ViewBinding(final EditSelfStep2Fragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing
    // from the layout, so a layout without one of these views fails here instead of later.
    target.mTxtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'", TextView.class);
    target.mTvStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'mTvStep1'", TextView.class);
    target.mViewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'mViewLine1'");
    target.mViewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'mViewLine2'");
    target.mTvStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'mTvStep2'", TextView.class);
    target.mTvStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'mTvStep3'", TextView.class);
    target.mViewLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'mViewLine3'");
    target.mTvTxtStep1 = Utils.findRequiredViewAsType(source, R.id.tv_txt_step1, "field 'mTvTxtStep1'", TextView.class);
    target.mTvTxtStep2 = Utils.findRequiredViewAsType(source, R.id.tv_txt_step2, "field 'mTvTxtStep2'", TextView.class);
    target.mTvTxtStep3 = Utils.findRequiredViewAsType(source, R.id.tv_txt_step3, "field 'mTvTxtStep3'", TextView.class);
    target.mTvTxtClick = Utils.findRequiredViewAsType(source, R.id.tv_click_tips, "field 'mTvTxtClick'", TextView.class);
    // One lookup serves both the field and the click listener, so the description names both.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewNext = view;
    // DebouncingOnClickListener drops further clicks until the first one has been handled, which
    // cuts down on double launches of the camera or the upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo_self, "field 'mIvPhotoSelf' and method 'onViewClicked'");
    target.mIvPhotoSelf = Utils.castView(view, R.id.iv_photo_self, "field 'mIvPhotoSelf'", ImageView.class);
    viewPhotoSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button is bound only for clicks and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "method 'onViewClicked'");
    viewBack = view;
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
    EditSelfStep2Fragment target = this.target;
    // A second unbind call fails here instead of silently clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitlebarTitle = null;
    target.mTvStep1 = null;
    target.mViewLine1 = null;
    target.mViewLine2 = null;
    target.mTvStep2 = null;
    target.mTvStep3 = null;
    target.mViewLine3 = null;
    target.mTvTxtStep1 = null;
    target.mTvTxtStep2 = null;
    target.mTvTxtStep3 = null;
    target.mTvTxtClick = null;
    target.mTvNext = null;
    target.mIvPhotoSelf = null;

    // Removing the listeners stops the views, which may outlive the binding, from keeping the
    // fragment reachable through the anonymous listeners.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPhotoSelf.setOnClickListener(null);
    viewPhotoSelf = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
