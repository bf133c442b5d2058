/*
 * Connects BindMobileFillVerFragment to its layout. Six views are assigned to the fragment's
 * fields, and three buttons forward clicks to doEvent through debouncing listeners. The SMS code
 * button is both a field and a click target, so it is looked up once, cast to VerfityButton, and
 * given its listener. unbind clears the fields and the listeners, and it can run only once.
 */
package com.fennoren.ziliao.ui.fragments.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.ui.widgets.VerfityButton;

public class BindMobileFillVerFragment_ViewBinding implements Unbinder {
    private BindMobileFillVerFragment target;

    /**
     * These three clickable views are held only so unbind can remove their listeners.
     */
    private View smsCodeView;
    private View nextView;
    private View backView;

    @UiThread
    public BindMobileFillVerFragment_ViewBinding(final BindMobileFillVerFragment target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
        target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtUser'", EditText.class);
        // One lookup serves both bindings. The description names both the field and the method, so
        // an error for a missing id reports both.
        view = Utils.findRequiredView(source, R.id.txt_get_sms_code, "field 'mVerfityButton' and method 'doEvent'");
        // castView fails if the view with this id is not a VerfityButton.
        target.mVerfityButton = Utils.castView(view, R.id.txt_get_sms_code, "field 'mVerfityButton'", VerfityButton.class);
        smsCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doEvent(v);
            }
        });
        target.mImgPwdIcon = Utils.findRequiredViewAsType(source, R.id.img_pwd_icon, "field 'mImgPwdIcon'", ImageView.class);
        target.mTvAreaPhone = Utils.findRequiredViewAsType(source, R.id.tv_area_phone, "field 'mTvAreaPhone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_bind_mobile_next, "method 'doEvent'");
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doEvent(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'doEvent'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doEvent(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindMobileFillVerFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second call finds it null and
        // throws. Callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.mEtCode = null;
        target.mEtUser = null;
        target.mVerfityButton = null;
        target.mImgPwdIcon = null;
        target.mTvAreaPhone = null;

        // Listeners are detached before the view references are dropped, so these buttons no
        // longer call back into the fragment.
        smsCodeView.setOnClickListener(null);
        smsCodeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
