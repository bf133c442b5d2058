/*
 * Binds the edit-nickname-or-signature screen's views into EditNickOrSignActivity fields and sends
 * clicks on the save and back buttons to the activity's onClick. The two-argument constructor does
 * every lookup against one root view, and unbind reverses that work. The two must run once each,
 * in that order, on the UI thread.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CleanableEditText;

public class EditNickOrSignActivity_ViewBinding implements Unbinder {
  private EditNickOrSignActivity target;

  /**
   * Kept so unbind can detach the back button's listener, because the activity holds no field for
   * this view.
   */
  private View viewBack;

  private View viewSave;

  @UiThread
  public EditNickOrSignActivity_ViewBinding(EditNickOrSignActivity target) {
    // Searches from the window's decor view, so every id below must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditNickOrSignActivity_ViewBinding(final EditNickOrSignActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Found as a plain View first so one reference serves both the tvSave cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_right, "field 'tvSave'", TextView.class);
    viewSave = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled, so a
    // quick double tap on save reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlNick = Utils.findRequiredViewAsType(source, R.id.rlNick, "field 'rlNick'", RelativeLayout.class);
    target.editProfileNickname = Utils.findRequiredViewAsType(source, R.id.edit_profile_nickname, "field 'editProfileNickname'", EditText.class);
    target.txtProfileNickNameCount = Utils.findRequiredViewAsType(source, R.id.txt_profile_nick_name_count, "field 'txtProfileNickNameCount'", TextView.class);
    target.rlSign = Utils.findRequiredViewAsType(source, R.id.rlSign, "field 'rlSign'", RelativeLayout.class);
    target.editProfileMottoText = Utils.findRequiredViewAsType(source, R.id.edit_profile_motto_text, "field 'editProfileMottoText'", CleanableEditText.class);
    target.txtMottoTextNum = Utils.findRequiredViewAsType(source, R.id.txt_motto_text_num, "field 'txtMottoTextNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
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
    EditNickOrSignActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSave = null;
    target.rlNick = null;
    target.editProfileNickname = null;
    target.txtProfileNickNameCount = null;
    target.rlSign = null;
    target.editProfileMottoText = null;
    target.txtMottoTextNum = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
