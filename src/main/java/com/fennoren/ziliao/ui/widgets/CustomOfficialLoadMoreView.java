/*
 * Reuses the whole footer and changes only the text shown when there is nothing more to load.
 */
package com.fennoren.ziliao.ui.widgets;

/**
 * The list footer of the official notices, ending with "No more notices".
 */
public class CustomOfficialLoadMoreView extends CustomLoadMoreView {

    @Override
    protected String endText() {
        return "No more notices";
    }
}
