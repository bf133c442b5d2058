/*
 * Holds app-wide constants: activity request codes, Bundle and Intent extra keys, action strings,
 * a numeric input pattern, and nested interfaces that group related codes. Every interface field
 * is implicitly public static final, and these primitive and String values are compile-time
 * constants, so the compiler copies them into each class that uses them; changing a value needs
 * those classes to be rebuilt. Several groups reuse the same values, so a bare value does not tell
 * which group it came from.
 */
package com.fennoren.ziliao.common;

/**
 * APP的静态常量值.
 */
public interface AppConstants {

    /**
     * Request codes for activity results. Within this file each code is distinct (8, 10 to 14, 17
     * to 20, 33, 38), so one result handler can tell the replies apart. Keep new codes small,
     * since support-library activities accept only request codes that fit in 16 bits.
     */
    int SHARE_REQUEST_CODE = 33;
    /**
     * Extra keys are matched by exact string value, so the writer and the reader of an extra must
     * use the same constant; the values mix snake_case and camelCase and must be kept exactly as
     * written.
     */
    String SHARE_TITLE_KEY = "share_title";
    String SHARE_IMAGE_URL_KEY = "share_image_url";
    int REQUEST_CODE_17 = 17;
    int REQUEST_CODE_18 = 18;
    int REQUEST_CODE_19 = 19;
    int REQUEST_CODE_20 = 20;
    String NIM_NOTIFICATION_ACTION = "com.rablive.NIM_NOTIFICATION";
    String OPEN_RECREATION_SERVER_KEY = "open_recreation_server";
    String ANCHOR_START_PUBLISH_KEY = "anchor_start_publish";
    String OPEN_RECREATION_DYNAMIC_KEY = "open_recreation_dynamic";
    String OPEN_GOD_ONLINE_KEY = "open_god_online";
    String OPEN_CUSTOMER_HELPER_KEY = "open_customer_helper";
    String PAY_RATE_KEY = "payRate";
    /**
     * 语音标签设置成功通知.
     */
    String VOICE_TAG_CHANGE_ACTION = "VOICE_TAG_CHANGE";

    /**
     * 首次设置密码成功.
     */
    String FIRST_SETTING_PASSWORD_SUCCESS_ACTION = "FIRST_SETTING_POSSWORD_SUCCESS";

    /**
     * 刷新个人信息.
     */
    String REFRESH_INFO_ACTION = "REFRESH_INFO_DATA";

    /**
     * 点赞
     */
    String PRAISED_ACTION = "PRIASED";

    /**
     * 取消点赞
     */
    String UNPRAISED_ACTION = "UNPRIASED";

    /**
     * Action values here are plain strings with no package prefix, so two actions given the same
     * value could not be told apart; check for clashes when adding one.
     */
    String UNREAD_CLEAR_ACTION = "UNREAD_CLEAR";

    /**
     * 取消喜欢
     */
    String ACTION_UNLIKE_DYNAMIC = "ACTION_UNLIKE_DYNAMIC";

    /**
     * 屏蔽
     */
    String ACTION_SHIELD_DYNAMIC = "ACTION_SHIELD_DYNAMIC";

    /**
     * 删除
     */
    String ACTION_DELETE_DYNAMIC = "ACTION_DELETE_DYNAMIC";
    String DETAIL_BEAN_KEY = "detail_bean";

    int REQUEST_LIMIT_50 = 50;
    long DEFAULT_ZERO_LONG = 0;
    String FOLLOW_CHANGE_ACTION = "FOLLOW_CHANGE";
    String RECHARGE_SUCCESS_ACTION = "RECHARGE_SUCEESS";
    /**
     * Accepts a non-negative amount: an integer part that is 0 or 1 to 10 digits with no leading
     * zero, then optionally a lone trailing dot or a dot with one or two digits. So "0", "12.",
     * "12.5" and "9999999999.99" match, while "012", ".5", "1.234" and an 11-digit integer do not;
     * the bare trailing dot lets a half-typed value pass.
     */
    String NUMBER_PATTERN = "^([1-9]\\d{0,9}|0)([.]?|(\\.\\d{1,2})?)$";
    String ANCHOR_LINK_MIC_ENABLE_KEY = "anchorLinkMicEnable";
    String ANCHOR_LINK_MIC_COUNT_KEY = "anchorLinkMicCnt";
    String ANCHOR_NOTICE_CONTENT_KEY = "anchor_notice_content";
    String NOTICE_X_PERCENT_KEY = "notice_x_percent";
    String NOTICE_Y_PERCENT_KEY = "notice_y_percent";
    String IS_CHECK_CLOSE_STREAM_KEY = "isCheckCloseStream";
    String LINK_MIC_OP_CUSTOMER_ID_KEY = "linkMicOpCustomerID";

