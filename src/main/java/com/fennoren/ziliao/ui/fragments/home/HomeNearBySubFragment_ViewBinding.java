/*
 * Connects the fragment's annotated view fields to the views in its inflated layout and clears
 * them again on unbind. The constructor looks up each id through Butter Knife's Utils helpers,
 * which fail when a required view is missing or, for the typed lookups, has another class. The
 * quoted field name identifies the field in that error. unbind may run once per binding; a second
 * call throws.
 */
package com.fennoren.ziliao.ui.fragments.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.flyco.tablayout.SlidingTabLayout;

public class HomeNearBySubFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how repeated unbinding is detected.
   */
  private HomeNearBySubFragment target;

  @UiThread
  public HomeNearBySubFragment_ViewBinding(HomeNearBySubFragment target, View source) {
    this.target = target;

    // All lookups are required. A layout that lacks any of these ids fails at bind time rather
    // than leaving a field null.
    target.mTabNearBy = Utils.findRequiredViewAsType(source, R.id.tab_near_by, "field 'mTabNearBy'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // These views are fetched untyped because their fields are declared as plain View.
    target.mCvFilter = Utils.findRequiredView(source, R.id.cv_filter, "field 'mCvFilter'");
    target.mTvFilter = Utils.findRequiredView(source, R.id.tv_filter, "field 'mTvFilter'");
    target.mIbRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'mIbRight'", ImageButton.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'llRoot'", FrameLayout.class);
    target.mIbLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'mIbLeft'", ImageButton.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTitleBarContainer = Utils.findRequiredView(source, R.id.title_bar_container, "field 'mTitleBarContainer'");
    target.mCvVideo = Utils.findRequiredViewAsType(source, R.id.cv_video, "field 'mCvVideo'", CardView.class);
    target.mCvQuestion = Utils.findRequiredViewAsType(source, R.id.cv_question, "field 'mCvQuestion'", CardView.class);
    target.mCvMatch = Utils.findRequiredViewAsType(source, R.id.cv_match, "field 'mCvMatch'", CardView.class);
    target.mCvSecret = Utils.findRequiredViewAsType(source, R.id.cv_secret, "field 'mCvSecret'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNearBySubFragment target = this.target;
    // Guards against a second unbind call on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the destroyed layout.
    target.mTabNearBy = null;
    target.mViewPager = null;
    target.mCvFilter = null;
    target.mTvFilter = null;
    target.mIbRight = null;
    target.llRoot = null;
    target.mIbLeft = null;
    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTitleBarContainer = null;
    target.mCvVideo = null;
    target.mCvQuestion = null;
    target.mCvMatch = null;
    target.mCvSecret = null;
  }
}
