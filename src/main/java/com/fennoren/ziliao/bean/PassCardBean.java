/*
 * Holds a pass card's type and expiry through accessors; passportType starts at 0 explicitly, the
 * same as Java's default.
 */
package com.fennoren.ziliao.bean;

public class PassCardBean {
    private int passportType = 0;
    //过期时间
    private long expiryTime;

    public int getPassportType() {
        return passportType;
    }

    public void setPassportType(int passportType) {
        this.passportType = passportType;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }
}
