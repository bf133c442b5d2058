/*
 * Base for framework (android.app) dialogs: onCreateView strips the title and background, obtains
 * the view from one of three factory hooks, binds ButterKnife and runs a fixed chain of empty
 * initialisation and listener hooks. onStart then applies the dismiss-on-outside-touch setting and
 * window shapes chosen by boolean hooks. A LoadingDialogFragment shown on the same fragment
 * manager serves as the loading indicator; it is replaced on each show and dismissed when the view
 * is destroyed.
 */
package com.fennoren.ziliao.base;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennoren.ziliao.lib.gallerypick.utils.ScreenUtils;
import com.fennoren.ziliao.ui.dialogs.LoadingDialogFragment;
import com.kaopiz.kprogresshud.KProgressHUD;

public abstract class BaseDialogFragment extends DialogFragment {
    protected View contentView;
    private KProgressHUD progressHud;
    /**
     * Set in onCreateView after createView, so the factory hooks still see it as null on first
     * creation.
     */
    protected Activity hostActivity;
    private Unbinder mUnbinder;
    /**
     * Only the latest loading dialog is referenced; showing a new one first dismisses the old one.
     */
    private LoadingDialogFragment loadingDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        contentView = createView(inflater, container, savedInstanceState);
        hostActivity = getActivity();
        // A factory result of null is replaced by an empty View while attached, so ButterKnife and
        // the view hooks get a non-null view and the dialog shows nothing.
        if (contentView == null && isAdded()) {
            contentView = new View(getActivity());
        }
        mUnbinder = ButterKnife.bind(this, contentView);

        // Data and request hooks run before the view hooks, and every listener hook runs last,
        // after the views are set up.
        initData();
        onInitData();
        initRequest();
        onInit();
        initView(contentView);
        initView();
        initViews();
        onViewCreated(contentView);
        bindContent();
        bindShareInfo(contentView);
        initListener();
        initListeners();
        onInitListener();
        setListeners();
        return contentView;
    }


    @Override
    public void onDestroyView() {
        // The loading dialog is dismissed before super destroys this view; unbinding afterwards
        // clears the bound references.
        dismissLoading();
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    /**
     * Makes the dialog's view; the subclasses write it as createContentView, onCreateContentView or
     * inflateLayout.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createContentView(inflater, container, savedInstanceState);
        // The first factory to return non-null wins; for example, a subclass overriding only
        // inflateLayout gets null from the other two and reaches it last.
        if (view == null) {
            view = onCreateContentView(inflater, container, savedInstanceState);
        }
        if (view == null) {
            view = inflateLayout(inflater, container, savedInstanceState);
        }
        return view;
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    protected View inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart shows the dialog, so its window exists here and attribute changes apply to
        // the visible window.
        getDialog().setCanceledOnTouchOutside(shouldDismissOnOutsideTouch());
        // The shape checks are independent and applied in order, so later ones win: a dialog that
        // is both bottom and wide ends up centred at 85% width, and one that is wide and narrow
        // ends up at 75%.
        if (isBottomDialog() || isBottomStyle()) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParams);
        }

        if(isWideDialog()){
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.CENTER;
            // Width is a fraction of the screen width in pixels: on a 1080-pixel-wide screen this
            // gives 918, and the narrow case below gives 810.
            windowParams.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.85f);
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParams);
        }

        if(isNarrowDialog()){
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.CENTER;
            windowParams.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.75f);
            windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Shows only when not yet added, visible or being removed; any exception from showing
            // is caught and the dialog stays unshown.
            if (!this.isAdded() && !this.isVisible() && !this.isRemoving()) {
                super.show(manager, tag);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void dismiss() {
        // Allows state loss, so a call after the host saved its state does not throw.
        super.dismissAllowingStateLoss();
    }

    public void showLoading(String title) {
        showLoadingDialog(title, false);
    }

    public void showLoading(String title, boolean cancelable) {
        showLoadingDialog(title, cancelable);
    }

    public void hideLoading() {
        dismissLoading();
    }


    /**
     * Each call first dismisses an earlier loading dialog still on screen, then creates a new
     * LoadingDialogFragment and replaces the reference, so dismissLoading leaves none behind.
     */
    public void showLoadingDialog(String title, boolean cancelable) {
        if (getActivity() == null) return;

        dismissLoading();
        loadingDialog = LoadingDialogFragment.newInstance(title);
        // A fresh instance is never already added, so the finishing host is the check that
        // matters; the dialog is shown on this dialog's own fragment manager with an empty tag.
        if (!loadingDialog.isAdded() && !getActivity().isFinishing()) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show(getFragmentManager(), "");
        }
    }

    public void showCancelableLoading(String title) {
        dismissLoading();
        // Dismisses any earlier loading dialog, then shows a new cancelable one on this dialog's
        // fragment manager.
        loadingDialog = LoadingDialogFragment.newInstance(title);
        if (!loadingDialog.isAdded() && !getActivity().isFinishing()) {
            loadingDialog.setCancelable(true);
            loadingDialog.show(getFragmentManager(), "");
        }
    }

    public void dismissLoading() {
        // The reference is kept after dismissal, and the next show replaces it.
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.dismiss();
        }
    }

    protected void initData() {
    }

    protected void initView(View view) {

    }


    protected void initListener() {
    }

    protected void onInitData() {
    }

    protected void initRequest() {
    }

    protected void onInit() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void onViewCreated(View view) {
    }

    protected void bindContent() {
    }

    protected void bindShareInfo(View view) {
    }

    protected void initListeners() {
    }

    protected void onInitListener() {
    }

    protected void setListeners() {
    }

    public boolean isBottomStyle() {
        return false;
    }

    public boolean shouldDismissOnOutsideTouch() {
        // Read in every onStart. It is true by default, so a touch outside the dialog cancels it
        // unless a subclass returns false.
        return true;
    }

    //设置Dialog显示在最底部，宽度match_parent
    public boolean isBottomDialog() {
        return false;
    }

    //设置Dialog宽85%
    public boolean isWideDialog() {
        return false;
    }

    //设置Dialog宽75%
    public boolean isNarrowDialog() {
        return false;
    }
}
