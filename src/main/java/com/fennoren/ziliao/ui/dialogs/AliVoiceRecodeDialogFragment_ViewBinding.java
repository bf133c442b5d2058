/*
 * Connects the recording dialog's progress bar, label and three buttons to the inflated layout,
 * and routes clicks on the left and right buttons to onViewClicked. The constructor assigns every
 * field and listener, and unbind reverses this once, throwing on a second call.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class AliVoiceRecodeDialogFragment_ViewBinding implements Unbinder {
    private AliVoiceRecodeDialogFragment target;

    /**
     * The clickable views are kept here so unbind can remove their click listeners after the
     * target's fields are cleared.
     */
    private View viewLeftBtn;
    private View viewRightBtn;

    @UiThread
    public AliVoiceRecodeDialogFragment_ViewBinding(final AliVoiceRecodeDialogFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout has no view with that id or the view has the wrong
        // type.
        target.pbVoiceRecodeTime = Utils.findRequiredViewAsType(source, R.id.pb_voice_recode_time, "field 'pbVoiceRecodeTime'", ProgressBar.class);
        target.txtVoiceRecodeTime = Utils.findRequiredViewAsType(source, R.id.txt_voice_recode_time, "field 'txtVoiceRecodeTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_recode_left_btn, "field 'imgRecodeLeftBtn' and method 'onViewClicked'");
        target.imgRecodeLeftBtn = Utils.castView(view, R.id.img_recode_left_btn, "field 'imgRecodeLeftBtn'", ImageView.class);
        viewLeftBtn = view;
        // The debouncing listener suppresses quick repeated taps, so a fast double tap does not
        // run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The center button gets no click listener here; the fragment's initListener attaches its
        // touch and long-click listeners instead.
        target.imgRecodeCenterBtn = Utils.findRequiredViewAsType(source, R.id.img_recode_center_btn, "field 'imgRecodeCenterBtn'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_recode_right_btn, "field 'imgRecodeRightBtn' and method 'onViewClicked'");
        target.imgRecodeRightBtn = Utils.castView(view, R.id.img_recode_right_btn, "field 'imgRecodeRightBtn'", ImageView.class);
        viewRightBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AliVoiceRecodeDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pbVoiceRecodeTime = null;
        target.txtVoiceRecodeTime = null;
        target.imgRecodeLeftBtn = null;
        target.imgRecodeCenterBtn = null;
        target.imgRecodeRightBtn = null;

        // Removing the listeners stops the views from calling into the fragment after it has been
        // released.
        viewLeftBtn.setOnClickListener(null);
        viewLeftBtn = null;
        viewRightBtn.setOnClickListener(null);
        viewRightBtn = null;
    }
}
