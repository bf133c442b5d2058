/*
 * Shows the first argument, the amount after the fee, as the dialog text and wires two buttons.
 * Cancel only dismisses. Confirm calls the listener set with setOnConfirmListener and then
 * dismisses.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;

/**
 * Asks the user to confirm a withdrawal, showing the amount that will arrive after the fee.
 * Confirm tells the listener and closes; cancel only closes.
 */
public class ConvertDialogFragment extends BaseDialogFragment {

    private static final String ARG_ACTUAL_AMOUNT = "actual_amount";
    private static final String ARG_AMOUNT = "amount";

    private OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public static ConvertDialogFragment newInstance(String actualAmount, String amount) {
        ConvertDialogFragment fragment = new ConvertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACTUAL_AMOUNT, actualAmount);
        // Both amounts are kept as text, so the caller does the formatting and the dialog shows
        // the string as given.
        args.putString(ARG_AMOUNT, amount);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_convert_dialog, container, false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        TextView txtAmount = view.findViewById(R.id.txt_convert_amount);
        // Without arguments the amount view keeps the text from its layout.
        if (getArguments() != null) {
            txtAmount.setText(getArguments().getString(ARG_ACTUAL_AMOUNT));
        }
        // Cancel never calls the listener, so callers hear only of a confirmed withdrawal.
        view.findViewById(R.id.btn_convert_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btn_convert_confirm).setOnClickListener(v -> {
            // The listener is optional; with none, confirm just closes the dialog.
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
            dismiss();
        });
    }

    @Override
    public boolean isWideDialog() {
        return true;
    }
}
