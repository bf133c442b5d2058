/*
 * Switches the chat input between the soft keyboard and an emoji panel. Opening with the emoji
 * button hides the keyboard, sizes bottomView to the keyboard height and tells the listener to
 * show the panel. Closing with the same button tells the listener to hide the panel and brings the
 * keyboard back. A touch released on the text field while the panel is open also closes the panel.
 * The showing flag is the only state, and the listener makes the actual view changes.
 */
package com.fennoren.ziliao.util.emoji;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fennoren.ziliao.util.KeyboardUtil;

/**
 * The live room input's emoji panel: the emoji button swaps the soft keyboard for the panel and
 * back, a touch on the text field closes the panel; the listener shows and hides the panel views.
 */
public class EmoticonPanelHelper {

    /** Told when the panel is to be shown or hidden. */
    public interface PanelListener {
        void onShowPanel();

        void onHidePanel();
    }

    private final Activity activity;
    private final EditText editText;
    private final View bottomView;
    private PanelListener listener;
    /**
     * Tracks whether the panel was last shown; only toggle and hidePanel change it.
     */
    private boolean showing;

    @SuppressLint("ClickableViewAccessibility")
    public EmoticonPanelHelper(Activity activity, EditText editText, LinearLayout moreContainer, ImageView emojiButton,
                               RelativeLayout rootLayout, View bottomView, LinearLayout inputContainer) {
        this.activity = activity;
        this.editText = editText;
        this.bottomView = bottomView;
        emojiButton.setOnClickListener(v -> toggle());
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && showing) {
                hidePanel();
            }
            // Returning false leaves the touch to the EditText, which still takes focus and opens
            // the keyboard.
            return false;
        });
    }

    public void setListener(PanelListener listener) {
        this.listener = listener;
    }

    private InputMethodManager inputManager() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void toggle() {
        if (showing) {
            hidePanel();
            // The field must have focus for showSoftInput to open the keyboard on it.
            editText.requestFocus();
            inputManager().showSoftInput(editText, 0);
        } else {
            inputManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
            // A keyboard height of 0 or less, or a missing bottomView, leaves the current height
            // unchanged.
            int keyboardHeight = KeyboardUtil.getKeyboardHeight(activity);
            if (bottomView != null && keyboardHeight > 0) {
                bottomView.getLayoutParams().height = keyboardHeight;
            }
            showing = true;
            if (listener != null) {
                listener.onShowPanel();
            }
        }
    }

    private void hidePanel() {
        showing = false;
        if (listener != null) {
            listener.onHidePanel();
        }
    }
}
