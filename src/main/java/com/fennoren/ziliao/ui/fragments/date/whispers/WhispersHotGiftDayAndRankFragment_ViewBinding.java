/*
 * Butter Knife binding for WhispersHotGiftDayAndRankFragment. The constructor finds the segmented
 * tab bar and the ViewPager by id and fails if either is missing or has the wrong type; unbind
 * clears both fields. A second unbind throws, because the first call cleared the target reference.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.flyco.tablayout.SegmentTabLayout;

public class WhispersHotGiftDayAndRankFragment_ViewBinding implements Unbinder {
  private WhispersHotGiftDayAndRankFragment mTarget;

  @UiThread
  public WhispersHotGiftDayAndRankFragment_ViewBinding(WhispersHotGiftDayAndRankFragment target,
      View source) {
    this.mTarget = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_hot_rank_gift, "field 'mTabLayout'", SegmentTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_hot_rank_gift, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhispersHotGiftDayAndRankFragment target = mTarget;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