    String APP_KEY = "app_key";
    String STAFF_FLAG_KEY = "staffFlag";
    String TARGET_ID_KEY = "target_id";
    String FROM_KEY = "from";
    String IS_PAY_KEY = "is_pay";
    String MSG_TYPE_KEY = "msg_type";
    String MAX_SELECT_KEY = "max_select";
    String TARGET_IS_MALE_KEY = "target_ismale";

    String RTMP_KEY = "rtmp";
    String HLS_KEY = "Hls";
    String FIRST_KEY = "first";

    int ONE = 1;
    int ZERO = 0;

    /**
     * 微信appId.
     */
    String WX_APP_ID = "YOUR_WX_APP_ID";
    String TOKEN_KEY = "RABLIVETK";
    String APP_SECRET = "YOUR_APP_SECRET";

    int REQUEST_CODE_10 = 10;

    int REQUEST_CODE_11 = 11;

    int REQUEST_CODE_8 = 8;

    int REQUEST_CODE_14 = 14;

    int REQUEST_CODE_13 = 13;

    String POSITION_KEY = "position";
    int REQUEST_CODE_12 = 12;
    String MSG_IDS_KEY = "msgids";
    String PIC_PATHS_KEY = "picpaths";
    String IS_J_CHAT_KEY = "isjchat";
    String LOCAL_PATH_KEY = "local_path";
    /**
     * A String "2", not an int: compare it with equals, and it never equals an int 2.
     */
    String TWO_STRING = "2";
    String FLAG_BIND_MOBILE_ACCOUNT_PRO_ACTION = "FLAG_BIND_MOBILE_ACCOUNT_PRO";
    String FLAG_BIND_MOBILE_NEW_ACTION = "FLAG_BIND_MOBILE_NEW";
    String FLAG_BIND_MOBILE_RADISH_ACTION = "FLAG_BIND_MOBILE_RADISH";

    String FLAG_KEY = "flag";
    String MISSION_MOBILE_KEY = "mission_mobile";

    /**
     * Relation codes 0 to 4, declared out of numeric order, kept together with the key name they
     * are stored under.
     */
    interface RelationKeys {
        String RELATION_TYPE = "relationType";
        int RELATION_3 = 3;
        int RELATION_1 = 1;
        int RELATION_2 = 2;
        int RELATION_4 = 4;
        int RELATION_0 = 0;
    }

    String ALBUM_LIST_KEY = "album_list";
    String CHANGE_INFO_KEY = "change_info";
    int REQUEST_CODE_38 = 38;
    String MSG_DRAFT_KEY = "msg_draft";
    String MSG_DRAFT_TIME_KEY = "msg_draft_time";


    /**
     * StatusCode, ToggleState, CallState and the two-state flag groups below all start at 0, so a
     * bare 0 or 1 can belong to any of them.
     */
    interface StatusCode {
        int CODE_0 = 0;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
    }

    interface ChannelType {
        String CHANNEL_0 = "0";
        String CHANNEL_1 = "1";
        String CHANNEL_2 = "2";
    }

    /**
     * 消息类型.
     */
    interface NotifyType {
        /**
         * Notify types are Strings, so compare them with equals; they are declared out of order
         * and include "1001" and "1002", which are separate from the int codes in ErrorCode.
         */
        String TYPE_0 = "0";
        String TYPE_1 = "1";
        String TYPE_5 = "5";
        String TYPE_6 = "6";
        String TYPE_2 = "2";
        String TYPE_3 = "3";
        String TYPE_4 = "4";
        String TYPE_7 = "7";
        String TYPE_8 = "8";
        String TYPE_1001 = "1001";
        String TYPE_1002 = "1002";
        String TYPE_9 = "9";
        String TYPE_10 = "10";
        String TYPE_11 = "11";
        String TYPE_12 = "12";
        String TYPE_13 = "13";
        String TYPE_14 = "14";
        String TYPE_15 = "15";
        String TYPE_16 = "16";
        String TYPE_17 = "17";
        String TYPE_18 = "18";
        String TYPE_19 = "19";
        String TYPE_20 = "20";
        String TYPE_21 = "21";
        String TYPE_22 = "22";
        String TYPE_23 = "23";
    }

    interface ToggleState {
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
    }

    interface ItemType {
        String ITEM_1 = "1";
        String ITEM_2 = "2";
        String ITEM_3 = "3";
        String ITEM_4 = "4";
        String ITEM_5 = "5";
    }

