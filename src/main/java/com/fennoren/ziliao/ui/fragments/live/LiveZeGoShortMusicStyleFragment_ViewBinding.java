/*
 * Connects the fragment's five annotated view fields to views looked up by id in the inflated
 * layout, and sets them back to null on unbind so the fragment no longer holds the views.
 */
package com.fennoren.ziliao.ui.fragments.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.DragCustomScrollView;

public class LiveZeGoShortMusicStyleFragment_ViewBinding implements Unbinder {
  private LiveZeGoShortMusicStyleFragment target;

  /**
   * Each lookup throws, naming the field, when the id is missing from the layout or the view has a
   * different type.
   */
  @UiThread
  public LiveZeGoShortMusicStyleFragment_ViewBinding(LiveZeGoShortMusicStyleFragment target,
      View source) {
    this.target = target;

    target.mRecyclerViewUsed = Utils.findRequiredViewAsType(source, R.id.recycler_view_used, "field 'mRecyclerViewUsed'", RecyclerView.class);
    target.mLlUsedMusic = Utils.findRequiredViewAsType(source, R.id.ll_used_music, "field 'mLlUsedMusic'", LinearLayout.class);
    target.mRecyclerViewAll = Utils.findRequiredViewAsType(source, R.id.recycler_view_all, "field 'mRecyclerViewAll'", RecyclerView.class);
    target.mLlAllMusic = Utils.findRequiredViewAsType(source, R.id.ll_all_music, "field 'mLlAllMusic'", LinearLayout.class);
    target.mDragCustomScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'mDragCustomScrollView'", DragCustomScrollView.class);
  }

  /**
   * Can run only once; the target reference is cleared first, so a second call finds it null and
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveZeGoShortMusicStyleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewUsed = null;
    target.mLlUsedMusic = null;
    target.mRecyclerViewAll = null;
    target.mLlAllMusic = null;
    target.mDragCustomScrollView = null;
  }
}
