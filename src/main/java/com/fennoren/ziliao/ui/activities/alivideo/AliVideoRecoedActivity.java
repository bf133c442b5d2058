/*
 * Runs a two-tab capture screen. One tab browses device images and videos through the gallery
 * presenter. The other records short camera clips in segments with the recorder SDK and then opens
 * the editor. Button gestures, the countdown handler and the contract callbacks all share the
 * recording state held in recording, readyToResume, recordedProgress and maxDurationReached. A
 * press calls startRecording, which either counts down or starts a segment at once, and lifting
 * stops the segment while the clip manager keeps each part. When the total reaches the maximum or
 * the user moves on, FinishRecordingTask finishes recording on a worker thread, and showTitle
 * receives the finished file, imports it and starts the edit screen.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.aliyun.common.utils.CommonUtil;
import com.aliyun.common.utils.StorageUtils;
import com.aliyun.jasonparse.JSONSupportImpl;
import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.form.PreviewPasterForm;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FaceDetectInfo;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.AliSelectMusicEvent;
import com.fennoren.ziliao.bean.EventMessage.MomentPublishSuccessEvent;
import com.fennoren.ziliao.bean.JoinMomentBean;
import com.fennoren.ziliao.common.anim.CountdownAnimator;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.lib.gallerypick.bean.FileBean;
import com.fennoren.ziliao.lib.gallerypick.loader.MediaLoader;
import com.fennoren.ziliao.ui.activities.home.VideoRecorderMusicActivity;
import com.fennoren.ziliao.ui.dialogs.FaceUnityBeautyDialogFragment;
import com.fennoren.ziliao.ui.dialogs.UpdateMusicModeFragment;
import com.fennoren.ziliao.ui.dialogs.VideoDelayLoadingDialogFragment;
import com.fennoren.ziliao.ui.dialogs.VideoPendantDialogFragment;
import com.fennoren.ziliao.ui.mvp.contract.RecordContract;
import com.fennoren.ziliao.ui.mvp.presenter.AliGalleryPresenter;
import com.fennoren.ziliao.ui.widgets.RecordTimelineView;
import com.fennoren.ziliao.ui.widgets.VideoView;
import com.fennoren.ziliao.ui.widgets.alivideo.AliyunSVideoGlSurfaceView;
import com.fennoren.ziliao.ui.widgets.alivideo.OrientationDetector;
import com.fennoren.ziliao.ui.widgets.alivideo.RecordedButton;
import com.fennoren.ziliao.ui.widgets.lrcview.LrcView;
import com.fennoren.ziliao.ui.widgets.zoom.PhotoView;
import com.fennoren.ziliao.util.CameraChecker;
import com.fennoren.ziliao.util.DeviceUtil;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ImageLoadUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.aliyun.AliyunAssetLoader;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.media.GalleryAdapter2;
import com.fennoren.ziliao.util.media.MediaManager2;
import com.faceunity.FaceU;
import com.faceunity.a.f;
import com.google.common.base.Preconditions;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * The contract callbacks further down are how recording and gallery events reach this screen.
 * Several of them wrap their work in runOnUiThread, so their view changes happen on the main
 * thread whichever thread calls them.
 */
public class AliVideoRecoedActivity extends BaseActivity implements RecordContract.RecordView {

    /**
     * Extra key for the music picker; its value is the clip manager's maximum duration in
     * milliseconds, which is 12000 after initRecorder.
     */
    public static final String MUSIC_MAX_RECORD_TIME_KEY = "music_max_record_time";
    /**
     * Extra key for the music picker's mode; only the reselect path in showUpdateMusicDialog sets
     * it, with the value 0.
     */
    public static final String MUSIC_SELECT_TYPE_KEY = "music_select_type";
    /**
     * Type value stored in effectMap to mark a music entry; applyMusicEffects sends only entries
     * carrying this value to the recorder.
     */
    public static final int MUSIC_EFFECT_TYPE = 3;
    /**
     * Clip limits in milliseconds given to the clip manager in initRecorder: at least 2000 and at
     * most 12000. The maximum also becomes the record button's full scale.
     */
    private static final int MIN_RECORD_DURATION = 2 * 1000;
    private static final int MAX_RECORD_DURATION = 12 * 1000;
    /**
     * Image and video loader handed to the presenter in initPanels to fill the gallery list.
     */
    private final MediaLoader mediaLoader = new MediaLoader();
    @BindView(R.id.rb_ali_recording)
    RecordedButton rbStartRecording;
    @BindView(R.id.img_ali_switch_camera)
    ImageView imgSwitchCamera;
    @BindView(R.id.img_ali_switch_light)
    ImageView imgSwitchLight;
    @BindView(R.id.img_ali_switch_beauty)
    ImageView imgALiSwitchBeauty;
    @BindView(R.id.img_face_effect)
    ImageView imgFaceEffect;
    @BindView(R.id.img_ali_switch_speed)
    ImageView imgAliSwitchSpeed;
    @BindView(R.id.record_timeline)
    RecordTimelineView recordTimelineView;
    @BindView(R.id.fl_ali_recode_video)
    FrameLayout flAliRecordingVideo;
    @BindView(R.id.aliyun_rate_bar)
    LinearLayout llRateBar;
    @BindView(R.id.aliyun_rate_quarter)
    TextView txtRateQuarter;
    @BindView(R.id.aliyun_rate_half)
    TextView txtRateHalf;
    @BindView(R.id.aliyun_rate_origin)
    TextView txtRateOrigin;
    @BindView(R.id.aliyun_rate_double)
    TextView txtRateDouble;
    @BindView(R.id.aliyun_rate_double_power2)
    TextView txtRateDoublePower2;
    @BindView(R.id.txt_video_recorder_timer_down)
    TextView txtVideoRecorderTimerDown;
    @BindView(R.id.top_panel)
    LinearLayout llTopPanel;
    @BindView(R.id.img_album_panel_icon)
    ImageView mImgAlbumPanelIcon;
    @BindView(R.id.img_video_panel_icon)
    ImageView mImgVideoPanelIcon;
    @BindView(R.id.rl_image_handle_top_content)
    RelativeLayout rlImageHandleTop;
    @BindView(R.id.rv_image_handle_pic)
    RecyclerView rvImageHandlePic;
    @BindView(R.id.rv_figure_pic_mode)
    RecyclerView rvFigurePicMode;
    @BindView(R.id.ll_album_panel)
    LinearLayout llAlbumPanel;
    @BindView(R.id.ll_image_handle_root)
    RelativeLayout llImageHandleRoot;
    @BindView(R.id.vv_img_handle_video_preview)
    FrameLayout flVideoViewPreview;
    @BindView(R.id.ll_image_handle_top)
    LinearLayout llImageHandleTop;
    @BindView(R.id.img_handle_pic_preview)
    PhotoView imgHandlePicPreview;
    @BindView(R.id.rl_video_handle_root)
    FrameLayout rlVideoHandleRoot;
    @BindView(R.id.ll_undetected_face)
    LinearLayout llUndetectedFace;
    /**
     * Sized in initRecorder to the screen width and a 16:9 height before the recorder draws into
     * it.
     */
    @BindView(R.id.ali_video_recorder)
    AliyunSVideoGlSurfaceView aliVideoRecorderSurfaceView;
    @BindView(R.id.rl_add_video_pendant)
    RelativeLayout rlAddVideoPendant;
    @BindView(R.id.lrv_view_video_recording)
    LrcView lrcViewRecording;
    @BindView(R.id.title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.activity_ali_image_root)
    RelativeLayout root;
    @BindView(R.id.txt_no_video_tips)
    TextView txtNoVideoTips;
    @BindView(R.id.txt_image_handle_figure)
    TextView txtImageHandleFigure;
    @BindView(R.id.rl_video_handle)
    RelativeLayout rlVideoHandle;
    @BindView(R.id.txt_handle_image)
    TextView txtHandleImage;
    @BindView(R.id.txt_handle_video)
    TextView txtHandleVideo;
    @BindView(R.id.txt_video_subtitle)
    TextView txtVideoSubtitle;
    @BindView(R.id.txt_video_music_title)
    TextView txtVideoMusicTitle;
    @BindView(R.id.img_add_video_music)
    ImageView imgAddVideoMusic;
    @BindView(R.id.rl_add_video_music)
    RelativeLayout rlAddVideoMusic;
    @BindView(R.id.rl_start_camera_permission)
    RelativeLayout rlStartCameraPermission;
    @BindView(R.id.ll_bottom_tab)
    LinearLayout llBottomTab;
    @BindView(R.id.ll_video_recode_action)
    LinearLayout llVideoRecodeAction;
    @BindView(R.id.ll_segment_bottom)
    LinearLayout llSegmentBottom;
    @BindView(R.id.txt_delete_ali_video)
    TextView txtDeleteAliVideo;
    @BindView(R.id.img_recode_video_next)
    ImageView imgRecorderVideoNext;
    @BindView(R.id.rl_video_recorder_bottom)
    RelativeLayout rlVideoRecorderBottom;
    @BindView(R.id.img_image_handle_close)
    ImageView imageHandleClose;
    @BindView(R.id.gallery_drawer)
    ImageView imgGalleryDrawer;
    @BindView(R.id.txt_image_handle_next_step)
    TextView txtNextStep;
    @BindView(R.id.txt_album_total_count)
    TextView txtAlbumTotalCount;
    @BindView(R.id.txt_video_total_count)
    TextView txtVideoTotalCount;
    @BindView(R.id.rl_album_panel_icon)
    RelativeLayout rlAlbumPanelIcon;
    @BindView(R.id.rl_video_panel_icon)
    RelativeLayout rlVideoPanelIcon;
    @BindView(R.id.gallery_title)
    TextView txtGalleryTitle;
    @BindView(R.id.view_video_handle_left)
    View leftView;
    @BindView(R.id.view_video_handle_right)
    View rightView;
    /**
     * Replaced by a new instance on every showPath call, and null until the first video preview,
     * which is why each use checks for null first.
     */
    VideoView videoView;
    /**
     * Last value from computeRotation; it is also pushed to the recorder on every orientation
     * change.
     */
    private int rotation;
    private OrientationDetector orientationDetector;
    private AliyunIRecorder recorder;
    private AliyunIClipManager clipManager;
    /**
     * Milliseconds recorded so far, including the running segment, as computed in showRecordTime.
     * Deleting a part sets it back to the clip manager's duration, and showTitle and showCountdown
     * reset it to 0.
     */
    private int recordedProgress;
    private CameraType cameraType = CameraType.BACK;          //  前后置摄像头
    private FlashType flashType = FlashType.OFF;              //    关闭闪光灯
    private boolean beautyEnabled = true;                     //    美颜开关
    /**
     * Set when progress reaches the clip maximum or by showEmpty. showRecordState consumes it to
     * start composition once, and the music button's compose branch clears it before composing
     * itself.
     */
    private boolean maxDurationReached;
    /**
     * Insertion-ordered map from effect object to effect type. Only AliMusicEvent puts entries,
     * and it removes the previous musicEffect first, so at most one music entry is present.
     */
    private LinkedHashMap<Object, Integer> effectMap = new LinkedHashMap<>();
    /**
     * True from startRecording until the segment stops. stopRecordingSegment, postRecordingState
     * and onPause clear it. It decides whether the back key asks for confirmation and whether the
     * music button may open the picker.
     */
    private boolean recording = false;
    private boolean hasMusic;                               //  是否添加音乐
    /**
     * When true, the next start goes through the countdown instead of starting at once, and a long
     * press skips the loading dialog. It is set when music is chosen or the screen returns to
     * empty with music, and cleared as each segment starts.
     */
    private boolean readyToResume = false;
    private RecordContract.RecordPresenter presenter;
    /**
     * Mirrors whether the album panel is slid in, so a tap on the top panel knows whether to
     * expand or collapse.
     */
    private boolean panelExpanded = false;
    /**
     * Titles from resources; index 0 is shown for the album view and index 1 for the video view.
     */
    private String[] panelTitles;
    /**
     * Last music event accepted, even a canceled one. showTitle forwards it to the editor only
     * when it has a music id and hasMusic is still true.
     */
    private AliSelectMusicEvent selectedMusicEvent;
    /**
     * Current music effect; its start time offsets the lyric position in showRecordTime.
     */
    private EffectBean musicEffect;
    /**
     * Sticker currently added to the recorder. hideEmpty adds it again through showTip, and a
     * non-null value lets the no-face hint appear.
     */
    private EffectPaster paster;
    /**
     * Built once in initRecorder; showTitle overwrites its scale mode and output size before
     * passing it to the editor.
     */
    private AliyunVideoParam videoParam;
    private ProgressDialog progressDialog;
    /**
     * Built from the intent's bean in loadJoinMoment and applied once, guarded by musicApplied,
     * when the video tab becomes active.
     */
    private AliSelectMusicEvent pendingMusicEvent;
    private CountdownAnimator countdownAnimator;
    /**
     * Next number the scheduler posts; it is written on a scheduler thread after each message is
     * sent.
     */
    private int countdown;
    /**
     * Non-null only while a countdown is running; stopCountdown shuts it down and sets it to null.
     */
    private ScheduledExecutorService scheduler;
    private int tabIndex;                                    //          选择tab的索引，0 图片 1 视频
    private JoinMomentBean joinMoment;
    private MediaManager2 mediaManager;
    /**
     * Null until the callback registered in initFaceUnity delivers an instance. The texture
     * callback and the beauty dialog use whatever is here at the time.
     */
    private FaceU faceUnity;
    private boolean beautyPanelOpen;
    /**
     * Together with frameHeight and frameData, holds the latest preview frame from onFrameBack,
     * which is handed to faceUnity along with each texture.
     */
    private int frameWidth;
    private int frameHeight;
    private byte[] frameData;
    /**
     * Every face detect callback clears it. Choosing the clear sticker or dismissing the sticker
     * dialog sets it again. While it is true, picking a sticker shows the no-face hint and reloads
     * the tracking model.
     */
    private boolean faceDetectOn = true;
    /**
     * Frame id passed with each texture to faceUnity; it goes up by one on every texture callback.
     */
    private int textureFrameCount = 0;

