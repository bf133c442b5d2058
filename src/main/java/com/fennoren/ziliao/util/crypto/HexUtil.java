/*
 * Converts between byte arrays and hex text. toHex writes two lowercase digits per byte. fromHex
 * upper-cases its input and reads it two characters at a time through hexCharToByte.
 */
package com.fennoren.ziliao.util.crypto;

/**
 * 16进制字符串与字节数组互相转换
 */
public class HexUtil {
    // byte[]转换为16进制格式字符串
    public static String toHex(byte[] byteArray) {
        StringBuilder md5StrBuff = new StringBuilder("");

        if (byteArray != null && byteArray.length > 0) {
            for (int i = 0; i < byteArray.length; i++) {
                // Masking with 0xFF maps a negative byte to 0–255, so -1 becomes "ff". A one-digit
                // result such as 0x0A ("a") gets a leading zero so every byte takes two
                // characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                else
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }

            return md5StrBuff.toString();
        } else {
            // Null or empty input gives null, not an empty string.
            return null;
        }
    }

    /**
     * 字符串转换为字节数组
     */
    public static byte[] fromHex(final String hex) {
        if (hex == null || hex.equals("")) {
            return null;
        }
        String hexStr = hex.toUpperCase();
        // Integer division halves the length, so in an odd-length string the last character is
        // never read.
        final byte[] byteArray = new byte[hexStr.length() / 2];
        int k = 0;
        char[] chars = hexStr.toCharArray();
        for (int i = 0; i < byteArray.length; i++) {
            // For "3F", '3' gives 3, which is shifted to 0x30 and then ORed with 0x0F to give
            // 0x3F.
            byte high = (byte) (hexCharToByte(chars[k]) << 4);
            k++;
            byte low = hexCharToByte(chars[k]);
            byteArray[i] = (byte) (high | low);
            k++;
        }

        return byteArray;
    }

    /**
     * 字符串转换为byte
     */
    private static byte hexCharToByte(final char hexChar) {
        // A digit's position in this string is its value, so lowercase input must already be
        // upper-cased by the caller.
        return (byte) "0123456789ABCDEF".indexOf(hexChar);
    }
}
