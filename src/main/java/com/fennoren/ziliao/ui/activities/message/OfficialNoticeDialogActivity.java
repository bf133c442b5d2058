/*
 * Shows one official notice as a dialog-style activity built from intent extras: an HTML title and
 * subtitle, an optional picture and a view-now or close button. The type extra picks both the
 * layout applied in renderFromIntent and, on view-now, whether msgUrl opens in WebActivity or in
 * the system viewer. renderFromIntent runs on create and again on each new intent, replacing every
 * field it reads. Back is disabled, so the code here ends the activity through the close button or
 * the view-now handlers of types 0 to 3. Before opening a URL, view-now reports msgId as read when
 * one was given.
 */
package com.fennoren.ziliao.ui.activities.message;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.BaseUrlBean;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.client.message.notice.NoticeRequest;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.sufficientlysecure.htmltextview.HtmlAssetsImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 显示官方通知内容
 */
public class OfficialNoticeDialogActivity extends Activity implements View.OnClickListener {

    /**
     * Types 0 and 1 act alike: image layout, and view-now opens an in-app web page. Types 2 and 3
     * act alike: compact layout with a close button only when there is no picture, and the URL goes
     * to the system viewer. Any
     * other value changes no layout and opens nothing.
     */
    public static final int TYPE_IN_APP_WEB = 0;
    public static final int TYPE_IN_APP_WEB_COMPACT = 1;
    public static final int TYPE_EXTERNAL_URL = 2;
    public static final int TYPE_EXTERNAL_URL_COMPACT = 3;

    private HtmlTextView subtitleText, titleText;
    private ImageView picView;
    private TextView viewNowButton;
    private ImageView closeButton;
    private View dividerView;
    /**
     * The intent whose extras were last rendered; replaced in onNewIntent.
     */
    private Intent currentIntent;
    private String msgUrl;
    private String msgId;
    private int noticeType;
    /**
     * Recreated on every renderFromIntent call.
     */
    private NoticeRequest noticeApi;

