/*
 * Static helpers that leave text unchanged: the SpannableString variant wraps the value and turns
 * null into empty text, the Editable variant leaves the typed range as it is, and
 * identifyFaceExpression goes through the first so the TextView is given a spannable.
 */
package com.fennoren.ziliao.ui.widgets.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.widget.TextView;

/**
 * Puts emoji into text. The emoji of EmoticonPickerView are Unicode characters that the system
 * font draws itself, so text needs no pictures put in; these calls hand the text on as it is.
 */
public class MoonUtil {

    /**
     * The text as a spannable string, to which the caller can add its own spans.
     */
    public static SpannableString replaceEmoticons(Context context, String value, float scale, int align) {
        return new SpannableString(value == null ? "" : value);
    }

    /**
     * Typed or pasted text between start and start + count; it already holds its emoji.
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }

    /**
     * The scale is fixed at 1 and align is passed on, though the wrapping ignores both.
     */
    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(replaceEmoticons(context, value, 1f, align));
    }
}
