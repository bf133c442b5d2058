/*
 * Static helpers with no state. Null counts as empty and as blank, and it never matches a format.
 */
package com.fennoren.ziliao.http.request.util;

import android.text.TextUtils;
import android.util.Patterns;

import com.fennoren.ziliao.app.LaiXiApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Checks of the account, mobile and payment-account texts the user types, and decoding of the
 * URL-encoded texts of push messages.
 */
public class AccountChecker {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isBlank(String text) {
        // Unlike isEmpty, this trims first, so "  " is blank but not empty.
        return text == null || text.trim().isEmpty();
    }

    /** A mainland mobile number. */
    public static boolean isMobileNumber(String text) {
        return text != null && text.matches(LaiXiApplication.REGEX_MOBILE_EXACT);
    }

    /** Eleven digits beginning with the mobile prefix 1. */
    public static boolean isPrefixed(String text) {
        // matches needs the whole text to fit, so "1" followed by ten digits passes, while twelve
        // digits or a leading space fail.
        return text != null && text.matches("1\\d{10}");
    }

    /** A payment account given as an email address (a mobile number is checked by its length). */
    public static boolean isValidFormat(CharSequence text) {
        // Android's EMAIL_ADDRESS pattern is applied to the whole text.
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isValidAccount(CharSequence text) {
        return isValidFormat(text);
    }

    public static String decode(String text) throws UnsupportedEncodingException {
        // Null comes back as null; otherwise percent escapes are decoded as UTF-8 and "+" becomes
        // a space.
        return text == null ? null : URLDecoder.decode(text, "UTF-8");
    }
}
