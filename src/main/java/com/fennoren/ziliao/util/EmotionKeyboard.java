/*
 * An instance is set up by calling create, then the bind methods and setListener. Each bind stores
 * a view that the handlers read later; a null field turns the matching step into a no-op. Both
 * switches run the same sequence: pin the content view at its current pixel height, swap keyboard
 * and panel, then restore the saved height and weight 200 ms later on the main thread.
 */
package com.fennoren.ziliao.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Switches a chat input between the soft keyboard and the bottom panel (emoji, voice, pictures):
 * a trigger button opens the panel in place of the keyboard, a touch on the text field brings the
 * keyboard back. While one replaces the other the content above keeps its height, so the list
 * does not jump.
 */
public class EmotionKeyboard {

    /** Hears the trigger taps (true: handled, the panel is not opened) and the return to typing. */
    public interface EmotionKeyboardListener {
        boolean onEmotionButtonOnClickListener(View view);

        void resetSelectedTab();
    }

    private final Activity activity;
    private final InputMethodManager inputManager;
    /**
     * Runs the delayed unlock on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View contentView;
    private View emotionLayout;
    private EditText editText;
    private EmotionKeyboardListener listener;

    private EmotionKeyboard(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard create(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public void setListener(EmotionKeyboardListener listener) {
        this.listener = listener;
    }

    public void bindContentView(View contentView) {
        this.contentView = contentView;
    }

    public void bindEmotionLayout(View emotionLayout) {
        this.emotionLayout = emotionLayout;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindEditText(EditText editText) {
        this.editText = editText;
        // Focus is requested right away, so the field is the focused view from the start.
        editText.requestFocus();
        editText.setOnTouchListener((v, event) -> {
            // Only an ACTION_UP while the panel is visible switches back. Returning false lets the
            // EditText still handle the touch itself, for example placing the cursor.
            if (event.getAction() == MotionEvent.ACTION_UP && isEmotionShown()) {
                lockContentHeight();
                hideEmotionLayout();
                if (listener != null) {
                    listener.resetSelectedTab();
                }
                showSoftInput();
                unlockContentHeightDelayed();
            }
            return false;
        });
    }

    public void bindTriggerViews(View... triggers) {
        for (View trigger : triggers) {
            if (trigger != null) {
                // Null entries are skipped, so optional triggers can be passed as they are.
                trigger.setOnClickListener(this::onTriggerClick);
            }
        }
    }

    private void onTriggerClick(View view) {
        // When the listener claims the tap, neither the keyboard nor the panel changes.
        if (listener != null && listener.onEmotionButtonOnClickListener(view)) {
            return;
        }
        if (emotionLayout == null) {
            return;
        }
        lockContentHeight();
        hideSoftInput();
        showEmotionLayout();
        unlockContentHeightDelayed();
    }

    private boolean isEmotionShown() {
        return emotionLayout != null && emotionLayout.getVisibility() == View.VISIBLE;
    }

    private void showEmotionLayout() {
        // The panel takes the last known keyboard height, so it occupies the same space. With no
        // known height (0 or less), its declared layout height stays.
        int keyboardHeight = KeyboardUtil.getKeyboardHeight(activity);
        if (keyboardHeight > 0) {
            emotionLayout.getLayoutParams().height = keyboardHeight;
        }
        emotionLayout.setVisibility(View.VISIBLE);
    }

    public void hideEmotionLayout() {
        if (emotionLayout != null) {
            emotionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The content view's original layout values while it is pinned. locked stops a second lock
     * from overwriting them with the pinned values.
     */
    private int savedHeight;
    private float savedWeight;
    private boolean locked;

    private void lockContentHeight() {
        if (contentView == null || locked) {
            return;
        }
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        savedHeight = params.height;
        // The height is fixed at the currently measured pixels. For a LinearLayout child the
        // weight is also set to 0, because a weight would otherwise still stretch the view into
        // the freed space.
        params.height = contentView.getHeight();
        if (params instanceof LinearLayout.LayoutParams) {
            savedWeight = ((LinearLayout.LayoutParams) params).weight;
            ((LinearLayout.LayoutParams) params).weight = 0f;
        }
        contentView.setLayoutParams(params);
        locked = true;
    }

    private void unlockContentHeightDelayed() {
        if (contentView == null) {
            return;
        }
        // The delay lets the window finish resizing before the height is released. If a second
        // switch comes within 200 ms, its lock is skipped; the first runnable then restores the
        // values and clears locked, and the second runnable finds locked false and returns.
        handler.postDelayed(() -> {
            if (!locked) {
                return;
            }
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.height = savedHeight;
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).weight = savedWeight;
            }
            contentView.setLayoutParams(params);
            locked = false;
        }, 200L);
    }

    private void showSoftInput() {
        if (editText != null) {
            editText.requestFocus();
            // The call is posted to the view's queue so it runs after the focus request has been
            // handled.
            editText.post(() -> inputManager.showSoftInput(editText, 0));
        }
    }

    private void hideSoftInput() {
        if (editText != null) {
            // Uses the field's window token, which hides the keyboard whichever view of that
            // window has focus.
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
