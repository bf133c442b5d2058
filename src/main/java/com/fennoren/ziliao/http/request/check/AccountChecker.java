package com.fennoren.ziliao.http.request.check;

import android.text.TextUtils;

import com.fennoren.ziliao.app.LaiXiApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Pattern;

/**
 * Checks of what the user types as an account: a mainland mobile number, a number already carrying
 * the app's number prefix, an e-mail style (Alipay) account; and decoding of URL-encoded texts.
 */
public class AccountChecker {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A mainland mobile number (LaiXiApplication.REGEX_MOBILE_EXACT). */
    public static boolean isMobileNumber(String phone) {
        return phone != null && Pattern.matches(LaiXiApplication.REGEX_MOBILE_EXACT, phone);
    }

    /** The number already starts with the app's number prefix. */
    public static boolean isPrefixed(String phone) {
        return phone != null && phone.startsWith(LaiXiApplication.number);
    }

    /** An account in e-mail form (Alipay accounts are a mobile number or an e-mail address). */
    public static boolean isValidFormat(CharSequence account) {
        return account != null && EMAIL.matcher(account).matches();
    }

    public static boolean isValidAccount(CharSequence account) {
        return isValidFormat(account);
    }

    /** A URL-encoded (UTF-8) text decoded. */
    public static String decode(String text) throws UnsupportedEncodingException {
        return text == null ? null : URLDecoder.decode(text, "UTF-8");
    }
}
