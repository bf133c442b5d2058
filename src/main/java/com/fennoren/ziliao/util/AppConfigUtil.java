/*
 * Holds process-wide configuration and helpers. initSdk registers keys with the analytics and
 * social-share SDKs, copies localized strings from resources into the static fields below, and
 * turns SDK debug logging off. Those fields stay empty until initSdk has run, so anything that
 * reads them earlier gets "". The other methods check the app's signing signature, test an ID
 * string for unit letters, and format the location values shared through AppConfig as text.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.AppConfig;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.bean.ShortBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

public class AppConfigUtil {

    /**
     * Starts as "" and is filled by loadStrings. The same holds for every String field up to
     * contactListTabLabel.
     */
    public static String netErrorTips = "";

    public static String wxSpace = "";
    public static String wxFriends = "";
    public static String qqSpace = "";
    public static String qqFriends = "";
    public static String sinaSpace = "";
    public static String facebookSpace = "";
    public static String twitterSpace = "";
    public static String qrCodeToPraise = "";

    public static String copyUrl = "";

    public static String mineTabLabel = "";
    public static String oneToOneTabLabel = "";
    public static String smsText = "";

    /**
     * Relative-time labels are package-private, so only classes in this util package can read
     * them.
     */
    static String minuteAgoText = "";
    static String hourAgoText = "";
    static String yesterdayText = "";
    static String dayBeforeYesterdayText = "";
    static String dayAgoText = "";
    static String oneMonthAgoText = "";
    static String twoMonthAgoText = "";
    static String threeMonthAgoText = "";

    public static String msgTabLabel = "";
    public static String discoverText = "";
    public static String contactListTabLabel = "";

    //配置第三方sdk
    public static void initSdk(Context context, String channel) {
        // Analytics is set up twice: once through the common UMConfigure entry and once through
        // MobclickAgent, which is given the caller's channel.
        UMConfigure.init(context, "YOUR_UMENG_APPKEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APPKEY", channel));
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APPID", "YOUR_WEIXIN_APPSECRET");

        //新浪微博
        PlatformConfig.setSinaWeibo("YOUR_SINA_APPKEY", "YOUR_SINA_APPSECRET", "http://sns.whalecloud.com/sina2/callback");
        // QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");
        PlatformConfig.setTwitter("YOUR_TWITTER_KEY", "YOUR_TWITTER_SECRET");

        // Strings are loaded in the middle of SDK setup. They depend only on the Context, so
        // moving this call inside initSdk does not change the result.
        loadStrings(context);
        //关闭调试模式
        UMConfigure.setLogEnabled(false);
        Config.DEBUG = false;

        // Uses the application context so the share API does not hold a reference to a short-lived
        // Activity.
        UMShareAPI.get(context.getApplicationContext());
    }


    /**
     * Reads every label once, in the current locale. If the locale changes later, initSdk must be
     * called again to refresh the labels.
     */
    private static void loadStrings(Context context) {
        netErrorTips = context.getString(R.string.net_error_tips);
        wxSpace = context.getString(R.string.wx_space);
        wxFriends = context.getString(R.string.wx_friends);
        qqSpace = context.getString(R.string.qq_space);
        qqFriends = context.getString(R.string.qq_friends);
        sinaSpace = context.getString(R.string.sina_space);
        smsText = context.getString(R.string.txt_sms);
        oneToOneTabLabel = context.getString(R.string.tab_rbtn_onetoone);
        mineTabLabel = context.getString(R.string.tab_rbtn_mine);
        facebookSpace = context.getString(R.string.facebook_space);
        twitterSpace = context.getString(R.string.twitter_space);

        minuteAgoText = context.getString(R.string.oto_minute_ago);
        hourAgoText = context.getString(R.string.oto_hour_ago);
        yesterdayText = context.getString(R.string.oto_yesterday);
        dayBeforeYesterdayText = context.getString(R.string.oto_the_day_before_yesterday);
        dayAgoText = context.getString(R.string.oto_day_ago);

        oneMonthAgoText = context.getString(R.string.one_month_age);
        twoMonthAgoText = context.getString(R.string.two_month_age);
        threeMonthAgoText = context.getString(R.string.three_month_age);

        msgTabLabel = context.getString(R.string.tab_rbtn_msg);
        discoverText = context.getString(R.string.txt_discover);
        qrCodeToPraise = context.getString(R.string.text_qr_code_to_praise);

        copyUrl = context.getString(R.string.txt_copy_url);

        contactListTabLabel = context.getString(R.string.tab_rbtn_contact_list);
    }

    /**
     * 检验签名
     */
    public static boolean isSignatureValid(Context context) {
        // Any failure inside the try, such as a missing package or an empty signature array,
        // leaves this false.
        boolean ret = false;
        try {
            String pkgName = context.getPackageName();

            PackageInfo pis = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);

            // Only the first signature's hashCode is used. The package name is appended to it
            // before hashing, so "123" plus "com.x" becomes "123com.x".
            int hashCode = pis.signatures[0].hashCode();
            String hashCodeStr = hashCode + pkgName;


            String md5 = Utils.md5(hashCodeStr);

            // The expected digest is the md5_token resource with a fixed suffix appended. It must
            // exactly equal the md5 output, including case.
            String cc = context.getResources().getString(R.string.md5_token) + "ee5ef06c77d2bc1";


            ret = md5.equals(cc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }


    /**
     * True if the string contains M, m, S or s anywhere. For example, "30m" gives true and "300"
     * gives false. Null or empty input gives false.
     */
    public static boolean hasTimeUnit(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return false;
        }
        return timestamp.contains("M") || timestamp.contains("m") ||
                timestamp.contains("S") || timestamp.contains("s");
    }

    /**
     * Shared list with no initializer. It stays null until some other code assigns it.
     */
    public static List<ShortBean> shortBeans;


    /**
     * Applies the unit-letter test to the token customer ID held by LaiXiApplication.
     */
    public static boolean hasTokenCustomerId() {
        return AppConfigUtil.hasTimeUnit(LaiXiApplication.tokenCustomerId);
    }


    /**
     * Zero becomes "0". Any other value uses Java's default string conversion. The three getters
     * below follow the same pattern.
     */
    public static String getLongitudeText() {
        return AppConfig.longitude == 0 ? "0" : "" + AppConfig.longitude;
    }

    public static String getLatitudeText() {
        return AppConfig.latitude == 0 ? "0" : "" + AppConfig.latitude;
    }

    public static String getAltitudeText() {
        return AppConfig.altitude == 0 ? "0" : "" + AppConfig.altitude;
    }

    public static String getAccuracyText() {
        return AppConfig.accuracy == 0 ? "0" : "" + AppConfig.accuracy;
    }
}
