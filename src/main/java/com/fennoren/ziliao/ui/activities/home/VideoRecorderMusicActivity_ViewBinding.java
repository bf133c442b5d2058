/*
 * Connects VideoRecorderMusicActivity's view fields and click handlers to its layout. The
 * constructor looks up each required view in a source view (the window's decor view by default),
 * assigns the activity fields and wires three clicks through DebouncingOnClickListener to back,
 * searchMusic and onMusicSearchCancel. unbind clears the fields and listeners and throws if it is
 * called again.
 */
package com.fennoren.ziliao.ui.activities.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.CleanableEditText;

public class VideoRecorderMusicActivity_ViewBinding implements Unbinder {
  private VideoRecorderMusicActivity target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View viewBack;

  private View viewSearchMusic;

  private View viewCancelSearch;

  @UiThread
  public VideoRecorderMusicActivity_ViewBinding(VideoRecorderMusicActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecorderMusicActivity_ViewBinding(final VideoRecorderMusicActivity target,
      View source) {
    this.target = target;

    View view;
    target.tabVideoMusic = Utils.findRequiredViewAsType(source, R.id.tab_video_music, "field 'tabVideoMusic'", TabLayout.class);
    target.vpVideoMusic = Utils.findRequiredViewAsType(source, R.id.vp_video_music, "field 'vpVideoMusic'", ViewPager.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    // The back button needs both a field and a click handler, so it is found as a plain view and
    // then cast.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'imgBtnBack' and method 'back'");
    target.imgBtnBack = Utils.castView(view, R.id.btn_back, "field 'imgBtnBack'", ImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search_music, "field 'rlSearchMusic' and method 'searchMusic'");
    target.rlSearchMusic = Utils.castView(view, R.id.rl_search_music, "field 'rlSearchMusic'", RelativeLayout.class);
    viewSearchMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.searchMusic();
      }
    });
    target.rlSearchMusicReal = Utils.findRequiredViewAsType(source, R.id.rl_search_music_real, "field 'rlSearchMusicReal'", RelativeLayout.class);
    target.rvSearchHty = Utils.findRequiredViewAsType(source, R.id.rv_music_search_hty, "field 'rvSearchHty'", RecyclerView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_music_search, "field 'rvSearch'", RecyclerView.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_music_search, "field 'mEditSearch'", CleanableEditText.class);
    // The cancel view is found only to attach its click handler and is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.txt_cancel_music_search, "method 'onMusicSearchCancel'");
    viewCancelSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMusicSearchCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecorderMusicActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabVideoMusic = null;
    target.vpVideoMusic = null;
    target.txtTitle = null;
    target.imgBtnBack = null;
    target.rlSearchMusic = null;
    target.rlSearchMusicReal = null;
    target.rvSearchHty = null;
    target.rvSearch = null;
    target.mEditSearch = null;

    // Detaching the listeners drops their references to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchMusic.setOnClickListener(null);
    viewSearchMusic = null;
    viewCancelSearch.setOnClickListener(null);
    viewCancelSearch = null;
  }
}
