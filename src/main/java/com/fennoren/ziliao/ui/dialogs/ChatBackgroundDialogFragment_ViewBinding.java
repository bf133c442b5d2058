/*
 * Routes clicks on the four items of ChatBackgroundDialogFragment's layout to onViewClicked. No
 * views are stored in the fragment, because it declares no bound fields. The views are kept here
 * only so unbind can detach their listeners, and unbind throws if it is called twice.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class ChatBackgroundDialogFragment_ViewBinding implements Unbinder {
  private ChatBackgroundDialogFragment target;

  /**
   * References exist solely so unbind can clear the listeners it set.
   */
  private View viewTxtSelectBackground;

  private View viewTxtAlbum;

  private View viewTxtPhoto;

  private View viewTxtDialogCancel;

  @UiThread
  public ChatBackgroundDialogFragment_ViewBinding(final ChatBackgroundDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names only the method, and it appears in the failure message if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.txt_dialog_select_background, "method 'onViewClicked'");
    viewTxtSelectBackground = view;
    // Debouncing keeps a rapid double tap from dismissing the dialog and calling the listener
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_dialog_album, "method 'onViewClicked'");
    viewTxtAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_dialog_photo, "method 'onViewClicked'");
    viewTxtPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_dialog_cancel, "method 'onViewClicked'");
    viewTxtDialogCancel = view;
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
    ChatBackgroundDialogFragment target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTxtSelectBackground.setOnClickListener(null);
    viewTxtSelectBackground = null;
    viewTxtAlbum.setOnClickListener(null);
    viewTxtAlbum = null;
    viewTxtPhoto.setOnClickListener(null);
    viewTxtPhoto = null;
    viewTxtDialogCancel.setOnClickListener(null);
    viewTxtDialogCancel = null;
  }
}