    interface SwitchFlag {
        int FLAG_0 = 0;
        int FLAG_1 = 1;
    }

    interface PositionFlag {
        int POSITION_0 = 0;
        int POSITION_1 = 1;
    }

    interface ModeType {
        int MODE_0 = 0;
        int MODE_1 = 1;
    }

    interface OrderState {
        String ORDER_0 = "0";
        String ORDER_1 = "1";
        String ORDER_2 = "2";
    }

    /**
     * Call states run 0 to 13 with no gaps, fourteen values in all.
     */
    interface CallState {
        int STATE_0 = 0;
        int STATE_1 = 1;
        int STATE_2 = 2;
        int STATE_3 = 3;
        int STATE_4 = 4;
        int STATE_5 = 5;
        int STATE_6 = 6;
        int STATE_7 = 7;
        int STATE_8 = 8;
        int STATE_9 = 9;
        int STATE_10 = 10;
        int STATE_11 = 11;
        int STATE_12 = 12;
        int STATE_13 = 13;
    }

    interface VisibleFlag {
        int VISIBLE_0 = 0;
        int VISIBLE_1 = 1;
    }

    interface PlayState {
        int PLAY_0 = 0;
        int PLAY_1 = 1;
    }

    /**
     * Bundle keys for call screens; every key except SOURCE uses its own name as its value, and
     * SOURCE is the lower-case "source".
     */
    interface CallBundleKeys {
        String KEY_IN_CALLING = "KEY_IN_CALLING";
        String KEY_ACCOUNT = "KEY_ACCOUNT";
        String KEY_CALL_TYPE = "KEY_CALL_TYPE";
        String SOURCE = "source";
        String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
        String KEY_PHOTO = "KEY_PHOTO";
        String KEY_TOTAL_WALLET = "KEY_TOTAL_WALLET";
        String KEY_NETWORK_TYPE = "KEY_NETWORK_TYPE";
        String KEY_POST_NAME = "KEY_POST_NAME";
        String KEY_POST_PRICE = "KEY_POST_PRICE";
        String KEY_CHAT_THEME = "KEY_CHAT_THEME";
        String KEY_SELF_TRAIDE_ID = "KEY_SELF_TRAIDE_ID";
        String KEY_COMING_ACCOUNT = "KEY_COMING_ACCOUNT";
        String KEY_STATE = "KEY_STATE";
        String KEY_EXTEND_MESSAGE = "KEY_EXTEND_MESSAGE";
        String KEY_CHAT_ID = "KEY_CHAT_ID";
        String KEY_CHAT_CHECK_VIDEO_FLAG = "KEY_CHAT_CHECK_VIDEO_FLAG";
        String KEY_CHAT_CHECK_VIDEO_INTERVAL = "KEY_CHAT_CHECK_VIDEO_INTERVAL";
    }

    interface ErrorCode {
        int ERROR_1001 = 1001;
        int ERROR_1002 = 1002;
        int ERROR_1003 = 1003;
        int ERROR_1004 = 1004;
        int ERROR_1005 = 1005;
        int ERROR_1006 = 1006;
    }

    /**
     * Mixes type codes "0" to "2" with key strings; the codes repeat the values in ChannelType and
     * SourceType, so only the group, not the value, tells them apart.
     */
    interface ShareKeys {
        String SHARE_0 = "0";
        String SHARE_1 = "1";
        String SHARE_2 = "2";
        String SHARE_WEB = "share_web";
        String SHARE_VIDEO = "share_video";
        String SHARE_POSITION = "SHARE_POSITION";
        String SHARE_THEME = "SHARE_THEME";
        String SHARE_MUSIC = "SHARE_MUSIC";
        String SHARE_THEME_OTHER = "SHARE_THEME_OTHER";
        String SHARE_ACTITY = "SHARE_ACTITY";
    }

    interface SourceType {
        String SOURCE_0 = "0";
        String SOURCE_1 = "1";
        String SOURCE_2 = "2";
    }

    /**
     * String keys and two int flags, 0 and 1, in one group; the flags share their values with
     * SwitchFlag, PositionFlag and the other two-state groups.
     */
    interface AnchorInfoKeys {
        String TYPE_PARAM = "typeParam";
        String ANCHOR_INFO = "anchor_info";
        String ANCHOR_LEVEL_FLAG = "anchorLevelFlag";
        String TYPE_PUSH = "type_push";

        int FLAG_0 = 0;
        int FLAG_1 = 1;
    }

}
