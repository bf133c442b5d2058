/*
 * Connects the activity's views and clicks using ButterKnife conventions. The constructor looks up
 * each required view by id, stores it in the target's fields, and gives four views debouncing
 * listeners that all call onViewClicked. The clickable views are kept in fields so unbind can
 * later clear the target's fields and detach every listener.
 */
package com.fennoren.ziliao.ui.activities.me.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class RabLoginCheckActivity_ViewBinding implements Unbinder {
  private RabLoginCheckActivity target;

  private View rightView;
  private View submitView;
  private View loginView;
  private View backView;

  @UiThread
  public RabLoginCheckActivity_ViewBinding(RabLoginCheckActivity target) {
    // With no explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RabLoginCheckActivity_ViewBinding(final RabLoginCheckActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    View view;
    // tv_right gets both a field and a click listener, so it is looked up once and cast after.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    rightView = view;
    // The debouncing listener drops a second click that comes while the first is still being
    // handled, so each tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCheckLabel = Utils.findRequiredViewAsType(source, R.id.tv_check_label, "field 'tvCheckLabel'", TextView.class);

    target.tvCheckRab = Utils.findRequiredViewAsType(source, R.id.tv_check_rab, "field 'tvCheckRab'", TextView.class);

    target.editRabCount = Utils.findRequiredViewAsType(source, R.id.edit_rab_count, "field 'editRabCount'", EditText.class);

    target.editRabPwd = Utils.findRequiredViewAsType(source, R.id.edit_rab_pwd, "field 'editRabPwd'", EditText.class);

    target.tvWarnRedTip = Utils.findRequiredViewAsType(source, R.id.tv_warn_red_tip, "field 'tvWarnRedTip'", TextView.class);

    target.tvWarnRedTipTwo = Utils.findRequiredViewAsType(source, R.id.tv_warn_red_tip_two, "field 'tvWarnRedTipTwo'", TextView.class);

    target.tvWarnRedTipThree = Utils.findRequiredViewAsType(source, R.id.tv_warn_red_tip_three, "field 'tvWarnRedTipThree'", TextView.class);

    view  = Utils.findRequiredView(source, R.id.txt_rab_check_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view  = Utils.findRequiredView(source, R.id.txt_rab_check_login, "method 'onViewClicked'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view  = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * target is set to null on the first call, so a second call throws IllegalStateException. The
   * view fields and listeners are then released so the activity's views are no longer referenced.
   */
  @Override
  @CallSuper
  public void unbind() {
    RabLoginCheckActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }

    target.tvTitle = null;
    target.mTvRight = null;
    target.tvCheckLabel = null;
    target.tvCheckRab = null;
    target.editRabCount = null;
    target.editRabPwd = null;
    target.tvWarnRedTip = null;
    target.tvWarnRedTipTwo = null;
    target.tvWarnRedTipThree = null;

    // Detaching each listener drops the anonymous listener's reference to the activity before the
    // view field is cleared.
    rightView.setOnClickListener(null);
    rightView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
