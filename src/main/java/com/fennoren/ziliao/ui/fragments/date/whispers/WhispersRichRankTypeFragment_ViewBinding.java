/*
 * Binds the refresh layout, list, tip text and tip container of WhispersRichRankTypeFragment from
 * the inflated view, casting each view to its field type except the container, which stays a plain
 * View, and clears all four fields on unbind.
 */
package com.fennoren.ziliao.ui.fragments.date.whispers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

/**
 * View Binding for {@link WhispersRichRankTypeFragment}.
 * <p>
 * 完整字段（butterknife 自动生成）：
 * <ul>
 *   <li>{@link WhispersRichRankTypeFragment#spvRichRank} — R.id.spv_home_rich_rank 下拉刷新布局</li>
 *   <li>{@link WhispersRichRankTypeFragment#mRecyclerView} — R.id.rv_home_rich_rank 榜单 RecyclerView</li>
 *   <li>{@link WhispersRichRankTypeFragment#mTxtTips} — R.id.txt_notify Tip 文案</li>
 *   <li>{@link WhispersRichRankTypeFragment#mRlContainer} — R.id.rl_not_certify_notify Tip 容器</li>
 * </ul>
 */
public class WhispersRichRankTypeFragment_ViewBinding implements Unbinder {
  private WhispersRichRankTypeFragment target;

  @UiThread
  public WhispersRichRankTypeFragment_ViewBinding(WhispersRichRankTypeFragment target,
      View source) {
    // The target is kept so that unbind can clear the same fragment's fields later.
    this.target = target;

    target.spvRichRank = Utils.findRequiredViewAsType(source, R.id.spv_home_rich_rank, "field 'spvRichRank'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_home_rich_rank, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_notify, "field 'mTxtTips'", TextView.class);
    // Looked up without a cast because the field is declared as a plain View; it still fails with
    // an exception if the id is absent.
    target.mRlContainer = Utils.findRequiredView(source, R.id.rl_not_certify_notify, "field 'mRlContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WhispersRichRankTypeFragment target = this.target;
    // Calling unbind twice throws. target is nulled before the fields are cleared, so any later
    // call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spvRichRank = null;
    target.mRecyclerView = null;
    target.mTxtTips = null;
    target.mRlContainer = null;
  }
}
