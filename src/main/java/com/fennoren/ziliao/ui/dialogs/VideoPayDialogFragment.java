/*
 * Shows a three-button choice dialog 70 percent of the screen wide and reports the pressed button
 * to a ChoiceListener. Each button id maps to exactly one of onYes, onNo and onNoRemind. In every
 * case the dialog dismisses itself after notifying, and with no listener set a click only
 * dismisses it.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.util.ScreenUtils2;

public class VideoPayDialogFragment extends BaseDialogFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private ChoiceListener mListener;

    public VideoPayDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments Bundle is restored with the fragment, so onCreate can read both values back
     * after a recreation.
     */
    public static VideoPayDialogFragment newInstance(String param1, String param2) {
        VideoPayDialogFragment fragment = new VideoPayDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_pay_dialog, container,
                false);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Width is 70 percent of the screen width, truncated to an int; a 1080-pixel screen gives
        // 756. Height follows the content.
        window.setLayout((int) (0.7 * ScreenUtils2.getScreenWidth((Context) getActivity())), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.txt_video_pay_yes, R.id.txt_video_pay_no, R.id.txt_video_pay_no_remind})
    public void setClickListener(View view) {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        switch (view.getId()) {
            case R.id.txt_video_pay_yes:
                if (null != mListener) {
                    mListener.onYes();
                }
                dismiss();
                break;
            case R.id.txt_video_pay_no:
                if (null != mListener) {
                    mListener.onNo();
                }
                dismiss();
                break;
            case R.id.txt_video_pay_no_remind:
                if (null != mListener) {
                    mListener.onNoRemind();
                }
                dismiss();
                break;
        }
    }

    /**
     * Kept only in this field. Nothing restores it, so a recreated instance needs it set again.
     */
    public void setChoiceListener(ChoiceListener listener) {
        mListener = listener;
    }

    /**
     * Exactly one of these methods is called per accepted click, and the dialog closes right
     * after.
     */
    public interface ChoiceListener {
        void onYes();

        void onNo();

        void onNoRemind();
    }
}
