/*
 * Connects SingerMusicListActivity's annotated fields to views in its layout and routes clicks on
 * the back button and avatar to onViewClicked. The constructor looks up each id under the given
 * root, failing with the quoted field name if a view is missing or has the wrong type, and keeps
 * the two clickable views so unbind can detach their listeners. unbind nulls every bound field and
 * may run only once.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class SingerMusicListActivity_ViewBinding implements Unbinder {
  private SingerMusicListActivity target;

  private View titlebarImgBtnBackView;

  private View imgSingerHeadView;

  @UiThread
  public SingerMusicListActivity_ViewBinding(SingerMusicListActivity target) {
    // With only the activity given, the window's decor view becomes the root under which every id
    // is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingerMusicListActivity_ViewBinding(final SingerMusicListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titlebar_imgBtn_back, "field 'titlebarImgBtnBack' and method 'onViewClicked'");
    target.titlebarImgBtnBack = Utils.castView(view, R.id.titlebar_imgBtn_back, "field 'titlebarImgBtnBack'", ImageButton.class);
    titlebarImgBtnBackView = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding to onViewClicked,
    // which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtSingerTitle = Utils.findRequiredViewAsType(source, R.id.txt_singer_title, "field 'txtSingerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_singer_head, "field 'imgSingerHead' and method 'onViewClicked'");
    target.imgSingerHead = Utils.castView(view, R.id.img_singer_head, "field 'imgSingerHead'", ImageView.class);
    imgSingerHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvSingerMusic = Utils.findRequiredViewAsType(source, R.id.rv_singer_music, "field 'rvSingerMusic'", RecyclerView.class);
    target.swipeSingerMusic = Utils.findRequiredViewAsType(source, R.id.swipe_singer_music, "field 'swipeSingerMusic'", SwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingerMusicListActivity target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null; its network callbacks check emptyLayout for
    // null before touching views.
    target.titlebarImgBtnBack = null;
    target.txtSingerTitle = null;
    target.imgSingerHead = null;
    target.rvSingerMusic = null;
    target.swipeSingerMusic = null;
    target.emptyLayout = null;

    // Listeners are detached so these views stop holding references to the activity.
    titlebarImgBtnBackView.setOnClickListener(null);
    titlebarImgBtnBackView = null;
    imgSingerHeadView.setOnClickListener(null);
    imgSingerHeadView = null;
  }
}
