/*
 * A list entry that reports the letter it is filed under.
 */
package com.fennoren.ziliao.ui.widgets.sidebar;

/**
 * An entry of a letter-indexed list: the letter it is filed under ("A".."Z" or "#").
 */
public interface Abbreviated {
    String getInitial();
}
