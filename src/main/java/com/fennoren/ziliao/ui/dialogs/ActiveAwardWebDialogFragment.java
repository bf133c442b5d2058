/*
 * Loads the URL given to newInstance into an AdvancedWebView once the view is set up. It forwards
 * the fragment's pause, resume and view destruction to the web view, so the page stops and frees
 * its resources together with the dialog.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;

import im.delight.android.webview.AdvancedWebView;

/**
 * Dialog that shows the web page of an activity award, at 85% of the screen width.
 */
public class ActiveAwardWebDialogFragment extends BaseSupportDialogFragment {

    private static final String ARG_URL = "url";

    @BindView(R.id.web_view)
    AdvancedWebView mWebView;

    public static ActiveAwardWebDialogFragment newInstance(String url) {
        ActiveAwardWebDialogFragment fragment = new ActiveAwardWebDialogFragment();
        Bundle args = new Bundle();
        // The URL lives in the arguments, which the fragment manager keeps when it recreates the
        // fragment, so the page loads again after recreation.
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_active_award_web_dialog, container, false);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        // Without arguments nothing is loaded and the web view stays blank.
        if (getArguments() != null) {
            mWebView.loadUrl(getArguments().getString(ARG_URL));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before super, while the bound view still exists.
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public boolean is85PercentWidth() {
        return true;
    }
}