    //  倒计时显示，数到0时开始录制
    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Once the views are unbound, a late tick does nothing.
            if (txtVideoRecorderTimerDown == null) {
                return;
            }
            // The scheduler posts 3, 2, 1 and 0, one per second starting one second after
            // startCountdown, so the segment starts about four seconds after the press.
            int count = (Integer) message.obj;
            txtVideoRecorderTimerDown.setText("" + count);
            countdownAnimator.play(txtVideoRecorderTimerDown);
            // At 0 the segment starts first, then stopCountdown hides the digit and shuts the
            // scheduler down so no further numbers are posted.
            if (count == 0) {
                startRecordingSegment();
                stopCountdown();
            }
        }
    };

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_ali_video_record_handle);
    }

    /**
     * 启动当前的activity
     *
     * @param joinMomentBean
     * @param mContext
     */
    public static void start(JoinMomentBean joinMomentBean, Context mContext) {
        // Stores the bean as a serializable extra under the key that loadJoinMoment reads back.
        Bundle bundle = new Bundle();
        bundle.putSerializable("joinMomentBean", joinMomentBean);
        Intent intent = new Intent(mContext, AliVideoRecoedActivity.class);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void initStatusBar() {
        //初始化状态栏
        tabIndex = PrefsHelper.getIntWithDefault(mContext, "video_image_handle_tab_index", 0);

        // The image tab gets a colored status bar with dark text. The video tab uses the recording
        // action bar as the title bar with light text, the same styles the tab click handlers
        // apply.
        if (tabIndex == 0) {
            mStatusBar.reset().statusBarColor(R.color.colorPrimary).fitsSystemWindows(true).statusBarDarkFont(true).init();
        } else {
            mStatusBar.reset().titleBar(llVideoRecodeAction).statusBarDarkFont(false).init();
        }

    }

    @Override
    protected void initViews() {
        // The order matters. loadJoinMoment and panelTitles come before the steps that read them.
        // The presenter is created before initRecorder calls presenter.setupRecorder and
        // initPanels hands it the gallery. The recorder exists before initModelAsync's main-thread
        // step sets its model path.
        super.initViews();
        loadJoinMoment();
        panelTitles = getResources().getStringArray(R.array.txt_image_handle_panel);
        presenter = new AliGalleryPresenter(this);
        initOrientationDetector();
        updateCameraSwitchEnabled();
        initRecorder();
        initPanels();
        restoreTabState();
        setupImageLayout();
        initModelAsync();
        checkPermissions();
        initFaceUnity();
    }

    private void initFaceUnity() {
        // Both checks must pass; otherwise faceUnity stays null and the texture callback returns
        // each camera texture unchanged.
        if (f.a(18) && FaceU.a()) {
            // The instance comes back through the lambda, which stores it with setFaceUnity.
            FaceU.a(0, this, findViewById(R.id.face_u_root),
                    faceU -> setFaceUnity(faceU), LaiXiApplication.tokenCustomerId);
        }
    }

    private void setFaceUnity(FaceU faceU) {
        faceUnity = faceU;
    }

    private void checkPermissions() {
        // When the camera check fails, a dialog offers to open this app's details settings page;
        // choosing cancel does nothing and the screen stays open.
        if (!CameraChecker.isCameraAvailable()) {
            DialogUtils.showDialog(mContext, "开启相机和手机存储权限", "相机和手机存储权限已被禁止，请在设置管理中开启。现在设置？", "设置", "取消", new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    //  开启权限
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // A package URI built from this app's package name selects its own details
                    // page.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    // Opens settings with request code 9528; onActivityResult does not check the
                    // code.
                    startSettingsIntent(null, intent);
                }

                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            });

        }
    }

    /**
     * 根据传递的值状态,展示对应的动态
     */
    private void loadJoinMoment() {
        // Only a bean of type 1 turns into a pending music event; any other type, or no bean,
        // leaves pendingMusicEvent null.
        if (getIntent() != null) {
            joinMoment = (JoinMomentBean) getIntent().getSerializableExtra("joinMomentBean");

            //  根据动态,构建成事件实体
            if (joinMoment != null && joinMoment.type == 1) {
                pendingMusicEvent = new AliSelectMusicEvent();
                pendingMusicEvent.musicPath = joinMoment.musicPath;
                // Converts seconds to milliseconds, for example 15 gives 15000.
                pendingMusicEvent.startTime = joinMoment.musicStartSec * 1000L;
                pendingMusicEvent.title = joinMoment.musicName;
                pendingMusicEvent.display_name = joinMoment.musicName;
                // With empty lyrics, syncSubtitle later disables the subtitle button and hides the
                // lyric view.
                pendingMusicEvent.lrcText = "";
                // Type 0 lets the event through AliMusicEvent, which ignores type 1 events.
                pendingMusicEvent.type = 0;
                pendingMusicEvent.musicId = joinMoment.musicId;
                pendingMusicEvent.isLocalMusic = true;
            }
        }
    }

    private void initOrientationDetector() {
        orientationDetector = new OrientationDetector(getApplicationContext());
        // Each orientation change recomputes the rotation and pushes it to the recorder.
        orientationDetector.setOrientationChangedListener(() -> {
            onOrientationChanged();
        });
    }

    private void onOrientationChanged() {
        rotation = computeRotation();
        recorder.setRotation(rotation);
    }

    /**
     * Maps device orientation in degrees to recorder rotation: [45,135) gives 180, [135,225) gives
     * 270, [225,315) gives 0, and anything else gives 90. The front camera turns any non-zero
     * result into 360 minus it. So 100° gives 180 on either camera, 170° gives 270 on the back
     * camera and 90 on the front, and 10° gives 90 on the back and 270 on the front.
     */
    private int computeRotation() {
        int orientation = orientationDetector.getOrientation();
        int rotationVar = 90;
        if (orientation >= 45 && orientation < 135) {
            rotationVar = 180;
        }
        if (orientation >= 135 && orientation < 225) {
            rotationVar = 270;
        }
        if (orientation >= 225 && orientation < 315) {
            rotationVar = 0;
        }

        if (cameraType == CameraType.FRONT && rotationVar != 0) {
            rotationVar = 360 - rotationVar;
        }
        Log.e("MyOrientationDetector", "generated rotation ..." + rotationVar);
        return rotationVar;
    }

    private void setupImageLayout() {
        // Integer division happens first: a 1920 px screen gives 1920/3 = 640, times 2 = 1280,
        // minus 50 dp. The preview area handed to the presenter is a further 5 dp shorter.
        int height = ScreenUtils2.getScreenHeight((Context) mContext) / 3 * 2;
        height -= ScreenUtils2.dp2px(this, 50.0F);
        rlImageHandleTop.getLayoutParams().height = height;
        presenter.initPreview(mContext, imgHandlePicPreview, txtImageHandleFigure, llImageHandleTop, rvImageHandlePic, height - ScreenUtils2.dp2px(mContext, 5.0F));
    }

    private void restoreTabState() {
        // For the video tab, setHandleTabs(0, 8, ...) shows the video root (VISIBLE) and hides the
        // image root (GONE), and the side markers become INVISIBLE on the left and VISIBLE on the
        // right.
        if (tabIndex == 0) {
            showImageTab();
        } else {
            setHandleTabs(0, 8, false, true);
            setHandleSideVisibility(4, 0);
        }
    }

    /**
     * Selects the album view with the first title and hands the gallery and figure lists to the
     * presenter. The top panel and the figure button start hidden; showSize later reveals the
     * figure button.
     */
    private void initPanels() {
        setPanelSelection(false, true, panelTitles[0]);
        // Queued with post so the collapse runs after layout, when getMeasuredHeight gives the
        // real slide distance. Passing true skips the close and next-step fades.
        llAlbumPanel.post(this::hideAlbumPanelInitially);
        imgHandlePicPreview.setCanOnPhotoTap(false);
        mediaManager = new MediaManager2(this, new JSONSupportImpl());
        GalleryAdapter2 galleryAdapter = new GalleryAdapter2(this);
        presenter.initGallery(this, mediaLoader, rvImageHandlePic, galleryAdapter, imgHandlePicPreview, txtNoVideoTips);
        presenter.initFigureList(this, rvFigurePicMode, txtNextStep);
        llTopPanel.setVisibility(View.GONE);
        txtImageHandleFigure.setVisibility(View.GONE);
    }

    private void hideAlbumPanelInitially() {
        collapseAlbumPanel(true);
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        ((SimpleItemAnimator) rvImageHandlePic.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) rvFigurePicMode.getItemAnimator()).setSupportsChangeAnimations(false);
        rvImageHandlePic.getItemAnimator().setChangeDuration(0);
        rvFigurePicMode.getItemAnimator().setChangeDuration(0);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        lrcViewRecording.setOnPlayClickListener(time -> false);
        rbStartRecording.setOnGestureListener(new RecordedButton.OnGestureListener() {
            @Override
            public void onLongClick() {
                // With music ready, a long press starts straight away, and startRecording then
                // runs the countdown. Otherwise a non-cancelable loading dialog is shown and
                // recording starts only when that dialog reports it has finished.
                if (readyToResume) {
                    startRecording();
                } else {
                    VideoDelayLoadingDialogFragment videoDelayLoadingDialogFragment = VideoDelayLoadingDialogFragment.newInstance("", "");
                    if (!videoDelayLoadingDialogFragment.isAdded()) {
                        videoDelayLoadingDialogFragment.show(getFragmentManager(), "");
                    }
                    videoDelayLoadingDialogFragment.setCancelable(false);
                    videoDelayLoadingDialogFragment.setOnFinishListener(() -> {
                        startRecording();
                    });
                }

            }

            @Override
            public void onClick() {
                LogUtil.log("开始录制---" + recordedProgress);
                startRecording();
            }

            @Override
            public void onLift() {
                stopRecordingSegment();
                stopCountdown();
            }

            @Override
            public void onOver() {
                rbStartRecording.closeButton();
                stopRecordingSegment();
            }
        });
        initFaceDetectListener();
    }

    private void initFaceDetectListener() {
        recorder.setOnFaceDetectInfoListener(faceDetectInfo -> {
            onFaceDetectInfo(faceDetectInfo);
        });
    }

    private void onFaceDetectInfo(FaceDetectInfo info) {
        // Every detection report clears the flag, so later sticker choices skip the hint and model
        // reload until the flag is set again.
        faceDetectOn = false;

        // The no-face hint appears only when no face is found and a sticker is active.
        if (info.getFaceNumbers() <= 0 && paster != null) {
            llUndetectedFace.setVisibility(View.VISIBLE);
        } else {
            llUndetectedFace.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.img_handle_close, R.id.txt_start_camera_permission, R.id.txt_video_subtitle, R.id.txt_image_handle_figure,
            R.id.img_ali_switch_camera, R.id.img_ali_switch_light, R.id.img_ali_switch_beauty, R.id.img_ali_switch_speed,
            R.id.delete_video_part, R.id.rl_add_video_pendant,
            R.id.aliyun_rate_origin, R.id.aliyun_rate_quarter, R.id.aliyun_rate_half, R.id.aliyun_rate_double, R.id.aliyun_rate_double_power2,
            R.id.txt_handle_image, R.id.txt_handle_video, R.id.rl_add_video_music, R.id.img_image_handle_close,
            R.id.rl_album_panel_icon, R.id.rl_video_panel_icon, R.id.top_panel, R.id.txt_image_handle_next_step, R.id.txt_delete_ali_video,
            R.id.img_video_recording_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This button finishes directly, without the confirmation dialog; the two close
            // buttons below go through onBackPressed, which asks first while recording.
            case R.id.img_handle_close: {
                finish();
                break;
            }
            case R.id.img_image_handle_close: {
                onBackPressed();
                break;
            }
            case R.id.img_video_recording_close:
                onBackPressed();
                break;
            case R.id.img_ali_switch_camera: {
                switchCamera();
                break;
            }
            case R.id.img_ali_switch_light: {
                toggleFlash();
                break;
            }
            case R.id.img_ali_switch_beauty: {//魔法棒 接入 face unity
                showBeautyDialog();
                break;
            }
            case R.id.img_ali_switch_speed: {
                // Toggles the speed bar and swaps the speed icon to match.
                if (llRateBar.getVisibility() == View.GONE) {
                    llRateBar.setVisibility(View.VISIBLE);
                    imgAliSwitchSpeed.setImageResource(R.drawable.ic_recorder_speed_selected);
                } else {
                    llRateBar.setVisibility(View.GONE);
                    imgAliSwitchSpeed.setImageResource(R.drawable.ic_recorder_speed_normal);
                }
                break;
            }
            // The rate buttons set 1.0, 0.5, 0.75, 1.5 and 2.0 respectively, and selectRateView
            // keeps exactly one of them highlighted.
            case R.id.aliyun_rate_origin: {
                recorder.setRate(1.0f);
                selectRateView(view);
                break;
            }
            case R.id.aliyun_rate_quarter: {
                recorder.setRate(0.5f);
                selectRateView(view);
                break;
            }
            case R.id.aliyun_rate_half: {
                recorder.setRate(0.75f);
                selectRateView(view);
                break;
            }
            case R.id.aliyun_rate_double: {
                recorder.setRate(1.5f);
                selectRateView(view);
                break;
            }
            case R.id.aliyun_rate_double_power2: {
                recorder.setRate(2.0f);
                selectRateView(view);
                break;
            }
            case R.id.rl_add_video_music: {
                // Three cases. If music is set and the music icon shows, the change-music dialog
                // opens. If the icon shows and nothing is recording, the picker opens with the
                // maximum duration. Otherwise the segment stops and composition starts, with
                // maxDurationReached cleared first so showRecordState does not start a second
                // composition.
                if (hasMusic && imgAddVideoMusic.getVisibility() == View.VISIBLE) {
                    showUpdateMusicDialog();
                } else if (imgAddVideoMusic.getVisibility() == View.VISIBLE && !recording) {
                    Intent intent = new Intent(this, VideoRecorderMusicActivity.class);
                    intent.putExtra(MUSIC_MAX_RECORD_TIME_KEY, clipManager.getMaxDuration());
                    startActivity(intent);
                } else {
                    maxDurationReached = false;
                    stopRecordingSegment();
                    startVideoComposition();
                }
                break;
            }
            case R.id.rl_add_video_pendant: { //添加挂件
                //添加贴图 如果是后置就切换为前置摄像头
                if (cameraType == CameraType.BACK) {
                    switchCamera();
                }
                VideoPendantDialogFragment videoPendantDialogFragment = VideoPendantDialogFragment.newInstance("", "");
                videoPendantDialogFragment.show(getFragmentManager(), "");
                // The bottom controls fade while the sticker dialog is open; onDismissed fades
                // them back in.
                fadeRecorderBottom(true);
                videoPendantDialogFragment.setPasterSelectListener(new VideoPendantDialogFragment.PasterSelectListener() {
                    @Override
                    public void onPasterSelected(PreviewPasterForm data) {
                        // If no detection has been reported since the flag was last set, the
                        // no-face hint is shown and the tracking model is prepared again.
                        if (faceDetectOn) {
                            llUndetectedFace.setVisibility(View.VISIBLE);
                            initModelAsync();
                        }
                        // A sticker with an empty path hides the hint again.
                        if (TextUtils.isEmpty(data.getPath())) {
                            llUndetectedFace.setVisibility(View.GONE);
                        }

                        // Id -1 clears the sticker. The default icon comes back, the current
                        // paster is taken off the recorder, detection is re-armed and the beauty
                        // button reappears.
                        if (data.getId() == -1) {
                            imgFaceEffect.setImageResource(R.drawable.ic_video_pendant_recorder);
                            if (paster != null) {
                                recorder.removePaster(paster);
                            }
                            faceDetectOn = true;
                            imgALiSwitchBeauty.setVisibility(View.VISIBLE);
                        } else {
                            if (!isFinishing()) {
                                ImageLoadUtil.loadImage(mContext, data.getIcon(), imgFaceEffect);
                            }
                            // A sticker is applied only if its file exists. The old paster is
                            // removed first so only one is on the recorder, and the beauty button
                            // is hidden.
                            File file = new File(data.getPath());
                            if (file.exists()) {
                                if (paster != null) {
                                    recorder.removePaster(paster);
                                }
                                paster = new EffectPaster(data.getPath());
                                boolean e = recorder.addPaster(paster);
                                LogUtil.log("addPaster--" + e);
                                imgALiSwitchBeauty.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onDismissed() {
                        faceDetectOn = true;
                        fadeRecorderBottom(false);
                    }
                });
                break;
            }
            case R.id.rl_album_panel_icon: {
                // Tapping the view that is already selected does nothing, so the presenter does
                // not reload it.
                if (rlAlbumPanelIcon.isSelected()) {
                    return;
                }
                // The presenter loads albums, the album icon becomes selected with the first
                // title, and the panel collapses with animation.
                presenter.showAlbum(this);

                setPanelSelection(false, true, panelTitles[0]);
                collapseAlbumPanel(false);
                break;
            }
            case R.id.rl_video_panel_icon: {
                if (rlVideoPanelIcon.isSelected()) {
                    return;
                }
                presenter.showVideos(this);
                setPanelSelection(true, false, panelTitles[1]);
                collapseAlbumPanel(false);
                break;
            }
            case R.id.top_panel: {
                // Taps on the top panel alternate between expanding and collapsing, based on
                // panelExpanded.
                if (!panelExpanded) {
                    expandAlbumPanel();
                } else {
                    collapseAlbumPanel(false);
                }
                break;
            }

            // Opens the same app details settings page as the permission dialog.
            case R.id.txt_start_camera_permission: {
                //  开启权限
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startSettingsIntent(null, intent);
                break;
            }

            case R.id.txt_handle_image: {//切换到图片tab
                // The status bar is restyled even when the image tab is already active; only then
                // does the handler return early.
                mStatusBar.reset().statusBarColor(R.color.colorPrimary).fitsSystemWindows(true).statusBarDarkFont(true).init();
                if (tabIndex == 0) {
                    return;
                }
                // Leaving the video tab stops the camera preview.
                if (tabIndex == 1) {
                    recorder.stopPreview();
                }
                tabIndex = 0;
                presenter.onImageTabSelected(mContext);
                // The choice is persisted so the next launch restores this tab in initStatusBar.
                PrefsHelper.putInt(mContext, "video_image_handle_tab_index", tabIndex);
                showImageTab();

                break;
            }
            case R.id.txt_handle_video: {    //切换到视频tab
                mStatusBar.reset().titleBar(llVideoRecodeAction).statusBarDarkFont(false).init();
                if (tabIndex == 1) {
                    return;
                }
                // Coming from the image tab stops any video playback and starts the camera
                // preview.
                if (tabIndex == 0) {
                    stopVideoPlayback();
                    recorder.startPreview();
                }
                tabIndex = 1;
                PrefsHelper.putInt(mContext, "video_image_handle_tab_index", tabIndex);
                setHandleTabs(0, 8, false, true);
                setHandleSideVisibility(4, 0);
                // musicApplied is shared with onResume, so the pending music from the bean is
                // applied only once, by whichever of the two runs first.
                if (pendingMusicEvent != null && !musicApplied) {
                    musicApplied = true;
                    AliMusicEvent(pendingMusicEvent);

                }
                break;
            }
            case R.id.txt_image_handle_figure: {  //添加图片
                // Switches to figure mode. Both previews are hidden, the figure list is shown, the
                // top area shrinks to 80 dp, the next step is enabled and the album view is
                // selected.
                stopVideoPlayback();
                presenter.showFigureMode(this);
                imgHandlePicPreview.setVisibility(View.GONE);
                flVideoViewPreview.setVisibility(View.GONE);
                txtImageHandleFigure.setVisibility(View.GONE);
                rvFigurePicMode.setVisibility(View.VISIBLE);

                rlImageHandleTop.getLayoutParams().height = ScreenUtils2.dp2px(this, 80.0F);
                presenter.updateNextStep(true, txtNextStep);
                setPanelSelection(false, true, panelTitles[0]);
                break;
            }
            case R.id.txt_image_handle_next_step: { //  进入下一步
                // The presenter handles the next step and receives the bean from the intent, which
                // may be null.
                presenter.nextStep(this, joinMoment);
                break;
            }

            case R.id.txt_delete_ali_video: { //  删除视频
                onDeleteClicked();
                break;
            }
            case R.id.txt_video_subtitle: { //  开启字幕
                toggleSubtitle();
                break;
            }
        }
    }

    @TargetApi(11)
    private void startSettingsIntent(Object object, Intent intent) {
        // Starts for a result with request code 9528; onActivityResult forwards any returned input
        // URI regardless of the code.
        startActivityForResult(intent, 9528);
    }

    /**
     * Fades the recorder bottom and the segment bar together over 500 ms. Only alpha changes, so
     * visibility stays as it was; null views are skipped and exceptions only printed.
     */
    private void fadeRecorderBottom(boolean fadeToInvisible) {
        try {
            if (rlVideoRecorderBottom != null && llSegmentBottom != null) {
                if (fadeToInvisible) {
                    ObjectAnimator.ofFloat(rlVideoRecorderBottom, "alpha", 1, 0).setDuration(500).start();
                    ObjectAnimator.ofFloat(llSegmentBottom, "alpha", 1, 0).setDuration(500).start();
                } else {
                    ObjectAnimator.ofFloat(rlVideoRecorderBottom, "alpha", 0, 1).setDuration(500).start();
                    ObjectAnimator.ofFloat(llSegmentBottom, "alpha", 0, 1).setDuration(500).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPanelSelection(boolean video, boolean album, String title) {
        rlVideoPanelIcon.setSelected(video);
        rlAlbumPanelIcon.setSelected(album);
        txtGalleryTitle.setText(title);
    }

    /**
     * The panel slides from its measured height to 0 over 300 ms and the drawer arrow turns 180°.
     * The close and next-step buttons fade out and become GONE when the fade ends.
     */
    private void expandAlbumPanel() {
        presenter.setAlbumPanelCollapsed(false);
        panelExpanded = true;
        ObjectAnimator.ofFloat(llAlbumPanel, "translationY", llAlbumPanel.getMeasuredHeight(), 0).setDuration(300).start();
        ObjectAnimator.ofFloat(imgGalleryDrawer, "rotation", 0, 180).setDuration(300).start();
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageHandleClose, "alpha", 1, 0);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(txtNextStep, "alpha", 1, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(300);

        animatorSet.playTogether(animator, animator1);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imageHandleClose.setVisibility(View.GONE);
                txtNextStep.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Marks the panel collapsed. Unless withoutAnim is true, the close and next-step buttons fade
     * back in, become visible at once and the arrow turns back. The panel itself always slides
     * down by its measured height and is GONE at the end.
     */
    private void collapseAlbumPanel(boolean withoutAnim) {
        presenter.setAlbumPanelCollapsed(true);
        panelExpanded = false;
        if (!withoutAnim) {
            ObjectAnimator.ofFloat(imageHandleClose, "alpha", 0, 1).setDuration(300).start();
            ObjectAnimator.ofFloat(txtNextStep, "alpha", 0, 1).setDuration(300).start();
            ObjectAnimator.ofFloat(imgGalleryDrawer, "rotation", 180, 0).setDuration(300).start();
            imageHandleClose.setVisibility(View.VISIBLE);
            txtNextStep.setVisibility(View.VISIBLE);
        }
        // The panel can be null once the views are unbound, so the slide is skipped.
        if (llAlbumPanel == null) {
            return;
        }
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(llAlbumPanel, "translationY", 0, llAlbumPanel.getMeasuredHeight()).setDuration(300);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (llAlbumPanel != null) {
                    llAlbumPanel.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void showImageTab() {
        // For the image tab, setHandleTabs(8, 0, ...) hides the video root and shows the image
        // root, and the side markers become VISIBLE on the left and INVISIBLE on the right.
        setHandleTabs(8, 0, true, false);
        setHandleSideVisibility(0, 4);  //显示左侧线条
    }

    /**
     * Shows or hides the lyrics and the music title together, and the subtitle button's background
     * follows.
     */
    private void toggleSubtitle() {
        if (lrcViewRecording.getVisibility() == View.VISIBLE) {
            lrcViewRecording.setVisibility(View.GONE);
            txtVideoMusicTitle.setVisibility(View.GONE);
            txtVideoSubtitle.setBackgroundResource(R.drawable.shape_video_recording_zm_normal);
        } else {
            lrcViewRecording.setVisibility(View.VISIBLE);
            txtVideoMusicTitle.setVisibility(View.VISIBLE);
            txtVideoSubtitle.setBackgroundResource(R.drawable.shape_video_recording_zm_selected);
        }
    }

    //  更新音乐
    private void showUpdateMusicDialog() {
        // Reselecting opens the picker in mode 0 with the maximum duration. Removing the music
        // clears it from the recorder and hides the title, subtitle button and lyrics.
        UpdateMusicModeFragment fragment = UpdateMusicModeFragment.newInstance("", "");
        if (!fragment.isAdded()) {
            fragment.show(getFragmentManager(), "");
        }
        fragment.setOnMusicModeListener(new UpdateMusicModeFragment.OnMusicModeListener() {
            @Override
            public void onReselectMusic() {
                Intent intent = new Intent(AliVideoRecoedActivity.this, VideoRecorderMusicActivity.class);
                intent.putExtra(MUSIC_MAX_RECORD_TIME_KEY, clipManager.getMaxDuration());
                intent.putExtra(MUSIC_SELECT_TYPE_KEY, 0);
                startActivity(intent);
            }

            @Override
            public void onRemoveMusic() {
                // Dropping the map entry stops applyMusicEffects from setting this music again the
                // next time hideEmpty runs.
                if (musicEffect != null) {
                    effectMap.remove(musicEffect);
                }
                recorder.setMusic(null, 0, 0);
                selectedMusicEvent = null;        //  设置为空
                hasMusic = false;
                txtVideoMusicTitle.setVisibility(View.GONE);
                txtVideoSubtitle.setVisibility(View.GONE);
                lrcViewRecording.setVisibility(View.GONE);
            }
        });
    }

    private void setHandleSideVisibility(int left, int right) {
        leftView.setVisibility(left);
        rightView.setVisibility(right);
    }


    /**
     * 点击切换相机
     */
    public void switchCamera() {
        // The recorder returns the type of the camera now active. The back camera shows the flash
        // button. The front camera forces flashType to OFF, resets the indicator and hides the
        // button.
        int currentActive = recorder.switchCamera();
        if (currentActive == CameraType.BACK.getType()) {
            cameraType = CameraType.BACK;
            imgSwitchLight.setVisibility(View.VISIBLE);
        } else if (currentActive == CameraType.FRONT.getType()) {
            cameraType = CameraType.FRONT;
            flashType = FlashType.OFF;
            setFlashIndicator(true, true);
            imgSwitchLight.setVisibility(View.GONE);
        }
    }

    /**
     * 点击切换闪光灯
     */
    public void toggleFlash() {
        // Tapping flips between OFF and ON; ON drives the recorder with TORCH and anything else
        // with OFF.
        if (flashType == FlashType.OFF) {
            flashType = FlashType.ON;
        } else if (flashType == FlashType.ON) {
            flashType = FlashType.OFF;
        }
        switch (flashType) {
            case AUTO:
                setFlashIndicator(false, true);
                break;
            case ON:
                setFlashIndicator(true, false);
                break;
            case OFF:
                setFlashIndicator(true, true);
                break;
        }
        if (flashType == FlashType.ON) {
            recorder.setLight(FlashType.TORCH);
        } else {
            recorder.setLight(FlashType.OFF);
        }
    }

    /**
     * 设置灯光样式
     *
     * @param on       开启
     * @param activate 激活
     */
    private void setFlashIndicator(boolean on, boolean activate) {
        // The selected and activated states pick the button's drawable: OFF sets both true, ON
        // sets selected only.
        imgSwitchLight.setSelected(on);
        imgSwitchLight.setActivated(activate);
    }

    /**
     * 切换美颜开关
     */
    private void toggleBeauty() {
        // Flips beautyEnabled, swaps the icon and passes the new state to the recorder.
        if (beautyEnabled) {
            beautyEnabled = false;
            imgALiSwitchBeauty.setImageResource(R.drawable.ic_recorder_beauty_normal);
        } else {
            beautyEnabled = true;
            imgALiSwitchBeauty.setImageResource(R.drawable.ic_recorder_beauty_selected);
        }
        recorder.setBeautyStatus(beautyEnabled);
    }

    /**
     * 根据摄像头类型设置切换按钮是否可用
     */
    private void updateCameraSwitchEnabled() {
        // With the initial BACK camera this enables the switch button; FRONT disables it.
        if (cameraType == CameraType.FRONT) {
            imgSwitchCamera.setEnabled(false);
        } else if (cameraType == CameraType.BACK) {
            imgSwitchCamera.setEnabled(true);
        }
    }

    /**
     * Clears all five rate buttons and then selects the tapped one, so exactly one stays
     * highlighted.
     */
    private void selectRateView(View rateView) {
        txtRateQuarter.setSelected(false);
        txtRateHalf.setSelected(false);
        txtRateOrigin.setSelected(false);
        txtRateDouble.setSelected(false);
        txtRateDoublePower2.setSelected(false);
        rateView.setSelected(true);
    }

    /**
     * Visibility arguments are View constants: 0 is VISIBLE and 8 is GONE. The image label loses
     * its shadow when selected and gets a 2 px black shadow otherwise.
     */
    private void setHandleTabs(int videoVisibility, int imageVisibility, boolean imageSelected, boolean videoSelected) {
        rlVideoHandleRoot.setVisibility(videoVisibility);
        llImageHandleRoot.setVisibility(imageVisibility);
        if (imageSelected) {
            txtHandleImage.setShadowLayer(0, 0, 0, Color.BLACK);
        } else {
            txtHandleImage.setShadowLayer(2, 2, 2, Color.BLACK);
        }
        txtHandleImage.setSelected(imageSelected);
        txtHandleVideo.setSelected(videoSelected);
    }

    @SuppressLint("CheckResult")
    private void initModelAsync() {
        // The emitted value only triggers the chain; map ignores it and prepares the assets on a
        // new thread. The model path is set on the main thread, and an error is only logged, which
        // leaves the path unset. Choosing a sticker can call this again.
        Observable.just("abc")
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .map(s -> {
                    AliyunAssetLoader.prepare(mContext);
                    return "";
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) s -> {
            String assetDir = StorageUtils.getCacheDirectory(mContext).getAbsolutePath() + File.separator + "AliyunEditor" + File.separator;
            recorder.setFaceTrackInternalModelPath(assetDir + "/model");
            SensorsDataAutoTrackHelper.trackTabHost(s);
        }, throwable -> LogUtil.log("initModelAsync error: " + throwable));

    }

    private void initRecorder() {
        // Encoder settings are 25 fps, GOP 5, bitrate 0, HD quality and FILL scaling; showTitle
        // later adds the output size.
        videoParam = new AliyunVideoParam.Builder()
                .frameRate(25)
                .gop(5)
                .bitrate(0)
                .videoQuality(VideoQuality.HD)
                .scaleMode(VideoDisplayMode.FILL)
                .build();
        //  调整宽度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aliVideoRecorderSurfaceView.getLayoutParams();
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic: a 1080 px width gives 1080 * 16 / 9 = 1920 px of height.
        layoutParams.height = widthPixels * 16 / 9;
        layoutParams.width = widthPixels;
        aliVideoRecorderSurfaceView.setLayoutParams(layoutParams);
        recorder = AliyunRecorderCreator.getRecorderInstance(this);
        recorder.setDisplayView(aliVideoRecorderSurfaceView);
        // The presenter gets the recorder before the clip limits, rate and callbacks are set here.
        presenter.setupRecorder(recorder, cameraType);
        recorder.needFaceTrackInternal(true);
        // Face tracking is switched on for at most 2 faces; the model path comes later from
        // initModelAsync.
        recorder.setFaceTrackInternalMaxFaceCount(2);
        clipManager = recorder.getClipManager();
        clipManager.setMaxDuration(MAX_RECORD_DURATION);
        clipManager.setMinDuration(MIN_RECORD_DURATION);
        // The button's full scale equals the clip maximum, 12000 ms, so showRecordTime's progress
        // fills it exactly at the limit.
        rbStartRecording.setMax(clipManager.getMaxDuration());
        // The recorder starts at rate 1.0 and the matching button is highlighted.
        recorder.setRate(1.0f);
        selectRateView(txtRateOrigin);
        lrcViewRecording.setIsShowTimeLine(false);  //  歌词不显示时间线
        recorder.setBeautyStatus(false);

        recorder.setOnFrameCallback(new OnFrameCallBack() {
            @Override
            public void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo cameraInfo) {
                // Keeps the latest preview frame and its size for the texture callback, which
                // passes them to faceUnity.
                frameData = bytes;
                frameWidth = width;
                frameHeight = height;
            }

            @Override
            public void openFailed() {

            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> list, Camera.Size size) {
                return null;
            }
        });

        recorder.setOnTextureIdCallback(new OnTextureIdCallBack() {
            @Override
            public int onTextureIdBack(int texture, int width, int height, float[] floats) {
                // With faceUnity present, the texture id it returns is what the recorder uses from
                // then on, and textureFrameCount goes up by one on each call.
                if (faceUnity != null) {
                    //  假设没有使用抽帧，frameID用textureFrameCount即可；（如果有使用抽帧需要重新设计一个统计当前帧的frameId）
                    return faceUnity.a(frameData,/* void*/null, texture,/*int texture*/frameWidth,/*int width*/frameHeight,/*int height*/textureFrameCount++,/*int frameId*/cameraType.getType()/*int cameraFacingId*/);
                } else {
                    return texture;//如果没有使用faceunity 则将传入的texture 直接返回（保证正常录制显示，例如贴纸功能）
                }

            }

            @Override
            public int onScaledIdBack(int texture, int width, int height, float[] floats) {
                // The scaled texture is returned unchanged.
                return texture;
            }
        });
    }

    public void adjustSurfaceHeight() {
        //  判断surfaceview 已经初始化了，就调整surface的高度
        if (aliVideoRecorderSurfaceView != null) {
            // Recomputes only the height, with the same 16:9 rule as initRecorder, and leaves the
            // width as it is.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aliVideoRecorderSurfaceView.getLayoutParams();
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = widthPixels * 16 / 9;
            aliVideoRecorderSurfaceView.setLayoutParams(layoutParams);
        }
    }


    private void applyMusicEffects() {
        // Sets the recorder's music from each music entry, of which there is at most one.
        // hideEmpty calls this when the recorder reports ready.
        if (!effectMap.isEmpty()) {
            for (Map.Entry<Object, Integer> entry : effectMap.entrySet()) {
                if (entry.getValue() == MUSIC_EFFECT_TYPE) {
                    EffectBean musicEffect = (EffectBean) entry.getKey();
                    recorder.setMusic(musicEffect.getPath(), musicEffect.getStartTime(), musicEffect.getDuration());
                }
            }
        }
    }

    /**
     * Makes sure pendingMusicEvent is applied once, whether onResume or the video tab click
     * reaches it first.
     */
    private boolean musicApplied = false;

    /**
     * 事件总线消息 收到选择的音乐,设置配乐和歌词
     *
     * @param event
     */
    @SuppressLint("SetTextI18n")
    @org.greenrobot.eventbus.Subscribe()
    public void AliMusicEvent(final AliSelectMusicEvent event) {
        // Type 1 events are ignored. Any other event is kept in selectedMusicEvent, even when
        // canceled. A canceled event removes the music. Otherwise the old entry is replaced and
        // the recorder gets the music only later, in applyMusicEffects.
        if (event.type == 1) {
            return;
        }
        selectedMusicEvent = event;
        LogUtil.log("收到选择音乐EventBus");
        if (!event.isCanceled) {
            String path = event.musicPath;
            final long startTime = event.startTime;
            if (musicEffect != null) {
                effectMap.remove(musicEffect);      //  有配乐就移除配乐
            }
            musicEffect = new EffectBean();
            musicEffect.setPath(path);
            musicEffect.setStartTime(startTime);
            // The music runs for the clip maximum, 12000 ms, from its start time.
            musicEffect.setDuration(clipManager.getMaxDuration());
            effectMap.put(musicEffect, MUSIC_EFFECT_TYPE);
            if (!TextUtils.isEmpty(event.title)) {
                txtVideoMusicTitle.setText("《" + event.title + "》");
                txtVideoMusicTitle.setVisibility(View.VISIBLE);
            } else {
                txtVideoMusicTitle.setVisibility(View.GONE);
            }

            lrcViewRecording.loadLrc(event.lrcText);
            lrcViewRecording.setOnLoadLrcListener(() -> {
                // One second after the lyrics load, syncSubtitle sets up the subtitle controls and
                // moves the lyrics to the music start.
                new Handler().postDelayed(() -> syncSubtitle(event, startTime), 1000);
            });
            hasMusic = true;
            // With music chosen, the next press starts through the countdown.
            readyToResume = true;
        } else {//删除音乐 取消音乐
            if (musicEffect != null) {
                effectMap.remove(musicEffect);
            }
            //删除添加的配乐
            recorder.setMusic(null, 0, 0);
            hasMusic = false;
        }

    }

    private void syncSubtitle(AliSelectMusicEvent event, long startTime) {
        // Sets up the subtitle controls only while the views are bound. The button is enabled only
        // when lyrics exist, the lyric view is shown only then, and the lyrics jump to the music
        // start time.
        if (txtVideoSubtitle != null) {//页面未销毁时才设置字幕
            txtVideoSubtitle.setEnabled(!TextUtils.isEmpty(event.lrcText));
            lrcViewRecording.setVisibility(TextUtils.isEmpty(event.lrcText) ? View.GONE : View.VISIBLE);
            txtVideoSubtitle.setVisibility(View.VISIBLE);
            lrcViewRecording.updateTime(startTime);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the video tab has a running preview to stop.
        if (tabIndex == 1) {
            recorder.stopPreview();
        }
        // An in-progress segment is ended with cancelRecording rather than stopRecording, then the
        // button is closed and the segment controls shown.
        if (recording) {
            recording = false;
            recorder.cancelRecording();
            rbStartRecording.closeButton();
            showRecordingControls();
        }
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (orientationDetector != null) {
            orientationDetector.disable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview always starts here and is stopped again on the image tab, so it stays on
        // only for the video tab.
        recorder.startPreview();
        presenter.onResume();
        if (tabIndex == 0) {
            recorder.stopPreview();
        } else if (pendingMusicEvent != null && tabIndex == 1 && !musicApplied) {
            musicApplied = true;
            AliMusicEvent(pendingMusicEvent);
        }
        // The detector is enabled only if it can detect orientation; onStop disables it again.
        if (orientationDetector != null && orientationDetector.canDetectOrientation()) {
            orientationDetector.enable();
        }
    }

    @Override
    public void finish() {
        // Cleanup order: the countdown stops first, then the recorder is stopped and destroyed.
        // Exceptions there are caught so the listener detach, media release, playback stop and
        // face unit release still run before super.finish.
        stopCountdown();
        try {
            recorder.stopRecording();
            recorder.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (orientationDetector != null) {
            orientationDetector.setOrientationChangedListener(null);
        }
        releaseMediaManager();
        stopVideoPlayback();
        releaseFaceUnity();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the base class tears down.
        presenter.onStop();
        super.onDestroy();
    }

    private void releaseMediaManager() {
        // Stops the media manager before releasing it.
        mediaManager.stop();
        mediaManager.release();
    }

    private void stopVideoPlayback() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.stop();
        }
    }

    @Override
    public void setPresenter(RecordContract.RecordPresenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showRecordState(boolean available, long duration) {
        LogUtil.log("录制完成");
        postRecordingState(available, duration);
        if (maxDurationReached) {
            maxDurationReached = false;
            startVideoComposition();
        }
    }

    @Override
    public void showTitle(String path) {
        LogUtil.log("onRecordFinish");
        runOnUiThread(() -> {
            // The duration is read before deleteAllPart clears the parts, and it becomes the clip
            // end time below.
            int recordedDuration = clipManager.getDuration();
            clipManager.deleteAllPart();
            rbStartRecording.cleanSplit();
            rbStartRecording.setProgress(0.0F);
            recordedProgress = 0;
            // The screen goes back to the empty state, so returning from the editor starts a fresh
            // recording.
            showEmptyRecordingState();

            AliyunIImport importInstance = AliyunImportCreator.getImportInstance(LaiXiApplication.getContext());

            int inputWidth, inputHeight;
            // 输入比例为原始视频比例
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            try {
                retr.setDataSource(path);
                importInstance.setVideoParam(videoParam);
                inputWidth = Integer.parseInt(
                        retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                inputHeight = Integer.parseInt(
                        retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (Exception e) {
                Log.e("AliYunLog", "video invalid, return");
                SensorsDataAutoTrackHelper.trackTabHost(path);
                return;
            }
            try { retr.release(); } catch (java.io.IOException e) { e.printStackTrace(); } // release() throws since API 29

            // 选取FILL模式
            videoParam.setScaleMode(VideoDisplayMode.FILL);
            // The output copies the source size, for example a 720x1280 file gives a 720x1280
            // output.
            videoParam.setOutputWidth(inputWidth);
            videoParam.setOutputHeight(inputHeight);

            // The clip runs from 0 to recordedDuration in milliseconds.
            AliyunVideoClip videoClip = new AliyunVideoClip.Builder()
                    .source(path)
                    .startTime(0)
                    .endTime(recordedDuration)
                    .build();
            importInstance.addMediaClip(videoClip);
            // The generated project path, the video parameters and edit mode "2" are passed to the
            // edit screen.
            String mProjectPath = importInstance.generateProjectConfigure();
            Intent intent = new Intent();
            intent.putExtra("project_json_path", mProjectPath);
            intent.putExtra("video_param", videoParam);
            intent.putExtra("ali_video_edit_mode", "2");

            // Music is forwarded only if it has an id and is still applied.
            if (selectedMusicEvent != null && !TextUtils.isEmpty(selectedMusicEvent.musicId) && hasMusic) {
                intent.putExtra("musicEvent", selectedMusicEvent);
            }
            if (joinMoment != null) {
                intent.putExtra("joinMomentBean", joinMoment);
            }
            intent.setClass(mContext, AliEditActivity.class);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackTabHost(path);
        });
    }

    @Override
    public void showRecordTime(long duration) {
        runOnUiThread(() -> {
            // The running segment's duration is added to the parts already recorded, for example
            // 4000 + 1500 = 5500 ms.
            recordedProgress = (int) duration + clipManager.getDuration();
            rbStartRecording.setProgress(recordedProgress);
            // The lyric position is the segment duration plus the music start, for example 1500 +
            // 30000 = 31500 ms.
            if (musicEffect != null) {
                lrcViewRecording.updateTime(duration + musicEffect.getStartTime());
            } else {
                lrcViewRecording.updateTime(duration);
            }

            // Reaching 12000 ms sets the flag that makes showRecordState start composition.
            if (recordedProgress >= clipManager.getMaxDuration()) {
                maxDurationReached = true;
            }
        });
    }

    @Override
    public void showEmpty() {
        // Sets the flag, so the next showRecordState starts composition, and shows the empty
        // state.
        maxDurationReached = true;
        showEmptyRecordingState();
    }

    @Override
    public void showThumbnail(Bitmap bitmap) {
    }

    @Override
    public void showFrame(byte[] data) {
    }

    @Override
    public void showCountdown(int secondsToGo) {
        LogUtil.log("errorCode..." + secondsToGo);
        // Resets progress to 0; postRecordingState(false, 0) then zeroes the button and clears
        // recording on the UI thread.
        recordedProgress = 0;
        postRecordingState(false, 0);
    }

    @Override
    public void hideEmpty() {
        // On the UI thread, pushes the current music to the recorder and adds the active sticker
        // again.
        LogUtil.log("onRecordInitReady");
        runOnUiThread(() -> {
            applyMusicEffects();
            if (paster != null) {
                showTip(paster.getPath());
            }

        });
    }

    @Override
    public void showPath(String path) {
        // Shows the video preview and hides the picture. A new VideoView replaces the old one each
        // time, and it plays only while the image tab is active.
        setPreviewVisibility(View.VISIBLE, View.GONE);

        stopVideoPlayback();
        videoView = null;
        videoView = new VideoView(this);
        flVideoViewPreview.removeAllViews();
        flVideoViewPreview.addView(videoView);
        if (tabIndex == 0) {
            presenter.playVideo(this, videoView, path);
        }
    }

    @Override
    public void showProgressBar() {
    }

    @Override
    public void hideProgressBar() {
        // Shows the picture preview, hides the video and stops playback.
        setPreviewVisibility(View.GONE, View.VISIBLE);
        stopVideoPlayback();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showSize(int imageSize, int videoSize) {
        // With no images, both icons are hidden; otherwise, with no videos, only the video icon is
        // hidden. Both counts are shown and the figure button becomes visible.
        if (imageSize == 0) {
            rlVideoPanelIcon.setVisibility(View.GONE);
            rlAlbumPanelIcon.setVisibility(View.GONE);
        } else if (videoSize == 0) {
            rlVideoPanelIcon.setVisibility(View.GONE);
        }
        txtAlbumTotalCount.setText("" + imageSize);
        txtVideoTotalCount.setText("" + videoSize);
        txtImageHandleFigure.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTip(String path) {
        // Replaces the sticker only if the file exists; a missing file leaves the current paster
        // in place.
        File file = new File(path);
        if (file.exists()) {
            if (paster != null) {
                recorder.removePaster(paster);
            }
            paster = new EffectPaster(path);
            boolean e = recorder.addPaster(paster);
            LogUtil.log("addPaster--" + e);

        }
    }

    @Override
    public void resetView() {
        finish();
    }

    @Override
    public void showFile(FileBean fileBean) {
        // Both panel icons show the same file's image.
        ImageLoader.with(mImgVideoPanelIcon).load(fileBean.getPath());
        ImageLoader.with(mImgAlbumPanelIcon).load(fileBean.getPath());
    }

    @Override
    public void showHint(String hint) {
        try {
            // Each call creates a new dialog; clearView dismisses only the one held here.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setTitle(hint);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearView() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean useFullScreen() {
        // Full screen is used only when all three device checks return false.
        return !DeviceUtil.isEnabled(this) && !DeviceUtil.hasOppoNotch(this) && !DeviceUtil.hasVivoNotch(this);
    }

    private void setPreviewVisibility(int videoVisibility, int pictureVisibility) {
        // Null checks cover callbacks that arrive after the views are unbound.
        if (flVideoViewPreview != null) {
            flVideoViewPreview.setVisibility(videoVisibility);
        }
        if (imgHandlePicPreview != null) {
            imgHandlePicPreview.setVisibility(pictureVisibility);
        }
    }

    /**
     * The layout for having no parts. The pendant and music buttons, segment bar and tabs are
     * shown, delete and next are hidden, and the button is closed. If music is set, the next start
     * uses the countdown.
     */
    private void showEmptyRecordingState() {
        showPendantButton();
        txtDeleteAliVideo.setVisibility(View.GONE);         //  隐藏删除按钮
        imgAddVideoMusic.setVisibility(View.VISIBLE);       //  是否显示音乐
        imgRecorderVideoNext.setVisibility(View.GONE);      //  是否显示下一步
        llSegmentBottom.setVisibility(View.VISIBLE);        //  显示底部分段栏
        llBottomTab.setVisibility(View.VISIBLE);
        rbStartRecording.closeButton();
        if (hasMusic) {
            readyToResume = true;
        }
    }

    /**
     * 发布动态成功
     * <p>
     * 监听动态发送成功的event
     *
     * @param momentEvent
     */
    @Subscribe
    public void onDynamicPublishSuccessEvent(MomentPublishSuccessEvent momentEvent) {
        // Closes this screen through finish, which releases the recorder.
        finish();
    }

    @Override
    public void onBackPressed() {
        // A running segment is stopped before the confirmation. Canceling keeps the stopped
        // segment, and confirming finishes.
        if (recording) {
            stopRecordingSegment();
            DialogUtils.showConfirmDialog(mContext, "确认结束视频录制？", "确认", "取消", new DialogCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    finish();
                }

                @Override
                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            });
        } else {
            finish();
        }
    }

    private void onDeleteClicked() {

        // Deleting takes two taps. The first marks the last part, for example 2500 ms out of parts
        // of 3000 and 2500 ms. The second removes it, bringing progress back to 3000, and the
        // empty state returns when nothing is left. With no parts and no mark, a tap does nothing.
        if (rbStartRecording.isDeleteMode()) {
            //触发删除;反选
            rbStartRecording.deleteSplit();
            recordTimelineView.deleteLast();
            clipManager.deletePart();
            recordedProgress = clipManager.getDuration();
            rbStartRecording.setProgress(clipManager.getDuration());
            recordTimelineView.setActivated(false);

            if (clipManager.getDuration() == 0) {
                showEmptyRecordingState();
            }

            Drawable drawable = getResources().getDrawable(R.drawable.ic_delete_ali_video);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtDeleteAliVideo.setCompoundDrawables(drawable, null, null, null);
            txtDeleteAliVideo.setTextColor(Color.BLACK);
        } else if (clipManager.getPartCount() > 0) {
            //正选;选中分段最后一个删除
            rbStartRecording.setDeleteMode();
            recordTimelineView.selectLast();
            txtDeleteAliVideo.setActivated(true);
            Drawable drawable = getResources().getDrawable(R.drawable.ic_delete_ali_video_confirm);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtDeleteAliVideo.setCompoundDrawables(drawable, null, null, null);
            txtDeleteAliVideo.setTextColor(Color.RED);
        }
    }

    /**
     * 更新录制状态
     *
     * @param recordTimeChanged 录制时间是否发生改变
     * @param recordTime        录制时间
     */
    private void postRecordingState(final boolean recordTimeChanged, final long recordTime) {

        // Runs on the UI thread; true keeps the current recordedProgress on the button, false
        // zeroes it, and either way recording is cleared.
        runOnUiThread(() -> {
            if (recordTimeChanged) {
                rbStartRecording.setProgress(recordedProgress);
            } else {
                rbStartRecording.setProgress(0.0F);
            }
            recording = false;
        });
    }

    private void startVideoComposition() {
        // The loading view shows first, then the background task starts one second later.
        showLoading("视频合成中，请稍后...");
        new Handler().postDelayed(this::executeComposition, 1000);
    }

    private void executeComposition() {
        new FinishRecordingTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void startRecording() {
        // Below 50000000 from SDFreeSize, a toast is shown and nothing starts, so recording stays
        // false.
        if (CommonUtil.SDFreeSize() < 50000000) {
            Toast.makeText(this, R.string.aliyun_no_free_memory, Toast.LENGTH_SHORT).show();
            return;
        }
        //  否则开始录制
        recording = true;
        // A new output file name, the customer id plus the current millisecond time, is set before
        // every start.
        String path = LaiXiApplication.tokenCustomerId + System.currentTimeMillis() + ".mp4";
        String outputPath = FileUtils2.getVideosDir(mContext) + File.separator + path;
        recorder.setOutputPath(outputPath);
        if (readyToResume) {
            startCountdown();
        } else {
            startRecordingSegment();
        }
    }

    /**
     * 开始录制一段
     */
    private void startRecordingSegment() {
        // Marks a split on the button at the current progress and starts its animation.
        rbStartRecording.setSplit();
        rbStartRecording.setProgress(recordedProgress);
        rbStartRecording.startRecodeAnimation();

        // Clearing the flag means later segments start at once, with no countdown.
        readyToResume = false;
        animatePendantHide();
        recorder.startRecording();
        // The first part restarts the music, and later parts resume it from where
        // stopRecordingSegment paused it.
        if (clipManager.getPartCount() == 0) {
            //开始新的mv配乐 背景音乐
            recorder.restartMv();
        } else {
            //继续未完成的mv配乐 背景音乐
            recorder.resumeMv();
        }

    }

    private void animatePendantHide() {
        // Shows the next button, hides the music button and fades the pendant out over 200 ms
        // before making it GONE. The segment bar becomes INVISIBLE, so it keeps its space.
        imgRecorderVideoNext.setVisibility(View.VISIBLE);
        imgAddVideoMusic.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlAddVideoPendant, "alpha", 1, 0);
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rlAddVideoPendant.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
        llSegmentBottom.setVisibility(View.INVISIBLE);
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Any earlier countdown is stopped first, so only one scheduler runs. A single task ticks
        // every second, starting one second from now.
        stopCountdown();
        txtVideoRecorderTimerDown.setVisibility(View.VISIBLE);
        countdownAnimator = new CountdownAnimator();
        countdown = 3;
        scheduler = Executors.newScheduledThreadPool(4);//使用给定的配置策略创建新的线程池
        scheduler.scheduleAtFixedRate(new Runnable() { //执行一个周期任务
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                // The value is boxed into the message before the decrement, so the messages carry
                // 3, 2, 1 and 0.
                message.obj = countdown;
                countdownHandler.sendMessage(message);
                countdown--;
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * 停止倒计时
     */
    private void stopCountdown() {
        // Acts only if a countdown was started and the views are still bound; shutdown stops
        // further ticks.
        if (scheduler != null && txtVideoRecorderTimerDown != null) {
            txtVideoRecorderTimerDown.setVisibility(View.GONE);
            scheduler.shutdown();
            scheduler = null;
        }
    }

    /**
     * 停止录制
     */
    private void stopRecordingSegment() {
        // Clears the flag, stops the recorder, pauses the music so the next part can resume it,
        // and shows the segment controls.
        recording = false;
        recorder.stopRecording();
        recorder.pauseMv(); //暂停配乐
        showRecordingControls();
    }


    private void showRecordingControls() {
        // The layout for having parts: segment bar, next and delete are shown, the music button
        // and tabs are hidden, and the pendant button fades in.
        llSegmentBottom.setVisibility(View.VISIBLE);
        imgRecorderVideoNext.setVisibility(View.VISIBLE);
        imgAddVideoMusic.setVisibility(View.GONE);
        txtDeleteAliVideo.setVisibility(View.VISIBLE);
        llBottomTab.setVisibility(View.GONE);
        showPendantButton();
    }

    private void showPendantButton() {
        rlAddVideoPendant.setVisibility(View.VISIBLE);
        // Makes the pendant visible and fades it in over 200 ms.
        ObjectAnimator.ofFloat(rlAddVideoPendant, "alpha", 0, 1).setDuration(200).start();
    }

    /**
     * finishRecording runs off the main thread. onPostExecute hides the loading view, and the
     * resulting file reaches showTitle.
     */
    private class FinishRecordingTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            recorder.finishRecording();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideLoading();
        }
    }

    public void showBeautyDialog() {
        // The bottom controls fade out and the dialog gets faceUnity, which may still be null.
        // Dismissing the dialog fades the controls back in.
        fadeRecorderBottom(true);
        beautyPanelOpen = true;
        FaceUnityBeautyDialogFragment beautyDialog = FaceUnityBeautyDialogFragment.newInstance(0);
        beautyDialog.setFaceUnityController(faceUnity);
        beautyDialog.setOnDismissListener(() -> restoreControlsAfterBeauty());
        // This dialog uses the support fragment manager, while the other dialogs here use
        // getFragmentManager.
        beautyDialog.show(getSupportFragmentManager(), "");

    }


    private void restoreControlsAfterBeauty() {
        fadeRecorderBottom(false);
    }

    private void releaseFaceUnity() {
        // Does nothing if no instance arrived. Exceptions from b are printed so finish continues.
        if (faceUnity == null) {
            return;
        }
        try {
            faceUnity.b();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result that carries data is forwarded to the presenter, whatever its request code.
        if (data != null) {
            presenter.handleInputUri(data.getStringExtra("com.fennoren.ziliao.lib.InputUri"));
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
