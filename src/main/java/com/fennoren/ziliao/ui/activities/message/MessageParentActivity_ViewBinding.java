/*
 * Binds MessageParentActivity's title text, back button and edit text from a source view. Back
 * clicks go to back() and edit clicks go to onEdit(). The two clickable views are kept in fields
 * so unbind can remove their listeners. unbind nulls the target's view fields and throws if the
 * binding was already cleared.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class MessageParentActivity_ViewBinding implements Unbinder {
    private MessageParentActivity target;

    private View btnBackView;
    private View tvRightView;

    @UiThread
    public MessageParentActivity_ViewBinding(MessageParentActivity target) {
        // Uses the window's decor view as the search root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageParentActivity_ViewBinding(final MessageParentActivity target, View source) {
        this.target = target;

        View view;
        // The title takes no clicks, so it is looked up and cast in one step.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'mImgBtnBack' and method 'back'");
        target.mImgBtnBack = Utils.castView(view, R.id.btn_back, "field 'mImgBtnBack'", ImageButton.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'txtEdit' and method 'onEdit'");
        target.txtEdit = Utils.castView(view, R.id.tv_right, "field 'txtEdit'", TextView.class);
        tvRightView = view;
        // The listener captures the final target, which is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEdit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageParentActivity target = this.target;
        // A second unbind fails here, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mImgBtnBack = null;
        target.txtEdit = null;

        btnBackView.setOnClickListener(null);
        btnBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
