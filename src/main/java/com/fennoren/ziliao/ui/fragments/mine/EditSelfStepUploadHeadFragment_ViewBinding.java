/*
 * Connects EditSelfStepUploadHeadFragment to the views of its inflated layout and later detaches
 * them. The constructor looks up each required view by id under source and stores it in the
 * matching fragment field. It also wires the photo, next and back views to the fragment's single
 * onViewClicked handler. unbind clears those fields and listeners; it must run on the UI thread
 * and only once per binding.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class EditSelfStepUploadHeadFragment_ViewBinding implements Unbinder {
  private EditSelfStepUploadHeadFragment target;

  /**
   * The three clickable views are kept here, apart from the fragment's fields, so unbind can
   * remove their listeners; the back button has no fragment field, so this is the only reference
   * to it.
   */
  private View viewIvPhotoSelf;

  private View viewTvNext;

  private View viewTitlebarBack;

  @UiThread
  public EditSelfStepUploadHeadFragment_ViewBinding(final EditSelfStepUploadHeadFragment target,
      View source) {
    this.target = target;

    View view;
    // Every findRequired lookup throws, naming the quoted field, when the id is absent under
    // source, so binding stops at that point instead of leaving a null field; the AsType variants
    // also check the view's class.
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
    // The description names both the field and the method because this one view serves both: it is
    // looked up once, cast to ImageView for the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.iv_photo_self, "field 'mIvPhotoSelf' and method 'onViewClicked'");
    target.mIvPhotoSelf = Utils.castView(view, R.id.iv_photo_self, "field 'mIvPhotoSelf'", ImageView.class);
    viewIvPhotoSelf = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once; the clicked view is passed on so one handler can serve all three
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTxtClick = Utils.findRequiredViewAsType(source, R.id.tv_click_tips, "field 'mTvTxtClick'", TextView.class);
    target.mUploadTips = Utils.findRequiredViewAsType(source, R.id.tv_upload_tips, "field 'mUploadTips'", TextView.class);
    target.mRelStep2Container = Utils.findRequiredViewAsType(source, R.id.rl_step2_container, "field 'mRelStep2Container'", RelativeLayout.class);
    target.mLayout = Utils.findRequiredView(source, R.id.fl_container, "field 'mLayout'");
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "method 'onViewClicked'");
    viewTitlebarBack = view;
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
    EditSelfStepUploadHeadFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw IllegalStateException
    // instead of touching the fragment again.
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
    target.mIvPhotoSelf = null;
    target.mTvTxtClick = null;
    target.mUploadTips = null;
    target.mRelStep2Container = null;
    target.mLayout = null;
    target.mTvNext = null;

    // Each anonymous listener holds the fragment, so removing them stops the views from keeping
    // the fragment reachable after unbinding.
    viewIvPhotoSelf.setOnClickListener(null);
    viewIvPhotoSelf = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewTitlebarBack.setOnClickListener(null);
    viewTitlebarBack = null;
  }
}
