/*
 * Reads and writes key-value settings through Android SharedPreferences in two private files:
 * welcomePage, used only by the welcome-page boolean pair, and folkcam_android, used by every
 * other accessor. The many string constants are the key names callers pass in, and a value can be
 * read back only with a getter of the type it was stored as, so a key written by putInt must be
 * read by getInt2 or getIntWithDefault. Writes go through apply, which updates the in-memory copy
 * at once and saves to disk in the background. clearAll and removeKey touch only folkcam_android,
 * while clearPrefs clears any file by name.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 保存用户个人Pref信息
 */
public class PrefsHelper {

    /**
     * Each constant's value is the stored key name, so changing a value here makes data already
     * saved under the old name unreachable.
     */
    public final static String openSettingBgForAllUser = "open_setting_bg_for_all_user";
    public final static String openSettingBgForAllUserBgPath = "open_setting_bg_for_all_user_bg_path";

    public final static String agreementSuccess = "agreement_success";
    public final static String isFirstRun = "key_is_first_run";
    public final static String isReportLocation = "isReportLocation";

    /** 登录用户信息 */
    public final static String userInfoKey = "key_user_info";

    /**
     * Key strings mix cases and styles, such as openid beside key_customerid; SharedPreferences
     * keys are case-sensitive, so only the exact value matches.
     */
    public final static String openIdKey = "openid";
    /** 登录用户手机号 */
    public final static String userMobileNew = "key_user_mobile_new";
    /** 登录方式 */
    public final static String userLoginType = "key_user_login_type";
    /** 用户MD5值 */
    public final static String userMd5 = "key_user_MD5";
    /** 用户登录密码 */
    public final static String userPwd = "key_user_pwd";
    /** 登录密码状态 */
    public final static String userPwdFlag = "key_user_pwd_flag";
    /** 仅在WIFI下 */
    final static String onlyWifi = "only_wifi";
    /** 设置登录密码状态 */
    public final static String setPwdKey = "key_set_pwd";

    /** 音乐开关key */
    public final static String musicSwitch = "key_music_switch";

    /** 震动开关key */
    public final static String vibrateSwitch = "key_vibrate_switch";

    public final static String customerId = "key_customerid";
    public final static String tokenKey = "key_token";

    public final static String registerKey = "key_register";

    public final static String totalBal = "key_total_bal";

    /** 切换语言key */
    public final static String switchLanguage = "key_switch_language";

    public final static String requestRenderHelpKey = "REQUEST_RENDER_HELP_KEY";

    /** 共享设备的imei号 */
    final static String shareImei = "SHARE_IMEI";

    /** 是否在线 */
    public final static String isOnlineKey = "is_online";

    /** 经度 */
    public final static String longitudeKey = "longitude";

    /** 纬度 */
    public final static String latitudeKey = "latitude";

    /** 消息提醒开关 **/
    public final static String msgNoticeSwitch = "key_msgnotice_switch";

    /** 消息高亮开关 **/
    public final static String msgHighlinesSwitch = "key_msghighlines_switchs";

    public final static String customerKey = "key_customer";

    /** 在线状态 **/
    public final static String onLineStatus = "on_line_status";

    /** 女神引导标识 **/
    public final static String goddessFlag = "goddessFlag";

    /** 距离标识 **/
    public final static String distanceFlag = "DISTANCE_FLAG";
    /** 礼物提示框  **/
    public final static String giftFlag = "giftFlag";
  /** 礼物提示框  **/
    public final static String giftOutFlag = "giftOutFlag";
    /** 私密动态标识 **/
    public final static String privateDynamicFlag = "private_dynamic_flag";

    /** 用户职业 **/
    public final static String workPlace = "work_place";

    /** 未认证提示标识 **/
    public final static String notCertifyTipsFlag = "NOT_CERTIFY_TIPS_FLAG";

    /** 财富榜提示标识 **/
    public final static String richRankTipsFlag = "RICH_RANK_TIPS_FLAG";

    /** 新的未认证提示标识 **/
    public final static String newNotCertifyTipsFlag = "NEW_NOT_CERTIFY_TIPS_FLAG";

