/*
 * Butter Knife binding for ZeGoWarnOrNoLivingDialogFragment. The constructor looks up each
 * annotated view by id in the inflated layout, assigns it to the fragment's field, and routes both
 * dialog buttons to the fragment's onClick. unbind reverses this once, nulling the fields so late
 * callbacks in the fragment can detect a torn-down view.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoren.ziliao.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * Holds the fragment until unbind; a null target marks the bindings as cleared.
 */
public class ZeGoWarnOrNoLivingDialogFragment_ViewBinding implements Unbinder {
    private ZeGoWarnOrNoLivingDialogFragment target;

    /**
     * Kept so unbind can detach the click listeners after the button fields are nulled.
     */
    private View cancelView;
    private View confirmView;

    @UiThread
    public ZeGoWarnOrNoLivingDialogFragment_ViewBinding(final ZeGoWarnOrNoLivingDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tvLivingOptionTitle = Utils.findRequiredViewAsType(source, R.id.tv_living_option_title, "field 'tvLivingOptionTitle'", TextView.class);
        target.spinnerDisallowLive = Utils.findRequiredViewAsType(source, R.id.nice_spinner_disallow_live, "field 'spinnerDisallowLive'", MaterialSpinner.class);
        target.spinnerFrozenAccount = Utils.findRequiredViewAsType(source, R.id.nice_spinner_frozen_account, "field 'spinnerFrozenAccount'", MaterialSpinner.class);
        target.tvQuick = Utils.findRequiredViewAsType(source, R.id.tv_quick, "field 'tvQuick'", TextView.class);
        target.spinnerFrozenQuick = Utils.findRequiredViewAsType(source, R.id.nice_spinner_frozen_quick, "field 'spinnerFrozenQuick'", MaterialSpinner.class);
        target.spinnerWarnQuick = Utils.findRequiredViewAsType(source, R.id.spinner_warn_quick, "field 'spinnerWarnQuick'", MaterialSpinner.class);
        target.rlCheckOne = Utils.findRequiredViewAsType(source, R.id.rl_check_one, "field 'rlCheckOne'", RelativeLayout.class);
        target.rlCheckTwo = Utils.findRequiredViewAsType(source, R.id.rl_check_two, "field 'rlCheckTwo'", RelativeLayout.class);
        target.tvQuickReason = Utils.findRequiredViewAsType(source, R.id.tv_quick_reason, "field 'tvQuickReason'", TextView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_live_content, "field 'mEditText'", EditText.class);
        target.cbFrozenLivingPermission = Utils.findRequiredViewAsType(source, R.id.cb_frozen_living_permission, "field 'cbFrozenLivingPermission'", CheckBox.class);
        target.cbFrozenAccount = Utils.findRequiredViewAsType(source, R.id.cb_frozen_account, "field 'cbFrozenAccount'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_common_dialog_cancel, "field 'btnCommonDialogCancel' and method 'onClick'");
        target.btnCommonDialogCancel = Utils.castView(view, R.id.btn_common_dialog_cancel, "field 'btnCommonDialogCancel'", Button.class);
        cancelView = view;
        // Butter Knife's debouncing listener drops repeat clicks that arrive before the previous
        // one has been handled, so a double tap on confirm is not delivered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_common_dialog_confirm, "field 'btnCommonDialogConfirm' and method 'onClick'");
        target.btnCommonDialogConfirm = Utils.castView(view, R.id.btn_common_dialog_confirm, "field 'btnCommonDialogConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZeGoWarnOrNoLivingDialogFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the fragment's view fields are null; loadReasons checks spinnerFrozenQuick
        // for exactly this case.
        target.tvLivingOptionTitle = null;
        target.spinnerDisallowLive = null;
        target.spinnerFrozenAccount = null;
        target.tvQuick = null;
        target.spinnerFrozenQuick = null;
        target.spinnerWarnQuick = null;
        target.rlCheckOne = null;
        target.rlCheckTwo = null;
        target.tvQuickReason = null;
        target.mEditText = null;
        target.cbFrozenLivingPermission = null;
        target.cbFrozenAccount = null;
        target.btnCommonDialogCancel = null;
        target.btnCommonDialogConfirm = null;

        // Removes the listeners that hold the fragment, so clicks after unbind no longer reach it.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
