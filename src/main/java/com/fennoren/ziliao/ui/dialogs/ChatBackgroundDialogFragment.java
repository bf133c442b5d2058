/*
 * Shows a bottom sheet offering three background choices, a preset background, the album or the
 * camera, plus a cancel item. Each tap calls the matching SelectionListener method when one is set
 * and then closes the dialog. onStart pins the window to the bottom at full width and applies the
 * shared dialog animation.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;

/**
 * 描述: 聊天页-聊天背景选择弹出框
 */

public class ChatBackgroundDialogFragment extends BaseDialogFragment{

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set only through setListener or setSelectionListener, and null until then.
     */
    private SelectionListener listener;

    public static ChatBackgroundDialogFragment newInstance() {
        return new ChatBackgroundDialogFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with false lets the layout params apply without attaching the view
        // twice.
        return inflater.inflate(R.layout.fragment_chat_background_dialog, container, false);
    }


    @OnClick({R.id.txt_dialog_select_background, R.id.txt_dialog_album, R.id.txt_dialog_photo,
            R.id.txt_dialog_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.txt_dialog_select_background:
                // The listener is not restored when the dialog is recreated, so it is checked
                // before use.
                if (listener != null) listener.selectFromBackground();
                break;
            case R.id.txt_dialog_album:
                if (listener != null) listener.selectFromAlbum();
                break;
            case R.id.txt_dialog_photo:
                if (listener != null) listener.selectFromCamera();
                break;
        }
        // Cancel has no case and only dismisses. The state-loss variant lets this run even after
        // the activity has saved its state.
        dismissAllowingStateLoss();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        // MATCH_PARENT width with WRAP_CONTENT height gives a full-width strip sized to its items.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.CommonDialogAnim);
    }


    public interface SelectionListener{
        /**选择相册显示*/
        void selectFromAlbum();
        /**选择自定义背景*/
        void selectFromBackground();
        /**拍照作为背景*/
        void selectFromCamera();
    }

    /**
     * Delegates to setListener, so either name sets the same field.
     */
    public void setSelectionListener(SelectionListener listener) {
        setListener(listener);
    }
}
