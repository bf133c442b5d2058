/*
 * Binds the six views of the visibility dialog into the fragment's package-visible fields and
 * clears them again on unbind, following ButterKnife's Unbinder contract. The constructor must run
 * after the layout is inflated, because each lookup in source is required and fails when an id is
 * missing or the view has another type; the quoted field name only feeds that error message.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class WhoCanVisitedDialogFragment_ViewBinding implements Unbinder {
    private WhoCanVisitedDialogFragment target;

    @UiThread
    public WhoCanVisitedDialogFragment_ViewBinding(WhoCanVisitedDialogFragment target, View source) {
        this.target = target;

        target.mImgDialogClose = Utils.findRequiredViewAsType(source, R.id.img_dialog_close, "field 'mImgDialogClose'", ImageView.class);
        target.mRbAllVisited = Utils.findRequiredViewAsType(source, R.id.rb_all_visited, "field 'mRbAllVisited'", RadioButton.class);
        target.mRbFriendsVisited = Utils.findRequiredViewAsType(source, R.id.rb_friends_visited, "field 'mRbFriendsVisited'", RadioButton.class);
        target.mRbMyselfVisited = Utils.findRequiredViewAsType(source, R.id.rb_myself_visited, "field 'mRbMyselfVisited'", RadioButton.class);
        target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        target.mRgContainer = Utils.findRequiredViewAsType(source, R.id.rg_container, "field 'mRgContainer'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WhoCanVisitedDialogFragment target = this.target;
        // unbind works once: target is nulled before the fields, so a second call finds null and
        // throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Afterwards the fragment no longer holds views of the old hierarchy.
        target.mImgDialogClose = null;
        target.mRbAllVisited = null;
        target.mRbFriendsVisited = null;
        target.mRbMyselfVisited = null;
        target.mBtnSubmit = null;
        target.mRgContainer = null;
    }
}
