/*
 * Finds the five views EditEmailActivity uses by id and assigns them to its fields, then clears
 * those fields on unbind. No click listeners are attached here; the activity sets its own in
 * initListener.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class EditEmailActivity_ViewBinding implements Unbinder {
    private EditEmailActivity target;

    @UiThread
    public EditEmailActivity_ViewBinding(EditEmailActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditEmailActivity_ViewBinding(EditEmailActivity target, View source) {
        this.target = target;

        // Each lookup throws with the field name if the id is missing or the view has a different
        // type.
        target.mTxtTitleBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTxtTitleBarTitle'", TextView.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBack'", ImageButton.class);
        target.emailEdit = Utils.findRequiredViewAsType(source, R.id.edit_email_text, "field 'emailEdit'", EditText.class);
        target.emailTex = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'emailTex'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditEmailActivity target = this.target;
        // A second call to unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTxtTitleBarTitle = null;
        target.mBtnNext = null;
        target.mBack = null;
        target.emailEdit = null;
        target.emailTex = null;
    }
}
