/*
 * Looks up each view of AccountSafeActivity by id and writes it into the activity's fields, then
 * clears those fields again on unbind. The one-argument constructor searches the window's decor
 * view, so the layout must already be set or the required lookups throw. The two-argument
 * constructor searches any given root.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private AccountSafeActivity target;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTex'", TextView.class);
    target.telTex = Utils.findRequiredViewAsType(source, R.id.txt_account_tel, "field 'telTex'", TextView.class);
    target.emailTex = Utils.findRequiredViewAsType(source, R.id.txt_account_email, "field 'emailTex'", TextView.class);
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'backImgBtn'", ImageButton.class);
    target.pwdRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_account_pwd, "field 'pwdRlayout'", RelativeLayout.class);
    target.emailRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_account_email, "field 'emailRlayout'", RelativeLayout.class);
    target.protectRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_account_protect, "field 'protectRlayout'", RelativeLayout.class);
    target.telRlayout = Utils.findRequiredViewAsType(source, R.id.rlayout_account_tel, "field 'telRlayout'", RelativeLayout.class);
    target.mTxtPro = Utils.findRequiredViewAsType(source, R.id.txt_account_pro, "field 'mTxtPro'", TextView.class);
    target.mTxtUpdataPwd = Utils.findRequiredViewAsType(source, R.id.tex_updata_pwd, "field 'mTxtUpdataPwd'", TextView.class);
    target.mTipTex = Utils.findRequiredViewAsType(source, R.id.img_mine_tip, "field 'mTipTex'", TextView.class);
    target.mBtnBindWx = Utils.findRequiredViewAsType(source, R.id.btn_bind_wx, "field 'mBtnBindWx'", Button.class);
    target.imgArrowEmail = Utils.findRequiredViewAsType(source, R.id.img_account_bacsk, "field 'imgArrowEmail'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the views; any code that touches them after this, such as a
    // late network callback, must check for null.
    target.titleTex = null;
    target.telTex = null;
    target.emailTex = null;
    target.backImgBtn = null;
    target.pwdRlayout = null;
    target.emailRlayout = null;
    target.protectRlayout = null;
    target.telRlayout = null;
    target.mTxtPro = null;
    target.mTxtUpdataPwd = null;
    target.mTipTex = null;
    target.mBtnBindWx = null;
    target.imgArrowEmail = null;
  }
}
