/*
 * Shows a bottom-anchored share sheet over an Activity and turns a tapped grid cell into a share
 * action for a PostingBean. The caller sets options (alpha dimming, web mode, result and position
 * listeners) and then calls showPopupWindow, which stores the post, share type and domain and
 * rebuilds the grid. A tap goes through the storage-permission check in onItemClick, then into
 * share. share builds a link from shareType and the post, then handles the QR, copy and browser
 * cells itself. Every other cell is sent through ShareHelper with an image and texts picked per
 * shareType. Umeng results come back through mUMShareListener, which forwards them and closes the
 * window.
 */
package com.fennoren.ziliao.ui.widgets;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.PostingBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.ui.activities.alivideo.ShareSendMsgActivity;
import com.fennoren.ziliao.ui.activities.me.LoginActivity;
import com.fennoren.ziliao.ui.activities.me.QrCodeActivity;
import com.fennoren.ziliao.ui.activities.me.RecommendAwardActivity;
import com.fennoren.ziliao.ui.activities.message.contact.ContactAddLocalActivity;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ShareHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.AppConfigUtil;
import com.fennoren.ziliao.util.ScreenUtils2;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * 分享弹出框
 */

public class SharePopWindow extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Optional listener that receives a 1-based code for the chosen social target before the share
     * starts; it stays null unless setOnButtonClickPositionListener is called.
     */
    private OnButtonClickPositionListener mOnButtonClickPositionListener;
    private Rect mRect = new Rect();
    /**
     * Filled by showPopupWindow with the anchor view's on-screen x and y; the window is still
     * placed by gravity at the bottom, not at these coordinates.
     */
    private final int[] mLocation = new int[2];
    private PostingBean postingBean;
    private GridView mShareGvDialog;
    private TextView mShareTvCancle;
    private TextView mTvTips;
    /**
     * Host Activity cast from the constructor's Context; it is used to start activities, read
     * resources, dim the window and run permission dialogs.
     */
    Activity mContext;

    /**
     * Selects both the grid size in initData and the link and image rules in share; it is compared
     * with equals, so it must be set by showPopupWindow before any tap.
     */
    private String shareType;
    private String customerId;
    private String domain;
    private boolean isClick;
    /**
     * Address opened by the browser cell at position 7; it is only set through setFromWeb.
     */
    private String url;

    /**
     * Icons for the grid, parallel to title by index: five social targets, then the QR cell (5),
     * copy-link cell (6) and open-in-browser cell (7).
     */
    private int[] icon = new int[]{
            R.drawable.ic_share_wxcirecle,
            R.drawable.ic_share_weixin,
            R.drawable.ic_share_qzone,
            R.drawable.ic_share_qq,
            R.drawable.ic_share_sine,
            R.drawable.ic_code_share,
            R.drawable.ic_qr_code_url,
            R.drawable.ic_open_from_browser
    };
    /**
     * Labels for the grid cells, in the same order as icon; ShareAdapter reads both arrays with
     * the same position, so the two must keep equal length and order.
     */
    private String[] title = new String[]{
            AppConfigUtil.wxSpace,
            AppConfigUtil.wxFriends,
            AppConfigUtil.qqSpace,
            AppConfigUtil.qqFriends,
            AppConfigUtil.sinaSpace,
            AppConfigUtil.qrCodeToPraise,
            AppConfigUtil.copyUrl,
            "在浏览器中打开"
    };

    /**
     * Maps grid positions 0 to 4 to Umeng share targets; share handles positions 5 to 7 and
     * returns before it indexes this array, so the last three entries are not read there.
     */
    private SHARE_MEDIA[] shareMedia = {
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QZONE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.SINA,
            SHARE_MEDIA.FACEBOOK,
            SHARE_MEDIA.TWITTER,
            SHARE_MEDIA.EMAIL
    };
    /**
     * When true, the host window is dimmed while the popup shows and restored on dismiss;
     * setNeedAlpha turns it off and has effect only if called before showPopupWindow.
     */
    private boolean needAlpha = true;
    /**
     * Set by setFromWeb; when true, initData shows all eight cells, which adds the browser entry.
     */
    private boolean isFromWeb = false;

    /**
     * Caller's own share callback, set through setShareCallBack; it may be null, so each forward
     * is guarded.
     */
    private UMShareListener umShareListener;

    /**
     * Callback handed to every ShareHelper call: it forwards each event to umShareListener, and on
     * success it also closes the popup.
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (umShareListener != null) {
                umShareListener.onStart(share_media);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            if (umShareListener != null) {
                umShareListener.onResult(share_media);
            }
            // For the "SHARE_ACTITY" type the sheet stays open after a successful share; for any
            // other type it is dismissed, and a failure to dismiss is caught and logged so the
            // callback does not throw.
            if (!shareType.equals("SHARE_ACTITY")) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (umShareListener != null) {
                umShareListener.onError(share_media, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (umShareListener != null) {
                umShareListener.onCancel(share_media);
            }
        }
    };

    /**
     * 回调接口，吧点击的位置告诉调用者
     */
    public interface OnButtonClickPositionListener {
        void clickPosition(int position);
    }

    /**
     * Inflates the share layout, wires the grid, cancel button and tips text to this class, and
     * sets up a full-width, focusable popup that can be dismissed by touching outside it.
     */
    public SharePopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_share_dialog, null);
        setContentView(view);
        // The cast means the Context passed in must be an Activity, or construction throws
        // ClassCastException.
        mContext = (Activity) context;
        mShareGvDialog = (GridView) view.findViewById(R.id.share_gv_dialog);
        mShareTvCancle = (TextView) view.findViewById(R.id.share_tv_cancle);
        mTvTips = (TextView) view.findViewById(R.id.tv_tips);
        //设置item点击监听事件
        mShareGvDialog.setOnItemClickListener(this);
        mShareTvCancle.setOnClickListener(this);
        mTvTips.setOnClickListener(this);
        // The width equals the screen width and the height wraps the content, so the sheet spans
        // the bottom edge.
        setWidth(ScreenUtils2.getScreenWidth(context));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击区域外 popupWindow边框消失
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A transparent background lets the layout draw its own look, while the popup still has a
        // background drawable for outside-touch handling.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.PopupAnimation);
    }

    /**
     * Switches the sheet to web mode: the grid then shows the eighth cell, and that cell opens the
     * given url in a browser.
     */
    public void setFromWeb(boolean isFromWeb, String url) {
        this.isFromWeb = isFromWeb;
        this.url = url;
    }

    /**
     * 弹出快捷分享窗口
     */
    public void showPopupWindow(View view, PostingBean postingBean, String type, String domain) {
        // The dismiss listener restores full window alpha; it posts the reset through an
        // Observable so that it runs on the main thread, which is where the window attributes
        // change.
        if (needAlpha) {
            setOnDismissListener(() -> Observable.just("")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            AppUtils.setWindowAlpha(1f, mContext);
                            LogUtil.d("Pop:getCurrentThread----" + Thread.currentThread());
                        }
                    })
            );
        }
        // These values are kept for later taps: share reads them when a cell is chosen, not now.
        this.postingBean = postingBean;
        this.shareType = type;
        this.domain = domain;

        // initData must run after shareType is stored, because it picks the adapter size from that
        // type.
        initData();
        //获取点击View在屏幕中的位置
        view.getLocationOnScreen(mLocation);
        //让popupWindow显示在屏幕底部
        if (!isShowing()) {
            // The call toggles the sheet: if it is hidden, the sheet opens at the bottom of the
            // anchor's window; if it is already showing, the same call closes it.
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
            // The 0.7 dim is applied only above API 20 and when needAlpha is set; the dismiss
            // listener later brings alpha back to 1.
            if (Build.VERSION.SDK_INT > 20 && needAlpha) {
                AppUtils.setWindowAlpha(0.7f, mContext);
            }
        } else {
            dismiss();
        }
    }

    /**
     * Sets the tips text from HTML, then picks how many leading cells of the icon/title arrays to
     * show. For example, "share_web" gives 5 cells (only social targets, tips hidden),
     * "share_video" and unknown types give 7 (adds QR and copy), and web mode overrides any of
     * these with 8.
     */
    private void initData() {
        mTvTips.setText(Html.fromHtml(StringUtils2.getString(mContext, R.string.txt_see)));

        // The "share_web" branch hides the tips line as well as cutting the grid to five cells.
        if (shareType.equals("share_web")) {
            mTvTips.setVisibility(View.GONE);
            mShareGvDialog.setAdapter(new ShareAdapter(5));

        } else if (shareType.equals("share_video")) {
            mShareGvDialog.setAdapter(new ShareAdapter(7));
        } else if ("SHARE_ACTITY".equals(shareType)) {
            mShareGvDialog.setAdapter(new ShareAdapter(5));
        } else {
            mShareGvDialog.setAdapter(new ShareAdapter(7));

        }
        // This check runs after the type branches, so web mode replaces whatever adapter they set.
        if (isFromWeb) {
            mShareGvDialog.setAdapter(new ShareAdapter(8));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

        // A share only starts once both storage permissions are granted; the cell position is
        // captured and replayed through share in onGranted.
        PermissionUtils.permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        share(position);
                    }

                    @Override
                    public void onDenied() {
                        // On denial nothing is shared; the dialog's positive button opens the
                        // app's system settings page, and the negative button only closes the
                        // dialog.
                        DialogUtils.showDialog(mContext, "温馨提示", mContext.getResources().getString(R.string.text_share_premission),
                                mContext.getResources().getString(R.string.text_setting_now), "取消",
                                new DialogCallback() {

                                    @Override
                                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        PermissionUtils.launchAppDetailsSettings();
                                    }

                                    @Override
                                    public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    }
                                });
                    }
                })
                .request();
        // Records the grid tap for Sensors Data analytics right away, whatever the permission
        // result turns out to be.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Turns a grid position into an action. It first builds the share link for the current
     * shareType, then handles cells 5 to 7 directly. For cells 0 to 4 it reports the target, picks
     * image and texts by shareType, calls ShareHelper, and finally covers the SMS contact path.
     */
    private void share(int position) {
        // Taps less than 1000 ms apart are ignored, so a double tap cannot start two shares.
        if (AppUtils.isFastClick(1000L)) {
            return;
        }
        // postingBean must be non-null here; it is dereferenced without a check.
        customerId = postingBean.customerId;
        String shareCode = postingBean.shareCode;
        String path = "";
        // Each type passes its own pair of code arguments plus the matching post field to the URL
        // helper; for example "SHARE_MUSIC" passes "1", "3" and musicId. "SHARE_ACTITY" uses the
        // post's photoUrl as the link, and unmatched types build a customer share URL.
        if ("SHARE_POSITION".equals(shareType)) {
            path = Utils.getVideoShareUrl(domain, "1", "1", shareCode, postingBean.positionName);
        } else if ("SHARE_THEME".equals(shareType)) {
            path = Utils.getVideoShareUrl(domain, "1", "2", shareCode, postingBean.themeName);
        } else if ("SHARE_MUSIC".equals(shareType)) {
            path = Utils.getVideoShareUrl(domain, "1", "3", shareCode, postingBean.musicId);
        } else if ("share_video".equals(shareType)) {
            path = Utils.getVideoShareUrl(domain, "0", "3", shareCode, postingBean.musicId, postingBean.actionId);
        } else if ("SHARE_THEME_OTHER".equals(shareType)) {
            path = Utils.getThemeShareUrl(domain, postingBean.themeId, shareCode);

        } else if ("SHARE_ACTITY".equals(shareType)) {
            path = postingBean.photoUrl;
        } else {
            path = Utils.getShareUrl(domain, customerId, shareCode);
        }

        // The QR cell opens the login screen when no user is stored in LaiXiApplication.ub, and
        // the QR code screen otherwise.
        if(position==5){
            mContext.startActivity(new Intent(mContext,LaiXiApplication.ub==null ? LoginActivity.class : QrCodeActivity.class));
            dismiss();
            return;
        }

        //复制url
        if(position==6){
            // For "share_video" the clipboard gets the SMS text formatted with the title and
            // photoUrl; for other types it gets the share_qq text with the built path.
            String url=shareType.equals("share_video")?
                    String.format(mContext.getString(R.string.share_video_sms), postingBean.title, postingBean.photoUrl):
                    StringUtils2.getString(mContext,R.string.share_qq,path);

            ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(url);
            ToastHelper.showToast(mContext,mContext.getString(R.string.toast_url));
            dismiss();
            return;
        }

        // The browser cell opens url from setFromWeb with ACTION_VIEW; unlike the other cells, it
        // leaves the sheet open.
        if(position==7){
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            mContext.startActivity(intent);
            return;
        }
        // From here on, position is 0 to 4, because the grid shows at most five social cells
        // before the special cells handled above.
        final SHARE_MEDIA figure = shareMedia[position];
        // Translates the target into a 1-based code for the caller; for example, QZONE at grid
        // position 2 is reported as 3, and any unlisted target falls back to 1.
        int clickPosition=0;
        switch (figure){
            case WEIXIN_CIRCLE:
                clickPosition=1;//分享微信朋友圈
                break;

            case WEIXIN:
                clickPosition=2;//分享微信好友
                break;

            case QZONE:
                clickPosition=3;//分享QQ空间
                break;

            case QQ:
                clickPosition=4;//分享QQ好友
                break;

            case SINA:
                clickPosition=5;//分享微博
                break;

            default:

                clickPosition=1;//分享微信朋友圈
                break;
        }
        if(mOnButtonClickPositionListener!=null) {
            mOnButtonClickPositionListener.clickPosition(clickPosition);
        }

        // Type "0": chooses an image from the post's data, then sends QQ targets the post title
        // and share_qq text, and other targets the share_wx_qq text as both title and description.
        if (shareType.equals("0")) {
            UMImage image;
            // When sex is "1", the post photo is used if present, else the app logo. Otherwise the
            // logo is used for status "2", "4", "6" or "8" or for a missing or literal "null"
            // videoFrame, and the video frame for any other case.
            if ("1".equals(postingBean.sex)) {
                if (!TextUtils.isEmpty(postingBean.photo)) {
                    image = new UMImage(mContext,postingBean.photo);
                } else {
                    image = new UMImage(mContext,R.mipmap.app_logo);
                }
            } else {
                if ("2".equals(postingBean.status) || "4".equals(postingBean.status) || "6".equals(postingBean.status) || "8".equals(postingBean.status) ||
                        TextUtils.isEmpty(postingBean.videoFrame) || "null".equals(postingBean.videoFrame)) {
                    image = new UMImage(mContext,R.mipmap.app_logo);
                } else {
                    image = new UMImage(mContext,postingBean.videoFrame);
                }
            }
            if (figure.equals(SHARE_MEDIA.QQ) || figure.equals(SHARE_MEDIA.QZONE)) {
                String q = StringUtils2.getString(mContext, R.string.share_qq, "");
                String t = postingBean.postTitle;
                // An empty title is replaced by two spaces, so the share never gets a blank title.
                if (TextUtils.isEmpty(t)) {
                    t = "  ";
                }
                ShareHelper.shareWithImage(mContext, "" + t, q, path, image, figure, mUMShareListener);
            } else {
                String wx = StringUtils2.getString(mContext, R.string.share_wx_qq, "");
                ShareHelper.shareWithImage(mContext, wx, wx, path, image, figure, mUMShareListener);

            }

        } else if (shareType.equals("1")) {
            // Type "1" always uses the app logo. Because "" + postTitle is a string concatenation,
            // a null title is sent as the text "null".
            UMImage image = new UMImage(mContext,R.mipmap.app_logo);
            if (figure.equals(SHARE_MEDIA.QQ) || figure.equals(SHARE_MEDIA.QZONE)) {
                String q = StringUtils2.getString(mContext, R.string.share_qq, "");
                ShareHelper.shareWithImage(mContext, "" + postingBean.postTitle, q, path, image, figure, mUMShareListener);
            } else {
                String wx = StringUtils2.getString(mContext, R.string.share_wx_qq, "");
                ShareHelper.shareWithImage(mContext, "" + postingBean.postTitle, wx, path, image, figure, mUMShareListener);
            }
        } else if (shareType.equals("2")) {
            // Type "2" shares a local file named by postingBean.photo; when that file does not
            // exist, no share call is made and there is no feedback.
            File file = new File(postingBean.photo);
            if (file.exists()) {
                UMImage image = new UMImage(mContext,file);
                if (figure.equals(SHARE_MEDIA.SINA)) {
                    // The SINA target gets msg as title and text with a fixed link; QZONE gets
                    // title and msg with photoUrl as the link; other targets get empty texts with
                    // the fixed link.
                    ShareHelper.shareWithImage(mContext, "" + postingBean.msg, "" + postingBean.msg, "http://www.app-home.example", image, figure, mUMShareListener);
                } else if (figure.equals(SHARE_MEDIA.QZONE)) {
                    ShareHelper.shareWithImage(mContext, "" + postingBean.title, "" + postingBean.msg, postingBean.photoUrl, image, figure, mUMShareListener);
                } else {
                    ShareHelper.shareWithImage(mContext, "", "", "http://www.app-home.example", image, figure, mUMShareListener);
                }
            }
        } else if (shareType.equals("share_web")) {
            // "share_web" links to the post's photoUrl rather than the built path, and uses the
            // photo field as the image source.
            UMImage image = new UMImage(mContext,postingBean.photo);
            String wx = StringUtils2.getString(mContext, R.string.share_wx_qq, "");
            ShareHelper.shareWithImage(mContext, "" + wx, "" + postingBean.msg, postingBean.photoUrl, image, figure, mUMShareListener);
        } else if (shareType.equals("share_video")) { //分享视频
            // 非短信
            if (!figure.equals(SHARE_MEDIA.SMS)) {
                // The post photo is used when present, else the app logo; the later null check can
                // only matter if the UMImage constructor returned null, which a Java constructor
                // cannot do.
                UMImage image = null;
                if (!TextUtils.isEmpty(postingBean.photo)) {
                    image = new UMImage(mContext,postingBean.photo);
                }
                if (image == null) {
                    image = new UMImage(mContext,R.mipmap.app_logo);
                }
                if (image == null) {
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_logo);
                    image = new UMImage(mContext,bitmap);
                }
                String wx = StringUtils2.getString(mContext, R.string.share_wx_qq, "");
                ShareHelper.shareWithImage(mContext, "" + wx, "" + postingBean.msg, path, image, figure, mUMShareListener);
            }
        } else if (shareType.equals("SHARE_THEME")) {
            UMImage image = null;
            if (!TextUtils.isEmpty(postingBean.photo)) {
                image = new UMImage(mContext,postingBean.photo);
            }
            if (image == null) {
                image = new UMImage(mContext,R.mipmap.app_logo);
            }
            if (image == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_logo);
                image = new UMImage(mContext,bitmap);
            }
            String wx = StringUtils2.getString(mContext, R.string.share_wx_qq, "");
            ShareHelper.shareWithImage(mContext, "" + wx, "" + wx, path, image, figure, mUMShareListener);
        } else if (shareType.equals("SHARE_THEME_OTHER")) {
            UMImage image = null;
            if (!TextUtils.isEmpty(postingBean.photo)) {
                image = new UMImage(mContext,postingBean.photo);
            }
            if (image == null) {
                image = new UMImage(mContext,R.mipmap.app_logo);
            }
            if (image == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_logo);
                image = new UMImage(mContext,bitmap);
            }
            String wx = StringUtils2.getString(mContext, R.string.share_wx_qq, "");
            ShareHelper.shareWithImage(mContext, "" + wx, "" + wx, path, image, figure, mUMShareListener);
        } else if (shareType.equals("SHARE_POSITION")) {
            UMImage image = null;
            if (!TextUtils.isEmpty(postingBean.photo)) {
                image = new UMImage(mContext,postingBean.photo);
            }
            if (image == null) {
                image = new UMImage(mContext,R.mipmap.app_logo);
            }
            if (image == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_logo);
                image = new UMImage(mContext,bitmap);
            }
            String wx = StringUtils2.getString(mContext, R.string.share_wx_qq, "");
            ShareHelper.shareWithImage(mContext, "" + wx, "" + wx, path, image, figure, mUMShareListener);
        } else if (shareType.equals("SHARE_MUSIC")) {
            UMImage image = null;
            if (!TextUtils.isEmpty(postingBean.photo)) {
                image = new UMImage(mContext,postingBean.photo);
            }
            if (image == null) {
                image = new UMImage(mContext,R.mipmap.app_logo);
            }
            if (image == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.app_logo);
                image = new UMImage(mContext,bitmap);
            }
            String wx = StringUtils2.getString(mContext, R.string.share_wx_qq, "");
            ShareHelper.shareWithImage(mContext, "" + wx, "" + wx, path, image, figure, mUMShareListener);
        } else if ("SHARE_ACTITY".equals(shareType)) {
            // The activity type uses the post's own title and msg, and its link is photoUrl, as
            // set when the path was built.
            UMImage image = null;
            if (!TextUtils.isEmpty(postingBean.photo)) {
                image = new UMImage(mContext,postingBean.photo);
            }
            if (image == null) {
                image = new UMImage(mContext,R.mipmap.app_logo);
            }
            ShareHelper.shareWithImage(mContext, "" + postingBean.title, "" + postingBean.msg, path, image, figure, mUMShareListener);
        }

        // SMS path: it is reached only when figure is SMS. For "share_video", a logged-in user
        // opens the message screen with the post, and other users are sent to login. For other
        // types, the contacts screen opens once the contacts and SMS permissions are held.
        if(figure.equals(SHARE_MEDIA.SMS)) {
            //判断是否登陆
            if (shareType.equals("share_video")) {
                if(LaiXiApplication.ub==null){
                    AppUtils.openActivity(mContext, LoginActivity.class, null);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShareVideo", true);
                bundle.putSerializable("postingBean", postingBean);
                AppUtils.openActivity(mContext, ShareSendMsgActivity.class, bundle);
                dismiss();

            } else {
                // When both permissions are already granted, the contacts screen opens at once;
                // otherwise they are requested first and a denial only shows a toast.
                if (PermissionUtils.isGranted("android.permission.READ_CONTACTS", "android.permission.SEND_SMS")) {
                    toContactActivity(shareType);
                } else {
                    PermissionUtils.permission("android.permission.READ_CONTACTS", "android.permission.SEND_SMS")
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    toContactActivity(shareType);
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    ToastHelper.showToast(mContext, "请开启通讯录和电话权限");
                                }
                            })
                            .request();
                }
            }
        }
    }

    /**
     * 跳转到联系人页面
     */
    private void toContactActivity(String shareType) {


        // Opens the local-contacts screen and closes the sheet. Only "share_video" adds a
        // prefilled "sms_body" extra, built from the same format string as the copy-link text.
        Intent it = new Intent(mContext, ContactAddLocalActivity.class);
        if (shareType.equals("share_video")) {
            it.putExtra("sms_body", String.format(mContext.getString(R.string.share_video_sms), postingBean.title, postingBean.photoUrl));
        }
        mContext.startActivity(it);
        dismiss();
    }

    /**
     * 点击事件监听
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The cancel text only closes the sheet. The tips text opens the login screen when no user
        // is stored, or the recommend-award screen otherwise, and then closes the sheet.
        switch (v.getId()) {
            case R.id.share_tv_cancle:
                dismiss();
                break;
            case R.id.tv_tips:
                if(LaiXiApplication.ub==null){
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, RecommendAwardActivity.class));
                }
                dismiss();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 监听友盟回调
     */
    public SharePopWindow setShareCallBack(UMShareListener listener) {

        // Returns this so the call can be chained onto the constructor; the listener receives
        // every event that mUMShareListener forwards.
        this.umShareListener = listener;
        return this;
    }

    /**
     * 解决Android7.0系统中PopupWindow的适配问题
     */
    @Override
    public void showAsDropDown(View anchor) {
        // The height is capped at the space below the anchor's visible bottom. For example, with a
        // screen height of 1920 px and an anchor whose visible bottom is at 300 px, the height
        // becomes 1620.
        if (Build.VERSION.SDK_INT == 24) {//SDK版本等于24也就是Android 7.0
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;//计算出可用高度
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * 解决Android7.0系统中PopupWindow的适配问题
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == 24) {//SDK版本等于24也就是Android 7.0
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;//计算出可用高度
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Turns dimming off for later shows; it must be called before showPopupWindow, since that
     * method reads the flag when it sets the dismiss listener and when it dims.
     */
    public void setNeedAlpha() {
        needAlpha = false;
    }

    /**
     * Registers the receiver of the 1 to 5 target codes sent from share before each social share.
     */
    public void setOnButtonClickPositionListener(OnButtonClickPositionListener onButtonClickPositionListener) {
        mOnButtonClickPositionListener = onButtonClickPositionListener;
    }

    /**
     * Grid adapter over the first lenght entries of icon and title, in array order, so a cell's
     * position matches the position share handles.
     */
    class ShareAdapter extends BaseAdapter {
        ShareAdapter(int lenght) {
            this.lenght=lenght;
        }

        int lenght;
        @Override
        public int getCount() {
            // A count of 0 falls back to all titles; a nonzero count above the array length would
            // make getView index past the arrays.
            return lenght!=0?lenght:title.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles the cell view and the ViewHolder kept in its tag, so findViewById runs only
            // when a new cell is inflated.
            final ViewHolder holder;
            View v;
            if (convertView == null) {
                holder = new ViewHolder();
                // The cell is inflated with the application context and no parent, so no layout
                // params from the grid are applied at inflate time.
                v = View.inflate(LaiXiApplication.getContext(), R.layout.item_share_gridview, null);
                holder.mTvTitle = (TextView) v.findViewById(R.id.share_item_tv);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                v = convertView;
            }

            Drawable drawable = mContext.getResources().getDrawable(icon[position]);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size before the icon is placed above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                    .getMinimumHeight());
            holder.mTvTitle.setCompoundDrawables(null, drawable, null, null);

            holder.mTvTitle.setText(title[position]);
            return v;
        }

        /**
         * 为了提高GridView加载效率进行的优化
         */
        class ViewHolder {
            public TextView mTvTitle;
        }
    }

}
