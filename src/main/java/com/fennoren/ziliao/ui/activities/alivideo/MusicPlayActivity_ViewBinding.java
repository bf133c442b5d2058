/*
 * Binds MusicPlayActivity's annotated fields to views found by id under a root view. A lookup
 * throws if a view is missing or has the wrong type. Clicks on the author head, the finish view
 * and the back view all go to onViewClicked. The back view gets a listener but no field. unbind
 * clears the fields and removes all three listeners, and throws if it is called a second time.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CustomSeekBar;
import com.fennoren.ziliao.ui.widgets.lrcview.LrcView;

public class MusicPlayActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. A null value afterwards is what marks the bindings
   * as cleared.
   */
  private MusicPlayActivity target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View authorHeadView;

  private View finishView;

  private View backView;

  @UiThread
  public MusicPlayActivity_ViewBinding(MusicPlayActivity target) {
    // The decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicPlayActivity_ViewBinding(final MusicPlayActivity target, View source) {
    this.target = target;

    View view;
    // lrcView and seekBar are bound here; onAfterInitData and onFinishInit use them, so binding
    // has to happen before those run.
    target.lrcView = Utils.findRequiredViewAsType(source, R.id.lrc_view, "field 'lrcView'", LrcView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'seekBar'", CustomSeekBar.class);
    view = Utils.findRequiredView(source, R.id.img_music_author_head, "field 'imgMusicAuthorHead' and method 'onViewClicked'");
    target.imgMusicAuthorHead = Utils.castView(view, R.id.img_music_author_head, "field 'imgMusicAuthorHead'", ImageView.class);
    authorHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtMusicName = Utils.findRequiredViewAsType(source, R.id.txt_music_name, "field 'txtMusicName'", TextView.class);
    target.txtMusicAuthor = Utils.findRequiredViewAsType(source, R.id.txt_music_author, "field 'txtMusicAuthor'", TextView.class);
    target.imgBLurBg = Utils.findRequiredViewAsType(source, R.id.img_blur_bg, "field 'imgBLurBg'", ImageView.class);
    target.txtSongProgress = Utils.findRequiredViewAsType(source, R.id.songProgress, "field 'txtSongProgress'", TextView.class);
    target.txtSongDuration = Utils.findRequiredViewAsType(source, R.id.songDuration, "field 'txtSongDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_music_finish, "field 'txtMusicFinish' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws with this description on a
    // mismatch.
    target.txtMusicFinish = Utils.castView(view, R.id.img_music_finish, "field 'txtMusicFinish'", TextView.class);
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only gets a listener, which is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.img_music_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicPlayActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference the listener views after
    // they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrcView = null;
    target.seekBar = null;
    target.imgMusicAuthorHead = null;
    target.txtMusicName = null;
    target.txtMusicAuthor = null;
    target.imgBLurBg = null;
    target.txtSongProgress = null;
    target.txtSongDuration = null;
    target.txtMusicFinish = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that capture the activity.
    authorHeadView.setOnClickListener(null);
    authorHeadView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
