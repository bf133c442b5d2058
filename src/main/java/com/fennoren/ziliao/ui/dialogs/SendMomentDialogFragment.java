/*
 * Shows a bottom dialog offering a video moment or a picture moment. A choice first calls
 * ContentRepository.createAction with the customer token and the type, shows a loading indicator
 * and stores any returned theme in AppConfig.momentTheme. It then opens either the video recorder,
 * after a permission request, or the picture picker dialog. On failure, code "10004" brings up a
 * confirm dialog that can open EditSelfInfoActivity, and any other code shows the error text as a
 * toast. The context is captured in onCreate and momentApi in initRequest, so both are in place
 * before a click can arrive; onDestroy cancels tagged requests and clears the context.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.CreateActionBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.activities.alivideo.AliVideoRecoedActivity;
import com.fennoren.ziliao.ui.activities.me.EditSelfInfoActivity;
import com.fennoren.ziliao.util.Analytics;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class SendMomentDialogFragment extends BaseDialogFragment {
    /**
     * Host activity, used for dialogs, toasts and activity launches inside asynchronous callbacks;
     * nulled in onDestroy.
     */
    private Context context;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Created in initRequest; publishMoment relies on it already being set.
     */
    private ContentRepository momentApi;

    public static SendMomentDialogFragment newInstance() {
        SendMomentDialogFragment momentDialogFragment = new SendMomentDialogFragment();
        // No arguments are stored, but setting an empty bundle keeps getArguments non-null.
        Bundle bundle = new Bundle();
        momentDialogFragment.setArguments(bundle);
        return momentDialogFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_moment_dialog, container, false);
    }

    @Override
    public boolean isBottomStyle() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    protected void initRequest() {
        super.initRequest();
        momentApi = new ContentRepository();
    }

    /**
     * Video maps to type 1 and picture to type 0, and each is tracked through Analytics before the
     * request starts; cancel dismisses without any request.
     */
    @OnClick({R.id.txt_video_moment, R.id.txt_img_moment, R.id.txt_dialog_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_video_moment://视频
                Analytics.trackEvent("视频动态");
                publishMoment(1);
                break;
            case R.id.txt_img_moment://图片
                Analytics.trackEvent("图片动态");
                publishMoment(0);
                break;
            case R.id.txt_dialog_cancel://取消
                dismissAllowingStateLoss();
                break;
        }
    }

    /**
     * @param type 0:图片  1:视频
     */
    private void publishMoment(final int type) {
        // Every callback path below hides this indicator again.
        showLoading("正在加载...", true);
        // The type is sent as a string, e.g. video becomes "1"; passing this fragment as the tag
        // lets onDestroy cancel the call through OkHttpUtils.cancelTag.
        momentApi.createAction(LaiXiApplication.tokenCustomerId, type + "", this, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The untyped payload is cast and handed to the extra handleSuccess method of this
                // anonymous callback.
                handleSuccess((BaseUrlBean) data);
            }
            public void handleSuccess(BaseUrlBean<CreateActionBean> data) {
                // When the payload has no data, the previous momentTheme is kept and the editor
                // still opens.
                if (data.data != null) {
                    AppConfig.momentTheme = data.data.theme;
                }
                // The next step may already have dismissed this fragment before dismissLoading
                // runs.
                openMomentEditor(type);
                dismissLoading();
            }

            @Override
            public void onFailed(String code, String err) {
                // Code "10004" gets a confirm dialog whose positive button opens the profile
                // editor; every other code shows err as a toast.
                if ("10004".equals(code)) {
                    DialogUtils.showConfirmDialog(context, getString(R.string.txt_warm_tips), err, getString(R.string
                                    .txt_go_to_authentication),
                            getString(R.string.txt_cancel_authentication), false, new DialogCallback() {
                                @Override
                                public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    Bundle bundle = new Bundle();
                                    // The editor is opened with isFromPush set to true.
                                    bundle.putBoolean("isFromPush", true);
                                    AppUtils.openActivity(context, EditSelfInfoActivity.class, bundle);
                                }

                                @Override
                                public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            });
                } else {
                    ToastHelper.showToast(context, err);
                }
                // Runs after either branch, so the loader is hidden on every failure.
                dismissLoading();
            }
        });
    }

    /**
     * Only type 1 opens the recorder; 0 or any other value goes to the picture picker.
     */
    private void openMomentEditor(int type) {
        if (type == 1) {
            openVideoRecorder();
        } else {
            openGalleryPicker();
        }
    }

    /**
     * Dismisses this dialog, then shows the picker dialog with an empty tag on the same fragment
     * manager.
     */
    private void openGalleryPicker() {
        dismissAllowingStateLoss();
        BottomGalleryAndPictureDialogFragment fragment = BottomGalleryAndPictureDialogFragment.newInstance();
        fragment.show(getFragmentManager(), "");
    }

    private void openVideoRecorder() {
        // The recorder starts only from onGranted, and the dialog is dismissed on grant and on
        // denial alike.
        PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.MICROPHONE",
                "android.permission-group.STORAGE")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        AppUtils.openActivity(context, AliVideoRecoedActivity.class, null);
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // After dismissing, a tip dialog explains that camera, audio and storage
                        // access are needed; its positive button opens this app's system settings
                        // page.
                        dismissAllowingStateLoss();
                        DialogUtils.showTipDialog(context, "发布才艺作品需要获取摄像头、录音和存储权限，请确认是否打开相应权限", "设置", "取消", new DialogCallback() {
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

    @Override
    public void onDestroy() {
        // Cancels requests that carry this fragment as their tag, the tag publishMoment passes,
        // before the context is cleared.
        OkHttpUtils.getInstance().cancelTag(this);
        context = null;
        super.onDestroy();
    }
}
