/*
 * Builds and shows Android dialogs whose content is a layout resource or a ready view.
 * CommonDialogBuilder records every setting in a DialogController.DialogParams, and only show()
 * creates the CommonDialog, applies those params to its controller and displays it. The dialog
 * forwards its text, image, click and lookup calls to that controller, which passes them to the
 * view holder that the params installed. Many builder methods are aliases that delegate to one
 * setter, so a setting chosen under two names keeps the last value given. Each show() call builds
 * a new dialog from the same params.
 */
package com.fennoren.ziliao.ui.dialogs.common;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.fennoren.ziliao.R;

public class CommonDialog extends Dialog {

    /**
     * Created in the constructor with this dialog's window. It holds no view holder until the
     * builder's params are applied, so until then view calls do nothing and findView returns null.
     */
    private final DialogController controller;

    /**
     * Creates a dialog window that uses the given theme.
     *
     * @param context the context in which the dialog should run.
     */
    protected CommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // getWindow() is read after super so the controller gets the window the theme set up. The
        // constructor is protected, so code outside this package and its subclasses obtains
        // dialogs through CommonDialogBuilder.
        controller = new DialogController(this, getWindow());
    }

    /**
     * These forwarders reach the view holder through the controller. A call is skipped when no
     * holder is installed, or when the id is not found in the content view.
     */
    public void setText(int id, CharSequence text) {
        controller.setText(id, text);
    }

    public void setImageUrl(int id, String url) {
        controller.setImageUrl(id, url);
    }

    public void setImageResource(int id, @DrawableRes int resId) {
        controller.setImageResource(id, resId);
    }

    /**
     * Returns null both when there is no view holder and when the id is absent. The cast to T is
     * unchecked, so a wrong type only fails where the caller assigns the result.
     */
    public <T extends View> T findView(@IdRes int id) {
        return controller.findView(id);
    }

    public void setOnClickListener(int id, View.OnClickListener clickListener) {
        controller.setOnClickListener(id, clickListener);
    }


    public static class CommonDialogBuilder {
        /**
         * The builder's only state besides canceledOnTouchOutside; every setter writes into it and
         * build() reads it.
         */
        private DialogController.DialogParams params = null;

        public CommonDialogBuilder(@NonNull Context context, @StyleRes int themeResId) {
            params = new DialogController.DialogParams(context, themeResId);
        }

        /**
         * Falls back to the app's R.style.dialog theme.
         */
        public CommonDialogBuilder(Context context) {
            this(context, R.style.dialog);
        }

        /**
         * A custom view and a layout resource exclude each other because each setter clears the
         * other, so the last one called decides the content. For example, setLayoutRes(a) followed
         * by setCustomView(v) shows v.
         */
        public CommonDialogBuilder setCustomView(View customView) {
            params.customView = customView;
            params.layoutRes = 0;
            return this;
        }

        public CommonDialogBuilder setLayoutRes(@LayoutRes int layoutRes) {
            params.customView = null;
            params.layoutRes = layoutRes;
            return this;
        }

        /**
         * Zero means no background is set on the root view; any other value is passed to
         * setBackgroundResource.
         */
        public CommonDialogBuilder setBackgroundRes(int bgRes) {
            params.backgroundRes = bgRes;
            return this;
        }

        /**
         * Same as setWindowAnimations(R.style.dialog_scale_anim), so a later setWindowAnimations
         * call replaces it.
         */
        public CommonDialogBuilder setScaleAnimation() {
            params.windowAnimations = R.style.dialog_scale_anim;
            return this;
        }

        public CommonDialogBuilder setWindowAnimations(int styleRes) {
            params.windowAnimations = styleRes;
            return this;
        }

        public CommonDialogBuilder setOnCancelListener(OnCancelListener cancelListener) {
            params.onCancelListener = cancelListener;
            return this;
        }

        public CommonDialogBuilder setOnDismissListener(OnDismissListener dismissListener) {
            params.onDismissListener = dismissListener;
            return this;
        }

        public CommonDialogBuilder setOnKeyListener(OnKeyListener onKeyListener) {
            params.onKeyListener = onKeyListener;
            return this;
        }

        /**
         * putText and setText write into the same map, so the last value put for an id wins. The
         * entries are applied once, when show() builds the dialog.
         */
        public CommonDialogBuilder putText(@IdRes int id, String value) {
            params.texts.put(id, value);
            return this;
        }

        /**
         * true shows the view; false sets it to GONE rather than INVISIBLE, so it takes no space.
         */
        public CommonDialogBuilder setVisibility(@IdRes int id, boolean visibility) {
            params.visibilities.put(id, visibility);
            return this;
        }

        public CommonDialogBuilder setOnClickListener(@IdRes int id, View.OnClickListener clickListener) {
            params.clickListeners.put(id, clickListener);
            return this;
        }

        /**
         * Only the width changes, to MATCH_PARENT. The height keeps its current value, which is
         * WRAP_CONTENT unless setSize changed it.
         */
        public CommonDialogBuilder setFullWidth() {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * Defaults to true. In that case build() also turns on cancel by outside touch, unless
         * setCanceledOnTouchOutside gave a value.
         */
        public CommonDialogBuilder setCancelable(boolean flag) {
            params.cancelable = flag;
            return this;
        }

        public CommonDialogBuilder setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        /**
         * The gravity applies to the window, so BOTTOM places the dialog at the bottom edge of the
         * screen with whatever width is set.
         */
        public CommonDialogBuilder setBottomGravity() {
            params.gravity = Gravity.BOTTOM;
            return this;
        }

        public CommonDialogBuilder setGravity(int gravity) {
            params.gravity = gravity;
            return this;
        }

        /**
         * false sets the dim amount to 0; true adds FLAG_DIM_BEHIND.
         */
        public CommonDialogBuilder setDimBehind(boolean dimBehind) {
            params.dimBehind = dimBehind;
            return this;
        }

        /**
         * The names the callers also use for the setters above.
         */
        public CommonDialogBuilder setLayout(@LayoutRes int layoutRes) {
            return setLayoutRes(layoutRes);
        }

        public CommonDialogBuilder setLayoutId(@LayoutRes int layoutRes) {
            return setLayoutRes(layoutRes);
        }

        public CommonDialogBuilder layout(@LayoutRes int layoutRes) {
            return setLayoutRes(layoutRes);
        }

        public CommonDialogBuilder setContentView(@LayoutRes int layoutRes) {
            return setLayoutRes(layoutRes);
        }

        public CommonDialogBuilder setText(@IdRes int id, CharSequence value) {
            params.texts.put(id, value);
            return this;
        }

        public CommonDialogBuilder text(@IdRes int id, CharSequence value) {
            return setText(id, value);
        }

        public CommonDialogBuilder setVisible(@IdRes int id, boolean visibility) {
            return setVisibility(id, visibility);
        }

        public CommonDialogBuilder setBackground(int bgRes) {
            return setBackgroundRes(bgRes);
        }

        public CommonDialogBuilder setOnClick(@IdRes int id, View.OnClickListener clickListener) {
            return setOnClickListener(id, clickListener);
        }

        public CommonDialogBuilder setClickListener(@IdRes int id, View.OnClickListener clickListener) {
            return setOnClickListener(id, clickListener);
        }

        public CommonDialogBuilder setWidthAndHeight(int width, int height) {
            return setSize(width, height);
        }

        public CommonDialogBuilder fullWidth() {
            return setFullWidth();
        }

        public CommonDialogBuilder setBottom() {
            return setBottomGravity();
        }

        public CommonDialogBuilder fromBottom() {
            return setBottomGravity();
        }

        public CommonDialogBuilder setAnimStyle(int styleRes) {
            return setWindowAnimations(styleRes);
        }

        public CommonDialogBuilder setAnimation(int styleRes) {
            return setWindowAnimations(styleRes);
        }

        /** Whether a touch outside the dialog cancels it (by default: when it is cancelable). */
        public CommonDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public CommonDialogBuilder setOutsideCancel(boolean cancel) {
            return setCanceledOnTouchOutside(cancel);
        }

        /** A step in the callers' chains: the dialog is built by show(). */
        public CommonDialogBuilder create() {
            return this;
        }

        /**
         * null means not chosen, so build() keeps what setCancelable implied; a set value
         * overrides it.
         */
        private Boolean canceledOnTouchOutside;

        /**
         * The order matters. Params come first so the content view exists, then cancelable, then
         * the outside-touch default, and the explicit override last so it wins. Example:
         * setCancelable(true) with setCanceledOnTouchOutside(false) gives a dialog the back key
         * cancels but outside taps do not.
         */
        private CommonDialog build() {
            CommonDialog dialog = new CommonDialog(this.params.context, this.params.themeResId);
            params.apply(dialog.controller);
            dialog.setCancelable(params.cancelable);
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            if (canceledOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }
            // The cancel and dismiss listeners are set even when null; the key listener is set
            // only when one was given.
            dialog.setOnCancelListener(params.onCancelListener);
            dialog.setOnDismissListener(params.onDismissListener);
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            return dialog;
        }

        /**
         * Each call creates and shows a separate dialog. The caller keeps the returned one to
         * update or dismiss it.
         */
        public CommonDialog show() {
            CommonDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
