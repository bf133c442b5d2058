// Stand-in for PlayerBase's time formatting, under the name the callers use; times in ms.
package com.kk.taurus.playerbase.j;

import java.util.Locale;

public class e {
    private static final String HOURS = "%02d:%02d:%02d";
    private static final String MINUTES = "%02d:%02d";

    /** The format for a length: with hours from one hour up. */
    public static String d(long duration) {
        return duration >= 3600000L ? HOURS : MINUTES;
    }

    /** The time in the given format (one of those d gives). */
    public static String a(String format, long time) {
        long seconds = Math.max(0, time) / 1000;
        if (HOURS.equals(format)) {
            return String.format(Locale.US, HOURS, seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, MINUTES, seconds / 60, seconds % 60);
    }

    /** The time in the format of its own length. */
    public static String c(long time) {
        return a(d(time), time);
    }
}
