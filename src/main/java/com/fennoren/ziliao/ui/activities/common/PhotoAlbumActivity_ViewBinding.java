/*
 * Binds PhotoAlbumActivity's views to its fields and routes clicks on four of them to the
 * activity's single setClickListener, which switches on the view id. The grid and the empty-state
 * text get fields only. The confirm, cancel and preview views get both a field and a listener, and
 * the folder-select view gets only a listener. Views with listeners are also kept here so unbind
 * can detach them after clearing the activity's fields. unbind may run only once.
 */
package com.fennoren.ziliao.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class PhotoAlbumActivity_ViewBinding implements Unbinder {
  private PhotoAlbumActivity target;

  private View viewTxtAlbumCancel;

  private View viewTxtAlbumSelect;

  private View viewBtnAlbum;

  private View viewTxtPicPreview;

  @UiThread
  public PhotoAlbumActivity_ViewBinding(PhotoAlbumActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoAlbumActivity_ViewBinding(final PhotoAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mGvAlbumPic = Utils.findRequiredViewAsType(source, R.id.gv_album_pic, "field 'mGvAlbumPic'", GridView.class);
    target.mTxtAlbumNotify = Utils.findRequiredViewAsType(source, R.id.txt_album_notify, "field 'mTxtAlbumNotify'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_album, "field 'mBtnConfirm' and method 'setClickListener'");
    // castView fails if the view is not a TextView, so the widget declared for btn_album must be
    // one to match the mBtnConfirm field.
    target.mBtnConfirm = Utils.castView(view, R.id.btn_album, "field 'mBtnConfirm'", TextView.class);
    viewBtnAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_album_cancel, "field 'mTxtAlbumCancel' and method 'setClickListener'");
    target.mTxtAlbumCancel = Utils.castView(view, R.id.txt_album_cancel, "field 'mTxtAlbumCancel'", TextView.class);
    viewTxtAlbumCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_pic_preview, "field 'mTxtPreview' and method 'setClickListener'");
    target.mTxtPreview = Utils.castView(view, R.id.txt_pic_preview, "field 'mTxtPreview'", TextView.class);
    viewTxtPicPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    // No field is set for this id. viewTxtAlbumSelect is the only reference kept, and it is used
    // only to clear the listener.
    view = Utils.findRequiredView(source, R.id.txt_album_select, "method 'setClickListener'");
    viewTxtAlbumSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoAlbumActivity target = this.target;
    // Calling unbind twice throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvAlbumPic = null;
    target.mTxtAlbumNotify = null;
    target.mBtnConfirm = null;
    target.mTxtAlbumCancel = null;
    target.mTxtPreview = null;

    // Each listener is removed before the view reference is dropped, so the views no longer reach
    // the activity through them.
    viewBtnAlbum.setOnClickListener(null);
    viewBtnAlbum = null;
    viewTxtAlbumCancel.setOnClickListener(null);
    viewTxtAlbumCancel = null;
    viewTxtPicPreview.setOnClickListener(null);
    viewTxtPicPreview = null;
    viewTxtAlbumSelect.setOnClickListener(null);
    viewTxtAlbumSelect = null;
  }
}
