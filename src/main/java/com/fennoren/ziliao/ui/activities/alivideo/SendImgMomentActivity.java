/*
 * Lets the user compose and publish a picture post: pictures come from the camera or the gallery
 * into a grid, and the user adds a title, picks who may see the post and can switch on private
 * mode. picBeans backs the grid and ends with an empty-url placeholder tile while fewer than nine
 * tiles exist. picPaths holds the matching paths, which are later replaced by the uploaded URLs.
 * Submitting runs local picture checks, hashes each file, uploads the paths and sends the
 * not-yet-checked URLs for a server check. Once that check passes, or nothing is left unchecked,
 * it sends the create request. On success it posts an event, shows a dialog and finishes about two
 * seconds later.
 */
package com.fennoren.ziliao.ui.activities.alivideo;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.dao.ImPicStore;
import com.fennoren.ziliao.adapters.SendMomentPicAdapter;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.ui.listener.CameraCaptureHelper;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CheckPhotosBean;
import com.fennoren.ziliao.bean.CreateActionBean;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.MomentPicBean;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.lib.gallerypick.bean.SendMomentEvent;
import com.fennoren.ziliao.ui.activities.me.GalleryPersonActivity;
import com.fennoren.ziliao.ui.dialogs.BottomGalleryAndPictureDialogFragment;
import com.fennoren.ziliao.ui.dialogs.InfoAlertDialogFragment;
import com.fennoren.ziliao.ui.dialogs.WhoCanVisitedDialogFragment;
import com.fennoren.ziliao.ui.widgets.DisAllowCopyEditEditText;
import com.fennoren.ziliao.ui.widgets.recyclerview.widget.SpaceDecoration;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ImageUploader;
import com.fennoren.ziliao.util.ImagePicker;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.YellowImageChecker;
import com.fennoren.ziliao.util.AppConfigUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 发布图片信息
 */
public class SendImgMomentActivity extends BaseActivity {
    /*返回*/
    @BindView(R.id.btn_back)
    ImageButton titlebarImgBtnBack;
    /*标题*/
    @BindView(R.id.tv_title)
    TextView txtTitlebarTitle;
    /*发布文本*/
    @BindView(R.id.tv_right)
    TextView titlebarBtnEdit;


    /**
     * Title text; submitMoment refuses to continue while it is empty after spaces are removed.
     */
    @BindView(R.id.edit_send_dynamic)
    DisAllowCopyEditEditText editSendDynamic;

    @BindView(R.id.ll_add_moment_pic_root)
    LinearLayout llRoot;
    /**
     * Grid of picture tiles, set to three columns in initView.
     */
    @BindView(R.id.rv_moment_pic)
    RecyclerView rvMomentPic;
    /**
     * Shows the text of the choice made in whoCanVisited.
     */
    @BindView(R.id.txt_visible_mode)
    TextView txtVisibleMode;
    /**
     * Switches actionType between "2" (on, private) and "1" (off, public).
     */
    @BindView(R.id.switch_private_photo)
    SwitchCompat switchPrivatePhoto;
    /*提示文字*/
    @BindView(R.id.txt_dynamic_tips)
    TextView txtDynamicTips;
    /*价格布局*/
    @BindView(R.id.ll_price_set)
    RelativeLayout llPriceSet;

    /*预览照片Activity请求的requestCode*/
    private static final int requestCodeGallery = 11;
    private static final int requestCodeCamera = 12;
    /**
     * Extra value for start(); initView opens the camera only when the "actionType" extra equals
     * this, and any other value, including galleryType or no extra, opens the gallery.
     */
    public static final String cameraType = "CAMERA_TYPE";
    public static final String galleryType = "GALLERY_TYPE";
    protected LayoutInflater layoutInflater;
    private View anchorView = null;
    private PopupWindow popupWindow = null;
    /*照片内容的适配器*/
    private SendMomentPicAdapter picAdapter;
    /*网络api repository*/
    private ContentRepository actionApi;
    /*动态发布成功提示框*/
    private InfoAlertDialogFragment successDialog;
    /**
     * Uploads the collected paths in submitMoment; its callback returns the list of URLs that
     * replaces picPaths.
     */
    private ImageUploader uploader;
    /*当前选择照片的集合*/
    private List<MomentPicBean> picBeans;
    /*动态文字发布类型 默认公开:1   私密:2*/
    private String actionType = "1";

