/*
 * Pairs an integer gift amount with its text description, both fixed at construction.
 */
package com.fennoren.ziliao.bean;

public class GiftAmountBean {
    public int amount;
    public String description;

    public GiftAmountBean(int amount, String description) {
        this.amount = amount;
        this.description = description;
    }
}
