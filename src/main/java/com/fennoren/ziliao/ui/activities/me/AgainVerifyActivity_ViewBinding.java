/*
 * Connects AgainVerifyActivity's annotated fields to their views for Butter Knife. The constructor
 * looks up each view by id and assigns it to the matching field. unbind then clears those fields
 * and its own reference, and it can run only once.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.VerfityButton;

public class AgainVerifyActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings are already
     * released.
     */
    private AgainVerifyActivity target;

    @UiThread
    public AgainVerifyActivity_ViewBinding(AgainVerifyActivity target) {
        // Uses the window's decor view as the root, so all six ids must exist in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgainVerifyActivity_ViewBinding(AgainVerifyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or its view has a different type. The
        // quoted field name appears in that error message.
        target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.txt_fill_verify, "field 'mTvDesc'", TextView.class);
        target.mTexTime = Utils.findRequiredViewAsType(source, R.id.txt_get_sms_code, "field 'mTexTime'", VerfityButton.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditCode'", EditText.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgainVerifyActivity target = this.target;
        // A second call to unbind fails here instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the activity stop holding the views.
        target.mTxtTitleBarTitle = null;
        target.mBtnNext = null;
        target.mTvDesc = null;
        target.mTexTime = null;
        target.mEditCode = null;
        target.mBack = null;
    }
}
