/*
 * Binds the tab strip, pager and filter text of WhispersRankFragment by looking each id up in the
 * inflated view and casting it to the field's type, and clears all three fields on unbind.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * View Binding for {@link WhispersRankFragment}.
 * <p>
 * 完整字段（butterknife 自动生成）：
 * <ul>
 *   <li>{@link WhispersRankFragment#tabRichRank} — R.id.tab_home_rich_rank 滑动 Tab 布局</li>
 *   <li>{@link WhispersRankFragment#vpHomeRichRank} — R.id.vp_home_rich_rank 子 Fragment 容器 ViewPager</li>
 *   <li>{@link WhispersRankFragment#mTvFilter} — R.id.tv_filter 地区筛选按钮</li>
 * </ul>
 */
public class WhispersRankFragment_ViewBinding implements Unbinder {
  private WhispersRankFragment target;

  /**
   * Each lookup fails with an exception naming the field if the id is absent or the view has the
   * wrong type, so the layout must contain all three views.
   */
  @UiThread
  public WhispersRankFragment_ViewBinding(WhispersRankFragment target, View source) {
    this.target = target;

    target.tabRichRank = Utils.findRequiredViewAsType(source, R.id.tab_home_rich_rank, "field 'tabRichRank'", SlidingTabLayout.class);
    target.vpHomeRichRank = Utils.findRequiredViewAsType(source, R.id.vp_home_rich_rank, "field 'vpHomeRichRank'", ViewPager.class);
    target.mTvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'mTvFilter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WhispersRankFragment target = this.target;
    // A second unbind throws. Nulling target first makes any later call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRichRank = null;
    target.vpHomeRichRank = null;
    target.mTvFilter = null;
  }
}
