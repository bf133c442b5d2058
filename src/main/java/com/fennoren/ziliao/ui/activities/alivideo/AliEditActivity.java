/*
 * Drives a video or picture editing screen built on the Aliyun short-video editor. The flow starts
 * with intent extras that choose one of three layout modes and give the project JSON path and
 * video parameters. Next it creates the editor, the sticker ("paster") manager and the thumbnail
 * timeline, then starts playback. Toolbar clicks, the more-menu popup, EventBus music and
 * animation-filter events, and presenter callbacks all go through applyEffect, pausePlayback and
 * resumePlayback. currentPaster, canReplay and isLongPressing are shared by the timeline listener,
 * the gesture listener and the editor callback. Lifecycle methods save effects on pause, restore
 * playback on resume, and release the editor, fetcher and temporary recording files on destroy.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aliyun.common.utils.ToastUtil;
import com.aliyun.editor.EditorCallBack;
import com.aliyun.editor.EffectType;
import com.aliyun.qupai.editor.AliyunICanvasController;
import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterController;
import com.aliyun.qupai.editor.AliyunPasterManager;
import com.aliyun.qupai.editor.OnAnimationFilterRestored;
import com.aliyun.qupai.editor.OnPasterRestored;
import com.aliyun.qupai.editor.impl.AliyunEditorFactory;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectFilter;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunIThumbnailFetcher;
import com.aliyun.svideo.sdk.external.thumbnail.AliyunThumbnailFetcherFactory;
import com.banner.MZBannerView;
import com.blankj.utilcode.util.ConvertUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.AliLongPicModeAdapter;
import com.fennoren.ziliao.adapters.viewholder.AliBannerViewHolder;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.AliSelectMusicEvent;
import com.fennoren.ziliao.bean.EventMessage.MomentPublishSuccessEvent;
import com.fennoren.ziliao.bean.JoinMomentBean;
import com.fennoren.ziliao.bean.alivideo.EffectInfo;
import com.fennoren.ziliao.bean.alivideo.UIEditorPage;
import com.fennoren.ziliao.common.alirecord.ComposeFactory;
import com.fennoren.ziliao.common.alirecord.RecordEvents.AnimationEvent;
import com.fennoren.ziliao.common.alirecord.RecordEvents.AnimationFilterClickUpEvent;
import com.fennoren.ziliao.common.alirecord.RecordEvents.AnimationFilterController;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.mvp.contract.AliEditContract;
import com.fennoren.ziliao.ui.mvp.presenter.AliEditorPresenter;
import com.fennoren.ziliao.ui.widgets.PopupWindowView;
import com.fennoren.ziliao.ui.widgets.alivideo.AbstractPasterUISimpleImpl;
import com.fennoren.ziliao.ui.widgets.alivideo.AliyunPasterWithImageView;
import com.fennoren.ziliao.ui.widgets.alivideo.AliyunPasterWithTextView;
import com.fennoren.ziliao.ui.widgets.alivideo.PasterUITextImpl;
import com.fennoren.ziliao.ui.widgets.alivideo.PasterUiCaptionImpl;
import com.fennoren.ziliao.ui.widgets.alivideo.PasterUiGifImpl;
import com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar.OverlayThumbLineBar;
import com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar.ThumbLineBar;
import com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar.ThumbLineConfig;
import com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar.ThumbLineOverlay;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.HSpacesItemDecoration;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.ViewAnimations;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.DeviceUtil;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.aliyun.AliyunAssetLoader;
import com.google.common.base.Preconditions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AliEditActivity extends BaseActivity implements OnAnimationFilterRestored, AliEditContract.AliEditView {

  /**
   * Intent key for the project JSON file path; readIntentExtras turns it into videoUri, which the
   * editor and thumbnail fetcher both load from.
   */
  public static final String EXTRA_PROJECT_JSON_PATH = "project_json_path";

  /**
   * Intent key for the list of recording temp files that deleteTempFiles removes in onDestroy.
   */
  public static final String EXTRA_TEMP_FILE_LIST = "temp_file_list";

  /**
   * Intent key for the serialized AliyunVideoParam that sizes the surface and supplies the display
   * scale mode.
   */
  public static final String EXTRA_VIDEO_PARAM = "video_param";

  /**
   * Remaining-time margin, in the unit of editor.getDuration(), below which a timeline seek counts
   * as "near the end". A seek landing inside this margin sets canReplay to false.
   */
  public static final int TAIL_THRESHOLD = 300000;

  @BindView(R.id.fl_surface_view_container) FrameLayout flSurfaceViewContainer;
  @BindView(R.id.play_view) SurfaceView mSurfaceView;
  @BindView(R.id.fl_paster_view) FrameLayout mPasterContainer;
  @BindView(R.id.play_button) ImageView mPlayImage;
  @BindView(R.id.rv_thumbnail) RecyclerView mThumbnailView;
  @BindView(R.id.img_ali_edit_figure_mode) ImageView imgAliEditFigureMode;
  @BindView(R.id.txt_ali_edit_title) TextView txtTitle;
  @BindView(R.id.txt_ali_edit_next_step) TextView txtAliEditNextStep;
  @BindView(R.id.img_ali_edit_figure_film_mode) ImageView imgPicFilmMode;
  @BindView(R.id.banner_pic_atlas) MZBannerView bannerPicAtlas;
  @BindView(R.id.rv_ali_edit_long_pic) RecyclerView rvAliEditLongPic;
  @BindView(R.id.rb_ali_edit_pic_film) RadioButton rbAliEditPicFilm;
  @BindView(R.id.rb_ali_edit_atlas) RadioButton rbAliEditAtlas;
  @BindView(R.id.rb_ali_edit_long_pic) RadioButton rbAliEditLongPic;
  @BindView(R.id.rg_ali_edit_pic) RadioGroup rgAliEditPic;
  @BindView(R.id.txt_ali_edit_filter) TextView txtAliEditFilter;
  @BindView(R.id.txt_ali_edit_music) TextView txtAliEditMusic;
  @BindView(R.id.txt_ali_edit_special_effect) TextView txtAliEditSpecialEffect;
  @BindView(R.id.txt_ali_edit_word) TextView txtAliEditWord;
  @BindView(R.id.txt_ali_edit_more) TextView txtAliEditMore;
  @BindView(R.id.txt_ali_edit_sticker) TextView txtAliEditSticker;
  @BindView(R.id.ll_ali_editor_bottom_bar) LinearLayout llBottomBar;
  @BindView(R.id.ll_ali_editor_bottom_bar_more) FrameLayout flMore;
  @BindView(R.id.txt_music_primary_voice_label) TextView txtPrimaryMusicLabel;
  @BindView(R.id.music_weight) SeekBar seekBarWeight;
  @BindView(R.id.rl_ali_edit_title_bar) RelativeLayout rlAliEditTitleBar;
  @BindView(R.id.copy_res_tip) FrameLayout resCopy;
  /**
   * Last MV effect applied. onResume checks whether its file still exists, and an AUDIO_MIX
   * without a music path reapplies it to get its audio back.
   */
  private EffectInfo mvEffectInfo;
  /**
   * Single EffectInfo reused by every weight-bar change. The seek bar listener marks it
   * isAudioMixBar so applyEffect only reweights the last applied music.
   */
  private EffectInfo effectInfo = new EffectInfo();
  /**
   * Layout mode from the intent: "0", "1" or "2". The string is also compared with "1" when the
   * music button is clicked.
   */
  private String editMode;
  private AliyunICompose aliCompose;
  private AliyunIEditor editor;
  private AliyunICanvasController canvasController;
  /**
   * Reports the editor's stream position and duration to the thumbnail timeline. It must be built
   * before initThumbLineBar passes it to setup.
   */
  private PlaybackProgress progressSource;
  private OverlayThumbLineBar thumbLineBar;
  private ThumbLineOverlay.ThumbLineOverlayView overlayView;
  private ThumbLineBar.OnBarSeekListener barSeekListener;
  private AliyunIThumbnailFetcher thumbnailFetcher;
  private Uri videoUri;
  private AliyunVideoParam videoParam;
  /**
   * 录制传递的临时文件路径列表
   */
  private ArrayList<String> tempFilePaths = null;
  private AliyunPasterManager pasterManager;
  /**
   * Paster currently being edited or last touched. It is shared by applyEffect, the gesture
   * listener, the restore listener and the lifecycle methods.
   */
  private AbstractPasterUISimpleImpl currentPaster;
  private int screenWidth;
  /**
   * 是否长按动图
   */
  private boolean isLongPressing = false;
  private AnimationFilterController animationFilterController;
  /**
   * Music chosen before this screen, read from the intent. It is used for composing only when no
   * later selection has a musicId.
   */
  private AliSelectMusicEvent musicEvent;
  /**
   * Music picked on this screen through AliMusicEvent. It takes priority over musicEvent when the
   * next-step button composes the video.
   */
  private AliSelectMusicEvent selectedMusicEvent;
  /**
   * Id and path of the music currently mixed in. applyEffect removes it before adding new music,
   * and applyMvEffect reapplies it when the MV is cleared.
   */
  private EffectBean musicEffectBean;

  /**
   * False once a seek or the end of playback lands inside TAIL_THRESHOLD. A long press on an
   * animation filter then pauses instead of playing.
   */
  private boolean canReplay = true;

  private PopupWindowView morePopup;
  private View moreEffectView;
  /**
   * Playback state captured in onPause, so onResume only restarts playback that was running.
   */
  private boolean wasPlayingBeforePause;
  /**
   * Serializable extra passed unchanged to presenter.composeVideo.
   */
  private JoinMomentBean joinMomentBean;

  /**
   * 播放进度计算接口
   */
  public interface PlaybackProgress {

    /**
     * Position used by the timeline to draw its cursor; here it is the editor's current stream
     * position.
     */
    long getCurrentPosition();

    void updatePosition(long position);

    long getDuration();
  }

  private AliEditContract.AliEditPresenter presenter;
  private View rootView;

  @Override
  @SuppressLint("InflateParams")
  public void setContentLayout() {
    // The root view is kept because initData hands it to the presenter's onPreviewTouch.
    rootView = LayoutInflater.from(this).inflate(R.layout.activity_ali_edit, null);
    setContentView(rootView);
  }

  @Override
  public void initStatusBar() {
    // Offsets the title bar by the status bar height using the BaseActivity statusBar helper.
    statusBar.titleBarMarginTop(rlAliEditTitleBar).init();
  }

  @Override
  protected void initData() {
    super.initData();
    // The screen width sets both the surface height in adjustSurfaceLayout and the width of the
    // thumbnail timeline.
    screenWidth = ScreenUtils2.getScreenWidth((Context) activity);
    // The presenter is created with this view before it is given the root view and the resCopy tip
    // container. readIntentExtras runs afterwards and already needs bound views such as txtTitle.
    presenter = new AliEditorPresenter(this);
    presenter.onPreviewTouch(rootView);
    presenter.attachPreview(resCopy);
    readIntentExtras();
  }

  @Override
  protected void initView() {
    super.initView();
    seekBarWeight.setMax(100);
    // A tap or drag on the paster overlay goes to PasterGestureListener. That listener selects,
    // moves or finishes stickers.
    GestureDetector gestureDetector = new GestureDetector(this, new PasterGestureListener());
    // The listener always returns true, so the overlay consumes every touch it receives, including
    // ones that hit no sticker.
    mPasterContainer.setOnTouchListener((v, event) -> {
      gestureDetector.onTouchEvent(event);
      return true;
    });
    // initEditor relies on videoUri and videoParam having been set by readIntentExtras.
    initEditor();
  }

  protected void readIntentExtras() {
    Intent intent = getIntent();
    // 获取编辑模式
    editMode = intent.getStringExtra("ali_video_edit_mode");
    // Some extras may be absent. Missing project path or video param leave videoUri and videoParam
    // null, and initEditor then fails into its catch block.
    joinMomentBean = (JoinMomentBean) getIntent().getSerializableExtra("joinMomentBean");
    tempFilePaths = intent.getStringArrayListExtra(AliEditActivity.EXTRA_TEMP_FILE_LIST);
    musicEvent = (AliSelectMusicEvent) intent.getSerializableExtra("musicEvent");
    if (intent.getStringExtra(EXTRA_PROJECT_JSON_PATH) != null) {
      videoUri = Uri.fromFile(new File(intent.getStringExtra(EXTRA_PROJECT_JSON_PATH)));
    }
    if (intent.getSerializableExtra(EXTRA_VIDEO_PARAM) != null) {
      videoParam = (AliyunVideoParam) intent.getSerializableExtra(EXTRA_VIDEO_PARAM);
    }
    // 得到 图片模式
    switch (editMode) {
      // Mode "0" shows only the figure-mode icon and title from the preview area, hides the
      // surface and mode radio group, and offers filter, music, word and sticker. A switch on a
      // null editMode throws NullPointerException, so the extra must always be supplied.
      case "0":
        LogUtil.log("单图图片模式");
        txtTitle.setVisibility(View.VISIBLE);
        setFigureModeVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE,
            View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        break;
      // Mode "1" shows the video surface and the mode radio group, with filter, music, word and
      // sticker entries, and hides special effect and more.
      case "1":
        LogUtil.log("多图模式");
        setFigureModeVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE,
            View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        break;
      // Mode "2" shows the surface without the radio group, with filter, music, special effect and
      // more, and hides word and sticker.
      case "2":
        LogUtil.log("单图视频模式");
        setFigureModeVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE,
            View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);
        break;
      default:
        break;
    }
  }

  private void initThumbLineBar() {
    // Each of the 10 thumbnails is a 32dp square, converted to pixels.
    int thumbSize = ConvertUtils.dp2px(32.0F);
    Point point = new Point(thumbSize, thumbSize);
    int count = 10;
    // The fetcher is created once from the project JSON. On later calls it is rebuilt only when
    // its total duration no longer matches the stream duration divided by 1000.
    if (thumbnailFetcher == null) {
      thumbnailFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
      thumbnailFetcher.fromConfigJson(videoUri.getPath());
    } else {
      long duration = editor.getStreamDuration() / 1000;
      if (thumbnailFetcher.getTotalDuration() != duration) {
        Log.i("TAG", "initThumbLineBar: reset thumbLine");
        thumbnailFetcher.release();
        thumbnailFetcher = AliyunThumbnailFetcherFactory.createThumbnailFetcher();
        thumbnailFetcher.fromConfigJson(videoUri.getPath());
      }
    }
    ThumbLineConfig config = new ThumbLineConfig.Builder().thumbnailFetcher(thumbnailFetcher)
        .screenWidth(screenWidth)
        .thumbPoint(point)
        .thumbnailCount(count)
        .build();

    // The bar and its listeners are created once; later calls only re-run setup with a fresh
    // config.
    if (thumbLineBar == null) {
      thumbLineBar = findViewById(R.id.simplethumblinebar);
      //时间轴拖动监听事件
      barSeekListener = new ThumbLineBar.OnBarSeekListener() {
        @Override
        public void onThumbLineBarSeek(long time) {
          // Every drag step seeks the editor and pauses the timeline. An unfinished current paster
          // is hidden when the new time falls outside its visible range.
          editor.seek(time);
          if (thumbLineBar != null) {
            thumbLineBar.pause();
          }
          if (currentPaster != null && !currentPaster.isEditCompleted()) {
            if (!currentPaster.isVisibleInTime(time)) {
              currentPaster.mPasterView.setVisibility(View.GONE);
            } else {
              currentPaster.mPasterView.setVisibility(View.VISIBLE);
            }
          }
          // Example: duration 5,000,000 and seek to 4,800,000 leaves 200,000 ≤ 300,000, so
          // canReplay becomes false.
          if ((editor.getDuration() - time) <= TAIL_THRESHOLD) {
            canReplay = false;
          } else {
            canReplay = true;
          }
        }

        // The final seek uses >= rather than <=. Landing exactly 300,000 before the end sets
        // canReplay false during the drag and true when the drag finishes.
        @Override
        public void onThumbLineBarSeekFinish(long time) {
          editor.seek(time);
          if (thumbLineBar != null) {
            thumbLineBar.pause();
          }
          if ((editor.getDuration() - time) >= TAIL_THRESHOLD) {
            canReplay = true;
          } else {
            canReplay = false;
          }
        }
      };
      //时间轴上的特效区间视图
      overlayView = new ThumbLineOverlay.ThumbLineOverlayView() {
        // Timeline overlay view: one inflated container with a left handle, a right handle and a
        // middle frame, each returned by its getter.
        View container =
            LayoutInflater.from(activity).inflate(R.layout.aliyun_svideo_layout_timeline_overlay, null);

        //左手柄
        View headView = container.findViewById(R.id.head_view);
        //右手柄
        View tailView = container.findViewById(R.id.tail_view);
        //中间线框
        View middleView = container.findViewById(R.id.middle_view);

        @Override
        public ViewGroup getContainer() {
          return (ViewGroup) container;
        }

        @Override
        public View getHeadView() {
          return headView;
        }

        @Override
        public View getTailView() {
          return tailView;
        }

        @Override
        public View getMiddleView() {
          return middleView;
        }
      };
    }
    // Setup needs progressSource, so initEditor must create it before calling this method.
    thumbLineBar.setup(config, barSeekListener, progressSource);
    // Posted so the container's laid-out width and height are read after layout, not during setup.
    // The field is read when the task runs, so it updates whichever paster manager is current
    // then.
    mPasterContainer.post(() -> updatePasterDisplaySize());
  }

  private void updatePasterDisplaySize() {
    // Keeps sticker coordinates in the same space as the overlay container that displays them.
    pasterManager.setDisplaySize(mPasterContainer.getWidth(), mPasterContainer.getHeight());
  }

  /**
   * 根据旋转角度以及视频的宽高调整surface的大小
   */
  private void adjustSurfaceLayout() {
    // Without video parameters the surface keeps its layout size.
    if (videoParam == null) {
      return;
    }
    // surface容器大小
    RelativeLayout.LayoutParams contrainerLp =
        (RelativeLayout.LayoutParams) flSurfaceViewContainer.getLayoutParams();
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
    // A rotation of 90 or 270 swaps the output width and height before any sizing.
    int rotation = editor.getRotation();
    int videoWidth = videoParam.getOutputWidth();
    int videoHeight = videoParam.getOutputHeight();
    if (rotation == 90 || rotation == 270) {
      videoWidth = videoParam.getOutputHeight();
      videoHeight = videoParam.getOutputWidth();
    }
    // The ratio is always long side over short side, so it is at least 1 in either orientation.
    float ratio = (videoWidth >= videoHeight) ? ((float) videoWidth / videoHeight)
        : ((float) videoHeight / videoWidth);

    // The surface fills the screen width and keeps the aspect ratio. Example: 720×1280 with
    // screenWidth 1080 gives 1280*1080/720 = 1920.
    lp.height = Math.round((float) videoHeight * screenWidth / videoWidth);
    // An unrotated video with ratio ≥ 1.5 (e.g. 16:9 ≈ 1.78) gets a MATCH_PARENT container. Square
    // or rotated video gets a container exactly as tall as the surface, e.g. 1080 for 1080×1080.
    if (!(ratio < (3f / 2)) && rotation != 90 && rotation != 270) {
      contrainerLp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    } else {
      contrainerLp.height = Math.round((float) videoHeight * screenWidth / videoWidth);
    }
    flSurfaceViewContainer.setLayoutParams(contrainerLp);
    mSurfaceView.setLayoutParams(lp);
  }

  private void initEditor() {
    try {
      // Every step from here is inside the outer try. Any exception, including a missing
      // videoParam, shows a toast and finishes the activity.
      editor = AliyunEditorFactory.creatAliyunEditor(videoUri, editorCallBack);
      // The surface is sized from the editor's rotation before the editor is initialised on it.
      adjustSurfaceLayout();

      pasterManager = editor.createPasterManager();

      // The display size first comes from the surface layout params. initThumbLineBar later
      // replaces it with the overlay container's laid-out size.
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mSurfaceView.getLayoutParams();
      try {
        pasterManager.setDisplaySize(lp.width, lp.height);
      } catch (Exception e) {
        ToastHelper.showToast(activity, e.getMessage());
        finish();
      }
      //设置贴纸恢复监听
      pasterManager.setOnPasterRestoreListener(pasterRestoredListener);

      animationFilterController =
          new AnimationFilterController(getApplicationContext(), editor);
      //动效滤镜恢复监听
      editor.setAnimationRestoredListener(this);
      // videoParam must be present here; without it this call throws and the outer catch ends the
      // screen.
      VideoDisplayMode scaleMode = videoParam.getScaleMode();

      // Display mode, volume and background are applied before the result is checked. A non-zero
      // result ends the screen with an init-failed toast.
      int ret = editor.init(mSurfaceView, getApplicationContext());
      editor.setDisplayMode(scaleMode);
      editor.setVolume(100);
      editor.setFillBackgroundColor(Color.BLACK);
      if (ret != 0) {
        //初始化失败
        ToastUtil.showToast(this, R.string.aliyun_svideo_editor_init_failed);
        finish();
        return;
      }
      // Bridges the editor to the timeline. updatePosition ignores its argument because the
      // position always comes from the editor.
      progressSource = new PlaybackProgress() {
        @Override
        public long getCurrentPosition() {
          return editor.getCurrentStreamPosition();
        }

        @Override
        public long getDuration() {
          long streamDuration = editor.getStreamDuration();
          Log.d("", "getDuration: " + streamDuration);
          return streamDuration;
        }

        @Override
        public void updatePosition(long time) {

        }
      };
      //缩略图工具
      initThumbLineBar();
      //初始化pasterManager
      pasterManager = editor.createPasterManager();
      // Playback starts only after the timeline is set up and pasterManager has been replaced with
      // a new manager from the editor. The display-size update posted earlier applies to this new
      // manager.
      editor.play();
    } catch (Exception e) {
      // Errors are printed, then the user is told to record again.
      e.printStackTrace();
      ToastHelper.showToast(activity, "视频编辑异常，请重新拍摄");
      finish();
    }
  }

  /**
   * The thirteen arguments are visibilities in parameter order. The first six control the preview
   * area and the last seven are forwarded to setTextMenuVisibility.
   */
  private void setFigureModeVisibility(int vRbFigure, int vBanner, int vPicFilm, int vPicRv,
                                       int vSurface, int vRgMode, int vFilter, int vMusic, int vSpecial, int vUnused,
                                       int vWord, int vSticker, int vMore) {
    imgAliEditFigureMode.setVisibility(vRbFigure);
    bannerPicAtlas.setVisibility(vBanner);
    imgPicFilmMode.setVisibility(vPicFilm);
    rvAliEditLongPic.setVisibility(vPicRv);
    flSurfaceViewContainer.setVisibility(vSurface);
    rgAliEditPic.setVisibility(vRgMode);
    setTextMenuVisibility(vFilter, vMusic, vSpecial, vUnused, vWord, vSticker, vMore);
  }

  /**
   * Applies the bottom-bar entry visibilities. The fourth argument sets no view.
   */
  private void setTextMenuVisibility(int vFilter, int vMusic, int vSpecial, int vUnused, int vWord,
                                     int vSticker, int vMore) {
    txtAliEditFilter.setVisibility(vFilter);
    txtAliEditMusic.setVisibility(vMusic);
    txtAliEditSpecialEffect.setVisibility(vSpecial);
    txtAliEditWord.setVisibility(vWord);
    txtAliEditSticker.setVisibility(vSticker);
    txtAliEditMore.setVisibility(vMore);
  }

  /**
   * 以上设备检测都不成立时返回true
   */
  @Override
  public boolean isNormalScreen() {
    // The screen counts as normal only when all three DeviceUtil checks report false.
    if (DeviceUtil.isEnabled(this) || DeviceUtil.hasOppoNotch(this) || DeviceUtil.hasVivoNotch(this)) {
      return false;
    }
    return true;
  }

  @OnClick({
      R.id.fl_surface_view_container, R.id.img_ali_edit_back, R.id.rb_ali_edit_atlas,
      R.id.rb_ali_edit_pic_film, R.id.rb_ali_edit_long_pic, R.id.txt_ali_edit_filter,
      R.id.txt_ali_edit_more, R.id.play_button, R.id.txt_ali_edit_music, R.id.txt_ali_edit_word,
      R.id.txt_ali_edit_resource, R.id.txt_ali_edit_special_effect, R.id.txt_ali_edit_sticker,
      R.id.txt_ali_edit_next_step, R.id.rg_ali_edit_pic, R.id.rl_ali_edit_title_bar,
      R.id.rv_ali_edit_long_pic, R.id.img_ali_edit_figure_mode
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      // Tapping the preview container toggles playback exactly like the play button.
      case R.id.fl_surface_view_container:
        if (editor.isPlaying()) {
          pausePlayback();
        } else {
          resumePlayback();
        }
        break;
      case R.id.img_ali_edit_back:
        confirmExit();
        break;
      // The three picture-layout radio buttons each set the bottom menu, show their layout, and
      // set the checked state by hand so only one is checked.
      case R.id.rb_ali_edit_atlas:
        setTextMenuVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE,
            View.GONE, View.GONE);
        showAtlasMode();
        setModeChecked(true, false, false);
        break;
      case R.id.rb_ali_edit_pic_film:
        setTextMenuVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE,
            View.VISIBLE, View.GONE);
        setModeChecked(false, true, false);
        break;
      case R.id.rb_ali_edit_long_pic:
        setTextMenuVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE,
            View.GONE, View.GONE);
        showLongPicMode();
        setModeChecked(false, false, true);
        break;
      case R.id.img_ali_edit_figure_mode:

        break;
      // The filter entry and the music, word, special-effect and sticker entries delegate to
      // presenter methods. Those methods' effects are not visible from this class.
      case R.id.txt_ali_edit_filter:
        presenter.startPlayback();
        break;
      case R.id.txt_ali_edit_more:
        showMoreMenu();
        break;
      case R.id.play_button:
        if (editor.isPlaying()) {
          pausePlayback();
        } else {
          resumePlayback();
        }
        break;
      // The presenter gets 0 in multi-picture mode "1" and 1 otherwise.
      case R.id.txt_ali_edit_music:
        if (editMode.equals("1")) {
          presenter.onTimelineSeek(0);
        } else {
          presenter.onTimelineSeek(1);
        }
        break;
      // Word, special effect and sticker first rewind the timeline to 0 and pause, so the
      // presenter starts from a still frame at the beginning.
      case R.id.txt_ali_edit_word:
        thumbLineBar.seekTo(0, true);
        pausePlayback();
        presenter.stopRecording();

        break;
      case R.id.txt_ali_edit_special_effect:
        thumbLineBar.seekTo(0, true);
        pausePlayback();
        presenter.applyFilter(progressSource);

        break;
      case R.id.txt_ali_edit_sticker:
        thumbLineBar.seekTo(0, true);
        pausePlayback();
        presenter.releaseResources();
        break;
      // Composing is skipped when there is no project path.
      case R.id.txt_ali_edit_next_step:
        if (videoUri != null) {
          pausePlayback();
          // The compose instance is kept in aliCompose so onDestroy can release it.
          aliCompose = ComposeFactory.INSTANCE.getInstance();
          AliSelectMusicEvent event;
          // Music picked on this screen wins only if it has a non-empty musicId. Otherwise the
          // intent's music is used, which may be null.
          if (selectedMusicEvent != null && !TextUtils.isEmpty(selectedMusicEvent.musicId)) {
            event = selectedMusicEvent;
          } else {
            event = musicEvent;
          }
          // A live paster is finalised and all effects are saved locally before composing, so the
          // project file read by the composer includes them.
          if (currentPaster != null && !currentPaster.isPasterRemoved()) {
            currentPaster.editTimeCompleted();
          }
          editor.saveEffectToLocal();
          presenter.composeVideo(aliCompose, videoUri.getPath(), editor.getVideoWidth(),
              editor.getVideoHeight(), event, joinMomentBean, editor.getDuration());
        }
        break;
      default:
        break;
    }
  }

  /**
   * The popup is built once and reused. Each showing hides the bottom bar with a 200 ms animation
   * and shows the more panel, and dismissal reverses both through hideMoreMenu.
   */
  private void showMoreMenu() {
    if (moreEffectView == null) {
      moreEffectView = LayoutInflater.from(activity).inflate(R.layout.layout_ali_more_effect, null);
      bindMorePopupViews(moreEffectView);
      morePopup = new PopupWindowView(activity, moreEffectView);
      morePopup.setTouchable(true);
      morePopup.setFocusable(true);
      morePopup.setOutsideTouchable(true);
      morePopup.setTouchInterceptor((view, ev) -> onMorePopupTouch(view, ev));
      morePopup.setOnDismissListener(() -> hideMoreMenu());
    }
    int[] location = new int[2];
    txtAliEditMore.getLocationOnScreen(location);
    morePopup.showUp2(txtAliEditMore);
    ViewAnimations.hide(llBottomBar, 200L);
    flMore.setVisibility(View.VISIBLE);
  }

  /**
   * Returning false means the interceptor never consumes a touch, so the popup handles touches
   * normally.
   */
  private static boolean onMorePopupTouch(View view, MotionEvent event) {
    return false;
  }

  private void hideMoreMenu() {
    ViewAnimations.show(llBottomBar, 200L);
    flMore.setVisibility(View.GONE);
  }

  private void bindMorePopupViews(View rootView) {
    TextView wordTextView = rootView.findViewById(R.id.txt_video_editor_word);
    TextView pasterTextView = rootView.findViewById(R.id.txt_video_editor_paster);
    TextView mvTextView = rootView.findViewById(R.id.txt_video_editor_mv);

    // All three popup entries report to this activity's onClick.
    wordTextView.setOnClickListener(this);
    pasterTextView.setOnClickListener(this);
    mvTextView.setOnClickListener(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Each popup entry closes the popup after its action. The sticker and word entries repeat the
    // rewind-and-pause sequence used by the bottom-bar buttons.
    super.onClick(v);
    switch (v.getId()) {
      case R.id.txt_video_editor_mv:
        presenter.startRecording();
        break;
      case R.id.txt_video_editor_paster:
        thumbLineBar.seekTo(0, true);
        pausePlayback();
        presenter.releaseResources();
        break;
      case R.id.txt_video_editor_word:
        thumbLineBar.seekTo(0, true);
        pausePlayback();
        presenter.stopRecording();
        break;
      default:
        break;
    }
    morePopup.dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Arguments in order: atlas, picture film, long picture.
   */
  private void setModeChecked(boolean one, boolean two, boolean three) {
    rbAliEditAtlas.setChecked(one);
    rbAliEditPicFilm.setChecked(two);
    rbAliEditLongPic.setChecked(three);
  }

  private void showLongPicMode() {
    //显示长图
    bannerPicAtlas.setVisibility(View.GONE);
    imgPicFilmMode.setVisibility(View.GONE);
    rvAliEditLongPic.setVisibility(View.VISIBLE);
    AppUtils.setupRecyclerWithDecoration(rvAliEditLongPic, new LinearLayoutManager(activity),
        new HSpacesItemDecoration(0));

    // The adapter is created with null data and a fresh layout manager each time this mode is
    // chosen.
    AliLongPicModeAdapter longPicModeAdapter = new AliLongPicModeAdapter(this, null);
    rvAliEditLongPic.setAdapter(longPicModeAdapter);
  }

  private void showAtlasMode() {
    //显示图集
    bannerPicAtlas.setVisibility(View.VISIBLE);
    imgPicFilmMode.setVisibility(View.GONE);
    rvAliEditLongPic.setVisibility(View.GONE);
    // The banner is reset with null pages and a holder creator that produces AliBannerViewHolder
    // instances.
    bannerPicAtlas.setPages(null, new com.banner.holder.HolderCreator() {

      @Override public com.banner.holder.BannerViewHolder createViewHolder() {
        return newBannerViewHolder();
      }

      public AliBannerViewHolder newBannerViewHolder() {
        return new AliBannerViewHolder();
      }
    });
  }

  @Override public void setPresenter(AliEditContract.AliEditPresenter presenter) {
    // A null presenter is rejected immediately with NullPointerException.
    this.presenter = Preconditions.checkNotNull(presenter);
  }

  @Override
  public void showMusicPanel() {

  }

  /**
   * Converts an EffectInfo into editor calls according to its page type; types with no case are
   * ignored.
   */
  @Override public void applyEffect(EffectInfo effectInfo) {
    EffectBean effect = new EffectBean();
    effect.setId(effectInfo.id);
    effect.setPath(effectInfo.getPath());

    switch (effectInfo.type) {
      // Captions start at the current stream position. An unfinished earlier paster is discarded,
      // not kept, and playback pauses while the new caption's time range is edited.
      case CAPTION:
        AliyunPasterController controller1 = pasterManager.addPaster(effectInfo.getPath());
        if (controller1 != null) {
          controller1.setPasterStartTime(editor.getCurrentStreamPosition());
          PasterUiCaptionImpl captionPaster = createCaptionPaster(controller1);
          if (currentPaster != null && !currentPaster.isEditCompleted()) {
            currentPaster.removePaster();
          }
          pausePlayback();
          currentPaster = captionPaster;
          currentPaster.showTimeEdit();
        } else {
          ToastHelper.showToast(activity, "添加字幕失败");
        }
        break;
      // Unlike captions and fonts, an overlay keeps the earlier paster by completing its edit
      // instead of removing it.
      case OVERLAY:
        AliyunPasterController controller = pasterManager.addPaster(effectInfo.getPath());
        // As with captions and fonts, a null controller adds nothing.
        if (controller != null) {
          controller.setPasterStartTime(editor.getCurrentStreamPosition());
          PasterUiGifImpl gifPaster = createGifPaster(controller);
          if (currentPaster != null && !currentPaster.isPasterRemoved()) {
            currentPaster.editTimeCompleted();
          }
          pausePlayback();
          currentPaster = gifPaster;
          currentPaster.showTimeEdit();
        }
        break;
      case FILTER_EFFECT:
        // A path containing "Vertigo" becomes an animation filter from 0 for 5000 editor time
        // units. Any other path, including an empty one, is applied as a plain filter.
        if (!TextUtils.isEmpty(effect.getPath()) && effect.getPath().contains("Vertigo")) {
          EffectFilter simpleAnimationFilter = new EffectFilter(effect.getPath());
          simpleAnimationFilter.setStartTime(0);
          simpleAnimationFilter.setDuration(5000);
          editor.addAnimationFilter(simpleAnimationFilter);
        } else {
          editor.applyFilter(effect);
        }
        break;
      // The MV is remembered so onResume and AUDIO_MIX can reapply or clear it later.
      case MV:
        mvEffectInfo = effectInfo;
        applyMvEffect(effectInfo);
        break;
      case AUDIO_MIX:
        // A new music choice clears earlier mix and MV audio and removes the previous music before
        // creating the replacement bean.
        if (!effectInfo.isAudioMixBar) {
          editor.resetEffect(EffectType.EFFECT_TYPE_MIX);
          editor.resetEffect(EffectType.EFFECT_TYPE_MV_AUDIO);

          if (musicEffectBean != null) {
            editor.removeMusic(musicEffectBean);
          }
          // The stored bean holds only id and path; the timing below is set on effect, which is
          // the object applied.
          musicEffectBean = new EffectBean();
          musicEffectBean.setId(effectInfo.id);
          musicEffectBean.setPath(effectInfo.getPath());
          if (musicEffectBean.getPath() != null) {
            effect.setStartTime(0);
            // Times in effectInfo are scaled by 1000. Example: startTime 10, endTime 40 gives
            // duration 30,000 and stream start 10,000, while endTime 0 plays for
            // Integer.MAX_VALUE.
            effect.setDuration(effectInfo.endTime == 0 ? Integer.MAX_VALUE
                : (effectInfo.endTime - effectInfo.startTime) * 1000L);
            effect.setStreamStartTime(effectInfo.startTime * 1000L);
            effect.setStreamDuration(Integer.MAX_VALUE);
            effectInfo.mixId = editor.applyMusic(effect);
            resumePlayback();
          } else if (mvEffectInfo != null
              && DeviceUtils.isTopActivity(AliEditActivity.class, activity)) {
            // With no music path, the remembered MV is reapplied only while this activity is on
            // top, which restores the MV's own audio.
            applyMvEffect(mvEffectInfo);
          }
          thumbLineBar.resume();
          mPlayImage.setSelected(false);
        } else {
          // A weight-bar change reuses the id of the music applied last, so the weight affects the
          // current track.
          effectInfo.mixId = editor.getMusicLastApplyId();
        }
        // Runs on both paths, setting the mix weight of the chosen track.
        editor.applyMusicMixWeight(effectInfo.mixId, effectInfo.musicWeight);
        break;
      case FONT:
        LogUtil.log("应用字体特效");
        String fontPath = effectInfo.fontPath;
        // The font file is expected at "font.ttf" inside the folder given by fontPath; the
        // subtitle starts with null text.
        AliyunPasterController controller2 =
            pasterManager.addSubtitle(null, fontPath + "/font.ttf");
        if (controller2 != null) {
          controller2.setPasterStartTime(editor.getCurrentStreamPosition());
          PasterUITextImpl textPaster = createTextPaster(controller2, false);
          if (currentPaster != null && !currentPaster.isEditCompleted()) {
            currentPaster.removePaster();
          }
          pausePlayback();
          currentPaster = textPaster;
          this.currentPaster.showTimeEdit();
          // A new text paster opens both its time editor and its text editor, and animation is
          // disabled for it.
          textPaster.showTextEdit(false);
        } else {
          ToastHelper.showToast(activity, "添加文字失败");
        }
        break;
    }
  }

  /**
   * Finishes any live paster, then applies the MV resolved for the current video size, or removes
   * the MV when no file exists.
   */
  private void applyMvEffect(EffectInfo effectInfo) {
    EffectBean effect = new EffectBean();
    effect.setId(effectInfo.id);
    effect.setPath(effectInfo.getPath());

    if (currentPaster != null && !currentPaster.isPasterRemoved()) {
      currentPaster.editTimeCompleted();
    }

    String path = null;
    // The asset path is picked from effectInfo.list according to the editor's video width and
    // height; with no list, path stays null.
    if (effectInfo.list != null) {
      path = AliyunAssetLoader.resolvePath(effectInfo.list, editor.getVideoWidth(),
          editor.getVideoHeight());
    }
    effect.setPath(path);
    if (path != null && new File(path).exists()) {
      // An existing MV file replaces any music mixed in separately.
      editor.resetEffect(EffectType.EFFECT_TYPE_MIX);  // 清掉外面所有的音效
      LogUtil.log("editor resetEffect end");
      editor.applyMV(effect);
    } else {
      // With no usable MV, the MV effect is cleared and the stored music, if any, is put back.
      editor.resetEffect(EffectType.EFFECT_TYPE_MV);
      if (musicEffectBean != null) {
        editor.applyMusic(musicEffectBean);
      }
    }

    // Either branch restarts from the beginning, so the MV or music change plays from 0.
    editor.seek(0);
    resumePlayback();
    if (thumbLineBar != null) {
      thumbLineBar.resume();
    }
    mPlayImage.setSelected(false);
  }

  /**
   * These presenter-facing methods wrap pausePlayback and resumePlayback, which already check the
   * playing state.
   */
  @Override public void playIfPaused() {
    if (!editor.isPlaying())
      resumePlayback();
  }

  @Override public void pausePreview() {
    pausePlayback();
  }

  @Override public void resumePreview() {
    resumePlayback();
  }

  @Override public void holdPreview() {
    pausePlayback();
  }

  /**
   * For paster types 3 and 4 the current paster is removed unless already removed; other types do
   * nothing.
   */
  @Override public void onPasterCancel(int type) {
    switch (type) {
      case 3:
        if (currentPaster != null && !currentPaster.isPasterRemoved()) {
          currentPaster.removePaster();
        }
        break;
      case 4:
        if (currentPaster != null && !currentPaster.isPasterRemoved()) {
          currentPaster.removePaster();
        }
        break;
    }
  }

  /**
   * For paster types 3 and 4 the current paster's time edit is completed, keeping it; other types
   * do nothing.
   */
  @Override public void onPasterConfirm(int type) {
    switch (type) {
      case 3:
        if (currentPaster != null && !currentPaster.isPasterRemoved()) {
          currentPaster.editTimeCompleted();
        }
        break;
      case 4:
        if (currentPaster != null && !currentPaster.isPasterRemoved()) {
          currentPaster.editTimeCompleted();
        }
        break;
    }
  }

  @Subscribe
  public void AliMusicEvent(AliSelectMusicEvent event) {
    // Events with type 0 are ignored.
    if (event.type == 0) return;
    selectedMusicEvent = event;
    String path = event.musicPath;
    EffectInfo effectInfo = new EffectInfo();
    // New music starts at weight 50. Setting the bar to 50 makes the listener compute 100 - 50 =
    // 50 to match.
    effectInfo.musicWeight = 50;
    effectInfo.type = UIEditorPage.AUDIO_MIX;
    effectInfo.setPath(path);
    effectInfo.isLocalMusic = true;
    // The id is the display name's hash, or 0 when there is no name.
    effectInfo.id = event.display_name == null ? 0 : event.display_name.hashCode();
    effectInfo.startTime = (int) event.startTime;
    // setProgress runs before applyEffect. If the bar value changes, its listener reweights the
    // previously applied track first, then the new track is applied.
    seekBarWeight.setProgress(50);
    applyEffect(effectInfo);
    // After applying, local music calls presenter.undoLast and other music calls
    // presenter.saveDraft.
    if (event.isLocalMusic) {
      presenter.undoLast();
    } else {
      presenter.saveDraft();
    }
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEventAnimationFilterLongClick(AnimationEvent event) {
    // A long press on an animation filter plays from the current point, unless the last seek or
    // end of playback left canReplay false.
    if (!isLongPressing) {
      isLongPressing = true;
    }
    if (canReplay) {
      resumePlayback();
    } else {
      pausePlayback();
    }
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEventAnimationFilterClickUp(AnimationFilterClickUpEvent event) {
    // Releasing the filter ends the long press and stops playback.
    if (isLongPressing) {
      isLongPressing = false;
    }
    if (editor.isPlaying()) {
      pausePlayback();
    }
  }

  @Override protected void initListener() {
    super.initListener();
    // The listener reacts to every progress change, including programmatic ones from setProgress.
    seekBarWeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      @SensorsDataInstrumented
      public void onStopTrackingTouch(SeekBar seekBar) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
      }

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        effectInfo.isAudioMixBar = true;
        effectInfo.type = UIEditorPage.AUDIO_MIX;
        // The weight is the inverse of the bar position: progress 30 of 100 gives musicWeight 70.
        effectInfo.musicWeight = seekBar.getMax() - progress;
        applyEffect(effectInfo);
      }
    });
  }

  @Override
  public void animationFilterRestored(List<EffectFilter> effectFilters) {
    // The SDK callback is moved onto the UI thread through the container's message queue before
    // the timeline bar is handed to the controller.
    mPasterContainer.post(new Runnable() {
      @Override
      public void run() {
        animationFilterController.setThumbLineBar(thumbLineBar);
        if (animationFilterController != null) {
          animationFilterController.restoreAnimationFilters(effectFilters);
        }
      }
    });
  }

  /**
   * Playback also pauses when the screen is no longer visible, in addition to the state saving
   * done in onPause.
   */
  @Override
  protected void onStop() {
    super.onStop();
    pausePlayback();
  }

  @Override
  public void onBackPressed() {
    confirmExit();
  }

  /**
   * Both the back key and the back button go through this dialog. Only the positive action
   * finishes the activity.
   */
  private void confirmExit() {
    DialogUtils.showConfirmDialog(activity, getString(R.string.txt_exit_eidt_confirm),
        getString(R.string.login_btn_logout), getString(R.string.pw_txt_cancel),
        new DialogCallback() {
          @Override public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            finish();
          }

          @Override public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
          }
        });
  }

  /**
   * Each paster UI inflates its own full-size view on top of the overlay container. It then wraps
   * that view with the timeline and editor, and the GIF version gets no editor.
   */
  private PasterUITextImpl createTextPaster(AliyunPasterController paster, boolean enableAnimation) {
    @SuppressLint("InflateParams") AliyunPasterWithTextView pasterView =
        (AliyunPasterWithTextView) View.inflate(activity, R.layout.aliyun_svideo_qupai_paster_text, null);
    mPasterContainer.addView(pasterView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    return new PasterUITextImpl(pasterView, paster, thumbLineBar, editor,enableAnimation);
  }

  private PasterUiCaptionImpl createCaptionPaster(AliyunPasterController paster) {
    @SuppressLint("InflateParams") AliyunPasterWithImageView pasterView =
        (AliyunPasterWithImageView) View.inflate(activity, R.layout.aliyun_svideo_qupai_paster_caption,
            null);
    mPasterContainer.addView(pasterView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    Log.d("TAG", "add 字幕");
    return new PasterUiCaptionImpl(pasterView, paster, thumbLineBar, editor);
  }

  private PasterUiGifImpl createGifPaster(AliyunPasterController paster) {
    @SuppressLint("InflateParams") AliyunPasterWithImageView
        pasterView = (AliyunPasterWithImageView) View.inflate(this,
        R.layout.aliyun_svideo_qupai_paster_gif, null);
    mPasterContainer.addView(pasterView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    // The GIF paster UI is built from the view, controller and timeline only.
    return new PasterUiGifImpl(pasterView, paster, thumbLineBar);
  }

  /**
   * Rebuilds sticker views when the editor restores saved pasters. The SDK callback is moved to
   * the UI thread because it touches views.
   */
  private final OnPasterRestored pasterRestoredListener = new OnPasterRestored() {
    @Override public void onPasterRestored(List<AliyunPasterController> pasterList) {
      runOnUiThread(() -> restorePasters(pasterList));
    }

    private void restorePasters(List<AliyunPasterController> pasterList) {
      // Existing caption, font and overlay ranges on the timeline and every paster view are
      // cleared first, so restoring twice does not duplicate them.
      if (null != thumbLineBar && thumbLineBar.getChildCount() != 0) {
        thumbLineBar.removeOverlayByPages(UIEditorPage.CAPTION, UIEditorPage.FONT,
            UIEditorPage.OVERLAY);
      }

      if (null != mPasterContainer) {
        mPasterContainer.removeAllViews();
      }
      //贴纸重新加载
      List<AbstractPasterUISimpleImpl> list = new ArrayList<>();
      for (int i = 0, size = pasterList.size(); i < size; i++) {
        AliyunPasterController paster = pasterList.get(i);
        // Pasters whose resources are missing, or which start at or after the stream's end, are
        // skipped.
        if (!paster.isPasterExists()) {
          continue;
        }
        // 超出时长范围不加载
        if (paster.getPasterStartTime() >= editor.getStreamDuration()) {
          continue;
        }
        // While the UI is rebuilt, changes apply to the views only, not to the editor's project.
        paster.setOnlyApplyUI(true);
        // 贴纸类型：0 动图，1 文字，2 字幕
        if (paster.getPasterType() == 0) {
          // Type 0 builds a GIF paster, 1 a text paster with animation enabled, and 2 a caption.
          currentPaster = createGifPaster(paster);
        } else if (paster.getPasterType() == 1) {
          currentPaster = createTextPaster(paster, true);
        } else if (paster.getPasterType() == 2) {
          currentPaster = createCaptionPaster(paster);
        }
        // Each restored paster starts hidden, centred and without a timeline overlay until the
        // second loop runs.
        currentPaster.showTimeEdit();
        currentPaster.getPasterView().setVisibility(View.INVISIBLE);
        list.add(currentPaster);
        currentPaster.moveToCenter();
        currentPaster.hideOverlayView();
      }
      // Editing is completed only after every view exists; then the controllers return to full
      // apply mode.
      for (AbstractPasterUISimpleImpl paster : list) {
        paster.editTimeCompleted();
        paster.getController().setOnlyApplyUI(false);
      }
      // A canvas left from a previous drawing is removed and its paint reset.
      if (null != canvasController && canvasController.hasCanvasPath()) {
        canvasController.removeCanvas();
        // 重置画笔
        canvasController.resetPaintCanvas();
      }
    }
  };

  private EditorCallBack editorCallBack = new EditorCallBack() {

    // Custom rendering passes the texture through unchanged.
    @Override public int onCustomRender(int textureID, int width, int height) {
      return textureID;
    }

    @Override public int onTextureRender(int textureID, int width, int height) {
      return 0;
    }

    @Override public void onDataReady() {

    }

    /**
     *  播放进度回调，长按动效滤镜时接近结尾则暂停播放
     */
    @Override public void onPlayProgress(long cTime, long eTime) {
      // Progress arrives off the UI thread. During a filter long press, playback pauses and the
      // press ends when fewer than 100,000 units remain before the duration.
      runOnUiThread(new Runnable() {
        @Override public void run() {
          long currentPosition = editor.getCurrentPlayPosition();

          if (isLongPressing && (editor.getDuration() - currentPosition < 100000)) {
            pausePlayback();
            isLongPressing = false;
          }
        }
      });
    }

    @Override public void onError(int errorCode) {
      runOnUiThread(() -> handleError(errorCode));
    }

    // Runs on the UI thread. Most listed codes close the screen after a message, one code restarts
    // playback instead, and unlisted codes only show a generic error.
    private void handleError(int errorCode) {
      switch (errorCode) {
        // Three codes show specific unsupported pixel format, video or audio messages and close
        // the screen.
        case -100013:
          ToastUtil.showToast(AliEditActivity.this, R.string.not_supported_pixel_format);
          finish();
          break;
        case -100002:
          ToastUtil.showToast(AliEditActivity.this, R.string.not_supported_video);
          finish();
          break;
        case -100003:
          ToastUtil.showToast(AliEditActivity.this, R.string.not_supported_audio);
          finish();
          break;
        // These codes show the raw number and close the screen.
        case 268443649:
        case 268443650:
        case 268443651:
        case 268443652:
        case 268447747:
        case 268447748:
        case 268447749:
        case 268447750:
        case 268447751:
        case 268447752:
        case 268447753:
        case 268448512:
        case 268448513:
        case 268448514:
        case 268448515:
        case 268448516:
        case 268448517:
        case 268468225:
        case 268468226:
        case 268468224:
        case 268468227:
        case 268468228:
        case 268468229:
          ToastUtil.showToast(AliEditActivity.this, "错误码是" + errorCode);
          finish();
          break;
        // This code shows the number, restarts the timeline and plays again without leaving.
        case 268468230:
          ToastUtil.showToast(AliEditActivity.this, "错误码是" + errorCode);
          thumbLineBar.restart();
          editor.play();
          break;
        default:
          ToastUtil.showToast(AliEditActivity.this, R.string.play_video_error);
          break;
      }
    }

    @Override public void onEnd(int code) {
      runOnUiThread(() -> handleEnd());
    }

    // Playback loops by replaying and restarting the timeline. If a filter long press reaches the
    // end, canReplay is cleared so the next long press pauses instead of playing.
    private void handleEnd() {
      if (!isLongPressing) {
        editor.replay();
        thumbLineBar.restart();
      } else {
        canReplay = false;
      }

    }
  };

  /**
   * 暂停当前播放
   */
  void pausePlayback() {
    try {
      // Only a playing editor is paused, so repeated calls are harmless. Exceptions, such as an
      // editor that failed to initialise, are printed rather than thrown.
      if (editor.isPlaying()) {

        LogUtil.log("暂停播放");
        editor.pause();

        thumbLineBar.pause();
        mPlayImage.setSelected(true);

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 恢复播放
   */
  void resumePlayback() {
    // Starts only when not playing and keeps the timeline and play icon in step with the editor;
    // unlike pausePlayback it has no try.
    if (!editor.isPlaying()) {
      LogUtil.log("开始播放");
      editor.resume();
      thumbLineBar.resume();
      mPlayImage.setSelected(false);

    }
  }

  @Override protected void onPause() {
    super.onPause();
    // An unfinished paster is finalised so its state is included in the effects saved below.
    if (currentPaster != null && !currentPaster.isEditCompleted()) {
      currentPaster.editTimeCompleted();
    }
    // The playing state must be read before pausePlayback, which changes it.
    wasPlayingBeforePause = editor.isPlaying(); // 判断编辑界面是否播放
    pausePlayback();
    mPlayImage.setSelected(true);
    // Effects are written to the local project file every time the screen pauses.
    editor.saveEffectToLocal();
  }

  @Override protected void onResume() {
    super.onResume();
    // 处于播放状态直接回到预览页才开始播放
    if (wasPlayingBeforePause) {
      resumePlayback();
    }
    mPlayImage.setSelected(false);
    // 返回到当前页面，检测特效存放位置判断本地特效是否被删除
    removeOrphanPasters();
    // If the MV file was deleted while away, the MV is reset by applying a fresh EffectInfo.
    // Unless that resolves to an existing file, applyMvEffect takes its branch that clears the MV
    // and restores stored music.
    if (mvEffectInfo != null) {
      String mMvEffectPath =
          AliyunAssetLoader.resolvePath(mvEffectInfo.list, editor.getVideoWidth(),
              editor.getVideoHeight());
      if (!TextUtils.isEmpty(mMvEffectPath) && !new File(mMvEffectPath).exists()) {
        applyMvEffect(new EffectInfo());
      }
    }
  }

  private void removeOrphanPasters() {
    // Iterates from the last child downward, so removing a child leaves the indexes still to visit
    // unchanged.
    for (int i = mPasterContainer.getChildCount() - 1; i >= 0; --i) {
      View child = mPasterContainer.getChildAt(i);
      // Each paster view's tag is expected to hold its paster UI; untagged views are skipped.
      AbstractPasterUISimpleImpl pasterUI = (AbstractPasterUISimpleImpl) child.getTag();
      if (pasterUI != null && !pasterUI.isPasterExists()) {
        Log.e("TAG", "removePaster");
        pasterUI.removePaster();
      }
    }
  }

  @Override protected void onDestroy() {
    if (aliCompose != null) {
      aliCompose.release();
    }
    if (editor != null) {
      editor.onDestroy();
    }
    if (animationFilterController != null) {
      animationFilterController.release();
    }

    if (null != thumbLineBar) {
      thumbLineBar.stop();
    }
    if (null != thumbnailFetcher) {
      thumbnailFetcher.release();
    }
    if (null != canvasController) {
      canvasController.release();
    }

    // Temp recording files are deleted only when the screen is destroyed, after every editor
    // resource is released.
    deleteTempFiles();
    presenter.onStop();
    super.onDestroy();
  }

  @Subscribe
  public void onDynamicPublishSuccessEvent(MomentPublishSuccessEvent eventMessage) {
    finish();
  }

  /**
   * Deletes each listed path that exists; a null list does nothing.
   */
  private void deleteTempFiles() {
    if (tempFilePaths != null) {
      for (String path : tempFilePaths) {
        File file = new File(path);
        if (file.exists()) {
          file.delete();
        }
      }
    }
  }

  @Override public Context provideContext() {
    return this;
  }

  @Override public boolean useEventBus() {
    return true;
  }

  /**
   * Turns taps and drags on the overlay into paster selection and movement. onDown decides for
   * each gesture whether dragging is allowed.
   */
  private class PasterGestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * True only when the gesture began inside the current paster while it is being edited and
     * visible at the current stream position.
     */
    boolean scrollEnabled = true;
    /**
     * lastX and lastY are reset to 0 in onDown; 0 means no scroll step has been recorded yet for
     * this gesture.
     */
    float lastX;
    float lastY;

    boolean isScrollable() {
      return scrollEnabled;
    }

    @Override public boolean onDoubleTap(MotionEvent e) {
      return super.onDoubleTap(e);
    }

    @Override public boolean onDoubleTapEvent(MotionEvent e) {
      Log.d("MOVE", "onDoubleTapEvent");

      return super.onDoubleTapEvent(e);
    }

    @Override public boolean onSingleTapConfirmed(MotionEvent e) {
      Log.d("MOVE", "onSingleTapConfirmed");
      // Taps outside the active paster look for another paster; taps on it open text editing.
      if (!scrollEnabled) {
        // 没有点中任何可见贴纸时为true
        boolean switchFarme = true;
        // Children are scanned from last to first, so the top-most visible paster under the finger
        // wins.
        for (int i = mPasterContainer.getChildCount() - 1; i >= 0; --i) {
          View child = mPasterContainer.getChildAt(i);
          AbstractPasterUISimpleImpl pasterUI = (AbstractPasterUISimpleImpl) child.getTag();
          if (pasterUI != null) {
            // A hit paster becomes current after any other unfinished paster is completed. If it
            // was already complete, playback pauses and its time editing restarts.
            if (pasterUI.isVisibleInTime(editor.getCurrentStreamPosition()) && pasterUI
                .contentContains(
                    e.getX(), e.getY())) {
              if (currentPaster != null && currentPaster != pasterUI
                  && !currentPaster.isEditCompleted()) {
                currentPaster.editTimeCompleted();
              }
              currentPaster = pasterUI;
              if (pasterUI.isEditCompleted()) {
                pausePlayback();
                pasterUI.editTimeStart();
              }
              switchFarme = false;
              break;
            } else if (currentPaster != pasterUI && pasterUI
                .isVisibleInTime(editor.getCurrentStreamPosition())) {
              // Visible pasters that were missed are completed and playback resumes.
              pasterUI.editTimeCompleted();
              resumePlayback();
            }
          }
        }
        // A tap that hit no paster finishes the one being edited and gets a canvas controller
        // sized to the surface container, clearing any drawn paths.
        if (switchFarme && currentPaster != null && !currentPaster.isEditCompleted()) {
          currentPaster.editTimeCompleted();
          canvasController = editor.obtainCanvasController(getApplicationContext(),
              flSurfaceViewContainer.getWidth(),
              flSurfaceViewContainer.getHeight());
          if (canvasController.hasCanvasPath()) {
            canvasController.removeCanvas();
            // 重置画笔
            canvasController.resetPaintCanvas();
          }
        }
      } else {
        // Reached only when onDown found the tap inside the editable current paster, so
        // currentPaster is non-null here.
        pausePlayback();
        currentPaster.showTextEdit(false);
      }

      return super.onSingleTapConfirmed(e);
    }

    @Override public boolean onSingleTapUp(MotionEvent e) {
      return super.onSingleTapUp(e);
    }

    @Override public void onShowPress(MotionEvent e) {
      Log.d("MOVE", "onShowPress");
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      if (isScrollable()) {
        // The first scroll step seeds the last position from the down event. Example: down at
        // (100,200) and move to (110,205) moves the content by (10,5); a coordinate of exactly 0
        // also reseeds.
        if (lastX == 0 || lastY == 0) {
          lastX = e1.getX();
          lastY = e1.getY();
        }

        float x = e2.getX();
        float y = e2.getY();
        distanceX = x - lastX;
        distanceY = y - lastY;
        currentPaster.moveContent(distanceX, distanceY);

        lastX = x;
        lastY = y;
      }
      // Returns false whether or not content moved.
      return false;
    }

    @Override public void onLongPress(MotionEvent e) {
      Log.d("MOVE", "onLongPress");
    }

    @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      Log.d("MOVE", "onFling");
      return false;
    }

    @Override public boolean onDown(MotionEvent e) {
      // A removed paster is dropped first so it can no longer be dragged or edited.
      if (currentPaster != null && currentPaster.isPasterRemoved()) {
        currentPaster = null;
      }
      if (currentPaster != null) {
        scrollEnabled =
            !currentPaster.isEditCompleted() && currentPaster.contentContains(e.getX(), e.getY())
                && currentPaster.isVisibleInTime(editor.getCurrentStreamPosition());
      } else {
        scrollEnabled = false;
      }
      lastX = 0;
      lastY = 0;
      return false;
    }
  }

}