    /** 定位的地区位置key  **/
    public final static String areaLocationKey = "AREA_LOCATION_KEY";

    /** 是否需要提示  **/
    public final static String isNeedTips = "ISNEEDTIPS";

    /** 切换城市的key  **/
    public final static String cityListKey = "CITY_LIST_KEY";

    /** 开关商城消息提示 **/
    public final static String shopMsgSwitch = "key_shopmsg_switch";
    public final static String shopServiceSwitch = "key_shopservice_switch";
    /** 开关程序视频在线 **/
    public final static String videoOnlineSwitch = "key_video_online_switch";
    public final static String authorSwitch = "key_author_switch";
    /**
     * 绑定微信提示框出现过
     */
    public final static String boundWxFlag = "KEY_BOUND_WX_FLAG";

    /**是否允许换号**/
    public final static String shopMobileExchange = "key_shop_mobile_exchange";

    /**是否允许商城的提示框提示**/
    public final static String shopPassTips = "shop_pass_tips";

    /**是否可以语音聊天**/
    public final static String userVoiceFlag = "key_user_voice_flag";

    /**防诈骗提示****/
    public final static String swindleHint = "swindle_hint";

    /**消息置顶提示框是否显示过***/
    public final static String msgTopTips = "key_msg_top_tips";

    /**是否记住登陆号码**/
    public final static String rememberTel = "KEY_REMEBER_TEL";

    /**用户登陆号码**/
    public final static String userPhoneRabNum = "KEY_USER_PHONE_RAB_NUM";
    /**用户登陆密码**/
    public final static String userPhoneRabPsd = "KEY_USER_PHONE_RAB_PSD";
    /**
     * Stored beside userPhoneRabPsd under its own key, so removing one leaves the other; removeKey
     * must be called for each.
     */
    public final static String userPhoneRabPsdMd5 = "KEY_USER_PHONE_RAB_PSD_MD5";

    /**是否记住Rab账号登陆****/
    public final static String rememberRab = "KEY_REMEBER_RAB";

    /**用户登陆号码**/
    public final static String userPhoneTelNum = "KEY_USER_PHONE_TEL_NUM";
    /**用户登陆密码**/
    public final static String userPhoneTelPsd = "KEY_USER_PHONE_TEL_PSD";
    public final static String userPhoneTelPsdMd5 = "KEY_USER_PHONE_TEL_PSD_MD5";

    /**是否记住账户登陆****/
    public final static String rememberEmail = "KEY_REMEMBER_EMAIL";

    /**用户登陆账户**/
    public final static String userEmailNum = "KEY_USER_EMAIL_NUM";
    /**用户登陆账户密码**/
    public final static String userEmailPsd = "KEY_USER_EMAIL_PSD";
    public final static String userEmailPsdMd5 = "KEY_USER_EMAIL_PSD_MD5";

    /**
     * 是否扣费了
     */
    public static String isChargeFlag = "isChargeFlag";
    /**
     * Like isChargeFlag above, this key is a non-final public static field, so any code that
     * assigns it changes the key that every later read and write uses.
     */
    public static String updateSmsAlertFlag = "updateSmsAlertFlag";
    /**
     * 用户当前选择的城市
     */
    public static final String currentCityKey = "KEY_CURRENT_CITY";
    /**
     * FAQ更新标识时间
     */
    public static String faqUpdateTime = "FAQ_UPDATE_TIME";
    /**
     * FAQ问候语记录
     */
    public static String faqQuestion = "FAQ_QUESTION";
    /**
     * 是否显示过打赏评价提示框
     */
    public static String awardPraiseTipsFlag = "AWARD_PRAISE_TIPS_FLAG";
    /**
     * 推荐码
     */
    public static String recCode = "rec_code";

    /**
     * 是否显示过首页引导
     */
    public static String mainHomeGuideTips = "main_home_guide_tips";

    /**
     * 达人城市提示
     */
    public static String talentCityTips = "talent_city_tips";

