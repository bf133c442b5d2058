/*
 * Connects the layout views of AliVideoRecoedActivity to the activity's fields and click handler,
 * and later disconnects them. The constructor looks up each required view by resource id under a
 * root view and writes it into a field on the activity. For clickable views it also installs a
 * debounced listener that forwards to the activity's single onViewClicked(View) method. Those
 * clickable views are kept in this object's own fields so that unbind() can remove their listeners
 * and clear every reference it set on the activity. Binding needs the activity's layout to be
 * inflated first, and unbind() may run only once per binding.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.RecordTimelineView;
import com.fennoren.ziliao.ui.widgets.alivideo.AliyunSVideoGlSurfaceView;
import com.fennoren.ziliao.ui.widgets.alivideo.RecordedButton;
import com.fennoren.ziliao.ui.widgets.lrcview.LrcView;
import com.fennoren.ziliao.ui.widgets.zoom.PhotoView;

/**
 * Holds the activity only between construction and unbind(); target becoming null is what marks
 * the binding as cleared.
 */
public class AliVideoRecoedActivity_ViewBinding implements Unbinder {
  /**
   * Set at the start of the constructor and nulled at the start of unbind(); a null here makes any
   * later unbind() call throw.
   */
  private AliVideoRecoedActivity target;

  /**
   * Each view field from here down holds a view that was given a click listener, so that unbind()
   * can detach that exact listener. Views that are only looked up are not kept here, because the
   * activity field already points at them and unbind() clears that.
   */
  private View viewTxtHandleImage;

  private View viewTxtHandleVideo;

  private View viewImgSwitchLight;

  private View viewImgSwitchCamera;

  private View viewRlAddVideoPendant;

  private View viewRlAddVideoMusic;

  private View viewTxtDeleteAliVideo;

  private View viewTxtRateQuarter;

  private View viewTxtRateHalf;

  private View viewTxtRateOrigin;

  private View viewTxtRateDouble;

  private View viewTxtRateDoublePower2;

  private View viewTxtVideoSubtitle;

  private View viewFlAliRecordingVideo;

  private View viewTxtImageHandleFigure;

  private View viewImageHandleClose;

  private View viewTxtNextStep;

  private View viewRlVideoPanelIcon;

  private View viewRlAlbumPanelIcon;

  private View viewLlTopPanel;

  private View viewImgAliSwitchSpeed;

  private View viewImgALiSwitchBeauty;

  private View viewImgVideoRecordingClose;

  private View viewTxtStartCameraPermission;

  private View viewImgHandleClose;

