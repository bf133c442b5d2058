/*
 * Three static helpers share a web link through the Umeng social SDK. Each first checks that the
 * client app for the chosen platform is installed: WeChat for WEIXIN and WEIXIN_CIRCLE, QQ for QQ
 * and QZONE, Weibo for SINA. If the app is missing, it shows a toast and returns without sharing.
 * Otherwise it tags WeChat and QQ links with a shareChannel parameter, logs the request, wraps the
 * URL in a UMWeb card and starts a ShareAction whose outcome goes to the caller's listener. The
 * helpers differ in the thumbnail (a fixed remote image or the caller's) and in whether text
 * reaches every platform or only SINA.
 */
package com.fennoren.ziliao.util;

import android.app.Activity;

import com.fennoren.ziliao.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper {

    /**
     * Builds the card from the caller's title and the fixed default thumbnail, and only SINA
     * receives textContent as text and description.
     */
    public static void shareWithDefaultImage(Activity activity, String title, String textContent, String shareHtmlUrl, UMImage umImage, final SHARE_MEDIA share_media, UMShareListener callback) {
        UMImage image = new UMImage(activity, "https://cdn.example/share/image/defaultShare.jpg");
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        // Platforms outside these three groups skip the install check and keep the URL unchanged.
        if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE) || share_media.equals(SHARE_MEDIA.WEIXIN)) {
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                ToastHelper.showToast(activity, activity.getString(R.string.toast_waz));
                return;
            }
            // The appended piece starts with &, so shareHtmlUrl must already carry a query string;
            // for example "page?id=5" becomes "page?id=5&shareChannel=0".
            shareHtmlUrl += "&shareChannel=" + 0; //微信
        } else if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.QZONE)) {
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                ToastHelper.showToast(activity, activity.getString(R.string.toast_waz_qq));
                return;
            }
            shareHtmlUrl += "&shareChannel=" + 0; //QQ
        }
        else if (share_media.equals(SHARE_MEDIA.SINA)) {
            // SINA is checked for installation, but no shareChannel parameter is added.
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
                ToastHelper.showToast(activity, activity.getString(R.string.toast_waz_sina));
                return;
            }
        }
        // Logs the final URL after any channel tag, together with the thumbnail's address from
        // asUrlImage.
        LogUtil.log("shareHtmlUrl:   " + shareHtmlUrl + "\n" +
                "  title  " + title + "\n" +
                "  textContent  " + textContent + "\n" +
                "  share_media  " + share_media + "\n" +
                "  umImage  " + image.asUrlImage());
        UMWeb web = new UMWeb(shareHtmlUrl);   //切记切记这里分享的url是一个网页的地址
        web.setTitle(title); //标题
        web.setThumb(image);  //缩略图
        // Platforms other than SINA get two spaces instead of textContent, both here and as the
        // share text below.
        web.setDescription(share_media.equals(SHARE_MEDIA.SINA) ? textContent : "  ");  //描述
        // share() hands the work to the SDK, and the result (success, error or cancel) reaches the
        // caller only through callback.
        new ShareAction(activity)
                .withText(share_media.equals(SHARE_MEDIA.SINA) ? textContent : "  ")
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(callback)
                .share();
    }

    /**
     * Follows the same install check and URL tagging as shareWithDefaultImage but uses the
     * caller's umImage as thumbnail. umImage must be non-null, since the log below calls
     * asUrlImage on it before any sharing starts.
     */
    public static void shareWithImage(Activity activity, String title, String textContent, String shareHtmlUrl, UMImage umImage, final SHARE_MEDIA share_media, UMShareListener callback) {
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE) || share_media.equals(SHARE_MEDIA.WEIXIN)) {
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                ToastHelper.showToast(activity, activity.getString(R.string.toast_waz));
                return;
            }
            shareHtmlUrl += "&shareChannel=" + 0; //微信
        } else if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.QZONE)) {
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                ToastHelper.showToast(activity, activity.getString(R.string.toast_waz_qq));
                return;
            }
            shareHtmlUrl += "&shareChannel=" + 0; //QQ
        }
        else if (share_media.equals(SHARE_MEDIA.SINA)) {
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
                ToastHelper.showToast(activity, activity.getString(R.string.toast_waz_sina));
                return;
            }
        }
        LogUtil.log("shareHtmlUrl:   " + shareHtmlUrl + "\n" +
                "  title  " + title + "\n" +
                "  textContent  " + textContent + "\n" +
                "  share_media  " + share_media + "\n" +
                "  umImage  " + umImage.asUrlImage());
        UMWeb web = new UMWeb(shareHtmlUrl);   //切记切记这里分享的url是一个网页的地址
        web.setTitle(textContent); //标题
        web.setThumb(umImage);  //缩略图
        // As in the default-image variant, only SINA receives textContent as description and text,
        // while the others get two spaces.
        web.setDescription(share_media.equals(SHARE_MEDIA.SINA) ? textContent : "  ");  //描述
        new ShareAction(activity)
                .withText(share_media.equals(SHARE_MEDIA.SINA) ? textContent : "  ")
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(callback)
                .share();
    }

    /**
     * Uses the same checks, tagging and default thumbnail as shareWithDefaultImage, but
     * textContent goes to every platform as both description and share text, not only to SINA.
     */
    public static void shareWithDefaultImageAndText(Activity activity, String title, String textContent, String shareHtmlUrl, UMImage umImage, final SHARE_MEDIA share_media, UMShareListener callback) {
        UMImage image = new UMImage(activity, "https://cdn.example/share/image/defaultShare.jpg");
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE) || share_media.equals(SHARE_MEDIA.WEIXIN)) {
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                ToastHelper.showToast(activity, activity.getString(R.string.toast_waz));
                return;
            }
            shareHtmlUrl += "&shareChannel=" + 0; //微信
        } else if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.QZONE)) {
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                ToastHelper.showToast(activity, activity.getString(R.string.toast_waz_qq));
                return;
            }
            shareHtmlUrl += "&shareChannel=" + 0; //QQ
        }
        else if (share_media.equals(SHARE_MEDIA.SINA)) {
            if (!mShareAPI.isInstall(activity, SHARE_MEDIA.SINA)) {
                ToastHelper.showToast(activity, activity.getString(R.string.toast_waz_sina));
                return;
            }
        }
        LogUtil.log("shareHtmlUrl:   " + shareHtmlUrl + "\n" +
                "  title  " + title + "\n" +
                "  textContent  " + textContent + "\n" +
                "  share_media  " + share_media + "\n" +
                "  umImage  " + image.asUrlImage());
        UMWeb web = new UMWeb(shareHtmlUrl);   //切记切记这里分享的url是一个网页的地址
        web.setTitle(title); //标题
        web.setThumb(image);  //缩略图
        // An empty or null textContent is passed on to the SDK as is, with no two-space substitute
        // as in the other helpers.
        web.setDescription(textContent);  //描述
        new ShareAction(activity)
                .withText(textContent)
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(callback)
                .share();
    }

}
