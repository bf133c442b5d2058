/*
 * A bottom sheet dialog that keeps the view passed to either setContentView override. Each time
 * the dialog starts, it sets the sheet's collapsed peek height to two thirds of the screen height,
 * pins the sheet to the top and centres it horizontally, then sets the window animation style.
 * Content must be set through one of these overrides before the dialog is shown, or the height fix
 * is skipped.
 */
package com.fennoren.ziliao.ui.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.fennoren.ziliao.R;

public class CommentBottomSheetDialog extends BottomSheetDialog {

    private View mContentView;

    public CommentBottomSheetDialog(@NonNull Context context) {
        // Applies R.style.dialog_changed_style as the theme when the caller gives none.
        super(context, R.style.dialog_changed_style);
    }

    public CommentBottomSheetDialog(@NonNull Context context, int i) {
        super(context, i);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The height and position are fixed again on every start, so the values are restored each
        // time the dialog is shown.
        fixHeight();
        getWindow().getAttributes().windowAnimations = R.style.CommentDialogAnim;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.mContentView = view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.mContentView = view;
    }

    private void fixHeight() {
        // The field stays null until one of the setContentView overrides below has run.
        if (mContentView == null) {
            return;
        }

        // The view's parent must be a View whose layout params are CoordinatorLayout.LayoutParams, or the
        // casts below throw.
        View parent = (View) mContentView.getParent();
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        //手动设置BottomSheetBehavior的PeekHeight为屏幕高度的2/3
        int screenHeight = ScreenUtils.getScreenHeight();
        // The product is taken before the division and both are integer operations, so a
        // 1920-pixel screen gives 1920 * 2 = 3840, then 3840 / 3 = 1280.
        int height = screenHeight * 2 / 3;
        behavior.setPeekHeight(height);

        //将其放到顶部并水平居中
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        parent.setLayoutParams(layoutParams);
    }
}
