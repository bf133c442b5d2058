/*
 * Runs the bottom editing panel of the video editor screen. Each contract method opens one of six
 * panels by index (0 filter, 1 music, 2 MV, 3 caption, 4 overlay, 5 animation effect), hides the
 * other containers and builds that panel's adapter on first use. The title bar's arrow, cancel and
 * done buttons then act on whichever index is current. Item taps reach the view through
 * applyEffect or are posted on the EventBus. Caption, overlay and MV lists are filled from
 * VideoApi requests, and remote MV entries are merged with locally downloaded ones. bindViews,
 * reached through onPreviewTouch, must run before any panel method, because every panel method
 * dereferences the fields it sets. composeVideo saves the output parameters and shows a progress
 * dialog; the compose callback later closes the dialog and starts the cover settings screen with
 * those parameters.
 */
package com.fennoren.ziliao.ui.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.qupai.editor.AliyunICompose;
import com.aliyun.qupai.editor.AliyunIComposeCallBack;
import com.aliyun.svideo.sdk.external.struct.form.AspectForm;
import com.aliyun.svideo.sdk.external.struct.form.IMVForm;
import com.aliyun.svideo.sdk.external.struct.form.PasterForm;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.alivideo.AliEditMusicAdapter;
import com.fennoren.ziliao.adapters.alivideo.CaptionAdapter;
import com.fennoren.ziliao.adapters.alivideo.FilterAdapter;
import com.fennoren.ziliao.adapters.alivideo.ImvAdapter;
import com.fennoren.ziliao.bean.EventMessage.AliSelectMusicEvent;
import com.fennoren.ziliao.bean.EventMessage.ConfirmAnimationFilter;
import com.fennoren.ziliao.bean.JoinMomentBean;
import com.fennoren.ziliao.bean.MvMatBean;
import com.fennoren.ziliao.bean.VideoMaterialBean;
import com.fennoren.ziliao.bean.VideoMvMaterialBean;
import com.fennoren.ziliao.bean.alivideo.EffectInfo;
import com.fennoren.ziliao.bean.alivideo.UIEditorPage;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.common.alirecord.RecordEvents;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.feeds.upload.VideoApi;
import com.fennoren.ziliao.keyboard.EffectItemClickListener;
import com.fennoren.ziliao.ui.activities.alivideo.AliCoverSettingActivity;
import com.fennoren.ziliao.ui.activities.alivideo.AliEditActivity;
import com.fennoren.ziliao.ui.activities.alivideo.AliEditorLocalMusicActivity;
import com.fennoren.ziliao.ui.activities.home.VideoRecorderMusicActivity;
import com.fennoren.ziliao.ui.dialogs.AliVoiceRecodeDialogFragment;
import com.fennoren.ziliao.ui.dialogs.CircleProgressLoadingDialogFragment;
import com.fennoren.ziliao.ui.mvp.contract.AliEditContract;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.SpaceItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.ViewAnimations;
import com.fennoren.ziliao.util.aliyun.AliyunAssetLoader;
import com.fennoren.ziliao.util.aliyun.downloader.DownloaderManager;
import com.fennoren.ziliao.util.aliyun.downloader.FileDownloaderModel;
import com.google.common.base.Preconditions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 阿里云视频编辑页的 Presenter：滤镜、配乐、MV、字幕、贴纸与动画特效面板
 */
