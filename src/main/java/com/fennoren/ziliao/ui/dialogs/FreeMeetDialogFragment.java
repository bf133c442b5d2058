/*
 * Shows a dialog offering a free call. The close button just dismisses it. The request button
 * dismisses it and then asks for the camera, microphone and storage permission groups. When they
 * are granted, MeetAvChatActivity starts with 0; when denied, a confirm dialog offers to open the
 * app's system settings page.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.ui.activities.home.meet.MeetAvChatActivity;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;

/**
 * 请求免费通话
 *
 */
public class FreeMeetDialogFragment extends BaseSupportDialogFragment {


    /**
     * Sets an empty arguments bundle, since the dialog takes no parameters.
     */
    public static FreeMeetDialogFragment newInstance() {
        Bundle args = new Bundle();
        FreeMeetDialogFragment fragment = new FreeMeetDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes are not applied.
        View view = inflater.inflate(R.layout.dialog_free_meet_fragment, null);
        return view;
    }

    @Override
    public boolean is85PercentWidth() {
        return true;
    }

    @OnClick({R.id.ib_close, R.id.btn_request_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_request_now: {
                // Dismisses before requesting, so the permission callbacks run after this dialog
                // is gone and rely on the stored context rather than its views.
                dismissAllowingStateLoss();
                // 申请摄像头录音和存储权限
                PermissionUtils.permission("android.permission-group.CAMERA", "android.permission-group.MICROPHONE",
                        "android.permission-group.STORAGE").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        MeetAvChatActivity.start(context, 0);
                    }

                    @Override
                    public void onDenied() {
                        // Shown only on denial. Its positive button opens the app's details page
                        // in system settings so the user can grant the groups by hand.
                        DialogUtils.showConfirmDialog(context, "求聊需要获取摄像头、录音和存储权限，请确认是否打开相应权限", "设置", "取消", new DialogCallback() {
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
        }
    }

}
