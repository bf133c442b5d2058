/*
 * Holds one string, rateOfGoal, behind a plain getter and setter.
 */
package com.fennoren.ziliao.bean;

public class TempBean {

    private String rateOfGoal;

    public String getRateOfGoal() {
        return rateOfGoal;
    }

    public void setRateOfGoal(String rateOfGoal) {
        this.rateOfGoal = rateOfGoal;
    }
}
