/*
 * Wires the level activity's eight annotated view fields to views found by id in the given root
 * view, and clears them again on unbind. The single-argument constructor uses the activity's
 * window decor view as that root. Each lookup is a required, typed find, labelled with the field
 * name.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveAuthorLevelActivity_ViewBinding implements Unbinder {
  private LiveAuthorLevelActivity target;

  @UiThread
  public LiveAuthorLevelActivity_ViewBinding(LiveAuthorLevelActivity target) {
    // Delegates with the decor view so lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveAuthorLevelActivity_ViewBinding(LiveAuthorLevelActivity target, View source) {
    // The target is kept so unbind can later clear the same activity's fields.
    this.target = target;

    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvAuthorLevelIcon = Utils.findRequiredViewAsType(source, R.id.iv_author_level_icon, "field 'mIvAuthorLevelIcon'", ImageView.class);
    target.mTvCurrentLevel = Utils.findRequiredViewAsType(source, R.id.tv_current_level, "field 'mTvCurrentLevel'", TextView.class);
    target.mTvStartValue = Utils.findRequiredViewAsType(source, R.id.tv_start_value, "field 'mTvStartValue'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCardView = Utils.findRequiredViewAsType(source, R.id.cv_container, "field 'mCardView'", CardView.class);
    target.mTvAuthorLevel = Utils.findRequiredViewAsType(source, R.id.tv_author_level, "field 'mTvAuthorLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAuthorLevelActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, because target was already nulled
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mIvAuthorLevelIcon = null;
    target.mTvCurrentLevel = null;
    target.mTvStartValue = null;
    target.mRecyclerView = null;
    target.mCardView = null;
    target.mTvAuthorLevel = null;
  }
}
