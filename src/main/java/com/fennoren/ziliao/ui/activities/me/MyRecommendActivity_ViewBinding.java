/*
 * Binds MyRecommendActivity's eight view fields and sends clicks on the back button, the bind
 * button and the tips panel to its onViewClicked, which tells them apart by view id. Each
 * clickable view is also kept in a field of its own so that unbind can remove its listener. unbind
 * nulls the target's fields and may run only once. Both constructors must run on the UI thread
 * after the activity's layout has been set.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class MyRecommendActivity_ViewBinding implements Unbinder {
  private MyRecommendActivity target;

  /**
   * The three clickable views are held only so that unbind can detach their listeners.
   */
  private View backView;

  private View bindCodeView;

  private View bindTipsView;

  @UiThread
  public MyRecommendActivity_ViewBinding(MyRecommendActivity target) {
    // With no explicit source, the activity's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRecommendActivity_ViewBinding(final MyRecommendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and castView checks the type. The same view
    // is stored in the field, remembered in backView and given the listener.
    target.mTitlebarImgBtnBack = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_back, "field 'mTitlebarImgBtnBack' and method 'onViewClicked'"), R.id.btn_back, "field 'mTitlebarImgBtnBack'", ImageButton.class);
    backView = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap on
    // the bind button sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTxtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitlebarTitle'", TextView.class);
    target.mEdtDialogRecCode = Utils.findRequiredViewAsType(source, R.id.edt_dialog_rec_code, "field 'mEdtDialogRecCode'", EditText.class);
    target.mBtnBindCode = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_bind_code, "field 'mBtnBindCode' and method 'onViewClicked'"), R.id.btn_bind_code, "field 'mBtnBindCode'", Button.class);
    bindCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlUnbindCode = Utils.findRequiredViewAsType(source, R.id.ll_unbind_code, "field 'mLlUnbindCode'", LinearLayout.class);
    target.mTvBindTips = Utils.findRequiredViewAsType(source, R.id.tv_bind_tips, "field 'mTvBindTips'", TextView.class);
    target.mIvBindTips = Utils.findRequiredViewAsType(source, R.id.iv_show_pic, "field 'mIvBindTips'", ImageView.class);
    // The tips panel is clickable as well; onViewClicked decides whether a tap there does
    // anything, depending on bindState.
    target.mLlBindView = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_bind_view, "field 'mLlBindView' and method 'onViewClicked'"), R.id.ll_bind_view, "field 'mLlBindView'", LinearLayout.class);
    bindTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRecommendActivity target = this.target;
    // Clearing target before the fields makes a second call throw instead of touching
    // already-nulled state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebarImgBtnBack = null;
    target.mTxtTitlebarTitle = null;
    target.mEdtDialogRecCode = null;
    target.mBtnBindCode = null;
    target.mLlUnbindCode = null;
    target.mTvBindTips = null;
    target.mIvBindTips = null;
    target.mLlBindView = null;

    // Removing the listeners stops views that outlive the binding from still calling back into the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    bindCodeView.setOnClickListener(null);
    bindCodeView = null;
    bindTipsView.setOnClickListener(null);
    bindTipsView = null;
  }
}
