/*
 * ButterKnife view binding for SignActivity. The constructor looks up the five title-bar and sign
 * views by id and assigns them to the activity's fields, and unbind() sets those fields back to
 * null. findRequiredViewAsType throws when a view is missing or has the wrong type, so every id
 * must exist in the layout the activity set.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Searches the window's decor view, so setContentView must have run before this constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_save, "field 'mTxtSave'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.titlebar_imgBtn_back, "field 'mBack'", ImageButton.class);
    target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTxtTitleBarTitle'", TextView.class);
    target.mEditSign = Utils.findRequiredViewAsType(source, R.id.edit_sign_text, "field 'mEditSign'", EditText.class);
    target.mSignNum = Utils.findRequiredViewAsType(source, R.id.txt_sign_text_num, "field 'mSignNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind() throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtSave = null;
    target.mBack = null;
    target.mTxtTitleBarTitle = null;
    target.mEditSign = null;
    target.mSignNum = null;
  }
}
