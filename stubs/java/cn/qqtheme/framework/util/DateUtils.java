// Stand-in for AndroidPicker's util.DateUtils: the number formatting and month lengths the pickers use.
package cn.qqtheme.framework.util;

import java.util.Calendar;

public class DateUtils {

    /** 7 gives "07"; 12 gives "12". */
    public static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /** "07" gives 7. */
    public static int trimZero(String text) {
        if (text.startsWith("0") && text.length() > 1) {
            text = text.substring(1);
        }
        return Integer.parseInt(text);
    }

    /** Days in the month (1-12) of the year. */
    public static int calculateDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
