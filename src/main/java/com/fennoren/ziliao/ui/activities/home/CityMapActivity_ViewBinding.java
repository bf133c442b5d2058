/*
 * Binds CityMapActivity's map, search and list views to its fields by id and sends clicks from six
 * views to the activity's single setClickListener method. Each handler passes the clicked view, so
 * the activity can tell the sources apart. Each clickable view is also kept in a field of this
 * binding, because unbind must detach those listeners after the target's fields are nulled. The
 * listeners are DebouncingOnClickListener instances, which drop rapid repeat clicks. The binding
 * holds the activity until unbind, and a second unbind throws IllegalStateException.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.fennoren.ziliao.R;

public class CityMapActivity_ViewBinding implements Unbinder {
  private CityMapActivity target;

  /**
   * These six views are held only so unbind can remove their click listeners, one field per
   * clickable view.
   */
  private View backButtonView;

  private View cancelView;

  private View searchLabelView;

  private View clearView;

  private View mapCoverView;

  private View confirmView;

  @UiThread
  public CityMapActivity_ViewBinding(CityMapActivity target) {
    // Searches the whole decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityMapActivity_ViewBinding(final CityMapActivity target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_titlebar_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack' and method 'setClickListener'");
    target.mImgBtnBack = Utils.castView(view, R.id.titlebar_imgBtn_back, "field 'mImgBtnBack'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    // The MapView from the AMap 2D SDK is bound like any other view, with no click handling here.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_friend_select, "field 'mMapView'", MapView.class);
    target.mTxtCurrentLocation = Utils.findRequiredViewAsType(source, R.id.txt_current_select_location, "field 'mTxtCurrentLocation'", TextView.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search_location, "field 'mEditSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'setClickListener'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    target.rvCitySearch = Utils.findRequiredViewAsType(source, R.id.rv_city_search, "field 'rvCitySearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_search_label, "field 'flSearchLabel' and method 'setClickListener'");
    target.flSearchLabel = Utils.castView(view, R.id.fl_search_label, "field 'flSearchLabel'", FrameLayout.class);
    searchLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    target.flSearchAction = Utils.findRequiredViewAsType(source, R.id.fl_search_action, "field 'flSearchAction'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'setClickListener'");
    target.mIvClear = Utils.castView(view, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    target.flMapContainer = Utils.findRequiredViewAsType(source, R.id.fl_map_container, "field 'flMapContainer'", FrameLayout.class);
    target.rvMapRoamList = Utils.findRequiredViewAsType(source, R.id.rv_map_roam_list, "field 'rvMapRoamList'", RecyclerView.class);
    target.llMapBottom = Utils.findRequiredViewAsType(source, R.id.ll_map_bottom, "field 'llMapBottom'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_map_roam_list, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.rvCitySearchHty = Utils.findRequiredViewAsType(source, R.id.rv_city_search_history, "field 'rvCitySearchHty'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_map_cover, "field 'viewMapCover' and method 'setClickListener'");
    // The map cover is stored as a plain View with no type cast, and it is both a field and a
    // click source.
    target.viewMapCover = view;
    mapCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
    // The confirm text has no activity field: it is looked up only to attach the click handler, so
    // confirmView is its only reference.
    view = Utils.findRequiredView(source, R.id.txt_map_confirm, "method 'setClickListener'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClickListener(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CityMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes a repeated call fail at the guard above.
    this.target = null;

    target.mTxtTitle = null;
    target.mImgBtnBack = null;
    target.mMapView = null;
    target.mTxtCurrentLocation = null;
    target.mEditSearch = null;
    target.mTvCancel = null;
    target.rvCitySearch = null;
    target.flSearchLabel = null;
    target.flSearchAction = null;
    target.mIvClear = null;
    target.flMapContainer = null;
    target.rvMapRoamList = null;
    target.llMapBottom = null;
    target.swipeRefreshLayout = null;
    target.rvCitySearchHty = null;
    target.viewMapCover = null;

    // Listeners are removed through the views stored here, because the target's fields are already
    // null at this point.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    searchLabelView.setOnClickListener(null);
    searchLabelView = null;
    clearView.setOnClickListener(null);
    clearView = null;
    mapCoverView.setOnClickListener(null);
    mapCoverView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
