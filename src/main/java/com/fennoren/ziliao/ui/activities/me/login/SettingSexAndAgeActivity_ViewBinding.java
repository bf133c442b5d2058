/*
 * Wires the activity's @BindView fields for ButterKnife. The constructor looks up each view by id
 * in the source view and assigns it to the matching field. unbind later nulls the same fields.
 * findRequiredViewAsType throws if a view is missing or of the wrong type, so the layout must
 * contain all eight ids.
 */
package com.fennoren.ziliao.ui.activities.me.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;

public class SettingSexAndAgeActivity_ViewBinding implements Unbinder {
    private SettingSexAndAgeActivity target;

    @UiThread
    public SettingSexAndAgeActivity_ViewBinding(SettingSexAndAgeActivity target) {
        // With no source view given, lookups search the whole window through its decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingSexAndAgeActivity_ViewBinding(SettingSexAndAgeActivity target, View source) {
        this.target = target;

        // The field description string appears in the exception message when the id is absent or
        // the view has another type.
        target.mTvXy = Utils.findRequiredViewAsType(source, R.id.tv_xy, "field 'mTvXy'", TextView.class);
        target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", ImageButton.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        target.mRbMale = Utils.findRequiredViewAsType(source, R.id.rb_male, "field 'mRbMale'", RadioButton.class);
        target.mRbFemale = Utils.findRequiredViewAsType(source, R.id.rb_female, "field 'mRbFemale'", RadioButton.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTxtSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'mTxtSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingSexAndAgeActivity target = this.target;
        // A second unbind call fails fast instead of silently succeeding. The target is cleared
        // before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point, the activity's view fields are null, so click handlers and callbacks
        // must not touch them.
        target.mTvXy = null;
        target.mBtnBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRbMale = null;
        target.mRbFemale = null;
        target.mTvBirthday = null;
        target.mTxtSubmit = null;
    }
}
