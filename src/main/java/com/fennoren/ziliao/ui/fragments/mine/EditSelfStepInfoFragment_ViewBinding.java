/*
 * Binds the views of EditSelfStepInfoFragment's head-photo and authentication-photo layout into
 * the fragment's fields. Clicks on the back button, the head upload row, the
 * add-authentication-photo row and the save button all go to the fragment's onViewClicked(View).
 * The constructor stores each view on the target and keeps a private reference to each of those
 * four clickable views. unbind nulls the fields and uses the references to detach the listeners;
 * it can succeed only once per instance.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class EditSelfStepInfoFragment_ViewBinding implements Unbinder {
  private EditSelfStepInfoFragment target;

  /**
   * Private copies of the four clickable views, kept so unbind can remove their listeners after
   * the target fields are nulled.
   */
  private View viewBtnBack;

  private View viewProfileUploadHead;

  private View viewAddAuthenticationPic;

  private View viewTvSave;

  /**
   * Each id must exist under source with the stated type, otherwise the Utils call throws
   * IllegalStateException quoting the field or method description.
   */
  @UiThread
  public EditSelfStepInfoFragment_ViewBinding(final EditSelfStepInfoFragment target, View source) {
    this.target = target;

    View view;
    // The back control has id btn_back and must be an ImageButton. It is kept both as the
    // fragment's field and in viewBtnBack.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'titlebarImgBtnBack' and method 'onViewClicked'");
    target.titlebarImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'titlebarImgBtnBack'", ImageButton.class);
    viewBtnBack = view;
    // Debounced, so a repeat tap before the main thread's next posted message is ignored. All four
    // listeners call the same onViewClicked, which must branch on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitlebarTitle'", TextView.class);
    target.imgProfileHead = Utils.findRequiredViewAsType(source, R.id.img_profile_edit_head, "field 'imgProfileHead'", ImageView.class);
    target.txtAuthenticationHeadLabel = Utils.findRequiredViewAsType(source, R.id.txt_authentication_head_label, "field 'txtAuthenticationHeadLabel'", TextView.class);
    target.txtProfileAuthenticationPic = Utils.findRequiredViewAsType(source, R.id.txt_profile_authentication_pic, "field 'txtProfileAuthenticationPic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_profile_upload_head, "field 'llProfileUploadHead' and method 'onViewClicked'");
    target.llProfileUploadHead = Utils.castView(view, R.id.ll_profile_upload_head, "field 'llProfileUploadHead'", LinearLayout.class);
    viewProfileUploadHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtEdtProfileHeadTips = Utils.findRequiredViewAsType(source, R.id.txt_edt_profile_head_tips, "field 'txtEdtProfileHeadTips'", TextView.class);
    target.txtAuthenticationNeededLabel = Utils.findRequiredViewAsType(source, R.id.txt_authentication_needed_label, "field 'txtAuthenticationNeededLabel'", TextView.class);
    target.ivAuthenPhotoDemo = Utils.findRequiredViewAsType(source, R.id.iv_authen_photo_demo, "field 'ivAuthenPhotoDemo'", ImageView.class);
    target.ivPhotoAuthentication = Utils.findRequiredViewAsType(source, R.id.iv_photo_authentication, "field 'ivPhotoAuthentication'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_authentication_pic, "field 'llAddAuthenticationPic' and method 'onViewClicked'");
    target.llAddAuthenticationPic = Utils.castView(view, R.id.ll_add_authentication_pic, "field 'llAddAuthenticationPic'", LinearLayout.class);
    viewAddAuthenticationPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llAuthenticationPic = Utils.findRequiredViewAsType(source, R.id.ll_authentication_pic, "field 'llAuthenticationPic'", LinearLayout.class);
    target.txtAuthenticationPicTips = Utils.findRequiredViewAsType(source, R.id.txt_authentication_pic_tips, "field 'txtAuthenticationPicTips'", TextView.class);
    target.mIvWenHao = Utils.findRequiredViewAsType(source, R.id.iv_wenhao, "field 'mIvWenHao'", ImageView.class);
    // The save control is cast to Button, so replacing it in the layout with a plain TextView
    // would make castView throw.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", Button.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtCheckIllegal = Utils.findRequiredViewAsType(source, R.id.txt_pic_album_illegal, "field 'txtCheckIllegal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSelfStepInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebarImgBtnBack = null;
    target.txtTitlebarTitle = null;
    target.imgProfileHead = null;
    target.txtAuthenticationHeadLabel = null;
    target.txtProfileAuthenticationPic = null;
    target.llProfileUploadHead = null;
    target.txtEdtProfileHeadTips = null;
    target.txtAuthenticationNeededLabel = null;
    target.ivAuthenPhotoDemo = null;
    target.ivPhotoAuthentication = null;
    target.llAddAuthenticationPic = null;
    target.llAuthenticationPic = null;
    target.txtAuthenticationPicTips = null;
    target.mIvWenHao = null;
    target.tvSave = null;
    target.txtCheckIllegal = null;

    // Detaching each listener ends the anonymous listeners' hold on the fragment through these
    // views.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewProfileUploadHead.setOnClickListener(null);
    viewProfileUploadHead = null;
    viewAddAuthenticationPic.setOnClickListener(null);
    viewAddAuthenticationPic = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
