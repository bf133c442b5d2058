/*
 * Butter Knife view binding for GiftFullScreenDialogFragment. The constructor finds the title, tab
 * layout and view pager in the inflated view and assigns them to the fragment's fields. It also
 * routes back-button clicks to the fragment's onClick through a debouncing listener. unbind clears
 * those fields and the listener.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class GiftFullScreenDialogFragment_ViewBinding implements Unbinder {
  private GiftFullScreenDialogFragment target;

  /**
   * Holds the back button so unbind can detach its listener.
   */
  private View view2131296456;

  @UiThread
  public GiftFullScreenDialogFragment_ViewBinding(final GiftFullScreenDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or has another type; the quoted text
    // names the field in that error.
    target.mGiftLogTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mGiftLogTitle'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296456 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftFullScreenDialogFragment target = this.target;
    // A second unbind on the same binding throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mGiftLogTitle = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    view2131296456.setOnClickListener(null);
    view2131296456 = null;
  }
}
