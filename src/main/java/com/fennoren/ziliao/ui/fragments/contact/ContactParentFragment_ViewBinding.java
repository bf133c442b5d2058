/*
 * Finds the tab strip and pager in the inflated view and stores them in the fragment's fields,
 * then clears those fields again on unbind.
 */
package com.fennoren.ziliao.ui.fragments.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ContactParentFragment_ViewBinding implements Unbinder {
  private ContactParentFragment target;

  @UiThread
  public ContactParentFragment_ViewBinding(ContactParentFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view has another type, so a changed layout
    // fails at bind time.
    target.mTabContact = Utils.findRequiredViewAsType(source, R.id.tab_contact, "field 'mTabContact'", SlidingTabLayout.class);
    target.mVpContact = Utils.findRequiredViewAsType(source, R.id.vp_contact, "field 'mVpContact'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactParentFragment target = this.target;
    // Nulling target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabContact = null;
    target.mVpContact = null;
  }
}
