/*
 * Turns text into pinyin one UTF-16 char at a time: Han characters go through one shared ICU
 * Transliterator built from "Han-Latin; Latin-ASCII; Lower", and every other char is copied
 * unchanged. getSpelling keeps whole syllables, getFirstSpelling one letter per Han character, so
 * "A北京" gives "Abeijing" and "Abj".
 */
package com.fennoren.ziliao.util.sortname;

import android.icu.text.Transliterator;

/**
 * Chinese text to pinyin (lower case, no tone marks), for sorting and searching names and cities.
 */
public class CharacterParser {

    private Transliterator transliterator;

    /**
     * Created on first use and then kept; synchronized so concurrent first calls share one
     * instance.
     */
    private synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator;
    }

    /** The pinyin of every character of text, joined without spaces ("北京" gives "beijing"). */
    public String getSpelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(pinyinOf(text.charAt(i)));
        }
        return sb.toString();
    }

    public String toPinyin(String text) {
        return getSpelling(text);
    }

    /** The first letter of each Chinese character's pinyin; other characters as they are. */
    public String getFirstSpelling(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String pinyin = pinyinOf(text.charAt(i));
            // A Han char whose transliteration trims to nothing adds nothing, which also keeps
            // substring(0, 1) from running on an empty string.
            if (!pinyin.isEmpty()) {
                sb.append(isHan(text.charAt(i)) ? pinyin.substring(0, 1) : pinyin);
            }
        }
        return sb.toString();
    }

    /**
     * Tests a single UTF-16 unit: a character outside the Basic Multilingual Plane arrives as two
     * surrogate halves, neither of them HAN, so both are copied as they are.
     */
    private static boolean isHan(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    private String pinyinOf(char c) {
        if (!isHan(c)) {
            return String.valueOf(c);
        }
        return transliterator().transliterate(String.valueOf(c)).trim();
    }
}
