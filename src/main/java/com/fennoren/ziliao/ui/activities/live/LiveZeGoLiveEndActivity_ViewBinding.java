/*
 * Connects LiveZeGoLiveEndActivity's annotated view fields and click methods to its layout, and
 * later undoes that. The constructor finds each required id under the source view and casts it
 * into the matching field. It attaches debounced click listeners so the close image calls onClick
 * and the failure text calls onRefresh. unbind nulls every field and detaches both listeners; a
 * second call throws IllegalStateException.
 */
package com.fennoren.ziliao.ui.activities.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveZeGoLiveEndActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value here marks the binding as already cleared.
   */
  private LiveZeGoLiveEndActivity target;

  /**
   * Kept so unbind can remove the listener it attached.
   */
  private View viewImgLiveEndClose;

  private View viewTvDetailFail;

  @UiThread
  public LiveZeGoLiveEndActivity_ViewBinding(LiveZeGoLiveEndActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveZeGoLiveEndActivity_ViewBinding(final LiveZeGoLiveEndActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and its message names both the field and the
    // click method bound to it.
    view = Utils.findRequiredView(source, R.id.img_live_end_close, "field 'imgLiveEndClose' and method 'onClick'");
    target.imgLiveEndClose = Utils.castView(view, R.id.img_live_end_close, "field 'imgLiveEndClose'", ImageView.class);
    viewImgLiveEndClose = view;
    // The debouncing listener drops repeated taps that arrive before the main loop's next pass, so
    // a fast double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvLiveEndLightStar = Utils.findRequiredViewAsType(source, R.id.tv_live_end_lightStar, "field 'tvLiveEndLightStar'", TextView.class);
    target.ivTimeLongIcon = Utils.findRequiredViewAsType(source, R.id.iv_time_long_icon, "field 'ivTimeLongIcon'", ImageView.class);
    target.tvTimeLong = Utils.findRequiredViewAsType(source, R.id.tv_time_long, "field 'tvTimeLong'", TextView.class);
    target.tvTimeLongValue = Utils.findRequiredViewAsType(source, R.id.tv_time_long_value, "field 'tvTimeLongValue'", TextView.class);
    target.ivRewardPeopleIcon = Utils.findRequiredViewAsType(source, R.id.iv_reward_people_icon, "field 'ivRewardPeopleIcon'", ImageView.class);
    target.tvRewardPeople = Utils.findRequiredViewAsType(source, R.id.tv_reward_people, "field 'tvRewardPeople'", TextView.class);
    target.tvRewardPeopleValue = Utils.findRequiredViewAsType(source, R.id.tv_reward_people_value, "field 'tvRewardPeopleValue'", TextView.class);
    target.ivLiveSawPeopleIcon = Utils.findRequiredViewAsType(source, R.id.iv_live_saw_people_icon, "field 'ivLiveSawPeopleIcon'", ImageView.class);
    target.tvLiveSawPeople = Utils.findRequiredViewAsType(source, R.id.tv_live_saw_people, "field 'tvLiveSawPeople'", TextView.class);
    target.tvLiveSawPeopleValue = Utils.findRequiredViewAsType(source, R.id.tv_live_saw_people_value, "field 'tvLiveSawPeopleValue'", TextView.class);
    target.ivLiveNewFanIcon = Utils.findRequiredViewAsType(source, R.id.iv_live_new_fan_icon, "field 'ivLiveNewFanIcon'", ImageView.class);
    target.tvLiveNewFanPeople = Utils.findRequiredViewAsType(source, R.id.tv_live_new_fan_people, "field 'tvLiveNewFanPeople'", TextView.class);
    target.tvLiveNewFanValue = Utils.findRequiredViewAsType(source, R.id.tv_live_new_fan_value, "field 'tvLiveNewFanValue'", TextView.class);
    target.mLlLiveEndInfo = Utils.findRequiredViewAsType(source, R.id.ll_live_end_info, "field 'mLlLiveEndInfo'", LinearLayout.class);
    target.mFlLoad = Utils.findRequiredViewAsType(source, R.id.fl_load, "field 'mFlLoad'", FrameLayout.class);
    // The failure text is both a field and the retry trigger, which is why it is looked up like
    // the close image.
    view = Utils.findRequiredView(source, R.id.tv_detail_fail, "field 'tvFail' and method 'onRefresh'");
    target.tvFail = Utils.castView(view, R.id.tv_detail_fail, "field 'tvFail'", TextView.class);
    viewTvDetailFail = view;
    // Debouncing keeps a quick double tap on the failure text from starting two loads at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefresh();
      }
    });
    target.llEndLightStar = Utils.findRequiredViewAsType(source, R.id.ll_live_end_lightStar, "field 'llEndLightStar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveZeGoLiveEndActivity target = this.target;
    // Checking before clearing makes a repeated unbind fail loudly instead of acting on a null
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields is what lets the activity's null checks detect views that are no longer
    // bound.
    target.imgLiveEndClose = null;
    target.tvLiveEndLightStar = null;
    target.ivTimeLongIcon = null;
    target.tvTimeLong = null;
    target.tvTimeLongValue = null;
    target.ivRewardPeopleIcon = null;
    target.tvRewardPeople = null;
    target.tvRewardPeopleValue = null;
    target.ivLiveSawPeopleIcon = null;
    target.tvLiveSawPeople = null;
    target.tvLiveSawPeopleValue = null;
    target.ivLiveNewFanIcon = null;
    target.tvLiveNewFanPeople = null;
    target.tvLiveNewFanValue = null;
    target.mLlLiveEndInfo = null;
    target.mFlLoad = null;
    target.tvFail = null;
    target.llEndLightStar = null;

    // Removing the listeners drops each view's reference to the anonymous listener, which holds
    // the activity.
    viewImgLiveEndClose.setOnClickListener(null);
    viewImgLiveEndClose = null;
    viewTvDetailFail.setOnClickListener(null);
    viewTvDetailFail = null;
  }
}
