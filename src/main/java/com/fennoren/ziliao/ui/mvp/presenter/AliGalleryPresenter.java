/*
 * Drives a combined capture-and-gallery screen: it configures an Aliyun recorder for the view,
 * loads local media into a four-column grid, previews one picked item, and in figure mode collects
 * an ordered strip of picked images. Loaded files arrive in onLoadFinished and are split into
 * video and image lists, which switchTab, handleInputUri and the first load hand to the grid
 * adapter. A click either previews the item (single mode) or appends its path to selectedPaths
 * (figure mode), and nextStep then sends one video to the crop screen or transcodes the images
 * into an edit project. The view reference, figureMode, selectedPaths, currentPath and
 * bottomLayout's shared LayoutParams are state that all these paths read and change. initGallery,
 * initPreview and initFigureList must run before the clicks, touches, tab switches and load
 * results that use the fields they set, and onStop clears the view.
 */
package com.fennoren.ziliao.ui.mvp.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.qupai.import_core.AliyunIImport;
import com.aliyun.qupai.import_core.AliyunImportCreator;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.svideo.sdk.external.struct.common.AliyunDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.AliyunImageClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.aliyun.svideo.sdk.external.struct.common.CropKey;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.form.PreviewPasterForm;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.ImageHandleFigureModeAdapter;
import com.fennoren.ziliao.adapters.alivideo.AliGalleryAdapter;
import com.fennoren.ziliao.bean.JoinMomentBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.common.alirecord.AliImageTranscoder;
import com.fennoren.ziliao.lib.gallerypick.SelectionOptions;
import com.fennoren.ziliao.lib.gallerypick.bean.FileBean;
import com.fennoren.ziliao.lib.gallerypick.bean.FolderBean;
import com.fennoren.ziliao.lib.gallerypick.inter.DecodeCallback;
import com.fennoren.ziliao.lib.gallerypick.loader.MediaLoader;
import com.fennoren.ziliao.lib.gallerypick.utils.CodeUtils;
import com.fennoren.ziliao.ui.activities.alivideo.AliCropVideoActivity;
import com.fennoren.ziliao.ui.activities.alivideo.AliEditActivity;
import com.fennoren.ziliao.ui.activities.alivideo.AliTakePhotoActivity;
import com.fennoren.ziliao.ui.activities.message.ImageDisplayActivity;
import com.fennoren.ziliao.ui.mvp.contract.RecordContract;
import com.fennoren.ziliao.ui.widgets.VideoView;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.CustomItemTouchHelperCallback;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.GalleryItemDecoration;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.OnItemTouchCallbackListener;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.RvSpaceItemDecroration;
import com.fennoren.ziliao.ui.widgets.zoom.PhotoView;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.media.GalleryAdapter2;
import com.google.common.base.Preconditions;
import com.qu.preview.callback.OnTextureIdCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AliGalleryPresenter implements MediaLoader.MediaCallBack, RecordContract.RecordPresenter {
    /**
     * Width and height pairs for output; the constructor picks index 2 (540x960), which matches
     * the recorder's MediaInfo size and is passed to the transcoder as its output size.
     */
    private static final int[][] VIDEO_SIZES = {{540, 720}, {540, 540}, {540, 960}};
    /**
     * Set to null by onStop; the recorder callbacks, clearRecordView and the transcoder callbacks
     * check it before use.
     */
    private RecordContract.RecordView view;
    private TextView emptyView;
    /**
     * Filled only on the first onLoadFinished, from every loaded file after element 0 whose MIME
     * type starts with "video"; imageList below gets the "image" ones.
     */
    private List<FileBean> videoList;
    private List<FileBean> imageList;
    private AliGalleryAdapter galleryAdapter;
    private PhotoView previewView;
    /**
     * The loader's list exactly as delivered; element 0 is skipped when the lists are split, and
     * showFile receives element 1.
     */
    private List<FileBean> allFiles;
    /**
     * Path of the item last marked by showSelectedItem; nextStep sends it to the crop screen or
     * transcodes it in single mode.
     */
    private String currentPath;
    /**
     * Reused by every long press; it is cleared first, so it holds at most one path when the
     * display screen starts.
     */
    private ArrayList<String> previewPaths = new ArrayList<>();
    /**
     * Set by showSelectedItem from the MIME prefix; together with figureMode it picks the video or
     * image branch of nextStep.
     */
    private boolean isVideo = false;
    private LinearLayout bottomLayout;
    /**
     * Changed only through setAlbumPanelCollapsed; when false, both touch listeners return false
     * at once and do nothing.
     */
    private boolean touchEnabled = true;
    /**
     * True after showTip and false after hideTip; selectItem reshows the tip in single mode when
     * this is false.
     */
    private boolean tipVisible = true;
    /**
     * downRawY, movedRawY and deltaY are shared by the drag listeners and the album scroll
     * listener, so a gesture on one view can overwrite values another gesture recorded.
     */
    private float downRawX;
    private float downRawY;
    private float movedRawX;
    private float movedRawY;
    private float deltaY;
    /**
     * The same LayoutParams object bottomLayout holds; drags and the tip animators change
     * topMargin on it and then reapply it with setLayoutParams.
     */
    private RelativeLayout.LayoutParams bottomLayoutParams;
    /**
     * Lets the scroll listener record movedRawY only on the first MOVE of a gesture; it is set
     * back to true on a release that moved at least 10 px.
     */
    private boolean resetMoveY = true;
    /**
     * Makes onLoadFinished act on the first delivery only, even when that delivery has too few
     * files to fill the lists.
     */
    boolean firstLoad = true;
    private int[] outputSize;
    private TextView confirmButton;
    private RecyclerView selectedRecycler;
    /**
     * Collects images through addImage in transcodeAndEdit and reports through the callback set
     * there.
     */
    private AliImageTranscoder transcoder;


    /**
     * 选中的图片集合
     */
    private ArrayList<String> selectedPaths;
    /**
     * 选择集合的Adapter
     */
    private ImageHandleFigureModeAdapter selectedAdapter;

    /**
     * Obtained on each image branch of nextStep and used later in the transcoder's onComplete to
     * build the edit project.
     */
    private AliyunIImport importer;

    /**
     * Built once: 25 fps, gop 5, bitrate 0, HD quality, FILL scaling and 540x960 output; it is
     * given to the importer and to the edit screen.
     */
    private AliyunVideoParam videoParam;
    /**
     * 当前的模式
     */
    private boolean figureMode;

    /**
     * Rejects a null view, registers itself as the view's presenter, and builds the transcoder and
     * the image-project video parameters from the 540x960 size.
     */
    public AliGalleryPresenter(@NonNull RecordContract.RecordView view) {
        this.view = Preconditions.checkNotNull(view, "aliImageAndVideoView cannot be null!");
        this.view.setPresenter(this);
        outputSize = VIDEO_SIZES[2];
        transcoder = new AliImageTranscoder(view.getViewContext());
        videoParam = new AliyunVideoParam.Builder()
                .frameRate(25)
                .gop(5)
                .bitrate(0)
                .videoQuality(VideoQuality.HD)
                .scaleMode(VideoDisplayMode.FILL)
                .outputWidth(outputSize[0])
                .outputHeight(outputSize[1])
                .build();
    }

    @Override
    public void onStop() {

        this.view = null;
    }

    /**
     * Ignores all state and returns a new array {720, 1280} on each call.
     */
    @Override
    public int[] getResolution() {
        int width = 720;
        int height = 1280;
        return new int[]{width, height};
    }

    @Override
    public void setupRecorder(AliyunIRecorder recorder, CameraType cameraType) {
        try {
            recorder.setCamera(cameraType);
            recorder.setBeautyStatus(true);
            recorder.setBeautyLevel(80);
            MediaInfo mMediaInfo = new MediaInfo();
            mMediaInfo.setVideoWidth(540);
            mMediaInfo.setVideoHeight(960);
            recorder.setMediaInfo(mMediaInfo);
            recorder.setFocusMode(0);


            // Both texture callbacks return the incoming texture id, so frames pass through with
            // no processing here.
            recorder.setOnTextureIdCallback(new OnTextureIdCallBack() {
                @Override
                public int onTextureIdBack(int textureId, int width, int height, float[] matrix) {
                    return textureId;
                }

                @Override
                public int onScaledIdBack(int textureId, int width, int height, float[] matrix) {
                    return textureId;
                }


            });
            // Recorder events are passed straight on to the view. Each callback skips the event
            // when view has already been cleared.
            recorder.setRecordCallback(new com.aliyun.recorder.supply.RecordCallback() {
                @Override
                public void onComplete(boolean b, long l) {
                    if (view != null) view.showRecordState(b, l);
                }

                @Override
                public void onFinish(String s) {
                    if (view != null) view.showTitle(s);

                }

                @Override
                public void onProgress(long l) {
                    if (view != null) view.showRecordTime(l);
                }

                @Override
                public void onMaxDuration() {
                    if (view != null) view.showEmpty();
                }

                @Override
                public void onError(int i) {
                    if (view != null) view.showCountdown(i);

                }

                @Override
                public void onInitReady() {
                    if (view != null) view.hideEmpty();

                }

                @Override
                public void onDrawReady() {
                    if (view != null) view.showProgressBar();
                }

                @Override
                public void onPictureBack(Bitmap bitmap) {
                    if (view != null) view.showThumbnail(bitmap);
                }

                @Override
                public void onPictureDataBack(byte[] bytes) {
                    if (view != null) view.showFrame(bytes);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shared by setupBar and hideBar: set true when either animation starts and false when it
     * ends, so no second bar animation starts while one runs.
     */
    private boolean animating;

    @Override
    public void setupBar(LinearLayout bar) {
        if (null == bar) return;

        ObjectAnimator animator = ObjectAnimator.ofFloat(bar, "translationY", 0, bar.getHeight() * 2);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });
        // The animator is always built, but it is dropped unstarted when another bar animation is
        // still running.
        if (!animating)
            animator.start();
    }

    @Override
    public void hideBar(LinearLayout bar) {
        if (null == bar) return;
        bar.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(bar, "translationY", bar.getHeight() * 2, 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });
        if (!animating)
            animator.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initGallery(Context context, MediaLoader mediaLoader, RecyclerView recyclerView, GalleryAdapter2 galleryAdapter, PhotoView previewView, TextView emptyView) {

        try {
            this.emptyView = emptyView;
            this.previewView = previewView;
            this.previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            AppUtils.setupRecyclerWithDecoration(recyclerView, new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL), new GalleryItemDecoration());

            this.galleryAdapter = new AliGalleryAdapter(galleryAdapter);
            recyclerView.setAdapter(this.galleryAdapter);
            SelectionOptions.getOptions().mimeType = 0;
            mediaLoader.onCreate((FragmentActivity) context, this);
            mediaLoader.loadMedia();
            this.galleryAdapter.setData(new ArrayList<>(), 1);
            this.galleryAdapter.setOnItemClickListener((adapter, position) -> onItemClick(context, adapter, position));
            this.galleryAdapter.setOnItemLongClickListener((adapter, view, position) ->  onItemLongClick(adapter,view,position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件的处理
     */
    private boolean onItemClick(Context context, AliGalleryAdapter adapter, int position) {
        if (AppUtils.isFastClick(300)) return false;

        FileBean media = adapter.getItem(position);

        if (media.isCameraMode()) {
            Intent cameraIntent = new Intent(context, AliTakePhotoActivity.class);
            ((Activity)(context)).startActivityForResult(cameraIntent,1001);
            return false;
        }

        if (media.getMimeType().startsWith("image")) {
            CodeUtils.decode(media.getPath(), new DecodeCallback() {
                @Override
                public void onDecodeSuccess() {
                    Toast.makeText(view.getViewContext(), "不可上传含有二维码图片", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onDecodeFailed() {
                    selectItem(context, position, media, adapter);
                }
            });
            return false;

        } else {
            selectItem(context, position, media, adapter);
        }
        return false;
    }


    /**
     * 长按放大展示
     */
    private boolean onItemLongClick(AliGalleryAdapter adapter, View view, int position) {
       previewPaths.clear();
        if (galleryAdapter.getItem(position).getMimeType().startsWith("video")){
            return false;
        }
        String path = galleryAdapter.getData().get(position).getPath();
        previewPaths.add(path);
        Intent intent = new Intent(this.view.getViewContext(), ImageDisplayActivity.class);
        intent.putStringArrayListExtra("imageUrls", previewPaths);
        // previewPaths holds exactly one path here, so the index passed is 0.
        intent.putExtra("index", previewPaths.size()-1);
        this.view.getViewContext().startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) this.view.getViewContext(), view,"albumItemImage").toBundle());
        return true;
    }

    /**
     * 选择某個item
     */

    private void selectItem(Context context, int position, FileBean media, AliGalleryAdapter adapter) {
        if (!figureMode) {
            if (!tipVisible)
                showTip(bottomLayout, 0, tipView);
            showSelectedItem(context, position);
        } else {
            // Caps the strip at 31 paths: with 31 already chosen, the 32nd click only shows a
            // toast and changes nothing.
            if (selectedPaths.size() >= 31) {
                ToastHelper.showToast(context, context.getString(R.string.txt_more_31_pic));
                return;
            }
            media.setSelected(true);
            adapter.notifyItemChanged(position);
            selectedPaths.add(media.getPath());
            selectedAdapter.notifyDataSetChanged();
            selectedRecycler.scrollToPosition(selectedPaths.size() - 1);
            if (figureMode && confirmButton != null && !confirmButton.isEnabled()) {
                confirmButton.setEnabled(true);
            }
        }
    }

    /**
     * 录制停止
     */
    @Override
    public void onResume() {
        if (!figureMode) {
            //排除当前本地视频为空的情况
            if (galleryAdapter != null && galleryAdapter.getData() != null && galleryAdapter.getData().size() > 1) {
                if (view != null)
                    showSelectedItem(view.getViewContext(), 1);
            }
        }
    }


    /**
     * Unmarks only the first selected item it finds, then marks the item at position. A video sets
     * isVideo and goes to view.showPath, while an image clears isVideo, hides the progress bar and
     * loads into previewView through Glide. Other MIME prefixes leave isVideo and the preview as
     * they were. An exception such as an out-of-range position is printed.
     */
    private void showSelectedItem(Context context, int position) {
        try {
            for (int i = 0; i < galleryAdapter.getData().size(); i++) {
                if (galleryAdapter.getData().get(i).isSelected()) {
                    galleryAdapter.getData().get(i).setSelected(false);
                    galleryAdapter.notifyItemChanged(i);
                    break;
                }
            }

            // A null or camera-mode item returns after the old mark was already cleared, so no
            // item stays marked.
            FileBean media = galleryAdapter.getItem(position);
            if (media == null) return;
            if (media.isCameraMode()) return;
            media.setSelected(true);
            galleryAdapter.notifyItemChanged(position);
            currentPath = galleryAdapter.getItem(position).getPath();
            //显示视频
            if(galleryAdapter.getItem(position).getMimeType().startsWith("video")){
                isVideo = true;
                view.showPath(currentPath);
            }else if (galleryAdapter.getItem(position).getMimeType().startsWith("image")){
                isVideo = false;
                view.hideProgressBar();
                Glide.with(context).load(currentPath).into(previewView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 初始化数据
     */
    @Override
    public void onImageTabSelected(Context context) {
        if (galleryAdapter.getItemCount() <= 0) {
            return;
        }

        if (!figureMode) {
            showSelectedItem(context, 0);
        }
    }

    @Override
    public void showVideos(Context context) {
        // The tab switches: videos select tab 0, the album tab 1 and the figure mode tab 2.
        switchTab(0);
    }

    @Override
    public void showAlbum(Context context) {
        switchTab(1);
    }

    @Override
    public void showFigureMode(Context context) {
        switchTab(2);
    }

    /**
     * Stored by initPreview so that selectItem can pass it to showTip.
     */
    private TextView tipView;

    @Override
    public void initPreview(Context context, PhotoView photoView, TextView tipView, LinearLayout bottomLayout, RecyclerView recyclerView, int tipHeight) {
        this.tipView = tipView;
        this.bottomLayout = bottomLayout;
        this.bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();


        setupDragTouch(bottomLayout, bottomLayout, tipHeight, tipView);
        setupDragTouch(photoView, bottomLayout, tipHeight, tipView);
        setupScrollTouch(tipView, bottomLayout, recyclerView, tipHeight);
    }

    private JoinMomentBean joinMoment;

    @Override
    public void nextStep(Context context, JoinMomentBean joinMoment) {
        this.joinMoment = joinMoment;
        if (isVideo && !figureMode) {
            final AliyunSnapVideoParam video = new AliyunSnapVideoParam.Builder()
                    .setFrameRate(25)
                    .setGop(5)
                    .setVideoBitrate(0)
                    .setCropMode(com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode.FILL)
                    .setVideoQuality(com.aliyun.svideo.sdk.external.struct.common.VideoQuality.HD)
                    .setResolutionMode(1)
                     .setRatioMode(2)
                     .setNeedRecord(true)
                     .setMinVideoDuration(2000)
                     .setMaxVideoDuration(60 * 1000 * 1000)
                     .setMinCropDuration(3000)
                    .setSortMode(2)
                    .setCropUseGPU(true)
                    .build();

            AliCropVideoActivity.start(context, video, currentPath ,joinMoment);
            clearRecordView();

        } else {

            ArrayList<String> list;
            if(figureMode){
               ArrayList selectPaths= (ArrayList) (selectedAdapter.getData());
               list = selectPaths;
                // Figure mode needs at least three images: with two, a toast is shown and nothing
                // is transcoded or imported.
                if(list.size()<3){
                    ToastHelper.showToast(context,"请至少选择3张图片");
                    return;
                }
            }else {
                list = new ArrayList<>() ;
                list.add(currentPath);
            }
            // Fetched before transcoding starts because the completion callback adds the
            // transcoded images to this importer.
            importer = AliyunImportCreator.getImportInstance(context);
            transcoder.setContext(view.getViewContext());
            if (view != null) view.showHint("正在处理中...");
            transcodeAndEdit(list);
        }
    }

    /**
     * Each path is queued as an image/jpeg FileBean whatever the file really is. On completion
     * each result becomes an image clip of duration 3000 with default display, so three images
     * give three clips totalling 9000 in the same unit. The generated project opens
     * AliEditActivity with edit mode "1". Transcoding runs at the 540x960 outputSize, LD quality
     * and SCALE_CROP.
     */
    private void transcodeAndEdit(ArrayList list) {
        for (int i = 0; i < list.size(); i++) {
            FileBean imgInfo = new FileBean();
            imgInfo.setMimeType("image/jpeg");
            imgInfo.setPath((String) list.get(i));
            transcoder.addImage(imgInfo);
        }
        transcoder.setCallback(new AliImageTranscoder.TranscodeCallback() {
            @Override
            public void onError(Throwable e, int errorCode) {
                LogUtil.d("mTransCoder onError");
                if (view != null) {
                    ToastHelper.showToast(view.getViewContext(), "图片处理失败，请尝试重新选择图片后再试");
                }
                clearRecordView();

            }

            @Override
            public void onProgress(int progress) {
                LogUtil.d("mTransCoder onProgress");
            }

            @Override
            public void onComplete(List<FileBean> newList) {
                LogUtil.d("mTransCoder onComplete");
                // The view is cleared before the project is built, so progress UI goes away even
                // if the view is gone by the time the activity is started.
                clearRecordView();
                importer.setVideoParam(videoParam);
                for (int i = 0; i < newList.size(); i++) {
                    importer.addMediaClip(new AliyunImageClip.Builder()
                            .source(newList.get(i).getPath())
                            .duration(3000)
                            .displayMode(AliyunDisplayMode.DEFAULT)
                            .build());
                }
                String projectPath = importer.generateProjectConfigure();
                Intent intent = new Intent();
                intent.putExtra("project_json_path", projectPath);
                intent.putExtra("ali_video_edit_mode", "1");
                intent.putExtra("video_param", videoParam);
                // Only a non-null joinMoment is added, so the edit screen gets the extra only for
                // join flows.
                if(joinMoment != null){
                    intent.putExtra("joinMomentBean", joinMoment);
                }
                // If the view was cleared meanwhile, the project file is still generated but no
                // edit screen is started.
                if (view != null) {
                    intent.setClass(view.getViewContext(), AliEditActivity.class);
                    view.getViewContext().startActivity(intent);
                     view.resetView();
                }
            }
            @Override
            public void onCancel() {
                clearRecordView();
                LogUtil.d("mTransCoder onCancelComplete");
            }
        });
        if (view != null) {
            transcoder.setContext(view.getViewContext());
        }
        // Size is set to 0, 0 just before start; the output size itself goes to start as
        // outputSize.
        transcoder.setSize(0, 0);
        transcoder.start(outputSize, VideoQuality.LD, CropKey.SCALE_CROP);
    }

    /**
     * Used after every crop start and transcoder outcome; it does nothing once onStop has cleared
     * the view.
     */
    private void clearRecordView() {
        if (view != null) {
            view.clearView();
        }

    }

    /**
     * Tab 0 is the video list in single mode and an empty list in figure mode. Tab 1 is the image
     * list in figure mode and all files, the camera tile first, in single mode. Tab 2 is always
     * the image list. The second argument to setData is 1 when the list is shown in single mode
     * and 0 otherwise.
     */
    private void switchTab(int which) {
        switch (which) {
            case 0:
                if (figureMode) {
                    // Figure mode offers no videos, so the video tab shows an empty list.
                    galleryAdapter.setData(new ArrayList<>(), 0);
                } else {
                    if (videoList != null) {
                        galleryAdapter.setData(videoList, 1);
                    }
                    // Position 0 of whatever the adapter now holds is previewed; when videoList is
                    // null the previous data stays and its first item is shown.
                    if (view != null)
                        showSelectedItem(view.getViewContext(), 0);
                }
                break;

            case 1:
                if (figureMode) {
                    if (imageList != null) {
                        galleryAdapter.setData(imageList, 0);
                    }
                } else {
                    if (allFiles != null) {
                        galleryAdapter.setData(allFiles, 1);
                    }
                    if (view != null)
                        showSelectedItem(view.getViewContext(), 0);
                }
                break;

            case 2:
                if (imageList != null) {
                    galleryAdapter.setData(imageList, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updateNextStep(boolean figureMode, TextView tvDo) {
        this.confirmButton = tvDo;
        this.figureMode = figureMode;
        galleryAdapter.setFigureMode(true);
        selectedAdapter.notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void playVideo(Context context, VideoView videoView, String path) {
        Uri uri = Uri.parse(path);
        try {
            videoView.setDataSource(context, uri, path);
            videoView.setLooping(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        videoView.prepareAsync(mp -> onVideoPrepared(videoView, mp), mp -> onVideoCompletion(mp), (mp, what, extra) -> onVideoError(mp, what, extra));
    }

    private static void onVideoCompletion(MediaPlayer mp) {

    }

    private static void onVideoPrepared(VideoView videoView, MediaPlayer mp) {
        videoView.start();
    }

    private static boolean onVideoError(MediaPlayer mp, int what, int extra) {
        LogUtil.d("onError");
        return false;
    }

    /**
     * 初始化最上面一排数据
     */
    @Override
    public void initFigureList(Context activity, RecyclerView selectedList, TextView doButton) {
        this.selectedRecycler = selectedList;
        AppUtils.setupRecyclerWithDecoration(selectedList, new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false), new RvSpaceItemDecroration(10));
        selectedPaths = new ArrayList<>();
        selectedAdapter = new ImageHandleFigureModeAdapter(activity, selectedPaths);
        CustomItemTouchHelperCallback touchHelperCallback = new CustomItemTouchHelperCallback(new OnItemTouchCallbackListener() {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
                int fromPosition = srcViewHolder.getAdapterPosition();
                int targetPosition = targetViewHolder.getAdapterPosition();

                LogUtil.d("  fromPosition " + fromPosition + "   targetPosition   " + targetPosition);
                // A move is refused when either the source or the target path is empty.
                if (TextUtils.isEmpty(selectedPaths.get(targetPosition)) || TextUtils.isEmpty(selectedPaths.get(fromPosition))) {
                    return false;
                }

                // Moves the dragged path by adjacent swaps, which equals remove-and-insert: from 0
                // to 3 over [a,b,c,d] swaps (0,1), (1,2), (2,3) and gives [b,c,d,a].
                if (fromPosition < targetPosition) {
                    for (int i = fromPosition; i < targetPosition; i++) {
                        Collections.swap(selectedPaths, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > targetPosition; i--) {
                        Collections.swap(selectedPaths, i, i - 1);
                    }
                }
                // notifyItemMoved only animates the row; selectionChanged asks onSelectedListTouch
                // for a full rebind when the finger lifts.
                selectedAdapter.notifyItemMoved(fromPosition, targetPosition);
                selectionChanged = true;
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

        }, selectedPaths);
        selectedAdapter.setOnItemClickListener((adapter, view, position) -> removeSelected(doButton, adapter, view, position));
        touchHelperCallback.setLastMove(false);

        ItemTouchHelper helper = new ItemTouchHelper(touchHelperCallback);
        helper.attachToRecyclerView(selectedList);
        selectedList.setAdapter(selectedAdapter);
        selectedList.setOnTouchListener((v, event) -> onSelectedListTouch(v, event));
    }

    /**
     * 选中的图片移除
     */
    private void removeSelected(TextView doButton, BaseQuickAdapter adapter, View view, int position) {
        String path = selectedPaths.get(position);
        selectedPaths.remove(position);
        if (selectedPaths.size() == 0) {
            doButton.setEnabled(false);
        } else {
            doButton.setEnabled(true);
        }
        selectedAdapter.notifyDataSetChanged();
        boolean unSelect = false;
        for (int i = 0; i < selectedPaths.size(); i++) {
            if (path.equals(selectedPaths.get(i))) {
                unSelect = true;
            }
        }
        if (!unSelect) {
            for (int i = 0; i < galleryAdapter.getData().size(); i++) {
                if (path.equals(galleryAdapter.getData().get(i).getPath())) {
                    galleryAdapter.getItem(i).setSelected(false);
                    galleryAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Set by a successful onMove and cleared by onSelectedListTouch after the rebind.
     */
    private boolean selectionChanged;

    /**
     * Only an ACTION_UP that follows a reorder rebinds every row and consumes the event; every
     * other event returns false so normal handling continues.
     */
    private boolean onSelectedListTouch(View view, MotionEvent event) {
        boolean need = false;
        if (event.getAction() == MotionEvent.ACTION_UP && selectionChanged) {
            need = true;
        }
        if (!need) return false;
        selectedAdapter.notifyDataSetChanged();
        selectionChanged = false;
        return true;
    }

    @SuppressLint("ObjectAnimatorBinding")
    private void hideTip(View view, int dragLimit, TextView tipView) {
        if (figureMode) return;
        tipVisible = false;
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(tipView, "alpha", 1f, 0).setDuration(300);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tipView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        alphaAnimator.start();

        ObjectAnimator topMarginAnimator = ObjectAnimator.ofInt(view, "zhy", bottomLayoutParams.topMargin, -dragLimit);
        topMarginAnimator.setDuration(300);
        // The margin change is applied by this update listener on each frame and not through the
        // animated property name.
        topMarginAnimator.addUpdateListener(animation -> updateHideTipMargin(view, animation));
        topMarginAnimator.start();
    }

    /**
     * Writes each animated int into the shared params and reapplies them so the layout moves on
     * every frame; updateShowTipMargin below works the same way.
     */
    private void updateHideTipMargin(View view, ValueAnimator animation) {
        int animatedVal = (int) animation.getAnimatedValue();
        bottomLayoutParams.topMargin = animatedVal;
        view.setLayoutParams(bottomLayoutParams);

    }

    @SuppressLint("ObjectAnimatorBinding")
    private void showTip(View view, int dragLimit, TextView tipView) {
        if (figureMode) return;
        tipVisible = true;
        // The fade-in from alpha 0 applies only to a tip that already finished hiding; a tip still
        // fading out is not reset by this check.
        if (tipView.getVisibility() == View.GONE) {
            ObjectAnimator.ofFloat(tipView, "alpha", 0f, 1).setDuration(300).start();
            tipView.setVisibility(View.VISIBLE);
        }

        ObjectAnimator album = ObjectAnimator.ofInt(view, "zyy", bottomLayoutParams.topMargin, 0);
        album.setDuration(300);
        album.addUpdateListener(animation -> updateShowTipMargin(view, animation)
        );
        album.start();
    }

    private void updateShowTipMargin(View view, ValueAnimator animation) {
        int animatedVal = (int) animation.getAnimatedValue();
        bottomLayoutParams.topMargin = animatedVal;
        view.setLayoutParams(bottomLayoutParams);
    }

    /**
     * Acts only while the grid is scrolled fully to the top: the first child at y 0 and the first
     * span's first visible position 0. It always returns false so the recycler still scrolls. On
     * release, if the finger ends at least 10 px below the first move point, the tip is shown.
     */
    private void setupScrollTouch(TextView tipView, LinearLayout bottomLayout, View albumView, int dragLimit) {
        albumView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!touchEnabled)
                    return false;

                RecyclerView recyclerView = (RecyclerView) albumView;
                StaggeredGridLayoutManager lm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                int[] positions = lm.findFirstVisibleItemPositions(null);

                boolean scrollToTop = recyclerView.getChildAt(0).getY() == 0 && positions[0] == 0;
                if (!scrollToTop) {
                    return false;
                }

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (resetMoveY) {
                            resetMoveY = false;
                            movedRawY = event.getRawY();
                        }
                        deltaY = downRawY - movedRawY;
                        break;
                    case MotionEvent.ACTION_UP:

                        // For example, a first move at raw y 500 and a release at 530 give ds =
                        // 30, and since 530 is below 500 on screen the tip is shown.
                        float ds = Math.abs(event.getRawY() - movedRawY);
                        if (ds < 10) {
                            break;
                        }
                        if (event.getRawY() > movedRawY) {
                            showTip(bottomLayout, dragLimit, tipView);
                        }
                        resetMoveY = true;
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
    }

    /**
     * Set true when a move's local y is smaller than the previous move's, meaning the finger went
     * up on screen, and false otherwise.
     */
    private boolean movingDown;
    private float currentTouchY;
    private float lastTouchY;

    /**
     * Consumes every event. A MOVE at least 10 px above the down point pulls the panel up by
     * setting topMargin to -deltaY: down at 800 and move at 700 give -100. Downward moves leave
     * the margin alone. On release, a travel under 20 px is ignored. Ending below the down point
     * with the last move not upward shows the tip, and any other case hides it.
     */
    private void setupDragTouch(View touchView, View bottomLayout, int dragLimit, TextView tipView) {
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!touchEnabled)
                    return false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = event.getRawX();
                        downRawY = event.getRawY();
                        lastTouchY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        movedRawX = event.getRawX();
                        movedRawY = event.getRawY();
                        currentTouchY = event.getY();

                        deltaY = downRawY - movedRawY;
                        if (lastTouchY > currentTouchY) {
                            movingDown = true;
                        } else {
                            movingDown = false;
                        }
                        lastTouchY = currentTouchY;
                        if (deltaY < 0 || Math.abs(deltaY) < 10) {
                            break;
                        }
                        // The margin follows the finger with no bound; hideTip later sets it to
                        // -dragLimit.
                        bottomLayoutParams.topMargin = (int) -deltaY;
                        bottomLayout.setLayoutParams(bottomLayoutParams);

                        break;
                    case MotionEvent.ACTION_UP:
                        float distance = Math.abs(event.getRawY() - downRawY);
                        if (distance < 20) {
                            break;
                        }

                        if (event.getRawY() > downRawY && !movingDown) {
                            showTip(bottomLayout, dragLimit, tipView);
                        } else {
                            hideTip(bottomLayout, dragLimit, tipView);
                        }

                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onLoadFinished(ArrayList<FileBean> files, ArrayList<FolderBean> folders) {
        try {
            if (firstLoad) {
                firstLoad = false;
                videoList = new ArrayList<>();
                imageList = new ArrayList<>();
                allFiles = files;
                if (allFiles.size() <= 1) {
                    return;
                }
                view.showFile(allFiles.get(1));
                for (int i = 1; i < allFiles.size(); i++) {
                    FileBean media = allFiles.get(i);
                    if (media.getMimeType().startsWith("video")) {
                        videoList.add(media);
                    } else if (media.getMimeType().startsWith("image")) {
                        imageList.add(media);
                    }
                }
                // The empty view appears only when no videos were found and initGallery has
                // supplied it.
                if (videoList.size() == 0 && emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                galleryAdapter.setData(videoList, 1);
                showSelectedItem(view.getViewContext(), 0);
                view.showSize(allFiles.size(),videoList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset() {

    }

    @Override
    public void onStart2() {

    }

    @Override
    public void applyPaster(PreviewPasterForm pasterForm) {
        if (view != null) {
            view.showTip(pasterForm.getPath());
        }

    }

    @Override
    public void setAlbumPanelCollapsed(boolean enable) {
        touchEnabled = enable;
    }

    @Override
    public void handleInputUri(String path) {
        FileBean data = new FileBean();
        data.setMimeType("image");
        data.setPath(path);
        data.setSelected(true);
        imageList.add(0, data);
        galleryAdapter.setFigureMode(true);
        galleryAdapter.setData(imageList, 0);
        selectedPaths.add(data.getPath());
        selectedAdapter.setNewData(selectedPaths);
        selectedRecycler.scrollToPosition(selectedPaths.size() - 1);
        if (figureMode && confirmButton != null && !confirmButton.isEnabled()) {
            confirmButton.setEnabled(true);
        }
    }

}