  /**
   * Uses the window's decor view as the search root, so every id below is searched across the
   * whole window. The activity's content view must already be set, or the first required lookup
   * fails.
   */
  @UiThread
  public AliVideoRecoedActivity_ViewBinding(AliVideoRecoedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AliVideoRecoedActivity_ViewBinding(final AliVideoRecoedActivity target, View source) {
    // Remembered for unbind(). The listeners below capture the final target parameter directly,
    // not this field, so nulling this field alone does not release the activity from them.
    this.target = target;

    // Scratch reference reused for each clickable view across its lookup, cast, storage in a view
    // field and listener setup.
    View view;
    // findRequiredViewAsType looks up the id and casts in one step. If the id is absent it throws
    // IllegalStateException with the quoted description in the message, and a widget of the wrong
    // class also ends in an exception, so the layout and the field types must stay in step.
    target.aliVideoRecorderSurfaceView = Utils.findRequiredViewAsType(source, R.id.ali_video_recorder, "field 'aliVideoRecorderSurfaceView'", AliyunSVideoGlSurfaceView.class);
    target.mImgAlbumPanelIcon = Utils.findRequiredViewAsType(source, R.id.img_album_panel_icon, "field 'mImgAlbumPanelIcon'", ImageView.class);
    target.mImgVideoPanelIcon = Utils.findRequiredViewAsType(source, R.id.img_video_panel_icon, "field 'mImgVideoPanelIcon'", ImageView.class);
    target.rlVideoHandleRoot = Utils.findRequiredViewAsType(source, R.id.rl_video_handle_root, "field 'rlVideoHandleRoot'", FrameLayout.class);
    target.rlVideoHandle = Utils.findRequiredViewAsType(source, R.id.rl_video_handle, "field 'rlVideoHandle'", RelativeLayout.class);
    target.llImageHandleRoot = Utils.findRequiredViewAsType(source, R.id.ll_image_handle_root, "field 'llImageHandleRoot'", RelativeLayout.class);
    // Clickable views take a two-step route: findRequiredView returns a plain View, castView
    // narrows it to the field's type, and the untyped reference is kept separately for the
    // listener. The description names both the field and onViewClicked, so a missing id reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.txt_handle_image, "field 'txtHandleImage' and method 'onViewClicked'");
    target.txtHandleImage = Utils.castView(view, R.id.txt_handle_image, "field 'txtHandleImage'", TextView.class);
    // Kept so unbind() can call setOnClickListener(null) on this same view; unbind() dereferences
    // this field without a null check, so every view field must be assigned here before unbind()
    // runs.
    viewTxtHandleImage = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances and re-enables it
    // by posting to the main thread. A second click on this view or any other debounced view
    // before that post runs is dropped; for example, tapping two rate buttons within the same
    // frame calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this class forwards to this one method with the tapped view as
        // p0, so the activity has to branch on the view's id to know what was pressed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_handle_video, "field 'txtHandleVideo' and method 'onViewClicked'");
    target.txtHandleVideo = Utils.castView(view, R.id.txt_handle_video, "field 'txtHandleVideo'", TextView.class);
    viewTxtHandleVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // leftView and rightView are plain View fields, so findRequiredView is enough and no cast step
    // is needed.
    target.leftView = Utils.findRequiredView(source, R.id.view_video_handle_left, "field 'leftView'");
    target.rightView = Utils.findRequiredView(source, R.id.view_video_handle_right, "field 'rightView'");
    view = Utils.findRequiredView(source, R.id.img_ali_switch_light, "field 'imgSwitchLight' and method 'onViewClicked'");
    target.imgSwitchLight = Utils.castView(view, R.id.img_ali_switch_light, "field 'imgSwitchLight'", ImageView.class);
    viewImgSwitchLight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ali_switch_camera, "field 'imgSwitchCamera' and method 'onViewClicked'");
    target.imgSwitchCamera = Utils.castView(view, R.id.img_ali_switch_camera, "field 'imgSwitchCamera'", ImageView.class);
    viewImgSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound only as fields, like this one, get no listener and no view field in this class;
    // unbind() just sets the matching activity field to null.
    target.llRateBar = Utils.findRequiredViewAsType(source, R.id.aliyun_rate_bar, "field 'llRateBar'", LinearLayout.class);
    target.recordTimelineView = Utils.findRequiredViewAsType(source, R.id.record_timeline, "field 'recordTimelineView'", RecordTimelineView.class);
    target.llSegmentBottom = Utils.findRequiredViewAsType(source, R.id.ll_segment_bottom, "field 'llSegmentBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_add_video_pendant, "field 'rlAddVideoPendant' and method 'onViewClicked'");
    target.rlAddVideoPendant = Utils.castView(view, R.id.rl_add_video_pendant, "field 'rlAddVideoPendant'", RelativeLayout.class);
    viewRlAddVideoPendant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_video_music, "field 'rlAddVideoMusic' and method 'onViewClicked'");
    target.rlAddVideoMusic = Utils.castView(view, R.id.rl_add_video_music, "field 'rlAddVideoMusic'", RelativeLayout.class);
    viewRlAddVideoMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imgAddVideoMusic is looked up without a listener, while its neighbour rlAddVideoMusic above
    // is the clickable one, so taps here reach onViewClicked only through a clickable view that
    // receives the touch.
    target.imgAddVideoMusic = Utils.findRequiredViewAsType(source, R.id.img_add_video_music, "field 'imgAddVideoMusic'", ImageView.class);
    target.imgRecorderVideoNext = Utils.findRequiredViewAsType(source, R.id.img_recode_video_next, "field 'imgRecorderVideoNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.txt_delete_ali_video, "field 'txtDeleteAliVideo' and method 'onViewClicked'");
    target.txtDeleteAliVideo = Utils.castView(view, R.id.txt_delete_ali_video, "field 'txtDeleteAliVideo'", TextView.class);
    viewTxtDeleteAliVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomTab = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tab, "field 'llBottomTab'", LinearLayout.class);
    // The rate texts from here through aliyun_rate_double_power2 each get their own listener but
    // share the same handler, so telling them apart happens inside onViewClicked by view id.
    // Because of the shared debounce flag, only the first of several quick taps across them is
    // delivered.
    view = Utils.findRequiredView(source, R.id.aliyun_rate_quarter, "field 'txtRateQuarter' and method 'onViewClicked'");
    target.txtRateQuarter = Utils.castView(view, R.id.aliyun_rate_quarter, "field 'txtRateQuarter'", TextView.class);
    viewTxtRateQuarter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliyun_rate_half, "field 'txtRateHalf' and method 'onViewClicked'");
    target.txtRateHalf = Utils.castView(view, R.id.aliyun_rate_half, "field 'txtRateHalf'", TextView.class);
    viewTxtRateHalf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliyun_rate_origin, "field 'txtRateOrigin' and method 'onViewClicked'");
    target.txtRateOrigin = Utils.castView(view, R.id.aliyun_rate_origin, "field 'txtRateOrigin'", TextView.class);
    viewTxtRateOrigin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliyun_rate_double, "field 'txtRateDouble' and method 'onViewClicked'");
    target.txtRateDouble = Utils.castView(view, R.id.aliyun_rate_double, "field 'txtRateDouble'", TextView.class);
    viewTxtRateDouble = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aliyun_rate_double_power2, "field 'txtRateDoublePower2' and method 'onViewClicked'");
    target.txtRateDoublePower2 = Utils.castView(view, R.id.aliyun_rate_double_power2, "field 'txtRateDoublePower2'", TextView.class);
    viewTxtRateDoublePower2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // txtVideoMusicTitle is only read into the field; it is not clickable through this class.
    target.txtVideoMusicTitle = Utils.findRequiredViewAsType(source, R.id.txt_video_music_title, "field 'txtVideoMusicTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_video_subtitle, "field 'txtVideoSubtitle' and method 'onViewClicked'");
    target.txtVideoSubtitle = Utils.castView(view, R.id.txt_video_subtitle, "field 'txtVideoSubtitle'", TextView.class);
    viewTxtVideoSubtitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lrcViewRecording must be an LrcView or a subclass in the layout, since the cast is to that
    // widget class.
    target.lrcViewRecording = Utils.findRequiredViewAsType(source, R.id.lrv_view_video_recording, "field 'lrcViewRecording'", LrcView.class);
    // root is the activity's top-level RelativeLayout found under source; with the one-argument
    // constructor, it is searched for inside the decor view.
    target.root = Utils.findRequiredViewAsType(source, R.id.activity_ali_image_root, "field 'root'", RelativeLayout.class);
    // flAliRecordingVideo is a FrameLayout container that is both stored and made clickable, so
    // the activity gets both a typed field and click events for the same id.
    view = Utils.findRequiredView(source, R.id.fl_ali_recode_video, "field 'flAliRecordingVideo' and method 'onViewClicked'");
    target.flAliRecordingVideo = Utils.castView(view, R.id.fl_ali_recode_video, "field 'flAliRecordingVideo'", FrameLayout.class);
    viewFlAliRecordingVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtVideoRecorderTimerDown = Utils.findRequiredViewAsType(source, R.id.txt_video_recorder_timer_down, "field 'txtVideoRecorderTimerDown'", TextView.class);
    target.txtGalleryTitle = Utils.findRequiredViewAsType(source, R.id.gallery_title, "field 'txtGalleryTitle'", TextView.class);
    target.imgGalleryDrawer = Utils.findRequiredViewAsType(source, R.id.gallery_drawer, "field 'imgGalleryDrawer'", ImageView.class);
    // imgHandlePicPreview must be a PhotoView or a subclass of it, not a plain ImageView, because
    // castView checks the field's exact class.
    target.imgHandlePicPreview = Utils.findRequiredViewAsType(source, R.id.img_handle_pic_preview, "field 'imgHandlePicPreview'", PhotoView.class);
    target.flVideoViewPreview = Utils.findRequiredViewAsType(source, R.id.vv_img_handle_video_preview, "field 'flVideoViewPreview'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_image_handle_figure, "field 'txtImageHandleFigure' and method 'onViewClicked'");
    target.txtImageHandleFigure = Utils.castView(view, R.id.txt_image_handle_figure, "field 'txtImageHandleFigure'", TextView.class);
    viewTxtImageHandleFigure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both RecyclerView fields are only looked up here; their adapters and layout managers are not
    // set by this class.
    target.rvImageHandlePic = Utils.findRequiredViewAsType(source, R.id.rv_image_handle_pic, "field 'rvImageHandlePic'", RecyclerView.class);
    target.rvFigurePicMode = Utils.findRequiredViewAsType(source, R.id.rv_figure_pic_mode, "field 'rvFigurePicMode'", RecyclerView.class);
    target.txtNoVideoTips = Utils.findRequiredViewAsType(source, R.id.txt_no_video_tips, "field 'txtNoVideoTips'", TextView.class);
    target.rlImageHandleTop = Utils.findRequiredViewAsType(source, R.id.rl_image_handle_top_content, "field 'rlImageHandleTop'", RelativeLayout.class);
    target.llAlbumPanel = Utils.findRequiredViewAsType(source, R.id.ll_album_panel, "field 'llAlbumPanel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_image_handle_close, "field 'imageHandleClose' and method 'onViewClicked'");
    target.imageHandleClose = Utils.castView(view, R.id.img_image_handle_close, "field 'imageHandleClose'", ImageView.class);
    viewImageHandleClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_image_handle_next_step, "field 'txtNextStep' and method 'onViewClicked'");
    target.txtNextStep = Utils.castView(view, R.id.txt_image_handle_next_step, "field 'txtNextStep'", TextView.class);
    viewTxtNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_video_panel_icon, "field 'rlVideoPanelIcon' and method 'onViewClicked'");
    target.rlVideoPanelIcon = Utils.castView(view, R.id.rl_video_panel_icon, "field 'rlVideoPanelIcon'", RelativeLayout.class);
    viewRlVideoPanelIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_album_panel_icon, "field 'rlAlbumPanelIcon' and method 'onViewClicked'");
    target.rlAlbumPanelIcon = Utils.castView(view, R.id.rl_album_panel_icon, "field 'rlAlbumPanelIcon'", RelativeLayout.class);
    viewRlAlbumPanelIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llImageHandleTop = Utils.findRequiredViewAsType(source, R.id.ll_image_handle_top, "field 'llImageHandleTop'", LinearLayout.class);
    target.txtAlbumTotalCount = Utils.findRequiredViewAsType(source, R.id.txt_album_total_count, "field 'txtAlbumTotalCount'", TextView.class);
    target.txtVideoTotalCount = Utils.findRequiredViewAsType(source, R.id.txt_video_total_count, "field 'txtVideoTotalCount'", TextView.class);
    // top_panel is a LinearLayout that is both a field and a click source; the debounced listener
    // gives it the same one-click-per-frame rule as the buttons.
    view = Utils.findRequiredView(source, R.id.top_panel, "field 'llTopPanel' and method 'onViewClicked'");
    target.llTopPanel = Utils.castView(view, R.id.top_panel, "field 'llTopPanel'", LinearLayout.class);
    viewLlTopPanel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rbStartRecording is only looked up here; RecordedButton receives no listener from this
    // class.
    target.rbStartRecording = Utils.findRequiredViewAsType(source, R.id.rb_ali_recording, "field 'rbStartRecording'", RecordedButton.class);
    target.llUndetectedFace = Utils.findRequiredViewAsType(source, R.id.ll_undetected_face, "field 'llUndetectedFace'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_ali_switch_speed, "field 'imgAliSwitchSpeed' and method 'onViewClicked'");
    target.imgAliSwitchSpeed = Utils.castView(view, R.id.img_ali_switch_speed, "field 'imgAliSwitchSpeed'", ImageView.class);
    viewImgAliSwitchSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ali_switch_beauty, "field 'imgALiSwitchBeauty' and method 'onViewClicked'");
    target.imgALiSwitchBeauty = Utils.castView(view, R.id.img_ali_switch_beauty, "field 'imgALiSwitchBeauty'", ImageView.class);
    viewImgALiSwitchBeauty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgFaceEffect = Utils.findRequiredViewAsType(source, R.id.img_face_effect, "field 'imgFaceEffect'", ImageView.class);
    target.rlVideoRecorderBottom = Utils.findRequiredViewAsType(source, R.id.rl_video_recorder_bottom, "field 'rlVideoRecorderBottom'", RelativeLayout.class);
    target.rlStartCameraPermission = Utils.findRequiredViewAsType(source, R.id.rl_start_camera_permission, "field 'rlStartCameraPermission'", RelativeLayout.class);
    target.llVideoRecodeAction = Utils.findRequiredViewAsType(source, R.id.ll_video_recode_action, "field 'llVideoRecodeAction'", LinearLayout.class);
    // rlTitleBar is the last field-only lookup; after it come ids bound only for their click.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    // This id and the next two are bound only to onViewClicked, with no activity field, so the
    // view field here is the sole reference this class keeps; unbind() must detach them through
    // it.
    view = Utils.findRequiredView(source, R.id.img_video_recording_close, "method 'onViewClicked'");
    viewImgVideoRecordingClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description mentions only the method, since no field receives this view; a missing id
    // still throws during binding.
    view = Utils.findRequiredView(source, R.id.txt_start_camera_permission, "method 'onViewClicked'");
    viewTxtStartCameraPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last click-only binding; if this id is missing, the constructor throws after all earlier
    // fields and listeners have been set.
    view = Utils.findRequiredView(source, R.id.img_handle_close, "method 'onViewClicked'");
    viewImgHandleClose = view;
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
    // Reads the activity into a local before nulling the field, so the rest of the method can
    // still reach it.
    AliVideoRecoedActivity target = this.target;
    // A repeated call finds null and throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the clearing work, so the binding counts as cleared even if a later step
    // throws partway through.
    this.target = null;

    // Activity fields are set to null so the activity no longer holds views from the unbound
    // layout. Each field assigned in the constructor gets a matching line in this block.
    target.aliVideoRecorderSurfaceView = null;
    target.mImgAlbumPanelIcon = null;
    target.mImgVideoPanelIcon = null;
    target.rlVideoHandleRoot = null;
    target.rlVideoHandle = null;
    target.llImageHandleRoot = null;
    target.txtHandleImage = null;
    target.txtHandleVideo = null;
    target.leftView = null;
    target.rightView = null;
    target.imgSwitchLight = null;
    target.imgSwitchCamera = null;
    target.llRateBar = null;
    target.recordTimelineView = null;
    target.llSegmentBottom = null;
    target.rlAddVideoPendant = null;
    target.rlAddVideoMusic = null;
    target.imgAddVideoMusic = null;
    target.imgRecorderVideoNext = null;
    target.txtDeleteAliVideo = null;
    target.llBottomTab = null;
    target.txtRateQuarter = null;
    target.txtRateHalf = null;
    target.txtRateOrigin = null;
    target.txtRateDouble = null;
    target.txtRateDoublePower2 = null;
    target.txtVideoMusicTitle = null;
    target.txtVideoSubtitle = null;
    target.lrcViewRecording = null;
    target.root = null;
    target.flAliRecordingVideo = null;
    target.txtVideoRecorderTimerDown = null;
    target.txtGalleryTitle = null;
    target.imgGalleryDrawer = null;
    target.imgHandlePicPreview = null;
    target.flVideoViewPreview = null;
    target.txtImageHandleFigure = null;
    target.rvImageHandlePic = null;
    target.rvFigurePicMode = null;
    target.txtNoVideoTips = null;
    target.rlImageHandleTop = null;
    target.llAlbumPanel = null;
    target.imageHandleClose = null;
    target.txtNextStep = null;
    target.rlVideoPanelIcon = null;
    target.rlAlbumPanelIcon = null;
    target.llImageHandleTop = null;
    target.txtAlbumTotalCount = null;
    target.txtVideoTotalCount = null;
    target.llTopPanel = null;
    target.rbStartRecording = null;
    target.llUndetectedFace = null;
    target.imgAliSwitchSpeed = null;
    target.imgALiSwitchBeauty = null;
    target.imgFaceEffect = null;
    target.rlVideoRecorderBottom = null;
    target.rlStartCameraPermission = null;
    target.llVideoRecodeAction = null;
    target.rlTitleBar = null;

    // Removing each listener matters because every listener holds the activity captured in the
    // constructor. Nulling only the view field would leave the view pointing at the activity
    // through its listener.
    viewTxtHandleImage.setOnClickListener(null);
    viewTxtHandleImage = null;
    viewTxtHandleVideo.setOnClickListener(null);
    viewTxtHandleVideo = null;
    viewImgSwitchLight.setOnClickListener(null);
    viewImgSwitchLight = null;
    viewImgSwitchCamera.setOnClickListener(null);
    viewImgSwitchCamera = null;
    viewRlAddVideoPendant.setOnClickListener(null);
    viewRlAddVideoPendant = null;
    viewRlAddVideoMusic.setOnClickListener(null);
    viewRlAddVideoMusic = null;
    viewTxtDeleteAliVideo.setOnClickListener(null);
    viewTxtDeleteAliVideo = null;
    viewTxtRateQuarter.setOnClickListener(null);
    viewTxtRateQuarter = null;
    viewTxtRateHalf.setOnClickListener(null);
    viewTxtRateHalf = null;
    viewTxtRateOrigin.setOnClickListener(null);
    viewTxtRateOrigin = null;
    viewTxtRateDouble.setOnClickListener(null);
    viewTxtRateDouble = null;
    viewTxtRateDoublePower2.setOnClickListener(null);
    viewTxtRateDoublePower2 = null;
    viewTxtVideoSubtitle.setOnClickListener(null);
    viewTxtVideoSubtitle = null;
    viewFlAliRecordingVideo.setOnClickListener(null);
    viewFlAliRecordingVideo = null;
    viewTxtImageHandleFigure.setOnClickListener(null);
    viewTxtImageHandleFigure = null;
    viewImageHandleClose.setOnClickListener(null);
    viewImageHandleClose = null;
    viewTxtNextStep.setOnClickListener(null);
    viewTxtNextStep = null;
    viewRlVideoPanelIcon.setOnClickListener(null);
    viewRlVideoPanelIcon = null;
    viewRlAlbumPanelIcon.setOnClickListener(null);
    viewRlAlbumPanelIcon = null;
    viewLlTopPanel.setOnClickListener(null);
    viewLlTopPanel = null;
    viewImgAliSwitchSpeed.setOnClickListener(null);
    viewImgAliSwitchSpeed = null;
    viewImgALiSwitchBeauty.setOnClickListener(null);
    viewImgALiSwitchBeauty = null;
    // These last three views have no activity field, so this is the only place their listeners are
    // removed.
    viewImgVideoRecordingClose.setOnClickListener(null);
    viewImgVideoRecordingClose = null;
    viewTxtStartCameraPermission.setOnClickListener(null);
    viewTxtStartCameraPermission = null;
    viewImgHandleClose.setOnClickListener(null);
    viewImgHandleClose = null;
  }
}
