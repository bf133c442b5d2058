/*
 * Shows the last screen of the overseas authentication, after the photo has been submitted. Its
 * only action, the finish button, closes the hosting activity, so the whole step flow ends at
 * once.
 */
package com.fennoren.ziliao.ui.activities.aliauth.else_auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseFragment;

/**
 * 境外认证第四步: the material is submitted and waits for review; the button closes the
 * authentication.
 */
public class FaceAuthStepFourFragment extends BaseFragment {

    public static FaceAuthStepFourFragment newInstance() {
        Bundle args = new Bundle();
        FaceAuthStepFourFragment fragment = new FaceAuthStepFourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_realname_auth_step_four, null);
    }

    @Override
    protected void initView() {
        super.initView();
        // The view is looked up in rootView, so this must run after createView has inflated the
        // layout.
        rootView.findViewById(R.id.btn_finish).setOnClickListener(v -> onViewClicked());
    }

    public void onViewClicked() {
        // Finishes the activity rather than removing this fragment, so no earlier step is shown
        // again.
        getActivity().finish();
    }
}
