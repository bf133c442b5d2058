/*
 * Lets the user replace their avatar and, unless the fragment runs in avatar-only mode, also
 * submit a certification photo. The avatar is picked from the gallery and checked locally for
 * illegal content. The certification photo arrives either through a CertifyPicEvent or from a
 * camera capture handled in onActivityResult. Saving runs a chain of asynchronous steps: upload
 * the avatar, have the server check the uploaded URL, upload the certification photo in
 * certification mode, then call editNeedProfile. Success posts EventBus events and finishes the
 * activity. headPhotoUrl and authPicPath first hold local paths and are overwritten by remote URLs
 * as each upload succeeds, so the chain's order matters.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.EventMessage.CertifyPicEvent;
import com.fennoren.ziliao.bean.EventMessage.EditProfileSuccessEvent;
import com.fennoren.ziliao.bean.EventMessage.Event;
import com.fennoren.ziliao.bean.UserBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.dao.ImPicStore;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ApiService;
import com.fennoren.ziliao.http.request.ApiImpl;
import com.fennoren.ziliao.http.message.ReportApi;
import com.fennoren.ziliao.ui.activities.alivideo.AliTakePhotoActivity;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.BitmapFileDecoder;
import com.fennoren.ziliao.util.FileUtils2;
import com.fennoren.ziliao.util.ImagePicker;
import com.fennoren.ziliao.util.ImageUploader;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.UserInfoUpdater;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * 编辑用户头像照片和认证照片
 */
public class EditSelfStepInfoFragment extends BaseFragment {
    /**
     * Keys under which newInstance stores its two strings; onCreate reads them back into argument1
     * and argument2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.btn_back)
    ImageButton titlebarImgBtnBack;
    @BindView(R.id.tv_title)
    TextView txtTitlebarTitle;
    @BindView(R.id.txt_edt_profile_head_tips)
    TextView txtEdtProfileHeadTips;
    @BindView(R.id.img_profile_edit_head)
    ImageView imgProfileHead;
    @BindView(R.id.ll_profile_upload_head)
    LinearLayout llProfileUploadHead;
    @BindView(R.id.txt_authentication_head_label)
    TextView txtAuthenticationHeadLabel;
    @BindView(R.id.txt_authentication_pic_tips)
    TextView txtAuthenticationPicTips;
    @BindView(R.id.iv_photo_authentication)
    ImageView ivPhotoAuthentication;
    @BindView(R.id.ll_add_authentication_pic)
    LinearLayout llAddAuthenticationPic;
    @BindView(R.id.tvSave)
    Button tvSave;
    @BindView(R.id.txt_profile_authentication_pic)
    TextView txtProfileAuthenticationPic;
    @BindView(R.id.ll_authentication_pic)
    LinearLayout llAuthenticationPic;
    @BindView(R.id.txt_authentication_needed_label)
    TextView txtAuthenticationNeededLabel;
    @BindView(R.id.iv_authen_photo_demo)
    ImageView ivAuthenPhotoDemo;
    @BindView(R.id.iv_wenhao)
    ImageView mIvWenHao;
    @BindView(R.id.txt_pic_album_illegal)
    TextView txtCheckIllegal;
    /**
     * Request code that lets onActivityResult tell the camera capture result apart from other
     * results.
     */
    private int cameraRequestCode = 0x12;
    private String argument1;
    private String argument2;
    /**
     * Starts as the user's existing photo in avatar-only mode or a picked gallery path, and
     * becomes the uploaded URL once uploadHeadThenCheck succeeds. Save is refused while it is
     * empty.
     */
    private String headPhotoUrl;
    /**
     * Local path of the certification photo, set by the camera result or by certifyPicEvent, and
     * replaced by the uploaded URL in uploadAuthPicThenSubmit.
     */
    private String authPicPath;
    private ImageUploader headUploader;
    private ApiService profileApi;

    private FragmentManager fragmentManager;
    /**
     * Read from the "editAll" argument. When true, the certification views are hidden, only the
     * avatar is saved, and submitProfile receives an empty certification URL.
     */
    private boolean editAllMode;

