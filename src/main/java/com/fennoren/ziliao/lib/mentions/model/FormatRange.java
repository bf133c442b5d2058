/*
 * Only a namespace here for FormatData, the per-range conversion that InsertData supplies.
 */
package com.fennoren.ziliao.lib.mentions.model;

/**
 * A marked range of an edited text.
 */
public class FormatRange {

    /** Turns the marked range into the text that is sent for it. */
    public interface FormatData {
        CharSequence formatCharSequence();
    }
}
