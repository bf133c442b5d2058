/*
 * Connects MyAccessListActivity's annotated fields to views found under a root view, and routes
 * clicks on five views to target.setOnClickListener. The one-argument constructor uses the
 * window's decor view as that root. The five clickable views are kept in fields so that unbind can
 * detach their listeners. unbind nulls every bound field and may run only once.
 */
package com.fennoren.ziliao.ui.activities.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class MyAccessListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private MyAccessListActivity target;

  /**
   * Clickable views are held only so that unbind can remove their listeners.
   */
  private View viewBack;
  private View viewSave;
  private View viewCancel;
  private View viewSelectAll;
  private View viewDelete;

  @UiThread
  public MyAccessListActivity_ViewBinding(MyAccessListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccessListActivity_ViewBinding(final MyAccessListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTxtTitle'", TextView.class);
    // The view is looked up once, cast for the field, kept for unbind and given a click listener.
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mImgBack' and method 'setOnClickListener'");
    target.mImgBack = Utils.castView(view, R.id.titlebar_imgBtn_back, "field 'mImgBack'", ImageButton.class);
    viewBack = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
    // setOnClickListener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnClickListener(clicked);
      }
    });
    // These three views receive no click listener, so they need no saved reference.
    target.mLvAccessList = Utils.findRequiredViewAsType(source, R.id.lv_access_list, "field 'mLvAccessList'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView_access_list, "field 'springView'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_access, "field 'emptyLayout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv_save, "field 'mTitlebarTvSave' and method 'setOnClickListener'");
    target.mTitlebarTvSave = Utils.castView(view, R.id.titlebar_tv_save, "field 'mTitlebarTvSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.titlebar_tv_cancel, "field 'mTvcancel' and method 'setOnClickListener'");
    target.mTvcancel = Utils.castView(view, R.id.titlebar_tv_cancel, "field 'mTvcancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnClickListener(clicked);
      }
    });
    // mTvcount is only a display field, while mTvselectall below is also clickable.
    target.mTvcount = Utils.findRequiredViewAsType(source, R.id.titlebar_tv_count, "field 'mTvcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_tv_selectall, "field 'mTvselectall' and method 'setOnClickListener'");
    target.mTvselectall = Utils.castView(view, R.id.titlebar_tv_selectall, "field 'mTvselectall'", TextView.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnClickListener(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'setOnClickListener'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setOnClickListener(clicked);
      }
    });
    // The two title bar containers are toggled by the activity's updateSelectMode.
    target.mRlunSelectContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_unselect_container, "field 'mRlunSelectContainer'", RelativeLayout.class);
    target.mRlSelectContainer = Utils.findRequiredViewAsType(source, R.id.titlebar_select_container, "field 'mRlSelectContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccessListActivity target = this.target;
    // A second call to unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, late network callbacks in the activity see null views, which is why they check
    // springView and emptyLayout.
    target.mTxtTitle = null;
    target.mImgBack = null;
    target.mLvAccessList = null;
    target.springView = null;
    target.emptyLayout = null;
    target.mTitlebarTvSave = null;
    target.mTvcancel = null;
    target.mTvcount = null;
    target.mTvselectall = null;
    target.mTvDelete = null;
    target.mRlunSelectContainer = null;
    target.mRlSelectContainer = null;

    // Detaching the listeners stops the views from still calling into the released activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
