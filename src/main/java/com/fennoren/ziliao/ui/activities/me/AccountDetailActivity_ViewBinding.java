/*
 * Finds the account detail screen's views by resource id and stores them in the activity's fields,
 * then drops those references again in unbind. The one-argument constructor passes the window's
 * decor view to the two-argument one, which does every lookup through
 * Utils.findRequiredViewAsType. That call fails when an id is absent or the view has another type,
 * and it puts the quoted field description in the error. The binding's only state is the activity
 * reference. unbind clears that reference before touching the fields, which is how a repeated
 * unbind is detected.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class AccountDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind reads it to tell a first call from a
   * repeated one.
   */
  private AccountDetailActivity activity;

  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity activity) {
    // The decor view is the search root, so the activity's content view must already be set;
    // otherwise every required lookup below fails.
    this(activity, activity.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same field assignments work whenever the views sit under a
   * container other than the decor view.
   */
  @UiThread
  public AccountDetailActivity_ViewBinding(AccountDetailActivity activity, View source) {
    this.activity = activity;

    // Left-column labels come from the txt_account_N ids; the quoted string is used only to name
    // the field when a lookup fails.
    activity.mLeftTxt_0 = Utils.findRequiredViewAsType(source, R.id.txt_account_0, "field 'mLeftTxt_0'", TextView.class);
    activity.mLeftTxt_1 = Utils.findRequiredViewAsType(source, R.id.txt_account_1, "field 'mLeftTxt_1'", TextView.class);
    activity.mLeftTxt_2 = Utils.findRequiredViewAsType(source, R.id.txt_account_2, "field 'mLeftTxt_2'", TextView.class);
    activity.mLeftTxt_3 = Utils.findRequiredViewAsType(source, R.id.txt_account_3, "field 'mLeftTxt_3'", TextView.class);
    activity.mLeftTxt_4 = Utils.findRequiredViewAsType(source, R.id.txt_account_4, "field 'mLeftTxt_4'", TextView.class);
    activity.mLeftTxt_5 = Utils.findRequiredViewAsType(source, R.id.txt_account_5, "field 'mLeftTxt_5'", TextView.class);
    activity.mLeftTxt_6 = Utils.findRequiredViewAsType(source, R.id.txt_account_6, "field 'mLeftTxt_6'", TextView.class);
    activity.mLeftTxt_7 = Utils.findRequiredViewAsType(source, R.id.txt_account_7, "field 'mLeftTxt_7'", TextView.class);
    activity.mLeftTxt_9 = Utils.findRequiredViewAsType(source, R.id.txt_account_9, "field 'mLeftTxt_9'", TextView.class);
    // Right-column values come from the txt_N ids; txt_10 is bound separately below as the remark
    // text.
    activity.mRightTxt_0 = Utils.findRequiredViewAsType(source, R.id.txt_0, "field 'mRightTxt_0'", TextView.class);
    activity.mRightTxt_1 = Utils.findRequiredViewAsType(source, R.id.txt_1, "field 'mRightTxt_1'", TextView.class);
    activity.mRightTxt_2 = Utils.findRequiredViewAsType(source, R.id.txt_2, "field 'mRightTxt_2'", TextView.class);
    activity.mRightTxt_3 = Utils.findRequiredViewAsType(source, R.id.txt_3, "field 'mRightTxt_3'", TextView.class);
    activity.mRightTxt_4 = Utils.findRequiredViewAsType(source, R.id.txt_4, "field 'mRightTxt_4'", TextView.class);
    activity.mRightTxt_5 = Utils.findRequiredViewAsType(source, R.id.txt_5, "field 'mRightTxt_5'", TextView.class);
    activity.mRightTxt_6 = Utils.findRequiredViewAsType(source, R.id.txt_6, "field 'mRightTxt_6'", TextView.class);
    activity.mRightTxt_7 = Utils.findRequiredViewAsType(source, R.id.txt_7, "field 'mRightTxt_7'", TextView.class);
    activity.mRightTxt_8 = Utils.findRequiredViewAsType(source, R.id.txt_8, "field 'mRightTxt_8'", TextView.class);
    activity.mRightTxt_9 = Utils.findRequiredViewAsType(source, R.id.txt_9, "field 'mRightTxt_9'", TextView.class);
    // Row containers rlayout_account_N must be RelativeLayouts, because the lookup checks the type
    // as well as the id.
    activity.mRelayout_3 = Utils.findRequiredViewAsType(source, R.id.rlayout_account_3, "field 'mRelayout_3'", RelativeLayout.class);
    activity.mRelayout_4 = Utils.findRequiredViewAsType(source, R.id.rlayout_account_4, "field 'mRelayout_4'", RelativeLayout.class);
    activity.mRelayout_5 = Utils.findRequiredViewAsType(source, R.id.rlayout_account_5, "field 'mRelayout_5'", RelativeLayout.class);
    activity.mRelayout_6 = Utils.findRequiredViewAsType(source, R.id.rlayout_account_6, "field 'mRelayout_6'", RelativeLayout.class);
    activity.mRelayout_7 = Utils.findRequiredViewAsType(source, R.id.rlayout_account_7, "field 'mRelayout_7'", RelativeLayout.class);
    activity.mRelayout_8 = Utils.findRequiredViewAsType(source, R.id.rlayout_account_8, "field 'mRelayout_8'", RelativeLayout.class);
    activity.mRelayout_9 = Utils.findRequiredViewAsType(source, R.id.rlayout_account_9, "field 'mRelayout_9'", RelativeLayout.class);
    activity.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTitleTxt'", TextView.class);
    activity.mBackImgBtn = Utils.findRequiredViewAsType(source, R.id.titlebar_imgBtn_back, "field 'mBackImgBtn'", ImageButton.class);
    // The remark row and its text are bound as a separate pair, distinct from the numbered rows.
    activity.mRlRemark = Utils.findRequiredViewAsType(source, R.id.rl_remark, "field 'mRlRemark'", RelativeLayout.class);
    activity.mTxtRemark = Utils.findRequiredViewAsType(source, R.id.txt_10, "field 'mTxtRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountDetailActivity activity = this.activity;
    // A second unbind throws because the first one already set the stored activity to null.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure part way through still marks these bindings as
    // released.
    this.activity = null;

    // Nulling each view lets the view tree be collected even while the activity object is still
    // referenced.
    activity.mLeftTxt_0 = null;
    activity.mLeftTxt_1 = null;
    activity.mLeftTxt_2 = null;
    activity.mLeftTxt_3 = null;
    activity.mLeftTxt_4 = null;
    activity.mLeftTxt_5 = null;
    activity.mLeftTxt_6 = null;
    activity.mLeftTxt_7 = null;
    activity.mLeftTxt_9 = null;
    activity.mRightTxt_0 = null;
    activity.mRightTxt_1 = null;
    activity.mRightTxt_2 = null;
    activity.mRightTxt_3 = null;
    activity.mRightTxt_4 = null;
    activity.mRightTxt_5 = null;
    activity.mRightTxt_6 = null;
    activity.mRightTxt_7 = null;
    activity.mRightTxt_8 = null;
    activity.mRightTxt_9 = null;
    activity.mRelayout_3 = null;
    activity.mRelayout_4 = null;
    activity.mRelayout_5 = null;
    activity.mRelayout_6 = null;
    activity.mRelayout_7 = null;
    activity.mRelayout_8 = null;
    activity.mRelayout_9 = null;
    activity.mTitleTxt = null;
    activity.mBackImgBtn = null;
    activity.mRlRemark = null;
    activity.mTxtRemark = null;
  }
}
