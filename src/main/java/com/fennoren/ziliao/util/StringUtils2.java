/*
 * Stateless string helpers grouped by purpose, many under several alias names that forward to one
 * implementation. They cover resource lookups through a Context, null-tolerant checks and
 * trimming, and masking and counting for display. They also cover file names taken from URLs,
 * query strings, comma lists and relative time texts. formatTime parses with DateUtil.DATE_TIME
 * and reads its wording from AppConfigUtil text fields at call time. Utils.md5 does the hashing
 * for createSign and urlToFileName.
 */
package com.fennoren.ziliao.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * String helpers: resource strings, query strings for logs, id lists, file names from URLs,
 * counts and the friendly "n minutes ago" time texts.
 */
public class StringUtils2 {

    // ---- resource strings

    /** The string resource id, formatted with args when there are any. */
    public static String getString(Context context, int resId, Object... args) {
        // Null or empty args use the unformatted lookup, so a resource containing a literal "%" is
        // returned as written. With args the resource goes through String.format.
        return args == null || args.length == 0 ? context.getString(resId) : context.getString(resId, args);
    }

    public static String getStringRes(Context context, int resId) {
        return context.getString(resId);
    }

    public static String getResString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String fromResource(Context context, int resId) {
        return context.getString(resId);
    }

    public static String formatString(Context context, int resId, Object... args) {
        // Always formats, so the placeholders in the resource need matching args. The formatting
        // aliases below behave the same way.
        return context.getString(resId, args);
    }