    /**
     * 短视频 直接支付提醒
     */
    public static String shortVideoNearPayNotify = "SHORT_VIDEO_DYNAMIC_NEAR_PAY_NOTIFY";
    public static String shortVideoFollowPayNotify = "SHORT_VIDEO_DYNAMIC_FOLLOW_PAY_NOTIFY";
    public static String shortVideoPersonalPayNotify = "SHORT_VIDEO_DYNAMIC_PERSONAL_PAY_NOTIFY";

    /**
     * 视频图片处理tab选择 index
     */
    public final static String videoImageHandleTabIndex = "video_image_handle_tab_index";

    /**
     * 富豪榜显示标识
     */
    public final static String richListDisplayFlag = "rich_List_Display_Flag";
    public final static String ballistDisplayFlag = "ballist_Display_Flag";

    /**
     * 流量权限请求结果
     */
    public static final String trafficPermit = "TrafficPermit";

    /**
     * 好友圈／动态发送礼物成功提醒
     */
    public static final String sendGiftNotifyFlag = "send_gift_notify_flag";

    /**
     * 公告信息已读标识
     */
    public static final String officialMessageReadFlag = "official_message_read_flag";

    /**
     * 接受对方电话提示
     */
    public static final String conversationMsgShowTips = "conversation_msg_show_tips";

    /**
     * 是否签署了主播协议
     */
    public static final String rabbitAnchorProtocol = "rabbit_anchor_protocol";

    /**
     * 切换聊天状态模式
     */
    public final static String switchChatMode = "SWITCH_CHAT_MODE";

    /**
     * 点击音乐显示歌词
     */
    public static final String touchMusicLyric = "touch_music_lyric";

    /**
     * 耳机插入提醒时间
     */
    public static final String headsetNoticeTime = "headset_notice_time";

    /**
     * 拍摄音量
     */
    public static final String volumeCapture = "volume_capture";
    /**
     * 伴奏音量
     */
    public static final String volumeAccompany = "volume_accompany";

    /**
     * 是否首次展示直播提示
     */
    public static final String isFirstShowLivingHint = "is_first_show_living_hint";
    public static final String switchLiveTip = "switch_live_tip";

    /**
     * 是否已上推荐
     **/
    public static String beRecommendedFlag = "beRecommendedFlag";

    //类型打点
    public static final String firstLinkMode = "first_link_mode";
    /**
     * B域名标识
     */
    public static final String domainB = "domain_b";
    public static final String domainC = "domain_c";

    /** 经纬度获取标识 **/
    public final static String locationFlag = "locationFlag";

    //-----------START WELCOME PAGE--------------
    private static final String welcomePagePrefs = "welcomePage";

    /**
     * Reads from the welcomePage file, not folkcam_android, so clearAll leaves these flags in
     * place; a null defaultVal is unboxed to boolean and throws NullPointerException.
     */
    public static Boolean getWelcomeBoolean(Context context, String key, Boolean defaultVal) {
        SharedPreferences preferences = context.getSharedPreferences(welcomePagePrefs, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultVal);
    }

    /**
     * value is unboxed for putBoolean, so null throws NullPointerException before anything is
     * written.
     */
    public static void putWelcomeBoolean(Context context, String key, Boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(welcomePagePrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    //-----------END WELCOME PAGE--------------


    //-----------START FOLKCAM_ANDROID--------------
    private static final String folkcamAndroidPrefs = "folkcam_android";

    /**
     * apply queues the disk write, but a getString2 on the same key straight afterwards already
     * sees the new value because the in-memory copy updates first.
     */
    public static void putString2(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }

    /**
     * All entries go into one editor and one apply, so they land together; a null value in the map
     * removes that key, since SharedPreferences treats putString with null as remove.
     */
    public static void putStrings(Context context, HashMap<String, String> map) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : map.keySet()) {
            editor.putString(key, map.get(key));
        }
        editor.apply();
    }

    /**
     * Returns defaultValue when the key is absent; a key stored as another type makes getString
     * throw ClassCastException.
     */
    public static String getString2(Context context, String key, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    /**
     * Removing a key that is absent changes nothing.
     */
    public static void removeKey(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(key).apply();
    }

    /**
     * Empties only folkcam_android; the welcome-page flags survive.
     */
    public static void clearAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();
    }

