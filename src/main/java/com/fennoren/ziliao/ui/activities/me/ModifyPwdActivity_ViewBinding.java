/*
 * Assigns ModifyPwdActivity's six bound view fields from the view tree and clears them again on
 * unbind. It attaches no click listeners, because the activity sets its own in initListeners.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // With no explicit source, the activity's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message so the failing binding can be identified.
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTex'", TextView.class);
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'backImgBtn'", ImageButton.class);
    target.oldPwdEdit = Utils.findRequiredViewAsType(source, R.id.edit_modify_old_pwd, "field 'oldPwdEdit'", EditText.class);
    target.newPwdEdit = Utils.findRequiredViewAsType(source, R.id.edit_modify_new_pwd, "field 'newPwdEdit'", EditText.class);
    target.newPwd2Edit = Utils.findRequiredViewAsType(source, R.id.edit_modify_new_pwd2, "field 'newPwd2Edit'", EditText.class);
    target.okBtn = Utils.findRequiredViewAsType(source, R.id.btn_modify_ok, "field 'okBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // Nulling target before the fields makes a second unbind throw instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTex = null;
    target.backImgBtn = null;
    target.oldPwdEdit = null;
    target.newPwdEdit = null;
    target.newPwd2Edit = null;
    target.okBtn = null;
  }
}
