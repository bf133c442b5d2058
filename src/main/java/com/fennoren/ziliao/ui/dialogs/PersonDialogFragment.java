/*
 * In onStart the window is sized to 85% of screen width with wrap-content height, and the "info"
 * argument picks which of five text sets fills the message and both buttons. Taps reach
 * setClickListener through the generated binding. setClickListener calls the listener method for
 * that button and then closes the dialog.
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
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.util.ScreenUtils2;

/**
 * Non-cancellable confirm/cancel dialog whose texts depend on the "info" argument. A listener should
 * be set to receive button taps. Without one, a tap only dismisses the dialog.
 */
public class PersonDialogFragment extends BaseDialogFragment {
    private static final String TAG = PersonDialogFragment.class.getName();
    /**
     * Read again from the arguments on every onStart, so the texts are reapplied each time the
     * dialog starts.
     */
    private String dialogType;

    @BindView(R.id.btn_common_dialog_cancel)
    Button mCancel;
    @BindView(R.id.btn_common_dialog_confirm)
    Button mConfirm;
    @BindView(R.id.txt_convert_dialog_money)
    TextView mConMey;

    /**
     * Package-visible and null by default.
     */
    ConfirmListener listener = null;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.convert_dialog_layout, container, false);
    }

    public static PersonDialogFragment newInstance(String info) {
        PersonDialogFragment fragment = new PersonDialogFragment();
        Bundle args = new Bundle();
        args.putString("info", info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        setWindowSize(0.85, (int) (0.4 * ScreenUtils2.getScreenWidth((Context) getActivity())));
        Bundle args = getArguments();
        // With no arguments dialogType stays as it was, null on first start, and the else branch
        // below is used.
        if (args != null) {
            dialogType = args.getString("info");
        }

        // 1.退出确认框 2.登录提示框 3.语音输入 4.保存确认框
        if ("1".equals(dialogType)) {
            mConMey.setText(R.string.text_exit_send);
            mConfirm.setText(R.string.text_exit);
            mCancel.setText(R.string.text_cancel);
        } else if ("2".equals(dialogType)) {
            mConMey.setText(R.string.dialog_title_rab_id_login_tips);
            mConfirm.setText(R.string.text_yjsz);
            mCancel.setText(R.string.text_hu_lue);
        } else if ("3".equals(dialogType)) {
            mConMey.setText(R.string.dialog_voice_title);
            mConfirm.setText(R.string.dialog_voice_confirm);
            mCancel.setText(R.string.text_cancel);
        } else if ("4".equals(dialogType)) {
            mConMey.setText(R.string.dialog_save_title);
            mConfirm.setText(R.string.dialog_save_confirm);
            mCancel.setText(R.string.dialog_save_cancel);
        } else {
            // Covers every value other than "1"–"4", including null. Both branches set the same
            // message and cancel text; only the confirm text depends on whether ub.sex is "0".
            if (LaiXiApplication.ub.sex.equals("0")) {
                mConMey.setText(R.string.text_person_updata);
                mConfirm.setText(R.string.text_save_online);
                mCancel.setText(R.string.text_fangqi);
            } else {
                mConMey.setText(R.string.text_person_updata);
                mConfirm.setText(R.string.text_sace);
                mCancel.setText(R.string.text_fangqi);
            }
        }

    }

    private void setWindowSize(double widthRatio, int height) {
        Dialog dialog = getDialog();
        // No-op when the fragment has no dialog.
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Width is the ratio times the screen width, truncated, e.g. 0.85 × 1080 = 918; height
            // always wraps content.
            window.setLayout((int) (widthRatio * ScreenUtils2.getScreenWidth((Context) getActivity())), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Back and outside touches no longer close it, so the two buttons are the only ways out.
        setCancelable(false);
    }


    @OnClick({R.id.btn_common_dialog_cancel, R.id.btn_common_dialog_confirm})
    public void setClickListener(View v) {

        // The listener runs before dismiss(), while the fragment is still attached.
        switch (v.getId()) {
            case R.id.btn_common_dialog_cancel:
                if (listener != null) listener.onCancel();
                dismiss();
                break;
            case R.id.btn_common_dialog_confirm:
                if (listener != null) listener.onConfirm();
                dismiss();
                break;
        }
    }

    public interface ConfirmListener {
        void onConfirm();
        void onCancel();
    }

    /**
     * The name the callers use for setListener.
     */
    public void setConfirmListener(ConfirmListener listener) {
        setListener(listener);
    }
}
