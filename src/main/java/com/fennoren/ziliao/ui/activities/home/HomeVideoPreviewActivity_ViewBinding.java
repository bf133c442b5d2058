/*
 * Binds HomeVideoPreviewActivity's video view and close button from a root view into its fields
 * and nulls them in unbind, which throws if called a second time. No click listener is attached
 * here, because the activity subscribes to the close button itself.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.VideoView;

public class HomeVideoPreviewActivity_ViewBinding implements Unbinder {
  private HomeVideoPreviewActivity target;

  @UiThread
  public HomeVideoPreviewActivity_ViewBinding(HomeVideoPreviewActivity target) {
    // The decor view is the lookup root when only the activity is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeVideoPreviewActivity_ViewBinding(HomeVideoPreviewActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.img_video_frame_close, "field 'mBtnBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.mBtnBack = null;
  }
}
