/*
 * Attaches ChangeNickNameDialogFragment to its layout. The back, save and clean views get click
 * listeners that call onClick, while the title and the edit field are only looked up and stored.
 * Each lookup fails if its id is missing from the layout. unbind clears the fragment fields,
 * removes the three listeners and throws if it is run a second time.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class ChangeNickNameDialogFragment_ViewBinding implements Unbinder {
  private ChangeNickNameDialogFragment target;

  /**
   * Held only so unbind can remove their listeners; the title and the edit field need no such
   * field.
   */
  private View viewTitlebarImgBtnBack;

  private View viewTitlebarTvSave;

  private View viewDetailIvClean;

  @UiThread
  public ChangeNickNameDialogFragment_ViewBinding(final ChangeNickNameDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and it is used in the failure message
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack' and method 'onClick'");
    target.mTitlebarImgBtnBack = Utils.castView(view, R.id.titlebar_imgBtn_back, "field 'mTitlebarImgBtnBack'", ImageButton.class);
    viewTitlebarImgBtnBack = view;
    // Debounced, so a quick repeated tap on save does not send the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTxtTitlebarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv_save, "field 'mTitlebarTvSave' and method 'onClick'");
    target.mTitlebarTvSave = Utils.castView(view, R.id.titlebar_tv_save, "field 'mTitlebarTvSave'", TextView.class);
    viewTitlebarTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The edit field is only stored; the fragment adds its own focus and text listeners in
    // initView.
    target.mDetailEdtName = Utils.findRequiredViewAsType(source, R.id.detail_edt_name, "field 'mDetailEdtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.detail_iv_clean, "field 'mDetailIvClean' and method 'onClick'");
    target.mDetailIvClean = Utils.castView(view, R.id.detail_iv_clean, "field 'mDetailIvClean'", ImageView.class);
    viewDetailIvClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNickNameDialogFragment target = this.target;
    // Guards against a second unbind, since target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebarImgBtnBack = null;
    target.mTxtTitlebarTitle = null;
    target.mTitlebarTvSave = null;
    target.mDetailEdtName = null;
    target.mDetailIvClean = null;

    // Removing the listeners stops the views from keeping the fragment alive through the anonymous
    // classes.
    viewTitlebarImgBtnBack.setOnClickListener(null);
    viewTitlebarImgBtnBack = null;
    viewTitlebarTvSave.setOnClickListener(null);
    viewTitlebarTvSave = null;
    viewDetailIvClean.setOnClickListener(null);
    viewDetailIvClean = null;
  }
}
