/*
 * Shows the current account's QR code screen: profile labels read from LaiXiApplication.ub, a
 * share link, and a QR bitmap of that link that can be saved, copied or shared. onAfterInitData
 * builds a first shareUrl, then asks ContentRepository for a share domain. Only on success is
 * shareUrl rebuilt and clearFixedOrientation run, which loads a logo through Glide and hands it to
 * generateQrCode. Encoding runs on an RxJava io thread and writes qrBitmap, and the result is
 * shown on the main thread. Saving, long-press and the platform shares all read qrBitmap, so they
 * depend on encoding having finished; onDestroy disposes the last encoding subscription.
 */
package com.fennoren.ziliao.ui.activities.me;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.ShareDomainNBean;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.banner.ContentRepository;
import com.fennoren.ziliao.ui.widgets.EmptyLayout;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QrCodeActivity extends BaseActivity {

    @BindView(R.id.btn_save_qr_img)
    Button mBtnSave;

    @BindView(R.id.btn_save_qr_share)
    Button mBtnShare;

    @BindView(R.id.btn_back)
    ImageButton mBack;


    @BindView(R.id.tv_title)
    TextView mTxtTitleBarTitle;

    @BindView(R.id.img_mine_head_photo)
    ImageView mHeadPhoto;

    @BindView(R.id.txt_mine_jwid)
    TextView mFolkCamId;

    @BindView(R.id.txt_mine_nick_name)
    TextView mNickName;

    @BindView(R.id.img_mine_sex)
    ImageView mSex;

    @BindView(R.id.img_qr_code)
    ImageView mQrCode;

    @BindView(R.id.layout_qr_code)
    RelativeLayout mLinearLayout;


    /**
     * shareView and sharePopup are built together on the first share press by showSharePopup and
     * reused afterwards, so sharePopup stays null until then.
     */
    private View shareView = null;
    private PopupWindow sharePopup = null;
    /**
     * Written on the io thread by encodeQrCode and null until the first encoding completes;
     * isTranslucentActivity and shareToPlatform read it on the main thread.
     */
    private Bitmap qrBitmap;

    /**
     * Fallback logo for the QR code, decoded in clearFixedOrientation before the Glide load starts
     * so that every failure path has a bitmap to pass on.
     */
    private Bitmap defaultBitmap;

    protected LayoutInflater layoutInflater;


    @BindView(R.id.txt_qr_code)
    TextView mTxtQrCode;

    /**
     * Set twice: first from Utils.shareUrl in onAfterInitData, then replaced with the domain-based
     * link once the share domain arrives. Both the QR content and the copy-link action read it.
     */
    private String shareUrl;
    @BindView(R.id.btn_save_qr_copy)
    Button mBtnCode;
    @BindView(R.id.btn_save_qr_url)
    Button mBtnUrl;

    @BindView(R.id.empty_layout)
    EmptyLayout emptyLayout;

    /**
     * Holds only the most recent encoding subscription, because each generateQrCode call
     * overwrites it.
     */
    private Disposable disposable;

    @Override
    public void initView() {
        setContentView(R.layout.activity_qr_code);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onAfterInitData() {
        super.onAfterInitData();
        String customerId = LaiXiApplication.ub.code;
        String token = LaiXiApplication.tokenCustomerId;
        // Built up front so the copy-link action has a value even when the share-domain request
        // fails and no QR code is ever generated.
        shareUrl = Utils.shareUrl(token, customerId);
        String sex = LaiXiApplication.ub.sex;
        // When AppConfigUtil.hasTimeUnit(token) is false, the id label comes from a string
        // resource and the sex icon is shown; otherwise a fixed label is used and the sex icon is
        // hidden.
        if (!AppConfigUtil.hasTimeUnit(token)) {
            mFolkCamId.setText(StringUtils2.getString(currentActivity, R.string.txt_person_id) + token);
            // Only the exact string "1" selects the male icon; any other value, including null,
            // shows the female icon.
            mSex.setImageResource("1".equals(sex) ? R.drawable.ic_male : R.drawable.ic_female);
        } else {
            mFolkCamId.setText("商户号：" + token);
            mSex.setVisibility(View.GONE);
        }

        // An empty or null nickname hides the view instead of leaving a blank line.
        if (!TextUtils.isEmpty(LaiXiApplication.ub.nickName))
            mNickName.setText(LaiXiApplication.ub.nickName);
        else
            mNickName.setVisibility(View.GONE);
        mTxtQrCode.setText(getString(R.string.tex_my_code) + LaiXiApplication.ub.code);

        // token and customerId are effectively final locals, which is what lets the callback
        // capture them to rebuild the link.
        new ContentRepository().getShareDomain(this, new ApiCallback<ShareDomainNBean>() {
            @Override
            public void onSuccess(ShareDomainNBean item) {

                // Hides the loading or error placeholder now that the domain is known.
                emptyLayout.dismiss();

                //获取推广域名
                String name = item.shareDomainName;
                // shareUrl must be replaced before clearFixedOrientation runs, because
                // encodeQrCode reads the field when it encodes.
                shareUrl = Utils.getShareUrl(name, token, customerId);

                clearFixedOrientation();

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // On failure no QR code is generated; the placeholder shows error type 1 with the
                // network error text, and shareUrl keeps its first value.
                emptyLayout.setErrorType(1);
                emptyLayout.setNotifyInfo(AppConfigUtil.netErrorTips);
            }
        }, new String[0]);



    }

    private void clearFixedOrientation() {
        // The converted screen width is capped at 800. For example, 1080 becomes 800, while 600
        // stays 600; the result is handed to generateQrCode.
        int size = ScreenUtils2.convertSize(this, LaiXiApplication.width);
        if (size > 800) size = 800;
        defaultBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_male_forbid);
        try {
            final int qrSize = size;
            // Encoding starts when the image has been delivered or has failed to load, using the
            // fallback logo on failure. The catch covers exceptions
            // thrown while starting the load, not ones thrown inside onResourceReady.
            Glide.with(currentActivity).load(ApiUrls.assetBaseUrl() + "share/image/defaultShare.jpg")
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The null check only guards the cast's result; the else branch uses
                            // defaultBitmap.
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                            if (bitmapDrawable != null) {
                                generateQrCode(qrSize, bitmapDrawable.getBitmap());
                            } else {
                                generateQrCode(qrSize, defaultBitmap);
                            }
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            generateQrCode(qrSize, defaultBitmap);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            generateQrCode(size, defaultBitmap);
        }


    }

    // Encodes the QR code in the background and shows it on the main thread
    private void generateQrCode(int size, Bitmap bitmap) {
        // Each call starts a fresh subscription and replaces disposable, so a subscription started
        // earlier is no longer reachable for disposal.
        disposable = Observable.<Bitmap>create(emitter -> encodeQrCode(bitmap, emitter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showQrCode);
    }

    private void encodeQrCode(Bitmap logo, ObservableEmitter<Bitmap> emitter) throws Exception {
        // Encodes the current shareUrl at 150 dp converted to pixels, black modules on white, with
        // the given bitmap passed to the encoder as the logo.
        qrBitmap = QRCodeEncoder.syncEncodeQRCode(shareUrl, BGAQRCodeUtil.dp2px(this, 150.0F),
                Color.parseColor("#000000"), Color.WHITE, logo);
        emitter.onNext(qrBitmap);
    }

    private void showQrCode(Bitmap bitmap) throws Exception {
        mQrCode.setImageBitmap(bitmap);
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onFinishInit() {
        super.onFinishInit();
        // All buttons share the activity as listener, and onClick dispatches on view id.
        mTxtTitleBarTitle.setText(R.string.title_my_qr_code);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        mBtnSave.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mBtnUrl.setOnClickListener(this);
        mBtnCode.setOnClickListener(this);
        mQrCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the QR image saves it just like the save button. Returning false
                // leaves the event unconsumed.
                isTranslucentActivity();
                return false;
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.btn_save_qr_img:
                isTranslucentActivity();
                break;
            case R.id.btn_save_qr_share:

                showSharePopup();
                break;
            case R.id.btn_save_qr_copy:
                // Copies the raw code from LaiXiApplication.ub, not the link.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(LaiXiApplication.ub.code);
                ToastHelper.showToast(currentActivity, getString(R.string.toast_copy_qr_code));
                break;
            // The copy-link button and the popup's link item share this branch; the popup is not
            // dismissed here, so it stays open after copying.
            case R.id.btn_save_qr_url:
            case R.id.img_login_url:
                ClipboardManager cmu = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmu.setText(shareUrl);
                ToastHelper.showToast(currentActivity, getString(R.string.toast_url));
                break;

            // These ids exist only in the popup layout, so sharePopup has already been created by
            // showSharePopup when they arrive. It is dismissed even if the share returned early
            // because the app was missing.
            case R.id.img_login_wx:
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                sharePopup.dismiss();
                break;
            case R.id.img_login_wxcri:
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                sharePopup.dismiss();
                break;
            case R.id.img_login_qq:
                shareToPlatform(SHARE_MEDIA.QQ);
                sharePopup.dismiss();
                break;
            case R.id.img_login_sina:
                shareToPlatform(SHARE_MEDIA.SINA);
                sharePopup.dismiss();
                break;
        }
        // Runs after the switch, so every click is tracked, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void shareToPlatform(SHARE_MEDIA platform) {
        UMShareAPI API = UMShareAPI.get(currentActivity);
        // Both WEIXIN and WEIXIN_CIRCLE require the WEIXIN app, and QZONE requires the QQ app. A
        // missing app shows a toast and stops the share.
        if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE) || platform.equals(SHARE_MEDIA.WEIXIN)) {
            if (!API.isInstall(currentActivity, SHARE_MEDIA.WEIXIN)) {
                ToastHelper.showToast(currentActivity, currentActivity.getString(R.string.toast_waz));
                return;
            }
        } else if (platform.equals(SHARE_MEDIA.QQ) || platform.equals(SHARE_MEDIA.QZONE)) {
            if (!API.isInstall(currentActivity, SHARE_MEDIA.QQ)) {
                ToastHelper.showToast(currentActivity, currentActivity.getString(R.string.toast_waz_qq));
                return;
            }
        } else if (platform.equals(SHARE_MEDIA.SINA)) {
            if (!API.isInstall(currentActivity, SHARE_MEDIA.SINA)) {
                ToastHelper.showToast(currentActivity, currentActivity.getString(R.string.toast_waz_sina));
                return;
            }
        }
        // The share image wraps whatever qrBitmap holds at this moment.
        UMImage image = new UMImage(currentActivity, qrBitmap);
        // Sina shares also carry a text line; the other platforms get the image alone.
        if (platform.equals(SHARE_MEDIA.SINA)) {
            new ShareAction(currentActivity).setPlatform(platform).setCallback(shareListener)
                    .withText(getString(R.string.text_tuliaos)).withMedia(image).share();
        } else {
            new ShareAction(currentActivity).setPlatform(platform).setCallback(shareListener)
                    .withMedia(image).share();
        }

    }

    // Saves the QR code image to the pictures folder
    private void isTranslucentActivity() {
        // A millisecond timestamp name keeps repeated saves from overwriting each other unless two
        // happen within the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        if (qrBitmap != null) {
            // The target is the Pictures folder directly under the external storage root. mkdir
            // creates only that last level.
            File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
            if (!file.exists()) {
                file.mkdir();
            }
            File fileImage = new File(file, fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(fileImage);
                // JPEG at quality 100. Any FileNotFoundException or IOException shows the failure
                // toast and returns before the scan broadcast.
                qrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                ToastHelper.showToast(currentActivity, "保存失败");
                return;
            } catch (IOException e) {
                e.printStackTrace();
                ToastHelper.showToast(currentActivity, "保存失败");
                return;
            }
            Uri uri = Uri.fromFile(fileImage);

            // Asks the media scanner to index the new file so it appears in gallery apps, then
            // toasts the absolute path.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            ToastHelper.showToast(currentActivity, getString(R.string.toast_baoc) + fileImage.getAbsolutePath());
        }
    }

    private void showSharePopup() {
        // The first call inflates and configures the popup; later calls only show the existing one
        // again.
        if (null == shareView) {
            layoutInflater = LayoutInflater.from(this);
            shareView = layoutInflater.inflate(R.layout.dialog_qr_share, null);
            bindPopupItems(shareView);
            sharePopup = new PopupWindow(shareView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setAnimationStyle(R.style.PopupAnimation);
            sharePopup.setTouchable(true);
            sharePopup.setFocusable(true);
            sharePopup.setOutsideTouchable(true);
            // The interceptor returns false, so every touch goes on to the popup's normal
            // handling.
            sharePopup.setTouchInterceptor((v, event) -> onPopupTouch(v, event));
            sharePopup.setOnDismissListener(this::onSharePopupDismissed);
            // Semi-transparent black background (alpha 0x90), combined with outside-touchable, so
            // a tap outside the popup closes it.
            ColorDrawable dw = new ColorDrawable(0x90000000);
            sharePopup.setBackgroundDrawable(dw);
        }
        // Anchored to the bottom of the screen over mLinearLayout. The window is dimmed to 0.7
        // until the dismiss listener restores 1.0.
        sharePopup.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);
        setWindowAlpha(0.7f);
    }

    private void onSharePopupDismissed() {
        setWindowAlpha(1.0f);
    }

    private static boolean onPopupTouch(View v, MotionEvent event) {
        return false;
    }

    private void bindPopupItems(View layout) {
        // Popup items route to the activity's onClick, where their ids pick the platform or the
        // link copy.
        TextView wx = layout.findViewById(R.id.img_login_wx);
        TextView wxCri = layout.findViewById(R.id.img_login_wxcri);
        TextView qq = layout.findViewById(R.id.img_login_qq);
        TextView sina = layout.findViewById(R.id.img_login_sina);
        TextView url = layout.findViewById(R.id.img_login_url);
        wx.setOnClickListener(this);
        wxCri.setOnClickListener(this);
        qq.setOnClickListener(this);
        sina.setOnClickListener(this);
        url.setOnClickListener(this);
    }

    public void setWindowAlpha(float f) {
        // The attributes object must be passed back through setAttributes for the new alpha to
        // take effect.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = f;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Shared by all platform shares. Success and cancel show toasts through the application
     * context; errors are only logged; start does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.logWithTag("plat", "platform" + platform);
            ToastHelper.showToast(LaiXiApplication.mAppContext, getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.logWithTag("plat", "platform" + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.log("platplatform" + platform);
            ToastHelper.showToast(LaiXiApplication.mAppContext, getString(R.string.share_cancel));

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to UMShareAPI, which finishes share flows that report back through an
        // activity result.
        UMShareAPI.get(currentActivity).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes only the latest encoding subscription, so that its result is not delivered to
        // the destroyed activity.
        if (disposable != null) disposable.dispose();
    }
}
