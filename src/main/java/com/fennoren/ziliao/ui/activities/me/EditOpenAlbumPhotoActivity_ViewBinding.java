/*
 * Looks up six views of the open-album-photo editing screen and stores them in
 * EditOpenAlbumPhotoActivity's fields, and unbind sets them back to null. No listeners are
 * attached here, so clicks on the back button or the save text must be wired by the activity
 * itself.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class EditOpenAlbumPhotoActivity_ViewBinding implements Unbinder {
  private EditOpenAlbumPhotoActivity target;

  @UiThread
  public EditOpenAlbumPhotoActivity_ViewBinding(EditOpenAlbumPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditOpenAlbumPhotoActivity_ViewBinding(EditOpenAlbumPhotoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted text names the field in that error.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_qr_code, "field 'mLayout'", LinearLayout.class);
    target.mTxtTitlebarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitlebarTitle'", TextView.class);
    target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.tv_item_open_tips, "field 'mTxtTips'", TextView.class);
    target.mTitlebarTvSave = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTitlebarTvSave'", TextView.class);
    target.mGvAlbumPic = Utils.findRequiredViewAsType(source, R.id.gv_album_pic, "field 'mGvAlbumPic'", RecyclerView.class);
    target.mImbacktn = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mImbacktn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOpenAlbumPhotoActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTxtTitlebarTitle = null;
    target.mTxtTips = null;
    target.mTitlebarTvSave = null;
    target.mGvAlbumPic = null;
    target.mImbacktn = null;
  }
}
