/*
 * Confirmation dialog that shows a formatted prompt built from the message passed to newInstance
 * and offers three buttons. Two of them call the listener and then dismiss, and the third only
 * dismisses. A caller may supply either ConfirmListener directly or OnConfirmListener, which is
 * wrapped to translate the call names. onStart sizes the window to part of the screen width.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ZeGoSendMsgConfirmDialogFragment extends BaseSupportDialogFragment {

    @BindView(R.id.tv_msg_dialog_title)
    TextView tvMsgDialogTitle;

    private static final String KEY_PARAM1 = "param1";
    /**
     * Read from the arguments in onCreate and substituted into the title text in initView.
     */
    private String message;
    private ConfirmListener listener;

    public static ZeGoSendMsgConfirmDialogFragment newInstance(String msg) {
        ZeGoSendMsgConfirmDialogFragment fragment = new ZeGoSendMsgConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_PARAM1, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            message = getArguments().getString(KEY_PARAM1);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ze_go_send_msg_confirm_dialog, container, false);
    }

    @Override
    protected void initView() {
        super.initView();
        // The string resource is used as a format pattern, and message fills its placeholder.
        tvMsgDialogTitle.setText(String.format(getString(R.string.txt_ze_go_msg_dialog_tips), message));
    }

    @OnClick({R.id.tv_msg_dialog_no_notify, R.id.tv_msg_dialog_notify, R.id.tv_msg_dialog_cancel})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // A listener must be set through either setListener before either of the first two buttons
        // is tapped, because it is called directly. dismissAllowingStateLoss lets the dialog close
        // even after the host has saved its state.
        switch (view.getId()) {
            case R.id.tv_msg_dialog_no_notify:
                listener.onNoNotify();
                dismissAllowingStateLoss();
                break;
            case R.id.tv_msg_dialog_notify:
                listener.onNotify();
                dismissAllowingStateLoss();
                break;
            case R.id.tv_msg_dialog_cancel:
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
        // Runs after the switch for every tapped id, including cancel, so the tap is recorded
        // after the dialog has been dismissed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The caller's names for the ConfirmListener calls: send, or send and stop asking.
     */
    public void setListener(final OnConfirmListener confirmListener) {
        // A null argument is stored as null instead of being wrapped. Otherwise the adapter sends
        // onNoNotify to onConfirmNoRemind and onNotify to onConfirm.
        setListener(confirmListener == null ? null : new ConfirmListener() {
            @Override
            public void onNoNotify() {
                confirmListener.onConfirmNoRemind();
            }

            @Override
            public void onNotify() {
                confirmListener.onConfirm();
            }
        });
    }

    /**
     * Caller-facing form of ConfirmListener, adapted by the second setListener overload.
     */
    public interface OnConfirmListener {
        void onConfirm();

        void onConfirmNoRemind();
    }

    /**
     * Receives the no-notify and notify button taps from onClick.
     */
    public interface ConfirmListener {
        void onNoNotify();

        void onNotify();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        assert window != null;
        // The width is 80% of the screen width: a 1080-pixel-wide screen gives 1080 * 0.8 = 864
        // pixels. The height wraps the content.
        window.setLayout((int) (ScreenUtils2.getScreenWidth((Context) getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
