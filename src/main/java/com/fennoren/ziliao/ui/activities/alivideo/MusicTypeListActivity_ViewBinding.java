/*
 * Connects the view fields of MusicTypeListActivity to the views in its layout and routes clicks
 * on the back button to onBack; unbind undoes all of it. The one-argument constructor searches the
 * activity window's decor view, while the two-argument form takes any root view. Each lookup
 * throws an exception naming the field if the id is missing or the view has another type.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;

public class MusicTypeListActivity_ViewBinding implements Unbinder {
  private MusicTypeListActivity target;

  /**
   * Kept so unbind can detach the click listener installed on it.
   */
  private View backView;

  @UiThread
  public MusicTypeListActivity_ViewBinding(MusicTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicTypeListActivity_ViewBinding(final MusicTypeListActivity target,
      View source) {
    this.target = target;

    View view;
    target.swipeMusicType = Utils.findRequiredViewAsType(source, R.id.swipe_music_type, "field 'swipeMusicType'", SwipeRefreshLayout.class);
    target.rvMusicType = Utils.findRequiredViewAsType(source, R.id.rv_music_type, "field 'rvMusicType'", RecyclerView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBtnBack' and method 'onBack'");
    target.imgBtnBack = Utils.castView(view, R.id.btn_back, "field 'imgBtnBack'", ImageButton.class);
    backView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a rapid double tap
    // calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicTypeListActivity target = this.target;
    // A second call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMusicType = null;
    target.rvMusicType = null;
    target.txtTitle = null;
    target.imgBtnBack = null;
    target.emptyLayout = null;

    // Removing the listener stops a late click from reaching an activity whose fields have been
    // cleared.
    backView.setOnClickListener(null);
    backView = null;
  }
}
