/*
 * Shows a prompt with a fixed message, part of which is drawn in red, sized to 85% of the screen
 * width, and reports the choice through a CommonDialogFragment.Listener. Cancel calls onResult
 * with two empty strings and confirm calls onConfirm; both then dismiss, and with no listener set
 * they only dismiss. The two string arguments from newInstance are stored in onCreate, but the
 * click handling passes neither of them on.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.util.ScreenUtils2;

/**
 * WIFI环境提醒
 */
public class WifiAlertDialogFragment extends BaseDialogFragment {
    /**
     * Keys shared by newInstance and onCreate for the two string arguments.
     */
    private static final String KEY_FIRST_ARG = "param1";
    private static final String KEY_SECOND_ARG = "param2";
    @BindView(R.id.txt_common_dialog_title)
    TextView txtContent;
    private String firstArg;
    private String secondArg;
    private CommonDialogFragment.Listener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, e.g. when the constructor is used directly, both fields stay null.
        if (getArguments() != null) {
            firstArg = getArguments().getString(KEY_FIRST_ARG);
            secondArg = getArguments().getString(KEY_SECOND_ARG);
        }
    }

    public static WifiAlertDialogFragment newInstance(String param1, String param2) {
        WifiAlertDialogFragment fragment = new WifiAlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_FIRST_ARG, param1);
        args.putString(KEY_SECOND_ARG, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is 85% of the screen width, e.g. 1080 px gives 918 px after the int cast
        // truncates; the height wraps the content.
        Window window = getDialog().getWindow();
        //设置fragment的大小
        window.setLayout((int) (ScreenUtils2.getScreenWidth((Context) getActivity()) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected View createView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wifi_alert_dialog, container, false);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView(View contentView) {
        super.initView(contentView);
        SpannableString ss = new SpannableString("\u5f53\u524d\u4e3a\u975eWIFI\u73af\u5883\uff0c\u662f\u5426\u4f7f\u7528\u6d41\u91cf\u89c2\u770b\u89c6\u9891\u3002");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // Colours the characters at indices 4 to 7 red: start 4 is included and end 8 is not, and
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        ss.setSpan(colorSpan, 4, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txtContent.setText(ss);
    }


    public void setListener(CommonDialogFragment.Listener listener) {
        this.listener = listener;
    }

    /**
     * Bound by the generated ViewBinding; an id other than the two buttons falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.btn_common_dialog_cancel, R.id.btn_common_dialog_confirm})
    public void setClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_common_dialog_cancel:
                if (listener != null) {
                    // Cancel reuses the generic listener's onResult with empty strings, so the
                    // caller tells cancel from confirm by which method runs.
                    listener.onResult("", "");
                }
                dismiss();
                break;
            case R.id.btn_common_dialog_confirm:
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public interface WifiAlertListener {
        void onConfirm();

        void onCancel(String param1, String param2);
    }
}
