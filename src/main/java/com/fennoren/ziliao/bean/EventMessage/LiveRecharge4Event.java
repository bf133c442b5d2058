/*
 * Carries a recharge amount as a double; the no-argument constructor leaves it 0.0 until
 * setRechargeMoney is called.
 */
package com.fennoren.ziliao.bean.EventMessage;

public class LiveRecharge4Event {
    public double getRechargeMoney() {
        return rechargeMoney;
    }

    public void setRechargeMoney(double rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }

    private double rechargeMoney;

    public LiveRecharge4Event() {

    }

    public LiveRecharge4Event(double rechargeMoney) {
        this.rechargeMoney = rechargeMoney;
    }
}
