/*
 * Shows one web page in a WebView, loaded from the URL in the launching Intent, and exposes a
 * "client" JavaScript object through which the page can open native screens, share, or close the
 * activity. initView sets up the WebView and attaches a WebViewClient and a WebChromeClient that
 * share the loadFailed flag: the error callbacks and error-like titles set it, and onPageFinished
 * reads it to show either the page or the error view, then clears it. updateNavigation shows the
 * close button and widens the title margins whenever the WebView has back history. onResume
 * reloads the page unless the Intent turned that off or skipNextReload suppresses it once, which
 * both the first resume and the file picker do.
 */
package com.fennoren.ziliao.ui.activities.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.module.ProfileApi;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.MainActivity;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.me.BillActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.me.RecommendAwardActivity;
import com.fennoren.ziliao.ui.activities.me.gift.PackageActivity;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.ui.widgets.SharePopWindow;
import com.fennoren.ziliao.util.DeviceUtils;
import com.fennoren.ziliao.util.ImagePicker;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page address taken from the Intent; onPageFinished tests it for the share marker and
     * jumpToShare passes it to the share popup.
     */
    private String url;
    TextView titleView;
    private ProgressBar progressBar;
    private ImageButton finishButton;
    private String extraText;
    /**
     * Read from the "isReLoad" extra with a default of true; when true, every onResume that
     * skipNextReload does not suppress reloads the page.
     */
    private boolean reloadOnResume = true;
    /**
     * Starts true so the first onResume after creation does not reload the page initView has just
     * started loading; onResume clears it every time.
     */
    private boolean skipNextReload = true;
    /**
     * Single-Uri chooser callback, checked in openFileChooser only after filePathCallback.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; it is answered once and then set back to null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private TextView rightText;
    /**
     * Collects every path picked over all chooser openings; the single-image branch of
     * openFileChooser stops once it holds more than 9.
     */
    final List<String> selectedPaths = new ArrayList<>();
    private ProfileApi shareApi;
    private EmptyLayout emptyLayout;
    /**
     * Set by the error callbacks or by an error-like title, then read and reset in onPageFinished.
     */
    private boolean loadFailed;
    private WebView webView;

    /**
     * Taken from titleView on the first updateNavigation call; its margins are then changed in
     * place.
     */
    private RelativeLayout.LayoutParams titleLayoutParams;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_web);
    }

    /**
     * Only the first vararg is used; with none, no extra is written and initView falls back to
     * reloading on resume.
     */
    public static void startWeb(Context context, String loadUrl, boolean... isReLoad) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(ApiUrls.urlKey, loadUrl);
        if (isReLoad.length > 0) {
            intent.putExtra("isReLoad", isReLoad[0]);
        }
        context.startActivity(intent);
    }

    /**
     * Puts the page URL and a chat address into the Intent; with no reload extra, the default of
     * true applies.
     */
    public static void startWebWithChatUrl(Context context, String loadUrl, String eChatUrl) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(ApiUrls.urlKey, loadUrl);
        intent.putExtra("eChatUrl", eChatUrl);
        context.startActivity(intent);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();

        Intent intent = getIntent();
        shareApi = new ProfileApi();
        url = intent.getStringExtra(ApiUrls.urlKey);
        reloadOnResume = intent.getBooleanExtra("isReLoad", true);
        webView = findViewById(R.id.web_content);
        extraText = intent.getStringExtra(ApiUrls.activityTypeKey);
        titleView = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progressBar);

        ImageButton backButton = findViewById(R.id.btn_back);
        finishButton = findViewById(R.id.btn_finish);
        emptyLayout = findViewById(R.id.empty_view);
        // The error view starts hidden; onPageFinished shows it only after a failed load.
        emptyLayout.dismiss();

        rightText = findViewById(R.id.tv_right);
        rightText.setText(R.string.pw_txt_share);
        // The share text stays hidden until onPageFinished finds the share marker in the URL.
        rightText.setVisibility(View.GONE);
        rightText.setOnClickListener(this);

        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // No-cache mode, together with deleting the WebView database files, makes every opening
        // fetch the page fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        clearWebDatabases();
        webView.requestFocus();
        // The page reaches this bridge as window.client, and only its @JavascriptInterface methods
        // can be called.
        webView.addJavascriptInterface(new WebActivity.JsBridge(this), "client");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d("shouldOverrideUrlLoading:");
                // Returns the default result, so the WebView itself handles every navigation; the
                // override only logs.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // A successful load hides the error view; a failed one hides the share text and
                // shows the error state.
                if (!loadFailed) {
                    if (emptyLayout != null) {
                        emptyLayout.dismiss();
                    }
                    if (webView != null) {
                        // Calls the page's playVideo function after every successful load.
                        webView.loadUrl("javascript:playVideo()");
                    }
                    // Tests the activity's starting URL, not the URL that just finished. Because
                    // it is a substring test, "?laixiShareType=1" shows the share text,
                    // "laixiShareType=12" shows it too, and "laixiShareType=2" hides it.
                    if (WebActivity.this.url.contains("laixiShareType=1")) {
                        rightText.setVisibility(View.VISIBLE);
                    } else {
                        rightText.setVisibility(View.GONE);
                    }
                } else {
                    if (rightText != null) {
                        rightText.setVisibility(View.GONE);
                    }
                    if (emptyLayout != null) {
                        // Error type 1 shows the error state; tapping it calls onRetryClick
                        // through the listener set in initListener.
                        emptyLayout.setErrorType(1);
                    }
                    // Reset here so the next load starts without a stale failure.
                    loadFailed = false;
                }
                LogUtil.d("isLoadFailed:" + loadFailed);
                // Runs in both branches because the back history may have changed with this load.
                updateNavigation();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.d("onReceivedError - ");
                // Older error callback; setting the flag lets onPageFinished show the error view.
                loadFailed = true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtil.d("onReceivedError - - ");
                // This overload also reports failed subresources, so one broken resource is enough
                // to mark the whole page as failed.
                loadFailed = true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                try {
                    progressBar.setProgress(progress);
                    // At 100 the bar is hidden; any lower value, including a new load starting,
                    // shows it again.
                    if (progress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // The WebView callback is stored for the picker callbacks in openFileChooser, and
                // returning true tells the WebView the answer will come through it.
                WebActivity.this.filePathCallback = filePathCallback;
                WebActivity.this.openFileChooser();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.d("title:" + title);
                LogUtil.d("tmpUrl:" + WebActivity.this.url);

                // A title containing "error" in any letter case, or "404" (for example "404 Not
                // Found"), marks the load as failed and leaves the title unchanged, so
                // onPageFinished shows the error view.
                if (!TextUtils.isEmpty(title)
                        && (title.toLowerCase().contains("error")
                            || title.contains("404"))) {
                    loadFailed = true;
                    return;
                }
                try {
                    titleView.setText(url.contains(title) ? "" : title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Tapping the error view retries the load.
        emptyLayout.setOnLayoutClickListener(v -> onRetryClick(v));
    }

    @SensorsDataInstrumented
    private void onRetryClick(View view) {
        // Cleared before reloading so the retry is not judged by the earlier failure.
        loadFailed = false;
        // show the loading state while the page reloads
        emptyLayout.setErrorType(2);
        webView.reload();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The array callback takes priority; the single-Uri branch runs only when no array callback is
     * pending.
     */
    private void openFileChooser() {
        if (filePathCallback != null) {
            // Returning from the gallery triggers onResume, and a reload there would throw away
            // the page that is waiting for the chosen files.
            skipNextReload = true;
            // Opens the gallery for up to 9 images.
            ImagePicker.openGallery(this, true, 9,
                    false, null, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handlePaths((List<String>) o);
                }

                public void handlePaths(List<String> paths) {
                    selectedPaths.addAll(paths);
                    int size = paths.size();
                    Uri[] uris = new Uri[size];
                    for (int i = 0; i < size; i++) {
                        uris[i] = Uri.fromFile(new File(paths.get(i)));
                    }
                    filePathCallback.onReceiveValue(uris);
                    // Cleared so the next onShowFileChooser starts with a fresh callback and the
                    // branch check above sees no pending request.
                    filePathCallback = null;
                }

                @Override
                public void onFailed(String code, String msg) {
                    // A null value tells the WebView the selection ended without files.
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            });
        } else if (uploadMessage != null) {
            // Once 10 or more paths have been collected, the picker no longer opens.
            if (selectedPaths.size() > 9) {
                return;
            }

            skipNextReload = true;
            // This branch lets only one image be picked.
            ImagePicker.openGallery(this, true, 1, false, null, new ApiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handlePaths((List<String>) o);
                }

                public void handlePaths(List<String> paths) {
                    selectedPaths.addAll(paths);

                    // Only the first returned path is passed to the page.
                    String path = paths.get(0);
                    Uri uri = Uri.fromFile(new File(path));
                    uploadMessage.onReceiveValue(uri);
                }

                @Override
                public void onFailed(String code, String msg) {

                }
            });
        }
    }

    /**
     * With back history, the close button is shown and the title gets 120dp margins on each side;
     * without it, the button is hidden and the margins drop to 60dp, keeping the title clear of
     * the buttons.
     */
    private void updateNavigation() {
        if (titleLayoutParams == null) {
            titleLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        }

        if (webView.canGoBack()) {
            finishButton.setVisibility(View.VISIBLE);
            titleLayoutParams.setMargins(Utils.dp2px(context, 120.0F), 0, Utils.dp2px(context, 120.0F), 0);
        } else {
            finishButton.setVisibility(View.GONE);
            titleLayoutParams.setMargins(Utils.dp2px(context, 60.0F), 0, Utils.dp2px(context, 60.0F), 0);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Back steps through page history, the close button always leaves, and the share text
        // hands sharing to the page.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_finish:
                try {
                    // Frees WebView memory before finishing; any exception is only printed, which
                    // would also skip finish.
                    webView.freeMemory();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_right:
                // Sharing starts with the page's shareTc function rather than with native code.
                webView.loadUrl("javascript:shareTc()");
                break;
        }
        // The click is recorded for tracking after every branch, including ids not listed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first and leaves the activity only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
            updateNavigation();
        } else {
            webView.freeMemory();
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers affects all WebViews in the process, so onResume undoes it with
        // resumeTimers.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();

        // On the first resume, skipNextReload is true and nothing reloads. On a later return from
        // another screen, the page reloads if reloadOnResume is set. After the gallery, the flag
        // suppresses exactly one reload.
        if (reloadOnResume && !skipNextReload) {
            webView.reload();
        }
        skipNextReload = false;
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            try {
                // Loading stops before destroy; the field is then set to null so the bridge's null
                // check skips reloads on a destroyed view.
                webView.stopLoading();
                webView.destroy();
                webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    /**
     * A signed-out user (LaiXiApplication.ub null) opens the chat screen with a fixed address.
     * Otherwise a personal chat URL is requested with profile, device and location fields, and the
     * fixed address is used again whenever that request fails or returns nothing usable.
     */
    public void openCustomerService() {
        if (LaiXiApplication.ub == null) {
            EChatWebActivity.startWithUrl(context, ApiUrls.rabliveHelpUrl(),
                    "https://es.echatsoft.com/visitor/mobile/chat.html?companyId=12439");
        } else {
            new ProfileApi().getEchatUrl(context, LaiXiApplication.tokenCustomerId,
                    LaiXiApplication.ub.sex,
                    LaiXiApplication.ub.photo,
                    DeviceUtils.getDeviceModel(),
                    DeviceUtils.getVersionName(context),
                    DeviceUtils.getOsVersion(),
                    "" + AppConfig.latitude,
                    "" + AppConfig.longitude,
                    LaiXiApplication.ub.nickName,
                    "",
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            handleChatResponse((String) o);
                        }

                        public void handleChatResponse(String result) {
                            // The TypeToken keeps the generic argument, so Gson reads data as a
                            // String.
                            Type tType = new TypeToken<BaseUrlBean<String>>(){}.getType();
                            BaseUrlBean<String> baseUrlBean = new Gson().fromJson(result, tType);
                            // Only a parsed response with code 0 and non-empty data is used;
                            // anything else takes the fixed address.
                            if (baseUrlBean != null
                                    && baseUrlBean.code == 0
                                    && !TextUtils.isEmpty(baseUrlBean.data)) {
                                EChatWebActivity.startWithUrl(WebActivity.this.context, ApiUrls.rabliveHelpUrl(),
                                        baseUrlBean.data);
                            } else {
                                EChatWebActivity.startWithUrl(WebActivity.this.context, ApiUrls.rabliveHelpUrl(),
                                        "https://es.echatsoft.com/visitor/mobile/chat.html?companyId=12439");
                            }
                        }

                        @Override
                        public void onFailed(String code, String msg) {
                            // Network or API failure also falls back to the fixed chat address.
                            EChatWebActivity.startWithUrl(WebActivity.this.context, ApiUrls.rabliveHelpUrl(),
                                    "https://es.echatsoft.com/visitor/mobile/chat.html?companyId=12439");
                        }
                    });
        }
    }

    public void clearWebDatabases() {
        try {
            // Deletes the two WebView database files by name; any exception is printed and setup
            // continues.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, so the listener set in jumpToShare gets its
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * js 调用 android 方法
     */
    class JsBridge {
        /**
         * The same WebActivity passed in at creation; some bridge methods use it, others use
         * WebActivity.this directly.
         */
        Activity activity;
        JsBridge(Activity activity) {
            this.activity = activity;
        }

        /**
         * 反馈提交成功时调用
         */
        @JavascriptInterface
        public void submitSuccessCallBack() {
            // Shows the success toast, then closes the page.
            ToastHelper.showToast(activity, R.string.tx_suggest_successed);
            activity.finish();
        }

        /**
         * 反馈提交失败时调用,刷新页面
         */
        @JavascriptInterface
        public void submitFailedCallBack() {
            // Bridge methods run off the UI thread, so the reload is posted to it; the null check
            // covers a WebView already destroyed.
            activity.runOnUiThread(() -> {
                if (webView != null) {
                    webView.reload();
                }
            });
        }

        /**
         * 跳转到账单，未登录时跳转到登录
         */
        @JavascriptInterface
        public void jumpToBill() {
            Class<?> toCls;
            // A null LaiXiApplication.ub sends the user to LoginActivity instead of the bill
            // screen.
            if (LaiXiApplication.ub != null) {
                toCls = BillActivity.class;
            } else {
                toCls = LoginActivity.class;
            }
            AppUtils.openActivity(WebActivity.this, toCls, null);
        }
        /**
         * 关闭当前页面
         */
        @JavascriptInterface
        public void jumpToMe() {
            WebActivity.this.finish();
        }

        /**
         * 跳转到礼包
         */
        @JavascriptInterface
        public void jumpToPackage() {
            //判断登录，跳转礼包
            if (LaiXiApplication.ub == null) {
                // Returns right after opening login, so the package screen is not opened as well.
                AppUtils.openActivity(WebActivity.this, LoginActivity.class, null);
                return;
            }
            PackageActivity.start(WebActivity.this);
        }

        /**
         * 跳转到热门
         */
        @JavascriptInterface
        public void jumpToHot() {

            Intent intent = new Intent(WebActivity.this, MainActivity.class);
            // Opens MainActivity with IsFromActivity set to true.
            intent.putExtra("IsFromActivity", true);
            startActivity(intent);

        }

        /**
         * jsbridge 分享功能
         */
        @JavascriptInterface
        public void jumpToShare(String photo, String subtitle, String photoUrl, String msg, String shareType) {
            LogUtil.d("subtitle----" + msg);
            LogUtil.d("WebAc:getCurrentThread----" + Thread.currentThread());
            // Copies the page's arguments into a PostingBean; subtitle becomes its title, and
            // shareType is kept for reporting on success.
            PostingBean postingBean = new PostingBean();
            postingBean.photo = photo;
            postingBean.title = subtitle;
            postingBean.photoUrl = photoUrl;
            postingBean.msg = msg;
            SharePopWindow menuWindow = new SharePopWindow(WebActivity.this);
            // Marks the popup as started from the web and gives it the activity URL.
            menuWindow.setFromWeb(true, WebActivity.this.url);
            menuWindow.setShareCallBack(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    LogUtil.d("分享成功");
                    ToastHelper.showToast(WebActivity.this, "分享成功");
                    // After a successful share, reports shareType for the current customer, then
                    // reloads the page.
                    shareApi.reportType(LaiXiApplication.tokenCustomerId, shareType, this);
                    webView.reload();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    ToastHelper.showToast(WebActivity.this, "分享已取消");
                }
            });
            menuWindow.setOnButtonClickPositionListener(new SharePopWindow.OnButtonClickPositionListener() {
                @Override
                public void clickPosition(int position) {
                    // Each button tap in the popup is reported with its position.
                    shareApi.shareByButton(LaiXiApplication.tokenCustomerId, position, this);
                }
            });
            // The popup is anchored to the WebView and shows the PostingBean built above.
            menuWindow.showPopupWindow(webView, postingBean, "SHARE_ACTITY", null);
        }

        /**
         * 打开客服
         */
        @JavascriptInterface
        public void jumpToMeiqia() {
           // Same customer-service flow as the native path, chosen by sign-in state.
           WebActivity.this.openCustomerService();
        }

        /**
         * 跳转到登录
         */
        @JavascriptInterface
        public void jumpToLogin() {
            AppUtils.openActivity(activity, LoginActivity.class, null);
        }

        /**
         * 跳转到个人主页
         */
        @JavascriptInterface
        public void jumpToHomePage(String customerId) {
            Bundle bundle = new Bundle();
            // The page's customerId string is passed under the "customerId" key to the personal
            // home page.
            bundle.putString("customerId", customerId);
            AppUtils.openActivity(WebActivity.this, PersonalHomePagerActivity.class, bundle);
        }

        /**
         * 跳转到推荐有礼
         */
        @JavascriptInterface
        public void jumpTotopOfShare() {
            Class<?> toCls;
            // Signed-in users go to RecommendAwardActivity; everyone else goes to LoginActivity.
            if (LaiXiApplication.ub != null) {
                toCls = RecommendAwardActivity.class;
                    AppUtils.openActivity(context, toCls, null);
            } else {
                    AppUtils.openActivity(context, LoginActivity.class, null);
            }
        }
    }
}
