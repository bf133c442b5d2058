/*
 * Binds the title, tab layout and ViewPager of LiveZeGoJoinedAtyActivity, and forwards back-button
 * taps to its no-argument onClick. The back view is kept so unbind can remove its listener. unbind
 * also nulls the three fields and throws if it is called a second time.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.flyco.tablayout.SlidingTabLayout;

public class LiveZeGoJoinedAtyActivity_ViewBinding implements Unbinder {
  private LiveZeGoJoinedAtyActivity target;

  private View btnBackView;

  @UiThread
  public LiveZeGoJoinedAtyActivity_ViewBinding(LiveZeGoJoinedAtyActivity target) {
    // Searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveZeGoJoinedAtyActivity_ViewBinding(final LiveZeGoJoinedAtyActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // If the view with the tab_layout id is not a SlidingTabLayout, this lookup throws.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    // Debounced, so a quick double tap calls onClick, and thus finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveZeGoJoinedAtyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Detaching the listener removes its hold on the activity before the view reference is
    // dropped.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
