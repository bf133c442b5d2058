/*
 * Connects the fragment's two view fields to the inflated layout and routes clicks on the submit
 * view to setClickListener. The constructor fills the fields and installs the click listener.
 * unbind clears them again, and a second unbind throws IllegalStateException because target is
 * already null.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class SmallVideoSendCommentFragment_ViewBinding implements Unbinder {
    private SmallVideoSendCommentFragment target;

    private View submitView;

    @UiThread
    public SmallVideoSendCommentFragment_ViewBinding(final SmallVideoSendCommentFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw if the id is missing, using the quoted field description
        // in the message.
        target.editDialogComment = Utils.findRequiredViewAsType(source, R.id.edit_dialog_comment, "field 'editDialogComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txt_submit_comment, "field 'txtSubmit' and method 'setClickListener'");
        target.txtSubmit = Utils.castView(view, R.id.txt_submit_comment, "field 'txtSubmit'", TextView.class);
        // The submit view is kept so unbind can remove its click listener after the fields are
        // nulled.
        submitView = view;
        // The debouncing listener drops a click that closely follows another, in addition to the
        // fragment's own 800 ms fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setClickListener(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmallVideoSendCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's request callbacks see a null editDialogComment, which their
        // null checks allow for.
        target.editDialogComment = null;
        target.txtSubmit = null;

        submitView.setOnClickListener(null);
        submitView = null;
    }
}
