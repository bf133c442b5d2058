/*
 * Ties one CommonDialog and its window to a DialogViewHolder, and holds the DialogParams that
 * CommonDialogBuilder fills. DialogParams.apply installs the content view and the view holder,
 * then applies the queued texts, click listeners and visibilities, and finally sets the window's
 * animation, dim and size. Until apply has run, the controller's view methods do nothing.
 */
package com.fennoren.ziliao.ui.dialogs.common;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

class DialogController {

    private CommonDialog dialog;
    private Window window;
    /**
     * Null until DialogParams.apply calls setHelper; every forwarding method below checks it.
     */
    public DialogViewHolder viewHolder;

    public DialogController(CommonDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    public CommonDialog getDialog() {
        return dialog;
    }

    public Window getWindow() {
        return window;
    }

    public <T extends View> T findView(@IdRes int id) {
        // Returns null both before apply and when the id is missing from the content view.
        return viewHolder == null ? null : viewHolder.findView(id);
    }

    public void setText(int id, CharSequence text) {
        if (viewHolder != null) {
            viewHolder.setText(id, text);
        }
    }

    public void setImageUrl(int id, String url) {
        if (viewHolder != null) {
            viewHolder.loadImage(id, url);
        }
    }

    public void setImageResource(int id, @DrawableRes int resId) {
        if (viewHolder != null) {
            viewHolder.setImageResource(id, resId);
        }
    }

    public void setOnClickListener(int id, View.OnClickListener clickListener) {
        if (viewHolder != null) {
            viewHolder.setOnClickListener(id, clickListener);
        }
    }

    /**
     * Private, yet reachable from DialogParams because it is nested in this class.
     */
    private void setHelper(DialogViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public static class DialogParams {
        public Context context;
        /**
         * Defaults: cancelable, dimmed, wrap-content width and height, centered.
         */
        public boolean cancelable = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnDismissListener onDismissListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public View customView;
        public int layoutRes;
        public int themeResId;

        /**
         * Each map is keyed by view id, and SparseArray keeps one value per id, so a repeated put
         * replaces the earlier value.
         */
        public SparseArray<CharSequence> texts = new SparseArray<>();

        public SparseArray<Boolean> visibilities = new SparseArray<>();

        public SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();

        public int width = LinearLayout.LayoutParams.WRAP_CONTENT;
        public int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        public int gravity = Gravity.CENTER;

        /**
         * Zero in backgroundRes and windowAnimations means the theme's value is left in place.
         */
        public int backgroundRes = 0;

        public int windowAnimations = 0;

        public boolean dimBehind = true;

        public DialogParams(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /**
         * The custom view check runs second, so when both a layout and a view are set the view
         * wins. With neither, an IllegalArgumentException is thrown before the dialog is touched.
         */
        public void apply(DialogController mController) {
            DialogViewHolder viewHolder = null;
            if (layoutRes != 0) {
                viewHolder = new DialogViewHolder(this.context, layoutRes);
            }
            if (customView != null) {
                viewHolder = new DialogViewHolder(this.context);
                viewHolder.setRootView(customView);
            }
            if (viewHolder == null) {
                throw new IllegalArgumentException("请设置设置布局 setContentView");
            }
            if (backgroundRes != 0) {
                viewHolder.getRootView().setBackgroundResource(backgroundRes);
            }
            // setContentView runs before setHelper and the loops. The loops' lookups go through
            // the holder's root view, so they do not depend on the dialog having been shown.
            mController.getDialog().setContentView(viewHolder.getRootView());
            mController.setHelper(viewHolder);

            //设置文本内容
            int N = texts.size();
            // Texts are applied first, then click listeners, then visibilities. Ids not found in
            // the content view are skipped silently by the view holder.
            for (int i = 0; i < N; i++) {
                viewHolder.setText(texts.keyAt(i), texts.valueAt(i));

            }

            //设置点击事件
            N = clickListeners.size();
            for (int i = 0; i < N; i++) {
                viewHolder.setOnClickListener(clickListeners.keyAt(i), clickListeners.valueAt(i));
            }

            //设置可见性
            N = visibilities.size();
            for (int i = 0; i < N; i++) {
                viewHolder.setVisibility(visibilities.keyAt(i), visibilities.valueAt(i));
            }

            Window window = mController.getWindow();

            if (windowAnimations != 0) {
                window.setWindowAnimations(windowAnimations);
            }
            // Without dim, the amount is set to 0. With dim, FLAG_DIM_BEHIND is added and the
            // theme's dim amount stays.
            if (!dimBehind) {
                window.setDimAmount(0f);
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

            // The attributes are changed and written back with setAttributes so the window takes
            // the new width, height and gravity, for example MATCH_PARENT and BOTTOM for a
            // full-width sheet.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            window.setAttributes(params);
        }
    }
}
