/*
 * Converts bytes to and from Base64 with Android's DEFAULT flags, which wrap the encoded output in
 * lines of 76 characters.
 */
package com.fennoren.ziliao.util.crypto;

import android.util.Base64;

/**
 * Base64 text of the hybrid cipher's data and keys.
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
