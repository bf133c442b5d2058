/*
 * Wraps BigDecimal arithmetic on string or double operands and returns plain decimal strings,
 * never exponent notation. String operands are trimmed first. A null or non-numeric operand
 * throws.
 */
package com.fennoren.ziliao.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money (amounts in cents, fees, balances).
 */
public class NumberUtils {

    /** a / b to scale digits with the given BigDecimal rounding mode (e.g. 1, ROUND_DOWN). */
    @SuppressWarnings("deprecation")
    public static String divide(String a, String b, int scale, int roundingMode) {
        // Division by zero throws ArithmeticException. E.g. "10" / "3" at scale 2 with
        // ROUND_HALF_UP gives "3.33".
        return new BigDecimal(a.trim()).divide(new BigDecimal(b.trim()), scale, roundingMode).toPlainString();
    }

    public static String multiply(double a, double b) {
        // valueOf goes through the double's shortest decimal text, so 0.1 * 3 gives "0.3" rather
        // than a long binary expansion.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).toPlainString();
    }

    /** a * b rounded half up to scale digits. */
    public static double multiply(double a, double b, int scale) {
        // E.g. 2.345 * 1 at scale 2 gives 2.35. The rounded value is converted back to a double
        // before it is returned.
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /** a - b rounded half up to scale digits. */
    public static String subtract(String a, String b, int scale) {
        // E.g. "10.00" - "3.456" is 6.544, which at scale 2 becomes "6.54".
        return new BigDecimal(a.trim()).subtract(new BigDecimal(b.trim())).setScale(scale, BigDecimal.ROUND_HALF_UP)
                .toPlainString();
    }

    public static boolean isGreater(String a, String b) {
        // compareTo ignores scale, so "1.0" is not greater than "1.00".
        return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim())) > 0;
    }
}
