/*
 * Asks the user to confirm sending a gift, with a checkbox to stop this prompt appearing again. On
 * confirm, a checked box writes false under "send_gift_notify_flag" before the listener's
 * onConfirm runs. Both buttons close the dialog with dismissAllowingStateLoss, and onStart sizes
 * the window to 90% of the screen width.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ScreenUtils2;

public class SendGiftConfirmDialogFragment extends BaseDialogFragment {

    @BindView(R.id.cb_not_notify)
    CheckBox mCheckBox;
    /**
     * Public, and also set through setConfirmListener or its alias setOnConfirmListener.
     */
    public OnConfirmListener confirmListener;

    /**
     * The argument bundle is empty; the dialog takes no parameters.
     */
    public static SendGiftConfirmDialogFragment newInstance() {
        SendGiftConfirmDialogFragment fragment = new SendGiftConfirmDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send_gift_confirm_dialog, container, false);
    }


    @OnClick({R.id.btn_common_dialog_cancel, R.id.btn_common_dialog_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_common_dialog_cancel:
                // dismissAllowingStateLoss closes the dialog even after the activity state is
                // saved, instead of throwing.
                dismissAllowingStateLoss();
                break;
            case R.id.btn_common_dialog_confirm:
                // Writes only when the box is checked; leaving it unchecked never writes true
                // back.
                if (mCheckBox.isChecked()) {
                    PrefsHelper.putBoolean(getActivity(), "send_gift_notify_flag", false);
                }
                if (confirmListener != null) {
                    // The listener runs before the dismiss, while the fragment is still attached.
                    confirmListener.onConfirm();
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = getDialog().getWindow();
        // The window may be null, and then the default size is kept.
        if (win != null) {
            // For example, a 1080 px wide screen gives 972 px, truncated by the int cast.
            win.setLayout((int) (ScreenUtils2.getScreenWidth((Context) getActivity()) * 0.9), ViewGroup.LayoutParams
                    .WRAP_CONTENT);
        }
    }
    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * The name the callers use for setConfirmListener.
     */
    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        setConfirmListener(confirmListener);
    }
}
