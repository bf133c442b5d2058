/*
 * Binds ImageFileActivity's grid and title views to its fields and routes clicks on the cancel
 * text to the activity's setClickListener. The cancel view has no field of its own. It is held
 * here only so unbind can remove its listener. unbind clears the two fields and that listener, and
 * may be called once.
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

public class ImageFileActivity_ViewBinding implements Unbinder {
  private ImageFileActivity target;

  private View viewTxtImageFileCancel;

  @UiThread
  public ImageFileActivity_ViewBinding(ImageFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageFileActivity_ViewBinding(final ImageFileActivity target, View source) {
    this.target = target;

    View view;
    target.mGvImageFile = Utils.findRequiredViewAsType(source, R.id.gv_image_file, "field 'mGvImageFile'", GridView.class);
    target.mTxtImageFileTitle = Utils.findRequiredViewAsType(source, R.id.txt_image_file_title, "field 'mTxtImageFileTitle'", TextView.class);
    // Looked up as a plain View because only a click method, not a field, is bound to this id.
    view = Utils.findRequiredView(source, R.id.txt_image_file_cancel, "method 'setClickListener'");
    viewTxtImageFileCancel = view;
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
    ImageFileActivity target = this.target;
    // Guards against a second unbind, which throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvImageFile = null;
    target.mTxtImageFileTitle = null;

    viewTxtImageFileCancel.setOnClickListener(null);
    viewTxtImageFileCancel = null;
  }
}
