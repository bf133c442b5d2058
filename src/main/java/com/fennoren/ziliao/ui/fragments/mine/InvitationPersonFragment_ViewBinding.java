/*
 * Binds InvitationPersonFragment's list, tips text, refresh layout and empty-state layout from its
 * inflated view, and clears them on unbind. No listeners are attached here; the fragment sets up
 * its own.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class InvitationPersonFragment_ViewBinding implements Unbinder {
  private InvitationPersonFragment target;

  @UiThread
  public InvitationPersonFragment_ViewBinding(InvitationPersonFragment target, View source) {
    this.target = target;

    target.mRvMySendInvitation = Utils.findRequiredViewAsType(source, R.id.lv_near_by, "field 'mRvMySendInvitation'", RecyclerView.class);
    target.mTvUnbindTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvUnbindTips'", TextView.class);
    target.mSwipeNearBy = Utils.findRequiredViewAsType(source, R.id.springView_near_by, "field 'mSwipeNearBy'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout_my_send_invitation, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationPersonFragment target = this.target;
    // A second unbind throws because the first nulled target; after unbind the fragment's four
    // fields are null, which is why its network callbacks check mSwipeNearBy and emptyLayout for
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvMySendInvitation = null;
    target.mTvUnbindTips = null;
    target.mSwipeNearBy = null;
    target.emptyLayout = null;
  }
}
