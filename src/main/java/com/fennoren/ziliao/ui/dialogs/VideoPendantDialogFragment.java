/*
 * Shows a bottom dialog with a five-column grid of face pendants fetched from VideoApi, and
 * reports the chosen one, with a local folder path, to a PasterSelectListener. onInitData builds
 * the adapter and starts the request, and onViewCreated attaches the grid. A successful response
 * fills pasterList behind a leading entry with id -1, which is reported as soon as it is picked.
 * Other picks go to downloadPaster. It reuses a folder already fetched, or downloads the package,
 * unpacks it on a worker thread and reports it on the main thread. The downloading flag allows one
 * download at a time, and every dismissal calls onDismissed.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.aliyun.common.logger.Logger;
import com.aliyun.common.utils.StringUtils;
import com.aliyun.svideo.sdk.external.struct.form.PreviewPasterForm;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.VideoPendantAdapter;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.VideoMaterialBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.feeds.upload.VideoApi;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.recyclerview.base.GridItemDecoration;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.FileDownloader;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.PasterPrefs;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.aliyun.downloader.DownloaderManager;
import com.fennoren.ziliao.util.aliyun.downloader.FileDownloaderModel;
import com.fennoren.ziliao.util.aliyun.downloader.archive.DownloadStateChecker;
import com.fennoren.ziliao.util.aliyun.downloader.archive.AssetPackageExtractor;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPendantDialogFragment extends BaseDialogFragment {
    @BindView(R.id.rv_pendant_emoji)
    RecyclerView rvPendantEmoji;
    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private GridLayoutManager layoutManager;
    /**
     * Handed to the adapter at construction and again in refreshAdapter. Click positions index
     * into this list, so it must match what the grid shows.
     */
    private List<PreviewPasterForm> pasterList = new ArrayList<>();
    private VideoApi request;
    private VideoPendantAdapter adapter;
    private PasterSelectListener listener;
    /**
     * Taken from getActivity in onCreate. Downloads use it for cache paths, preferences and
     * toasts.
     */
    private Context context;
    /**
     * Carries the unpacking result from the worker thread to the main-thread subscriber; it is
     * null when extraction returns null.
     */
    private File downloadedFile;
    /**
     * True from the start of a download until its failure or success callback.
     */
    private boolean downloading;

    public VideoPendantDialogFragment() {
        // Required empty public constructor
    }

    public static VideoPendantDialogFragment newInstance(String param1, String param2) {
        VideoPendantDialogFragment fragment = new VideoPendantDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_pendant_dialog, container,
                false);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        request = new VideoApi();
        adapter = new VideoPendantAdapter(getActivity(), pasterList);
        // Five columns per row.
        layoutManager = new GridLayoutManager(getActivity(), 5);
        rvPendantEmoji.addItemDecoration(new GridItemDecoration(4));
        AppUtils.disableChangeAnimation(rvPendantEmoji);
        // The selection highlight is redrawn before anything else, so it moves even if the
        // download is then refused.
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            PreviewPasterForm paster = pasterList.get(position);
            // The -1 entry has nothing to fetch and is reported at once with no path set.
            if (paster.getId() == -1) {
                if (null != listener) {
                    listener.onPasterSelected(paster);
                }
            } else {
                downloadPaster(paster, position);
            }
        });
        // Runs after request and adapter exist, since the request and its success path use both.
        loadPasterList();
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        // Relies on onInitData having already created layoutManager and adapter.
        AppUtils.setupRecycler(rvPendantEmoji, layoutManager);
        rvPendantEmoji.setAdapter(adapter);
    }

    @Override
    protected void onInitListener() {
        super.onInitListener();
        // Tapping the empty layout after a failure sends the same request again.
        emptyLayout.setOnLayoutClickListener(view -> {
            // loading state
            emptyLayout.setErrorType(2);
            loadPasterList();
        });
    }

    private void loadPasterList() {
        // Asks for type "4", page 1 with 100 items; all values are sent as strings, so at most 100
        // materials are listed.
        Map<String, String> map = new HashMap<>();
        map.put("type", "4");
        map.put("pageSize", "" + 100);
        map.put("page", "" + 1);
        request.getVideoMaterials(map, this, new ApiCallback<List<VideoMaterialBean>>() {
            @Override
            public void onSuccess(List<VideoMaterialBean> data) {
                appendPasters(data);
                // The views may already be unbound when the response arrives. onFailed guards the
                // same way with isAdded before touching emptyLayout.
                if (null != emptyLayout) {
                    emptyLayout.dismiss();
                }
            }

            @Override
            public void onFailed(String status, String message) {
                if (!isAdded()) return;
                // error state
                emptyLayout.setErrorType(1);
                emptyLayout.setNotifyInfo(AppConfigUtil.netErrorTips);
            }
        });

    }

    /**
     * Appends rather than replaces: each call adds one -1 entry and then one entry per material.
     * On a first load, three materials give positions 0 to 3, with the -1 entry at 0.
     */
    private void appendPasters(List<VideoMaterialBean> data) {
        // The -1 entry has an empty icon, so downloadPaster would also ignore it.
        PreviewPasterForm form0 = new PreviewPasterForm();
        form0.setIcon("");
        form0.setId(-1);
        form0.setLocalRes(false);
        form0.setLevel(1);
        form0.setName("");
        form0.setPreview("");
        pasterList.add(form0);

        for (int i = 0; i < data.size(); i++) {
            VideoMaterialBean material = data.get(i);
            PreviewPasterForm form = new PreviewPasterForm();
            form.setIcon(data.get(i).icon);
            // Integer.parseInt throws NumberFormatException for a non-numeric ID, which ends the
            // append partway through.
            form.setId(Integer.parseInt(material.ID));
            form.setLocalRes(false);
            form.setLevel(1);
            form.setName(material.name);
            form.setPreview(material.gifUrl);
            // Only the first item of mat becomes the download URL. Without one, the URL stays
            // unset.
            if (material.mat != null && material.mat.size() > 0) {
                form.setUrl(material.mat.get(0));
            }
            pasterList.add(form);
        }
        refreshAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 1.2 / 3 is 40 percent of the screen height; a 1920-pixel screen gives 768. The dialog
        // spans the full width at the bottom with no dim.
        params.height = (int) (1.2 * ScreenUtils2.getScreenHeight((Context) getActivity()) / 3);
        params.dimAmount = 0.0f;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.CommonDialogAnim);
    }

    private void refreshAdapter() {
        adapter.setNewData(pasterList);
    }

    public void setListener(PasterSelectListener listener) {
        this.listener = listener;
    }

    public interface PasterSelectListener {
        void onPasterSelected(PreviewPasterForm paster);

        void onDismissed();
    }

    /**
     * 下载表情贴纸
     *
     * @param modifyPaster 贴纸
     * @param position     位置
     */
    private void downloadPaster(PreviewPasterForm modifyPaster, int position) {
        // Entries with an empty icon are skipped.
        if (modifyPaster == null || modifyPaster.getIcon().isEmpty()) return;
        // Downloads only when the paster is not local and is not both cached on disk and recorded
        // in PasterPrefs under its id. Otherwise the else-branch uses what is already there.
        if (!(DownloadStateChecker.isCached(context, modifyPaster.getName(), modifyPaster.getId())
                && !PasterPrefs.getString3(context, String.valueOf(modifyPaster.getId())).isEmpty()) &&
                !modifyPaster.isLocalRes()) {
            FileDownloaderModel downloadModel = new FileDownloaderModel();
            downloadModel.setUrl(modifyPaster.getUrl());
            // The target is the DownloadStateChecker folder for this name and id, the same folder
            // the else-branch hands out on a cache hit.
            downloadModel.setPath(DownloadStateChecker
                    .getCacheDir(context, modifyPaster.getName(), modifyPaster.getId()).getAbsolutePath());
            downloadModel.setId(downloadModel.getId());
            // Marked for unpacking. The worker sets this back to 0 on taskModel before saving it.
            downloadModel.setIsunzip(1);
            // taskModel, returned here, is the object the worker later updates and saves to the
            // database.
            FileDownloaderModel taskModel = DownloaderManager.getInstance().addTask(downloadModel, downloadModel.getUrl());
            // While a download runs, another tap only shows a toast.
            if (downloading) {
                ToastHelper.showToast(context, "正在下载中");
                return;
            }
            // The progress shown here is hidden again on failure, on success and on unpack errors.
            adapter.setShowProgress(true);
            adapter.notifyDataSetChanged();
            downloading = true;
            FileDownloader.getInstance().download(modifyPaster.getUrl(),
                    DownloadStateChecker.getCacheDir(context, modifyPaster.getName(), modifyPaster.getId()).getAbsolutePath(), new FileDownloader.DownloadListener() {
                        @Override
                        public void onDownloading(long moduleId, long percent) {
                            // Callbacks may arrive off the main thread, so adapter work is posted
                            // with runOnUiThread, and nothing happens once there is no activity.
                            // moduleId, cast to int, is passed as the progress for this position.
                            android.app.Activity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null) adapter.setProgress((int) moduleId, position);
                                }
                            });
                            LogUtil.log("人脸识别挂件下载进度---" + moduleId);
                        }

                        @Override
                        public void onDownloadFailed() {
                            // The flag is cleared before the activity check, so a detached
                            // fragment does not keep blocking new downloads.
                            downloading = false;
                            android.app.Activity activity = getActivity();
                            if (activity == null) return;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAdded()) return;
                                    if (adapter != null) {
                                        adapter.setShowProgress(false);
                                        adapter.notifyDataSetChanged();
                                        ToastHelper.showToast(getActivity(), R.string.net_error_tips);
                                    }
                                }
                            });
                        }

                        @SuppressLint("CheckResult")
                        @Override
                        public void onDownloadSuccess(File file) {
                            // Cleared first here as well, before the unpacking starts.
                            downloading = false;
                            Log.e("faces", "onItemDownloadCompleted ...");
                            // The rename, unpacking and database save run on a new thread;
                            // observeOn brings the result back to the main thread.
                            Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                                taskModel.setIsunzip(0);
                                File originFile = new File(file.getPath());
                                File tmpFile = new File(file.getPath() + "tmp");
                                // The package is moved to its path plus "tmp" and unpacked from
                                // there into toFile under the downloader's default save root. If
                                // the rename fails, only a log line is written.
                                boolean isRename = originFile.renameTo(tmpFile);
                                File toFile = new File(FileDownloadUtils.getDefaultSaveRootPath(), StringUtils.subString(downloadModel.getPath()));
                                if (tmpFile.exists() && isRename) {
                                    // The extractor gets the id that FileDownloadUtils derives
                                    // from this URL and path.
                                    int mConfigId = FileDownloadUtils.generateId(downloadModel.getUrl(), downloadModel.getPath());
                                    AssetPackageExtractor processor = new AssetPackageExtractor(toFile, mConfigId);
                                    downloadedFile = processor.transform(tmpFile);
                                    if (downloadedFile != null) {
                                        // Saved only when extraction returned a file.
                                        DownloaderManager.getInstance().getDbController().saveTask(taskModel);
                                    }
                                    Log.e("process", "process file is " + tmpFile.getAbsolutePath());
                                } else {
                                    Log.e("process", "not process file is " + tmpFile.getAbsolutePath() + " isRename is " + isRename);
                                }
                                // Emitted on both branches, so the subscriber hides the progress
                                // either way unless an exception is thrown.
                                emitter.onNext("");
                            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe((Consumer<Object>) o -> {
                                if (adapter != null) {
                                    adapter.setShowProgress(false);
                                    adapter.notifyDataSetChanged();
                                    /** 下载结果*/
                                    if (downloadedFile != null && downloadedFile.exists() && downloadedFile.isDirectory()) {
                                        PasterPrefs.putString3(context, modifyPaster.getUrl(), String.valueOf(modifyPaster.getId()));
                                        modifyPaster.setPath(downloadedFile.getAbsolutePath());
                                        modifyPaster.setLocalRes(false);
                                        if (null != listener) {
                                            listener.onPasterSelected(modifyPaster);
                                        }
                                    }
                                }

                            }, throwable -> {
                                // An exception from the worker lands here. The progress is hidden,
                                // but no toast or selection follows.
                                Log.e("process", "process file failed", throwable);
                                if (adapter != null) {
                                    adapter.setShowProgress(false);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
        } else {
            String path = "";
            // Local pasters use their URL as the path and cached ones the DownloadStateChecker
            // folder; either is reported at once.
            if (modifyPaster.isLocalRes()) {
                path = modifyPaster.getUrl();
            } else {
                path = DownloadStateChecker.getCacheDir(context, modifyPaster.getName(), modifyPaster.getId()).getAbsolutePath();
            }
            Logger.getDefaultLogger().d("faces add downloaded res ..." + path);
            modifyPaster.setPath(path);
            if (null != listener) {
                listener.onPasterSelected(modifyPaster);
            }
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != listener) {
            // Called for every dismissal, whatever closed the dialog.
            listener.onDismissed();
        }
    }

    /**
     * The name the callers use for setListener.
     */
    public void setPasterSelectListener(PasterSelectListener listener) {
        setListener(listener);
    }
}
