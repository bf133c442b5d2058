/*
 * Turns a name into a sort key: its spelling in capitals, with "#" in front when it does not start
 * with A to Z.
 */
package com.fennoren.ziliao.ui.widgets.sidebar;

import android.text.TextUtils;

import com.fennoren.ziliao.util.sortname.CharacterParser;

import java.util.Locale;

/**
 * Sort key of a name for the letter-indexed lists: its spelling in capitals (Chinese characters
 * in pinyin), "#" in front when it does not start with a letter A..Z.
 */
public class ContactsUtils {

    private static final CharacterParser PARSER = new CharacterParser();

    public static String getAbbreviation(String name) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            return "#";
        }
        // Locale.ROOT keeps upper-casing the same whatever the device language.
        String spelling = PARSER.getSpelling(name.trim()).toUpperCase(Locale.ROOT);
        // An empty spelling yields "#" alone. '#' sorts before every capital letter, so these keys
        // come first.
        if (spelling.isEmpty() || spelling.charAt(0) < 'A' || spelling.charAt(0) > 'Z') {
            return "#" + spelling;
        }
        return spelling;
    }
}
