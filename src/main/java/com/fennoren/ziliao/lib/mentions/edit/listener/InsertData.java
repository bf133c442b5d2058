/*
 * Accessors only, so one object carries both what the user sees and, through formatData, what
 * replaces it in the sent text.
 */
package com.fennoren.ziliao.lib.mentions.edit.listener;

import com.fennoren.ziliao.lib.mentions.model.FormatRange;

/**
 * Something inserted into a text as a marked range (a topic): the text shown, its colour, and
 * the data that turns it back into the text sent.
 */
public interface InsertData {

    CharSequence charSequence();

    int color();

    FormatRange.FormatData formatData();
}
