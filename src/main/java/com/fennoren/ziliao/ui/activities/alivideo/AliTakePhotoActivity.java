/*
 * Runs a full-screen camera preview through the recorder SDK and takes still photos, with a beauty
 * filter, flash, camera switching and face stickers. initPageState reads the page type from the
 * intent and shows or hides controls for that type. It then sets up the recorder, its callbacks
 * and the orientation detector, in that order, because the later steps call into the recorder. A
 * shutter tap calls takePhoto, and the picture arrives in onPictureBack. There it is saved to a
 * file and, depending on the page type, posted on the event bus, shown for confirmation, or
 * returned as the activity result.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliyun.common.utils.StorageUtils;
import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPaster;
import com.aliyun.svideo.sdk.external.struct.form.PreviewPasterForm;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FaceDetectInfo;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.EventMessage.CertifyPicEvent;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.ui.dialogs.VideoPendantDialogFragment;
import com.fennoren.ziliao.ui.widgets.alivideo.AliyunSVideoGlSurfaceView;
import com.fennoren.ziliao.ui.widgets.alivideo.OrientationDetector;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ImageLoadUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.aliyun.AliyunAssetLoader;
import com.qu.preview.callback.OnFrameCallBack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AliTakePhotoActivity extends BaseActivity {
    /**
     * Width and height pairs for the output; initRecorder uses only the third pair, 540 by 960.
     */
    private static final int[][] RESOLUTIONS = new int[][]{{540, 720}, {540, 540}, {540, 960}};
    /**
     * Starts true to match the setBeautyStatus(true) call in initRecorder; each beauty tap flips
     * it.
     */
    private boolean beautyOn = true;
    @BindView(R.id.img_ali_photo_switch_beauty)
    ImageView imgALiSwitchBeauty;
    @BindView(R.id.img_ali_take_switch_light)
    ImageView imgSwitchLight;
    @BindView(R.id.rl_ali_photo_bottom_bar)
    RelativeLayout rlBottomBar;
    @BindView(R.id.ll_undetected_face)
    LinearLayout llUndetectedFace;
    @BindView(R.id.img_pendant)
    ImageView imgFaceEffect;
    @BindView(R.id.rl_add_photo_pendant)
    RelativeLayout rlAddPhotoPendant;
    @BindView(R.id.surface_ali_take_photo)
    AliyunSVideoGlSurfaceView aliVideoRecorderSurfaceView;
    @BindView(R.id.img_ali_photo_switch_camera)
    ImageView imgSwitchCamera;
    @BindView(R.id.rl_title_container)
    View mRlTitleContainer;

    /**
     * Starts on the front camera. switchCamera updates it from the recorder's return value, and
     * computeRotation uses it to mirror the rotation.
     */
    private CameraType cameraType = CameraType.FRONT;
    private FlashType flashType = FlashType.OFF;
    private AliyunIRecorder recorder;
    private AliyunVideoParam videoParam;
    private OrientationDetector orientationDetector;
    private EffectPaster effectPaster;
    private int cameraRotation;
    /**
     * True while a taken photo is shown for confirmation; tv_cancel then goes back to live capture
     * instead of closing the screen.
     */
    private boolean mPhotoPreview;
    /**
     * Path of the last saved photo. It is set in onPictureBack and posted when tv_use_photo is
     * tapped.
     */
    private String photoPath;
    /**
     * Page type from the intent extra: 1 posts the photo at once, 5 shows it for confirmation
     * first, and any other value returns it as the activity result.
     */
    private int mPageType = 0;
    @BindView(R.id.rl_bottom_container)
    View mRlBottomContainer;
    @BindView(R.id.tv_take_photo)
    TextView mTvTakePhoto;
    @BindView(R.id.iv_take_over_photo)
    ImageView mIvTakeOverPhoto;
    @BindView(R.id.tv_use_photo)
    TextView mTvUsePhoto;

    /**
     * Cleared on every face-detection result. Set again when the sticker picker is dismissed or
     * its id -1 item is picked, which lets onPasterSelected show the no-face hint.
     */
    private boolean isNeedPdantShow;

    /**
     * The type passed here is read back into mPageType in initPageState.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, AliTakePhotoActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_ali_take_photo);
    }

    @Override
    public void initTitleBar() {
        immersionBar.titleBar(mRlTitleContainer).init();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initPageState() {
        super.initPageState();
        // Without the extra, the type stays 0 and the screen uses the default layout and result
        // path.
        if (getIntent() != null) {
            mPageType = getIntent().getIntExtra("type", 0);
        }
        // Type 1 hides the light, beauty, camera-switch and sticker controls, leaving only the
        // shutter. Type 5 swaps the bottom bar and title for the confirm panel and starts it in
        // live mode.
        if (mPageType == 1) {
            imgSwitchLight.setVisibility(View.GONE);
            imgALiSwitchBeauty.setVisibility(View.GONE);
            imgSwitchCamera.setVisibility(View.GONE);
            rlAddPhotoPendant.setVisibility(View.GONE);
        } else if (mPageType == 5) {
            rlBottomBar.setVisibility(View.GONE);
            mRlTitleContainer.setVisibility(View.GONE);
            mRlBottomContainer.setVisibility(View.VISIBLE);
            setPreviewMode(false);
        }
        // initRecordCallback and the orientation listener both use the recorder field, so
        // initRecorder must run first.
        initRecorder();
        initRecordCallback();
        initOrientation();
    }

    private void initOrientation() {
        orientationDetector = new OrientationDetector(getApplicationContext());
        // Each orientation change recomputes the rotation and hands it to the recorder, so photos
        // follow how the device is held.
        orientationDetector.setOrientationChangedListener(() -> {
            updateRotation();
        });
    }

    private void updateRotation() {
        cameraRotation = computeRotation();
        recorder.setRotation(cameraRotation);
    }


    private void initRecorder() {
        // Index 2 gives 540 by 960, the same size as the MediaInfo set below.
        int[] eArray = RESOLUTIONS[2];

        videoParam = new AliyunVideoParam.Builder()
                .frameRate(25)
                .gop(5)
                .bitrate(0)
                .videoQuality(VideoQuality.HD)
                .scaleMode(VideoDisplayMode.FILL)
                .outputWidth(eArray[0])
                .outputHeight(eArray[1])
                .build();

        // Stretches the preview surface to the full display rectangle. The cast requires the
        // surface's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aliVideoRecorderSurfaceView.getLayoutParams();
        Rect outSize = new Rect();
        getWindowManager().getDefaultDisplay().getRectSize(outSize);
        layoutParams.width = outSize.width();
        layoutParams.height = outSize.height();
        aliVideoRecorderSurfaceView.setLayoutParams(layoutParams);
        // Assigned to the field before configuration, so the callbacks and lifecycle methods reach
        // this same instance.
        AliyunIRecorder recorder = AliyunRecorderCreator.getRecorderInstance(this);
        this.recorder = recorder;
        recorder.setDisplayView(aliVideoRecorderSurfaceView);
        recorder.setCamera(cameraType);
        recorder.setBeautyStatus(true);
        recorder.setBeautyLevel(80);
        MediaInfo info = new MediaInfo();
        info.setVideoWidth(540);
        info.setVideoHeight(960);
        recorder.setMediaInfo(info);

        recorder.setFocusMode(0);

        // Turns on the SDK's internal face tracking for at most two faces. Its model path is
        // supplied later, asynchronously, by initFaceTrack.
        recorder.needFaceTrackInternal(true);

        recorder.setFaceTrackInternalMaxFaceCount(2);
        initFaceTrack();
    }

    @SuppressLint("CheckResult")
    private void initFaceTrack() {
        // The emitted string only starts the chain. prepareFaceModel copies assets on a new
        // thread, and its result is handled on the main thread. Errors are only logged, and the
        // preview carries on.
        Observable.just("abc")
                .subscribeOn(Schedulers.newThread())
                .map(s -> {
                    return prepareFaceModel(s);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((Consumer<String>) s -> {
                    onFaceModelPrepared(s);
                }, throwable -> LogUtil.log("prepareFaceModel error: " + throwable));
    }

    // Copies the face-tracking model assets and points the recorder at them
    private String prepareFaceModel(String s) throws Exception {
        // The assets are copied before the path below is handed to the recorder.
        AliyunAssetLoader.loadAssets(mContext);
        String rootPath = StorageUtils.getCacheDirectory(mContext).getAbsolutePath() + File.separator + "AliyunEditor" + File.separator;
        recorder.setFaceTrackInternalModelPath(rootPath + "/model");
        // The return value only passes through the stream to onFaceModelPrepared.
        return "";
    }

    @SensorsDataInstrumented
    private static void onFaceModelPrepared(String s) throws Exception {
        LogUtil.log("s");
        SensorsDataAutoTrackHelper.trackTabHost(s);
    }

    @Override
    protected void initFaceListener() {
        super.initFaceListener();
        // Face-detection results arrive here and decide whether the no-face hint shows.
        recorder.setOnFaceDetectInfoListener((FaceDetectInfo faceDetectInfo) -> {
            onFaceDetected(faceDetectInfo);
        });
    }

    private void onFaceDetected(FaceDetectInfo faceDetectInfo) {
        // Reset on every result, so onPasterSelected shows the hint only if the picker was
        // dismissed or the id -1 item chosen since the last detection.
        isNeedPdantShow = false;
        int numbers = faceDetectInfo.getFaceNumbers();
        if (llUndetectedFace != null) {
            // The hint appears only when no face is found while a paster exists; with zero faces
            // and no paster it stays hidden.
            if (numbers <= 0 && effectPaster != null) {
                llUndetectedFace.setVisibility(View.VISIBLE);
            } else {
                llUndetectedFace.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.img_ali_photo_switch_beauty,
            R.id.img_ali_photo_switch_camera,
            R.id.img_ali_take_photo,
            R.id.img_ali_take_switch_light,
            R.id.tv_cancel,
            R.id.img_ali_take_photo_close,
            R.id.tv_take_photo,
            R.id.tv_use_photo,
            R.id.rl_add_photo_pendant})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_ali_photo_switch_beauty:
                // Flips the flag and swaps the icon, then applies the new state to the recorder.
                if (beautyOn) {
                    beautyOn = false;
                    imgALiSwitchBeauty.setImageResource(R.drawable.ic_recorder_beauty_normal);
                } else {
                    beautyOn = true;
                    imgALiSwitchBeauty.setImageResource(R.drawable.ic_recorder_beauty_selected);
                }
                recorder.setBeautyStatus(beautyOn);
                break;
            case R.id.img_ali_photo_switch_camera:
                switchCamera();
                break;
            // Sends the confirmed path to event bus subscribers and closes. This button is shown
            // in type 5 after a photo is taken.
            case R.id.tv_use_photo:
                EventBus.getDefault().post(new CertifyPicEvent(photoPath));
                finish();
                break;
            case R.id.tv_cancel:
                // In preview mode, cancel drops the shown photo and returns to live capture;
                // otherwise it closes the screen.
                if (mPhotoPreview) {
                    setPreviewMode(false);
                } else {
                    finish();
                }
                break;
            case R.id.img_ali_take_photo_close:
                finish();
                break;
            case R.id.img_ali_take_switch_light:
                toggleFlash();
                break;
            case R.id.img_ali_take_photo:
            case R.id.tv_take_photo:
                // The loading dialog stays up until onPictureBack or onError hides it. If
                // takePhoto throws, it is hidden here instead.
                showLoading("正在拍摄，请稍后...");
                try {
                    recorder.takePhoto(true);
                } catch (Exception e) {
                    hideLoading();
                }
                break;
            case R.id.rl_add_photo_pendant:
                // Moves to the front camera before the sticker picker opens.
                if (cameraType == CameraType.BACK) {
                    switchCamera();
                }
                VideoPendantDialogFragment videoPendantDialogFragment = VideoPendantDialogFragment.newInstance("", "");
                videoPendantDialogFragment.show(getFragmentManager(), "");
                // The bottom bar stays hidden while the picker is open; onDismissed shows it
                // again.
                if (rlBottomBar != null) {
                    rlBottomBar.setVisibility(View.GONE);
                }
                videoPendantDialogFragment.setPasterSelectListener(new VideoPendantDialogFragment.PasterSelectListener() {
                    @Override
                    public void onPasterSelected(PreviewPasterForm pasterForm) {
                        if (isNeedPdantShow) {
                            if (llUndetectedFace != null) {
                                llUndetectedFace.setVisibility(View.VISIBLE);
                            }
                        }
                        // An empty path hides the hint again, overriding the check just above.
                        if (TextUtils.isEmpty(pasterForm.getPath())) {
                            if (llUndetectedFace != null) {
                                llUndetectedFace.setVisibility(View.GONE);
                            }
                        }
                        // Id -1 means no sticker: the default icon comes back and the current
                        // paster is removed from the recorder.
                        if (pasterForm.getId() == -1) {
                            imgFaceEffect.setImageResource(R.drawable.ic_video_pendant_recorder);
                            if (effectPaster != null){
                                recorder.removePaster(effectPaster);
                            }
                            isNeedPdantShow = true;
                            if (imgALiSwitchBeauty != null) {
                                imgALiSwitchBeauty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Skips loading the icon once the activity is finishing.
                            if (!isFinishing()) {
                                ImageLoadUtil.load(mContext, pasterForm.getIcon(), imgFaceEffect);
                            }
                            File file = new File(pasterForm.getPath());
                            // A paster is replaced only when its file exists. The old one is
                            // removed first, so at most one is added at a time.
                            if (file.exists()) {
                                if (effectPaster != null) {
                                    recorder.removePaster(effectPaster);
                                }
                                effectPaster = new EffectPaster(pasterForm.getPath());
                                boolean isResult = recorder.addPaster(effectPaster);
                                LogUtil.log("addPaster--"+isResult);
                            }
                        }
                    }

                    @Override
                    public void onDismissed() {
                        isNeedPdantShow = true;
                        if (rlBottomBar != null) {
                            rlBottomBar.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public void switchCamera() {
        // The recorder returns the new camera's type value; any value other than these two leaves
        // cameraType unchanged.
        int ret = recorder.switchCamera();
        if (ret == CameraType.BACK.getType()) {
            this.cameraType = CameraType.BACK;
        } else if (ret == CameraType.FRONT.getType()) {
            this.cameraType = CameraType.FRONT;
        }


        // On the front camera, flash is reset to off and its button hidden, with icons in the off
        // state. On the back camera, the button is shown again.
        if (this.cameraType == CameraType.FRONT) {
            flashType = FlashType.OFF;
            imgSwitchLight.setVisibility(View.GONE);
            updateFlashIcons(true, true);
        } else {
            imgSwitchLight.setVisibility(View.VISIBLE);
        }
    }

    public void toggleFlash() {
        // Only OFF and ON alternate here; any other value is left unchanged.
        if (flashType == FlashType.OFF) {
            flashType = FlashType.ON;
        } else if (flashType == FlashType.ON) {
            flashType = FlashType.OFF;
        }

        // Icon states: ON is selected but not activated, OFF is both selected and activated, AUTO
        // is activated only.
        switch (flashType) {
            case AUTO:
                updateFlashIcons(false, true);
                break;
            case ON:
                updateFlashIcons(true, false);
                break;
            case OFF:
                updateFlashIcons(true, true);
                break;
            default:
                break;
        }
        // ON turns the torch on so the light stays lit during preview; every other state turns it
        // off.
        if (flashType == FlashType.ON) {
            recorder.setLight(FlashType.TORCH);
        } else {
            recorder.setLight(FlashType.OFF);
        }
    }

    private void updateFlashIcons(boolean select, boolean activate) {

        imgSwitchLight.setSelected(select);
        imgSwitchLight.setActivated(activate);
    }


    private void initRecordCallback() {
        recorder.setRecordCallback(new RecordCallback() {

            @Override
            public void onInitReady() {
            }

            @Override
            public void onFinish(String s) {

            }

            @Override
            public void onComplete(boolean validClip, long clipDuration) {

            }

            @Override
            public void onError(int errorCode) {
                // Hides the loading shown by the shutter tap, so a failed capture does not leave
                // it on screen.
                hideLoading();
            }

            // Holds the type 5 subscription; showTakenPhoto disposes it once the photo is shown.
            private Disposable disposable;

            @Override
            public void onPictureBack(Bitmap bitmap) {
                // The bitmap is written to the pictures directory and then recycled, so afterwards
                // only photoPath refers to the photo.
                photoPath = FileUtils2.saveBitmap(bitmap, FileUtils2.getPicturesDir(mContext));
                bitmap.recycle();
                hideLoading();
                // Type 1 posts the path to event bus subscribers and closes. Type 5 shows the
                // photo for confirmation. Any other type returns the path as the activity result,
                // but only when saving produced a non-empty path.
                if (mPageType == 1) {
                    EventBus.getDefault().post(new CertifyPicEvent(photoPath));
                    finish();
                } else if (mPageType == 5) {
                    // Moves through the io scheduler and back to the main thread before the views
                    // are updated.
                    disposable = Observable.just(photoPath)
                            .subscribeOn(Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe((Consumer<String>) s -> {
                                showTakenPhoto(s);
                            });
                } else {
                    if (!TextUtils.isEmpty(photoPath)) {
                        returnPhotoResult(photoPath);
                        finish();
                    }
                }
            }

            @SensorsDataInstrumented
            private void showTakenPhoto(String s) throws Exception {
                // Switches to confirm mode and shows the saved file; tv_use_photo then posts
                // photoPath.
                setPreviewMode(true);
                ImageLoader.with(mIvTakeOverPhoto).load(photoPath);
                disposable.dispose();
                SensorsDataAutoTrackHelper.trackTabHost(s);
            }

            @Override
            public void onPictureDataBack(byte[] data) {
                LogUtil.log("onPictureDataBack" + "-------" + data);

            }


            @Override
            public void onDrawReady() {
            }

            @Override
            public void onProgress(long l) {
            }

            @Override
            public void onMaxDuration() {
            }
        });
        recorder.setOnFrameCallback(new OnFrameCallBack() {
            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> supportedPreviewSizes, Camera.Size preferredPreviewSizeForVideo) {
                return null;
            }

            @Override
            public void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo info) {
            }

            @Override
            public void openFailed() {
            }
        });
    }

    /**
     * Preview mode shows the taken photo and the use button and hides the shutter text; live mode
     * does the reverse.
     */
    public void setPreviewMode(boolean isPreView) {
        mPhotoPreview = isPreView;
        mTvUsePhoto.setVisibility(isPreView ? View.VISIBLE : View.GONE);
        mIvTakeOverPhoto.setVisibility(isPreView ? View.VISIBLE : View.GONE);
        mTvTakePhoto.setVisibility(isPreView ? View.GONE : View.VISIBLE);
    }


    /**
     * Puts the path under the extra key and sets RESULT_OK before finishing the activity.
     */
    protected void returnPhotoResult(String photoUri) {
        Intent intent = new Intent();
        intent.putExtra("com.fennoren.ziliao.lib.InputUri", photoUri);
        setResult(RESULT_OK, intent);
        finish();
    }


    // Maps the device orientation to the recorder rotation; the front camera is mirrored
    private int computeRotation() {
        int orientation = orientationDetector.getOrientation();
        // Below 45 degrees, or from 315 up, the rotation stays 90. From 45 to 134 it is 180, from
        // 135 to 224 it is 270, and from 225 to 314 it is 0. For example, 160 degrees gives 270,
        // which the front camera turns into 360 - 270 = 90.
        int rotation = 90;
        if ((orientation >= 45) && (orientation < 135)) {
            rotation = 180;
        }
        if ((orientation >= 135) && (orientation < 225)) {
            rotation = 270;
        }
        if ((orientation >= 225) && (orientation < 315)) {
            rotation = 0;
        }
        if (cameraType == CameraType.FRONT) {
            // Zero is left as is, since 360 - 0 would give 360, outside the 0 to 270 values used
            // here.
            if (rotation != 0) {
                rotation = 360 - rotation;
            }
        }
        return rotation;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The preview restarts on every resume. Orientation tracking restarts only if the detector
        // reports it can detect orientation.
        recorder.startPreview();
        if (orientationDetector != null && orientationDetector.canDetectOrientation()) {
            orientationDetector.enable();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Preview and orientation tracking stop while the screen is not in front, and onResume
        // restarts both.
        recorder.stopPreview();
        if (orientationDetector != null) {
            orientationDetector.disable();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recorder is released here and not used again. Clearing the listener drops the
        // detector's reference to this activity.
        recorder.destroy();
        if (orientationDetector != null) {
            orientationDetector.setOrientationChangedListener(null);
        }
    }
}
