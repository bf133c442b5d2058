/*
 * Connects a ShortMusicDialogFragment to its layout. The constructor finds the tab layout and the
 * pager by id, checking each view's type. unbind clears both fields again, and a second call
 * throws IllegalStateException because target is already null.
 */
package com.fennoren.ziliao.ui.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ShortMusicDialogFragment_ViewBinding implements Unbinder {
  private ShortMusicDialogFragment target;

  @UiThread
  public ShortMusicDialogFragment_ViewBinding(ShortMusicDialogFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortMusicDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
