/*
 * ButterKnife binding that looks up fab_main_switch as a required ImageView and stores it in the
 * fragment's field when constructed. unbind clears both that field and its own target reference.
 */
package com.fennoren.ziliao.ui.fragments.tuplay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class EmotionalConfideFragment_ViewBinding implements Unbinder {
    private EmotionalConfideFragment target;

    @UiThread
    public EmotionalConfideFragment_ViewBinding(EmotionalConfideFragment target, View source) {
        this.target = target;

        target.imgMainSwitch = Utils.findRequiredViewAsType(source, R.id.fab_main_switch, "field 'imgMainSwitch'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmotionalConfideFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgMainSwitch = null;
    }
}
