/*
 * Connects AliEditActivity to its layout through Butter Knife. The constructor looks up each view
 * by id and stores most of them in the activity's fields. It gives eighteen of them a listener
 * that forwards the clicked view to onViewClicked, which tells them apart by id. Every view with a
 * listener is also kept in a private field here, so that unbind can detach it later. unbind
 * reverses the work once: it clears the activity's fields and listeners, and it throws if called
 * again.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.banner.MZBannerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

/**
 * Binds the views of AliEditActivity to its fields; the clickable views share onViewClicked.
 */
public class AliEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private AliEditActivity target;

  /**
   * This and the following private fields hold the clickable views only for unbind. The back image
   * and the resource text appear only here and have no field on the activity.
   */
  private View viewFlSurfaceViewContainer;

  private View viewImgAliEditBack;

  private View viewRbAliEditAtlas;

  private View viewRbAliEditPicFilm;

  private View viewRbAliEditLongPic;

  private View viewTxtAliEditFilter;

  private View viewTxtAliEditMore;

  private View viewPlayButton;

  private View viewTxtAliEditMusic;

  private View viewTxtAliEditWord;

  private View viewTxtAliEditResource;

  private View viewTxtAliEditSpecialEffect;

  private View viewTxtAliEditSticker;

  private View viewTxtAliEditNextStep;

  private View viewRgAliEditPic;

  private View viewRlAliEditTitleBar;

  private View viewRvAliEditLongPic;

  private View viewImgAliEditFigureMode;

  @UiThread
  public AliEditActivity_ViewBinding(AliEditActivity target) {
    // Uses the decor view as the root, so ids are searched in the activity's whole view tree; the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliEditActivity_ViewBinding(final AliEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing from the layout. A
    // layout change that drops an id therefore fails here at bind time rather than later as a null
    // field.
    view = Utils.findRequiredView(source, R.id.fl_surface_view_container, "field 'flSurfaceViewContainer' and method 'onViewClicked'");
    // castView checks the found view against FrameLayout and throws, naming the field, when the
    // layout holds another class under this id.
    target.flSurfaceViewContainer = Utils.castView(view, R.id.fl_surface_view_container, "field 'flSurfaceViewContainer'", FrameLayout.class);
    viewFlSurfaceViewContainer = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view is passed on unchanged, so onViewClicked must distinguish senders by id. Every
        // listener below forwards in the same way.
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are looked up and cast in a single call.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.play_view, "field 'mSurfaceView'", SurfaceView.class);
    target.mPasterContainer = Utils.findRequiredViewAsType(source, R.id.fl_paster_view, "field 'mPasterContainer'", FrameLayout.class);
    // The play button is both stored as mPlayImage and wired for clicks, so it needs both a field
    // on the activity and an entry for unbind.
    view = Utils.findRequiredView(source, R.id.play_button, "field 'mPlayImage' and method 'onViewClicked'");
    target.mPlayImage = Utils.castView(view, R.id.play_button, "field 'mPlayImage'", ImageView.class);
    viewPlayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The thumbnail list is only stored; it gets no listener here.
    target.mThumbnailView = Utils.findRequiredViewAsType(source, R.id.rv_thumbnail, "field 'mThumbnailView'", RecyclerView.class);
    // Same pattern as above: one lookup, a cast to ImageView, a kept reference and a forwarding
    // listener.
    view = Utils.findRequiredView(source, R.id.img_ali_edit_figure_mode, "field 'imgAliEditFigureMode' and method 'onViewClicked'");
    target.imgAliEditFigureMode = Utils.castView(view, R.id.img_ali_edit_figure_mode, "field 'imgAliEditFigureMode'", ImageView.class);
    viewImgAliEditFigureMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title text is only stored; it gets no listener here.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_ali_edit_title, "field 'txtTitle'", TextView.class);
    // The next-step text is bound like the others, and clicks reach onViewClicked with this view.
    view = Utils.findRequiredView(source, R.id.txt_ali_edit_next_step, "field 'txtAliEditNextStep' and method 'onViewClicked'");
    target.txtAliEditNextStep = Utils.castView(view, R.id.txt_ali_edit_next_step, "field 'txtAliEditNextStep'", TextView.class);
    viewTxtAliEditNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgPicFilmMode = Utils.findRequiredViewAsType(source, R.id.img_ali_edit_figure_film_mode, "field 'imgPicFilmMode'", ImageView.class);
    // The cast requires an MZBannerView under this id, and binding fails for any other class.
    target.bannerPicAtlas = Utils.findRequiredViewAsType(source, R.id.banner_pic_atlas, "field 'bannerPicAtlas'", MZBannerView.class);
    // The listener sits on the list view itself, not on its items.
    view = Utils.findRequiredView(source, R.id.rv_ali_edit_long_pic, "field 'rvAliEditLongPic' and method 'onViewClicked'");
    target.rvAliEditLongPic = Utils.castView(view, R.id.rv_ali_edit_long_pic, "field 'rvAliEditLongPic'", RecyclerView.class);
    viewRvAliEditLongPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each radio button gets its own listener, so a tap on one reaches onViewClicked with that
    // button as the view.
    view = Utils.findRequiredView(source, R.id.rb_ali_edit_pic_film, "field 'rbAliEditPicFilm' and method 'onViewClicked'");
    target.rbAliEditPicFilm = Utils.castView(view, R.id.rb_ali_edit_pic_film, "field 'rbAliEditPicFilm'", RadioButton.class);
    viewRbAliEditPicFilm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored as rbAliEditAtlas and wired to onViewClicked, like the film button above.
    view = Utils.findRequiredView(source, R.id.rb_ali_edit_atlas, "field 'rbAliEditAtlas' and method 'onViewClicked'");
    target.rbAliEditAtlas = Utils.castView(view, R.id.rb_ali_edit_atlas, "field 'rbAliEditAtlas'", RadioButton.class);
    viewRbAliEditAtlas = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The third radio button, stored as rbAliEditLongPic, is wired the same way.
    view = Utils.findRequiredView(source, R.id.rb_ali_edit_long_pic, "field 'rbAliEditLongPic' and method 'onViewClicked'");
    target.rbAliEditLongPic = Utils.castView(view, R.id.rb_ali_edit_long_pic, "field 'rbAliEditLongPic'", RadioButton.class);
    viewRbAliEditLongPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The group has a listener of its own, and the view it passes is the group.
    view = Utils.findRequiredView(source, R.id.rg_ali_edit_pic, "field 'rgAliEditPic' and method 'onViewClicked'");
    target.rgAliEditPic = Utils.castView(view, R.id.rg_ali_edit_pic, "field 'rgAliEditPic'", RadioGroup.class);
    viewRgAliEditPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here, each bottom-bar text is stored on the activity and forwards its clicks to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.txt_ali_edit_filter, "field 'txtAliEditFilter' and method 'onViewClicked'");
    target.txtAliEditFilter = Utils.castView(view, R.id.txt_ali_edit_filter, "field 'txtAliEditFilter'", TextView.class);
    viewTxtAliEditFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The music text is bound and wired like the filter text above.
    view = Utils.findRequiredView(source, R.id.txt_ali_edit_music, "field 'txtAliEditMusic' and method 'onViewClicked'");
    target.txtAliEditMusic = Utils.castView(view, R.id.txt_ali_edit_music, "field 'txtAliEditMusic'", TextView.class);
    viewTxtAliEditMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The special-effect text is bound and wired the same way.
    view = Utils.findRequiredView(source, R.id.txt_ali_edit_special_effect, "field 'txtAliEditSpecialEffect' and method 'onViewClicked'");
    target.txtAliEditSpecialEffect = Utils.castView(view, R.id.txt_ali_edit_special_effect, "field 'txtAliEditSpecialEffect'", TextView.class);
    viewTxtAliEditSpecialEffect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The word text is bound and wired the same way.
    view = Utils.findRequiredView(source, R.id.txt_ali_edit_word, "field 'txtAliEditWord' and method 'onViewClicked'");
    target.txtAliEditWord = Utils.castView(view, R.id.txt_ali_edit_word, "field 'txtAliEditWord'", TextView.class);
    viewTxtAliEditWord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The more text is bound and wired the same way.
    view = Utils.findRequiredView(source, R.id.txt_ali_edit_more, "field 'txtAliEditMore' and method 'onViewClicked'");
    target.txtAliEditMore = Utils.castView(view, R.id.txt_ali_edit_more, "field 'txtAliEditMore'", TextView.class);
    viewTxtAliEditMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sticker text is the last of the bottom-bar texts bound this way.
    view = Utils.findRequiredView(source, R.id.txt_ali_edit_sticker, "field 'txtAliEditSticker' and method 'onViewClicked'");
    target.txtAliEditSticker = Utils.castView(view, R.id.txt_ali_edit_sticker, "field 'txtAliEditSticker'", TextView.class);
    viewTxtAliEditSticker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bottom bar, the music label and the weight seek bar are only stored; they get no
    // listeners here.
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_ali_editor_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    // Cast to FrameLayout; binding fails if the view under this id is of another class.
    target.flMore = Utils.findRequiredViewAsType(source, R.id.ll_ali_editor_bottom_bar_more, "field 'flMore'", FrameLayout.class);
    target.txtPrimaryMusicLabel = Utils.findRequiredViewAsType(source, R.id.txt_music_primary_voice_label, "field 'txtPrimaryMusicLabel'", TextView.class);
    target.seekBarWeight = Utils.findRequiredViewAsType(source, R.id.music_weight, "field 'seekBarWeight'", SeekBar.class);
    // The title bar, as a whole, is also a click source for onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_ali_edit_title_bar, "field 'rlAliEditTitleBar' and method 'onViewClicked'");
    target.rlAliEditTitleBar = Utils.castView(view, R.id.rl_ali_edit_title_bar, "field 'rlAliEditTitleBar'", RelativeLayout.class);
    viewRlAliEditTitleBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The copy tip is only stored; it gets no listener here.
    target.resCopy = Utils.findRequiredViewAsType(source, R.id.copy_res_tip, "field 'resCopy'", FrameLayout.class);
    // Bound only for its click. The activity gets no field for it, but the view is kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.img_ali_edit_back, "method 'onViewClicked'");
    viewImgAliEditBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also bound only for its click, like the back image.
    view = Utils.findRequiredView(source, R.id.txt_ali_edit_resource, "method 'onViewClicked'");
    viewTxtAliEditResource = view;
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
    // Copying target into a local before clearing the field lets the method still reach the
    // activity after this binder already counts as unbound.
    AliEditActivity target = this.target;
    // A second call finds the field null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every activity field set in the constructor, so the activity no longer refers to
    // these views. A field added to the constructor needs a matching line here.
    target.flSurfaceViewContainer = null;
    target.mSurfaceView = null;
    target.mPasterContainer = null;
    target.mPlayImage = null;
    target.mThumbnailView = null;
    target.imgAliEditFigureMode = null;
    target.txtTitle = null;
    target.txtAliEditNextStep = null;
    target.imgPicFilmMode = null;
    target.bannerPicAtlas = null;
    target.rvAliEditLongPic = null;
    target.rbAliEditPicFilm = null;
    target.rbAliEditAtlas = null;
    target.rbAliEditLongPic = null;
    target.rgAliEditPic = null;
    target.txtAliEditFilter = null;
    target.txtAliEditMusic = null;
    target.txtAliEditSpecialEffect = null;
    target.txtAliEditWord = null;
    target.txtAliEditMore = null;
    target.txtAliEditSticker = null;
    target.llBottomBar = null;
    target.flMore = null;
    target.txtPrimaryMusicLabel = null;
    target.seekBarWeight = null;
    target.rlAliEditTitleBar = null;
    target.resCopy = null;

    // Each anonymous listener holds the activity, so the listener is removed before the kept view
    // reference is dropped.
    viewFlSurfaceViewContainer.setOnClickListener(null);
    viewFlSurfaceViewContainer = null;
    viewImgAliEditBack.setOnClickListener(null);
    viewImgAliEditBack = null;
    viewRbAliEditAtlas.setOnClickListener(null);
    viewRbAliEditAtlas = null;
    viewRbAliEditPicFilm.setOnClickListener(null);
    viewRbAliEditPicFilm = null;
    viewRbAliEditLongPic.setOnClickListener(null);
    viewRbAliEditLongPic = null;
    viewTxtAliEditFilter.setOnClickListener(null);
    viewTxtAliEditFilter = null;
    viewTxtAliEditMore.setOnClickListener(null);
    viewTxtAliEditMore = null;
    viewPlayButton.setOnClickListener(null);
    viewPlayButton = null;
    viewTxtAliEditMusic.setOnClickListener(null);
    viewTxtAliEditMusic = null;
    viewTxtAliEditWord.setOnClickListener(null);
    viewTxtAliEditWord = null;
    // The pairs run in a different order from the binding but do not depend on each other, so the
    // order does not matter.
    viewTxtAliEditResource.setOnClickListener(null);
    viewTxtAliEditResource = null;
    viewTxtAliEditSpecialEffect.setOnClickListener(null);
    viewTxtAliEditSpecialEffect = null;
    viewTxtAliEditSticker.setOnClickListener(null);
    viewTxtAliEditSticker = null;
    viewTxtAliEditNextStep.setOnClickListener(null);
    viewTxtAliEditNextStep = null;
    viewRgAliEditPic.setOnClickListener(null);
    viewRgAliEditPic = null;
    viewRlAliEditTitleBar.setOnClickListener(null);
    viewRlAliEditTitleBar = null;
    viewRvAliEditLongPic.setOnClickListener(null);
    viewRvAliEditLongPic = null;
    // The last of the eighteen pairs. Every view given a listener in the constructor needs one
    // such pair.
    viewImgAliEditFigureMode.setOnClickListener(null);
    viewImgAliEditFigureMode = null;
  }
}
