/*
 * A bottom-sheet dialog that loads one URL in an AdvancedWebView and shows the page's title in a
 * header. newInstance stores the URL in the arguments and onCreate reads it back. setupView then
 * attaches the listener and a title-updating chrome client before loading the URL, and onStart
 * sizes and places the window. The fragment forwards its pause, resume and destroy-view callbacks
 * to the web view, so page activity follows the fragment's lifecycle, and the close view dismisses
 * with state loss allowed.
 */
package com.fennoren.ziliao.ui.dialogs.zegolive;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import im.delight.android.webview.AdvancedWebView;

public class ZeGoWebDialogFragment extends BaseSupportDialogFragment implements View.OnClickListener, AdvancedWebView.Listener {

    /**
     * Bundle key under which newInstance stores the URL and onCreate reads it back.
     */
    private static final String ARG_PARAM = "param1";

    @BindView(R.id.webview)
    AdvancedWebView mWebView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_close)
    View mCloseView;

    /**
     * Set in onCreate only when arguments exist; otherwise it stays null and that null is what
     * loadUrl receives.
     */
    private String url;

    /**
     * The empty public constructor lets the framework recreate the fragment; the URL then comes
     * back from the saved arguments.
     */
    public ZeGoWebDialogFragment() {
    }

    public static ZeGoWebDialogFragment newInstance(String url) {
        ZeGoWebDialogFragment fragment = new ZeGoWebDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString(ARG_PARAM);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.fragment_ze_go_web_dialog, container, false);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        mWebView.setListener(getActivity(), this);
        // Each time the page reports a title, the header text is replaced with it.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTvTitle.setText(title);
                super.onReceivedTitle(view, title);
            }
        });
        // Loaded last, so the listener and chrome client are already attached when the first
        // callbacks arrive.
        mWebView.loadUrl(url);
    }

    @Override
    protected void initData() {
        super.initData();
        mCloseView.setOnClickListener(this::onCloseClicked);
    }

    /**
     * dismissAllowingStateLoss avoids the exception that dismiss throws once the fragment's state
     * has been saved.
     */
    @SensorsDataInstrumented
    private void onCloseClicked(View view) {
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only records the click for analytics; closing goes through onCloseClicked, so this does not
     * dismiss anything.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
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
        // The web view is torn down before super.onDestroyView, while the bound field still refers
        // to it; the null check covers a view that was never bound.
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Full-width sheet at the bottom, two thirds of the screen high
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Multiplying before dividing keeps precision; for a 1920-pixel-high screen this gives
            // 1920 * 2 / 3 = 1280, with integer division rounding down.
            params.height = ScreenUtils2.getScreenHeight(context) * 2 / 3;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.CommonDialogAnim);
        }
    }

    /**
     * These web view callbacks are empty, so page start, finish, error, external link and download
     * events have no effect here.
     */
    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }
}
