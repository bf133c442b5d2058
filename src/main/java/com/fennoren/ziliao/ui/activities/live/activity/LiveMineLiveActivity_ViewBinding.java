/*
 * Connects LiveMineLiveActivity to its layout. The title view is stored into the activity's field,
 * and each of seven clickable views gets a listener that forwards the tapped view to
 * onViewClicked. The seven views are kept here so unbind can detach their listeners and drop the
 * references, leaving nothing in the layout pointing back at the activity. Every id bound here
 * also appears in the activity's @OnClick list, and the switch there tells the views apart by id.
 */
package com.fennoren.ziliao.ui.activities.live.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class LiveMineLiveActivity_ViewBinding implements Unbinder {
  private LiveMineLiveActivity target;

  /**
   * Each of these fields holds one clickable view so that unbind can remove its listener. All of
   * them are null after unbind.
   */
  private View btnBackView;

  private View myLevelContainerView;

  private View liveMyJoinedAtyView;

  private View accountDetailContainerView;

  private View myCoverContainerView;

  private View liveRoomAdminListContainerView;

  private View helpContainerView;

  @UiThread
  public LiveMineLiveActivity_ViewBinding(LiveMineLiveActivity target) {
    // Passing the decor view makes the whole window the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveMineLiveActivity_ViewBinding(final LiveMineLiveActivity target, View source) {
    this.target = target;

    // One local variable is reused for every lookup. The field assignment right after each lookup
    // is what keeps that view for unbind.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Throws if btn_back is missing, and the message names onViewClicked as the method that needed
    // it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    btnBackView = view;
    // The debouncing listener ignores taps on any debounced view until the main thread has run its
    // posted reset. A fast double tap therefore starts the next screen once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_level_container, "method 'onViewClicked'");
    myLevelContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_detail_container, "method 'onViewClicked'");
    accountDetailContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_cover_container, "method 'onViewClicked'");
    myCoverContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.live_room_admin_list_container, "method 'onViewClicked'");
    liveRoomAdminListContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_container, "method 'onViewClicked'");
    helpContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This last lookup binds the joined-activities row, which the activity's switch handles
    // alongside the others.
    view = Utils.findRequiredView(source, R.id.live_my_joined_aty, "method 'onViewClicked'");
    liveMyJoinedAtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMineLiveActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    // Each listener is removed before its reference is dropped, so the views stop keeping the
    // activity reachable through the anonymous listeners.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    myLevelContainerView.setOnClickListener(null);
    myLevelContainerView = null;
    accountDetailContainerView.setOnClickListener(null);
    accountDetailContainerView = null;
    myCoverContainerView.setOnClickListener(null);
    myCoverContainerView = null;
    liveRoomAdminListContainerView.setOnClickListener(null);
    liveRoomAdminListContainerView = null;
    helpContainerView.setOnClickListener(null);
    helpContainerView = null;
    liveMyJoinedAtyView.setOnClickListener(null);
    liveMyJoinedAtyView = null;
  }
}
