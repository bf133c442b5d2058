/*
 * Read-only gift fields: image, id, show count, title, unit.
 */
package com.fennoren.ziliao.ui.widgets.gift.inter;

public interface GiftModelI {
    String getGiftImage();
    int getId();
    int getShowcount();
    String getTitle();
    String getUnit();
}
