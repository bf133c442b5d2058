/*
 * Butter Knife binding for WhispersMainFragment. The constructor finds the four annotated views in
 * the inflated layout and assigns them to the fragment's fields. It also attaches debouncing click
 * listeners to the search, question and area views, and each listener forwards to
 * setClickListener. It keeps its own references to those three views so unbind can detach their
 * listeners and clear the fragment's fields.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.flyco.tablayout.SlidingTabLayout;

public class WhispersMainFragment_ViewBinding implements Unbinder {
  private WhispersMainFragment target;

  private View searchView;

  private View questionView;

  private View selectAreaView;

  @UiThread
  public WhispersMainFragment_ViewBinding(final WhispersMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type.
    target.tabHomeMain = Utils.findRequiredViewAsType(source, R.id.tab_home_main, "field 'tabHomeMain'", SlidingTabLayout.class);
    target.vpHomeMain = Utils.findRequiredViewAsType(source, R.id.vp_home_main, "field 'vpHomeMain'", ViewPager.class);
    target.mImgNewTips = Utils.findRequiredViewAsType(source, R.id.img_new_tips, "field 'mImgNewTips'", ImageView.class);
    // The search button is both a bound field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_search, "field 'imgBtnSearch' and method 'setClickListener'");
    target.imgBtnSearch = Utils.castView(view, R.id.titlebar_imgBtn_search, "field 'imgBtnSearch'", ImageButton.class);
    searchView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a burst of taps
    // calls setClickListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_question, "method 'setClickListener'");
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_area, "method 'setClickListener'");
    selectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WhispersMainFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabHomeMain = null;
    target.vpHomeMain = null;
    target.mImgNewTips = null;
    target.imgBtnSearch = null;

    // Listeners are removed so the detached views no longer hold this binding and, through it, the
    // fragment.
    searchView.setOnClickListener(null);
    searchView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    selectAreaView.setOnClickListener(null);
    selectAreaView = null;
  }
}
