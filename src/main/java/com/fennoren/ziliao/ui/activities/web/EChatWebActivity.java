/*
 * Full-screen web page for an online chat. It loads the URL passed under "eChatUrl" into an
 * AdvancedWebView with JavaScript on, shows loading progress, and offers back, close and share
 * buttons. The page reports back through a JavaScript bridge named EchatJsBridge. Its messages can
 * close the screen at once, or after the visitor evaluation that follows an ended chat. Pause,
 * resume, destroy and activity results are all forwarded to the web view.
 */
package com.fennoren.ziliao.ui.activities.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.bean.EchatBean;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import im.delight.android.webview.AdvancedWebView;

import java.lang.reflect.Type;

@SuppressLint("Registered")
public class EChatWebActivity extends Activity
        implements View.OnClickListener, AdvancedWebView.Listener {

    private AdvancedWebView webView;
    private ProgressBar progressBar;
    TextView titleView;

    /**
     * Puts the url under eChatUrl, the key onCreate loads from.
     */
    public static void start(Context context, String url) {
        Intent i = new Intent(context, EChatWebActivity.class);
        i.putExtra("eChatUrl", url);
        context.startActivity(i);
    }

    /**
     * Stores the title under ApiUrls.urlKey and the page under "eChatUrl".
     */
    public static void startWithUrl(Context context, String title, String eChatUrl) {
        Intent i = new Intent(context, EChatWebActivity.class);
        i.putExtra(ApiUrls.urlKey, title);
        i.putExtra("eChatUrl", eChatUrl);
        context.startActivity(i);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_echat_web);
        Intent intent = getIntent();
        titleView = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progressBar);
        ImageButton backView = findViewById(R.id.btn_back);
        ImageButton emptyView = findViewById(R.id.btn_finish);
        TextView rightView = findViewById(R.id.tv_right);
        rightView.setText(R.string.pw_txt_share);
        rightView.setOnClickListener(this);
        backView.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        // Only "eChatUrl" is read here. getStringExtra returns null when the extra is absent.
        String url = intent.getStringExtra("eChatUrl");
        webView = findViewById(R.id.webview);
        // The activity serves as both the host Activity and the page-event listener; its listener
        // methods below do nothing.
        webView.setListener(this, this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach JsBridge as EchatJsBridge.callEchatNative(json).
        webView.addJavascriptInterface(new JsBridge(this), "EchatJsBridge");
        webView.loadUrl(url);
        // The bar stays hidden until the chrome client reports progress.
        progressBar.setVisibility(View.GONE);
        WebChromeClient mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    progressBar.setProgress(newProgress);//更新进度条的值
                    //隐藏进度条
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                    } else {
                        progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        webView.setWebChromeClient(mWebChromeClient);
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回按钮
            case R.id.btn_back:
                // Back walks the web history first. Only when no history remains does it free
                // memory and close the screen.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    //释放资源
                    webView.freeMemory();
                    finish();
                }
                break;
            //关闭按钮
            case R.id.btn_finish:
                // Close ignores the web history and leaves immediately.
                try {
                    finish();
                    webView.freeMemory();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            //分享按钮
            case R.id.tv_right:
                // Share runs a page-side shareTc() function through a javascript: URL.
                webView.loadUrl("javascript:shareTc()");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onBackPressed() {
        // A false result means the web view used the press itself, for example to go back in
        // history, so the activity stays open.
        if (!webView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before the activity's own onDestroy runs.
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded so the web view can receive results of activities it starts, such as file
        // pickers.
        webView.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * Set by a "chatStatus" message whose value is "end-1-1". A later "visitorEvaluate" message
     * then closes the screen.
     */
    private boolean chatEnded = false;

    class JsBridge {
        Activity activity;

        JsBridge(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void callEchatNative(String message) {
            try {
                Type type = new TypeToken<EchatBean>() {
                }.getType();
                EchatBean bean = new Gson().fromJson(message, type);
                if (bean != null) {
                    if ("chatStatus".equals(bean.functionName)) {
                        if ("end-1-0".equals(bean.value)) {
                            finish();
                        } else if ("end-1-1".equals(bean.value)) {
                            chatEnded = true;
                        }
                    } else if ("visitorEvaluate".equals(bean.functionName)) {
                        if (chatEnded) {
                            finish();
                        }
                    }

                }
                // Logs the raw message after handling, including messages that matched no case.
                LogUtil.log("message:" + message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
