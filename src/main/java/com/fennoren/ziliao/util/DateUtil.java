package com.fennoren.ziliao.util;

import android.os.SystemClock;
import android.widget.Chronometer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates and durations. Timestamps are epoch milliseconds; the friendly "n minutes ago" texts are
 * made from the DATE_TIME strings by StringUtils2.
 */
public class DateUtil {

    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    // ---- timestamps to "yyyy-MM-dd HH:mm:ss"

    public static String formatTime(long millis) {
        return format(DATE_TIME, millis);
    }

    public static String formatDateTime(long millis) {
        return format(DATE_TIME, millis);
    }

    public static String parseTime(long millis) {
        return format(DATE_TIME, millis);
    }

    public static String parseDate(long millis) {
        return format(DATE_TIME, millis);
    }

    public static String formatTimestamp(long millis) {
        return format(DATE_TIME, millis);
    }

    public static String fromTimestamp(long millis) {
        return format(DATE_TIME, millis);
    }

    public static String toDate(long millis) {
        return format(DATE_TIME, millis);
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String format(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /** "yyyy-MM-dd". */
    public static String formatDate(Long millis) {
        return format("yyyy-MM-dd", millis);
    }

    // ---- durations

    /** seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String formatSeconds(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatTime(int seconds) {
        return formatSeconds(seconds);
    }

    public static String format(int seconds) {
        return formatSeconds(seconds);
    }

    /** milliseconds as "mm:ss". */
    public static String formatDuration(int millis) {
        return formatSeconds(millis / 1000);
    }

    /** Seconds the chronometer has run since its base, as text. */
    public static String formatChronometer(Chronometer chronometer) {
        return String.valueOf((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000L);
    }

    // ---- days and ages

    public static long getTodayStart() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long getTodayEnd() {
        return getTodayStart() + 24L * 60 * 60 * 1000 - 1;
    }

    /** "yyyy-M" (year and month of a birthday) to a date. */
    public static Date parseDate(String yearMonth) throws ParseException {
        return new SimpleDateFormat("yyyy-M", Locale.getDefault()).parse(yearMonth);
    }

    public static Date parse(String yearMonth) throws ParseException {
        return parseDate(yearMonth);
    }

    /** Full years from birthday to today. */
    public static int getAge(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int calculateAge(Date birthday) {
        return getAge(birthday);
    }
}
