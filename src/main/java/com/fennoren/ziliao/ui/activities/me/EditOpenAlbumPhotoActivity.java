/*
 * Lets the user edit a grid of album photos and save it back to the server. `initData` builds
 * `picList` from the "album_list" URLs, flags each with a local content check, and adds a trailing
 * empty placeholder entry while the grid has fewer than eight entries. Tapping the placeholder
 * adds pictures, and tapping a photo opens a view/delete/replace menu; `picUrls` holds the real
 * URLs at the same indices as `picList`. Saving runs in a fixed order: upload every URL, send only
 * not-yet-checked uploads to the server check in `checkPics`, then `submitPics` sends the
 * comma-joined list, posts "REFRESH_INFO_DATA" on the EventBus and finishes.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.adapters.SendPicListAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckPhotosBean;
import com.fennoren.ziliao.bean.MomentPicBean;
import com.fennoren.ziliao.dao.ImPicStore;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ApiService;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.jchat.PickPictureTotalActivity;
import com.fennoren.ziliao.ui.activities.message.ImageDisplayActivity;
import com.fennoren.ziliao.ui.dialogs.common.CommonDialog;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.SpaceDecoration;
import com.fennoren.ziliao.util.BitmapFileDecoder;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ImagePicker;
import com.fennoren.ziliao.util.ImageUploader;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.YellowImageChecker;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Grid taps reach `onPicItemClick` through the adapter listener; the
 * `AdapterView.OnItemClickListener` implementation only records a tracking event.
 */
public class EditOpenAlbumPhotoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Shown as a four-column grid with spacing, backed by `picAdapter` over `picList`.
     */
    @BindView(R.id.gv_album_pic)
    RecyclerView mGvAlbumPic;
    @BindView(R.id.btn_back)
    ImageButton mImbacktn;
    @BindView(R.id.tv_right)
    TextView mTitlebarTvSave;
    @BindView(R.id.tv_title)
    TextView mTxtTitlebarTitle;

    @BindView(R.id.tv_item_open_tips)
    TextView mTxtTips;

    @BindView(R.id.layout_qr_code)
    LinearLayout mLayout;

    protected LayoutInflater layoutInflater;

    /**
     * Kept so the menu actions `viewPic`, `deletePic`, `replacePic` and the cancel row can dismiss
     * the dialog that `showPicMenu` created.
     */
    private CommonDialog picMenuDialog;
    /**
     * Local check run on each URL when it enters `picList`, and again on every save in
     * `hasIllegalPic`.
     */
    private YellowImageChecker illegalChecker;
    /**
     * Server-side check used by `checkPics` for uploaded URLs not yet marked as checked.
     */
    private ContentRepository checkApi;
    private ImageUploader pictureUploader;
    /**
     * Grid model; each entry carries `url`, `isIllegal` and `isChecked`, and an entry with an
     * empty `url` is the add placeholder kept at the end.
     */
    private ArrayList<MomentPicBean> picList;
    private ApiService photoApi;
    private SendPicListAdapter picAdapter;
    private BaseActivity currentActivity;
    /**
     * Real photo URLs without the placeholder, index-aligned with `picList`; a successful upload
     * replaces them with the uploaded paths.
     */
    private ArrayList<String> picUrls;

    /**
     * Comma-joined uploaded URLs whose entry was not checked before this save; when empty,
     * `checkPics` skips the server call.
     */
    private StringBuilder uncheckedUrls;
    /**
     * Comma-joined list of every uploaded URL, which is the string `submitPics` sends.
     */
    private StringBuilder allUrls;

    /**
     * Receives the MD5 of local files that the server check reported, via `recordImageHash`.
     */
    private ImPicStore imageHashStore;

    /**
     * Request codes that `onActivityResult` uses to tell a picker return from a camera return.
     */
    private static final int REQUEST_PICK_PICTURE = 11;
    private static final int REQUEST_TAKE_PHOTO = 12;
    /**
     * Capture target set by `takePhoto`; the camera branch of `onActivityResult` does nothing if
     * it is null or the file is missing.
     */
    private File photoFile;
    private PopupWindow albumPopup = null;

    @Override public void setupLayout() {
        setContentView(R.layout.activity_edit_album_photo);
    }

    @Override protected void initData() {
        currentActivity = this;
        imageHashStore = new ImPicStore(mContext);
        uncheckedUrls = new StringBuilder();
        allUrls = new StringBuilder();
        checkApi = new ContentRepository();
        illegalChecker = new YellowImageChecker(currentActivity);
        pictureUploader = new ImageUploader(currentActivity);
        photoApi = new ApiImpl();

        mImbacktn.setOnClickListener(this);
        mTitlebarTvSave.setOnClickListener(this);
        mTitlebarTvSave.setVisibility(View.VISIBLE);
        mTitlebarTvSave.setText("保存");
        mTxtTitlebarTitle.setText(R.string.text_edit_album);

        // Falls back to an empty list when the extra is absent, so the loops below and the save
        // path can rely on `picUrls` being non-null.
        picUrls = getIntent().getStringArrayListExtra("album_list");
        if (picUrls == null) {
            picUrls = new ArrayList<String>();
        }
        picList = new ArrayList<>();

        // Each incoming URL becomes one entry flagged by the local check, e.g. three URLs give
        // three entries, plus the placeholder below, for four cells.
        for (int i = 0; i < picUrls.size(); i++) {
            boolean isSensitive = illegalChecker.isYellowPic(picUrls.get(i));
            // 初始化相册照片列表
            MomentPicBean pic = new MomentPicBean();
            pic.url = picUrls.get(i);
            pic.isIllegal = isSensitive;
            picList.add(pic);
        }
        // The placeholder is added only under eight entries: seven URLs give eight cells including
        // the placeholder, while eight URLs leave no add cell.
        if (picList.size() < 8) {
            picList.add(new MomentPicBean());
        }

        picAdapter = new SendPicListAdapter(mContext, picList);
        mGvAlbumPic.setAdapter(picAdapter);
        mGvAlbumPic.setLayoutManager(new GridLayoutManager(mContext, 4));
        // 设置间隔边距
        SpaceDecoration decoration = new SpaceDecoration(6);
        mGvAlbumPic.addItemDecoration(decoration);

        getIntent().getExtras().getInt("AlbumType");
    }

    /**
     * Calls the base binding first, then routes adapter item taps to `onPicItemClick`.
     */
    @Override protected void bindListeners() {
        super.bindListeners();
        picAdapter.setOnItemClickListener(this::onPicItemClick);
    }

    /**
     * An empty `url` means the placeholder was tapped, which opens the gallery once both storage
     * and camera permissions are held; a real photo opens the action menu for its position.
     */
    private void onPicItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (TextUtils.isEmpty(picList.get(position).url)) {
            //打开选择图片界面
            if (PermissionUtils.isGranted(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                pickFromGallery();
            } else {
                // Requests both permissions. A grant opens the gallery; a denial shows a dialog
                // whose positive button opens this app's settings page, and whose negative button
                // does nothing.
                PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).callback(new PermissionUtils.FullCallback() {
                    @Override public void onGranted(List<String> permissionsGranted) {
                        pickFromGallery();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        DialogUtils.showConfirmDialog(mContext, "开启存储和相机权限",
                                "选择本地相册需要打开存储和相机权限，现在设置？", "设置", "取消", new DialogCallback() {
                                    @Override
                                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        PermissionUtils.launchAppDetailsSettings();
                                    }

                                    @Override
                                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    }
                                });
                    }
                }).request();
            }
        } else {
            //弹出功能选择框
            showPicMenu(position);
        }
    }

    /**
     * Drops the trailing placeholder before launching the camera, because the camera branch of
     * `onActivityResult` appends the new photo and then re-adds a placeholder, e.g. [a, b, +]
     * becomes [a, b] and later [a, b, new, +].
     */
    private void takePhoto() {
        //拍照
        picList.remove(picList.size() - 1);
        // The capture file is named by the current time in milliseconds inside the chat directory,
        // and is remembered in `photoFile` for the result handler.
        File tmpPath = new File(FileUtils2.getChatDir(this), System.currentTimeMillis() + ".png");
        photoFile = tmpPath;
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpPath));
            startActivityForResult(takePhotoIntent, REQUEST_TAKE_PHOTO);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, tmpPath.getAbsolutePath());
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(takePhotoIntent, REQUEST_TAKE_PHOTO);
        }
    }

    /**
     * Removes the placeholder and limits selection to the free slots, e.g. three photos plus
     * placeholder becomes three photos and "max_select" 5; the result branch re-adds the
     * placeholder.
     */
    private void pickFromAlbum() {
        //从相册选择
        picList.remove(picList.size() - 1);
        Intent intent = new Intent();
        intent.putExtra("max_select", 8 - picList.size());
        intent.setClass(this, PickPictureTotalActivity.class);
        startActivityForResult(intent, REQUEST_PICK_PICTURE);
    }

    /**
     * Handles the title bar buttons and the popup rows; the early returns track the click
     * themselves, so each path records `trackViewOnClick` once.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                //保存和提交
                if (picUrls.size() == 0) {
                    submitPics("");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Saving is refused while any entry fails the local check or carries the
                // server-set `isIllegal` flag.
                if (hasIllegalPic()) {
                    ToastHelper.showToast(mContext, "您上传的图片中包含违规图片，请删除违规图片后，再重新上传");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                showLoading(getString(R.string.txt_submit_data));
                // Uploads every URL in `picUrls`; on success the callback receives the list of
                // uploaded paths.
                pictureUploader.uploadPhotoListInBucket("android", "laixi-app-public-photo", picUrls,
                        new ApiCallback() {
                            @Override public void onSuccess(Object data) {
                                //返回上传后的图片路径
                                List<String> ossPathList = (List<String>) data;
                                handleResult(ossPathList);
                            }

                            // Resets both builders, swaps `picUrls` to the uploaded paths, and
                            // pairs path i with `picList` entry i, so it relies on the returned
                            // list keeping the order of `picUrls`.
                            void handleResult(List<String> ossPathList) {
                                if (allUrls.length() > 0) {
                                    allUrls.delete(0, allUrls.length());
                                }
                                uncheckedUrls.delete(0, uncheckedUrls.length());
                                picUrls.clear();
                                picUrls.addAll(ossPathList);

                                // Example: uploads [u1, u2] with entry 0 already checked and entry
                                // 1 not give allUrls "u1,u2," and uncheckedUrls "u2,".
                                for (int i = 0; i < ossPathList.size(); i++) {
                                    allUrls.append(ossPathList.get(i)).append(",");
                                    // 如果图片已检测，则不需检测
                                    if (!picList.get(i).isChecked) {
                                        uncheckedUrls.append(ossPathList.get(i)).append(",");
                                    }
                                    // 上传成功后，设置已检测标志
                                    picList.get(i).isChecked = true;
                                }

                                // Removes the trailing comma, so "u1,u2," becomes "u1,u2", the
                                // format `checkPics` and `submitPics` send.
                                if (allUrls.length() > 1) {
                                    allUrls.delete(allUrls.length() - 1, allUrls.length());
                                }

                                if (uncheckedUrls.length() > 1) {
                                    uncheckedUrls.delete(uncheckedUrls.length() - 1,
                                            uncheckedUrls.length());
                                }

                                checkPics();
                            }

                            // An upload failure leaves `picList` and `picUrls` unchanged, so the
                            // user can retry the save.
                            @Override public void onFailed(String errorCode, String errorMsg) {
                                hideLoading();
                                com.blankj.utilcode.util.ToastUtils.showShort(errorMsg);
                            }
                        });

                break;
            // With storage and camera permissions held, opens the multi-select album picker and
            // closes the popup. Otherwise the same happens after a grant, and a denial offers the
            // app settings page.
            case R.id.txt_dialog_album:
                if (PermissionUtils.isGranted(
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                    //来自相册
                    pickFromAlbum();
                    albumPopup.dismiss();
                } else {
                    PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA).callback(new PermissionUtils.FullCallback() {
                        @Override public void onGranted(List<String> permissionsGranted) {
                            pickFromAlbum();
                            albumPopup.dismiss();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            DialogUtils.showConfirmDialog(mContext, "开启存储和相机权限",
                                    "选择本地相册需要打开存储和相机权限，现在设置？", "设置", "取消", new DialogCallback() {
                                        @Override
                                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            PermissionUtils.launchAppDetailsSettings();
                                        }

                                        @Override
                                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        }
                                    });
                        }
                    }).request();
                }

                break;
            // Only closes the popup.
            case R.id.txt_dialog_cancel:
                albumPopup.dismiss();
                break;
            // With camera permission already held, this branch calls `pickFromAlbum`; only the
            // grant path of the permission request calls `takePhoto`. A denial offers the general
            // system Settings screen.
            case R.id.txt_dialog_photo:
                albumPopup.dismiss();
                if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
                    pickFromAlbum();
                    albumPopup.dismiss();
                } else {
                    PermissionUtils.permission(Manifest.permission.CAMERA).callback(
                            new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    takePhoto();
                                }

                                @Override
                                public void onDenied(
                                        List<String> permissionsDeniedForever,
                                        List<String> permissionsDenied) {
                                    DialogUtils.showConfirmDialog(
                                            mContext,
                                            getString(R.string.txt_no_permission_to_recode_title),
                                            getString(R.string.txt_video_recode_not_permission_tips),
                                            "设置",
                                            "取消",
                                            new DialogCallback() {
                                                @Override
                                                public void onPositive(
                                                        @NonNull MaterialDialog dialog,
                                                        @NonNull DialogAction which) {
                                                    Intent intent =
                                                            new Intent(
                                                                    android.provider.Settings
                                                                            .ACTION_SETTINGS);
                                                    startActivity(intent);
                                                }

                                                @Override
                                                public void onNegative(
                                                        @NonNull MaterialDialog dialog,
                                                        @NonNull DialogAction which) {
                                                }
                                            });
                                }
                            })
                            .request();
                }
                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Empty placeholder entries are skipped. A photo counts if the local check matches it now or
     * the server check flagged it earlier, and the method returns at the first such entry.
     */
    private boolean hasIllegalPic() {
        for (int i = 0; i < picList.size(); i++) {
            if (TextUtils.isEmpty(picList.get(i).url)) {
                continue;
            }
            if (illegalChecker.isYellowPic(picList.get(i).url) || picList.get(i).isIllegal) {
                return true;
            }
        }
        return false;
    }

    // 检测图片
    private void checkPics() {
        // When no uploaded URL needs a server check, the joined list is submitted right away.
        if (TextUtils.isEmpty(uncheckedUrls.toString())) {
            submitPics(allUrls.toString());
            return;
        }

        // Only the unchecked URLs are sent with the current customer id.
        checkApi.checkPhotos(LaiXiApplication.tokenCustomerId, uncheckedUrls.toString(), "1", "",
                this, new ApiCallback() {
                    @Override public void onSuccess(Object data) {
                        CheckPhotosBean checkResult = (CheckPhotosBean) data;

                        handleCheckResult(checkResult);
                    }

                    void handleCheckResult(CheckPhotosBean checkResult) {
                        // A result value of 1 lets the full list be submitted; any other value is
                        // handled as a list of rejected photos.
                        if (checkResult.aliCheckResult == 1) {
                            submitPics(allUrls.toString());
                            return;
                        }
                        // Each returned entry is compared with `picUrls` by string equality, and
                        // each match flags the `picList` entry at the same index and records its
                        // hash.
                        List<String> illegalImages = checkResult.illegalIndexList;
                        for (int i = 0; i < illegalImages.size(); i++) {
                            for (int j = 0; j < picUrls.size(); j++) {
                                if (picUrls.get(j).equals(illegalImages.get(i))) {
                                    picList.get(j).isIllegal = true;
                                    recordImageHash(j);
                                }
                            }
                        }
                        // Redraws the grid so the flags show, stops the loading state and warns
                        // the user; nothing is submitted, so the user must delete the flagged
                        // photos and save again.
                        picAdapter.notifyDataSetChanged();
                        hideLoading();
                        ToastHelper.showToast(mContext, "您上传的图片中包含违规图片，请删除违规图片后，再重新上传");
                    }

                    @Override public void onFailed(String code, String message) {
                        // The batch was not checked, so its photos are checked again on the next save.
                        String[] pendingUrls = uncheckedUrls.toString().split(",");
                        for (int j = 0; j < picUrls.size() && j < picList.size(); j++) {
                            for (String pendingUrl : pendingUrls) {
                                if (picUrls.get(j).equals(pendingUrl)) {
                                    picList.get(j).isChecked = false;
                                }
                            }
                        }
                        hideLoading();
                        ToastHelper.showToast(mContext, message);
                    }
                });
    }

    /**
     * Treats the entry's `url` as a local path; `picList` keeps the pre-upload paths, so only
     * files still on the device get their MD5 stored with "0", and a missing file is skipped.
     */
    private void recordImageHash(int position) {
        File imageFile = new File(picList.get(position).url);
        if (imageFile.exists()) {
            try {
                String imageHash = Utils.getMd5ByFile(imageFile);
                imageHashStore.insertPic(imageHash, "0");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    // 提交图片
    private void submitPics(String url) {
        // Sends the comma-joined URLs, or an empty string to clear the album, for the current
        // customer id.
        photoApi.editAlbums(LaiXiApplication.tokenCustomerId, url, this,
                new ApiCallback() {
                    @Override public void onSuccess(Object data) {
                        BaseUrlBean<Object> baseData = (BaseUrlBean<Object>) data;
                        handleSubmitResult(baseData);
                    }

                    // On success it hides loading, confirms, drops empty placeholder entries,
                    // posts "REFRESH_INFO_DATA" so subscribers reload the profile, and closes the
                    // screen.
                    void handleSubmitResult(BaseUrlBean<Object> baseData) {
                        hideLoading();
                        ToastHelper.showToast(currentActivity, "图片更新成功");
                        for (int i = 0; i < picList.size(); i++) {
                            if (TextUtils.isEmpty(picList.get(i).url)) {
                                picList.remove(i);
                            }
                        }
                        EventBus.getDefault().post("REFRESH_INFO_DATA");
                        finish();
                    }

                    @Override public void onFailed(String code, String message) {
                        ToastHelper.showToast(currentActivity, message);
                        hideLoading();
                        // On error code "-2" the screen also posts the refresh event and closes;
                        // any other failure keeps the screen open for another try.
                        if ("-2".equals(code)) {
                            EventBus.getDefault().post("REFRESH_INFO_DATA");
                            finish();
                        }
                    }
                });
    }


    /**
     * Only records the list-item click for tracking; grid taps are handled in `onPicItemClick`.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * On a successful pick, the trailing placeholder is removed, each returned path is appended
     * with its local check flag and is unchecked for the server, and the placeholder is re-added
     * under eight entries, e.g. [a, +] picking [b] becomes [a, b, +]. On failure the list stays as
     * it was.
     */
    private void pickFromGallery() {
        ImagePicker.openGallery(this, true, 1, true, null,
                new ApiCallback() {
                    @Override public void onSuccess(Object data) {
                        //返回选择的图片路径
                        List<String> ossPathList = (List<String>) data;
                        handleResult(ossPathList);
                    }

                    void handleResult(List<String> ossPathList) {
                        LogUtil.d(ossPathList.toString());
                        picList.remove(picList.size() - 1);
                        for (int i = 0; i < ossPathList.size(); i++) {
                            MomentPicBean photo = new MomentPicBean();
                            photo.isChecked = false;
                            photo.isIllegal = illegalChecker.isYellowPic(ossPathList.get(i));
                            photo.url = ossPathList.get(i);
                            picList.add(photo);
                        }
                        picUrls.addAll(ossPathList);
                        if (picList.size() < 8) {
                            picList.add(new MomentPicBean());
                        }
                        picAdapter.notifyDataSetChanged();
                    }

                    @Override public void onFailed(String errorCode, String errorMsg) {

                    }
                });
    }

    /**
     * Starts the given intent for a result under request code 9528; the object argument is not
     * read.
     */
    @TargetApi(11) private void launchIntent(Object object, Intent intent) {
        startActivityForResult(intent, 9528);
    }

    /**
     * Reuses the `dialog_edit_head_photo` layout as a bottom menu and relabels its rows as view,
     * delete and replace. Each lambda captures the tapped position, and the dialog is stored in
     * `picMenuDialog` so the actions can close it.
     */
    private void showPicMenu(final int position) {
        picMenuDialog = new CommonDialog.CommonDialogBuilder(currentActivity).layout(
                R.layout.dialog_edit_head_photo)
                .text(R.id.txt_dialog_photo, getString(R.string.txt_view_look))
                .text(R.id.txt_dialog_album, currentActivity.getString(R.string.oto_item_txt_delete))
                .text(R.id.txt_dialog_save_pic, getString(R.string.txt_replace))
                .setClickListener(R.id.txt_dialog_photo, v -> {
                    viewPic(position, v);
                })
                .setClickListener(R.id.txt_dialog_album, v -> {
                    deletePic(position, v);
                })
                .setClickListener(R.id.txt_dialog_save_pic, v -> {
                    replacePic(position, v);
                })
                .setClickListener(R.id.txt_dialog_cancel, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        picMenuDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                })
                .create()
                .setBottom()
                .setCancelable(true)
                .setAnimStyle(R.style.PopupAnimation)
                .setOutsideCancel(true)
                .show();
    }

    /**
     * Copies `picUrls` and drops a trailing empty string if present, then opens the viewer at the
     * tapped index. The list is non-empty because only a real photo opens this menu.
     */
    private void viewPic(int position, View v) {
        //查看图片
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.addAll(picUrls);
        if (TextUtils.isEmpty(imageUrls.get(imageUrls.size() - 1))) {
            imageUrls.remove(imageUrls.size() - 1);
        }
        Intent intent = new Intent(currentActivity, ImageDisplayActivity.class);
        intent.putStringArrayListExtra("imageUrls", imageUrls);
        intent.putExtra("index", position);
        startActivity(intent);
        picMenuDialog.dismiss();
    }

    /**
     * Removes the same index from both lists to keep them aligned, then appends a placeholder only
     * if the last entry is a real photo and fewer than eight remain. For example, eight photos
     * minus one becomes seven photos plus a placeholder, and no second placeholder is added when
     * one already exists.
     */
    private void deletePic(int position, View v) {
        //  删除
        picList.remove(position);
        picUrls.remove(position);
        if (!TextUtils.isEmpty(picList.get(picList.size() - 1).url) && picList.size() < 8) {
            picList.add(new MomentPicBean());
        }
        picAdapter.notifyDataSetChanged();
        picMenuDialog.dismiss();
    }

    /**
     * Opens a single-image picker and dismisses the menu right away without waiting for the pick.
     * A picked image replaces the entry at the same index in both lists, and is unchecked so the
     * next save sends it to the server check.
     */
    private void replacePic(int position, View v) {
        //替换
        ArrayList<String> cameraImageList = new ArrayList<>();
        ImagePicker.openGallery(currentActivity, true, 1, true, cameraImageList,
                new ApiCallback() {
                    @Override public void onSuccess(Object data) {
                        List<String> ossPath = (List<String>) data;
                        handleResult(ossPath);
                    }

                    void handleResult(List<String> ossPath) {
                        picList.remove(position);
                        MomentPicBean replacedPhoto = new MomentPicBean();
                        replacedPhoto.isChecked = false;
                        replacedPhoto.isIllegal = illegalChecker.isYellowPic(ossPath.get(0));
                        replacedPhoto.url = ossPath.get(0);
                        picList.add(position, replacedPhoto);
                        picUrls.remove(position);
                        picUrls.add(position, ossPath.get(0));
                        picAdapter.notifyDataSetChanged();
                    }

                    @Override public void onFailed(String errorCode, String errorMsg) {

                    }
                });

        picMenuDialog.dismiss();
    }

    /**
     * The album picker was launched after `pickFromAlbum` removed the placeholder, so result codes
     * 8 and 14 append the returned "picpaths" and then re-add the placeholder under eight entries.
     * Code 14 with no list clears `picList`, and `setNewData` rebinds the adapter to the list.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_PICK_PICTURE:
                //从相册或拍照返回
                if (resultCode == 8) {
                    ArrayList<String> picPathList =
                            data.getStringArrayListExtra("picpaths");
                    LogUtil.d(
                            "RESULT_CODE_SELECT_PICTURE" + picPathList);
                    if (picPathList != null && picPathList.size() > 0) {
                        for (int i = 0; i < picPathList.size(); i++) {
                            MomentPicBean photo = new MomentPicBean();
                            photo.isChecked = false;
                            photo.isIllegal = illegalChecker.isYellowPic(picPathList.get(i));
                            photo.url = picPathList.get(i);
                            picList.add(photo);
                        }
                        picUrls.addAll(picPathList);
                        if (picList.size() < 8) {
                            picList.add(new MomentPicBean());
                        }
                    }
                    picAdapter.setNewData(picList);
                    picAdapter.notifyDataSetChanged();
                } else if (resultCode == 14) {
                    ArrayList<String> picPathList =
                            data.getStringArrayListExtra("picpaths");
                    LogUtil.d(
                            "RESULT_CODE_DELETE_PICTURE" + picPathList);
                    if (picPathList != null) {
                        for (int i = 0; i < picPathList.size(); i++) {
                            MomentPicBean photo = new MomentPicBean();
                            photo.isChecked = false;
                            photo.isIllegal = illegalChecker.isYellowPic(picPathList.get(i));
                            photo.url = picPathList.get(i);
                            picList.add(photo);
                        }
                        picUrls.addAll(picPathList);
                        if (picList.size() < 8) {
                            picList.add(new MomentPicBean());
                        }
                    } else {
                        picList.clear();
                    }
                    picAdapter.setNewData(picList);
                    picAdapter.notifyDataSetChanged();
                }
                break;
            // Returns early if no capture file exists, for example when the camera was cancelled
            // before writing it.
            case REQUEST_TAKE_PHOTO:
                //拍照返回
                if (photoFile == null || !photoFile.exists()) {
                    return;
                }
                String originPath = photoFile.getAbsolutePath();
                // New name is the customer id, the current milliseconds and ".jpg", e.g. id 42 at
                // time 1000 gives "421000.jpg".
                String newName = LaiXiApplication.tokenCustomerId+System.currentTimeMillis()+ ".jpg";
                // In either branch the photo is decoded scaled to 720 by 1280 and saved under the
                // new name, and that saved path becomes the entry's URL.
                if (!BitmapFileDecoder.isCompressNeeded(originPath)) {
                    originPath = BitmapFileDecoder.saveCompressedBitmap(newName,
                            BitmapFileDecoder.decodeScaled(originPath, 720, 1280), this);
                } else {
                    // 对文件进行压缩
                    originPath = BitmapFileDecoder.saveCompressedBitmap(newName,
                            BitmapFileDecoder.decodeScaled(originPath, 720, 1280), this);
                }
                LogUtil.d("originPath" + originPath);
                MomentPicBean tmpPhoto = new MomentPicBean();
                tmpPhoto.isChecked = false;
                tmpPhoto.isIllegal = illegalChecker.isYellowPic(originPath);
                tmpPhoto.url = originPath;
                // Appends the photo after the entries left by `takePhoto`, which removed the
                // placeholder, then re-adds the placeholder while under eight entries. The photo
                // is not added to `picUrls` here.
                picList.add(tmpPhoto);
                if (picList.size() < 8) {
                    picList.add(new MomentPicBean());
                }
                picAdapter.setNewData(picList);
                picAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
