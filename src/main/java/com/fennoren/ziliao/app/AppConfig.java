/*
 * Holds process-wide state as public static fields with no locking and no persistence. Any screen
 * or service reads and writes them directly. Every field goes back to its initial value when the
 * process restarts.
 */
package com.fennoren.ziliao.app;

import com.amap.api.services.core.PoiItem;

/**
 * App-wide state shared between screens and services: the last location fix, the picked place,
 * the call and chat flags and a few constants.
 */
public class AppConfig {

    /** Delay before a list shows the result of a load-more request, in milliseconds. */
    public static final long LOAD_MORE_DELAY = 500L;
    /** Shown when there is no location fix. */
    public static final String NO_LOCATION_TEXT = "不显示位置";
    /** IM account of the in-app helper, whose messages play no notification sound. */
    public static String helperAccountId = "";

    // Location, written by LocationService and the place pickers.
    public static double latitude;
    /**
     * All coordinates start at 0.0 until something writes them. Readers cannot tell that starting
     * value from a real position at 0,0.
     */
    public static double longitude;
    public static double cachedLatitude;
    public static double cachedLongitude;
    public static double currentLatitude;
    public static double currentLongitude;
    public static double myLatitude;
    public static double myLongitude;
    public static double accuracy;
    public static double altitude;
    /**
     * location and currentArea start as empty text. The other location strings start as null, so
     * readers must allow for null.
     */
    public static String location = "";
    public static String locationText;
    public static String locationName;
    public static String positionName;
    public static String address;
    public static String currentProvince;
    public static String currentCity;
    public static String currentCityCode;
    public static String currentArea = "";
    public static String customerPlace;
    public static String province;
    public static String provinceName;
    public static String city;
    public static String cityName;
    public static String cityCode;
    public static String cityDistrict;
    public static String district;
    public static String locatedCity;
    /** Place picked for a moment, and its row in the picker (-1: none). */
    public static PoiItem selectedPoi;
    public static int selectedPoiPosition = -1;

    // Publishing.
    public static String actionTheme;
    public static String momentTheme;
    public static String topicTags;
    public static String currentJoinId;
    /**
     * Starts at -1, which is outside any list index.
     */
    public static int currentJoinIndex = -1;
    public static String imagePath;
    public static String lastScreenshotPath;

    // Calls, chat and online state.
    public static boolean isOnline;
    /**
     * All these flags start false. Each one is set and cleared separately by its users, and
     * nothing here keeps related pairs such as isOnline and videoOnline in step.
     */
    public static boolean isVideoOnline;
    public static boolean videoOnline;
    public static boolean voiceOnline;
    public static boolean isVoiceOpen;
    public static boolean checkChatFlag;
    public static boolean isForeground;
    public static boolean isInChat;
    public static boolean isChatting;
    public static boolean isInCall;
    public static boolean isMatching;
    public static boolean isMaleHangUp;
    public static boolean followChanged;
    public static boolean isFollowChanged;
    public static boolean firstFemaleEdit;
    public static boolean needCertifyTab;
    public static boolean msgNoticeEnabled;
    public static boolean debugMode;
    public static String chatAccount;

    // Live SDK app credentials: none are held in the app.
    public static String appId = "";
    public static String appSign = "";
    public static String liveAppId = "";
    public static String liveAppSign = "";
}
