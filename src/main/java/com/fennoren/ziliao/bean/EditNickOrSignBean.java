/*
 * Exposes a rateOfGoal string, which reads as "0" while unset.
 */
package com.fennoren.ziliao.bean;

public class EditNickOrSignBean {
    private String rateOfGoal;

    public String getRateOfGoal() {
        return rateOfGoal != null ? rateOfGoal : "0";
    }
}