    public static String getFormattedString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static String getFormatString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static String formatCountText(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    public static String formatResString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    // ---- plain strings

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Empty or only whitespace. */
    public static boolean isBlank(CharSequence s) {
        // trim drops every character up to U+0020, so "\t\n " counts as blank.
        return s == null || s.toString().trim().length() == 0;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String normalize(String s) {
        // Null becomes "" and other text is trimmed; trim below does exactly the same.
        return s == null ? "" : s.trim();
    }

    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** A CJK ideograph (counted double in titles). */
    public static boolean isLegalChar(char c) {
        // Both ends of the range are included. Characters outside it, such as full-width
        // punctuation, give false.
        return c >= 0x4E00 && c <= 0x9FA5;
    }

    /** Drops whitespace and control characters. */
    public static String stripIllegalChars(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Whitespace and ISO control characters are dropped wherever they occur, e.g. "a
            // b\tc\n" becomes "abc".
            if (!Character.isWhitespace(c) && !Character.isISOControl(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** Length in bytes: two for each non-ASCII character. */
    public static int getByteLength(String s) {
        if (s == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            // Counts per UTF-16 char, so "ab中" gives 4, and an emoji stored as a surrogate pair
            // also gives 4.
            length += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }

    /** "138****5678" for an 11-digit number; shorter input as it is. */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return nullToEmpty(phone);
        }
        // Keeps the first three and the last four characters, e.g. "0123456789" becomes
        // "012****6789".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Counts of ten thousand and more as "1.2w". */
    public static String formatCount(String count) {
        try {
            // A null count fails at trim and lands in the catch, giving "". Text that is not a
            // whole number comes back unchanged.
            long value = Long.parseLong(count.trim());
            if (value >= 10000) {
                // Locale.US keeps the decimal separator a dot. E.g. 12345 is 1.2345 ten-thousands,
                // shown as "1.2w".
                return String.format(Locale.US, "%.1fw", value / 10000.0);
            }
            return String.valueOf(value);
        } catch (RuntimeException e) {
            return nullToEmpty(count);
        }
    }

    /** Signature of a gift request: MD5 of sender, price, receiver and time joined. */
    public static String createSign(String senderId, String price, String receiverId, String time) {
        // The four parts are concatenated with no separator and nulls become "", so ("1", "2",
        // "3", "4") signs the text "1234".
        return Utils.md5(nullToEmpty(senderId) + nullToEmpty(price) + nullToEmpty(receiverId) + nullToEmpty(time));
    }

    // ---- file names from URLs

    /** The last path segment of url without its query; the URL's MD5 when it has none. */
    public static String urlToFileName(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        // The query is cut off before the last slash is searched for, so "a/b.png?x=1/y" yields
        // "b.png". A url with no slash keeps its whole path.
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        // A url ending in a slash leaves an empty name, so the MD5 of the full url, query
        // included, is used instead.
        return name.isEmpty() ? Utils.md5(url) : name;
    }

    public static String toFileName(String url) {
        return urlToFileName(url);
    }

    public static String getFileName(String url) {
        return urlToFileName(url);
    }

    // ---- query strings (for logs and requests) and id lists

    /** "k1=v1&k2=v2", values as they are. */
    public static String joinParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Entries follow the map's iteration order. Neither keys nor values are encoded,
                // unlike in Utils.getUrlParamsByMap. A null map gives "".
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb.toString();
    }

    public static String toQueryString(Map<String, String> params) {
        return joinParams(params);
    }

    public static String mapToQuery(Map<String, String> params) {
        return joinParams(params);
    }

    public static String buildQueryString(Map<String, String> params) {
        return joinParams(params);
    }

    public static String mapToParams(Map<String, String> params) {
        return joinParams(params);
    }

    /** "a,b,c". */
    public static String joinList(List<String> list) {
        // TextUtils.join uses each element's toString, so a null element appears as "null".
        return list == null ? "" : TextUtils.join(",", list);
    }

    public static String listToString(List<String> list) {
        return joinList(list);
    }

    public static String join(List<String> list) {
        return joinList(list);
    }

    public static String joinIds(List<String> list) {
        return joinList(list);
    }

    // ---- dates

    public static String formatDate(long millis, String pattern) {
        // A new formatter is created per call, so threads never share one SimpleDateFormat. The
        // device's default locale and time zone apply.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" time (as DateUtil writes it) relative to now: n minutes ago, n hours
     * ago, yesterday, the day before, n days ago, one/two/three months ago. Text that is not such a
     * time comes back unchanged.
     */
    public static String formatTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        Date date;
        try {
            // The text is read in the device's default time zone.
            date = new SimpleDateFormat(DateUtil.DATE_TIME, Locale.getDefault()).parse(dateTime);
        } catch (ParseException e) {
            return dateTime;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // Elapsed minutes are floored with a minimum of 1, so a time only seconds old, or slightly
        // in the future, reads as 1 minute ago.
        long minutes = Math.max(diff / 60000L, 1L);
        if (minutes < 60) {
            return minutes + AppConfigUtil.minuteAgoText;
        }
        // The thresholds are elapsed spans, not calendar days. 90 minutes gives 1 hour, 47 hours
        // gives days 1 and the yesterday text, and 49 hours gives the day-before text.
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + AppConfigUtil.hourAgoText;
        }
        long days = hours / 24;
        if (days == 1) {
            return AppConfigUtil.yesterdayText;
        }
        if (days == 2) {
            return AppConfigUtil.dayBeforeYesterdayText;
        }
        if (days < 30) {
            return days + AppConfigUtil.dayAgoText;
        }
        // Months are counted as 30-day blocks: 45 days gives one month, 75 gives two, and 90 or
        // more always gives the three-month text.
        if (days < 60) {
            return AppConfigUtil.oneMonthAgoText;
        }
        if (days < 90) {
            return AppConfigUtil.twoMonthAgoText;
        }
        return AppConfigUtil.threeMonthAgoText;
    }

    public static String formatDate(String dateTime) {
        return formatTime(dateTime);
    }

    public static String toFriendlyTime(String dateTime) {
        return formatTime(dateTime);
    }

    public static String formatDisplayTime(String dateTime) {
        return formatTime(dateTime);
    }

    public static String formatMomentTime(String dateTime) {
        return formatTime(dateTime);
    }

    public static String formatTimeText(String dateTime) {
        return formatTime(dateTime);
    }
}
