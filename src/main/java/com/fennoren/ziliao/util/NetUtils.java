/*
 * Stateless request helpers plus a shared UTF-8 Charset.
 */
package com.fennoren.ziliao.util;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Request helpers of the HTTP interceptors.
 */
public class NetUtils {

    public static final Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Returns value unchanged so the check can be used inline in an assignment.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** url with the params added as its query (values as given), for the request log. */
    public static String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        // The first pair gets "?" unless the url already has a query, e.g. "a?x=1" with {k=v}
        // gives "a?x=1&k=v". Keys are not encoded either.
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(sep).append(entry.getKey()).append('=').append(entry.getValue());
            sep = '&';
        }
        return sb.toString();
    }
}