    /**
     * Only stores param1 and param2. The "editAll", "mUserInfoBean" and "isFinish" keys read in
     * initView are not set here, so with this factory they fall back to false, null and false.
     */
    public static EditSelfStepInfoFragment newInstance(String param1, String param2) {
        EditSelfStepInfoFragment fragment = new EditSelfStepInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argument1 = getArguments().getString(ARG_PARAM1);
            argument2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private SpannableString hintSpannable;
    /**
     * Read from "isFinish". exitPage finishes the activity while this is false and pops the
     * fragment back stack when it is true.
     */
    private boolean finishOnBack = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_self_step_info, container, false);
    }

    /**
     * Reads the mode flags and user bean here rather than in onCreate. It also builds the
     * checkers, the uploader and the API used later by the pick and save flows.
     */
    @Override
    protected void initView() {
        super.initView();
        md5Reporter = new ImPicStore(context);
        illegalPicChecker = new YellowImageChecker(context);
        Bundle args = getArguments();
        if (args != null) {
            editAllMode = args.getBoolean("editAll", false);
            userBean = args.getParcelable("mUserInfoBean");
            finishOnBack = args.getBoolean("isFinish", false);
        }
        fragmentManager = getFragmentManager();
        headUploader = new ImageUploader(context);
        profileApi = new ApiImpl();
    }

    /**
     * In avatar-only mode, it hides every certification view and preloads the current photo. Save
     * stays disabled until selectPictures enables it after a new pick. Otherwise it switches the
     * titles to certification wording and hides the avatar tip.
     */
    @Override
    protected void setupView(View view) {
        super.setupView(view);
        titlebarImgBtnBack.setVisibility(View.VISIBLE);
        if (editAllMode) {
            txtProfileAuthenticationPic.setVisibility(View.GONE);
            txtAuthenticationNeededLabel.setVisibility(View.GONE);
            if (llAuthenticationPic != null) {
                llAuthenticationPic.setVisibility(View.GONE);
            }
            txtAuthenticationPicTips.setVisibility(View.GONE);
            if (userBean != null && !TextUtils.isEmpty(userBean.photo)) {
                headPhotoUrl = userBean.photo;
                ImageLoader.with(imgProfileHead).load(userBean.photo, R.drawable.ic_feed_load_failed, new CenterCrop());
            }
            tvSave.setText(R.string.txt_save_avatar);
            tvSave.setEnabled(false);
            txtTitlebarTitle.setText(R.string.txt_edit_avatar);

        } else {
            tvSave.setText(R.string.txt_submit_certification);
            txtTitlebarTitle.setText(R.string.certification);
            txtEdtProfileHeadTips.setVisibility(View.GONE);
        }
        // Tip wording depends on the logged-in user's sex as judged by isLady, not on the edited
        // user bean.
        if (LaiXiApplication.isLady(LaiXiApplication.ub.sex)) {
            txtProfileAuthenticationPic.setText(R.string.txt_profile_authentication_tips);
            txtAuthenticationPicTips.setText(R.string.txt_authemtication_pic_tips);
        } else {
            txtProfileAuthenticationPic.setText(R.string.txt_profile_authentication_male_tips);
            txtAuthenticationPicTips.setText(R.string.txt_authemtication_pic_male_tips);
        }

        // Colours the characters at indexes 3 and 4 red (the end index 5 is exclusive). The label
        // text must be at least 5 characters long or setSpan throws IndexOutOfBoundsException.
        SpannableString redFlag = new SpannableString(txtAuthenticationHeadLabel.getText());           //得到要显示的字符串
        redFlag.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.warn_red)), 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtAuthenticationHeadLabel.setText(redFlag);

        // Same red highlight on indexes 5 and 6, so this label needs at least 7 characters.
        redFlag = new SpannableString(txtAuthenticationNeededLabel.getText());           //得到要显示的字符串
        redFlag.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.warn_red)), 5, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtAuthenticationNeededLabel.setText(redFlag);
    }

    /**
     * 昵称和个人简介输入过滤器
     */
    private InputFilter[] nickFilters = new InputFilter[1];
    private InputFilter[] introFilters = new InputFilter[1];
    /**
     * Upper limits enforced by filterNick (8) and filterIntro (500).
     */
    private int maxNickLength = 8;
    private int maxIntroLength = 500;
    private boolean firstEditProfile;   //是否初次完善资料
    private boolean certifyRejected;

    /**
     * Wires the help icon to the tips dialog and fills each one-slot filter array with a lambda.
     * It marks a first profile edit when there is no user bean or its motto is empty, which
     * submitProfile checks after success.
     */
    @Override
    protected void initData() {
        super.initData();
        mIvWenHao.setOnClickListener(v -> showEditTipsDialog(v));
        nickFilters[0] = (source, start, end, dest, dstart, dend) -> filterNick(source, start, end, dest, dstart, dend);
        introFilters[0] = (source, start, end, dest, dstart, dend) -> filterIntro(source, start, end, dest, dstart, dend);

        if (userBean != null) {
            if (TextUtils.isEmpty(userBean.motto)) {
                firstEditProfile = true;
            }
        } else {
            firstEditProfile = true;
        }
    }

    /**
     * 昵称过滤器
     */
    private CharSequence filterNick(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Length is judged as the whole inserted text plus the whole current content. For example,
        // with 7 characters present, pasting 2 gives 9, which is over 8, so "" is returned and the
        // entire insert is rejected rather than trimmed. Returning source keeps the edit
        // unchanged.
        int sourceLength = source.toString().length();
        int destLength = dest.toString().length();
        if (sourceLength + destLength > maxNickLength) {
            return "";
        }
        return source;
    }

    /**
     * Same rule as filterNick with a limit of 500. For example, 499 existing plus 1 typed is 500
     * and is kept, while 2 typed is 501 and is dropped.
     */
    private CharSequence filterIntro(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int sourceLength = source.toString().length();
        int destLength = dest.toString().length();
        if (sourceLength + destLength > maxIntroLength) {
            return "";
        }
        return source;
    }

    /**
     * 编辑资料提示
     */
    @SensorsDataInstrumented
    private void showEditTipsDialog(View view) {
        String title = getString(R.string.dialog_edit_title);
        String content = getString(R.string.dialog_edit_content);
        String positiveText = getString(R.string.txt_know);
        DialogUtils.showConfirmDialog(context, title, (CharSequence) content, positiveText, true, new DialogCallback() {
            @Override
            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                dialog.dismiss();
            }

            @Override
            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @OnClick({R.id.btn_back, R.id.ll_add_authentication_pic, R.id.ll_profile_upload_head, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                exitPage();
                break;
            case R.id.ll_add_authentication_pic:
                // With camera permission already held, it opens AliTakePhotoActivity directly with
                // type 1. Otherwise it requests the permission and opens the activity only on
                // grant. The picture is taken in by certifyPicEvent, which treats a
                // CertifyPicEvent's pic as the certification photo.
                if (PermissionUtils.isGranted(new String[]{Manifest.permission.CAMERA})) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    AppUtils.openActivity(getActivity(), AliTakePhotoActivity.class, bundle);
                } else {
                    PermissionUtils.permission(Manifest.permission.CAMERA).callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 1);
                            AppUtils.openActivity(getActivity(), AliTakePhotoActivity.class, bundle);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            // On denial, the "设置" button opens the general system Settings screen,
                            // unlike the storage flow, which opens this app's details page.
                            DialogUtils.showConfirmDialog(context, getString(R.string.txt_no_permission_to_recode_title),
                                    getString(R.string.txt_video_recode_not_permission_tips1), "设置", "取消", new DialogCallback() {
                                        @Override
                                        public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        }
                                    });
                        }
                    }).request();
                }
                break;
            case R.id.ll_profile_upload_head:
                // Tag 0 marks an avatar pick. selectPictures acts only on this tag.
                checkStoragePermissionThenPick(0);
                break;
            case R.id.tvSave:
                {
                    // Validation order is the avatar first, then, only in certification mode, the
                    // certification photo. Either failure returns before the progress dialog is
                    // shown.
                    if (TextUtils.isEmpty(headPhotoUrl)) {
                        ToastHelper.showToast(context, "请选择要上传的头像图片");
                        return;
                    }
                    if (!editAllMode && TextUtils.isEmpty(authPicPath)) {
                        ToastHelper.showToast(context, "请选择认证照");
                        return;
                    }
                // The nickname and intro are always empty strings here. They are carried unchanged
                // through the upload chain into editNeedProfile.
                String nickName = "";
                String intro = "";
                uploadHeadThenCheck(nickName, intro);
            }
                break;
        }
    }

    /**
     * Last step of the save chain. avatar is already a remote URL, and an empty authPicUrl marks
     * an avatar-only save. That one value selects both the toast text and whether
     * EditProfileSuccessEvent is posted.
     */
    private void submitProfile(String avatar, String authPicUrl, String nickName, String intro) {
        try {
            profileApi.editNeedProfile(LaiXiApplication.tokenCustomerId, nickName, avatar, intro, authPicUrl, this, new ApiCallback<BaseUrlBean<Object>>() {
                @Override
                public void onSuccess(BaseUrlBean<Object> urlBean) {
                dismissProgress();
                // A non-empty certification URL means the data went to review, so the toast says
                // it was submitted for review instead of saved.
                if (!TextUtils.isEmpty(authPicUrl)) {
                    ToastHelper.showToast(context, "您的资料已提交审核");
                } else {
                    ToastHelper.showToast(context, "您的资料提交成功");
                }

                if (TextUtils.isEmpty(authPicUrl)) {
                    EventBus.getDefault().post(new EditProfileSuccessEvent());
                }

                // Set only when initData flagged a first edit and the logged-in user's sex code is
                // "0". The global flag and event are then raised once for this save.
                if (firstEditProfile && "0".equals(LaiXiApplication.ub.sex)) {
                    //女士第一次完善资料
                    AppConfig.firstFemaleEdit = true;
                    EventBus.getDefault().post(new Event.FirstFemaleUserEditProfileEvent());
                }

                // headPhotoUrl holds the uploaded URL at this point, so the cached user "photo"
                // field gets the remote address, not the local file.
                UserInfoUpdater.updateUserField(context, "photo", headPhotoUrl);
                EventBus.getDefault().post(new Event.EditPersonalInformationEvent());
                getActivity().finish();
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    dismissProgress();
                    // The server code "-11" is recorded in certifyRejected before the server
                    // message is shown.
                    if ("-11".equals(errorCode)) {
                        certifyRejected = true;
                    }
                    ToastHelper.showToast(context, message);
                }
            });

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException thrown while building the request is reported as a
            // nickname or signature containing special characters.
            ToastHelper.showToast(context, "昵称或个性签名不能包含特殊字符");
        }
    }

    /**
     * Keeps the local avatar path because headPhotoUrl is overwritten with the remote URL after
     * upload. The violation branch of checkHeadPhotoThenSubmit needs the local file to compute its
     * MD5.
     */
    private String localHeadPath;
    private CharSequence pendingText;
    private int pendingCount;
    private int retryCount;

    /**
     * 头像编辑页也需要检查头像
     */
    private void uploadHeadThenCheck(final String nickName, final String intro) {
        if (headPicIllegal) {
            ToastHelper.showToast(context, "您选择头像违规，请重新选择");
            return;
        }

        showLoading(getString(R.string.txt_submit_data));
        localHeadPath = headPhotoUrl;
        // Upload failure dismisses the progress and shows the message. headPhotoUrl keeps the
        // local path, so saving again retries the upload.
        headUploader.uploadPhoto("android", "laixi-app-head-portraits", headPhotoUrl, new ApiCallback<String>() {
            @Override
            public void onSuccess(String avatarUrl) {
                headPhotoUrl = avatarUrl;
                checkHeadPhotoThenSubmit(nickName, intro);
            }

            @Override
            public void onFailed(String errorCode, String message) {
                dismissProgress();
                com.blankj.utilcode.util.ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Created lazily on the first server check and reused for later ones.
     */
    private ReportApi picCheckRequest;
    private boolean headPicIllegal;
    /**
     * The URL that last passed the server check, or was flagged by it. It starts empty, so the
     * first real URL is always checked. An equal URL later skips straight to the certification
     * upload.
     */
    private String lastCheckedPhoto = "";
    private ImPicStore md5Reporter;
    private UserBean userBean;
    private YellowImageChecker illegalPicChecker;

    /**
     * 提交资料前检查头像
     */
    private void checkHeadPhotoThenSubmit(final String nickName, final String intro) {
        // Second step of the save chain. It runs the server content check on the uploaded avatar
        // URL, and only success continues to uploadAuthPicThenSubmit. Every failure ends the chain
        // with the progress dismissed.
        if (picCheckRequest == null) {
            picCheckRequest = new ReportApi();
        }
        if (headPhotoUrl.equals(lastCheckedPhoto)) {
            uploadAuthPicThenSubmit(nickName, intro);
            return;
        }
            try {
                // The check is asked for with type "1" and bound to this fragment. On success, the
                // URL is remembered so a repeated save of the same avatar does not re-check it.
                picCheckRequest.reportPhoto(headPhotoUrl, "1", this, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String res) {
                        lastCheckedPhoto = headPhotoUrl;
                        uploadAuthPicThenSubmit(nickName, intro);
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        dismissProgress();
                        // "-11" means the avatar was judged a violation. It flags the picture,
                        // shows the warning text, and stores the local file's MD5 with "0" through
                        // ImPicStore. If the local file is gone, nothing is stored. Other error
                        // codes only show the message.
                        if ("-11".equals(errorCode)) {
                            //违规
                            lastCheckedPhoto = headPhotoUrl;
                            headPicIllegal = true;
                            if (txtCheckIllegal != null) {
                                txtCheckIllegal.setVisibility(View.VISIBLE);
                            }
                            File localFile = new File(localHeadPath);
                            if (localFile.exists()) {
                                try {
                                    String md5 = Utils.getMd5ByFile(localFile);
                                    md5Reporter.insertPic(md5, "0");
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        ToastHelper.showToast(context, message);
                    }
                });
            } catch (Exception e) {
                ToastHelper.showToast(context, AppConfigUtil.netErrorTips);
                e.printStackTrace();
            }

    }

    /**
     * Third step of the save chain. In certification mode it uploads the local certification file
     * and overwrites authPicPath with the returned URL before submitting. In avatar-only mode it
     * submits at once with an empty certification URL. Upload failure dismisses progress and
     * stops.
     */
    private void uploadAuthPicThenSubmit(final String nickName, final String intro) {
        if (!editAllMode) {
            headUploader.uploadFileToBucket("android", "laixi-app-head-portraits", authPicPath, new ApiCallback<String>() {
                @Override
                public void onSuccess(String authPicUrl) {
                    authPicPath = authPicUrl;
                    submitProfile(headPhotoUrl, authPicPath, nickName, intro);
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    dismissProgress();
                    ToastHelper.showToast(context, message);
                }
            });
        } else {
            submitProfile(headPhotoUrl, "", nickName, intro);
        }
    }


    /**
     * @param requestTag 图片选择请求
     */
    private void checkStoragePermissionThenPick(final int requestTag) {
        if (PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            selectPictures(requestTag);
        } else {
            PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            selectPictures(requestTag);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            DialogUtils.showConfirmDialog(context, "开启存储和相机权限", "选择本地相册需要打开存储和相机权限，现在设置？", "设置", "取消", new DialogCallback() {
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
    }

    /**
     * Only the first returned path is used. An empty or null result shows an error toast and
     * leaves the current state as it is. A gallery failure is ignored.
     */
    private void selectPictures(final int requestTag) {
        final ArrayList<String> pathList = new ArrayList<>();
        ImagePicker.openGallery(getActivity(), true, 1, true, pathList, new ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> paths) {
                if (paths == null || paths.size() < 1) {
                    ToastHelper.showToast(context, getString(R.string.txt_selecte_pic_error));
                    return;
                }
                // Any successful pick enables save, which is what unlocks the button disabled in
                // avatar-only mode.
                if (tvSave != null) {
                    tvSave.setEnabled(true);
                }
                if (requestTag == 0) {
                    headPhotoUrl = paths.get(0);
                    ImageLoader.with(imgProfileHead).load(headPhotoUrl, R.drawable.ic_feed_load_failed, new CenterCrop());
                    // The local checker decides the flag for each newly picked avatar. Picking a
                    // clean image clears a flag set earlier, including one set by the server's
                    // "-11" result, and hides the warning.
                    if (illegalPicChecker.isYellowPic(headPhotoUrl)) {
                        headPicIllegal = true;
                        if (txtCheckIllegal != null) {
                            txtCheckIllegal.setVisibility(View.VISIBLE);
                        }
                    } else {
                        headPicIllegal = false;
                        if (txtCheckIllegal != null) {
                            txtCheckIllegal.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
            }
        });
    }

    @TargetApi(11)
    private void startIntentForResult(Object object, Intent intent) {
        int requestCode = 9528;
        startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相机
     */
    protected void checkCameraPermissionAndCapture() {
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            launchCamera();
        } else {
            PermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            launchCamera();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        }
                    }).request();
        }
    }

    /**
     * Target file of the capture in progress. onActivityResult reads it to decode the photo or to
     * delete the leftover file.
     */
    private File cameraPhotoFile;

    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1); //调用前置摄像头
        File picDir = new File(FileUtils2.getCacheSubDir(getActivity(), "auth"));
        // Named by the current millisecond with a .png suffix inside the cache subfolder "auth".
        cameraPhotoFile = new File(picDir, System.currentTimeMillis() + ".png");
        if (Build.VERSION.SDK_INT < 24) {
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraPhotoFile));
            startActivityForResult(intent, cameraRequestCode);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, cameraPhotoFile.getAbsolutePath());
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues));
            startActivityForResult(intent, cameraRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == cameraRequestCode) {
            if (resultCode != Activity.RESULT_OK || cameraPhotoFile == null) {
                // Try once to delete the leftover capture file. The reference is cleared to null
                // only after a successful delete.
                if (cameraPhotoFile != null && cameraPhotoFile.exists()) {
                    boolean result = cameraPhotoFile.delete();
                    if (result) {
                        cameraPhotoFile = null;
                    }
                }
            } else {
                // A successful capture is downsampled to fit 720 by 1280 and re-saved under a name
                // made of the customer id and the current millisecond. For example, id 42 at
                // millisecond 1000 gives "421000.jpg".
                String rawPath = cameraPhotoFile.getAbsolutePath();

                String fileName = String.format("%s%d.jpg", LaiXiApplication.tokenCustomerId, System.currentTimeMillis());
                Bitmap bitmap = BitmapFileDecoder.decodeSampledBitmap(rawPath, 720, 1280);
                if (bitmap != null) {
                    authPicPath = BitmapFileDecoder.saveBitmap(fileName, bitmap, context);
                } else {
                    // A failed decode leaves authPicPath empty, so a later save in certification
                    // mode stops with the "请选择认证照" toast.
                    authPicPath = "";
                }
            LogUtil.log(rawPath + "====absolutePicPath==uri======" + authPicPath);
            ImageLoader.with(ivPhotoAuthentication).load(authPicPath, R.drawable.ic_feed_load_failed, new CenterCrop());
            }
        }
    }

    @Subscribe
    public void certifyPicEvent(CertifyPicEvent event) {
        authPicPath = event.pic;
        LogUtil.log(authPicPath + "====absolutePicPath==uri======" + authPicPath);
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.with(ivPhotoAuthentication).load(authPicPath, R.drawable.ic_feed_load_failed, new CenterCrop());
            }
        });
    }

    /**
     * Both the back button and exitPage callers go through this one branch on finishOnBack.
     */
    public void exitPage() {
        if (!finishOnBack) {
            getActivity().finish();
        } else {
            fragmentManager.popBackStack();
        }
    }
}