public class AliEditorPresenter
        implements View.OnClickListener, AliEditContract.AliEditPresenter {

    /**
     * Values for the MUSIC_SELECT_TYPE_KEY intent extra. Tapping music item 3 puts
     * MUSIC_SELECT_TYPE_RECORD into the intent that opens VideoRecorderMusicActivity.
     */
    public static final int MUSIC_SELECT_TYPE_LOCAL = 0;
    public static final int MUSIC_SELECT_TYPE_RECORD = 1;
    public static final String MUSIC_SELECT_TYPE_KEY = "music_select_type";

    // MVP View 接口引用，onStop 时置 null
    private AliEditContract.AliEditView view;

    // 底部弹出面板根布局
    private LinearLayout filterRoot;
    // 底部编辑栏
    private LinearLayout bottomBar;
    // 面板标题栏的展开/收起箭头按钮
    private ImageView titleArrow;

    // ---- 各编辑阶段对应的面板容器 ----
    // 滤镜列表
    private RecyclerView filterRecycler;
    // 配乐面板
    private LinearLayout musicLayout;
    /**
     * Horizontal list nested inside musicLayout. The panel switches toggle only musicLayout, which
     * hides or shows this list along with it.
     */
    private RecyclerView musicRecycler;
    // 字幕列表
    private RecyclerView wordRecycler;
    // 字幕面板外层容器（包含 wordRecycler）
    private LinearLayout wordLayout;
    // 缩略图区域
    private RelativeLayout thumbnailLayout;
    // 贴纸（覆盖层）列表
    private RecyclerView overlayRecycler;
    // 动画特效面板
    private LinearLayout animationEffectLayout;
    /**
     * Nested inside animationEffectLayout, so the panel switches toggle the layout rather than
     * this list.
     */
    private RecyclerView animationEffectRecycler;
    // MV 特效列表
    private RecyclerView effectMvRecycler;

    // ---- Adapter 与数据相关 ----
    private FilterAdapter filterAdapter;           // 普通滤镜列表适配器
    /**
     * Adapters stay null until their panel is first opened and are reused on later openings. Code
     * that touches them, such as buildPasterForms or the page 5 cancel branch, relies on the
     * matching panel method having run first.
     */
    private CaptionAdapter captionAdapter;         // 字幕适配器
    private FilterAdapter effectFilterAdapter;     // 动画特效适配器
    private AliEditMusicAdapter musicAdapter;      // 音乐选择列表适配器
    private CaptionAdapter overlayAdapter;        // 覆盖层特效适配器
    private ImvAdapter imvAdapter;                 // MV 适配器
    // 合成进度对话框
    private CircleProgressLoadingDialogFragment progressDialog;

    // ---- 状态/临时数据 ----
    private int currentPage = 0;                   // 当前激活的面板索引
    /**
     * Snapshot taken together with selectedFilterInfo each time the filter panel opens. Cancel
     * restores both, so a filter that was tapped and previewed is reverted to the one active when
     * the panel opened.
     */
    private int selectedFilterPosition = 0;        // 打开滤镜面板时选中的位置，取消时恢复
    /**
     * Set to true by showPanel and by the expand branches of onTitleClick, and to false only by
     * collapsePanel. The arrow icon and the root background are always changed together with this
     * flag.
     */
    private boolean panelExpanded = true;          // 面板当前是否展开

    // 用户选择的音乐，合成完成后传给封面设置页
    private AliSelectMusicEvent musicEvent;
    // 关联的时刻数据
    private JoinMomentBean joinMomentBean;

    // MV 特效数据
    private List<IMVForm> mvForms = null;       // 展示用的 MV 列表（包含本地+远程）
    /**
     * Rebuilt by loadDownloadedMvs on each opening of the MV panel. buildMvForms scans it to swap
     * remote entries for downloaded ones, so it has to be filled before the remote response is
     * handled.
     */
    private List<IMVForm> localImvForms;        // 本地已下载的 MV 列表
    /**
     * Both paging values are sent with every material request and nothing in this class changes
     * them, so each list is fetched as page 1 of up to 200 items.
     */
    private int pageSize = 200;                  // 每页请求数量
    private int pageNumber = 1;                  // 当前请求页码

    // 选中的各类特效信息
    private EffectInfo selectedFilter;         // 滤镜列表中最近点击的特效
    /**
     * Set by caption and overlay taps and cleared by done or cancel. A non-null value means
     * something was applied since the last confirm or cancel, and only then does cancel ask the
     * view to undo it.
     */
    private EffectInfo pendingEffect;          // 待应用的效果（字幕/贴纸）
    private EffectInfo selectedFilterInfo;     // 打开滤镜面板时选中的滤镜，取消时恢复

    // ---- 网络/服务 ----
    private VideoApi materialApi;             // 视频素材相关 API 客户端

    // ---- 合成参数，用于回调页面跳转 ----
    private String videoPath;                  // 合成后视频存储路径
    /**
     * Saved by composeVideo before compose starts and read back by onComposeCompleted to fill the
     * cover settings intent.
     */
    private int videoWidth;                    // 视频宽度
    private int videoHeight;                   // 视频高度
    private long videoDuration;                // 视频时长

    // =======================================================================
    // 视频合成回调
    // =======================================================================

    /**
     * 视频合成进度/结果回调。
     * <p>
     * 合成完成后关闭进度弹窗，并将视频参数跳转至封面设置页面 {@link AliCoverSettingActivity}。
     */
    private final AliyunIComposeCallBack composeCallback = new AliyunIComposeCallBack() {

        /**
         * 合成失败。
         * @param errorCode 错误码
         */
        @Override
        public void onComposeError(int errorCode) {
            // onStop may already have cleared view by the time the SDK reports an error, so the
            // toast is skipped in that case.
            if (view != null) {
                ToastHelper.showToast(view.provideContext(), "视频合成失败，请重新进行编辑");
            }
            // 合成出错时隐藏进度弹窗
            if (progressDialog.isAdded()) {
                // Dismisses the dialog only while it is attached to its fragment manager.
                progressDialog.dismiss();
            }
        }

        /**
         * 合成进度更新。
         * @param progress 进度
         */
        @Override
        public void onComposeProgress(int progress) {
            // The SDK may report progress off the main thread, so the dialog update is posted
            // through runOnUiThread. The cast requires the view's context to be an Activity.
            if (view != null) {
                ((Activity) view.provideContext()).runOnUiThread(() -> updateProgress(progress));
            }
        }

        /**
         * 更新进度对话框进度条。
         * @param progress 进度
         */
        private void updateProgress(int progress) {
            progressDialog.setProgress(progress);
        }

        /**
         * 合成完成。
         * <p>
         * 关闭进度弹窗，并将视频路径、分辨率、时长等参数
         * 传递给封面设置页面。
         */
        @Override
        public void onComposeCompleted() {
            // If onStop has already cleared view, provideContext throws here. The catch below then
            // prints the exception and no screen is started.
            try {
                // 隐藏合成进度弹窗
                if (progressDialog.isAdded()) {
                    progressDialog.dismiss();
                }
                // 构建封面设置页面的 Intent，传入视频参数
                Intent intent = new Intent(view.provideContext(), AliCoverSettingActivity.class);
                // The extra keys are plain strings, so the receiving activity has to read exactly
                // these spellings.
                intent.putExtra("videoWidth", videoWidth);
                intent.putExtra("videoHeight", videoHeight);
                intent.putExtra("VideoTimeLong", videoDuration);
                //音乐数据存在时传递
                if (musicEvent != null) {
                    // Optional extras are left out when null, so the receiver sees them as absent
                    // instead of null.
                    intent.putExtra("musicEvent", musicEvent);
                }
                //关联时刻数据存在时传递
                if (joinMomentBean != null) {
                    intent.putExtra("joinMomentBean", joinMomentBean);
                }
                // The output file path chosen in composeVideo, where the SDK was told to write the
                // composed video.
                intent.putExtra("vidseo_path", videoPath);
                // 启动封面设置页面
                view.provideContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // =======================================================================
    // 构造与生命周期
    // =======================================================================

    /**
     * 构造函数。
     *
     * @param editView 编辑主页面的 View 接口实现
     */
    public AliEditorPresenter(@NonNull AliEditContract.AliEditView editView) {
        // checkNotNull throws NullPointerException with this message for a null view. Otherwise
        // the presenter registers itself with the view, so the two hold references to each other
        // until onStop.
        view = Preconditions.checkNotNull(editView, "aliImageAndVideoView cannot be null!");
        view.setPresenter(this);
    }

    /**
     * 释放 View 引用。
     */
    @Override
    public void onStop() {
        // Afterwards, the compose and network callbacks check for null and skip their toasts and
        // progress updates.
        view = null;
    }

    /**
     * Nothing happens on start; view setup is done in onPreviewTouch instead.
     */
    @Override
    public void start() {
    }

    /**
     * Empty hook required by the contract.
     */
    @Override
    public void onStart2() {
    }

    // =======================================================================
    // 视图初始化
    // =======================================================================

    /**
     * 绑定视图，并在布局完成后收起面板。
     *
     * @param view 根布局视图
     */
    @Override
    public void onPreviewTouch(View view) {
        // bindViews has to come first because every later panel method uses the fields it fills.
        // post puts the hide on the view's message queue, so it runs after the current layout
        // pass, once filterRoot has been measured.
        bindViews(view);
        filterRoot.post(this::showFilterPanel);
    }

    /**
     * 将面板根布局滑出到底部隐藏。
     */
    private void showFilterPanel() {
        // Slides the panel root out of sight over 100 ms. It stays hidden until a panel method
        // calls showPanel.
        ViewAnimations.hideSlideToBottom(filterRoot, 100L);
    }

    /**
     * 绑定所有编辑相关的视图控件。
     *
     * @param view 根布局视图
     */
    private void bindViews(View view) {
        // VideoApi is created here, so the caption, overlay and MV requests depend on bindViews
        // having run.
        materialApi = new VideoApi();
        // 底部面板相关
        filterRoot = (LinearLayout) view.findViewById(R.id.ll_ali_filter_root);
        bottomBar = (LinearLayout) view.findViewById(R.id.ll_ali_editor_bottom_bar);

        // 标题栏：取消、完成、展开/收起箭头
        TextView txtTitleCancel = (TextView) view.findViewById(R.id.txt_ali_edit_title_cancel);
        // The arrow is kept as a field because showPanel, collapsePanel and onTitleClick swap its
        // icon. Cancel and done only need their listener, so they stay local.
        titleArrow = (ImageView) view.findViewById(R.id.img_ali_edit_title_center);
        TextView txtTitleDone = (TextView) view.findViewById(R.id.txt_ali_edit_title_done);

        // 各功能面板
        filterRecycler = (RecyclerView) view.findViewById(R.id.rv_ali_filter);
        musicLayout = (LinearLayout) view.findViewById(R.id.ll_ali_music);
        musicRecycler = (RecyclerView) view.findViewById(R.id.rv_ali_editor_music);
        wordRecycler = (RecyclerView) view.findViewById(R.id.rv_ali_editor_word);
        wordLayout = (LinearLayout) view.findViewById(R.id.ll_ali_editor_word);
        thumbnailLayout = (RelativeLayout) view.findViewById(R.id.rl_ali_editor_thumbnail);
        overlayRecycler = (RecyclerView) view.findViewById(R.id.effect_overlay_view);
        animationEffectRecycler = (RecyclerView) view.findViewById(R.id.rv_animation_effect_filter);
        animationEffectLayout = (LinearLayout) view.findViewById(R.id.ll_animation_effect_filter);
        effectMvRecycler = (RecyclerView) view.findViewById(R.id.rv_effect_mv);

        // 设置标题栏点击事件（使用 this 作为监听器）
        txtTitleDone.setOnClickListener(this);
        titleArrow.setOnClickListener(this);
        txtTitleCancel.setOnClickListener(this);
    }

    /**
     * 切换到滤镜面板。
     * <p>
     * 显示滤镜列表，隐藏其他所有面板，初始化滤镜适配器。
     */
    @Override
    public void startPlayback() {
        // Opens panel 0 (filters). Like every panel method, it sets all seven containers
        // explicitly, so switching from any panel leaves only this panel's content visible.
        try {
            // showPanel runs first so that currentPage is 0 before any title click or confirm is
            // handled.
            showPanel(0);
            filterRecycler.setVisibility(View.VISIBLE);
            musicLayout.setVisibility(View.GONE);
            wordLayout.setVisibility(View.GONE);
            thumbnailLayout.setVisibility(View.GONE);
            overlayRecycler.setVisibility(View.GONE);
            animationEffectLayout.setVisibility(View.GONE);
            effectMvRecycler.setVisibility(View.GONE);

            // 初始化滤镜 Adapter
            if (filterAdapter == null) {
                // First-opening setup only. Later openings reuse the adapter and its listener and
                // just reload the list.
                LinearLayoutManager layoutManager = new LinearLayoutManager(view.provideContext(),
                        LinearLayoutManager.HORIZONTAL, false);
                AppUtils.setupRecycler(filterRecycler, layoutManager);
                // The same adapter class serves the animation list with 1 as the second argument;
                // here it is built with 0.
                filterAdapter = new FilterAdapter(view.provideContext(), 0);
                filterAdapter.setOnItemClickListener(this::onFilterItemClick);
                // Starts empty; the full list replaces it a few lines below in the same call.
                filterAdapter.setDataList(new ArrayList<>());
                filterRecycler.setAdapter(filterAdapter);
            }

            // 加载滤镜列表，并记下当前选中项以便取消时恢复
            filterAdapter.setDataList(AliyunAssetLoader.getFilterEffects());
            // Read after the list is set. If cancel is tapped later, handleConfirm puts back
            // exactly these two values.
            selectedFilterInfo = filterAdapter.getSelectedEffectInfo();
            selectedFilterPosition = filterAdapter.getSelectedPosition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 滤镜选择列表项点击回调。
     *
     * @param info 滤镜特效信息
     * @param pos  列表位置
     */
    private boolean onFilterItemClick(EffectInfo info, int pos) {
        // The tapped filter is applied right away as a preview. Done keeps it; cancel re-applies
        // selectedFilterInfo instead.
        selectedFilter = info;
        view.applyEffect(selectedFilter);
        return false;
    }

    /**
     * 切换面板，设置展开状态、箭头图标和背景颜色。
     *
     * @param tab 面板索引
     */
    private void showPanel(int tab) {
        // Every panel switch resets the panel to expanded, even if the previous panel was
        // collapsed, and restores the down arrow and translucent background to match.
        panelExpanded = true;
        //面板展开时，改变title箭头的方向
        titleArrow.setImageResource(R.drawable.ic_ali_editor_down);
        filterRoot.setBackgroundResource(R.color.translucent_ali_editor);
        currentPage = tab;
        //淡出底部菜单栏
        ViewAnimations.fadeOut(bottomBar, 200L);
        ViewAnimations.showSlideFromBottom(filterRoot, 200L);
    }

    /**
     * 在后台线程准备资源，完成后隐藏传入的容器。
     *
     * @param previewContainer 完成后隐藏的容器
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void attachPreview(FrameLayout previewContainer) {
        try {
            // 使用 RxJava 在子线程执行，结果回到主线程
            Observable.create((ObservableOnSubscribe<String>) emitter -> createThumbnails(previewContainer, emitter))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe((io.reactivex.functions.Consumer<String>) message -> onThumbnailsFinished(previewContainer, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 后台线程执行。
     *
     * @param previewContainer 容器
     * @param emitter          异步数据发射器
     */
    private void createThumbnails(FrameLayout previewContainer, ObservableEmitter emitter) throws Exception {
        // Runs on the IO thread, so prepareResources must not touch views that require the main
        // thread.
        AliyunAssetLoader.prepareResources(view.provideContext(), previewContainer);
        // Only one item is emitted, and its text is just logged on arrival.
        emitter.onNext("onFinished");
    }

    /**
     * 后台任务完成回调（主线程）。
     *
     * @param previewContainer 容器
     * @param message          异步返回的结果
     */
    private static void onThumbnailsFinished(FrameLayout previewContainer, String message) throws Exception {
        LogUtil.log(message);
        // The container is hidden only after resources are ready, because this runs in the
        // main-thread consumer.
        previewContainer.setVisibility(View.GONE);
    }

    // =======================================================================
    // 配乐相关（Music）
    // =======================================================================

    /**
     * 切换到配乐面板，初始化音乐列表并设置点击监听。
     */
    @Override
    public void onTimelineSeek(int position) {
        // Opens panel 1 (music). The position argument is not read here.
        try {
            showPanel(1);
            filterRecycler.setVisibility(View.GONE);
            musicLayout.setVisibility(View.VISIBLE);
            wordLayout.setVisibility(View.GONE);
            thumbnailLayout.setVisibility(View.GONE);
            overlayRecycler.setVisibility(View.GONE);
            animationEffectLayout.setVisibility(View.GONE);
            effectMvRecycler.setVisibility(View.GONE);

            // 初始化音乐列表 Adapter
            if (musicAdapter == null) {
                // The adapter and its click listener are created once. The listener refers to the
                // musicAdapter field, so it always acts on this same adapter.
                musicAdapter = new AliEditMusicAdapter(view.provideContext());
                LinearLayoutManager layoutManager = new LinearLayoutManager(view.provideContext(),
                        LinearLayoutManager.HORIZONTAL, false);
                AppUtils.setupRecycler(musicRecycler, layoutManager);

                musicAdapter.setDataList(new ArrayList<>());
                musicRecycler.setAdapter(musicAdapter);
                musicAdapter.setOnItemClickListener(new EffectItemClickListener() {
                    @Override
                    public boolean onItemClick(EffectInfo info, int pos) {
                        // The first four positions are fixed actions: 0 no music, 1 voice
                        // recording, 2 local music screen, 3 music selection screen. Any other
                        // position falls through with no action here.
                        if (pos == 0) {
                            // 不使用音乐
                            musicAdapter.setSelectedPos(0);
                            musicAdapter.notifyDataSetChanged();
                            // Clearing music is expressed as an AUDIO_MIX effect with a null path,
                            // id 0, weight 50 and start time 0.
                            EffectInfo music = new EffectInfo();
                            music.musicWeight = 50;
                            music.type = UIEditorPage.AUDIO_MIX;
                            music.setPath(null);
                            music.isLocalMusic = true;
                            music.id = 0;
                            music.startTime = 0;
                            view.applyEffect(music);
                        } else if (pos == 1) {
                            // 录制声音
                            view.pausePreview();
                            AliVoiceRecodeDialogFragment fragment = AliVoiceRecodeDialogFragment.newInstance("", "");
                            if (!fragment.isAdded()) {
                                fragment.show(((Activity) view.provideContext()).getFragmentManager(), "");
                            }
                            // show only commits a fragment transaction, so setting the callback
                            // right after it still takes effect before the dialog can report back.
                            fragment.setVoiceRecordCallback(new AliVoiceRecodeDialogFragment.VoiceRecordCallback() {
                                @Override
                                public void onDismiss() {
                                    // Brings the panel back, since it is hidden with GONE a few
                                    // lines below while the recording dialog is up.
                                    filterRoot.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onRecordFinished(String path) {
                                    // Position 1 stays selected once a recording is finished. The
                                    // recorded file path is applied as an AUDIO_MIX effect with id
                                    // 100000 and the same weight and start time as the no-music
                                    // entry.
                                    musicAdapter.setSelectedPos(1);
                                    musicAdapter.notifyDataSetChanged();
                                    EffectInfo music = new EffectInfo();
                                    music.musicWeight = 50;
                                    music.type = UIEditorPage.AUDIO_MIX;
                                    music.setPath(path);
                                    music.isLocalMusic = true;
                                    music.id = 100000;
                                    music.startTime = 0;
                                    view.applyEffect(music);
                                }
                            });
                            // The panel is hidden while the dialog shows and is restored by
                            // onDismiss.
                            filterRoot.setVisibility(View.GONE);
                        } else if (pos == 2) {
                            // 选择本地音乐
                            AppUtils.openActivity(view.provideContext(), AliEditorLocalMusicActivity.class, null);
                        } else if (pos == 3) {
                            // 打开音乐选择页
                            Intent intent = new Intent(view.provideContext(), VideoRecorderMusicActivity.class);
                            intent.putExtra(MUSIC_SELECT_TYPE_KEY, MUSIC_SELECT_TYPE_RECORD);
                            view.provideContext().startActivity(intent);
                        }
                        return false;
                    }
                });
            }
            // 加载音乐列表
            musicAdapter.setDataList(AliyunAssetLoader.getMusicEffects());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =======================================================================
    // MV 特效相关（Effect MV）
    // =======================================================================

    /**
     * 切换到 MV 特效面板，加载远程和本地已下载的 MV。
     */
    @Override
    public void startRecording() {
        // Opens panel 2 (MV). A new mvForms list is made on each opening, so earlier remote
        // results are dropped and the list restarts with one blank entry.
        try {
            mvForms = new ArrayList<>();
            showPanel(2);
            filterRecycler.setVisibility(View.GONE);
            musicLayout.setVisibility(View.GONE);
            wordLayout.setVisibility(View.GONE);
            thumbnailLayout.setVisibility(View.GONE);
            overlayRecycler.setVisibility(View.GONE);
            animationEffectLayout.setVisibility(View.GONE);
            effectMvRecycler.setVisibility(View.VISIBLE);
            AppUtils.disableChangeAnimation(effectMvRecycler);

            // 先添加一个空的 MV（作为"无特效"选项）
            IMVForm no = new IMVForm();
            mvForms.add(no);

            // 设置 MV 列表布局和 Adapter
            if (imvAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(view.provideContext(),
                        LinearLayoutManager.HORIZONTAL, false);
                effectMvRecycler.setLayoutManager(layoutManager);
                imvAdapter = new ImvAdapter(view.provideContext());
                imvAdapter.setOnItemClickListener(this::onMvItemClick);
                // The new list is handed to the adapter on both paths, so an opening never shows
                // the entries of an earlier one.
                imvAdapter.setData(mvForms);
                effectMvRecycler.setAdapter(imvAdapter);
                // The spacing decoration is added once, together with the adapter.
                effectMvRecycler.addItemDecoration(new SpaceItemDecoration(10));
            } else {
                imvAdapter.setData(mvForms);
            }
            // 禁用 RecyclerView 变化动画
            ((SimpleItemAnimator) effectMvRecycler.getItemAnimator()).setSupportsChangeAnimations(false);

            // 加载远程 MV 列表和本地已下载 MV
            loadMvList();
            loadDownloadedMvs(-1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tapped MV is applied right away. Cancel later applies a blank MV effect with id -1 in its
     * place.
     */
    private boolean onMvItemClick(EffectInfo info, int pos) {
        view.applyEffect(info);
        return false;
    }

    /**
     * 加载远程 MV 素材列表。
     */
    private void loadMvList() {
        // Parameters are sent as strings: type "3", the fixed page size and page number. The
        // result feeds only the MV list.
        Map<String, String> params = new HashMap<>();
        params.put("type", "3");
        params.put("pageSize", pageSize + "");
        params.put("page", pageNumber + "");
        materialApi.getVideoMvMaterials(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: the callback's data is treated as a list of VideoMvMaterialBean.
                onMvMaterials((List<VideoMvMaterialBean>) data);
            }

            public void onMvMaterials(List<VideoMvMaterialBean> mvMaterials) {
                buildMvForms(mvMaterials);
            }

            @Override
            public void onFailed(String code, String error) {
                // On failure the panel keeps only the blank entry added by startRecording, and a
                // generic network error toast is shown.
                if (view != null) {
                    ToastHelper.showToast(view.provideContext(), AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 构建 MV 列表数据。
     * <p>
     * 遍历远程 MV 素材，转换为 {@link IMVForm} 添加到列表，
     * 已在本地下载的 MV 用本地数据替换并标记为 "local"。
     *
     * @param mvMaterials 远程 MV 素材列表
     */
    private void buildMvForms(List<VideoMvMaterialBean> mvMaterials) {
        // Appends one form per remote material after the blank entry. A material with ID "12" and
        // mats of aspect "9x16" and "1x1" becomes a form with id 12 and aspect codes 3 and 1. A
        // non-numeric ID makes Integer.parseInt throw, which stops the loop before
        // notifyDataSetChanged.
        for (int i = 0; i < mvMaterials.size(); i++) {
            VideoMvMaterialBean mvMaterialBean = mvMaterials.get(i);
            IMVForm imv = new IMVForm();
            imv.setId(Integer.parseInt(mvMaterialBean.ID));
            List<AspectForm> list = new ArrayList<>();
            for (int j = 0; j < mvMaterialBean.mat.size(); j++) {
                AspectForm form = new AspectForm();
                MvMatBean mat = mvMaterialBean.mat.get(j);
                // Aspect strings map to codes: "9x16" or "16x9" give 3, "4x3" or "3x4" give 2, and
                // anything else gives 1. Tracing "1x1": neither equals test matches and neither
                // string contains it, so it ends with 1.
                if ("9x16".equals(mat.aspect) || "16x9".contains(mat.aspect)) {
                    form.setAspect(3);
                } else if ("4x3".equals(mat.aspect) || "3x4".contains(mat.aspect)) {
                    form.setAspect(2);
                } else {
                    form.setAspect(1);
                }
                form.setDownload(mat.url);
                // Remote entries carry only a download URL and a blank MD5. Downloaded entries get
                // the stored MD5 and local path through buildAspectForm.
                form.setMd5("");
                list.add(form);
            }
            imv.setAspectList(list);
            imv.setIcon(mvMaterialBean.icon);
            imv.setPreviewPic(mvMaterialBean.gifUrl);
            imv.setName(mvMaterialBean.name);
            // The "online" tag marks an entry not yet found among the downloads; a matching
            // downloaded form replaces it under the "local" tag.
            imv.setTag("online");
            mvForms.add(imv);
            //如果该远程MV已本地下载，则用本地数据替换
            for (int j = 0; j < localImvForms.size(); j++) {
                IMVForm localMvForm = localImvForms.get(j);
                if (localMvForm.getId() == imv.getId()) {
                    localMvForm.setTag("local");
                    mvForms.remove(imv);
                    mvForms.add(localMvForm);
                }
            }
        }
        // One refresh after the whole batch. imvAdapter exists because startRecording creates it
        // before making the request.
        imvAdapter.notifyDataSetChanged();
    }

    // =======================================================================
    // 字幕
    // =======================================================================

    /**
     * 切换到字幕面板，隐藏其他面板，初始化字幕 Adapter。
     */
    @Override
    public void stopRecording() {
        // Opens panel 3 (captions). The thumbnail strip is shown alongside the caption list.
        try {
            showPanel(3);
            filterRecycler.setVisibility(View.GONE);
            musicLayout.setVisibility(View.GONE);
            wordLayout.setVisibility(View.VISIBLE);
            thumbnailLayout.setVisibility(View.VISIBLE);
            overlayRecycler.setVisibility(View.GONE);
            animationEffectLayout.setVisibility(View.GONE);
            effectMvRecycler.setVisibility(View.GONE);
            // 禁用动画
            AppUtils.disableChangeAnimation(wordRecycler);
            // Panels 3, 4 and 5 call showMusicPanel on the view; panels 0 to 2 do not.
            view.showMusicPanel();
            
            // 初始化字幕列表 Adapter
            if (captionAdapter == null) {
                wordRecycler.setLayoutManager(new LinearLayoutManager(view.provideContext(),
                        LinearLayoutManager.HORIZONTAL, false));
                // The decoration is added inside the null check, so it is attached only once.
                wordRecycler.addItemDecoration(new SpaceItemDecoration(10));
                captionAdapter = new CaptionAdapter(view.provideContext(), UIEditorPage.CAPTION);
                wordRecycler.setAdapter(captionAdapter);
                captionAdapter.setOnItemClickListener(this::onCaptionItemClick);
            }
            // Captions are requested again on every opening. The response replaces the adapter
            // data through buildPasterForms.
            loadCaptions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onCaptionItemClick(EffectInfo info, int pos) {
        // Marks a caption as applied but not yet confirmed, so cancel knows to call
        // onPasterCancel(3).
        pendingEffect = info;
        view.applyEffect(pendingEffect);
        return false;
    }

    /**
     * 加载远程字幕素材列表。
     */
    private void loadCaptions() {
        Map<String, String> params = new HashMap<>();
        // Type "1" requests caption materials, which buildPasterForms receives with type 3.
        params.put("type", "1");
        params.put("pageSize", pageSize + "");
        params.put("page", pageNumber + "");
        materialApi.getVideoMaterials(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onMaterials((List<VideoMaterialBean>) data);
            }

            public void onMaterials(List<VideoMaterialBean> materialList) {
                buildPasterForms(materialList, 3);
            }

            @Override
            public void onFailed(String code, String error) {
                if (view != null) {
                    ToastHelper.showToast(view.provideContext(), AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    /**
     * 构建贴纸列表数据。
     *
     * @param list 贴纸素材列表
     * @param type 类型标识：3=字幕，4=覆盖层效果
     */
    private void buildPasterForms(List<VideoMaterialBean> list, int type) {
        // For example, materials with IDs "5" and "7", where the second has no mat entries, yield
        // one form for 5 with sort 0. Sort is the index in the response, so skipped entries leave
        // gaps. A non-numeric ID makes Integer.parseInt throw and stops the build.
        ArrayList<PasterForm> pasterForms = new ArrayList<>();
        // 字幕列表首位的空选项
        PasterForm no = new PasterForm();
        for (int i = 0; i < list.size(); i++) {
            VideoMaterialBean videoMaterialBean = list.get(i);
            PasterForm pasterForm = new PasterForm();
            pasterForm.setPreviewUrl(videoMaterialBean.icon);
            pasterForm.setSort(i);
            pasterForm.setId(Integer.parseInt(videoMaterialBean.ID));
            // The font id is given the same numeric value as the material id.
            pasterForm.setFontId(Integer.parseInt(videoMaterialBean.ID));
            pasterForm.setMD5("");
            pasterForm.setType(0);
            pasterForm.setIcon(videoMaterialBean.icon);
            List<String> mat = videoMaterialBean.mat;
            // Only materials with at least one mat entry are kept; their first entry becomes the
            // download URL, and only kept entries get a name.
            if (mat != null && mat.size() > 0) {
                pasterForm.setDownloadUrl(mat.get(0));
                pasterForm.setName(videoMaterialBean.name);
                pasterForms.add(pasterForm);
            }
        }
        // 根据类型决定添加到哪个列表
        if (type == 3) {
            pasterForms.add(0, no);
            captionAdapter.setData(pasterForms);
        } else {
            overlayAdapter.setData(pasterForms);
        }
    }

    // =======================================================================
    // 覆盖层效果
    // =======================================================================

    /**
     * 切换到覆盖层效果面板，隐藏其他面板。
     */
    @Override
    public void releaseResources() {
        // Opens panel 4 (overlays), showing the overlay list together with the thumbnail strip.
        try {
            showPanel(4);
            // 隐藏其他面板，只显示覆盖层效果
            filterRecycler.setVisibility(View.GONE);
            musicLayout.setVisibility(View.GONE);
            wordLayout.setVisibility(View.GONE);
            thumbnailLayout.setVisibility(View.VISIBLE);
            overlayRecycler.setVisibility(View.VISIBLE);
            animationEffectLayout.setVisibility(View.GONE);
            effectMvRecycler.setVisibility(View.GONE);
            view.showMusicPanel();

            // 禁用动画
            AppUtils.disableChangeAnimation(overlayRecycler);

            // Built once. The overlay list uses the same adapter class as captions, set up with
            // the OVERLAY page type.
            if (overlayAdapter == null) {
                overlayAdapter = new CaptionAdapter(view.provideContext(), UIEditorPage.OVERLAY);
                overlayRecycler.setLayoutManager(new LinearLayoutManager(view.provideContext(),
                        LinearLayoutManager.HORIZONTAL, false));
                overlayRecycler.addItemDecoration(new SpaceItemDecoration(10));
                overlayRecycler.setAdapter(overlayAdapter);
                overlayAdapter.setOnItemClickListener(this::onOverlayItemClick);
            }
            // Overlays are requested again on every opening.
            loadOverlays();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean onOverlayItemClick(EffectInfo info, int pos) {
        // Shares pendingEffect with captions; whichever panel is current decides whether cancel
        // passes 3 or 4 to the view.
        pendingEffect = info;
        view.applyEffect(pendingEffect);
        return false;
    }

    /**
     * 加载远程覆盖层效果列表。
     */
    private void loadOverlays() {
        Map<String, String> params = new HashMap<>();
        // Type "2" requests overlay materials, which buildPasterForms receives with type 4.
        params.put("type", "2");
        params.put("pageSize", pageSize + "");
        params.put("page", pageNumber + "");
        materialApi.getVideoMaterials(params, this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                onMaterials((List<VideoMaterialBean>) data);
            }

            public void onMaterials(List<VideoMaterialBean> list) {
                buildPasterForms(list, 4);
            }

            @Override
            public void onFailed(String code, String error) {
                if (view != null) {
                    ToastHelper.showToast(view.provideContext(), AppConfigUtil.netErrorTips);
                }
            }
        });
    }

    // =======================================================================
    // 合成视频
    // =======================================================================

    /**
     * 执行视频合成。
     * <p>
     * 初始化合成器，开始合成，并显示进度弹窗。
     * 合成结果通过 {@link #composeCallback} 回调。
     *
     * @param mCompose       编辑合成器
     * @param taskPath       合成源路径
     * @param width          输出视频宽度
     * @param height         输出视频高度
     * @param musicEvent     选择的音乐数据
     * @param joinMomentBean 关联的时刻数据
     * @param duration       视频时长
     */
    @Override
    public void composeVideo(AliyunICompose mCompose, String taskPath, int width, int height, AliSelectMusicEvent musicEvent, JoinMomentBean joinMomentBean, long duration) {
        // The saved fields are read by composeCallback when composing finishes, so they are set
        // before compose starts.
        try {
            // 保存音乐数据，合成完成后传递给封面设置页
            this.musicEvent = musicEvent;
            this.videoWidth = width;
            this.videoHeight = height;
            this.videoDuration = duration;
            //保存关联时刻数据
            this.joinMomentBean = joinMomentBean;
            // 构建输出视频路径
            videoPath = FileUtils2.getVideoDir(view.provideContext()) + File.separator + System.currentTimeMillis() + ".mp4";

            // 初始化合成器并开始合成
            mCompose.init(view.provideContext());
            mCompose.compose(taskPath, videoPath, composeCallback);

            // 显示合成进度弹窗
            progressDialog = CircleProgressLoadingDialogFragment.newInstance("正在合成视频中...", "");
            if (!progressDialog.isAdded()) {
                progressDialog.show(((Activity) view.provideContext()).getFragmentManager(), "");
            }
            // Progress starts at 0 and is then raised by onComposeProgress.
            progressDialog.setProgress(0.0F);
            progressDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // =======================================================================
    // 动画特效
    // =======================================================================

    /**
     * 切换到动画特效面板。
     *
     * @param progressWatch 进度观察器，提供当前播放位置
     */
    @Override
    public void applyFilter(AliEditActivity.PlaybackProgress progressWatch) {
        // Opens panel 5 (animation effects) with the thumbnail strip visible.
        try {
            showPanel(5);
            filterRecycler.setVisibility(View.GONE);
            musicLayout.setVisibility(View.GONE);
            wordLayout.setVisibility(View.GONE);
            thumbnailLayout.setVisibility(View.VISIBLE);
            overlayRecycler.setVisibility(View.GONE);
            animationEffectLayout.setVisibility(View.VISIBLE);
            effectMvRecycler.setVisibility(View.GONE);
            view.showMusicPanel();

            // 初始化动画特效 Adapter
            if (effectFilterAdapter == null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(view.provideContext(),
                        LinearLayoutManager.HORIZONTAL, false);
                animationEffectRecycler.setLayoutManager(layoutManager);
                // 类型1 = 动画特效
                effectFilterAdapter = new FilterAdapter(view.provideContext(), 1);
                // Static handler: only a tap on position 0 posts RecordStartEvent; other taps do
                // nothing here.
                effectFilterAdapter.setOnItemClickListener(AliEditorPresenter::onAnimationItemClick);
                // The lambda captures the progressWatch from the call that built the adapter.
                // Because the adapter is built once, a different progressWatch passed on a later
                // call is not used by long presses.
                effectFilterAdapter.setOnItemLongClickListener((info, pos) -> onAnimationItemLongClick(progressWatch, info, pos));
                // Touch events are forwarded as AnimationFilterClickUpEvent, followed by resuming
                // playback.
                effectFilterAdapter.setOnItemTouchListener(this::onAnimationItemTouch);
                effectFilterAdapter.setDataList(new ArrayList<>());
                animationEffectRecycler.setAdapter(effectFilterAdapter);
                animationEffectRecycler.addItemDecoration(new SpaceItemDecoration(10));
            }

            // 加载动画效果列表
            effectFilterAdapter.setDataList(AliyunAssetLoader.getAnimationFilterEffects());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动画特效列表项点击回调。
     *
     * @param info 特效信息
     * @param pos  列表位置
     */
    private static boolean onAnimationItemClick(EffectInfo info, int pos) {
        // 点击第 0 项时发送事件
        if (0 == pos) {
            // Position 0 starts the effect flow by posting RecordStartEvent; the return value is
            // false for every position.
            EventBus.getDefault().post(new RecordEvents.RecordStartEvent());
        }
        return false;
    }

    /**
     * 动画特效列表项长按回调。
     * <p>
     * 以当前播放位置作为特效开始时间，发送特效事件。
     *
     * @param progressWatch 进度观察器
     * @param info          特效信息
     * @param pos           列表位置
     */
    private boolean onAnimationItemLongClick(AliEditActivity.PlaybackProgress progressWatch, EffectInfo info, int pos) {
        // 第 0 项不响应长按
        if (pos <= 0) {
            // Position 0, and any negative position, ignore long presses.
            return false;
        }
        // 记录当前播放位置作为特效开始时间
        info.streamStartTime = progressWatch.getCurrentPosition();
        EventBus.getDefault().post(new RecordEvents.AnimationEvent.AnimationEventBuilder()
                .effectInfo(info)
                .position(pos)
                .build());
        // holdPreview is called on the view after the event is posted.
        view.holdPreview();
        return false;
    }

    /**
     * 动画特效列表项触摸回调。
     *
     * @param action 第一个参数
     * @param y      随事件发送的数值
     * @param info   特效信息
     */
    private void onAnimationItemTouch(int action, int y, EffectInfo info) {
        // Only info and y go into the event, with y stored as its position; the action argument is
        // not included.
        EventBus.getDefault().post(new RecordEvents.AnimationFilterClickUpEvent.TouchEventBuilder()
                .effectInfo(info)
                .position(y)
                .build());
        // Asks the view to play if playback is paused after the touch event is posted.
        view.playIfPaused();
    }

    // =======================================================================
    // 音乐列表选中项
    // =======================================================================

    /**
     * 将音乐列表选中项设为第 2 项（本地音乐）。
     */
    @Override
    public void undoLast() {
        // Selects position 2 (local music) only if the music panel has been opened; before that
        // this call does nothing.
        if (musicAdapter != null) {
            musicAdapter.setSelectedPos(2);
            musicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 将音乐列表选中项设为第 3 项。
     */
    @Override
    public void saveDraft() {
        // Selects position 3 under the same condition, that the music panel has already been
        // opened.
        if (musicAdapter != null) {
            musicAdapter.setSelectedPos(3);
            musicAdapter.notifyDataSetChanged();
        }
    }

    // =======================================================================
    // 加载本地已下载的 MV 特效
    // =======================================================================

    /**
     * 从下载管理器加载已下载的 MV 特效列表。
     * <p>
     * 取类型为 MV（3）且文件仍存在的下载记录，按 ID 分组构建 {@link IMVForm} 列表。
     *
     * @param pos 未使用
     */
    private void loadDownloadedMvs(int pos) {
        // Rebuilds the downloaded MV list from scratch. For example, records (id 7, 9:16), (id 7,
        // 1:1) and (id 9, 1:1) give two forms: id 7 with two aspect entries and id 9 with one.
        // Grouping expects records with the same id to be consecutive; a later non-adjacent record
        // with a seen id is appended to the group currently open.
        localImvForms = new ArrayList<>();

        // 从下载管理器获取类型为 MV（3）的已下载文件
        List<FileDownloaderModel> list = DownloaderManager.getInstance().getDbController().getResourcesByType(3);
        List<IMVForm> imvForms = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        // 过滤后列表（只保留文件存在的记录）
        List<FileDownloaderModel> newModels = new ArrayList<>();

        // 遍历已下载文件，过滤掉文件不存在的
        if (list != null && list.size() > 0) {
            for (FileDownloaderModel model : list) {
                // Records whose file no longer exists on disk are dropped before grouping, so a
                // deleted download is treated as not downloaded.
                if (new File(model.getPath()).exists()) {
                    newModels.add(model);
                }
            }
            IMVForm imvForm = null;
            List<AspectForm> aspectForms = null;
            // 按 MV ID 分组，同一 MV 的不同尺寸版本放入同一个 IMVForm
            for (FileDownloaderModel model : newModels) {
                // A new id closes the previous group and opens a new one. The form's fields are
                // copied from the first record of each id.
                if (!ids.contains(model.getId())) {
                    //这个地方在首次循环时 imvForm == null，不会执行，在后面 (循环完毕外) 补上
                    if (imvForm != null) {
                        imvForm.setAspectList(aspectForms);
                        imvForms.add(imvForm);
                    }
                    ids.add(model.getId());

                    // 创建新的 IMVForm
                    imvForm = new IMVForm();
                    aspectForms = new ArrayList<>();
                    imvForm.setId(model.getId());
                    imvForm.setName(model.getName());
                    imvForm.setKey(model.getKey());
                    imvForm.setLevel(model.getLevel());
                    imvForm.setTag(model.getTag());
                    imvForm.setCat(model.getCat());
                    imvForm.setIcon(model.getIcon());
                    imvForm.setPreviewPic(model.getPreviewpic());
                    imvForm.setPreviewMp4(model.getPreviewmp4());
                    imvForm.setDuration(model.getDuration());
                    imvForm.setType(model.getSubtype());
                }
                // Each kept record adds one aspect entry to the group currently open, including
                // the record that opened it.
                aspectForms.add(buildAspectForm(model));
            }
            // 添加最后一个分组的 MV
            if (imvForm != null) {
                imvForm.setAspectList(aspectForms);
                imvForms.add(imvForm);
            }
        }
        // With no matching records, localImvForms ends up empty rather than null.
        localImvForms.addAll(imvForms);
    }

    /**
     * 将 {@link FileDownloaderModel} 转换为 {@link AspectForm}。
     *
     * @param model 下载记录
     * @return MV 尺寸/版本信息
     */
    private AspectForm buildAspectForm(FileDownloaderModel model) {
        // Copies aspect, URL, MD5 and local path from the record. Unlike remote aspect entries,
        // these carry the file path on disk.
        AspectForm aspectForm = new AspectForm();
        aspectForm.setAspect(model.getAspect());
        aspectForm.setDownload(model.getDownload());
        aspectForm.setMd5(model.getMd5());
        aspectForm.setPath(model.getPath());
        return aspectForm;
    }


    /**
     * 标题栏按钮点击事件分发。
     * <p>
     * - 展开/收起箭头：切换当前面板的显示状态
     * - 取消按钮：取消当前编辑操作
     * - 完成按钮：确认当前编辑操作
     *
     * @param v 被点击的视图
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Dispatches on the view id. An id that matches none of the three still reaches the
        // tracking call below.
        int id = v.getId();
        if (id == R.id.img_ali_edit_title_center) {
            // 标题箭头：展开/收起当前面板
            onTitleClick();
        } else if (id == R.id.txt_ali_edit_title_cancel) {
            // 取消按钮：放弃当前编辑（confirm = false）
            handleConfirm(false);
        } else if (id == R.id.txt_ali_edit_title_done) {
            // 完成按钮：确认当前编辑（confirm = true）
            handleConfirm(true);
        }

        // Reports every click to the analytics helper after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // =======================================================================
    // 内部方法：标题区域展开/收起
    // =======================================================================

    /**
     * 标题栏展开/收起按钮点击。
     * <p>
     * 根据当前所在的面板切换展开/收起状态：
     * - 已展开则收起面板（隐藏内容区域，切换箭头和背景）
     * - 未展开则展开面板（显示内容区域，切换箭头和背景）
     */
    private void onTitleClick() {
        // Collapsing hides only the current page's content containers and leaves filterRoot
        // visible, so the title bar stays usable. Pages 3 to 5 also toggle the thumbnail strip.
        // Any other index does nothing.
        switch (currentPage) {
            // 滤镜面板
            case 0:
                // The filter list is hidden after collapsePanel has switched the flag, the arrow
                // and the background.
                if (panelExpanded) {
                    // 切换到收起状态
                    collapsePanel();
                    filterRecycler.setVisibility(View.GONE);
                } else {
                    // 切换到展开状态
                    panelExpanded = true;
                    titleArrow.setImageResource(R.drawable.ic_ali_editor_down);
                    filterRoot.setBackgroundResource(R.color.translucent_ali_editor);
                    filterRecycler.setVisibility(View.VISIBLE);
                }
                break;

            // 配乐面板
            case 1:
                // Same toggle for the music layout, which carries its list with it.
                if (panelExpanded) {
                    collapsePanel();
                    musicLayout.setVisibility(View.GONE);
                } else {
                    panelExpanded = true;
                    titleArrow.setImageResource(R.drawable.ic_ali_editor_down);
                    filterRoot.setBackgroundResource(R.color.translucent_ali_editor);
                    musicLayout.setVisibility(View.VISIBLE);
                }
                break;

            // MV 特效面板
            case 2:
                // Same toggle for the MV list.
                if (panelExpanded) {
                    collapsePanel();
                    effectMvRecycler.setVisibility(View.GONE);
                } else {
                    panelExpanded = true;
                    titleArrow.setImageResource(R.drawable.ic_ali_editor_down);
                    filterRoot.setBackgroundResource(R.color.translucent_ali_editor);
                    effectMvRecycler.setVisibility(View.VISIBLE);
                }
                break;

            // 字幕面板
            case 3:
                // Captions share the thumbnail strip with pages 4 and 5, so it is hidden and shown
                // together with the caption layout.
                if (panelExpanded) {
                    collapsePanel();
                    wordLayout.setVisibility(View.GONE);
                    thumbnailLayout.setVisibility(View.GONE);
                } else {
                    panelExpanded = true;
                    titleArrow.setImageResource(R.drawable.ic_ali_editor_down);
                    filterRoot.setBackgroundResource(R.color.translucent_ali_editor);
                    wordLayout.setVisibility(View.VISIBLE);
                    thumbnailLayout.setVisibility(View.VISIBLE);
                }
                break;

            // 覆盖层效果面板
            case 4:
                // Same toggle for the overlay list and the thumbnail strip.
                if (panelExpanded) {
                    collapsePanel();
                    overlayRecycler.setVisibility(View.GONE);
                    thumbnailLayout.setVisibility(View.GONE);
                } else {
                    panelExpanded = true;
                    titleArrow.setImageResource(R.drawable.ic_ali_editor_down);
                    filterRoot.setBackgroundResource(R.color.translucent_ali_editor);
                    overlayRecycler.setVisibility(View.VISIBLE);
                    thumbnailLayout.setVisibility(View.VISIBLE);
                }
                break;

            // 动画特效面板
            case 5:
                // Same toggle for the animation effect layout and the thumbnail strip.
                if (panelExpanded) {
                    collapsePanel();
                    animationEffectLayout.setVisibility(View.GONE);
                    thumbnailLayout.setVisibility(View.GONE);
                } else {
                    panelExpanded = true;
                    titleArrow.setImageResource(R.drawable.ic_ali_editor_down);
                    filterRoot.setBackgroundResource(R.color.translucent_ali_editor);
                    animationEffectLayout.setVisibility(View.VISIBLE);
                    thumbnailLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 收起面板的公共逻辑：更新箭头为"向上"图标和透明背景。
     */
    private void collapsePanel() {
        // Shared by every page's collapse branch: it clears the flag, sets the up arrow and
        // switches to the fully translucent background.
        panelExpanded = false;
        titleArrow.setImageResource(R.drawable.ic_ali_editor_up);
        filterRoot.setBackgroundResource(R.color.all_translucent_background);
    }

    /**
     * 处理确认/取消按钮点击。
     * <p>
     * 根据当前所在面板分发：
     * <ul>
     *   <li>滤镜（0）：取消时恢复打开面板时选中的滤镜</li>
     *   <li>配乐（1）：无额外处理</li>
     *   <li>MV 特效（2）：取消时重置为"无特效"</li>
     *   <li>字幕（3）：取消时撤销当前字幕效果，确认时保存</li>
     *   <li>覆盖层（4）：取消时撤销当前覆盖层效果，确认时保存</li>
     *   <li>动画特效（5）：取消时重置选中项并发送事件，确认时发送确认事件</li>
     * </ul>
     *
     * @param confirm true 表示"完成"操作，false 表示"取消"操作
     */
    private void handleConfirm(boolean confirm) {
        // Applies done or cancel to the current panel and then always ends with restoreBottomBar.
        // If a branch throws, the catch skips restoreBottomBar and the panel stays up.
        try {
            switch (currentPage) {
                // 滤镜
                case 0:
                    // Done on the filter panel keeps the filter last applied by a tap.
                    if (!confirm) {
                        // 取消：恢复之前选中的滤镜效果
                        if (filterAdapter != null) {
                            // Restores the snapshot taken in startPlayback. The previous filter is
                            // re-applied even if no other filter was tapped.
                            filterAdapter.setSelectedPos(selectedFilterPosition);
                            filterAdapter.setSelectedEffectInfo(selectedFilterInfo);
                        }
                        view.applyEffect(selectedFilterInfo);
                    }
                    break;

                // 配乐
                case 1:
                    // Done and cancel both just resume playback, so applied music is kept either
                    // way.
                    view.resumePreview();
                    break;

                // MV 特效
                case 2:
                    // Cancel applies an MV effect with no list and id -1 to replace the previewed
                    // MV. Done keeps whatever was applied last.
                    if (!confirm) {
                        // 取消：重置为"无特效"
                        EffectInfo info = new EffectInfo();
                        info.type = UIEditorPage.MV;
                        info.list = null;
                        info.id = -1;
                        view.applyEffect(info);
                    }
                    view.resumePreview();
                    break;

                // 字幕
                case 3:
                    // Cancel undoes the caption only if one was applied since the last done or
                    // cancel; otherwise nothing is undone.
                    if (!confirm) {
                        // 取消：撤销当前字幕效果
                        if (pendingEffect != null) {
                            view.onPasterCancel(3);
                            pendingEffect = null;
                        }
                    } else {
                        // 确认：保存当前字幕效果
                        pendingEffect = null;
                        view.onPasterConfirm(3);
                    }
                    view.resumePreview();
                    break;

                // 覆盖层效果
                case 4:
                    // Same handling as captions, with page code 4 passed to the view.
                    if (!confirm) {
                        // 取消：撤销当前覆盖层效果
                        if (pendingEffect != null) {
                            view.onPasterCancel(4);
                            pendingEffect = null;
                        }
                    } else {
                        // 确认：保存覆盖层效果
                        pendingEffect = null;
                        view.onPasterConfirm(4);
                    }
                    view.resumePreview();
                    break;

                // 动画特效
                case 5:
                    // effectFilterAdapter exists here because page 5 can only become current
                    // through applyFilter. The selection is reset to 0 and RecordResetEvent is
                    // posted.
                    if (!confirm) {
                        // 取消：选中项回到第 0 项
                        effectFilterAdapter.setSelectedPos(0);
                        EventBus.getDefault().post(new RecordEvents.RecordResetEvent());
                    } else {
                        // 确认：发送确认事件
                        EventBus.getDefault().post(new ConfirmAnimationFilter());
                    }
                    // Every panel except the filter panel resumes playback on both done and
                    // cancel.
                    view.resumePreview();
                    break;
                default:
                    break;
            }
            // 操作完成后恢复底部编辑栏
            restoreBottomBar();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 恢复底部编辑栏，隐藏面板。
     */
    private void restoreBottomBar() {
        // 淡入底部编辑栏
        ViewAnimations.fadeIn(bottomBar, 200L);
        // 收起面板
        ViewAnimations.hideSlideToBottom(filterRoot, 200L);
    }
}
