/*
 * Text kind of AbstractPasterUISimpleImpl, tagged with the FONT editor page. Its constructor
 * passes the paster view, controller and thumb-line bar up to the base class. For editing it works
 * directly on the EditText inside the AliyunPasterWithTextView.
 */
package com.fennoren.ziliao.ui.widgets.alivideo;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterController;
import com.fennoren.ziliao.bean.alivideo.UIEditorPage;
import com.fennoren.ziliao.ui.widgets.alivideo.thumblinebar.OverlayThumbLineBar;

/**
 * A text placed on the video; showTextEdit() puts the cursor in it and opens the keyboard.
 */
public class PasterUITextImpl extends AbstractPasterUISimpleImpl {

    public PasterUITextImpl(AliyunPasterWithTextView pasterView, AliyunPasterController controller,
                            OverlayThumbLineBar thumbLineBar, AliyunIEditor editor, boolean enableAnimation) {
        super(pasterView, controller, thumbLineBar);
    }

    @Override
    protected UIEditorPage getEditorPage() {
        return UIEditorPage.FONT;
    }

    @Override
    public void showTextEdit(boolean animationEnabled) {
        // The cast relies on mPasterView being the AliyunPasterWithTextView handed to the
        // constructor.
        EditText text = ((AliyunPasterWithTextView) mPasterView).getContentView();
        // setEditCompleted(true) disables the text box, and a disabled view can't take focus, so
        // it is enabled before requestFocus.
        text.setEnabled(true);
        text.requestFocus();
        InputMethodManager manager = (InputMethodManager) text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, so the keyboard is asked for only when a manager
        // exists.
        if (manager != null) {
            manager.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
