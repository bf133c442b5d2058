/*
 * Static helpers that turn epoch milliseconds, second or millisecond counts and birthday strings
 * into text, dates and ages, and back again. Most timestamp formatters are alternative names for
 * one pattern and go through a single private format method in the default locale and time zone.
 * The tab-indented group below uses its own formatters and Android's DateFormat, whose kk field is
 * the 24-hour clock. No state is kept between calls.
 */
package com.fennoren.ziliao.util;

import android.os.SystemClock;
import android.text.format.DateFormat;
import android.widget.Chronometer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates and durations. Timestamps are epoch milliseconds; the friendly "n minutes ago" texts are
 * made from the DATE_TIME strings by StringUtils2.
 */
public class DateUtil {

    /**
     * Package-visible so other helpers in this package build and parse the same text.
     */
    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, long millis) {
        // A new formatter on each call means no SimpleDateFormat instance is ever shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    // ---- timestamps to "yyyy-MM-dd HH:mm:ss"

    public static String formatTime(long millis) {
        // Formatted in the device's time zone, so the same instant gives different text on devices
        // in different zones.
        return format(DATE_TIME, millis);
    }

    /**
     * Gives the same output as formatTime(long), as do the other names down to toDate.
     */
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
        // For example, 3725 gives h 1, m 2 and s 5, shown as 1:02:05, and 125 gives 02:05.
        // Locale.US keeps the digits ASCII whatever the device locale is.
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
        // Integer division drops the part-second, so 90999 ms shows as 01:30.
        return formatSeconds(millis / 1000);
    }

    /** Seconds the chronometer has run since its base, as text. */
    public static String formatChronometer(Chronometer chronometer) {
        // Whole seconds since the base, as a bare number: "75" rather than 01:15.
        return String.valueOf((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000L);
    }

    // ---- days and ages

    public static long getTodayStart() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Midnight at the start of today in the default time zone.
        return cal.getTimeInMillis();
    }

    public static long getTodayEnd() {
        // Adds a fixed 24 hours minus 1 ms, which is the last millisecond before the next midnight
        // on a day of normal length.
        return getTodayStart() + 24L * 60 * 60 * 1000 - 1;
    }

    /** "yyyy-M" (year and month of a birthday) to a date. */
    public static Date parseDate(String yearMonth) throws ParseException {
        // The text carries no day, so the result is midnight on the first of that month, local
        // time.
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
        // The year difference, less one if today's day of the year comes before the birthday's.
        // For example, born in September and asked in March 24 years later gives 24 - 1 = 23. A
        // future birthday gives 0.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int calculateAge(Date birthday) {
        return getAge(birthday);
    }

    // ---- 时间日期常用函数

	/**
	 * 得到yyyy-MM-dd HH:mm:ss格式时间
	 */
	public static String formatDateTime(Date mDateTime) {
		String dateTime = null;
		try {
			// A null date and a formatting failure both give null.
			if (mDateTime == null) {
				return null;
			}
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateTime = formatter.format(mDateTime);
		} catch (Exception e) {
			return null;
		}

		return dateTime;
	}

	/**
	 * Any unrecognised text, including an empty string, maps to 1 (Monday); a null argument
	 * throws.
	 */
	public static int chineseWeekdayToInt(String chineseWeekday) {
		if (chineseWeekday.equals("周一"))
				return 1;
		if (chineseWeekday.equals("周二"))
				return 2;
		if (chineseWeekday.equals("周三"))
				return 3;
		if (chineseWeekday.equals("周四"))
				return 4;
		if (chineseWeekday.equals("周五"))
				return 5;
		if (chineseWeekday.equals("周六"))
				return 6;
		if (chineseWeekday.equals("周日"))
				return 7;
		return 1;
	}
	
	/**
	 * 获取本周的起始时间的毫秒数
	 */
	public static long getWeekStartMillis()
	{
		Calendar cal = Calendar.getInstance();  
	    // Calendar numbers Sunday as 1, so subtracting one gives Sunday 0; it is then remapped to
	    // 7 so Monday is 1 and Sunday 7.
	    int dayWeek = cal.get(Calendar.DAY_OF_WEEK)-1;//获取0-6 其中0代表周日  
	    if(0 == dayWeek){  
	        dayWeek = 7;  
	    }  
	    // Milliseconds back to Monday, e.g. Wednesday gives 86400000 * 2 = 172800000.
	    long dayNumber = 86400000L*(dayWeek-1) ;//距本周一的毫秒数  
	    long now = System.currentTimeMillis(); //当前时间  
		
	    // Steps back whole days from the current instant, which lands on Monday at the current
	    // clock time.
	    Date now_p = new Date(now-dayNumber);//本周一的日期
	    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String start = format.format(now_p);
	    // Keeps only the date part and appends midnight, so the result is Monday 00:00:00 in the
	    // default time zone.
	    String[] tWeekStart = start.split(" ");
	    String PIC = tWeekStart[0]+" 00:00:00";
	    try {
			return format.parse(PIC).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns 0 when the rebuilt string fails to parse.
		return 0;
	}
	
	public static long parseDateTime(String dateTime) {
		// An unparseable string yields 0 rather than an exception; a null string is not caught
		// here.
		long millis = 0;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date date = formatter.parse(dateTime);
			millis = date.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}

	/**
	 * Inverse of chineseWeekdayToInt for 1, Monday, to 7, Sunday, the same numbering
	 * getWeekStartMillis uses.
	 */
	public static String intToChineseWeekday(int day)
	{
		if (day == 1)
			return "周一";
		if (day == 2)
			return "周二";
		if (day == 3)
			return "周三";
		if (day == 4)
			return "周四";
		if (day == 5)
			return "周五";
		if (day == 6)
			return "周六";
		if (day == 7)
			return "周日";
		// Values outside 1 to 7 give an empty string.
		return "";
	}
	
	
	/**
	 * 获取格式化的时间，例如yyyy-MM-dd HH:mm:ss，yyyy-MM-dd HH:mm:ss.S
	 * 
	 * @param formateStr
	 *            yyyy-MM-dd HH:mm:ss.S
	 * @param mDateTime
	 * @return String
	 */
	public static String getFormatDateTime(String formateStr, long mDateTime) {
		// "kk" is the Android DateFormat 24-hour field; a time of 0 means "now", so the epoch
		// itself cannot be formatted.
		if (formateStr == null)
			formateStr = "yyyy-MM-dd kk:mm:ss";// 24小时
		if (mDateTime == 0)
			mDateTime = System.currentTimeMillis();
		// DateFormat.format returns a CharSequence, and appending "" turns it into a String.
		return DateFormat.format(formateStr, new Date(mDateTime)) + "";
	}

	/**
	 * 获取时间戳格式化的时间，例如yyyy-MM-dd HH:mm:ss(24时)
	 * 
	 * @param mDateTime
	 *            时间戳
	 * @return String
	 */
	public static String getFormatDateTime(long mDateTime) {
		// As in the method above, 0 stands for the current time.
		if (mDateTime == 0)
			mDateTime = System.currentTimeMillis();
		return DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date(mDateTime))
				+ "";
	}

	/**
	 * 获取当前时间格式化的时间，例如yyyy-MM-dd HH:mm:ss(24时)
	 * 
	 * @param formateStr
	 *            格式,若为null，取yyyy-MM-dd kk:mm:ss
	 * @return String
	 */
	public static String getCurDateTime(String formateStr) {
		// A null pattern falls back to the 24-hour default.
		if (formateStr == null)
			formateStr = "yyyy-MM-dd kk:mm:ss";// 24小时
		return DateFormat.format(formateStr, new Date()) + "";
	}

	/**
	 * 获取当前时间格式化的时间，例如yyyy-MM-dd HH:mm:ss(24时)
	 * 
	 * @return String
	 */
	public static String getCurDateTime() {
		// The current local time as yyyy-MM-dd kk:mm:ss.
		return getCurDateTime(null);
	}

	/**
	 * 获取24小时的"时、分、秒"
	 */
	public static String getTimeDateTime(long timeCount) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		// The count is treated as a duration, so formatting in GMT avoids a local offset; e.g.
		// 3661000 gives 01:01:01, and durations of 24 hours or more wrap.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
		String hms = formatter.format(timeCount);
		return hms;
	}
}
