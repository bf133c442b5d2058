/*
 * ButterKnife view binding: the constructor finds ultra_vp_player in the given view, or in the
 * activity's decor view, and assigns it to mUltraViewPager. unbind clears the field.
 */
package com.fennoren.ziliao.ui.activities.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.viewpager2.widget.ViewPager2;

public class ZeGoLiveActivity_ViewBinding implements Unbinder {
  private ZeGoLiveActivity activity;

  @UiThread
  public ZeGoLiveActivity_ViewBinding(ZeGoLiveActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ZeGoLiveActivity_ViewBinding(ZeGoLiveActivity activity, View source) {
    this.activity = activity;

    activity.mUltraViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_vp_player, "field 'mUltraViewPager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZeGoLiveActivity activity = this.activity;
    // A second unbind throws, because the activity reference is nulled on the first call.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mUltraViewPager = null;
  }
}
