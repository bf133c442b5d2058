// Stand-in for PlayerBase's TimeUtil, the time formatting; times in ms.
package com.kk.taurus.playerbase.utils;

import java.util.Locale;

public class TimeUtil {
    private static final String HOURS = "%02d:%02d:%02d";
    private static final String MINUTES = "%02d:%02d";

    /** The format for a length: with hours from one hour up. */
    public static String getFormat(long duration) {
        return duration >= 3600000L ? HOURS : MINUTES;
    }

    /** The time in the given format (one of those getFormat gives). */
    public static String getTime(String format, long time) {
        long seconds = Math.max(0, time) / 1000;
        if (HOURS.equals(format)) {
            return String.format(Locale.US, HOURS, seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, MINUTES, seconds / 60, seconds % 60);
    }

    /** The time in the format of its own length. */
    public static String getTimeSmartFormat(long time) {
        return getTime(getFormat(time), time);
    }
}
