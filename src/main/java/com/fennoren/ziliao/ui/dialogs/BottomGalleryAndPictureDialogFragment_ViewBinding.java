/*
 * Binds BottomGalleryAndPictureDialogFragment's three option views by id into its fields and
 * routes their clicks to onViewClicked. unbind reverses both, may run only once, and throws on a
 * second call.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class BottomGalleryAndPictureDialogFragment_ViewBinding implements Unbinder {
  private BottomGalleryAndPictureDialogFragment target;

  /**
   * Held so unbind can detach each click listener.
   */
  private View photoView;

  private View albumView;

  private View cancelView;

  @UiThread
  public BottomGalleryAndPictureDialogFragment_ViewBinding(
      final BottomGalleryAndPictureDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field name if the id is missing or the view is not a TextView,
    // so the layout must have all three.
    view = Utils.findRequiredView(source, R.id.txt_dialog_photo, "field 'mTxtDialogPhoto' and method 'onViewClicked'");
    target.mTxtDialogPhoto = Utils.castView(view, R.id.txt_dialog_photo, "field 'mTxtDialogPhoto'", TextView.class);
    photoView = view;
    // The debouncing wrapper ignores repeat clicks until the main thread runs again, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_dialog_album, "field 'mTxtDialogAlbum' and method 'onViewClicked'");
    target.mTxtDialogAlbum = Utils.castView(view, R.id.txt_dialog_album, "field 'mTxtDialogAlbum'", TextView.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_dialog_cancel, "field 'mTxtDialogCancel' and method 'onViewClicked'");
    target.mTxtDialogCancel = Utils.castView(view, R.id.txt_dialog_cancel, "field 'mTxtDialogCancel'", TextView.class);
    cancelView = view;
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
    BottomGalleryAndPictureDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDialogPhoto = null;
    target.mTxtDialogAlbum = null;
    target.mTxtDialogCancel = null;

    // Removing the listeners drops the views' references back to the fragment.
    photoView.setOnClickListener(null);
    photoView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
