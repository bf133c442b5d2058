// Stand-in for AndroidUtilCode's RegexUtils: tests text against patterns.
package com.blankj.utilcode.util;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** Only Chinese characters (the CJK unified ideographs block). */
    private static final String REGEX_ZH = "^[\\u4e00-\\u9fa5]+$";
    /**
     * An 18-character mainland identity card number: 6-digit area code, birth date yyyyMMdd,
     * 3-digit sequence and a check character (digit or X).
     */
    private static final String REGEX_ID_CARD18 =
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";

    private RegexUtils() {
    }

    public static boolean isZh(CharSequence input) {
        return isMatch(REGEX_ZH, input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return isMatch(REGEX_ID_CARD18, input);
    }

    /** Whether the whole input matches; false for null or empty input. */
    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
