/*
 * Dialog that shows the anchor protocol page in a web view, with cancel and confirm buttons. The
 * host activity is cached in onCreate and used for screen sizes, preferences and finishing.
 * initView loads the page and sizes the web view, onStart sizes the window, and the lifecycle
 * methods pass pause, resume and destroy on to the web view. Confirm stores the acceptance for the
 * current customer and closes the dialog, while cancel closes the whole host activity.
 */
package com.fennoren.ziliao.ui.dialogs;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseSupportDialogFragment;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.PrefsHelper;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import im.delight.android.webview.AdvancedWebView;

public class AnchorProtocolDialogFragment extends BaseSupportDialogFragment implements AdvancedWebView.Listener {
    
    @BindView(R.id.webview)
    AdvancedWebView mWebView;
    private Window dialogWindow;
    private FragmentActivity activity;
    
    
    
    public static AnchorProtocolDialogFragment newInstance() {
        AnchorProtocolDialogFragment fragment = new AnchorProtocolDialogFragment();
        return fragment;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached here, so later callbacks use the activity the fragment was attached to at
        // creation.
        activity = getActivity();
    }
    
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_anchor_protocol_dialog, container, false);
    }
    
    @Override
    protected void initView() {
        super.initView();
        // A NullPointerException during setup is printed and swallowed, leaving the dialog open
        // with whatever part had been set up.
        try {
            mWebView.setListener(getActivity(), this);
            mWebView.loadUrl(ApiUrls.protocolUrl());

            ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
            int mScreenHeight = ScreenUtils2.getScreenHeight((Context) activity);
            // The web view is half the screen height: a 1920-pixel screen gives 1920 * 1.5 / 3 =
            // 960.
            layoutParams.height = (int) (mScreenHeight * 1.5 / 3);


        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onStart() {
        super.onStart();

        dialogWindow = getDialog().getWindow();
        // The window is 85% of the screen width, e.g. 1080 * 0.85 = 918 pixels, and as tall as its
        // content.
        double percent = 0.85;
        int lpWidth = (int) (ScreenUtils2.getScreenWidth((Context) activity) * percent);
        int lpHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setLayout(lpWidth, lpHeight);

    }
    /**
     * Page load events are received here and in the methods below, but none of them is acted on.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        
    }
    
    @Override
    public void onPageFinished(String url) {
        
    }
    
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        
    }
    
    @Override
    public void onExternalPageRequest(String url) {
        
    }
    
    public boolean g() {
        return true;
    }
    
    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        
    }
    
    
    @Override
    public void onPause() {
        super.onPause();
        // Pause, resume and destroy are forwarded so the web view stops and releases its work
        // together with the fragment.
        mWebView.onPause();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }
    
    @Override
    public void onDestroyView() {
        mWebView.onDestroy();
        super.onDestroyView();
    }
    
    @SensorsDataInstrumented
    @OnClick({R.id.btn_common_dialog_cancel, R.id.btn_common_dialog_confirm})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_common_dialog_cancel:
                // Declining ends the host activity, not just the dialog.
                activity.finish();
                break;
            case R.id.btn_common_dialog_confirm:
                // Stores false under a key that includes the customer id, so the setting is kept
                // separately for each customer.
                PrefsHelper.putBoolean(activity, "rabbit_anchor_protocol" + LaiXiApplication.tokenCustomerId, false);
                dismissAllowingStateLoss();
                break;
        }
        // The click is reported to the analytics SDK after either branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }
    
}
