/*
 * Turns one stored millisecond timestamp into relative display text. formatShortTime gives a
 * coarse label: a period and time for today, yesterday, a weekday, month and day, or the full
 * date. formatFullTime keeps the clock time in each case. Both compare local calendar days through
 * dayIndex and choose Locale.CHINA or Locale.US from the saved language preference. They read
 * their labels from string resources, so the context must stay usable while the object is used.
 */
package com.fennoren.ziliao.util;

import android.content.Context;

import com.fennoren.ziliao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeDisplayFormatter {

    private Context context;
    /**
     * Milliseconds since the epoch, fixed at construction; the current time is read again on each
     * format call.
     */
    private long timestamp;

    public TimeDisplayFormatter(Context context, long ts) {
        this.context = context;
        this.timestamp = ts;
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String date = simpleDate.format(ts);
    }


    public String formatShortTime() {
        Date now = new Date();
        Date last = new Date(timestamp);
        Locale local = null;
        // A missing preference defaults to zh, and any other stored value selects Locale.US.
        String language = PrefsHelper.getString2(context, "key_switch_language", "zh");
        if (language.equals("zh")) {
            local = Locale.CHINA;
        } else {
            local = Locale.US;
        }
        SimpleDateFormat simpleShow = new SimpleDateFormat("HH:mm", local);
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm ", local);
        String time1 = simpleShow.format(timestamp);
        // HH gives a zero-padded 24-hour hour, so the first two characters parse to 0..23. For
        // example, 14:05 gives 14, which falls in the before-18 band.
        int hour = Integer.parseInt(time1.substring(0, 2));
        // A day difference of zero means today. The hour selects one of four period labels (before
        // 6, before 12, before 18, otherwise), which is prefixed to the clock time.
        if (dayIndex(now.getTime()) - dayIndex(timestamp) == 0) {//今天
            if (hour < 6) {
                return context.getString(R.string.dawn_day) + time1;
            } else if (hour < 12) {
                return context.getString(R.string.morning_day) + time1;
            } else if (hour < 18) {
                return context.getString(R.string.noon_day) + time1;
            } else {
                return context.getString(R.string.night_day) + time1;
            }
        } else if (dayIndex(now.getTime()) - dayIndex(timestamp) == 1) {//昨天
            return context.getString(R.string.txt_yesterday);
        } else { //大于1天
            // The calendar-day distance and the day-of-week are compared here.
            if (dayIndex(now.getTime()) - dayIndex(timestamp) < 7 && now.getDay() - last.getDay() > 0) {//一周内
                // For example, if now is a Wednesday (getDay 3) and last is the Monday (1) two
                // days earlier, the Monday label is returned. If now is a Monday and last is the
                // Saturday (6) before it, the weekday check fails and the month-day form is used.
                // Sunday (0) lands in default.
                switch (last.getDay()) {
                    case 1:
                        return context.getString(R.string.txt_monday);
                    case 2:
                        return context.getString(R.string.txt_tuesday);
                    case 3:
                        return context.getString(R.string.txt_wednesday);
                    case 4:
                        return context.getString(R.string.txt_thursday);
                    case 5:
                        return context.getString(R.string.txt_friday);
                    case 6:
                        return context.getString(R.string.txt_saturday);
                    default:
                        return context.getString(R.string.txt_sunday);
                }
            } else { //一周外
                // Only equality of the getYear values matters here. For example, 5 March gives 3
                // followed by the month_day template filled with 5.
                if (now.getYear() == last.getYear()) {// 一年内
                    return (last.getMonth() + 1) + String.format(context.getString(R.string.txt_month_day), last.getDate() + "");
                } else {
                    // For timestamps from another calendar year this returns the full date and
                    // time, including the pattern's trailing space.
                    return simpleDate.format(timestamp);
                }
            }
        }


    }

    public String formatFullTime() {
        Date now = new Date();
        Date last = new Date(timestamp);
        Locale local = null;
        String language = PrefsHelper.getString2(context, "key_switch_language", "zh");
        if (language.equals("zh")) {
            local = Locale.CHINA;
        } else {
            local = Locale.US;
        }
        SimpleDateFormat simpleShow = new SimpleDateFormat("HH:mm", local);
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd", local);
        String time1 = simpleShow.format(timestamp);
        String dateTime = simpleDate.format(timestamp);
        // The hour bands match formatShortTime; here the period label also decorates the yesterday
        // and other-year results.
        int hour = Integer.parseInt(time1.substring(0, 2));
        if (dayIndex(now.getTime()) - dayIndex(timestamp) == 0) {//今天
            if (hour < 6) {
                return context.getString(R.string.dawn_day) + time1;
            } else if (hour < 12) {
                return context.getString(R.string.morning_day) + time1;
            } else if (hour < 18) {
                return context.getString(R.string.noon_day) + time1;
            } else {
                return context.getString(R.string.night_day) + time1;
            }
        } else if (dayIndex(now.getTime()) - dayIndex(timestamp) == 1) {//昨天
            // Yesterday keeps the clock time, joined as the yesterday label, a space, the period
            // label and the time.
            if (hour < 6) {
                return context.getString(R.string.txt_yesterday) + " " + context.getString(R.string.dawn_day) + time1;
            } else if (hour < 12) {
                return context.getString(R.string.txt_yesterday) + " " + context.getString(R.string.morning_day) + time1;
            } else if (hour < 18) {
                return context.getString(R.string.txt_yesterday) + " " + context.getString(R.string.noon_day) + time1;
            } else {
                return context.getString(R.string.txt_yesterday) + " " + context.getString(R.string.night_day) + time1;
            }
        } else { //大于1天
            // Within the current year, every hour band returns the same text: the month, the
            // month_day text and the clock time.
            if (now.getYear() == last.getYear()) {// 一年内
                if (hour < 6) {
                    return (last.getMonth() + 1) + String.format(context.getString(R.string.txt_month_day), last.getDate() + "") + time1;
                } else if (hour < 12) {
                    return (last.getMonth() + 1) + String.format(context.getString(R.string.txt_month_day), last.getDate() + "") + time1;
                } else if (hour < 18) {
                    return (last.getMonth() + 1) + String.format(context.getString(R.string.txt_month_day), last.getDate() + "") + time1;
                } else {
                    return (last.getMonth() + 1) + String.format(context.getString(R.string.txt_month_day), last.getDate() + "") + time1;
                }

            } else {
                if (hour < 6) {
                    return dateTime + " " + context.getString(R.string.dawn_day) + time1;
                } else if (hour < 12) {
                    return dateTime + " " + context.getString(R.string.morning_day) + time1;
                } else if (hour < 18) {
                    return dateTime + context.getString(R.string.noon_day) + time1;
                } else {
                    return dateTime + context.getString(R.string.night_day) + time1;
                }
            }
        }
    }

    /**
     * Adds the default zone's offset at that instant, then integer-divides by a day's milliseconds
     * to get a local calendar-day number. Differences therefore count the local midnights crossed.
     * For example, at UTC+8, 23:00 UTC plus the 8-hour offset lands on the next local day.
     */
    private static long dayIndex(long ms) {
        return (ms + TimeZone.getDefault().getOffset(ms)) / (24L * 60 * 60 * 1000);
    }
}
