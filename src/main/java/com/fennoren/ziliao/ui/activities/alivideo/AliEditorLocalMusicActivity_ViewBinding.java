/*
 * Binds the local-music editor activity's views. The constructor finds the recycler view, back
 * button, title and confirm text under the given root view and stores them in the activity's
 * fields. It also routes clicks on the back button and the confirm text to the activity's
 * onViewClicked. unbind undoes all of this and can run only once, because a second call finds
 * target null and throws.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class AliEditorLocalMusicActivity_ViewBinding implements Unbinder {
  private AliEditorLocalMusicActivity target;

  /**
   * Kept so unbind can detach the back button's click listener; tvRightView does the same for the
   * confirm text.
   */
  private View btnBackView;

  private View tvRightView;

  @UiThread
  public AliEditorLocalMusicActivity_ViewBinding(AliEditorLocalMusicActivity target) {
    // Uses the window's decor view as the root, so views are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliEditorLocalMusicActivity_ViewBinding(final AliEditorLocalMusicActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvEditLocalMusic = Utils.findRequiredViewAsType(source, R.id.rv_edit_local_music, "field 'rvEditLocalMusic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBtnBack' and method 'onViewClicked'");
    target.imgBtnBack = Utils.castView(view, R.id.btn_back, "field 'imgBtnBack'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener lets a quick burst of taps reach onViewClicked once, instead of once
    // per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'txtConfirm' and method 'onViewClicked'");
    target.txtConfirm = Utils.castView(view, R.id.tv_right, "field 'txtConfirm'", TextView.class);
    tvRightView = view;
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
    AliEditorLocalMusicActivity target = this.target;
    // Clearing target first makes a repeated unbind fail here rather than nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEditLocalMusic = null;
    target.imgBtnBack = null;
    target.txtTitle = null;
    target.txtConfirm = null;

    // Removing the listeners stops the views from keeping the activity reachable through these
    // anonymous listeners.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
