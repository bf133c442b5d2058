/*
 * Base dialog fragment that removes the dialog's title and background, builds its view through
 * subclass hooks and sizes its window from overridable flags when started. onCreateView inflates
 * via createView, binds views, registers with EventBus by default and then calls initView,
 * setupView and initData; onDestroyView closes any loading dialog and then undoes binding and
 * registration. show and dismiss are overridden to tolerate state loss, and a
 * LoadingDialogFragment can be shown above it. Every instance registered with EventBus dismisses
 * itself on a LoginOutEvent.
 */
package com.fennoren.ziliao.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.EventMessage.LoginOutEvent;
import com.fennoren.ziliao.lib.gallerypick.utils.ScreenUtils;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.fennoren.ziliao.util.LogUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseSupportDialogFragment extends DialogFragment {

    /**
     * Replaced on each showLoading call; dismissLoading acts on it only while it is added.
     */
    private LoadingDialogFragment loadingDialog;
    protected Activity activity;
    protected View rootView;
    protected Context context;
    private Unbinder unbinder;
    private KProgressHUD progressHud;

    private Map<Integer, Runnable> taskMap = new HashMap<>();

    private Map<Integer, Runnable> callbackMap = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the content is inflated, and the window background
        // is made transparent so only the layout draws.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rootView = createView(inflater, container, savedInstanceState);
        context = activity = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        // useEventBus must return the same value here and in onDestroyView so registration and
        // unregistration match.
        if (useEventBus())
            EventBus.getDefault().register(this);
        initView();
        setupView(rootView);
        initData();
        return rootView;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initView() {
    }

    protected void setupView(View viewRoot){}

    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        dismissLoading();
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
        if (useEventBus())
            EventBus.getDefault().unregister(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Repeated show calls while already added, visible or being removed do nothing.
            if (!this.isAdded() && !this.isVisible() && !this.isRemoving()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.add(this,tag);
                // Committing with state loss allowed means showing after the host saved its state
                // does not throw.
                ft.commitAllowingStateLoss();
            }
        }catch (Exception e) {
            // Any exception while adding is only logged, and the dialog is not shown.
            LogUtil.log("error: "+e.getMessage());
        }
    }

    @Override
    public void dismiss() {
        // Dismissing with state loss allowed lets logoutEvent and other callers close the dialog
        // even after state is saved.
        super.dismissAllowingStateLoss();
    }

    public void showLoading(String title) {
        // Each call dismisses an earlier loading dialog still on screen before creating a new one
        // and replacing the reference.
        dismissLoading();
        loadingDialog = LoadingDialogFragment.newInstance(title);
        // Nothing is shown while the activity is finishing; the dialog goes on the activity's
        // framework fragment manager with an empty tag.
        if (!loadingDialog.isAdded() && !getActivity().isFinishing()) {
            loadingDialog.setCancelable(false);
            loadingDialog.show(getActivity().getFragmentManager(), "");
        }
    }

    /**
     * Same as showLoading, except the user can cancel this dialog.
     */
    public void showCancelableLoading(String title) {
        dismissLoading();
        loadingDialog = LoadingDialogFragment.newInstance(title);
        if (!loadingDialog.isAdded() && !getActivity().isFinishing()) {
            loadingDialog.setCancelable(true);
            loadingDialog.show(getActivity().getFragmentManager(), "");
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * On by default; logoutEvent gives every subclass at least one subscriber method, which
     * EventBus registration requires.
     */
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The blocks below run in order and each writes the same window params, so the last true
        // flag wins: isBottomSheet and isWrapContent together give a centered wrap-content window.
        if (isBottomSheet() || showFromBottom()) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = R.style.CommentDialogAnim;
            window.setAttributes(params);
        }
        if (is85PercentWidth()) {
            int screenWidth = ScreenUtils.getScreenWidth(getActivity());
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Example: a 1080 px wide screen gives a width of 918 px.
            params.width = (int) (screenWidth * 0.85f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        if (is75PercentWidth()) {
            int screenWidth = ScreenUtils.getScreenWidth(getActivity());
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Example: a 1080 px wide screen gives a width of 810 px.
            params.width = (int) (screenWidth * 0.75f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        if(isTallBottomSheet()){
            int mHeight = ScreenUtils.getScreenHeight(getActivity());
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Example: a 1920 px tall screen gives a height of 1440 px, three quarters of the
            // screen.
            params.height = (int) (mHeight * 0.75f);
            params.windowAnimations = R.style.CommentDialogAnim;
            window.setAttributes(params);
        }
        if (isWrapContent()) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width =  WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public boolean isWrapContent() {
        return false;
    }

    public boolean showFromBottom() {
        return false;
    }

    public boolean isBottomSheet() {
        return false;
    }
    protected boolean isTallBottomSheet() {
        return false;
    }

    public boolean is85PercentWidth() {
        return false;
    }

    public boolean is75PercentWidth() {
        return false;
    }

    @Subscribe
    public void logoutEvent(LoginOutEvent event) {
        LogUtil.log("logoutEvent");
        // Closes the dialog through the state-loss-tolerant dismiss above.
        dismiss();
    }
    /**
     * These lifecycle overrides call super and then report the event to the Sensors Data helper.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
