/*
 * GiftRewardLayout keeps one bean per row as that row's tag, reads its send size and stay, and
 * writes the combo count and refresh time back through the setters.
 */
package com.fennoren.ziliao.ui.widgets.gift;

/**
 * A gift shown by a GiftRewardLayout: which gift from whom, how many in this send and in the
 * running combo, how long its row stays, and when the row was last refreshed.
 */
public interface GiftIdentify {

    int getTheGiftId();

    String getTheUserId();

    int getTheSendGiftSize();

    int getTheGiftCount();

    void setTheGiftCount(int count);

    long getTheGiftStay();

    long getTheLatestRefreshTime();

    void setTheLatestRefreshTime(long time);
}
