/*
 * Plain value holder for one gift. The id and image are fixed at construction, the count is set
 * afterwards through setShowcount, and title is a public field written directly; the getters hand
 * these values to GiftModelI readers.
 */
package com.fennoren.ziliao.ui.widgets.gift.bean;

import com.fennoren.ziliao.ui.widgets.gift.inter.GiftModelI;

/**
 * The gift shown on a gift bar of GiftAnimLayout: its picture, name and how many were sent.
 */
public class GiftDemoModel implements GiftModelI {

    private final int id;
    private final String giftImage;
    /**
     * Public and not final, so callers assign the title directly; it stays null until they do.
     */
    public String title;
    private int showcount;

    public GiftDemoModel(int id, String giftImage) {
        this.id = id;
        this.giftImage = giftImage;
    }

    public void setShowcount(int showcount) {
        this.showcount = showcount;
    }

    @Override
    public String getGiftImage() {
        return giftImage;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getShowcount() {
        return showcount;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getUnit() {
        return "";
    }
}
