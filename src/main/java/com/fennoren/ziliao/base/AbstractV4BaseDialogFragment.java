/*
 * Base for support-library dialogs that strip the title and background, build their view through
 * overridable hooks, bind ButterKnife views, and offer runtime-permission requests and a loading
 * HUD. onCreateView runs the hooks in a fixed order after binding, and onDestroyView hides the HUD
 * and unbinds. requestPermission stores the success and denial callbacks by request code, and
 * onRequestPermissionsResult later runs the one stored for that code. The lifecycle overrides at
 * the end forward each event to the Sensors Data auto-track helper.
 */
package com.fennoren.ziliao.base;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennoren.ziliao.R;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持权限和ButterKnife
 */
@SuppressLint("UseSparseArrays")
public abstract class AbstractV4BaseDialogFragment extends DialogFragment {

    /**
     * The view returned from createView, kept so hooks and subclasses can reach it after
     * onCreateView returns.
     */
    protected View contentView;

    private KProgressHUD progressHud;
    private Unbinder mUnbinder;
    /**
     * Callbacks keyed by request code; a later request with the same code replaces the earlier
     * entry, and entries are never removed here.
     */
    private Map<Integer, Runnable> allowableRunnables = new HashMap<>();
    private Map<Integer, Runnable> deniedRunnables = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which
        // DialogFragment does after onCreateView; the transparent background lets the layout's own
        // shape and margins show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        contentView = createView(inflater, container, savedInstanceState);
        // Binding comes before initData and initView so both hooks can use the bound fields.
        mUnbinder = ButterKnife.bind(this, contentView);
        // Hook order is data, then views, button visibility, listeners and clicks, so listeners
        // attach to views that are already set up.
        initData();
        initView(contentView);
        updateButtonVisibility();
        initListener();
        bindClicks();
        return contentView;
    }


    @Override
    public void onDestroyView() {
        // The HUD is dismissed before super tears the view down so it does not outlive the
        // dialog's view; unbinding afterwards clears the bound view references.
        dismissLoading();
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }


    /**
     * Makes the dialog's view; subclasses may write it as createContentView.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The default yields no view, so a subclass must override this or createView to supply a
        // layout.
        return null;
    }

    protected void updateButtonVisibility() {
    }

    protected void bindClicks() {
    }


    protected void initData() {

    }

    protected void initView(View view) {

    }

    protected void initListener() {

    }
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Shows only when not yet added, visible or being removed, so a second call on a shown
            // dialog is ignored. Any exception from the show call, such as the manager refusing a
            // commit after state was saved, is caught and the dialog stays unshown.
            if (!this.isAdded() && !this.isVisible() && !this.isRemoving()) {
                super.show(manager, tag);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void dismiss() {
        // Allows state loss, so dismissing after the host saved its state does not throw; the
        // dismissal may be lost if the host is later restored.
        super.dismissAllowingStateLoss();
    }

    /**
     * 申请运行时权限
     *
     * @param requestCode       请求码，用于区分不同的请求
     * @param permissions       权限数组
     * @param allowableRunnable 允许权限后执行的操作
     * @param deniedRunnable    拒绝权限后执行的操作
     */
    protected void requestPermission(int requestCode, String[] permissions, Runnable allowableRunnable, Runnable deniedRunnable) {
        // A success callback is mandatory; onRequestPermissionsResult runs it directly whenever
        // the first result is granted.
        if (allowableRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }

        allowableRunnables.put(requestCode, allowableRunnable);
        if (deniedRunnable != null) {
            deniedRunnables.put(requestCode, deniedRunnable);
        }

        // On API 23 and up the system asks the user and answers in onRequestPermissionsResult.
        // Below that, permissions are granted at install, so the success callback runs at once and
        // the denial callback never does.
        if (isAboveMarshmallow()) {
            requestPermissions(permissions, requestCode);
        } else {
            allowableRunnable.run();
        }
    }

    /**
     * 判断是否有权限
     */
    protected boolean hasPermission(String permission) {

        if (isAboveMarshmallow()) {
            // ContextCompat.checkSelfPermission needs the host activity, so this must be called
            // while the fragment is attached.
            return ContextCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * ActivityCompat.requestPermissions的回调方法
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 权限结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission's result decides: when requesting camera and microphone, a
        // grant of the first and a denial of the second still runs the success callback. An empty
        // result array, which the system sends when the request is interrupted, counts as denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            allowableRunnables.get(requestCode).run();
        } else {
            Runnable deniedRunnable = deniedRunnables.get(requestCode);
            if (deniedRunnable != null) {
                deniedRunnable.run();
            }
        }
    }

    /**
     * 是否是6.0及其以上版本
     */
    private boolean isAboveMarshmallow() {
        // LOLLIPOP_MR1 is 22, so this is true from API 23 (6.0) onward and false on API 22.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public void showLoading(String title) {
        if (getActivity() == null) return;

        // The HUD is built once. Its label and cancel setting come from the first call, and later
        // calls reuse it unchanged because dismissLoading keeps the instance.
        if (progressHud == null) {
            View progerssView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loding_dialog_layout, null);
            progressHud = KProgressHUD.create(getActivity())
                    .setCustomView(progerssView)
                    .setLabel(title)
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }

        if (!progressHud.isShowing()) {
            progressHud.show();
        }
    }

    public void showCancelableLoading(String title) {
        // Shares the same lazily built HUD as showLoading, so whichever method runs first fixes
        // whether the HUD can be cancelled.
        if (progressHud == null) {
            View progerssView = LayoutInflater.from(getActivity()).inflate(R.layout.common_loding_dialog_layout, null);
            progressHud = KProgressHUD.create(getActivity())
                    .setCustomView(progerssView)
                    .setLabel(title)
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }

        if (!progressHud.isShowing()) {
            progressHud.show();
        }
    }

    public void dismissLoading() {
        // Keeps the HUD for reuse, unlike BaseActivity.dismissLoading.
        if (progressHud != null && progressHud.isShowing()) {
            progressHud.dismiss();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each override below calls super first and then reports the event to the Sensors Data
        // auto-track helper; this one covers a fragment being hidden or shown by a transaction.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }
    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        //禁止修改
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //调用Autotrack api
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
