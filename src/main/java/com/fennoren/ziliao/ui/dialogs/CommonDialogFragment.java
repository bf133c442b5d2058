/*
 * Shows a confirmation dialog with a title, optional body text, two buttons and a close icon,
 * configured by three string arguments from newInstance. bindContent reads the title and the
 * dialog type and makes the dialog non-cancelable. onViewCreated then picks labels, colours and
 * body text by type, and setClickListener routes taps to the Listener. The third argument, stored
 * as "feedsId", serves as body text for some types and as the confirm label for another. The type
 * must be set by bindContent before onViewCreated switches on it.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ScreenUtils2;

public class CommonDialogFragment extends BaseDialogFragment {
    @BindView(R.id.txt_common_dialog_title)
    TextView mTxtTitle;
    @BindView(R.id.btn_common_dialog_cancel)
    Button mBtnDialogCancel;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.btn_common_dialog_confirm)
    Button mBtnDialogConfirm;
    @BindView(R.id.txt_common_dialog_content)
    TextView mTxtCommonDialogContent;
    /**
     * May remain null; each click branch checks it before calling.
     */
    private Listener mListener;
    /**
     * Set in bindContent and read in onViewCreated and in the cancel branch of setClickListener,
     * both of which need it non-null.
     */
    private String mDialogType;

    public CommonDialogFragment() {
        // Required empty public constructor
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.custom_dialog_layout, container, false);
    }

    /**
     * Stores the arguments under literal keys that bindContent and onViewCreated read back with
     * the same strings.
     */
    public static CommonDialogFragment newInstance(String title, String dialogType, String feedsId) {
        CommonDialogFragment fragment = new CommonDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("dialogType", dialogType);
        args.putString("feedsId", feedsId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // 声明一个宽高参数
        int width;
        int height;
        // 90% of the screen width truncated to int, e.g. 1080 px gives 972 px; the height wraps
        // the content.
        width = (int) (ScreenUtils2.getScreenWidth((Context) getActivity()) * 0.9);
        height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
    }

    @Override
    protected void bindContent() {
        super.bindContent();
        mTxtTitle.setText(getArguments().getString("title"));
        mDialogType = getArguments().getString("dialogType");
        // Non-cancelable, so the back key and taps outside do not close the dialog; only the
        // dismiss() calls in setClickListener do.
        setCancelable(false);
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // A null type makes this switch throw NullPointerException; types that are not listed keep
        // the layout's default labels and body.
        switch (mDialogType) {
            case "5":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.txt_offline));
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.reg_btn_go));
                break;
            case "6":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.txt_offline));
                break;
            case "7":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.txt_perfect_data_im));

                break;
            case "18":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.txt_phone));

                break;
            case "2":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.done));
                // The body is replaced only when the third argument is non-empty; otherwise the
                // layout's text stays.
                String feedsId2 = getArguments().getString("feedsId");
                if (getArguments() != null && !TextUtils.isEmpty(feedsId2)) {
                    mTxtCommonDialogContent.setText(feedsId2);
                }
                break;
            case "1":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.done));
                break;
            case "0":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.done));
                break;
            case "3":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.dialog_recharge_txt));
                break;
            case "4":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.mine_txt_setting));
                break;
            case "19":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.reg_btn_go));
                break;
            case "14":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_never_tips));
                mBtnDialogConfirm.setText(StringUtils2.getString(getActivity(), R.string.done));
                break;
            case "16":
                // Type "16" uses fixed literal labels instead of string resources, and its cancel
                // button leaves the dialog open (see setClickListener).
                mBtnDialogCancel.setText("设置");
                mBtnDialogConfirm .setText("重新获取");
                break;
            case "15":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                // Type "15" uses the third argument as the confirm label and hides the close icon,
                // leaving only the two buttons.
                mBtnDialogConfirm.setText(getArguments().getString("feedsId"));
                mIvClose.setVisibility(View.GONE);

                break;
            case "17":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                mBtnDialogConfirm.setText(R.string.txt_go_to_authentication);
                mIvClose.setVisibility(View.GONE);
                String feedsId = getArguments().getString("feedsId");
                if (getArguments() != null && !TextUtils.isEmpty(feedsId)) {
                    mTxtCommonDialogContent.setText(feedsId);
                }
                break;
            case "20":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                // Types "20" and "21" colour the confirm text blue and force the close icon
                // visible, then use the third argument as body text when it is non-empty.
                mBtnDialogConfirm.setText("继续（以后不再提醒）");
                mBtnDialogConfirm.setTextColor(Color.BLUE);
                mIvClose.setVisibility(View.VISIBLE);
                String feedsId1 = getArguments().getString("feedsId");
                if (getArguments() != null && !TextUtils.isEmpty(feedsId1)) {
                    mTxtCommonDialogContent.setText(feedsId1);
                }

                break;
            case "21":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                mBtnDialogConfirm.setText("继续");
                mBtnDialogConfirm.setTextColor(Color.BLUE);
                mIvClose.setVisibility(View.VISIBLE);
                String feedsId3 = getArguments().getString("feedsId");
                if (getArguments() != null && !TextUtils.isEmpty(feedsId3)) {
                    mTxtCommonDialogContent.setText(feedsId3);
                }
                break;
            case "23":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                // Types "23" and "22" take their body text from resources and ignore the third
                // argument.
                mTxtCommonDialogContent.setText(getString(R.string.txt_make_money_tips));
                mBtnDialogConfirm.setText(R.string.txt_quick_view);
                break;
            case "22":
                mBtnDialogCancel.setText(StringUtils2.getString(getActivity(), R.string.text_cancel));
                mBtnDialogConfirm.setText(R.string.txt_hide_now);
                mTxtCommonDialogContent.setText(R.string.txt_hide_now_tips);
                break;
            default:
                break;

        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Confirm calls onConfirm and then dismisses. Cancel calls onResult with two empty strings and
     * dismisses, except for type "16". The close icon dismisses without any callback.
     */
    @OnClick({R.id.btn_common_dialog_confirm, R.id.btn_common_dialog_cancel, R.id.iv_close})
    public void setClickListener(View view) {
        switch (view.getId()) {

            case R.id.btn_common_dialog_confirm:
                if (mListener != null) {
                    mListener.onConfirm();
                }
                dismiss();
                break;
            case R.id.btn_common_dialog_cancel:
                if (mListener != null) {
                    mListener.onResult("", "");
                }
                // dialog type "16" stays open after its left button is pressed
                if (mDialogType.equals("16")) {
                    return;
                }
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * onResult is called only by the cancel button, and always with two empty strings; onConfirm
     * only by the confirm button.
     */
    public interface Listener {
        void onResult(String inputStr, String textView);

        void onConfirm();
    }
}
