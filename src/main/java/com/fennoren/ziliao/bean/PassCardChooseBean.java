/*
 * Fixed set of four purchase options, each carrying display strings for duration, original price
 * and new price.
 */
package com.fennoren.ziliao.bean;

public enum PassCardChooseBean {

    ONE_MONTH("1个月", "（原价3000来惜币）", "2500"),
    THREE_MONTH("3个月", "（原价9000来惜币）", "6000"),
    SIX_MONTH("6个月", "（原价18000来惜币）", "12000"),
    TWELVE_MONTH("12个月", "（原价36000来惜币）", "20000");

    /**
     * Arguments are assigned by name in a different order from the parameter list; swapping
     * parameters would mislabel prices.
     */
    PassCardChooseBean(String time, String oldPrice, String newPrice) {
        this.newPrice = newPrice;
        this.time = time;
        this.oldPrice = oldPrice;
    }

    public String time;
    public String oldPrice;
    /**
     * Prices are strings, so arithmetic needs parsing first.
     */
    public String newPrice;
}
