/*
 * Returns 80 as the footer height in dp that CustomLoadMoreView asks subclasses for.
 */
package com.fennoren.ziliao.ui.widgets;

/**
 * The list footer of the profile pages, taller so the last row clears the page's bottom bar.
 */
public class HeightLoadMoreView extends CustomLoadMoreView {

    @Override
    protected int footerHeightDp() {
        return 80;
    }
}
