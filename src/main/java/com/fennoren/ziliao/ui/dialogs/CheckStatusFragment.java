/*
 * Shows a status dialog whose title, HTML body and button layout come from three string arguments.
 * newInstance packs them into the fragment's Bundle, onCreate reads them back, onStart sizes the
 * window, and bindContent fills the views and picks labels from the status code. Taps on any of
 * the three buttons reach setListener(View), which calls the registered Listener and then
 * dismisses. Callers should use newInstance rather than the constructor so the arguments survive
 * fragment re-creation, and register a Listener through either setter before the user taps.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ScreenUtils2;

public class CheckStatusFragment extends BaseDialogFragment {

    @BindView(R.id.txt_dialog_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_common_dialog_title)
    TextView mTxtContent;
    @BindView(R.id.btn_common_dialog_confirm)
    Button mBtnDialogConfirm;
    @BindView(R.id.btn_common_dialog_cancel)
    Button mBtnDialogCancel;
    @BindView(R.id.txt_dialog_confirm)
    TextView mBtnConfirm;
    @BindView(R.id.btn_common_dialog_container)
    LinearLayout mLlContainer;


    /**
     * May stay null; every click branch checks it, so without a listener a tap only dismisses the
     * dialog.
     */
    private Listener mListener;

    /**
     * newInstance stores the three arguments under these keys and onCreate reads them back with
     * them, so both sides must use the same constants.
     */
    private static final String ARG_TITLE = "param1";
    private static final String ARG_CONTENT = "param2";
    private static final String ARG_STATUS = "param3";

    private String mTitle;
    private String mContent;
    /**
     * Selects a branch in bindContent and must be non-null by then, because switching on a null
     * String throws NullPointerException.
     */
    private String mStatusCode;

    public CheckStatusFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CheckStatusFragment.
     */
    public static CheckStatusFragment newInstance(String title, String content, String mStatusCode) {
        CheckStatusFragment fragment = new CheckStatusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CONTENT, content);
        args.putString(ARG_STATUS, mStatusCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments (plain constructor), all three fields stay null and the switch in
        // bindContent would then throw.
        if (getArguments() != null) {
            mTitle = getArguments().getString(ARG_TITLE);
            mContent = getArguments().getString(ARG_CONTENT);
            mStatusCode = getArguments().getString(ARG_STATUS);
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_check_status, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // 声明一个宽高参数
        int width;
        int height;
        // The width is 80% of the screen width truncated to int, e.g. 1080 px gives 864 px and 721
        // px gives 576 px (576.8 truncated); the height wraps the content.
        width = (int) (ScreenUtils2.getScreenWidth((Context) getActivity()) * 0.8);
        height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
    }

    @Override
    protected void bindContent() {
        super.bindContent();
        mTxtTitle.setText(mTitle);
        // The body is parsed as HTML, so markup in the content string renders as styled text
        // rather than literal tags.
        mTxtContent.setText(Html.fromHtml(mContent));
        // Only the listed codes change anything; any other code keeps the labels and visibility
        // defined in the layout.
        switch (mStatusCode) {
            case "7":
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.txt_perfect_data_im));
                break;
            case "11":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.fragment_share_dialog_tips2));
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.text_self_timer_failure_review));
                break;
            case "12":
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.text_self_timer_failure_review));
                break;
            case "13":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.txt_keep_now));
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.txt_relogin));
                break;
            case "1001":
                mBtnDialogConfirm.setText(R.string.txt_go_to_authentication);
                break;
            case "1002":
                mBtnDialogConfirm.setText(R.string.txt_re_authentication);
                break;
            // Codes "10", "9" and "8" hide the two-button container and show the single
            // mBtnConfirm view instead, whose tap also reports onConfirm.
            case "10":
                mBtnConfirm.setText(StringUtils2.getString(getActivity(), R.string.text_save_submit));
                mBtnConfirm.setVisibility(View.VISIBLE);
                mLlContainer.setVisibility(View.GONE);
                break;
            case "9":
                mBtnConfirm.setText(StringUtils2.getString(getActivity(), R.string.txt_know_im));
                mBtnConfirm.setVisibility(View.VISIBLE);
                mLlContainer.setVisibility(View.GONE);
                break;
            case "8":
                mBtnConfirm.setText(StringUtils2.getString(getActivity(), R.string.text_save_submit));
                mBtnConfirm.setVisibility(View.VISIBLE);
                mLlContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off, but taps still dismiss.
     */
    public void setStatusListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Both confirm views report onConfirm and the cancel button reports onCancel; each callback
     * runs before dismiss(), while the dialog is still showing.
     */
    @OnClick({R.id.btn_common_dialog_confirm, R.id.btn_common_dialog_cancel, R.id.txt_dialog_confirm})
    public void setListener(View view) {
        switch (view.getId()) {

            case R.id.btn_common_dialog_confirm:
                if (mListener != null) {
                    mListener.onConfirm();
                }
                dismiss();
                break;
            case R.id.btn_common_dialog_cancel:
                if (mListener != null) {
                    mListener.onCancel();
                }
                dismiss();
                break;
            case R.id.txt_dialog_confirm:
                if (mListener != null) {
                    mListener.onConfirm();
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * onCancel comes only from the cancel button; both confirm views lead to onConfirm.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    /**
     * The name the callers use for setStatusListener.
     */
    public void setListener(Listener listener) {
        // This overload is chosen when the argument is a Listener; a View argument goes to the
        // click handler above instead.
        setStatusListener(listener);
    }
}
