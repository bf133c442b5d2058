// Stand-in for ImmersionBar (com.gyf.barlibrary): collects status/navigation bar settings for an
// activity's window and applies them on init(); reports the soft keyboard showing and hiding.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private final Window window;

    private int statusBarColor = Color.TRANSPARENT;
    private int navigationBarColor = Color.BLACK;
    private boolean darkFont;
    private float statusBarAlpha;
    private boolean fitsSystemWindows;
    private View titleBarView;
    private View titleBarMarginTopView;
    private boolean keyboardEnable;
    private OnKeyboardListener onKeyboardListener;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardWatcher;
    private boolean keyboardShown;
    private boolean titleBarPadded;
    private boolean titleBarMargined;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
        this.window = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** The bar of the activity the fragment is in. */
    public static ImmersionBar with(Fragment fragment) {
        if (fragment.getActivity() == null) {
            throw new IllegalArgumentException("Fragment is not attached to an activity");
        }
        return new ImmersionBar(fragment.getActivity());
    }

    /** Back to the starting settings: transparent status bar with light icons. */
    public ImmersionBar reset() {
        statusBarColor = Color.TRANSPARENT;
        navigationBarColor = Color.BLACK;
        darkFont = false;
        statusBarAlpha = 0;
        fitsSystemWindows = false;
        titleBarView = null;
        titleBarMarginTopView = null;
        return this;
    }

    public ImmersionBar statusBarColor(@ColorRes int statusBarColor) {
        this.statusBarColor = ContextCompat.getColor(activity, statusBarColor);
        return this;
    }

    /** A colour such as "#fffa00". */
    public ImmersionBar statusBarColor(String statusBarColor) {
        this.statusBarColor = Color.parseColor(statusBarColor);
        return this;
    }

    public ImmersionBar navigationBarColor(@ColorRes int navigationBarColor) {
        this.navigationBarColor = ContextCompat.getColor(activity, navigationBarColor);
        return this;
    }

    /** Dark status bar icons and text, for light bars. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0);
    }

    /**
     * Dark status bar icons; where the system cannot draw dark icons the bar is darkened by
     * statusAlpha instead, so light icons stay readable.
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.darkFont = isDarkFont;
        this.statusBarAlpha = statusAlpha;
        return this;
    }

    /** Keeps the content below the status bar instead of under it. */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** The view gets the status bar height added to its height and top padding. */
    public ImmersionBar titleBar(View view) {
        this.titleBarView = view;
        return this;
    }

    /** The view gets the status bar height added to its top margin. */
    public ImmersionBar titleBarMarginTop(View view) {
        this.titleBarMarginTopView = view;
        return this;
    }

    /** Resizes the window for the soft keyboard and reports it to the keyboard listener. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar setOnKeyboardListener(OnKeyboardListener onKeyboardListener) {
        this.onKeyboardListener = onKeyboardListener;
        return this;
    }

    /** Applies the settings to the window. */
    public void init() {
        View decor = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = decor.getSystemUiVisibility();
        if (fitsSystemWindows) {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        int barColor = statusBarColor;
        // Below Android 6.0 this stub only darkens the bar by the alpha, while ImmersionBar also
        // turns on dark status bar icons on MIUI and Flyme through their own system interfaces.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (darkFont && statusBarAlpha > 0) {
            barColor = blend(statusBarColor, Color.BLACK, statusBarAlpha);
        }
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(barColor);
        window.setNavigationBarColor(navigationBarColor);

        ViewGroup content = window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        int statusBarHeight = getStatusBarHeight();
        if (titleBarView != null && !titleBarPadded) {
            titleBarPadded = true;
            ViewGroup.LayoutParams lp = titleBarView.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                titleBarView.setLayoutParams(lp);
            }
            titleBarView.setPadding(titleBarView.getPaddingLeft(), titleBarView.getPaddingTop() + statusBarHeight,
                    titleBarView.getPaddingRight(), titleBarView.getPaddingBottom());
        }
        if (titleBarMarginTopView != null && !titleBarMargined) {
            ViewGroup.LayoutParams lp = titleBarMarginTopView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                titleBarMargined = true;
                ((ViewGroup.MarginLayoutParams) lp).topMargin += statusBarHeight;
                titleBarMarginTopView.setLayoutParams(lp);
            }
        }
        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            watchKeyboard();
        }
    }

    /** Stops watching the keyboard; call when the activity or fragment goes. */
    public void destroy() {
        if (keyboardWatcher != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardWatcher);
            keyboardWatcher = null;
        }
    }

    private void watchKeyboard() {
        if (keyboardWatcher != null) {
            return;
        }
        final View decor = window.getDecorView();
        keyboardWatcher = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int screenHeight = decor.getRootView().getHeight();
                int keyboardHeight = screenHeight - visible.bottom;
                boolean shown = keyboardHeight > screenHeight / 5;
                if (shown != keyboardShown) {
                    keyboardShown = shown;
                    if (onKeyboardListener != null) {
                        onKeyboardListener.onKeyboardChange(shown, shown ? keyboardHeight : 0);
                    }
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardWatcher);
    }

    private int getStatusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int blend(int color, int with, float ratio) {
        float inverse = 1 - ratio;
        int a = Color.alpha(color);
        int r = (int) (Color.red(color) * inverse + Color.red(with) * ratio);
        int g = (int) (Color.green(color) * inverse + Color.green(with) * ratio);
        int b = (int) (Color.blue(color) * inverse + Color.blue(with) * ratio);
        return Color.argb(Math.max(a, (int) (255 * ratio)), r, g, b);
    }

    /** Told when the soft keyboard shows or hides, with its height in pixels. */
    public interface OnKeyboardListener {
        void onKeyboardChange(boolean isPopup, int keyboardHeight);
    }
}