    /*可见模式*/
    private int visibleMode;
    /*照片md5校验值*/
    private StringBuilder md5Values;
    /**
     * Comma-joined uploaded URLs, sent as actionPhoto or actionPriPhoto depending on actionType.
     */
    private StringBuilder photoUrls;
    /*违规图片检查*/
    private YellowImageChecker illegalChecker;
    /**
     * Paths kept at the same indexes as picBeans: local file paths until upload, then uploaded
     * URLs. It gets no entry for the placeholder that refreshPicList appends, so it can be one
     * shorter than picBeans.
     */
    private List<String> picPaths = null;

    /**
     * Visibility code sent as showType; whoCanVisited sets it from the chosen mode, and the
     * default "1" matches mode 0.
     */
    public String visibilityCode = "1";
    /**
     * Local store where reportIllegalPic records the MD5 of each picture the server rejects, with
     * the value "0".
     */
    private ImPicStore photoApi;
    /*未校验过的图片地址（初次上传的图片）*/
    private StringBuilder uncheckedMd5s;
    //是否含有敏感图片
    private int sensitiveFlag;
    /**
     * Starts camera captures and receives their result through onActivityResult.
     */
    private CameraCaptureHelper imagePicker;
    private File photoFile;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_send_img_moment);
    }

    /**
     * Pass cameraType to open the camera as soon as the screen starts; any other value opens the
     * gallery picker.
     */
    public static void start(Context context, String isCamera) {
        Intent starter = new Intent(context, SendImgMomentActivity.class);
        starter.putExtra("actionType", isCamera);
        context.startActivity(starter);
    }

    /**
     * Creates the helpers and builders, sets the title bar and seeds one placeholder tile with a
     * matching empty path. It starts a camera or gallery pick before building the grid adapter.
     */
    @Override
    protected void initView() {
        super.initView();
        imagePicker = new CameraCaptureHelper(this);
        // When the user's sex field is "1", the price row and its tip text are hidden, so the
        // private-mode explanation cannot be opened.
        if ("1".equals(LaiXiApplication.ub.sex)) {
            llPriceSet.setVisibility(View.GONE);
            txtDynamicTips.setVisibility(View.GONE);
        }
        picPaths = new ArrayList<>();
        illegalChecker = new YellowImageChecker(context);
        photoApi = new ImPicStore(context);
        successDialog = InfoAlertDialogFragment.newInstance(getResources().getString(R.string.toast_send_susses), 0);
        actionApi = new ContentRepository();
        photoUrls = new StringBuilder();
        uncheckedMd5s = new StringBuilder();
        uploader = new ImageUploader(context);
        txtTitlebarTitle.setText("分享");
        titlebarBtnEdit.setVisibility(View.VISIBLE);
        titlebarImgBtnBack.setVisibility(View.VISIBLE);
        titlebarBtnEdit.setText("发布");
        picBeans = new ArrayList<>();
        // Both branches seed the placeholder and an empty path. The pick callbacks remove these
        // through removeEmptyPics, and refreshPicList then appends a new placeholder.
        if (cameraType.equals(getIntent().getStringExtra("actionType"))) {
            picBeans.add(new MomentPicBean());
            picPaths.add("");
            pickCameraPicture();
        } else {
            picBeans.add(new MomentPicBean());
            picPaths.add("");
            checkStoragePermissionAndPick(true);
        }
        picAdapter = new SendMomentPicAdapter(context, picBeans);
        // Three columns with spacing 6, so nine tiles fill three rows.
        rvMomentPic.setLayoutManager(
                new GridLayoutManager(context, 3));
        rvMomentPic.addItemDecoration(new SpaceDecoration(6));
        rvMomentPic.setAdapter(picAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // An empty url marks the placeholder tile. Tapping it asks for a picture source, and
        // tapping a real picture opens the preview at that position.
        picAdapter.setOnItemClickListener((adapter, view, position) ->
        {
            if (TextUtils.isEmpty(picBeans.get(position).url)) {
                showPicSourceDialog();
            } else {
                previewPictures(position);
            }
        });
        picAdapter.setOnDeleteAlbumListener(position -> {
            // The path at the same index is removed too; when picPaths is shorter the out-of-range
            // removal is caught. refreshPicList then restores a placeholder if the grid has room.
            picBeans.remove(position);
            try {
                picPaths.remove(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshPicList();
        });
        // Only records the choice; publishAction reads it to decide which photo field gets the
        // URLs.
        switchPrivatePhoto.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                actionType = "2";
            } else {
                actionType = "1";
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        onBackPressed();
    }

    @OnClick(R.id.tv_right)
    public void publicPicData() {
        submitMoment();
    }

    @OnClick(R.id.ll_price_set)
    public void privatePhotoQuestion() {
        // Explains private mode; both button callbacks are empty.
        DialogUtils.showTipDialog(context, "私照模式", getString(R.string.txt_dynamic_tips), "我知道了", false, new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            }
        });
    }

    @OnClick(R.id.ll_visible_mode)
    public void whoCanVisited() {
        // Opens the chooser on the current mode. The listener maps mode 0 to code "1", 1 to "4"
        // and 2 to "2", and any other mode keeps the previous code.
        WhoCanVisitedDialogFragment.newInstance(visibleMode)
                .setOnSelectedListener((visibleMode, visibleModeText) -> {
                    txtVisibleMode.setText(visibleModeText);
                    this.visibleMode = visibleMode;
                    switch (this.visibleMode) {
                        case 0:
                            this.visibilityCode = "1";
                            break;
                        case 1:
                            this.visibilityCode = "4";
                            break;
                        case 2:
                            this.visibilityCode = "2";
                            break;
                    }
                })
                .show(getFragmentManager(), "");
    }

    /**
     * Validates the title and pictures, blocks on any locally flagged picture, hashes the files
     * and uploads the paths, then hands over to checkIllegalPics.
     */
    private void submitMoment() {
        // All spaces are stripped only for this emptiness test; publishAction sends the title
        // trimmed, with inner spaces kept.
        String title = editSendDynamic.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(title)) {
            ToastHelper.showToast(context, "请输入动态标题");
            return;
        }
        // The count includes the placeholder, so more than 1 means at least one real picture; one
        // photo plus the placeholder gives 2 and passes.
        if (picBeans != null && picBeans.size() > 1) {
            if (hasIllegalPic()) {
                ToastHelper.showToast(context, "您上传的图片中包含违规图片，请删除违规图片后，再重新上传");
                return;
            }
            //先计算所有图片的md5值
            md5Values = new StringBuilder();
            // Hashes each real picture file, and a missing file is skipped, so md5Values can list
            // fewer entries than there are pictures. Two files give "a1,b2," here before the
            // trailing comma is cut to "a1,b2".
            for (int i = 0; i < picBeans.size(); i++) {
                try {
                    if (!TextUtils.isEmpty(picBeans.get(i).url)) {
                        String md5Value = Utils.getMd5ByFile(new File(picBeans.get(i).url));
                        md5Values.append(md5Value).append(",");
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (md5Values.length() > 1) {
                md5Values.delete(md5Values.length() - 1, md5Values.length());
            }
            showLoading("正在提交数据...");
            // Removes the first empty-string entry, the one seeded in initView if it is still
            // there, so it is not uploaded.
            picPaths.remove("");
            // The "android" and "laixi-app-action-photo" strings are passed to the uploader as
            // they are, together with the path list.
            uploader.uploadPhotoList("android", "laixi-app-action-photo", picPaths, new ApiCallback<List<String>>() {
                @Override
                public void onSuccess(List<String> entity) {
                    // The returned URLs replace the local paths, so checkIllegalPics later matches
                    // URLs by index. The builders are cleared first so that a repeated submit does
                    // not append to old values.
                    picPaths.clear();
                    uncheckedMd5s.delete(0, uncheckedMd5s.length());
                    photoUrls.delete(0, photoUrls.length());
                    for (int i = 0; i < entity.size(); i++) {
                        if (!TextUtils.isEmpty(entity.get(i))) {
                            picPaths.add(entity.get(i));
                            photoUrls.append(entity.get(i)).append(",");
                            // Only pictures not yet marked as checked go into uncheckedMd5s. They
                            // are marked once the check passes, so a repeated submit sends just the
                            // pictures that have not passed a check.
                            if (!picBeans.get(i).isChecked) {
                                uncheckedMd5s.append(entity.get(i)).append(",");
                            }
                        }
                    }
                    // Cuts the trailing comma, e.g. "u1,u2," becomes "u1,u2".
                    int index = photoUrls.length();
                    if (index > 0) {
                        photoUrls.replace(index - 1, index, "");
                    }
                    if (uncheckedMd5s.length() > 0) {
                        uncheckedMd5s.replace(uncheckedMd5s.length() - 1, uncheckedMd5s.length(), "");
                    }
                    checkIllegalPics();
                }

                @Override
                public void onFailed(String errorCode, String errMsg) {
                    dismissLoading();
                    ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
                }
            });
        } else {
            // No loading indicator was shown in this method; this call only clears one that might
            // already be up.
            dismissLoading();
            ToastHelper.showToast(context, "请至少添加一张图片。");
        }
    }

    //检查图片是否合法
    private void checkIllegalPics() {
        //所有图片均已检查过
        if (TextUtils.isEmpty(uncheckedMd5s.toString())) {
            // Empty means no uploaded picture is left unmarked, so the server check is skipped and
            // the post is sent at once.
            publishAction();
        } else {
            LogUtil.log("图片md5值：" + md5Values.toString());
            // Sends the unchecked uploaded URLs, despite the builder's name, along with a fixed
            // "1" and the full comma-joined MD5 list, for the current customer.
            actionApi.checkPhotos(LaiXiApplication.tokenCustomerId, uncheckedMd5s.toString(), "1", md5Values.toString(), this, new ApiCallback<CheckPhotosBean>() {
                @Override
                public void onSuccess(CheckPhotosBean entity) {
                    // Stored for the isSensitive field of publishAction, even when the check
                    // fails.
                    sensitiveFlag = entity.isSensitive;
                    // A result of 1 passes the upload. Every real picture is marked checked so
                    // that a later submit leaves it out of uncheckedMd5s, and then the post is
                    // published.
                    if (entity.aliCheckResult == 1) {
                        for (MomentPicBean bean : picBeans) {
                            if (!TextUtils.isEmpty(bean.url)) {
                                bean.isChecked = true;
                            }
                        }
                        publishAction();
                    } else {
                        // illegalIndexList holds URLs matched against picPaths, which now holds
                        // uploaded URLs at the same indexes as picBeans. Each match is flagged and
                        // its file hash stored. hasIllegalPic then blocks the next submit until
                        // the user deletes that picture.
                        List<String> illegalPics = entity.illegalIndexList;
                        for (int i = 0; i < illegalPics.size(); i++) {
                            for (int j = 0; j < picPaths.size(); j++) {
                                if (picPaths.get(j).equals(illegalPics.get(i))) {
                                    picBeans.get(j).isIllegal = true;
                                    reportIllegalPic(j);
                                }
                            }
                        }
                        picAdapter.notifyDataSetChanged();
                        dismissLoading();
                        ToastHelper.showToast(context, "您上传的图片中包含违规图片，请删除违规图片后，再重新上传");

                    }
                }

                @Override
                public void onFailed(String errorCode, String errMsg) {
                    dismissLoading();
                    ToastHelper.showToast(context, errMsg);
                }
            });
        }
    }

    /**
     * Hashes the local file behind picBeans[pos]; a file that no longer exists is skipped, and a
     * read failure is only printed.
     */
    private void reportIllegalPic(int pos) {
        File file = new File(picBeans.get(pos).url);
        if (file.exists()) {
            try {
                String md5 = Utils.getMd5ByFile(file);
                photoApi.insertPic(md5, "0");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The placeholder never counts, because its url is empty. A real picture counts when the local
     * checker flags it or the server marked it illegal.
     */
    private boolean hasIllegalPic() {
        for (int i = 0; i < picBeans.size(); i++) {
            if ((illegalChecker.isYellowPic(picBeans.get(i).url) || picBeans.get(i).isIllegal) && !TextUtils.isEmpty(picBeans.get(i).url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves the video, music, theme and position fields empty, since this screen posts pictures
     * only. The URLs go to actionPhoto when actionType is "1" and to actionPriPhoto when it is
     * "2", and the other key gets an empty string.
     */
    private void publishAction() {
        Map<String, String> params = new HashMap<>(28);
        params.put("customerId", LaiXiApplication.tokenCustomerId);
        params.put("sex", LaiXiApplication.ub.sex);
        params.put("themeName", "");
        params.put("themeId", "");
        params.put("actionTitle", editSendDynamic.getText().toString().trim());
        params.put("actionPhoto", "1".equals(actionType) ? photoUrls.toString() : "");
        params.put("actionType", actionType);
        params.put("videoIcon", "");
        params.put("aliyunVideoId", "");
        params.put("videoWide", "");
        params.put("videoHigh", "");
        params.put("positionName", "");
        params.put("positionLongitude", "");
        params.put("positionLatitude", "");
        params.put("provinceName", AppConfig.provinceName + "");
        params.put("cityName", AppConfig.cityName + "");
        params.put("longitude", AppConfigUtil.getLongitudeText());
        params.put("latitude", AppConfigUtil.getLatitudeText());
        params.put("videoUrl", "");
        params.put("musicName", "");
        params.put("musicStartSec", "");
        params.put("musicId", "");
        params.put("showType", visibilityCode + "");
        params.put("actionPriPhoto", "2".equals(actionType) ? photoUrls.toString() : "");
        params.put("videoIconAudit", "");
        params.put("atCustomerIds", "");
        params.put("isSensitive", sensitiveFlag + "");
        //阿里图片检测结果：1 为合法
        params.put("aliCheckResult", "1");
        params.put("md5Value", md5Values.toString());
        actionApi.getCreateAction(params, this, new ApiCallback<BaseUrlBean<CreateActionBean>>() {

            @Override
            public void onSuccess(BaseUrlBean<CreateActionBean> entity) {
                //发布动态成功通知刷新
                EventBus.getDefault().post(new Event.CreateActionSuccess());
                dismissLoading();
                successDialog.setCancelable(false);
                // Both the dialog's finish listener and the delayed dismissAndFinish end the
                // activity, whichever runs first.
                successDialog.setOnFinishListener(this::finishActivity);
                if (!successDialog.isAdded()) {
                    successDialog.show(getFragmentManager(), "infoDialog");
                }
                // After 2000 ms the dialog is dismissed and the activity finishes, even if the
                // user has not touched anything.
                new Handler().postDelayed(this::dismissAndFinish, 2000);
            }

            private void finishActivity() {
                finish();
            }

            private void dismissAndFinish() {
                if (successDialog != null && successDialog.isAdded()) {
                    // dismissAllowingStateLoss avoids the exception that a plain dismiss throws
                    // after the activity's state has been saved.
                    successDialog.dismissAllowingStateLoss();
                }
                finish();
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
                dismissLoading();
                ToastHelper.showToast(context, errMsg);
            }
        });
    }

    /**
     * 选择照片来源对话框
     */
    private void showPicSourceDialog() {
        // Camera goes straight to capture; gallery calls pickPictures(false), so the picker's
        // second argument becomes true.
        BottomGalleryAndPictureDialogFragment.newInstance()
                .setOnPickTypeListener(new BottomGalleryAndPictureDialogFragment.OnPickTypeListener() {

                    @Override
                    public void onCamera() {
                        pickCameraPicture();
                    }

                    @Override
                    public void onGallery() {
                        pickPictures(false);
                    }
                })
                .show(getFragmentManager(), "");
    }

    /**
     * Asks for the storage group only when read access to external storage is not yet granted. A
     * denial offers a jump to the app's settings page, and mustPick is passed unchanged to
     * pickPictures.
     */
    private void checkStoragePermissionAndPick(boolean mustPick) {
        if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            pickPictures(mustPick);
        } else {
            PermissionUtils.permission(Manifest.permission_group.STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            pickPictures(mustPick);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            DialogUtils.showConfirmDialog(context, "开启存储权限", "选择本地相册需要打开存储权限，现在设置？", "设置", "取消", new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    PermissionUtils.launchAppDetailsSettings();
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                }
                            });
                        }
                    })
                    .request();
        }
    }

    private void pickCameraPicture() {
        // A failed or cancelled capture is ignored, and the grid stays as it was.
        imagePicker.takePhoto(new ApiCallback<String>() {
            @Override
            public void onSuccess(String entity) {
                // Placeholders are removed before appending so the new picture does not land after
                // an empty tile; refreshPicList adds a fresh placeholder at the end.
                removeEmptyPics();
                MomentPicBean bean = new MomentPicBean();
                bean.url = entity;
                // Stores the local check result now, so hasIllegalPic can block submission without
                // checking again.
                bean.isIllegal = illegalChecker.isYellowPic(entity);
                picBeans.add(bean);
                picPaths.add(entity);
                refreshPicList();
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
            }
        });
    }

    //选择图片
    private void pickPictures(boolean showTaskCamera) {
        // The limit 10 - picBeans.size() counts the placeholder as one slot. Three pictures plus
        // the placeholder give size 4, which allows 6 more for 9 in total, and the first pick with
        // only the placeholder allows 9.
        ImagePicker.openGalleryFromMoment(this, !showTaskCamera, true, 10 - picBeans.size(), false, null, new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> entity) {
                // A null result adds nothing and leaves the placeholder in place.
                if (entity == null) return;
                removeEmptyPics();
                for (int i = 0; i < entity.size(); i++) {
                    MomentPicBean bean = new MomentPicBean();
                    bean.isIllegal = illegalChecker.isYellowPic(entity.get(i));
                    bean.url = entity.get(i);
                    picBeans.add(bean);
                    picPaths.add(entity.get(i));
                }
                refreshPicList();
            }

            @Override
            public void onFailed(String errorCode, String errMsg) {
            }
        });
    }

    /**
     * Only real pictures go to the preview, and the placeholder sits last, so pos still points at
     * the same picture in urls. The position and flag "1" are sent as strings.
     */
    private void previewPictures(int pos) {
        List<String> urls = new ArrayList<String>();
        if (picBeans != null && picBeans.size() > 0) {
            for (int i = 0; i < picBeans.size(); i++) {
                if (!TextUtils.isEmpty(picBeans.get(i).url)) {
                    urls.add(picBeans.get(i).url);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("position", pos + "");
            intent.putExtra("flag", "1");
            intent.putExtra("data", (ArrayList<String>) urls);
            intent.setClass(context, GalleryPersonActivity.class);
            startActivityForResult(intent, requestCodeGallery);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the camera helper first, so a capture is handled whatever the
        // request code.
        imagePicker.handleCameraResult(requestCode, resultCode, data);
        if (requestCode == requestCodeGallery) {/*预览返回*/
            if (data == null) return;
            ArrayList<String> images = data.getStringArrayListExtra("picpaths");
            removeEmptyPics();
            // Result code 14 replaces the whole selection with the returned list; any other code
            // appends the returned paths after the current pictures.
            if (resultCode == 14) {
                picBeans.clear();
                picPaths.clear();
            }
            for (int i = 0; i < images.size(); i++) {
                MomentPicBean bean = new MomentPicBean();
                bean.isIllegal = illegalChecker.isYellowPic(images.get(i));
                bean.url = images.get(i);
                picBeans.add(bean);
                picPaths.add(images.get(i));
            }
            refreshPicList();
        }
    }


    /**
     * Drops empty-url tiles together with the path at the same index; a missing path index is
     * ignored.
     */
    private void removeEmptyPics() {
        for (int i = 0; i < picBeans.size(); i++) {
            if (TextUtils.isEmpty(picBeans.get(i).url)) {
                picBeans.remove(i);
                try {
                    picPaths.remove(i);
                } catch (Exception e) {
                }
            }
        }
    }

    /*刷新照片列表*/
    public void refreshPicList() {
        // Nine or more tiles count as full, so no placeholder is added; below that, one is
        // appended only when none exists. Five pictures become six tiles, and nine pictures stay
        // nine.
        boolean hasEmpty = false;
        if (picBeans.size() > 8) hasEmpty = true;
        else for (int i = 0; i < picBeans.size(); i++) {
            if (TextUtils.isEmpty(picBeans.get(i).url)) {
                hasEmpty = true;
                break;
            }
        }
        if (!hasEmpty && picBeans.size() < 9) {
            picBeans.add(picBeans.size(), new MomentPicBean());
        }
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Closes this screen when a SendMomentEvent arrives.
     */
    @Subscribe
    public void onPicSelectedCanceled(SendMomentEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // A single remaining tile is the placeholder, so an empty title with no pictures exits at
        // once. Anything else asks for confirmation, and "否" keeps the user on this screen.
        if (TextUtils.isEmpty(editSendDynamic.getText().toString()) && (picBeans == null || picBeans.size() <= 1)) {
            finish();
        } else {
            DialogUtils.showQuestionDialog(
                    context, "是否退出此次编辑？", "是", "否",
                    new DialogCallback() {
                        @Override
                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }

                        @Override
                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            return;
                        }
                    });
        }
    }

    /**
     * Returns true so the base class treats this activity as an EventBus user;
     * onPicSelectedCanceled relies on that to receive its event.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

}
