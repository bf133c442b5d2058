/*
 * Binds the gallery screen's views to fields of a GalleryActivity and wires click handling. The
 * constructor looks up five views by id and stores each in the activity's field. Three of them get
 * a debounced listener that forwards every click to the activity's single setClickListener, which
 * must tell them apart by view id. Those three views are also kept here so unbind can detach their
 * listeners. unbind may run only once, and afterwards the activity's bound fields are null.
 */
package com.fennoren.ziliao.ui.activities.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.zoom.ViewPagerFixed;

public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  private View viewTxtGalleryAlbum;

  private View viewBtnGalleryConfirm;

  private View viewImgBtnGalleryDel;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist in the
    // activity's content by the time this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method in this description when
    // the id is absent, so the field is never left null.
    view = Utils.findRequiredView(source, R.id.txt_gallery_album, "field 'mTxtGalleryAlbum' and method 'setClickListener'");
    target.mTxtGalleryAlbum = Utils.castView(view, R.id.txt_gallery_album, "field 'mTxtGalleryAlbum'", TextView.class);
    viewTxtGalleryAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gallery_confirm, "field 'mBtnGalleryConfirm' and method 'setClickListener'");
    target.mBtnGalleryConfirm = Utils.castView(view, R.id.btn_gallery_confirm, "field 'mBtnGalleryConfirm'", Button.class);
    viewBtnGalleryConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtn_gallery_del, "field 'mImgBtnGalleryDel' and method 'setClickListener'");
    target.mImgBtnGalleryDel = Utils.castView(view, R.id.imgBtn_gallery_del, "field 'mImgBtnGalleryDel'", ImageButton.class);
    viewImgBtnGalleryDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setClickListener(v);
      }
    });
    // These two views are bound as fields only, with no click listener.
    target.positionTextView = Utils.findRequiredViewAsType(source, R.id.txt_gallery_indicate, "field 'positionTextView'", TextView.class);
    target.mVpGallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'mVpGallery'", ViewPagerFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtGalleryAlbum = null;
    target.mBtnGalleryConfirm = null;
    target.mImgBtnGalleryDel = null;
    target.positionTextView = null;
    target.mVpGallery = null;

    // Only the three views that got a listener are detached, and these fields are the only
    // references to them kept here.
    viewTxtGalleryAlbum.setOnClickListener(null);
    viewTxtGalleryAlbum = null;
    viewBtnGalleryConfirm.setOnClickListener(null);
    viewBtnGalleryConfirm = null;
    viewImgBtnGalleryDel.setOnClickListener(null);
    viewImgBtnGalleryDel = null;
  }
}
