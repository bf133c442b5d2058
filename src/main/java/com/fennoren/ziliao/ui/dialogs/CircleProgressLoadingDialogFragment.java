/*
 * Inflates a message and a CircleProgressView, using the first argument as the message. The
 * progress value is cached in a field so setProgress works at any time. Before the view is bound
 * the value is only stored and initView applies it; afterwards it goes straight to the ring.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;
import com.fennoren.ziliao.ui.widgets.CircleProgressView;

/**
 * Loading dialog with a message and a ring showing progress from 0 to 100. Progress set before
 * the view exists is shown once it does.
 */
public class CircleProgressLoadingDialogFragment extends BaseDialogFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.txt_circle_loading_msg)
    TextView mTxtLoadingMsg;
    @BindView(R.id.circle_Progressbar)
    CircleProgressView circleProgressView;

    /**
     * Last progress given, 0 until setProgress is called; it is the value the ring starts with.
     */
    private float mProgress;

    public static CircleProgressLoadingDialogFragment newInstance(String param1, String param2) {
        CircleProgressLoadingDialogFragment fragment = new CircleProgressLoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_progress_loading_dialog, container, false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        if (getArguments() != null) {
            mTxtLoadingMsg.setText(getArguments().getString(ARG_PARAM1));
        }
        // A max of 100 makes progress a percentage; for example, setProgress(42.5f) fills 42.5 of
        // 100.
        circleProgressView.setMaxProgress(100);
        circleProgressView.setProgress(mProgress);
    }

    public void setProgress(float progress) {
        mProgress = progress;
        // circleProgressView is null until initView binds it, so calls made earlier are only
        // stored.
        if (circleProgressView != null) {
            circleProgressView.setProgress(progress);
        }
    }

    @Override
    public boolean shouldDismissOnOutsideTouch() {
        return false;
    }
}
