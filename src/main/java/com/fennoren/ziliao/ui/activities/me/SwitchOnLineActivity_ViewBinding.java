/*
 * ButterKnife view binding for SwitchOnLineActivity. The constructor looks up the title bar, the
 * radio group and its eight server buttons by id and stores them in the activity's fields.
 * unbind() sets each of those fields back to null. Lookups throw when a view is absent or has
 * another type, so every id bound here must be present in activity_switch_online's view tree.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class SwitchOnLineActivity_ViewBinding implements Unbinder {
  private SwitchOnLineActivity target;

  @UiThread
  public SwitchOnLineActivity_ViewBinding(SwitchOnLineActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchOnLineActivity_ViewBinding(SwitchOnLineActivity target, View source) {
    this.target = target;

    // These ids must match the @BindView ids on the activity: tv_title, btn_back and tv_right, not
    // the titlebar_ ids the other screens use.
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTex'", TextView.class);
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'backImgBtn'", ImageButton.class);
    target.ubChooseRgop = Utils.findRequiredViewAsType(source, R.id.rgop_ub_choose, "field 'ubChooseRgop'", RadioGroup.class);
    target.mOnlineRbtn = Utils.findRequiredViewAsType(source, R.id.rbtn_choose_online, "field 'mOnlineRbtn'", RadioButton.class);
    target.m119Rbtn = Utils.findRequiredViewAsType(source, R.id.rbtn_choose_119, "field 'm119Rbtn'", RadioButton.class);
    target.mLiyRbtn = Utils.findRequiredViewAsType(source, R.id.rbtn_choose_fch, "field 'mLiyRbtn'", RadioButton.class);
    target.mXuwRbtn = Utils.findRequiredViewAsType(source, R.id.rbtn_choose_xuwei, "field 'mXuwRbtn'", RadioButton.class);
    target.mYZW = Utils.findRequiredViewAsType(source, R.id.rbtn_choose_yzw, "field 'mYZW'", RadioButton.class);
    target.mXK = Utils.findRequiredViewAsType(source, R.id.rbtn_choose_xk, "field 'mXK'", RadioButton.class);
    target.mGuojRbtn = Utils.findRequiredViewAsType(source, R.id.rbtn_choose_hbp, "field 'mGuojRbtn'", RadioButton.class);
    target.mPublicRbtn = Utils.findRequiredViewAsType(source, R.id.rbtn_choose_public_test, "field 'mPublicRbtn'", RadioButton.class);
    target.mSaveTex = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mSaveTex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchOnLineActivity target = this.target;
    // A repeat unbind() throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call fails at the check above instead of writing to
    // the activity again.
    this.target = null;

    target.titleTex = null;
    target.backImgBtn = null;
    target.ubChooseRgop = null;
    target.mOnlineRbtn = null;
    target.m119Rbtn = null;
    target.mLiyRbtn = null;
    target.mXuwRbtn = null;
    target.mYZW = null;
    target.mXK = null;
    target.mGuojRbtn = null;
    target.mPublicRbtn = null;
    target.mSaveTex = null;
  }
}