    /**
     * Full form: passes every extra, including msg_id so view-now can mark it read. It launches
     * through a PendingIntent with request code 0 and FLAG_UPDATE_CURRENT, which replaces the
     * extras of a matching existing PendingIntent. A cancelled send is only logged.
     */
    public static void start(Context context, String imgUrl,
                                           String msgUrl, String msgId, String title,
                                           String subtitle, int type) {
        Intent intent = new Intent(context, OfficialNoticeDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra("msg_url", msgUrl);
        intent.putExtra("msg_id", msgId);
        intent.putExtra("title", title);
        intent.putExtra("mass_subtitle", subtitle);
        intent.putExtra("type", type);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            pendingIntent.send(context, 0, intent);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * Short form without msg_id, title or subtitle: both titles render empty and markAsRead
     * returns without a request.
     */
    public static void start(Context context, String imgUrl, String msgUrl, int type) {
        Intent intent = new Intent(context, OfficialNoticeDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("img_url", imgUrl);
        intent.putExtra("msg_url", msgUrl);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or requestWindowFeature throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_official_notice_dialog);
        // Views must be found before renderFromIntent writes to them.
        initViews();
        currentIntent = getIntent();
        renderFromIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new extras are rendered into this same instance.
        currentIntent = intent;
        renderFromIntent();
    }

    /**
     * The dialog closes only through the close button, openInAppWeb or openExternalUrl.
     */
    @Override
    public void onBackPressed() {
        //禁止返回键
    }

    private void initViews() {
        titleText = (HtmlTextView) findViewById(R.id.txt_official_title);
        subtitleText = (HtmlTextView) findViewById(R.id.txt_official_sub_title);
        picView = (ImageView) findViewById(R.id.img_official_pic);
        viewNowButton = (TextView) findViewById(R.id.txt_view_now);
        closeButton = (ImageView) findViewById(R.id.img_dialog_close);
        dividerView = findViewById(R.id.view_official_divider);
        closeButton.setOnClickListener(this);
        viewNowButton.setOnClickListener(this);
        // The subtitle is capped at half the screen height.
        subtitleText.setMaxHeight(ScreenUtils2.getScreenHeight((Context) this) / 2);
    }

    protected void renderFromIntent() {
        noticeApi = new NoticeRequest();
        // A missing type extra defaults to TYPE_IN_APP_WEB.
        noticeType = currentIntent.getIntExtra("type", TYPE_IN_APP_WEB);
        String picUrl = currentIntent.getStringExtra("img_url");
        msgUrl = currentIntent.getStringExtra("msg_url");
        String titleStr = currentIntent.getStringExtra("title");
        msgId = currentIntent.getStringExtra("msg_id");
        String subTitleStr = currentIntent.getStringExtra("mass_subtitle");
        // A null title or subtitle becomes an empty string before setHtml.
        if (titleStr == null) {
            titleStr = "";
        }
        titleText.setHtml(titleStr, new HtmlAssetsImageGetter(titleText));
        if (subTitleStr == null) {
            subTitleStr = "";
        }
        subtitleText.setHtml(subTitleStr, new HtmlAssetsImageGetter(subtitleText));
        // The picture height is half the screen width, e.g. 540 px on a 1080 px wide screen.
        picView.getLayoutParams().height = ScreenUtils2.getScreenWidth((Context) this) / 2;
        // Values outside 0 to 3 keep the layout's own visibilities.
        switch (noticeType) {
            case TYPE_IN_APP_WEB:
                applyImageType(picUrl);
                break;
            case TYPE_IN_APP_WEB_COMPACT:
                applyImageType(picUrl);
                break;
            case TYPE_EXTERNAL_URL:
                applyCompactType(picUrl);
                break;
            case TYPE_EXTERNAL_URL_COMPACT:
                applyCompactType(picUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Image layout: view-now always shows. With a picture it reads 立即查看 and loads the image with
     * the resize suffix and a failure placeholder; without one it reads 我知道了 and the picture is
     * hidden. The close button and divider keep whatever visibility they had.
     */
    private void applyImageType(String picUrl) {
        viewNowButton.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(picUrl)) {
            viewNowButton.setText("立即查看");
            picView.setVisibility(View.VISIBLE);
            ImageLoader.with(picView).load(picUrl + ApiUrls.resize300Suffix, R.drawable.ic_feed_load_failed);
        } else {
            viewNowButton.setText("我知道了");
            picView.setVisibility(View.GONE);
        }
    }

    /**
     * With a picture, the close button is hidden. Without one, the divider and view-now are hidden
     * and the close button is shown.
     */
    private void applyCompactType(String picUrl) {
        // Hidden first, so only the no-picture branch shows it.
        closeButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(picUrl)) {
            viewNowButton.setVisibility(View.VISIBLE);
            viewNowButton.setText("立即查看");
            picView.setVisibility(View.VISIBLE);
            ImageLoader.with(picView).load(picUrl + ApiUrls.resize300Suffix, R.drawable.ic_feed_load_failed);
        } else {
            closeButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            viewNowButton.setVisibility(View.GONE);
            viewNowButton.setText("我知道了");
            picView.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // Close finishes at once; view-now marks the notice read, then opens the URL by type, and
        // each opener finishes the activity.
        int i = view.getId();
        if (i == R.id.img_dialog_close) {
            finish();
        } else if (i == R.id.txt_view_now) {
            // The read request is fired before the activity finishes, and its callback does
            // nothing.
            markAsRead();
            switch (noticeType) {
                case TYPE_IN_APP_WEB:
                    openInAppWeb();
                    break;
                case TYPE_IN_APP_WEB_COMPACT:
                    openInAppWeb();
                    break;
                case TYPE_EXTERNAL_URL:
                    openExternalUrl(msgUrl);
                    break;
                case TYPE_EXTERNAL_URL_COMPACT:
                    openExternalUrl(msgUrl);
                    break;
                // Other types do nothing here, so the dialog stays open.
                default:
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * An empty URL skips the viewer but still finishes the dialog.
     */
    private void openExternalUrl(String msgUrl) {
        if (!TextUtils.isEmpty(msgUrl)) {
            Uri uri = Uri.parse(msgUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        finish();
    }

    /**
     * Opens msgUrl in WebActivity with activity type "3", the same type the notice list uses; an
     * empty URL only finishes.
     */
    private void openInAppWeb() {
        if (!TextUtils.isEmpty(msgUrl)) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra(ApiUrls.urlKey, msgUrl + "");
            intent.putExtra(ApiUrls.activityTypeKey, "3");
            startActivity(intent);
        }
        finish();
    }

    /**
     * Fire-and-forget: the result is ignored on both success and failure, and nothing is sent
     * without msgId.
     */
    private void markAsRead() {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        noticeApi.markNoticesRead(LaiXiApplication.tokenCustomerId,
                msgId + "", this, new ApiCallback<BaseUrlBean<Object>>() {
                    @Override
                    public void onSuccess(BaseUrlBean<Object> data) {
                        handleSuccess(data);
                    }

                    public void handleSuccess(BaseUrlBean<Object> data) {

                    }

                    @Override
                    public void onFailed(String code, String msg) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
