/*
 * Runs the add-friend screen. On start it loads up to three top entries from the server into three
 * avatar views, and tapping an avatar opens that person's home page. Share rows pick a SHARE_MEDIA
 * target into shareMedia and then call shareInvite, which sends an invite link through the share
 * helper. The contacts row asks for READ_CONTACTS before opening ContactAddLocalActivity.
 * topInfoList is filled later by the load callback, so avatar taps check its size and do nothing
 * before data arrives. The rationale callback and the denial callback share permissionRequested.
 */
package com.fennoren.ziliao.ui.activities.message.contact;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.PermissionUtils;
import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.base.BaseActivity;
import com.fennoren.ziliao.bean.ShareBean;
import com.fennoren.ziliao.bean.ShareTopBean;
import com.fennoren.ziliao.common.AppUtils;
import com.fennoren.ziliao.glide.ImageLoader;
import com.fennoren.ziliao.http.api.ApiCallback;
import com.fennoren.ziliao.http.api.ResponseParser;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.http.request.handler.CustomerHandler;
import com.fennoren.ziliao.ui.activities.home.PersonalHomePagerActivity;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.fennoren.ziliao.util.LogUtil;
import com.fennoren.ziliao.util.ShareHelper;
import com.fennoren.ziliao.util.StringUtils2;
import com.fennoren.ziliao.util.ToastHelper;
import com.fennoren.ziliao.util.Utils;
import com.fennoren.ziliao.util.dialog.DialogCallback;
import com.fennoren.ziliao.util.dialog.DialogUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友
 */

public class ContactAddFriendActivity extends BaseActivity {


