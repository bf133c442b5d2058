/*
 * Builds an alert from its arguments: the message always, and the button label only when a
 * non-empty one was given. The confirm listener is a plain field that the caller sets after
 * newInstance. A button click calls the listener first and then dismisses; with no listener the
 * button only closes the dialog.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;

/**
 * Alert with a message and one button; the button closes the dialog after telling the confirm
 * listener. Without a button text the layout's own text stays.
 */
public class CommonOneBtnAlertDialogFragment extends BaseDialogFragment {

    private static final String ARG_MSG = "alert_msg";
    private static final String ARG_BTN = "alert_btn";

    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static CommonOneBtnAlertDialogFragment newInstance(String msg) {
        return newInstance(msg, null);
    }

    public static CommonOneBtnAlertDialogFragment newInstance(String msg, String btnText) {
        CommonOneBtnAlertDialogFragment fragment = new CommonOneBtnAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MSG, msg);
        args.putString(ARG_BTN, btnText);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_one_btn_alert_dialog, container, false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        TextView txtMsg = view.findViewById(R.id.txt_alert_msg);
        TextView btnConfirm = view.findViewById(R.id.btn_alert_confirm);
        Bundle args = getArguments();
        if (args != null) {
            txtMsg.setText(args.getString(ARG_MSG));
            // isEmpty treats both null and "" as no text, so an empty label never blanks the
            // button.
            if (!TextUtils.isEmpty(args.getString(ARG_BTN))) {
                btnConfirm.setText(args.getString(ARG_BTN));
            }
        }
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so the dialog is still attached while the
                // listener runs.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                dismiss();
            }
        });
    }

    @Override
    public boolean isWideDialog() {
        return true;
    }
}
