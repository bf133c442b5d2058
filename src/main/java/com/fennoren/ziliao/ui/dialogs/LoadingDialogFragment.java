/*
 * Builds the spinner layout and shows the message from newInstance beneath the spinner. The text
 * view is hidden entirely when the message is null or empty, so the spinner stands alone.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseDialogFragment;

/**
 * Spinner with a message, shown while a request runs. Whether back cancels it is up to the
 * caller (setCancelable); a touch outside never does.
 */
public class LoadingDialogFragment extends BaseDialogFragment {

    private static final String ARG_MSG = "loading_msg";

    @BindView(R.id.txt_loading_msg)
    TextView mTxtLoadingMsg;
    @BindView(R.id.root_container)
    RelativeLayout mRootContainer;

    public static LoadingDialogFragment newInstance(String msg) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MSG, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loading_dialog, container, false);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Missing arguments count the same as an empty message.
        String msg = getArguments() == null ? null : getArguments().getString(ARG_MSG);
        if (TextUtils.isEmpty(msg)) {
            // GONE rather than INVISIBLE, so the empty text takes no space in the layout.
            mTxtLoadingMsg.setVisibility(View.GONE);
        } else {
            // Visibility is set to VISIBLE explicitly as well, so the result does not depend on
            // the layout's default.
            mTxtLoadingMsg.setVisibility(View.VISIBLE);
            mTxtLoadingMsg.setText(msg);
        }
    }

    @Override
    public boolean shouldDismissOnOutsideTouch() {
        return false;
    }
}