    /**
     * The click handler picks by index, so order matters: 0 WEIXIN_CIRCLE, 1 WEIXIN, 2 QQ, 3
     * QZONE.
     */
    private SHARE_MEDIA[] shareMediaArray = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE,};
    /**
     * Reports the share outcome with a toast; onStart only logs.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.log("onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastHelper.showToast(mContext, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastHelper.showToast(mContext, "分享失败");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastHelper.showToast(mContext, "分享已取消");

        }
    };


    @BindView(R.id.btn_back)
    ImageButton titlebarImgBtnBack;
    @BindView(R.id.tv_title)
    TextView txtTitlebarTitle;
    @BindView(R.id.tv_right)
    TextView txtTitleBarSave;
    @BindView(R.id.img_head_one)
    CircleImageView imgHeadOne;
    @BindView(R.id.img_head_two)
    CircleImageView imgHeadTwo;
    @BindView(R.id.img_head_three)
    CircleImageView imgHeadThree;
    /**
     * Null until the load callback stores the parsed list, which may hold any number of entries.
     */
    private ArrayList<ShareTopBean> topInfoList;
    /**
     * Set by the share row last tapped and read by shareInvite, so it must be assigned before that
     * call.
     */
    private SHARE_MEDIA shareMedia;
    private UMShareAPI shareApi;
    /**
     * True only between a rationale-driven re-request and the denial that follows it.
     */
    private boolean permissionRequested = false;


    public static void start(Context context) {
        Intent starter = new Intent(context, ContactAddFriendActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_contact_add_friend);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Obtained here because the share click cases call isInstall on it.
        shareApi = UMShareAPI.get(this);
        txtTitleBarSave.setText("奖励规则");
        txtTitleBarSave.setVisibility(View.VISIBLE);

        titlebarImgBtnBack.setVisibility(View.VISIBLE);
        txtTitlebarTitle.setText("添加好友");
        // The request is asynchronous; avatars keep their layout image until a response arrives.
        loadTopFriends();
    }

    @OnClick({R.id.btn_back, R.id.tv_right, R.id.img_head_one, R.id.img_head_two, R.id.img_head_three,
            R.id.rl_add_friend_wx, R.id.rl_add_friend_wx_circle, R.id.rl_add_friend_qq,
            R.id.rl_add_friend_qq_zone, R.id.rl_add_friend_contact, R.id.txt_add_friend_view_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                openRecommendWeb();
                break;
            case R.id.img_head_one:
                // The size guard keeps each avatar tied to its own index; with two entries,
                // tapping the third avatar (index 2) fails size > 2 and does nothing.
                if(topInfoList != null && topInfoList.size() > 0){
                    openPersonalHome(topInfoList.get(0).customerId);
                }

                break;
            case R.id.img_head_two:
                if(topInfoList != null && topInfoList.size() > 1){
                    openPersonalHome(topInfoList.get(1).customerId);
                }
                break;
            case R.id.img_head_three:
                if(topInfoList != null && topInfoList.size() > 2){
                    openPersonalHome(topInfoList.get(2).customerId);
                }
                break;
            case R.id.rl_add_friend_wx: {
                // Returns early with a toast when the app is missing, so shareMedia stays
                // unchanged and nothing is shared.
                if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastHelper.showToast(mContext, getString(R.string.toast_waz));
                    return;
                }
                shareMedia = shareMediaArray[1];
                shareInvite();
                break;
            }
            case R.id.rl_add_friend_wx_circle: {
                // Sharing to WEIXIN_CIRCLE also depends on the WEIXIN app being installed.
                if (!shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastHelper.showToast(mContext, getString(R.string.toast_waz));
                    return;
                }
                shareMedia = shareMediaArray[0];
                shareInvite();
                break;
            }
            case R.id.rl_add_friend_qq:
                if (!shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
                    ToastHelper.showToast(mContext, getString(R.string.toast_waz_qq));
                    return;
                }
                shareMedia = shareMediaArray[2];
                shareInvite();
                break;
            case R.id.rl_add_friend_qq_zone:
                // QZONE sharing is gated on the QQ app being installed.
                if (!shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
                    ToastHelper.showToast(mContext, getString(R.string.toast_waz_qq));
                    return;
                }
                shareMedia = shareMediaArray[3];
                shareInvite();
                break;
            case R.id.rl_add_friend_contact: {
                // Granted opens the local contact screen. If the system asks for a rationale,
                // grantContactPermission requests again. Denied shows a dialog that leads to app
                // settings.
                PermissionUtils.permission("android.permission.READ_CONTACTS").callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> granted) {
                        AppUtils.openActivity(mContext, ContactAddLocalActivity.class, null);
                    }

                    @Override
                    public void onDenied(List<String> list, List<String> deniedForever) {
                        LogUtil.log("contact---permissionsDenied--");

                        // Trace: a first denial with a rationale sets the flag and requests again;
                        // if that second request is denied, the flag is reset and no dialog
                        // appears. A later denial shows the dialog.
                        if(permissionRequested){
                            permissionRequested = false;
                            return;
                        }
                        DialogUtils.showConfirmDialog(mContext, "来惜想要访问你的通讯录权限", "请点击“好”，以允许“来惜”访问你的通讯录权限。若点击“不允许”，你将无法添加通讯录好友。", "好", "不允许", new DialogCallback() {
                            @Override
                            public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Opens the system app details page so the permission can be
                                // granted by hand; the negative button does nothing.
                                PermissionUtils.launchAppDetailsSettings();
                            }

                            @Override
                            public void onNegative(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        });
                    }
                }).rationale(permission -> this.grantContactPermission(permission)).request();
                break;
            }


            case R.id.txt_add_friend_view_now:
                Utils.goRecommendWebActivity(mContext);
                break;
        }
    }


    /**
     * Flags the retry so the denial callback can tell it apart, then asks the permission helper to
     * request again.
     */
    private void grantContactPermission(PermissionUtils.OnRationaleListener.ShouldRequest permission) {
        LogUtil.log("contact---");
        permissionRequested = true;
        permission.again(true);
    }

    /**
     * Passes the id under the key "customerId"; a null id is passed on as is.
     */
    public void openPersonalHome(String customerId) {
        Bundle bundle = new Bundle();
        bundle.putString("customerId", customerId);
        AppUtils.openActivity(mContext, PersonalHomePagerActivity.class, bundle);
    }

    /**
     * 分享邀请
     */
    private void shareInvite() {
        // Builds the invite link from LaiXiApplication.tokenCustomerId and the code of
        // LaiXiApplication.ub, using an empty string when ub is null.
        String shareUrl = Utils.shareUrl(LaiXiApplication.tokenCustomerId, LaiXiApplication.ub != null ? LaiXiApplication.ub.code : "");

        BitmapFactory.decodeResource(this.getResources(), R.mipmap.app_logo);
        // The thumbnail comes from a fixed remote image address, not from a local resource.
        UMImage thumb = new UMImage(this.mContext, "https://assets.example/share/image/defaultShare.jpg");

        // The share_wx_qq text is formatted with an empty argument and used as both title and
        // description.
        String shareTitle = StringUtils2.formatString(mContext, R.string.share_wx_qq, "");
        ShareHelper.shareWithDefaultImage(mContext, shareTitle, shareTitle, shareUrl, thumb, shareMedia, shareListener);
    }

    private void openRecommendWeb() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra(ApiUrls.urlKey, ApiUrls.shareUrl);
        startActivity(intent);
    }

    /**
     * Every activity result is also passed to the share API so it can finish share flows that come
     * back through onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the top list for the current customer with fixed arguments. Exceptions thrown while
     * making the call are printed, and the avatars stay unset.
     */
    public void loadTopFriends() {
        CustomerHandler handler = new CustomerHandler();
        String customerId = LaiXiApplication.ub.customerId;
        try {
            handler.loadShareTop(customerId, "1", "0", "1", "3", mContext, new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    handleTopInfo((String) data);
                }

                // Sizes 1, 2 and 3 load that many avatars, each with the resize suffix and
                // ic_male_forbid as placeholder. With 0 or more than 3 entries no image loads, but
                // the list is still stored; with 4 entries, each of the three avatars still opens
                // its profile.
                public void handleTopInfo(String info) {
                    ShareBean shareBean = ResponseParser.parseShare(info);
                    // A null parse result leaves topInfoList as it was.
                    if (shareBean != null) {
                        topInfoList = shareBean.topInfo;
                        if (topInfoList != null) {
                            if (topInfoList.size() == 1) {
                                ImageLoader
                                        .with(imgHeadOne)
                                        .load(topInfoList.get(0).photo + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid);
                            } else if (topInfoList.size() == 2) {
                                ImageLoader
                                        .with(imgHeadOne)
                                        .load(topInfoList.get(0).photo + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid);
                                ImageLoader
                                        .with(imgHeadTwo)
                                        .load(topInfoList.get(1).photo + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid);
                            } else if (topInfoList.size() == 3) {
                                ImageLoader
                                        .with(imgHeadOne)
                                        .load(topInfoList.get(0).photo + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid);
                                ImageLoader
                                        .with(imgHeadTwo)
                                        .load(topInfoList.get(1).photo + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid);
                                ImageLoader
                                        .with(imgHeadThree)
                                        .load(topInfoList.get(2).photo + ApiUrls.resize150Suffix, R.drawable.ic_male_forbid);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    // A failure is only logged; topInfoList keeps its earlier value, null if
                    // nothing loaded, and avatar taps then do nothing.
                    LogUtil.log("获取失败--" + errorMessage);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
