/*
 * Shows a non-cancelable confirmation dialog whose message depends on the "info" argument given to
 * newInstance. "BindTelVerAcitvity" selects a give-up confirmation string, "VertifyActivity" or
 * "LoginActivity" selects a fixed message about an unbound phone number, and any other value,
 * including null, selects the sex-not-updatable string. onStart applies the message, the confirm
 * label and the window width. Confirm calls ConvertListener.OnConvert when one is set and then
 * dismisses; cancel only dismisses.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;

/**
 * 自定义dialog几布局
 */

public class SexDialogFragment extends BaseSupportDialogFragment {

    @BindView(R.id.txt_convert_dialog_money)
    TextView mConMey;

    @BindView(R.id.btn_common_dialog_cancel)
    TextView mCancel;

    @BindView(R.id.btn_common_dialog_confirm)
    Button mConfirm;

    /**
     * Message chosen in onStart from info.
     */
    private String tipText;

    /**
     * Read from the arguments in onStart, not at creation.
     */
    private String info;

    /**
     * Optional callback, set through the chainable setConvertListener.
     */
    ConvertListener listener = null;

    public SexDialogFragment setConvertListener(ConvertListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ConvertListener {
        void OnConvert();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.convert_dialog_layout, container, false);
    }

    public static SexDialogFragment newInstance(String info) {
        SexDialogFragment dialog = new SexDialogFragment();
        Bundle paramBundle = new Bundle();
        paramBundle.putString("info", info);
        dialog.setArguments(paramBundle);
        return dialog;
    }


    /**
     * Runs on every start of the dialog, so the width and message are applied again, for example
     * after returning to the screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        double ratio = .85;
        int windowWidth = ScreenUtils2.getScreenWidth((Context) getActivity());
        double dialogWidth = windowWidth * .40;
        // The window becomes ratio times the screen width, e.g. a 1080 px screen gives a 918 px
        // wide dialog.
        setDialogWidth(ratio, (int) dialogWidth);
        Bundle bundle = getArguments();
        // Without arguments, info keeps its current value, null at first, which selects the
        // default message.
        if (bundle != null) {
            info = bundle.getString("info");
        }
        if ("BindTelVerAcitvity".equals(info)) {
            tipText = StringUtils2.getString(getActivity(), R.string.txt_you_confirm_give_up);
        } else if ("VertifyActivity".equals(info)
                || "LoginActivity".equals(info)) {
            tipText = "该手机号尚未绑定青禾账户，请检查您输入的手机号是否正确。";
        } else {
            tipText = StringUtils2.getString(getActivity(), R.string.txt_sex_no_update);
        }
        mConMey.setText(tipText);
        mConfirm.setText(StringUtils2.getString(getActivity(), R.string.done));
    }

    @Override
    protected void initView() {
        super.initView();
        // With this, back presses and outside touches do not close the dialog; only the two
        // buttons do.
        setCancelable(false);
    }


    /**
     * Does nothing when getDialog is null; otherwise it sets the width, truncated to int, and
     * wraps the content height.
     */
    private void setDialogWidth(double widthRatio, int height) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            int windowWidth = ScreenUtils2.getScreenWidth((Context) getActivity());
            double dialogWidth = windowWidth * widthRatio;
            window.setLayout((int) dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Confirm notifies the listener before dismissing.
     */
    @OnClick({R.id.btn_common_dialog_cancel, R.id.btn_common_dialog_confirm})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_common_dialog_cancel:
                dismiss();
                break;
            case R.id.btn_common_dialog_confirm:
                if (listener != null) {
                    listener.OnConvert();
                }
                dismiss();
                break;
        }

    }

}
