/*
 * Binds the five views that EditDialogFragment marks with @BindView to its fields by id, and sets
 * those fields back to null on unbind.
 */
package com.fennoren.ziliao.ui.fragments.moment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class EditDialogFragment_ViewBinding implements Unbinder {
  private EditDialogFragment target;

  @UiThread
  public EditDialogFragment_ViewBinding(EditDialogFragment target, View source) {
    this.target = target;

    target.mImgAt = Utils.findRequiredViewAsType(source, R.id.img_at, "field 'mImgAt'", ImageView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
    target.mEditContainer = Utils.findRequiredViewAsType(source, R.id.edit_container, "field 'mEditContainer'", RelativeLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbind can succeed only once. After target is cleared, any later call throws
    // IllegalStateException.
    EditDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgAt = null;
    target.mEtContent = null;
    target.mBtnSend = null;
    target.mEditContainer = null;
    target.mTvContent = null;
  }
}