    /**
     * 将对象所属类声明的字段值以字符串写入
     **/
    public static void saveObjectFields(Context context, Object obj) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Every declared field, static ones included, is written under its own field name, so a
        // field called openid would overwrite the value stored under openIdKey.
        try {
            // Fields are read from obj's own class, so the loop sees what that class declares.
            Field[] fs = obj.getClass().getDeclaredFields();
            for (Field f : fs) {
                // setAccessible lets private fields be read; without it f.get would throw
                // IllegalAccessException for them.
                f.setAccessible(true);
                String name = f.getName();
                // A field named CREATOR, as Parcelable classes declare, is skipped by name because
                // its value is not a String.
                if ("CREATOR".equals(name)) {
                    continue;
                }

                // Each field must hold a String or null: any other type, an int or a long
                // serialVersionUID for instance, makes the cast throw ClassCastException, which
                // neither catch takes, so the method exits before apply and writes nothing. A null
                // field removes its key.
                editor.putString(name, (String) f.get(obj));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // Runs after either catch, so fields put before an access failure are still saved.
        editor.apply();
    }

    /**
     * Read back with getInt2 or getIntWithDefault; reading this key with getString2 throws
     * ClassCastException.
     */
    public static void putInt(Context context, String key, int value) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Read back with getBoolean2 or getBooleanWithDefault.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * putString, saveString and the string putFlag all reach putString2 and so write to
     * folkcam_android exactly as it does.
     */
    public static void putString(Context context, String key, String value) {
        putString2(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        putString2(context, key, value);
    }

    /** A server flag as it comes: a text flag as a string, a numeric one as an int. */
    public static void putFlag(Context context, String key, String value) {
        putString2(context, key, value);
    }

    /**
     * Storing a flag as an int under a key that the string putFlag used before replaces its type;
     * later reads must then use getInt2 or getIntWithDefault.
     */
    public static void putFlag(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * Same effect as putString2, written out with its own editor.
     */
    public static void putStringValue(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Long values are kept apart from int ones: a key written here must be read with getLong2 or
     * getLongWithDefault, since getInt on it throws.
     */
    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * Gives 0 when the key is absent, so a stored 0 and a missing key look the same;
     * getIntWithDefault with a sentinel tells them apart.
     */
    public static int getInt2(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }

    /**
     * defaultVal applies only to an absent key; any stored number, 0 included, is returned as is.
     */
    public static int getIntWithDefault(Context context, String key, int defaultVal) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultVal);
    }

    /**
     * Missing keys read as false, so a flag never written looks switched off.
     */
    public static boolean getBoolean2(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    /**
     * defaultVal is returned only when the key is absent, not when it holds false.
     */
    public static boolean getBooleanWithDefault(Context context, String key, boolean defaultVal) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defaultVal);
    }

    public static long getLong2(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        return preferences.getLong(key, 0L);
    }

    public static long getLongWithDefault(Context context, String key, long defaultVal) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        return preferences.getLong(key, defaultVal);
    }

    /**
     * Gives null when the key is absent, so callers must check before using the result.
     */
    public static String getStringOrNull(Context context, String key) {
        return getStringWithDefault(context, key, null);
    }

    /**
     * Base of getStringOrNull; a key stored as another type throws ClassCastException instead of
     * returning defaultVal.
     */
    public static String getStringWithDefault(Context context, String key, String defaultVal) {
        SharedPreferences preferences = context.getSharedPreferences(folkcamAndroidPrefs, Context.MODE_PRIVATE);
        return preferences.getString(key, defaultVal);
    }

    /**
     * Clears whichever preferences file is named by pref, opened in MODE_PRIVATE.
     */
    public static void clearPrefs(Context context,String pref) {
        // With folkcam_android this does what clearAll does; with welcomePage it resets the
        // welcome-page flags that clearAll keeps.
        SharedPreferences prefs = context.getSharedPreferences(pref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.apply();
    }
    //-----------END FOLKCAM_ANDROID--------------
}
