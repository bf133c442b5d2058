/*
 * A static toolbox that reaches the application through LaiXiApplication.mAppContext and reaches
 * server addresses through ApiUrls, both read at call time. Query strings come from
 * getUrlParamsByMap and the private link builder, and both URL-encode values with the shared
 * encode helper. The share-link overloads chain link calls, so each adds its parameters after
 * those of the shorter overload. The JSON helpers parse with Gson or org.json and return empty
 * results instead of throwing on bad input. The remaining helpers are independent: hashing,
 * validation, clipboard and keyboard access, a countdown, login parameters and directory sizes.
 */
package com.fennoren.ziliao.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fennoren.ziliao.R;
import com.fennoren.ziliao.app.LaiXiApplication;
import com.fennoren.ziliao.http.api.http.ApiUrls;
import com.fennoren.ziliao.ui.activities.web.WebActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;

/**
 * General helpers: resources through the application context, hashing, query strings and JSON,
 * share links, web pages, keyboard, clipboard, version and files.
 */
public class Utils {

    private static Context app() {
        // The resource helpers below go through this static context, so they only work once the
        // application has set mAppContext.
        return LaiXiApplication.mAppContext;
    }

    // ---- resources

    public static String getString(int resId) {
        return app().getString(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(app(), resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(app(), resId);
    }

    public static int getDimensionPixelOffset(int resId) {
        return app().getResources().getDimensionPixelOffset(resId);
    }

    public static int dp2px(Context context, float dp) {
        // The cast truncates the applyDimension result, so 10.5 dp at density 3 gives 31 here
        // while ScreenUtils2.dp2px rounds to 32.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    // ---- strings, hashing

    public static String getNotNull(String s) {
        return s == null ? "" : s;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes of text. */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Every Java platform must provide MD5 and UTF-8, so the checked exceptions are only
            // wrapped. A null text throws NullPointerException from getBytes.
            return toHex(digest.digest(text.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex MD5 of a file's bytes, null when reading it fails midway. */
    public static String getMd5ByFile(File file) throws FileNotFoundException {
        // The file is opened before the try, so a missing file throws FileNotFoundException to the
        // caller, while a later read error gives null.
        InputStream in = new FileInputStream(file);
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The file is hashed in 8 KB chunks, so it never has to fit in memory.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff stops a negative byte from being sign-extended, and %02x pads to
            // two digits: byte -1 becomes "ff" and 10 becomes "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Letters and digits only (passwords). */
    public static boolean isTextOrAlphabet(String text) {
        // The + needs at least one character, so an empty string is rejected.
        return text != null && Pattern.matches("^[A-Za-z0-9]+$", text);
    }

    public static boolean isMatch(String regex, String input) {
        // Pattern.matches needs the whole input to match, not just part of it.
        return input != null && Pattern.matches(regex, input);
    }

    public static boolean checkEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** true (and a toast) when email is empty or not an address. */
    public static boolean checkEmailAddressWrong(Context context, String email) {
        // The result is inverted: true means the address is bad and the toast has already been
        // shown.
        if (TextUtils.isEmpty(email) || !checkEmail(email)) {
            ToastHelper.showToast(context, context.getString(R.string.txt_please_input_email_address));
            return true;
        }
        return false;
    }

    public static void print(String text) {
        // Logs at debug level under LogUtil's tag.
        LogUtil.d(text);
    }

    // ---- query strings and JSON

    private static String encode(Object value) {
        try {
            // This is form encoding: a null value becomes "", a space becomes "+", and non-ASCII
            // text is percent-encoded from its UTF-8 bytes.
            return URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "k1=v1&k2=v2" with the values URL-encoded, in the map's order. */
    public static String getUrlParamsByMap(Map<String, ?> map) {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Only values are encoded and keys are written as given; e.g. a LinkedHashMap {q=a
                // b, n=1} gives "q=a+b&n=1".
                sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    /** url with params added to its query string. */
    public static String appendParams(String url, Map<String, String> params) {
        String query = getUrlParamsByMap(params);
        // A null or empty map leaves the url untouched, so no dangling "?" is added.
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    public static String map2Json(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    /** A JSON object's top-level entries (numbers come back as Double); empty for bad input. */
    public static Map<String, Object> parseJsonStrObj(String json) {
        Map<String, Object> map = null;
        try {
            // E.g. {"a":1} holds 1.0 under "a". When fromJson returns null, as it does for null
            // input, the empty map below is used.
            map = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return map == null ? new HashMap<String, Object>() : map;
    }

    public static Map<String, Object> parseJsonStr(String json) {
        return parseJsonStrObj(json);
    }

    /** A JSON array of objects; empty for empty or bad input. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> parseJsonStr2(String json) {
        List<Map<String, JsonElement>> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<Map<String, JsonElement>>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Numbers and booleans come back as text; arrays and objects stay parsed (List or Map),
        // as the job picker serialises its "cities" array back with Gson.
        List<Map<String, Object>> result = new ArrayList<>();
        if (list != null) {
            for (Map<String, JsonElement> item : list) {
                Map<String, Object> map = null;
                if (item != null) {
                    map = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
                        JsonElement value = entry.getValue();
                        // E.g. [{"id":5,"ok":true,"cities":["a"]}] gives id "5", ok "true" and
                        // cities as a List. A JSON null value maps to null.
                        map.put(entry.getKey(), value == null || value.isJsonNull() ? null
                                : value.isJsonPrimitive() ? value.getAsString() : new Gson().fromJson(value, Object.class));
                    }
                }
                // A null element of the array is kept as a null map, so positions match the input.
                result.add(map);
            }
        }
        // The declared String values hold only for primitive fields. A key that held an array or
        // an object must be read as Object.
        return (List<Map<String, String>>) (List<?>) result;
    }

    public static List<Map<String, Object>> parseJsonStr3(String json) {
        List<Map<String, Object>> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Like parseJsonStrObj but for an array of objects: numbers come back as Double, and a
        // null result becomes an empty list.
        return list == null ? new ArrayList<Map<String, Object>>() : list;
    }

    /** The referral code in an install/wake-up payload ({"recCode": ...}); "" when there is none. */
    public static String parserRecode(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }
        try {
            // optString turns a non-string value into text, so {"recCode":123} gives "123".
            // Malformed JSON falls into the catch.
            return new JSONObject(data).optString("recCode", "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFromAssets(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so a multi-line asset comes back as one line. A
                // missing asset gives "", or the text read so far.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return sb.toString();
    }

    // ---- share links (the domain comes from the server)

    private static String link(String base, String... keyValues) {
        StringBuilder sb = new StringBuilder(String.valueOf(base));
        // A base that already has a query gets "&" before the first pair. A null base becomes the
        // text "null".
        char sep = sb.indexOf("?") >= 0 ? '&' : '?';
        // The arguments are key-value pairs and a trailing key without a value is skipped. Only
        // values are encoded, e.g. link("page?a=1", "code", "x y") gives "page?a=1&code=x+y".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(sep).append(keyValues[i]).append('=').append(encode(keyValues[i + 1]));
            sep = '&';
        }
        return sb.toString();
    }

    /** Invite link of a user on the share domain. */
    public static String getShareUrl(String domain, String customerId, String shareCode) {
        return link(domain, "customerId", customerId, "code", shareCode);
    }

    /** Invite link on the default share page, used until the server names a domain. */
    public static String shareUrl(String customerId, String shareCode) {
        // ApiUrls.shareUrl is read on each call rather than copied.
        return getShareUrl(ApiUrls.shareUrl, customerId, shareCode);
    }

    public static String getVideoShareUrl(String domain, String type, String subType, String shareCode, String id) {
        return link(domain, "type", type, "subType", subType, "code", shareCode, "id", id);
    }

    public static String getVideoShareUrl(String domain, String type, String subType, String shareCode, String id,
                                          String actionId) {
        // Each longer overload calls the shorter one and appends its own pair. The result carries
        // type, subType, code, id, actionId and liveId in that order.
        return link(getVideoShareUrl(domain, type, subType, shareCode, id), "actionId", actionId);
    }

    public static String getVideoShareUrl(String domain, String type, String subType, String shareCode, String id,
                                          String actionId, String liveId) {
        return link(getVideoShareUrl(domain, type, subType, shareCode, id, actionId), "liveId", liveId);
    }

    public static String getThemeShareUrl(String domain, String themeId, String shareCode) {
        return link(domain, "themeId", themeId, "code", shareCode);
    }

    // ---- web pages of the server (h5/...)

    public static void goRecommendWebActivity(Context context) {
        WebActivity.startWeb(context, ApiUrls.shareUrl);
    }

    public static void goEarnWebActivity(Context context) {
        WebActivity.startWeb(context, ApiUrls.earnGuideUrl);
    }

    public static void goRechargeWebActivity(Context context) {
        // These page paths are appended to apiBaseUrl() at call time, so they follow whichever
        // base url is active.
        WebActivity.startWeb(context, ApiUrls.apiBaseUrl() + "h5/rechargeAgreement");
    }

    public static void goUseWebActivity(Context context) {
        WebActivity.startWeb(context, ApiUrls.apiBaseUrl() + "h5/userAgreement");
    }

    public static void goPrivacyWebActivity(Context context) {
        WebActivity.startWeb(context, ApiUrls.apiBaseUrl() + "h5/privacy");
    }

    // ---- device, input, clipboard

    public static String getPhoneType() {
        return LaiXiApplication.ANDROID_TYPE;
    }

    public static String getVersionName(Context context) {
        return DeviceUtils.getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return DeviceUtils.getVersionNumber(context);
    }

    public static boolean isSDCardEnabled() {
        // MEDIA_MOUNTED means mounted read-write, so a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void hideSystemKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the window token of a view in that window; a null view does nothing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The clipboard's first text item, "" when it holds none. */
    public static String getClipDate(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // Only the first item is read. A non-text item, such as a uri, has null text and so gives
        // "".
        CharSequence text = clip.getItemAt(0).getText();
        return text == null ? "" : text.toString().trim();
    }

    /**
     * 60-second countdown on a "send code" view: disabled, showing the seconds left, then back to
     * its own text; its colours and background stay as they are.
     */
    public static void countDownNoChangeStyle(final TextView view) {
        // The text captured here is what onFinish restores, so call this while the view shows its
        // normal label. Disabling the view keeps a second tap from starting another timer.
        final CharSequence original = view.getText();
        view.setEnabled(false);
        new CountDownTimer(60_000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down by integer division.
                view.setText((millisUntilFinished / 1000L) + "s");
            }

            @Override
            public void onFinish() {
                view.setText(original);
                view.setEnabled(true);
            }
        }.start();
    }

    /** Parameters every third-party login/registration request carries. */
    public static Map<String, String> getSameLoginParam(Activity activity, String nickName, String photo,
                                                        String accessToken, String unionId, String openId, int type) {
        // A HashMap, so the order of the parameters is not fixed.
        Map<String, String> params = new HashMap<>();
        params.put("nickName", getNotNull(nickName));
        params.put("photo", getNotNull(photo));
        params.put("accessToken", getNotNull(accessToken));
        params.put("unionid", getNotNull(unionId));
        params.put("openid", getNotNull(openId));
        params.put("type", String.valueOf(type));
        // Type 1 copies openId under "weixin", type 2 under "qq", and any other value under
        // "weibo". Null ids and names become "".
        if (type == 1) {
            params.put("weixin", getNotNull(openId));
        } else if (type == 2) {
            params.put("qq", getNotNull(openId));
        } else {
            params.put("weibo", getNotNull(openId));
        }
        params.put("phoneType", getPhoneType());
        params.put("phoneImei", DeviceUtils.getImei(activity));
        params.put("phoneVersion", DeviceUtils.getOsVersion());
        // Runs of spaces are removed from the model name, e.g. "A B  C" becomes "ABC".
        params.put("phoneModel", DeviceUtils.getPhoneModel().replaceAll(" +", ""));
        params.put("deviceToken", getNotNull(JPushInterface.getRegistrationID(activity)));
        params.put("channel", ChannelUtil.getChannel(activity));
        params.put("anonymousId", Analytics.getAnonymousId());
        return params;
    }

    // ---- files

    /** Total size of the files under dir, in MB. */
    public static double getDirSize(File dir) {
        // The byte total is divided by 1024², e.g. 5,242,880 bytes gives 5.0.
        return sizeOf(dir) / (1024.0 * 1024.0);
    }

    private static long sizeOf(File file) {
        // A null or missing file counts as 0. Directories are summed recursively through their
        // children.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory, which then counts as 0.
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    /** Deletes the contents of dir and dir itself. */
    public static boolean deleteDir(File dir) {
        // When deleteDirectory returns false, a dir that is actually a plain file is deleted
        // instead. A null dir makes the fallback yield false.
        return FileUtils2.deleteDirectory(dir) || (dir != null && dir.isFile() && dir.delete());
    }
}
