/*
 * ButterKnife view binding for SwitchLanguageActivity. The constructor finds the title views, the
 * radio group and its three language buttons in the source view and writes them into the
 * activity's fields, and unbind() nulls those fields again. Each lookup throws if the id is
 * missing from the view tree or the view has another type, so layout ids and field types must stay
 * in step.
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

public class SwitchLanguageActivity_ViewBinding implements Unbinder {
  private SwitchLanguageActivity target;

  @UiThread
  public SwitchLanguageActivity_ViewBinding(SwitchLanguageActivity target) {
    // Uses the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchLanguageActivity_ViewBinding(SwitchLanguageActivity target, View source) {
    this.target = target;

    // These ids must match the @BindView ids on SwitchLanguageActivity's fields, which use the
    // titlebar_ ids for back, title and done.
    target.titleTex = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'titleTex'", TextView.class);
    target.backImgBtn = Utils.findRequiredViewAsType(source, R.id.titlebar_imgBtn_back, "field 'backImgBtn'", ImageButton.class);
    target.ubChooseRgop = Utils.findRequiredViewAsType(source, R.id.rgop_ub_choose, "field 'ubChooseRgop'", RadioGroup.class);
    target.phoneRbtn = Utils.findRequiredViewAsType(source, R.id.rbtn_choose_phone, "field 'phoneRbtn'", RadioButton.class);
    target.chinaRbtn = Utils.findRequiredViewAsType(source, R.id.rbtn_choose_china, "field 'chinaRbtn'", RadioButton.class);
    target.engRbtn = Utils.findRequiredViewAsType(source, R.id.rbtn_choose_eng, "field 'engRbtn'", RadioButton.class);
    target.mSaveTex = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_save, "field 'mSaveTex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchLanguageActivity target = this.target;
    // Guards against a second unbind(), since target is set to null on the first one and the
    // fields are then already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTex = null;
    target.backImgBtn = null;
    target.ubChooseRgop = null;
    target.phoneRbtn = null;
    target.chinaRbtn = null;
    target.engRbtn = null;
    target.mSaveTex = null;
  }
}
